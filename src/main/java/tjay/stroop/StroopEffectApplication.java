/*
 * Keeps game state shared across activities in a process-wide singleton: onCreate stores the
 * instance, starts Mobile Ads and Crashlytics, and getInstance hands it out. Activities read and
 * change the run's score, level, game count and reward flag, partly through methods and partly by
 * writing score and level directly. They also store each question's instruction words, question
 * words, colours and expected answer here, so the checking code can compare against them. The
 * class holds the signed-in account and the leaderboard client too, and builds the share intent
 * carrying the current score.
 */
package tjay.stroop;

import android.app.Application;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.LeaderboardsClient;

import io.fabric.sdk.android.Fabric;

public class StroopEffectApplication extends Application {

    public static final String TAG = "StroopEffectApplication";
    /**
     * Set in onCreate; getInstance returns null if called before the Application has been created.
     */
    private static StroopEffectApplication mInstance;
    /**
     * Starts at 0, with level at 1, which are the same values the game-over resets write back.
     */
    int score = 0;
    int level = 1;
    /**
     * Counts ended games; the game screen zeroes it after showing an interstitial.
     */
    int countGame = 0;
    int difficulty;
    /**
     * True once a rewarded video has been used to continue the current run.
     */
    boolean isRewardVideo = false;
    GoogleSignInAccount googleSignInAccount;
    /**
     * Stays null until a client is set, and score submission is skipped while it is null.
     */
    LeaderboardsClient leaderboardsClient = null;

    String instructionFirstWord;
    String instructionSecondWord;
    String instructionThirdWord;
    String questionFirstWord;
    String questionSecondWord;
    String questionThirdWord;
    /**
     * Holds the integer read from a colour resource, which the game screen uses directly as a text
     * colour.
     */
    int firstColorId;
    int secondColorId;
    int thirdColorId;
    String firstColorResourceName;
    String secondColorResourceName;
    String thirdColorResourceName;
    /**
     * Either the question word or the ink colour name, depending on the instruction.
     */
    String answer;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        Fabric.with(this, new Crashlytics());
    }

    public void setGoogleSignInAccount(GoogleSignInAccount account) {
        googleSignInAccount = account;
    }

    public GoogleSignInAccount getGoogleSignInAccount() {
        return googleSignInAccount;
    }

    public void setLeaderboardsClient(LeaderboardsClient client) {
        leaderboardsClient = client;
    }

    public LeaderboardsClient getLeaderboardsClient() {
        return leaderboardsClient;
    }

    public void setIsRewardVideo(boolean bol) {
        isRewardVideo = bol;
    }

    public boolean getIsRewardVideo() {
        return isRewardVideo;
    }

    public void incrementCountGame() {
        countGame += 1;
    }

    public void setCountGameToZero() {
        countGame = 0;
    }

    public int getCountGame() {
        return countGame;
    }

    /**
     * This adds one point per call.
     */
    public void incrementScore() {
        this.score += 1;
    }

    public int getScore() {
        return this.score;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Returns the instance stored by onCreate; the game screen reaches all shared state through
     * this call.
     */
    public static synchronized StroopEffectApplication getInstance() {
        return mInstance;
    }

    public void setInstructionFirstWord(String instruction) {
        this.instructionFirstWord = instruction;
    }

    public String getInstructionFirstWord() {
        return this.instructionFirstWord;
    }

    public String getInstructionSecondWord() {
        return this.instructionSecondWord;
    }

    public void setInstructionSecondWord(String instruction) {
        this.instructionSecondWord = instruction;
    }

    public void setInstructionThirdWord(String instruction) {
        this.instructionThirdWord = instruction;
    }

    public String getInstructionThirdWord() {
        return this.instructionThirdWord;
    }

    public void setQuestionFirstWord(String word) {
        this.questionFirstWord = word;
    }

    public String getQuestionFirstWord() {
        return this.questionFirstWord;
    }

    public void setQuestionSecondWord(String word) {
        this.questionSecondWord = word;
    }

    public String getQuestionSecondWord() {
        return this.questionSecondWord;
    }

    public void setQuestionThirdWord(String word) {
        this.questionThirdWord = word;
    }

    public String getQuestionThirdWord() {
        return this.questionThirdWord;
    }

    public void setFirstColorId(int colorId) {
        this.firstColorId = colorId;
    }

    public int getFirstColorId() {
        return this.firstColorId;
    }

    public void setSecondColorId(int colorId) {
        this.secondColorId = colorId;
    }

    public int getSecondColorId() {
        return this.secondColorId;
    }

    public void setThirdColorId(int colorId) {
        this.thirdColorId = colorId;
    }

    public int getThirdColorId() {
        return this.thirdColorId;
    }

    public void setFirstColorResourceName(String resourceName) {
        this.firstColorResourceName = resourceName;
    }

    public String getFirstColorResourceName() {
        return this.firstColorResourceName;
    }

    public void setSecondColorResourceName(String resourceName) {
        this.secondColorResourceName = resourceName;
    }

    public String getSecondColorResourceName() {
        return this.secondColorResourceName;
    }

    public void setThirdColorResourceName(String resourceName) {
        this.thirdColorResourceName = resourceName;
    }

    public String getThirdColorResourceName() {
        return this.thirdColorResourceName;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return this.answer;
    }

    public Intent shareDeepLink() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Firebase Deep Link");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I just scored " + StroopEffectApplication.getInstance().getScore() + " on Stroop Quiz. Can you beat me?" + "\n" + "https://share-link.example/invite");
        return sendIntent;
    }
}
