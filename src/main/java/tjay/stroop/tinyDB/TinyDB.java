package tjay.stroop.tinyDB;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * A small key-value store over the app's default SharedPreferences, so a value written on one
 * screen is read on the next one and after the app starts again.
 */
public class TinyDB {

    private SharedPreferences preferences;

    public TinyDB(Context appContext) {
        // The default preferences are also the ones the tests read and write directly.
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * Returns 0 when the key has never been written.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but a getInt right after already sees the new
        // value.
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Returns false when the key has never been written.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
