package tjay.stroop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nhaarman.supertooltips.ToolTipView;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Plays the game for the tests: starts screens as the app does, reads the question off the screen
 * and answers it by the game's rule.
 */
class Player {

    /**
     * These names must match the colour resource names, since ink looks each one up by name.
     */
    static final String[] COLORS = {"Blue", "Purple", "Green", "Black", "Red", "Brown", "Yellow", "Pink", "Orange"};

    static StroopEffectApplication app() {
        return StroopEffectApplication.getInstance();
    }

    /**
     * commit writes before returning, so the screen started next reads the value. Any value that
     * is not a Boolean must be an Integer.
     */
    static void store(String key, Object value) {
        Context context = RuntimeEnvironment.getApplication();
        if (value instanceof Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, (Boolean) value).commit();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, (Integer) value).commit();
        }
    }

    static int stored(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt(key, 0);
    }

    /**
     * Sets the score through the application's own setter, one point per call.
     */
    static void score(int points) {
        // Does nothing when the score is already at or above points.
        while (app().getScore() < points) {
            app().incrementScore();
        }
    }

    /**
     * Starts the app from the launcher intent that the manifest declares.
     */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        // The first activity the launcher query returns is started; none found throws
        // IndexOutOfBoundsException.
        Intent intent = new Intent(main).setClassName(context, found.get(0).activityInfo.name);
        return start(intent);
    }

    static Activity start(Intent intent) throws Exception {
        // Animation frames wait for the clock, as on a device, instead of running at once.
        ShadowChoreographer.setPaused(true);
        // The intent must name its component; the class is loaded from that name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Double and Triple ask their first question from a posted task.
        wait(500);
        return activity;
    }

    static Activity start(Class<? extends Activity> type) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Opens the screen that the given one started, as the system would.
     */
    static Activity next(Activity from) throws Exception {
        // Robolectric hands each started intent out once, so a second call gives the one started
        // after it or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return start(intent);
    }

    static void wait(int millis) {
        // One frame at a time, so animations see the clock move as on a device.
        for (int waited = 0; waited < millis; waited += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - waited)));
        }
    }

    static String text(ToolTipView tip) {
        return ((TextView) tip.findViewById(R.id.tooltip_contenttv)).getText().toString();
    }

    static String ink(TextView word) {
        for (String name : COLORS) {
            int id = word.getResources().getIdentifier(name, "color", word.getContext().getPackageName());
            // The first name whose colour equals the text colour wins; a text colour that matches
            // none fails with its hex value.
            if (word.getResources().getColor(id, null) == word.getCurrentTextColor()) {
                return name;
            }
        }
        throw new AssertionError("ink colour " + Integer.toHexString(word.getCurrentTextColor()));
    }

    /**
     * The answer by the game's rule: "Word" asks for the written word, any colour instruction for
     * the ink's name. Each argument pairs a question view id with its tooltip.
     */
    static String answer(Activity activity, Object... idsAndTips) {
        StringBuilder answer = new StringBuilder();
        // The arguments go in pairs, view id then tooltip; the answer words are joined by single
        // spaces in that order.
        for (int i = 0; i < idsAndTips.length; i += 2) {
            TextView word = activity.findViewById((Integer) idsAndTips[i]);
            String instruction = text((ToolTipView) idsAndTips[i + 1]);
            // Only the exact text "Word" asks for the written word; every other instruction asks
            // for the ink.
            answer.append(i == 0 ? "" : " ").append(instruction.equals("Word") ? word.getText().toString() : ink(word));
        }
        return answer.toString();
    }

    /**
     * Plays until each of the given number of instruction combinations has come up, answering each
     * new one by the rule (it must score) and asking a new question for one already seen.
     */
    static void answerEveryInstruction(int combinations, Supplier<String> instructions, Supplier<Button> right,
                                       Runnable newQuestion) {
        Set<String> seen = new HashSet<>();
        // There is no limit on rounds: the loop runs until every combination has come up.
        while (seen.size() < combinations) {
            String instruction = instructions.get();
            Button button = right.get();
            // The instruction is the failure message, so a missing right button shows which
            // combination it was.
            assertNotNull(instruction, button);
            if (seen.add(instruction)) {
                int score = app().getScore();
                button.performClick();
                assertEquals(instruction, score + 1, app().getScore());
            } else {
                newQuestion.run();
            }
        }
    }

    static Button button(Button[] buttons, String label, boolean right) {
        for (Button button : buttons) {
            // With right false this returns the first button whose label is not the answer; null
            // when there is none.
            if (button.getText().toString().equals(label) == right) {
                return button;
            }
        }
        return null;
    }

    /**
     * Once the screen is drawn, every given view lies whole below the action bar, none squeezed
     * below its minimum height, and each tooltip sits between its own word and the view above it.
     */
    static void fitsOnScreen(Activity activity, int[] ids, ToolTipView... tips) {
        wait(1000);
        for (int id : ids) {
            View view = activity.findViewById(id);
            Rect shown = new Rect();
            // A visible rectangle the size of the view means no part of it is cut off.
            assertTrue(view.getResources().getResourceEntryName(id), view.getGlobalVisibleRect(shown)
                    && shown.width() == view.getWidth() && shown.height() == view.getHeight()
                    && view.getHeight() >= view.getMinimumHeight());
        }
        // The views from top to bottom: tooltip i must lie between words[i] and words[i + 1], so
        // at most three tooltips are checked.
        int[] words = {R.id.progressBar1, R.id.question, R.id.question2, R.id.question3};
        for (int i = 0; i < tips.length; i++) {
            View above = activity.findViewById(words[i]);
            assertTrue("tooltip " + (i + 1), top(tips[i]) >= top(above) + above.getHeight()
                    && top(tips[i]) + tips[i].getHeight() <= top(activity.findViewById(words[i + 1])));
        }
    }

    static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Index 1 of the window location is the y coordinate.
        return location[1];
    }
}
