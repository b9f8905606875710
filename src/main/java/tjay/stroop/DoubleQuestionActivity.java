/*
 * Runs the two-word stage of a Stroop colour game: each round shows two words whose ink colour is
 * drawn apart from the word, puts a tooltip over each saying whether to name the word or the ink,
 * and offers four two-word answers on the buttons. Round state lives in the
 * StroopEffectApplication singleton, which setQuestions fills and normalGame reads to build the
 * choices and the expected answer; onClick compares the text at the pressed button's position in
 * shuffle with that answer. A correct answer raises the score, saves the high score through TinyDB
 * and calls startGame again, which at level 3 restarts this activity at level 4 once the score
 * reaches 35, and at level 4 adds a six-second countdown and moves to TripleQuestionActivity at
 * 50. A wrong answer or an expired countdown calls gameOver, whose dialog resets score and level
 * and leaves the activity, possibly through a share chooser, an interstitial or the rewarded-video
 * callbacks.
 */
package tjay.stroop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

public class DoubleQuestionActivity extends Activity implements View.OnClickListener, RewardedVideoAdListener {


    /**
     * The four candidate answers in the order they appear on btnChoice1 to btnChoice4; onClick
     * indexes it by button position, so its order must match the button texts set in normalGame.
     */
    List<String> shuffle;
    List<String> tmpShuffle;
    private EvaporateTextView txtQuestion1, txtQuestion2;
    TextView txtScore, txtHighScore;
    Button btnChoice1, btnChoice2, btnChoice3, btnChoice4;
    AnimateHorizontalProgressBar animateHorizontalProgressBar;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    private RewardedVideoAd mAd;

    SweetAlertDialog sweetAlertDialog;
    AlertDialog alertDialog;
    TinyDB tinyDB;

    /**
     * Set to true by the rewarded-video callbacks once a reward is granted;
     * onRewardedVideoAdClosed reads it to choose between just closing the dialog and restarting
     * through playAgain.
     */
    Boolean isRewarded = false;

