/*
 * Runs the single-word Stroop rounds of levels 1 and 2. Each question shows a colour name in an
 * ink colour, and the player taps whichever of two buttons matches the instruction, either the
 * word or its ink. Score, level, instruction words and the expected answer live in the
 * StroopEffectApplication singleton, so they survive the activity restart between levels.
 * setQuestions fills that state and the buttons, and onClick checks a tap against it, then calls
 * startGame for the next question or gameOver. Level 2 adds a shrinking countdown on the progress
 * bar, and gameOver can offer a rewarded video whose callbacks either resume or reset the run.
 */
package tjay.stroop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.crashlytics.android.Crashlytics;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.hanks.htextview.evaporate.EvaporateTextView;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import tjay.stroop.tinyDB.TinyDB;

/**
 * Listens both to taps on the two answer buttons and to rewarded-video events, so both kinds of
 * callback run on this same instance and share its fields.
 */
public class SingleQuestionActivity extends Activity implements View.OnClickListener, RewardedVideoAdListener {

    private EvaporateTextView txtQuestion1;
    TextView txtScore, txtHighScore;
    AlertDialog alertDialog;
    SweetAlertDialog sweetAlertDialog;
    Button btnChoice1, btnChoice2;
    private InterstitialAd mInterstitialAd;
    AnimateHorizontalProgressBar animateHorizontalProgressBar;
    /**
     * The two choices in button order: index 0 is the text on btnChoice1 and index 1 is on
     * btnChoice2, which is how onClick maps a tap back to a word.
     */
    List<String> shuffle;
    List<String> tmpShuffle;
    /**
     * Timer length in milliseconds for the next level-2 question; as an instance field it starts
     * again at 5000 whenever a new activity is created.
     */
    int countTimer = 5000;
    ToolTipView myToolTipView;
    TinyDB tinyDB;
    /**
     * Set when the rewarded video grants its reward, then read and cleared when the video closes,
     * to choose between resuming and resetting.
     */
    Boolean isRewarded = false;
    ToolTipRelativeLayout toolTipRelativeLayout;
    /**
     * Each name must match a colour resource name, since setResources and generateQuestionWord
     * look the names up with getIdentifier and keep the entry name as the text shown and compared.
     */
    private String[] strs = {"Blue", "Purple", "Green", "Black", "Red", "Brown", "Yellow", "Pink", "Orange"};
    /**
     * Stays null when ads were removed at creation, so the lifecycle methods and gameOver check it
     * before use.
     */
    private RewardedVideoAd mAd;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_question);
        Fabric.with(this, new Crashlytics());
        tinyDB = new TinyDB(getApplicationContext());
        setInterstitialAd();

        txtQuestion1 = findViewById(R.id.question);
        txtQuestion1.performClick();
        txtScore = findViewById(R.id.txtScore);
        // The score comes from the application singleton, so after the level-1 restart the new
        // activity shows the carried-over score.
        txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));
        txtHighScore = findViewById(R.id.txtHighScore);
        txtHighScore.setText("HIGH SCORE: " + String.valueOf(tinyDB.getInt("HighScore")));
        btnChoice1 = findViewById(R.id.btnChoice1);
        btnChoice1.setOnClickListener(this);
        btnChoice2 = findViewById(R.id.btnChoice2);
        btnChoice2.setOnClickListener(this);
        animateHorizontalProgressBar = findViewById(R.id.progressBar1);
        // The bar starts full; level 1 never animates it, so it stays full there.
        animateHorizontalProgressBar.setProgress(animateHorizontalProgressBar.getMax());

        mAdView = findViewById(R.id.adView);
        // The "isRemoveAds" flag in TinyDB gates every ad request in this class; when it is set,
        // no banner is loaded.
        if (!tinyDB.getBoolean("isRemoveAds")) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
        setLoadRewardedVideoAd();

        toolTipRelativeLayout = findViewById(R.id.activity_main_tooltipRelativeLayout);

        // The first question is set up only after all views are bound, because startGame writes to
        // the buttons, the question text and the progress bar.
        startGame();
    }

    /**
     * Creates the interstitial object even when ads are removed, so mInterstitialAd is never null
     * in gameOver; in that case it simply never gets a load request. gameOver calls this again
     * after each show to request a fresh ad.
     */
    private void setInterstitialAd(){
        mInterstitialAd = new InterstitialAd(this);
        if (!tinyDB.getBoolean("isRemoveAds")) {
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Called at creation, after a reset and after a failed load; each call asks for a new video
     * and does nothing when ads are removed.
     */
    private void setLoadRewardedVideoAd(){
        if (!tinyDB.getBoolean("isRemoveAds")) {
            mAd = MobileAds.getRewardedVideoAdInstance(this);
            mAd.setRewardedVideoAdListener(this);
            mAd.loadAd("YOUR_REWARDED_VIDEO_AD_UNIT_ID",
                    new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Shows the instruction as a tooltip on the question text; any earlier tooltip is removed
     * first, so at most one is on screen.
     */
    private void addToolTipView(String text) {
        if (myToolTipView != null) {
            myToolTipView.remove();
            myToolTipView = null;
        }
        ToolTip toolTip = new ToolTip()
                .withTextColor(Color.WHITE)
                .withText(text)
                .withColor(Color.parseColor("#ed145b"))
                .withShadow()
                .withAnimationType(ToolTip.AnimationType.FROM_TOP);
        myToolTipView = toolTipRelativeLayout.showToolTipForView(toolTip, findViewById(R.id.question));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChoice1:
                // The bar's animation is stopped before the answer is judged, so the timer of the
                // question just answered no longer runs.
                animateHorizontalProgressBar.clearAnimation();
                animateHorizontalProgressBar.cancelAnimation();
                animateHorizontalProgressBar.animate().cancel();

                // A tap is right when the expected answer equals the word on that button. Example:
                // instruction "Color", word "Red" in blue ink, shuffle ["Blue", "Red"]: the answer
                // is "Blue", so only btnChoice1 scores.
                if (StroopEffectApplication.getInstance().getAnswer().equals(shuffle.get(0))) {
                    StroopEffectApplication.getInstance().incrementScore();
                    txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));
                    saveScore(StroopEffectApplication.getInstance().getScore());
                    startGame();
                } else {
                    // show gameover dialog
                    gameOver("Wrong Answer.");
                }
                // Runs after both branches; saveScore writes only when the score beats the stored
                // high score, so after a correct answer that was already saved this repeat changes
                // nothing.
                saveScore(StroopEffectApplication.getInstance().getScore());
                break;
            case R.id.btnChoice2:
                animateHorizontalProgressBar.clearAnimation();
                animateHorizontalProgressBar.cancelAnimation();
                animateHorizontalProgressBar.animate().cancel();
                // Same check against the second slot of shuffle.
                if (StroopEffectApplication.getInstance().getAnswer().equals(shuffle.get(1))) {
                    StroopEffectApplication.getInstance().incrementScore();
                    txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));
                    saveScore(StroopEffectApplication.getInstance().getScore());
                    startGame();
                } else {
                    gameOver("Wrong Answer.");
                }
                saveScore(StroopEffectApplication.getInstance().getScore());
                break;
        }
    }

    public void startGame() {
        // Only levels 1 and 2 have a case; any other level leaves the screen as it is.
        switch (StroopEffectApplication.getInstance().getLevel()) {
            case 1:
                // Level 1 ends at exactly 10 points. The activity restarts itself through its own
                // intent, so level 2 begins with fresh views and countTimer back at 5000, while
                // the score stays in the singleton.
                if (StroopEffectApplication.getInstance().getScore() == 10) {// end of level 1
                    StroopEffectApplication.getInstance().setLevel(2);
                    finish();
                    startActivity(getIntent());
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    setQuestions();
                }
                break;
            case 2:
                // Level 2 ends at exactly 25 points and hands over to DoubleQuestionActivity with
                // the level set to 3.
                if (StroopEffectApplication.getInstance().getScore() == 25) {// end of level 2
                    StroopEffectApplication.getInstance().setLevel(3);
                    Intent intent = new Intent(getApplicationContext(), DoubleQuestionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.floating_circle_fade_in, R.anim.floating_circle_fade_out);
                    finish();
                } else {
                    // The listener ends the game when the bar reports that its animation ended
                    // with currentProgress equal to newProgress.
                    animateHorizontalProgressBar.setAnimateProgressListener(new AnimateHorizontalProgressBar.AnimateProgressListener() {
                        @Override
                        public void onAnimationStart(int currentProgress, int newProgress) {
                        }

                        @Override
                        public void onAnimationEnd(int currentProgress, int newProgress) {
                            if (currentProgress == newProgress) {
                                gameOver("Your time is over!");
                            }
                        }
                    });
                    setQuestions();
                    // The bar is emptied, given the new length as its maximum and filled over that
                    // same duration, so it fills one unit per millisecond.
                    animateHorizontalProgressBar.setProgress(0);
                    animateHorizontalProgressBar.setMax(countTimer);
                    animateHorizontalProgressBar.setAnimDuration(countTimer);
                    animateHorizontalProgressBar.setProgressWithAnim(countTimer);
                    // Each level-2 question shortens the next timer by 200 while it is at least
                    // 3500, and this round uses the value from before the cut. Trace: 5000, 4800,
                    // ..., 3600, 3400; since 3400 is below 3500 the next is 2300, and it stays
                    // 2300 from then on.
                    if (countTimer >= 3500) {
                        countTimer -= 200;
                    } else {
                        countTimer = 2300;
                    }
                }
                break;
        }
    }

    /**
     * Order matters: the instruction, word and ink must be stored before easyGame reads them, and
     * the lists are rebuilt so each question holds exactly two choices.
     */
    public void setQuestions() {
        generateWordOrColor();
        generateQuestionWord();
        setResources();
        shuffle = new ArrayList<>();
        tmpShuffle = new ArrayList<>();
        easyGame();
    }

    public void generateWordOrColor() {
        String[] randomWordOrColor = {"Color", "Word", "Color"};
        // nextInt(2) only reaches indexes 0 and 1, so the third entry is never picked and both
        // words are equally likely. The name is looked up as a string resource and its entry name
        // read back, which gives the same name; if no such resource exists, getIdentifier returns
        // 0 and getResourceEntryName throws.
        int resId = getResources().getIdentifier(randomWordOrColor[new Random().nextInt(2)], "string", getPackageName());
        StroopEffectApplication.getInstance().setInstructionFirstWord(getResources().getResourceEntryName(resId));
        String[] randomWordOrColor2 = {"Color", "Word"};
        int resId2 = getResources().getIdentifier(randomWordOrColor2[new Random().nextInt(2)], "string", getPackageName());
        StroopEffectApplication.getInstance().setInstructionSecondWord(getResources().getResourceEntryName(resId2));
        String[] randomWordOrColor3 = {"Color", "Word", "Color", "Word"};
        // With nextInt(4) over two of each word, this is also an even choice.
        int resId3 = getResources().getIdentifier(randomWordOrColor3[new Random().nextInt(4)], "string", getPackageName());
        StroopEffectApplication.getInstance().setInstructionThirdWord(getResources().getResourceEntryName(resId3));
    }

    public void setResources() {
        // Picks one of the nine colours: its integer value becomes the ink, and its entry name
        // becomes a button text compared with the answer.
        int resId = getResources().getIdentifier(strs[new Random().nextInt(9)], "color", getPackageName());
        StroopEffectApplication.getInstance().setFirstColorId(getResources().getInteger(resId));
        StroopEffectApplication.getInstance().setFirstColorResourceName(getResources().getResourceEntryName(resId));
    }

    public void generateQuestionWord() {
        // Drawn independently of the ink, so the word and the ink are the same colour 1 time in 9,
        // and then both buttons show the same name.
        int resId = getResources().getIdentifier(strs[new Random().nextInt(9)], "color", getPackageName());
        StroopEffectApplication.getInstance().setQuestionFirstWord(getResources().getResourceEntryName(resId));
    }

    public void easyGame() {
        // The "Font" prefix appears only while the score is below 6, that is, for scores 0 to 5.
        if (StroopEffectApplication.getInstance().getInstructionFirstWord().endsWith("Color") && StroopEffectApplication.getInstance().getScore() < 6) {
            addToolTipView("Font " + StroopEffectApplication.getInstance().getInstructionFirstWord());
        } else {
            addToolTipView(StroopEffectApplication.getInstance().getInstructionFirstWord());
        }
        txtQuestion1.setTextColor(StroopEffectApplication.getInstance().getFirstColorId());
        txtQuestion1.animateText(StroopEffectApplication.getInstance().getQuestionFirstWord());
        shuffle.add(StroopEffectApplication.getInstance().getQuestionFirstWord());
        shuffle.add(StroopEffectApplication.getInstance().getFirstColorResourceName());
        // Shuffling decides which button holds the word and which holds the ink name.
        Collections.shuffle(shuffle);
        btnChoice1.setText(shuffle.get(0));
        btnChoice2.setText(shuffle.get(1));
        // Only the exact text "Word" makes the shown word the answer; anything else, including
        // "Color", makes the ink name the answer.
        if (StroopEffectApplication.getInstance().getInstructionFirstWord().equals("Word")) {
            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getQuestionFirstWord());
        } else {
            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getFirstColorResourceName());
        }
    }

    /**
     * Called after a wrong tap and when the level-2 timer runs out. It reports the score, shows
     * the dialog and may show an interstitial.
     */
    public void gameOver(String title) {
        // Only a positive score is submitted, and only when a leaderboard client has been stored
        // in the singleton.
        if (StroopEffectApplication.getInstance().getScore() > 0) {
            if (StroopEffectApplication.getInstance().getLeaderboardsClient() != null) {
                StroopEffectApplication.getInstance().getLeaderboardsClient().submitScore(getString(R.string.LEADERBAORD_HIGH_SCORE_ID), StroopEffectApplication.getInstance().getScore());
            }
        }
        sweetAlertDialog = new SweetAlertDialog(SingleQuestionActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setConfirmText("Play Again?")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        // The reset bumps the score and then sets it to 0, so the net result is 0.
                        // The level returns to 1, and the game count rises for the interstitial
                        // rule before finish() closes this screen.
                        txtScore.setText("0");
                        StroopEffectApplication.getInstance().incrementScore();
                        StroopEffectApplication.getInstance().score = 0;
                        StroopEffectApplication.getInstance().level = 1;
                        animateHorizontalProgressBar.setProgress(animateHorizontalProgressBar.getMax());
                        sDialog.cancel();
                        StroopEffectApplication.getInstance().incrementCountGame();
                        saveScore(StroopEffectApplication.getInstance().getScore());
                        finish();
                    }
                });
        // "Continue" is offered only when a rewarded video is ready and no reward has been used
        // yet in this run. With ads removed there is no video, so "Share" is offered.
        if (mAd != null && mAd.isLoaded() && !StroopEffectApplication.getInstance().getIsRewardVideo()) {
            sweetAlertDialog.setCancelText("Continue");
            sweetAlertDialog.setContentText("Click continue to show the Video Ads and continue the game.");
            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    mAd.show();
                }
            });
        } else {
            sweetAlertDialog.setCancelText("Share");
            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    // The chooser intent is built before the reset, so the shared text still
                    // carries the final score. Unlike Play Again, this path does not finish the
                    // activity.
                    startActivity(Intent.createChooser(StroopEffectApplication.getInstance().shareDeepLink(), "Send to"));
                    txtScore.setText("0");
                    StroopEffectApplication.getInstance().incrementScore();
                    StroopEffectApplication.getInstance().score = 0;
                    StroopEffectApplication.getInstance().level = 1;
                    animateHorizontalProgressBar.setProgress(animateHorizontalProgressBar.getMax());
                    sDialog.cancel();
                    StroopEffectApplication.getInstance().incrementCountGame();
                    saveScore(StroopEffectApplication.getInstance().getScore());
                }
            });
            // This branch clears the used-reward flag and requests a new video, so a later game
            // over can offer Continue again.
            StroopEffectApplication.getInstance().setIsRewardVideo(false);
            setLoadRewardedVideoAd();
        }
        sweetAlertDialog.show();


        // The interstitial shows once the count has reached 3, even when the ad was still loading
        // at the third game. The count is then zeroed and a fresh ad is loaded.
        if (mInterstitialAd.isLoaded() && StroopEffectApplication.getInstance().getCountGame() >= 3) {
            mInterstitialAd.show();
            StroopEffectApplication.getInstance().setCountGameToZero();
            setInterstitialAd();
        }
    }

    /**
     * Updates the stored high score and its label only on a strict increase; an equal or lower
     * score leaves both unchanged.
     */
    public void saveScore(int score) {
        if (tinyDB.getInt("HighScore") < score) {
            tinyDB.putInt("HighScore", score);
            txtHighScore.setText("HIGH SCORE: " + score);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * If the video was closed after a reward, the game continues with the current score. Closing
     * without a reward restarts the game. The reward is used up here, so a later video starts
     * unrewarded.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (isRewarded) {
            isRewarded = false;
            if (sweetAlertDialog != null) {
                if (sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.cancel();
                }
            }
        } else {
            playAgain();
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Marks the reward for onRewardedVideoAdClosed. If the game-over dialog is still open, it
        // is dismissed without touching score or level, the run is flagged as having used its
        // reward and this video is released.
        isRewarded = true;
        if (sweetAlertDialog != null) {
            if (sweetAlertDialog.isShowing()) {
                StroopEffectApplication.getInstance().setIsRewardVideo(true);
                sweetAlertDialog.cancel();
                mAd.destroy(this);
            }
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Leaving the app through the video counts as not continuing and resets the game.
        playAgain();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Retries at once after every failed load.
        setLoadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Completion is handled the same way as a granted reward, so either event lets the game
        // continue.
        isRewarded = true;
        if (sweetAlertDialog != null) {
            if (sweetAlertDialog.isShowing()) {
                StroopEffectApplication.getInstance().setIsRewardVideo(true);
                sweetAlertDialog.cancel();
                mAd.destroy(this);
            }
        }
    }

    @Override
    public void onResume() {
        // The rewarded ad follows the activity lifecycle only when it was created, that is, when
        // ads were not removed.
        if (mAd != null) {
            mAd.resume(this);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAd != null) {
            mAd.pause(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAd != null) {
            mAd.destroy(this);
        }
        super.onDestroy();
    }

    /**
     * Resets the run without leaving the activity: the same steps as Play Again, plus clearing the
     * reward flag and replacing the rewarded video with a new request.
     */
    public void playAgain() {
        if (sweetAlertDialog != null) {
            if (sweetAlertDialog.isShowing()) {
                sweetAlertDialog.cancel();
            }
        }
        txtScore.setText("0");
        StroopEffectApplication.getInstance().incrementScore();
        StroopEffectApplication.getInstance().score = 0;
        StroopEffectApplication.getInstance().level = 1;
        animateHorizontalProgressBar.setProgress(animateHorizontalProgressBar.getMax());
        StroopEffectApplication.getInstance().setIsRewardVideo(false);
        StroopEffectApplication.getInstance().incrementCountGame();
        saveScore(StroopEffectApplication.getInstance().getScore());
        if (mAd != null) {
            mAd.destroy(this);
        }
        setLoadRewardedVideoAd();
    }
}
