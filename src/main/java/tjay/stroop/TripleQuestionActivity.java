/*
 * Runs a quiz round that shows three words, each drawn in a random ink color and each tagged by a
 * tooltip saying whether to read the word itself or its ink color. Three generator methods write
 * the instruction, word and color choices into the shared StroopEffectApplication instance, and
 * hardGame then reads them back to build the answer string and the four button labels, so
 * setQuestions must call them in that order. A click compares the pressed button's label with the
 * stored answer, and either scores and calls startGame for the next round or ends the game through
 * gameOver. startGame also uses the shared level and score to decide when to hand off to
 * FloatingCirclesGameActivity; otherwise it starts an eight-second progress bar whose end also
 * ends the game. The best score is kept in TinyDB, and banner, interstitial and rewarded-video ads
 * are loaded only while the stored isRemoveAds flag is false.
 */
package tjay.stroop;

import android.app.Activity;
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

/**
 * Acts as its own button click listener and rewarded-video listener, so all four choice buttons
 * share onClick and every ad callback arrives in this class.
 */
public class TripleQuestionActivity extends Activity
        implements View.OnClickListener,
        RewardedVideoAdListener {


    /**
     * Time bar for a round; when its animation ends at its maximum, the round is lost.
     */
    AnimateHorizontalProgressBar animateHorizontalProgressBar;
    /**
     * The three question words, left to right; each gets its own ink color and tooltip.
     */
    private EvaporateTextView txtQuestion1, txtQuestion2, txtQuestion3;
    TextView txtScore;
    TextView txtHighScore;
    ToolTipRelativeLayout toolTipRelativeLayout;
    /**
     * Tooltips currently shown above the three words, kept so the next round can remove them
     * before adding new ones.
     */
    ToolTipView myToolTipView,myToolTipView2,myToolTipView3;


    private AdView mAdView;

    /**
     * Button n shows shuffle entry n-1, and onClick checks that same index against the answer.
     */
    Button btnChoice1, btnChoice2, btnChoice3, btnChoice4;
    /**
     * The four labels of the current round, rebuilt by setQuestions each round; the answer appears
     * in it at least once.
     */
    List<String> shuffle;
    /**
     * All eight word/color combinations of the current round, from which the wrong choices are
     * drawn.
     */
    List<String> tmpShuffle;

    /**
     * Names looked up as color resources, both for ink colors and for the shown words. Each needs
     * a matching color resource, because getIdentifier returns 0 for a missing name and the
     * following getInteger or getResourceEntryName call then throws Resources.NotFoundException.
     */
    private String[] strs = {
            "Blue",
            "Purple",
            "Green",
            "Black",
            "Red",
            "Brown",
            "Yellow",
            "Pink",
            "Orange"
    };


    /**
     * The current game-over dialog; the reward callbacks and playAgain close it.
     */
    SweetAlertDialog sweetAlertDialog;
    /**
     * setInterstitialAd creates this object in every case, so gameOver can always call isLoaded on
     * it.
     */
    InterstitialAd mInterstitialAd;
    TinyDB tinyDB;

    /**
     * Stays null unless setLoadRewardedVideoAd ran with ads enabled, which is why the lifecycle
     * methods check it first.
     */
    private RewardedVideoAd mAd;
    /**
     * Set by onRewarded or onRewardedVideoCompleted; onRewardedVideoAdClosed reads it to choose
     * between closing the dialog and restarting from the first level.
     */
    Boolean isRewarded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.triple_question);
        Fabric.with(this, new Crashlytics());
        // TinyDB is created before setInterstitialAd and the high-score label, because both read
        // from it.
        tinyDB = new TinyDB(getApplicationContext());
        setInterstitialAd();
        txtQuestion1 = findViewById(R.id.question);
        txtQuestion2 = findViewById(R.id.question2);
        txtQuestion3 = findViewById(R.id.question3);

        txtScore = findViewById(R.id.txtScore);
        // The score comes from the application instance, so it carries over from the activity that
        // opened this one.
        txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));

        txtHighScore = findViewById(R.id.txtHighScore);
        // Shows the stored HighScore entry; saveScore keeps the label in step whenever it writes a
        // new best.
        txtHighScore.setText("HIGH SCORE: "+String.valueOf(tinyDB.getInt("HighScore")));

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
        // The banner is requested only when the stored isRemoveAds flag is false; otherwise the
        // view is left without an ad.
        if(!tinyDB.getBoolean("isRemoveAds")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        toolTipRelativeLayout = findViewById(R.id.activity_main_tooltipRelativeLayout);

        // The first round starts half a second after creation, on the main thread, after every
        // view field above has been found.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startGame();
            }
        }, 500);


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
     * Replaces the round's tooltips. Earlier ones are removed and nulled first so they do not pile
     * up across rounds. The first tooltip is always shown above the first word; the second and
     * third are shown only when their text is non-null.
     */
    private void addToolTipView(String instruction, String instruction2, String instruction3) {

        if (myToolTipView != null) {
            myToolTipView.remove();
            myToolTipView = null;
        }
        if (myToolTipView2 != null) {
            myToolTipView2.remove();
            myToolTipView2 = null;
        }

        if (myToolTipView3 != null) {
            myToolTipView3.remove();
            myToolTipView3 = null;
        }

        ToolTip toolTip = new ToolTip()
                .withTextColor(Color.WHITE)
                .withText(instruction)
                .withColor(Color.parseColor("#ed145b"))
                .withShadow()
                .withAnimationType(ToolTip.AnimationType.FROM_TOP);
        myToolTipView = toolTipRelativeLayout.showToolTipForView(toolTip, findViewById(R.id.question));

        if (instruction2 != null) {
            ToolTip toolTip2 = new ToolTip()
                    .withTextColor(Color.WHITE)
                    .withText(instruction2)
                    .withColor(Color.parseColor("#ed145b"))
                    .withShadow()
                    .withAnimationType(ToolTip.AnimationType.FROM_TOP);
            myToolTipView2 = toolTipRelativeLayout.showToolTipForView(toolTip2, findViewById(R.id.question2));
        }

        if (instruction3 != null) {
            ToolTip toolTip3 = new ToolTip()
                    .withTextColor(Color.WHITE)
                    .withText(instruction3)
                    .withColor(Color.parseColor("#ed145b"))
                    .withShadow()
                    .withAnimationType(ToolTip.AnimationType.FROM_TOP);
            myToolTipView3 = toolTipRelativeLayout.showToolTipForView(toolTip3, findViewById(R.id.question3));
        }
    }

    @Override
    public void onClick(View v) {
        // Every case follows the same steps with its own index: stop the time bar, compare that
        // button's shuffle entry with the stored answer, then either score and start the next
        // round or end the game.
        switch (v.getId()) {
            case R.id.btnChoice1:

                // The time bar's animation is stopped in three ways before the answer is checked;
                // startGame restarts it from zero for the next round.
                animateHorizontalProgressBar.clearAnimation();
                animateHorizontalProgressBar.cancelAnimation();
                animateHorizontalProgressBar.animate().cancel();


                // The check is plain string equality, so any button whose label equals the answer
                // counts as correct, including duplicates of it.
                if(StroopEffectApplication.getInstance().getAnswer().equals(shuffle.get(0))) {
                    // The score held by the application goes up by one and is then read back.
                    StroopEffectApplication.getInstance().incrementScore();
                    txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));
                    saveScore(StroopEffectApplication.getInstance().getScore());
                    startGame();
                } else {
                    gameOver("Wrong Answer.");

                }
                // Runs after either branch, so the high score is compared once more even after a
                // wrong answer.
                saveScore(StroopEffectApplication.getInstance().getScore());
                break;

            case R.id.btnChoice2:

                animateHorizontalProgressBar.clearAnimation();
                animateHorizontalProgressBar.cancelAnimation();
                animateHorizontalProgressBar.animate().cancel();

                if(StroopEffectApplication.getInstance().getAnswer().equals(shuffle.get(1))) {
                    StroopEffectApplication.getInstance().incrementScore();
                    txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));
                    saveScore(StroopEffectApplication.getInstance().getScore());
                    startGame();
                } else {
                    gameOver("Wrong Answer.");

                }
                saveScore(StroopEffectApplication.getInstance().getScore());
                break;

            case R.id.btnChoice3:

                animateHorizontalProgressBar.clearAnimation();
                animateHorizontalProgressBar.cancelAnimation();
                animateHorizontalProgressBar.animate().cancel();

                if(StroopEffectApplication.getInstance().getAnswer().equals(shuffle.get(2))) {
                    StroopEffectApplication.getInstance().incrementScore();
                    txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));
                    saveScore(StroopEffectApplication.getInstance().getScore());
                    startGame();
                } else {
                    gameOver("Wrong Answer.");

                }
                saveScore(StroopEffectApplication.getInstance().getScore());
                break;

            case R.id.btnChoice4:
                animateHorizontalProgressBar.clearAnimation();
                animateHorizontalProgressBar.cancelAnimation();
                animateHorizontalProgressBar.animate().cancel();

                if(StroopEffectApplication.getInstance().getAnswer().equals(shuffle.get(3))) {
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

    /**
     * Chooses what follows a correct answer from the shared level and score. Level 5 leaves for
     * FloatingCirclesGameActivity at exactly 100 points and level 6 at exactly 150. Every other
     * level leaves whenever the score is a multiple of ten, for example at 20 but not at 23.
     * Leaving starts that activity with a fade and finishes this one; otherwise a new round is set
     * up.
     */
    public void startGame(){

        switch(StroopEffectApplication.getInstance().getLevel()){
            // In level 5 the time bar is neither reset nor given a listener here, so this branch
            // starts no time limit for the round.
            case 5: //if level 5
                if(StroopEffectApplication.getInstance().getScore() == 100) {
                    //add bubbles and hopes
                    Intent i = new Intent(this, FloatingCirclesGameActivity.class);
                    startActivity(i);
                    this.overridePendingTransition(R.anim.fade_in,
                            R.anim.fade_out);
                    finish();
                } else {
                    setQuestions();
                }
                break;
            case 6: //if level 6
                if(StroopEffectApplication.getInstance().getScore() == 150) {
                    //add bubbles and hopes
                    Intent i = new Intent(this, FloatingCirclesGameActivity.class);
                    startActivity(i);
                    this.overridePendingTransition(R.anim.fade_in,
                            R.anim.fade_out);
                    finish();
                } else {
                    // The listener ends the game only when the animation finishes with the bar at
                    // its maximum.
                    animateHorizontalProgressBar.setAnimateProgressListener(new AnimateHorizontalProgressBar.AnimateProgressListener() {
                        @Override
                        public void onAnimationStart(int currentValue, int maximumValue) {

                        }

                        @Override
                        public void onAnimationEnd(int currentValue, int maximumValue) {
                            if (currentValue == maximumValue) {
                                gameOver("Your time is over!");
                            }
                        }
                    });
                    setQuestions();
                    // Progress is reset to 0 and then animated up to the maximum of 8000 over 8000
                    // ms, giving the player eight seconds; reaching 8000 triggers the listener
                    // above.
                    animateHorizontalProgressBar.setProgress(0);
                    animateHorizontalProgressBar.setMax(8000);
                    animateHorizontalProgressBar.setAnimDuration(8000);
                    animateHorizontalProgressBar.setProgressWithAnim(8000);
                }
                break;
            default:
                // Any multiple of ten passes this test, including a score of 0.
                if(StroopEffectApplication.getInstance().getScore() % 10 == 0) {
                    //game with hopes and bubbles
                    Intent i = new Intent(this, FloatingCirclesGameActivity.class);
                    startActivity(i);
                    this.overridePendingTransition(R.anim.fade_in,
                            R.anim.fade_out);
                    finish();
                    break;
                } else {
                    animateHorizontalProgressBar.setAnimateProgressListener(new AnimateHorizontalProgressBar.AnimateProgressListener() {
                        @Override
                        public void onAnimationStart(int currentValue, int maximumValue) {

                        }

                        @Override
                        public void onAnimationEnd(int currentValue, int maximumValue) {
                            if (currentValue == maximumValue) {
                                gameOver("Your time is over!");
                            }
                        }
                    });
                    setQuestions();
                    animateHorizontalProgressBar.setProgress(0);
                    animateHorizontalProgressBar.setMax(8000);
                    animateHorizontalProgressBar.setAnimDuration(8000);
                    animateHorizontalProgressBar.setProgressWithAnim(8000);
                    break;
                }
        }
    }


    /**
     * The three generators must run first because they fill the shared instance that hardGame
     * reads. Both lists are recreated here so labels from the previous round do not carry over.
     */
    public void setQuestions(){
        generateWordOrColor();
        generateQuestionWord();
        setResources();
        shuffle = new ArrayList<String>();
        tmpShuffle = new ArrayList<String>();
        hardGame();

    }
    /**
     * Picks Word or Color independently for each of the three positions. Each chosen name is
     * turned into a string resource id and back into its entry name, so the stored value is the
     * name itself, and a missing resource throws instead.
     */
    public void generateWordOrColor(){
        String[] instructions = {"Word", "Color"};

        int first = getResources().getIdentifier(instructions[new Random().nextInt(instructions.length)],"string", getPackageName());

        StroopEffectApplication.getInstance().setInstructionFirstWord(getResources().getResourceEntryName(first));

        String[] instructions2 = {"Color", "Word"};

        int second = getResources().getIdentifier(instructions2[new Random().nextInt(instructions2.length)],"string", getPackageName());

        StroopEffectApplication.getInstance().setInstructionSecondWord(getResources().getResourceEntryName(second));

        // Each name is listed twice, which keeps the odds at one half, as for the first two
        // positions.
        String[] instructions3 = {"Color", "Word","Color", "Word"};
        int third = getResources().getIdentifier(instructions3[new Random().nextInt(instructions3.length)],"string", getPackageName());
        StroopEffectApplication.getInstance().setInstructionThirdWord(getResources().getResourceEntryName(third));


    }

    /**
     * Picks an ink color for each word independently, with repeats allowed. The integer stored in
     * the color resource becomes the text color, and the resource's entry name becomes the color
     * name used in answers.
     */
    public void setResources(){
        int firstColor = getResources().getIdentifier(strs[new Random().nextInt(strs.length)], "color", getPackageName());
        StroopEffectApplication.getInstance().setFirstColorId(getResources().getInteger(firstColor));
        StroopEffectApplication.getInstance().setFirstColorResourceName(getResources().getResourceEntryName(firstColor));

        int secondColor = getResources().getIdentifier(strs[new Random().nextInt(strs.length)], "color", getPackageName());
        StroopEffectApplication.getInstance().setSecondColorId(getResources().getInteger(secondColor));
        StroopEffectApplication.getInstance().setSecondColorResourceName(getResources().getResourceEntryName(secondColor));

        int thirdColor = getResources().getIdentifier(strs[new Random().nextInt(strs.length)], "color", getPackageName());
        StroopEffectApplication.getInstance().setThirdColorId(getResources().getInteger(thirdColor));
        StroopEffectApplication.getInstance().setThirdColorResourceName(getResources().getResourceEntryName(thirdColor));

    }

    /**
     * Picks the three shown words from the same names, independently of the ink colors, so a word
     * may match its own ink.
     */
    public void generateQuestionWord(){

        int words = getResources().getIdentifier(strs[new Random().nextInt(strs.length)], "color", getPackageName());
        StroopEffectApplication.getInstance().setQuestionFirstWord(getResources().getResourceEntryName(words));

        int words2 = getResources().getIdentifier(strs[new Random().nextInt(strs.length)], "color", getPackageName());
        StroopEffectApplication.getInstance().setQuestionSecondWord(getResources().getResourceEntryName(words2));
        int words3 = getResources().getIdentifier(strs[new Random().nextInt(strs.length)], "color", getPackageName());
        StroopEffectApplication.getInstance().setQuestionThirdWord(getResources().getResourceEntryName(words3));
    }



    /**
     * Shows the round and builds its answer and choices from the values the generators stored.
     * Example: with instructions Word, Color, Word, words Red, Blue, Green and inks Yellow, Pink,
     * Black, the answer is "Red Pink Green": the first and third words are read, and the second
     * word's ink is named.
     */
    public void hardGame(){

        addToolTipView(StroopEffectApplication.getInstance().getInstructionFirstWord(), StroopEffectApplication.getInstance().getInstructionSecondWord(), StroopEffectApplication.getInstance().getInstructionThirdWord());

        txtQuestion1.setTextColor(StroopEffectApplication.getInstance().getFirstColorId());
        txtQuestion1.animateText(StroopEffectApplication.getInstance().getQuestionFirstWord());

        txtQuestion2.setTextColor(StroopEffectApplication.getInstance().getSecondColorId());
        txtQuestion2.animateText(StroopEffectApplication.getInstance().getQuestionSecondWord());

        txtQuestion3.setTextColor(StroopEffectApplication.getInstance().getThirdColorId());
        txtQuestion3.animateText(StroopEffectApplication.getInstance().getQuestionThirdWord());

        // The eight blocks cover every Word/Color combination. Since each instruction is one of
        // those two names, exactly one block sets the answer.
        if(StroopEffectApplication.getInstance().getInstructionFirstWord().equals("Word") && StroopEffectApplication.getInstance().getInstructionSecondWord().equals("Word") && StroopEffectApplication.getInstance().getInstructionThirdWord().equals("Word")) {

            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getQuestionFirstWord() + " " + StroopEffectApplication.getInstance().getQuestionSecondWord() + " " + StroopEffectApplication.getInstance().getQuestionThirdWord() );
        }
        if(StroopEffectApplication.getInstance().getInstructionFirstWord().equals("Word") && StroopEffectApplication.getInstance().getInstructionSecondWord().equals("Color") && StroopEffectApplication.getInstance().getInstructionThirdWord().equals("Word")) {

            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getQuestionFirstWord() + " " + StroopEffectApplication.getInstance().getSecondColorResourceName()+ " " +StroopEffectApplication.getInstance().getQuestionThirdWord() );
        }
        if(StroopEffectApplication.getInstance().getInstructionFirstWord().equals("Word") && StroopEffectApplication.getInstance().getInstructionSecondWord().equals("Color") && StroopEffectApplication.getInstance().getInstructionThirdWord().equals("Color")) {

            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getQuestionFirstWord() + " " + StroopEffectApplication.getInstance().getSecondColorResourceName()+ " " +StroopEffectApplication.getInstance().getThirdColorResourceName() );
        }
        if(StroopEffectApplication.getInstance().getInstructionFirstWord().equals("Word") && StroopEffectApplication.getInstance().getInstructionSecondWord().equals("Word") && StroopEffectApplication.getInstance().getInstructionThirdWord().equals("Color")) {

            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getQuestionFirstWord() + " " + StroopEffectApplication.getInstance().getQuestionSecondWord()+ " " +StroopEffectApplication.getInstance().getThirdColorResourceName() );
        }
        if(StroopEffectApplication.getInstance().getInstructionFirstWord().equals("Color") && StroopEffectApplication.getInstance().getInstructionSecondWord().equals("Word") && StroopEffectApplication.getInstance().getInstructionThirdWord().equals("Word")) {

            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getFirstColorResourceName() + " " + StroopEffectApplication.getInstance().getQuestionSecondWord()+ " " +StroopEffectApplication.getInstance().getQuestionThirdWord() );
        }
        if(StroopEffectApplication.getInstance().getInstructionFirstWord().equals("Color") && StroopEffectApplication.getInstance().getInstructionSecondWord().equals("Word") && StroopEffectApplication.getInstance().getInstructionThirdWord().equals("Color")) {

            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getFirstColorResourceName() + " " + StroopEffectApplication.getInstance().getQuestionSecondWord()+ " " +StroopEffectApplication.getInstance().getThirdColorResourceName() );
        }
        if(StroopEffectApplication.getInstance().getInstructionFirstWord().equals("Color") && StroopEffectApplication.getInstance().getInstructionSecondWord().equals("Color") && StroopEffectApplication.getInstance().getInstructionThirdWord().equals("Word")) {

            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getFirstColorResourceName() + " " + StroopEffectApplication.getInstance().getSecondColorResourceName()+ " " +StroopEffectApplication.getInstance().getQuestionThirdWord() );
        }
        if(StroopEffectApplication.getInstance().getInstructionFirstWord().equals("Color") && StroopEffectApplication.getInstance().getInstructionSecondWord().equals("Color") && StroopEffectApplication.getInstance().getInstructionThirdWord().equals("Color")) {

            StroopEffectApplication.getInstance().setAnswer(StroopEffectApplication.getInstance().getFirstColorResourceName() + " " + StroopEffectApplication.getInstance().getSecondColorResourceName()+ " " +StroopEffectApplication.getInstance().getThirdColorResourceName() );
        }



        // These are the same eight combinations in the same order as the blocks above, so one of
        // them always equals the answer; when a word matches its own ink, more than one can.
        tmpShuffle.add(StroopEffectApplication.getInstance().getQuestionFirstWord() + " " + StroopEffectApplication.getInstance().getQuestionSecondWord() + " " + StroopEffectApplication.getInstance().getQuestionThirdWord());
        tmpShuffle.add(StroopEffectApplication.getInstance().getQuestionFirstWord() + " " + StroopEffectApplication.getInstance().getSecondColorResourceName()+ " " +StroopEffectApplication.getInstance().getQuestionThirdWord());
        tmpShuffle.add(StroopEffectApplication.getInstance().getQuestionFirstWord() + " " + StroopEffectApplication.getInstance().getSecondColorResourceName()+ " " +StroopEffectApplication.getInstance().getThirdColorResourceName());
        tmpShuffle.add(StroopEffectApplication.getInstance().getQuestionFirstWord() + " " + StroopEffectApplication.getInstance().getQuestionSecondWord()+ " " +StroopEffectApplication.getInstance().getThirdColorResourceName());

        tmpShuffle.add(StroopEffectApplication.getInstance().getFirstColorResourceName() + " " + StroopEffectApplication.getInstance().getQuestionSecondWord()+ " " +StroopEffectApplication.getInstance().getQuestionThirdWord());
        tmpShuffle.add(StroopEffectApplication.getInstance().getFirstColorResourceName() + " " + StroopEffectApplication.getInstance().getQuestionSecondWord()+ " " +StroopEffectApplication.getInstance().getThirdColorResourceName());
        tmpShuffle.add(StroopEffectApplication.getInstance().getFirstColorResourceName() + " " + StroopEffectApplication.getInstance().getSecondColorResourceName()+ " " +StroopEffectApplication.getInstance().getQuestionThirdWord());
        tmpShuffle.add(StroopEffectApplication.getInstance().getFirstColorResourceName() + " " + StroopEffectApplication.getInstance().getSecondColorResourceName()+ " " +StroopEffectApplication.getInstance().getThirdColorResourceName());
        Collections.shuffle(tmpShuffle);
        // The answer goes in first so it is always one of the four choices. Entries equal to it
        // are then skipped, so the answer text is repeated only when nothing else is left.
        shuffle.add(StroopEffectApplication.getInstance().getAnswer());
        int counter = 1;
        // Only the first three entries that differ from the answer are taken. They are not
        // compared with each other, so two wrong choices can share a label.
        for(int i = 0; i < tmpShuffle.size(); i++) {
            if (counter < 4) {
                if (!tmpShuffle.get(i).equals(StroopEffectApplication.getInstance().getAnswer())) {
                    shuffle.add(tmpShuffle.get(i));
                    counter++;
                }
            }
        }
        // Example: if all three words match their inks, all eight entries equal the answer, none
        // are taken, and all four buttons show the answer.
        while (shuffle.size() < 4) {
            shuffle.add(StroopEffectApplication.getInstance().getAnswer());
        }

        // A second shuffle moves the answer away from index 0; onClick then finds it through the
        // button's index.
        Collections.shuffle(shuffle);

        btnChoice1.setText(shuffle.get(0));
        btnChoice2.setText(shuffle.get(1));
        btnChoice3.setText(shuffle.get(2));
        btnChoice4.setText(shuffle.get(3));
    }


    /**
     * Ends the game: submits a positive score to the leaderboard when a client exists, then shows
     * a dialog whose two buttons both reset the shared score to 0 and the level to 1.
     */
    public void gameOver(String message){

        if(StroopEffectApplication.getInstance().getScore() > 0) {
            if (StroopEffectApplication.getInstance().getLeaderboardsClient() != null) {
                StroopEffectApplication.getInstance().getLeaderboardsClient().submitScore(getString(R.string.LEADERBAORD_HIGH_SCORE_ID), StroopEffectApplication.getInstance().getScore());
            }
        }

        // Play Again opens SingleQuestionActivity, releases the rewarded ad if one exists, and
        // closes this activity.
        sweetAlertDialog =  new SweetAlertDialog(TripleQuestionActivity.this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(message)
                .setCancelText("Share")
                .setConfirmText("Play Again?")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));
                        StroopEffectApplication.getInstance().incrementScore();
                        StroopEffectApplication.getInstance().score = 0;
                        StroopEffectApplication.getInstance().level = 1;
                        animateHorizontalProgressBar.setProgress(animateHorizontalProgressBar.getMax());
                        sDialog.cancel();

                        Intent intent = new Intent(getApplicationContext(), SingleQuestionActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        if (mAd != null) {
                            mAd.destroy(TripleQuestionActivity.this);
                        }
                        finish();

                    }
                });

        // Marks that no reward video has been earned for this game over; the reward callbacks set
        // the flag to true.
        StroopEffectApplication.getInstance().setIsRewardVideo(false);

        sweetAlertDialog.setCancelText("Share");
        // Share opens a chooser for the application's share intent, shows a score of 0, resets the
        // score and level like Play Again, and closes this activity without starting another one.
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                startActivity(Intent.createChooser(StroopEffectApplication.getInstance().shareDeepLink(), "Send to"));
                txtScore.setText(String.valueOf(0));
                StroopEffectApplication.getInstance().incrementScore();
                StroopEffectApplication.getInstance().score = 0;
                StroopEffectApplication.getInstance().level = 1;
                animateHorizontalProgressBar.setProgress(animateHorizontalProgressBar.getMax());
                sDialog.cancel();
                finish();


            }
        })
        ;
        sweetAlertDialog.show();

        // An interstitial is shown only when one has loaded and the shared game count is even, for
        // example at a count of 4 but not 3; after it is shown, the count is set back to zero.
        if (mInterstitialAd.isLoaded()) {
            if(StroopEffectApplication.getInstance().getCountGame() % 2 == 0) {
                mInterstitialAd.show();
                StroopEffectApplication.getInstance().setCountGameToZero();
            }
        }
    }

    /**
     * Writes to TinyDB and the label only when the score beats the stored best. For a stored 12, a
     * score of 13 is saved and a score of 12 is not.
     */
    public void saveScore(int score){
        int highScore = tinyDB.getInt("HighScore");
        if(highScore < score) {
            tinyDB.putInt("HighScore", score);
            txtHighScore.setText("HIGH SCORE: "+String.valueOf(score));
        }
    }

    /**
     * The ad object is always created, but a unit id is set and a load requested only while ads
     * are enabled. With ads removed, no ad is requested and gameOver has nothing loaded to show.
     */
    private void setInterstitialAd(){
        mInterstitialAd = new InterstitialAd(TripleQuestionActivity.this);

        if(!tinyDB.getBoolean("isRemoveAds")) {
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

    }

    /**
     * Registers this activity for the rewarded ad's callbacks and requests an ad, but only while
     * ads are enabled; otherwise mAd keeps its previous value.
     */
    private void setLoadRewardedVideoAd(){
        if(!tinyDB.getBoolean("isRemoveAds")) {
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

    /**
     * After a reward, the dialog is only closed, keeping the score and this activity; without one,
     * the player is sent back through playAgain.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if(isRewarded){
            if(sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                sweetAlertDialog.cancel();
            }
        } else {
            playAgain();
        }
    }

    /**
     * Records the reward and, if the game-over dialog is open, flags the reward video in the
     * shared instance and closes the dialog.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        isRewarded = true;
        if(sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            StroopEffectApplication.getInstance().setIsRewardVideo(true);
            sweetAlertDialog.cancel();
        }
    }

    /**
     * Leaving the app from the ad is treated as no reward, and the game restarts from the first
     * level.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
        playAgain();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Handled the same way as onRewarded.
     */
    @Override
    public void onRewardedVideoCompleted() {


        isRewarded = true;

        if(sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            StroopEffectApplication.getInstance().setIsRewardVideo(true);
            sweetAlertDialog.cancel();
        }
    }

    /**
     * Performs the same reset as the dialog's Play Again button. It cancels sweetAlertDialog and
     * destroys mAd without null checks, so it expects both to exist. Its callers are rewarded-ad
     * callbacks, which can only arrive after mAd was set and registered.
     */
    public void playAgain(){


        txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));
        StroopEffectApplication.getInstance().incrementScore();
        StroopEffectApplication.getInstance().score = 0;
        StroopEffectApplication.getInstance().level = 1;
        animateHorizontalProgressBar.setProgress(animateHorizontalProgressBar.getMax());
        sweetAlertDialog.cancel();

        Intent intent = new Intent(getApplicationContext(), SingleQuestionActivity.class);
        startActivity(intent) ;
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        mAd.destroy(this);
        finish();

    }

    /**
     * The rewarded ad, if any, is resumed, paused and destroyed together with the activity: before
     * super in onResume and onPause, and before super in onDestroy.
     */
    @Override
    public void onResume() {
        if(mAd != null) {
            mAd.resume(this);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if(mAd != null) {
            mAd.pause(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if(mAd != null) {
            mAd.destroy(this);
        }
        super.onDestroy();
    }
}