    /**
     * Nine colour names used both as shown question words and as names of color resources found
     * with getIdentifier; each needs a matching color resource, because getIdentifier returns 0
     * for an unknown name and the later getInteger and getResourceEntryName lookups then throw.
     */
    private String[] strs = {"Blue", "Purple", "Green", "Black", "Red", "Brown", "Yellow", "Pink", "Orange"};
    ToolTipView myToolTipView, myToolTipView2;
    ToolTipRelativeLayout toolTipRelativeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_question);
        Fabric.with(this, new Crashlytics());
        tinyDB = new TinyDB(getApplicationContext());

        setInterstitialAd();
        txtQuestion1 = findViewById(R.id.question);
        txtQuestion2 = findViewById(R.id.question2);

        txtScore = findViewById(R.id.txtScore);
        // The score is read from the application singleton, so a score carried over from an
        // earlier stage, or from the restart at level 4, is shown instead of zero.
        txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));

        txtHighScore = findViewById(R.id.txtHighScore);
        txtHighScore.setText("HIGH SCORE: " + String.valueOf(tinyDB.getInt("HighScore")));

        btnChoice1 = findViewById(R.id.btnChoice1);
        btnChoice1.setOnClickListener(this);
        btnChoice2 = findViewById(R.id.btnChoice2);
        btnChoice2.setOnClickListener(this);
        btnChoice3 = findViewById(R.id.btnChoice3);
        btnChoice3.setOnClickListener(this);
        btnChoice4 = findViewById(R.id.btnChoice4);
        btnChoice4.setOnClickListener(this);
        animateHorizontalProgressBar = findViewById(R.id.progressBar1);

        mAdView = findViewById(R.id.adView);
        // Only load ads if the user has not removed them
        if(!tinyDB.getBoolean("isRemoveAds")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        toolTipRelativeLayout = findViewById(R.id.activity_main_tooltipRelativeLayout);


        // Posts startGame to the main thread's queue with a 100 ms delay, so the first round is
        // set up after onCreate has returned rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startGame();
            }
        }, 100);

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
     * Removes any tooltips from the previous round before adding new ones, so each question view
     * carries at most one; key labels the first question, and key2, when non-null, the second.
     */
    private void addToolTipView(String key, String key2) {
        if (myToolTipView != null) {
            myToolTipView.remove();
            myToolTipView = null;
        }
        if (myToolTipView2 != null) {
            myToolTipView2.remove();
            myToolTipView2 = null;
        }
        ToolTip toolTip = new ToolTip()
                .withTextColor(Color.WHITE)
                .withText(key)
                .withColor(Color.parseColor("#ed145b"))
                .withShadow()
                .withAnimationType(ToolTip.AnimationType.FROM_TOP);
        myToolTipView = toolTipRelativeLayout.showToolTipForView(toolTip, findViewById(R.id.question));

        if (key2 != null) {
            ToolTip toolTip2 = new ToolTip()
                    .withTextColor(Color.WHITE)
                    .withText(key2)
                    .withColor(Color.parseColor("#ed145b"))
                    .withShadow()
                    .withAnimationType(ToolTip.AnimationType.FROM_TOP);
            myToolTipView2 = toolTipRelativeLayout.showToolTipForView(toolTip2, findViewById(R.id.question2));
        }

    }


    @Override
    public void onClick(View v) {

        // The four cases differ only in the shuffle index, which is the button's position; each
        // first stops the level-4 countdown so it does not run to its end and call gameOver while
        // the next round is being set up.
        switch (v.getId()) {

            case R.id.btnChoice1:
                animateHorizontalProgressBar.clearAnimation();
                animateHorizontalProgressBar.cancelAnimation();
                animateHorizontalProgressBar.animate().cancel();
                // The check compares text, so when two candidates are equal (a word drawn the same
                // as an ink colour) every button carrying that text counts as correct. Example:
                // btnChoice1 shows "Blue Green", the answer is "Blue Green", so the score rises
                // and a new round starts.
                if (StroopEffectApplication.getInstance().getAnswer().equals(shuffle.get(0))) {
                    StroopEffectApplication.getInstance().incrementScore();
                    txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));
                    saveScore(StroopEffectApplication.getInstance().getScore());
                    startGame();
                } else {
                    gameOver("Wrong Answer.");
                }
                // Runs after both branches; saveScore keeps only values strictly above the stored
                // high score, so repeating it after a correct answer changes nothing.
                saveScore(StroopEffectApplication.getInstance().getScore());
                break;

            case R.id.btnChoice2:
                animateHorizontalProgressBar.clearAnimation();
                animateHorizontalProgressBar.cancelAnimation();
                animateHorizontalProgressBar.animate().cancel();
                if (StroopEffectApplication.getInstance().getAnswer().equals(shuffle.get(1))) {
                    StroopEffectApplication.getInstance().incrementScore();
                    txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));
                    saveScore(StroopEffectApplication.getInstance().getScore());
                    startGame();
                } else {
                    gameOver("Wrong Answer");
                }
                saveScore(StroopEffectApplication.getInstance().getScore());

                break;

            case R.id.btnChoice3:
                animateHorizontalProgressBar.clearAnimation();
                animateHorizontalProgressBar.cancelAnimation();
                animateHorizontalProgressBar.animate().cancel();
                if (StroopEffectApplication.getInstance().getAnswer().equals(shuffle.get(2))) {
                    StroopEffectApplication.getInstance().incrementScore();
                    txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));
                    saveScore(StroopEffectApplication.getInstance().getScore());
                    startGame();
                } else {
                    gameOver("Wrong Answer");
                }
                saveScore(StroopEffectApplication.getInstance().getScore());
                break;

            case R.id.btnChoice4:
                animateHorizontalProgressBar.clearAnimation();
                animateHorizontalProgressBar.cancelAnimation();
                animateHorizontalProgressBar.animate().cancel();
                if (StroopEffectApplication.getInstance().getAnswer().equals(shuffle.get(3))) {
                    StroopEffectApplication.getInstance().incrementScore();
                    txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));
                    saveScore(StroopEffectApplication.getInstance().getScore());
                    startGame();
                } else {
                    gameOver("Wrong Answer");
                }
                saveScore(StroopEffectApplication.getInstance().getScore());
                break;
        }

    }

    /**
     * Picks the next step from the level held in the singleton; levels other than 3 and 4 match no
     * case, and then no round is set up.
     */
    public void startGame() {

        // Level 3 is untimed; level 4 adds a countdown and moves on to three questions at 50 points
        switch (StroopEffectApplication.getInstance().getLevel()) {
            case 4:
                // The score must equal exactly 50; the level is raised to 5 and this activity is
                // finished, which takes it off the back stack.
                if (StroopEffectApplication.getInstance().getScore() == 50) {
                    StroopEffectApplication.getInstance().setLevel(5);
                    startActivity(new Intent(this, TripleQuestionActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                } else {
                    // The listener is installed before the countdown starts; onAnimationEnd ends
                    // the game only when progress has reached max, that is when the full 6000
                    // units have run out.
                    animateHorizontalProgressBar.setAnimateProgressListener(new AnimateHorizontalProgressBar.AnimateProgressListener() {
                        @Override
                        public void onAnimationStart(int progress, int max) {

                        }

                        @Override
                        public void onAnimationEnd(int progress, int max) {
                            if (progress == max) {
                                gameOver("Your time is over!");
                            }

                        }
                    });
                    setQuestions();
                    // Progress resets to 0 and animates to 6000 over 6000 ms, giving a six-second
                    // limit per round; setQuestions runs first, so the timer starts with the new
                    // words already on screen.
                    animateHorizontalProgressBar.setProgress(0);
                    animateHorizontalProgressBar.setMax(6000);
                    animateHorizontalProgressBar.setAnimDuration(6000);
                    animateHorizontalProgressBar.setProgressWithAnim(6000);
                }

                break;

            case 3:

                // At exactly 35 the level becomes 4 and the activity restarts itself with its own
                // intent; the new instance's onCreate calls startGame, which then takes the timed
                // branch.
                if (StroopEffectApplication.getInstance().getScore() == 35) {
                    StroopEffectApplication.getInstance().setLevel(4);

                    finish();
                    startActivity(getIntent());
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    setQuestions();
                }
                break;
        }

    }

    /**
     * The three generators store their random picks in the singleton and must run before
     * normalGame, which reads them; the lists are created anew each round so earlier candidates
     * are not carried over.
     */
    public void setQuestions() {
        generateWordOrColor();
        generateQuestionWord();
        setResources();

        shuffle = new ArrayList<>();
        tmpShuffle = new ArrayList<>();

        normalGame();


    }


    public void generateWordOrColor() {

        String[] type = {"Word", "Color"};
        // getIdentifier finds the string resource named "Word" or "Color", and
        // getResourceEntryName turns that id back into its name, so the stored instruction is the
        // plain name that normalGame compares against.
        int resourceId = getResources().getIdentifier(type[new Random().nextInt(2)], "string", getPackageName());

        StroopEffectApplication.getInstance().setInstructionFirstWord(getResources().getResourceEntryName(resourceId));

        String[] type2 = {"Color", "Word"};
        int resourceId2 = getResources().getIdentifier(type2[new Random().nextInt(2)], "string", getPackageName());

        StroopEffectApplication.getInstance().setInstructionSecondWord(getResources().getResourceEntryName(resourceId2));

        // Four entries, two of each, give the third instruction the same even odds as the first
        // two.
        String[] type3 = {"Color", "Word", "Color", "Word"};
        int resourceId3 = getResources().getIdentifier(type3[new Random().nextInt(4)], "string", getPackageName());

        StroopEffectApplication.getInstance().setInstructionThirdWord(getResources().getResourceEntryName(resourceId3));

    }

    public void setResources() {
        // The ink colour is a random name from strs; getInteger reads that color resource as a
        // packed int for setTextColor, and its entry name is kept as the answer text for a "Color"
        // instruction. The two draws are independent and can be the same.
        int FirstColorId = getResources().getIdentifier(strs[new Random().nextInt(9)], "color", getPackageName());
        StroopEffectApplication.getInstance().setFirstColorId(getResources().getInteger(FirstColorId));

        StroopEffectApplication.getInstance().setFirstColorResourceName(getResources().getResourceEntryName(FirstColorId));


        int SecondColorId = getResources().getIdentifier(strs[new Random().nextInt(9)], "color", getPackageName());
        StroopEffectApplication.getInstance().setSecondColorId(getResources().getInteger(SecondColorId));

        StroopEffectApplication.getInstance().setSecondColorResourceName(getResources().getResourceEntryName(SecondColorId));


    }

    public void generateQuestionWord() {
        // Question words come from the same list but are drawn apart from the ink colours, so a
        // word matches its own ink only by chance, 1 in 9 for each question.
        int FirstId = getResources().getIdentifier(strs[new Random().nextInt(9)], "color", getPackageName());
        StroopEffectApplication.getInstance().setQuestionFirstWord(getResources().getResourceEntryName(FirstId));

        int SecondId = getResources().getIdentifier(strs[new Random().nextInt(9)], "color", getPackageName());
        StroopEffectApplication.getInstance().setQuestionSecondWord(getResources().getResourceEntryName(SecondId));


    }


    public void normalGame() {

        // The tooltips carry the instructions: "Word" asks for the written word and "Color" for
        // the ink, as the answer rules below show.
        addToolTipView(StroopEffectApplication.getInstance().getInstructionFirstWord(), StroopEffectApplication.getInstance().getInstructionSecondWord());

        txtQuestion1.setTextColor(StroopEffectApplication.getInstance().getFirstColorId());
        txtQuestion1.animateText(StroopEffectApplication.getInstance().getQuestionFirstWord());
        txtQuestion2.setTextColor(StroopEffectApplication.getInstance().getSecondColorId());
        txtQuestion2.animateText(StroopEffectApplication.getInstance().getQuestionSecondWord());

        // Every combination of written word and ink colour for the two questions
        shuffle.add(StroopEffectApplication.getInstance().getQuestionFirstWord() + " " + StroopEffectApplication.getInstance().getQuestionSecondWord());
        shuffle.add(StroopEffectApplication.getInstance().getQuestionFirstWord() + " " + StroopEffectApplication.getInstance().getSecondColorResourceName());
        shuffle.add(StroopEffectApplication.getInstance().getFirstColorResourceName() + " " + StroopEffectApplication.getInstance().getQuestionSecondWord());
        shuffle.add(StroopEffectApplication.getInstance().getFirstColorResourceName() + " " + StroopEffectApplication.getInstance().getSecondColorResourceName());


        // Shuffling fixes the button order; onClick depends on the buttons being filled from this
        // list in exactly this order.
        Collections.shuffle(shuffle);

        btnChoice1.setText(shuffle.get(0));
        btnChoice2.setText(shuffle.get(1));
        btnChoice3.setText(shuffle.get(2));
        btnChoice4.setText(shuffle.get(3));

        // With each instruction being "Word" or "Color", exactly one of these four checks matches
        // and picks the candidate that joins the requested part of each question. Example: "Red"
        // in Blue ink under "Color" and "Green" in Pink ink under "Word" give "Blue Green".
        if (StroopEffectApplication.getInstance().getInstructionFirstWord().equals("Word") && StroopEffectApplication.getInstance().getInstructionSecondWord().equals("Word")) {
            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getQuestionFirstWord() + " " + StroopEffectApplication.getInstance().getQuestionSecondWord());
        }

        if (StroopEffectApplication.getInstance().getInstructionFirstWord().equals("Word") && StroopEffectApplication.getInstance().getInstructionSecondWord().equals("Color")) {
            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getQuestionFirstWord() + " " + StroopEffectApplication.getInstance().getSecondColorResourceName());
        }

        if (StroopEffectApplication.getInstance().getInstructionFirstWord().equals("Color") && StroopEffectApplication.getInstance().getInstructionSecondWord().equals("Word")) {
            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getFirstColorResourceName() + " " + StroopEffectApplication.getInstance().getQuestionSecondWord());
        }

        if (StroopEffectApplication.getInstance().getInstructionFirstWord().equals("Color") && StroopEffectApplication.getInstance().getInstructionSecondWord().equals("Color")) {
            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getFirstColorResourceName() + " " + StroopEffectApplication.getInstance().getSecondColorResourceName());
        }
    }

    /**
     * Shows the end-of-game dialog; the reason text becomes its title.
     */
    public void gameOver(String str) {

        // Only a positive score is submitted, and only when the singleton holds a leaderboard
        // client.
        if (StroopEffectApplication.getInstance().getScore() > 0) {
            if (StroopEffectApplication.getInstance().getLeaderboardsClient() != null) {
                StroopEffectApplication.getInstance().getLeaderboardsClient().submitScore(getString(R.string.LEADERBAORD_HIGH_SCORE_ID), StroopEffectApplication.getInstance().getScore());
            }
        }


        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(str)
                .setCancelText("Share")
                .setConfirmText("Play Again?")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        // Resets the shared score to 0 and the level to 1 before finishing, so the
                        // next game starts from the first stage.
                        txtScore.setText(String.valueOf((StroopEffectApplication.getInstance().getScore())));
                        StroopEffectApplication.getInstance().incrementScore();
                        StroopEffectApplication.getInstance().score = 0;
                        StroopEffectApplication.getInstance().level = 1;
                        animateHorizontalProgressBar.setProgress(animateHorizontalProgressBar.getMax());

                        sDialog.cancel();

                        finish();

                    }
                });


        // Marks that no reward has been granted for this game over yet; onRewarded and
        // onRewardedVideoCompleted set it to true.
        StroopEffectApplication.getInstance().setIsRewardVideo(false);

        sweetAlertDialog.setCancelText("Share");

        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {


                // The player is sent back to SingleQuestionActivity, the share chooser opens on
                // top of it, then the game state is reset.
                Intent myIntent = new Intent(DoubleQuestionActivity.this.getApplicationContext(), SingleQuestionActivity.class);
                startActivity(myIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                startActivity(Intent.createChooser(StroopEffectApplication.getInstance().shareDeepLink(), "Send to"));

                // Resets the shared score and level as the Play Again path does, so returning from
                // the share chooser starts a fresh game.
                txtScore.setText(String.valueOf(0));
                StroopEffectApplication.getInstance().incrementScore();
                StroopEffectApplication.getInstance().score = 0;
                StroopEffectApplication.getInstance().level = 1;
                animateHorizontalProgressBar.setProgress(animateHorizontalProgressBar.getMax());
                sweetAlertDialog.cancel();
                // mAd is assigned only in setLoadRewardedVideoAd and only when ads are not
                // removed, so it can be null here.
                if (mAd != null) {
                    mAd.destroy(DoubleQuestionActivity.this);
                }
                finish();


            }
        });


        sweetAlertDialog.show();

        // The interstitial shows only if it has finished loading, which cannot happen when ads are
        // removed since no load was requested, and only when the singleton's game count is even;
        // the count is then reset to zero.
        if (mInterstitialAd.isLoaded() && StroopEffectApplication.getInstance().getCountGame() % 2 == 0) {
            mInterstitialAd.show();
            StroopEffectApplication.getInstance().setCountGameToZero();
        }


    }


    /**
     * Stores the score as the high score only when it is strictly greater than the saved value,
     * and updates the label to match; an equal or lower score changes nothing.
     */
    public void saveScore(int score) {

        int highScore = tinyDB.getInt("HighScore");

        if (highScore < score) {
            tinyDB.putInt("HighScore", score);
            txtHighScore.setText("HIGH SCORE: " + score);

        }


    }

    private void setInterstitialAd() {

        // The instance is created even when ads are removed, so gameOver can call isLoaded without
        // a null check; it then simply stays unloaded.
        mInterstitialAd = new InterstitialAd(this);

        // Only load ads if the user has not removed them
        if (!tinyDB.getBoolean("isRemoveAds")) {
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void setLoadRewardedVideoAd() {
        // Only load ads if the user has not removed them
        if (!tinyDB.getBoolean("isRemoveAds")) {
            // Registers this activity as listener before loading, so the rewarded callbacks below
            // receive this ad's events; when ads are removed mAd stays null, which the lifecycle
            // methods check for.
            mAd = MobileAds.getRewardedVideoAdInstance(this);
            mAd.setRewardedVideoAdListener(this);
            mAd.loadAd("ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build());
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

    @Override
    public void onRewardedVideoAdClosed() {

        // After a granted reward the dialog is only closed; closing the video without a reward
        // restarts the game through playAgain.
        if(isRewarded)
        {
            if(sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                sweetAlertDialog.cancel();

            }

        }
        else {
            playAgain();
        }

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Records the reward and, if the game-over dialog is still showing, flags the reward in
        // the singleton and closes the dialog.
        isRewarded = true;
        if(sweetAlertDialog != null && sweetAlertDialog.isShowing())
        {
            StroopEffectApplication.getInstance().setIsRewardVideo(true);
            sweetAlertDialog.cancel();
        }

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Leaving the app from the ad is handled like closing it without a reward.
        playAgain();

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

        // Same handling as onRewarded, so either callback alone is enough to count the video as
        // rewarded.
        isRewarded = true;
        if(sweetAlertDialog != null && sweetAlertDialog.isShowing())
        {
            StroopEffectApplication.getInstance().setIsRewardVideo(true);
            sweetAlertDialog.cancel();
        }

    }

    /**
     * Resets score and level in the singleton, closes the dialog and returns to
     * SingleQuestionActivity. It needs sweetAlertDialog to have been created by gameOver and mAd
     * to be set; the rewarded callbacks that call it are registered only after mAd is assigned.
     */
    public void playAgain() {

        txtScore.setText(String.valueOf((StroopEffectApplication.getInstance().getScore())));
        StroopEffectApplication.getInstance().incrementScore();
        StroopEffectApplication.getInstance().score = 0;
        StroopEffectApplication.getInstance().level = 1;
        animateHorizontalProgressBar.setProgress(animateHorizontalProgressBar.getMax());
        sweetAlertDialog.cancel();
        Intent myIntent = new Intent(getApplicationContext(), SingleQuestionActivity.class);
        startActivity(myIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        mAd.destroy(this);
        finish();

    }

    @Override
    public void onResume() {
        // The rewarded ad follows the activity lifecycle; the null check covers the case where ads
        // were removed and mAd was not assigned.
        if (mAd != null) {
            mAd.resume(this);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses the rewarded ad with the activity, under the same null check as onResume.
        if (mAd != null) {
            mAd.pause(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the rewarded ad when the activity is destroyed, if one was created.
        if (mAd != null) {
           mAd.destroy(this);
        }
        super.onDestroy();
    }

}
