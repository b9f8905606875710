/*
 * Runs one round of a timing game in which four colored circles float on a progress bar and a tap
 * anywhere freezes them. On create it shuffles the four color names, writes a level-dependent
 * instruction, shows the score and stored high score, loads a banner ad and, after 1.5 seconds,
 * starts listening for taps. Each tap goes to pause, which freezes the drawable and tests whether
 * the first circle stopped near the horizontal center. Then, usually after one second, it either
 * raises the shared level and opens the next question screen or calls restart to set the circles
 * moving again. The fields isStop, isCenter, correctStopTarget and pickColors carry state between
 * taps on one screen.
 */
package tjay.stroop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jpardogo.android.googleprogressbar.library.ChromeFloatingCirclesDrawable;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tjay.stroop.tinyDB.TinyDB;

public class FloatingCirclesGameActivity extends Activity {
    RelativeLayout mainView;
    TinyDB tinyDB;
    TextView txtScore, txtHighScore, txtQuestion;
    ChromeFloatingCirclesDrawable chromeFloatingCirclesDrawable;
    ProgressBar mProgressBar;
    AdView mAdView;
    String selectedQuestionProgress;
    /**
     * One static span instance shared by every instance of this screen, used to strike out the
     * second named color in level 4.
     */
    private static final StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
    private Handler mHandler = new Handler();
    /**
     * True from a tap until restart runs, so further taps are ignored while a stop is being
     * judged.
     */
    private boolean isStop = false;
    /**
     * Set by pause when the first circle stopped within range; the delayed checks read it and most
     * branches clear it again.
     */
    private boolean isCenter = false;
    /**
     * Arrays.asList gives a fixed-size list over an array: shuffle and set work, but add or remove
     * would throw. Indexes 0 and 1 are the colors named in the instruction.
     */
    List<String> pickColors = Arrays.asList("RED", "GREEN", "YELLOW", "BLUE");
    /**
     * Counts successful stops on this screen and starts at 0 for each new activity instance;
     * levels 2 and 4 need two.
     */
    int correctStopTarget = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.chrome_floating_circles_activity);
        mainView = findViewById(R.id.mainView);
        tinyDB = new TinyDB(getApplicationContext());
        chromeFloatingCirclesDrawable = new ChromeFloatingCirclesDrawable(getResources().getIntArray(R.array.google_colors));
        // Copies the shared level into a static field of the drawable class, so it applies to
        // every instance of that drawable.
        ChromeFloatingCirclesDrawable.GAME_LEVEL = StroopEffectApplication.getInstance().getLevel();
        // Shuffling before instruction() runs makes the named target colors differ from round to
        // round.
        Collections.shuffle(pickColors);
        txtScore = findViewById(R.id.txtScore);
        txtScore.setText(String.valueOf(StroopEffectApplication.getInstance().getScore()));

        txtHighScore = findViewById(R.id.txtHighScore);
        txtHighScore.setText("HIGH SCORE: " + String.valueOf(tinyDB.getInt("HighScore")));

        txtQuestion = findViewById(R.id.question);
        instruction();

        mProgressBar = findViewById(R.id.google_progress);
        mProgressBar.setIndeterminateDrawable(chromeFloatingCirclesDrawable);
        // Picks a random state in the drawable as each round starts; restart repeats this for
        // later rounds.
        selectedQuestionProgress = chromeFloatingCirclesDrawable.randomProgressStates().name();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The Handler is created on the main thread, so the listener is attached on the UI thread.
        // Until 1500 ms pass, taps on mainView do nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isStop) {
                            pause();
                        }
                    }
                });
            }
        }, 1500);
    }

    /**
     * The instruction text depends on the level. For levels 3 and up, the color spans use offsets
     * that assume this exact wording, so any change to the sentence text must also change the span
     * indexes.
     */
    public void instruction() {
        switch (StroopEffectApplication.getInstance().getLevel()) {
            case 1:
                txtQuestion.setText("Align all the circles to move to the next level.");
                break;
            case 2:
                txtQuestion.setText("Align all the circles TWICE.");
                break;
            case 3:
                // The prefix "Align the " is 10 characters, so the first color starts at index 10.
                // " or " adds 4 more. With RED first, RED covers 10 to 13 and the second color
                // starts at 17.
                txtQuestion.setText("Align the " + pickColors.get(0) + " or " + pickColors.get(1) + " circle at the center top.", TextView.BufferType.SPANNABLE);
                ((Spannable) txtQuestion.getText()).setSpan(new ForegroundColorSpan(Color.parseColor(pickColors.get(0))), 10, pickColors.get(0).length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((Spannable) txtQuestion.getText()).setSpan(new ForegroundColorSpan(Color.parseColor(pickColors.get(1))), pickColors.get(0).length() + 10 + 4, (pickColors.get(0).length() + 10 + 4) + pickColors.get(1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            // " and " is 5 characters, one more than " or ". With BLUE first, BLUE covers 10 to 14
            // and the second color starts at 19.
            case 4:
                txtQuestion.setText("Align the " + pickColors.get(0) + " and " + pickColors.get(1) + " circle at the center top.", TextView.BufferType.SPANNABLE);
                ((Spannable) txtQuestion.getText()).setSpan(new ForegroundColorSpan(Color.parseColor(pickColors.get(0))), 10, pickColors.get(0).length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((Spannable) txtQuestion.getText()).setSpan(new ForegroundColorSpan(Color.parseColor(pickColors.get(1))), pickColors.get(0).length() + 10 + 5, (pickColors.get(0).length() + 10 + 5) + pickColors.get(1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            // Level 5 and higher name only one color, pickColors.get(0), which the default branch
            // of pause checks.
            default:
                txtQuestion.setText("Align the " + pickColors.get(0) + " circle at the center top.", TextView.BufferType.SPANNABLE);
                ((Spannable) txtQuestion.getText()).setSpan(new ForegroundColorSpan(Color.parseColor(pickColors.get(0))), 10, pickColors.get(0).length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
    }

    /**
     * Freezes the circles and saves their points, then judges the stop for the current level. Only
     * the first circle's x position decides whether the stop counts as centered.
     */
    public void pause() {
        isStop = true;
        chromeFloatingCirclesDrawable.storeCurrentPoints(true);
        // Tolerance factor around the horizontal center, chosen by drawable size
        double minus;
        // Picks the tolerance factor from the drawable's center x. For example, a center x of 900
        // gives 0.3, and a center x of 540 fails this test and gives 0.015.
        if (chromeFloatingCirclesDrawable.getBounds().centerX() >= 800 && chromeFloatingCirclesDrawable.getBounds().centerX() >= 600
                && chromeFloatingCirclesDrawable.getBounds().centerX() >= 500 && chromeFloatingCirclesDrawable.getBounds().centerX() >= 400) {
            if (chromeFloatingCirclesDrawable.getBounds().centerX() < 300) {
                minus = 0.02;
            } else if (chromeFloatingCirclesDrawable.getBounds().centerX() < 200) {
                minus = 0.025;
            } else {
                minus = 0.3;
            }
        } else {
            minus = 0.015;
        }
        // Half-width of the accepted band, in the same units as centerX. With center x 540 and
        // factor 0.015 it is 8.1, so the first circle must stop strictly between 531.9 and 548.1.
        double targetValue = chromeFloatingCirclesDrawable.getBounds().centerX() * minus;
        // Snap all circles to the center when the first one stopped close enough to it
        if (chromeFloatingCirclesDrawable.mArrowPoints[0].x > chromeFloatingCirclesDrawable.getBounds().centerX() - targetValue && chromeFloatingCirclesDrawable.mArrowPoints[0].x < chromeFloatingCirclesDrawable.getBounds().centerX() + targetValue) {
            // Moves all four circles onto one shared point so the player sees them aligned.
            chromeFloatingCirclesDrawable.mArrowPoints[0].set(chromeFloatingCirclesDrawable.getBounds().centerX(), chromeFloatingCirclesDrawable.getBounds().centerX());
            chromeFloatingCirclesDrawable.mArrowPoints[1].set(chromeFloatingCirclesDrawable.getBounds().centerX(), chromeFloatingCirclesDrawable.getBounds().centerX());
            chromeFloatingCirclesDrawable.mArrowPoints[2].set(chromeFloatingCirclesDrawable.getBounds().centerX(), chromeFloatingCirclesDrawable.getBounds().centerX());
            chromeFloatingCirclesDrawable.mArrowPoints[3].set(chromeFloatingCirclesDrawable.getBounds().centerX(), chromeFloatingCirclesDrawable.getBounds().centerX());
            isCenter = true;
        }
        switch (StroopEffectApplication.getInstance().getLevel()) {
            case 1:
                // The one-second delay keeps the frozen circles on screen before the result is
                // applied.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isCenter) {
                            correctStopTarget++;
                            // At level 1 a single centered stop is enough: the level becomes 2 and
                            // SingleQuestionActivity replaces this screen.
                            if (correctStopTarget == 1) {
                                StroopEffectApplication.getInstance().setLevel(2);
                                Intent intent = new Intent(getApplicationContext(), SingleQuestionActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.floating_circle_fade_in, R.anim.floating_circle_fade_out);
                                finish();
                            } else {
                                restart();
                            }
                        } else {
                            restart();
                        }
                    }
                }, 1000);
                break;
            case 2:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isCenter) {
                            // After a good stop the hint changes and isCenter is cleared, so the
                            // next tap must earn its own centered result.
                            txtQuestion.setText("Align all the circles ONCE more.");
                            correctStopTarget++;
                            isCenter = false;
                            // The second good stop on this screen moves to level 3 and opens
                            // DoubleQuestionActivity.
                            if (correctStopTarget == 2) {
                                StroopEffectApplication.getInstance().setLevel(3);
                                Intent intent = new Intent(getApplicationContext(), DoubleQuestionActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.floating_circle_fade_in, R.anim.floating_circle_fade_out);
                                finish();
                            } else {
                                restart();
                            }
                        } else {
                            restart();
                        }
                    }
                }, 1000);
                break;
            case 3:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Level 3 accepts either named color. The drawable's current state, as
                        // text, must exactly equal the color name, such as "RED", and the circles
                        // must also be centered.
                        if (isCenter && chromeFloatingCirclesDrawable.currentProgressStates.toString().equals(pickColors.get(0))) {
                            isCenter = false;
                            StroopEffectApplication.getInstance().setLevel(4);
                            Intent intent = new Intent(getApplicationContext(), DoubleQuestionActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.floating_circle_fade_in, R.anim.floating_circle_fade_out);
                            finish();
                        } else if (isCenter && chromeFloatingCirclesDrawable.currentProgressStates.toString().equals(pickColors.get(1))) {
                            isCenter = false;
                            StroopEffectApplication.getInstance().setLevel(4);
                            Intent intent = new Intent(getApplicationContext(), DoubleQuestionActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.floating_circle_fade_in, R.anim.floating_circle_fade_out);
                            finish();
                        } else {
                            isCenter = false;
                            restart();
                        }
                    }
                }, 1000);
                break;
            case 4:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Strikes out the first named color by finding its text in the question.
                        // Because it uses indexOf, the strike lands on the first place that word
                        // appears.
                        if (isCenter && chromeFloatingCirclesDrawable.currentProgressStates.toString().equals(pickColors.get(0))) {
                            ((Spannable) txtQuestion.getText()).setSpan(new StrikethroughSpan(), txtQuestion.getText().toString().indexOf(pickColors.get(0)), txtQuestion.getText().toString().indexOf(pickColors.get(0)) + pickColors.get(0).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            correctStopTarget++;
                            isCenter = false;
                            // Overwrites the matched slot with the other color, so the next stop
                            // is only accepted for the color not yet struck.
                            pickColors.set(0, pickColors.get(1));
                            if (correctStopTarget == 2) {
                                StroopEffectApplication.getInstance().setLevel(5);
                                Intent intent = new Intent(getApplicationContext(), TripleQuestionActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.floating_circle_fade_in, R.anim.floating_circle_fade_out);
                                finish();
                            } else {
                                restart();
                            }
                        } else if (isCenter && chromeFloatingCirclesDrawable.currentProgressStates.toString().equals(pickColors.get(1))) {
                            ((Spannable) txtQuestion.getText()).setSpan(STRIKE_THROUGH_SPAN, pickColors.get(0).length() + 10 + 5, (pickColors.get(0).length() + 10 + 5) + pickColors.get(1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            correctStopTarget++;
                            isCenter = false;
                            // Same swap for a match on the second color: both slots then hold the
                            // first color, which is the one still to be hit.
                            pickColors.set(1, pickColors.get(0));
                            // Two good stops in level 4, in either order, move to level 5 and open
                            // TripleQuestionActivity.
                            if (correctStopTarget == 2) {
                                StroopEffectApplication.getInstance().setLevel(5);
                                Intent intent = new Intent(getApplicationContext(), TripleQuestionActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.floating_circle_fade_in, R.anim.floating_circle_fade_out);
                                finish();
                            } else {
                                restart();
                            }
                        } else {
                            isCenter = false;
                            restart();
                        }
                    }
                }, 1000);
                break;
            // Unlike the other levels, this branch is judged at once, with no delay. Only
            // pickColors.get(0) counts, and each success raises the level by one and opens
            // TripleQuestionActivity again.
            default:
                if (isCenter && chromeFloatingCirclesDrawable.currentProgressStates.toString().equals(pickColors.get(0))) {
                    isCenter = false;
                    StroopEffectApplication.getInstance().setLevel(StroopEffectApplication.getInstance().getLevel() + 1);
                    Intent intent = new Intent(getApplicationContext(), TripleQuestionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.floating_circle_fade_in, R.anim.floating_circle_fade_out);
                    finish();
                } else {
                    isCenter = false;
                    restart();
                }
        }
    }

    /**
     * Starts a new round on the same screen and keeps correctStopTarget and pickColors, so
     * progress within a level carries over.
     */
    private void restart() {
        selectedQuestionProgress = chromeFloatingCirclesDrawable.randomProgressStates().name();
        // Passing false to storeCurrentPoints, after pause passed true, lets the drawable move its
        // circles again; circleposition then sets where they restart.
        chromeFloatingCirclesDrawable.storeCurrentPoints(false);
        chromeFloatingCirclesDrawable.circleposition();
        // Cleared last, so the tap listener only accepts a new stop after the circles are moving
        // again.
        isStop = false;
    }
}
