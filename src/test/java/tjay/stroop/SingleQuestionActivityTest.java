/*
 * Plays the one-word screen started from the launcher. Tests check the first question and its two
 * choices, scoring and the wrong-answer dialog, and the level-two countdown. They also check the
 * choices offered after a loss, the stored high score, ads switched by a stored flag, leaderboard
 * submission, the colour hint's wording and the interstitial game count. Answers are found by the
 * game's rule through Player, and score, level and counters live on the shared application, which
 * each test sets before launching or reads afterwards.
 */
package tjay.stroop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.LeaderboardsClient;
import com.nhaarman.supertooltips.ToolTipView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SingleQuestionActivityTest {

    /**
     * With right true, returns the button whose text equals the rule's answer; with false, the
     * first whose text differs. Either way the result is null when no button fits, as when both
     * choices show the answer.
     */
    static Button answer(SingleQuestionActivity game, boolean right) {
        String answer = Player.answer(game, R.id.question, game.myToolTipView);
        return Player.button(new Button[]{game.btnChoice1, game.btnChoice2}, answer, right);
    }

    /**
     * Gives a wrong answer, asking new questions while both choices are right.
     */
    static void lose(SingleQuestionActivity game) {
        Button wrong;
        // A word printed in its own ink puts the answer on both buttons, so new questions are
        // asked until one button is wrong.
        while ((wrong = answer(game, false)) == null) {
            game.setQuestions();
        }
        wrong.performClick();
    }

    static void click(SingleQuestionActivity game, int button) {
        // Clicks a button of the open dialog, then waits a second so its action, and any screen it
        // starts, takes effect.
        game.sweetAlertDialog.findViewById(button).performClick();
        Player.wait(1000);
    }

    @Test
    public void startsFromTheLauncherWithTheFirstQuestion() throws Exception {
        SingleQuestionActivity game = (SingleQuestionActivity) Player.launch();
        TextView question = game.findViewById(R.id.question);
        String instruction = Player.text(game.myToolTipView);
        // Prints the opening screen to the test output; no assertion depends on it.
        System.out.println("Screen: [" + instruction + "] " + question.getText() + " in " + Player.ink(question)
                + " | " + game.btnChoice1.getText() + " | " + game.btnChoice2.getText()
                + " | score " + game.txtScore.getText() + " | " + game.txtHighScore.getText());

        assertNotNull(StroopEffectApplication.getInstance());
        assertEquals(1, Player.app().getLevel());
        assertEquals("0", game.txtScore.getText().toString());
        assertEquals("HIGH SCORE: 0", game.txtHighScore.getText().toString());
        // The first instruction is Word or Font Color, and both the word and its ink are among the
        // two choices, so either instruction has its answer on a button.
        assertTrue(instruction.equals("Word") || instruction.equals("Font Color"));
        List<String> choices = List.of(game.btnChoice1.getText().toString(), game.btnChoice2.getText().toString());
        assertTrue(choices.contains(question.getText().toString()));
        assertTrue(choices.contains(Player.ink(question)));
    }

    @Test
    public void aRightAnswerScoresAndAWrongOneEndsTheGame() throws Exception {
        SingleQuestionActivity game = (SingleQuestionActivity) Player.launch();
        ToolTipView firstQuestion = game.myToolTipView;
        answer(game, true).performClick();
        assertEquals(1, Player.app().getScore());
        assertEquals("1", game.txtScore.getText().toString());
        // One right answer stores a high score of 1 under HighScore at once.
        assertEquals(1, Player.stored("HighScore"));
        // A right answer replaces the tooltip, showing that a new question was asked.
        assertNotSame(firstQuestion, game.myToolTipView);

        lose(game);
        assertTrue(game.sweetAlertDialog.isShowing());
        assertEquals("Wrong Answer.", game.sweetAlertDialog.getTitleText());
    }

    @Test
    public void levelTwoCountdownEndsTheGameOnlyWhenLeftToRunOut() throws Exception {
        // 9 points before launch, so the first right answer makes 10, moves to level 2 and
        // finishes this screen.
        Player.score(9);
        SingleQuestionActivity first = (SingleQuestionActivity) Player.launch();
        answer(first, true).performClick();
        assertEquals(2, Player.app().getLevel());
        assertTrue(first.isFinishing());

        SingleQuestionActivity game = (SingleQuestionActivity) Player.next(first);
        assertEquals("10", game.txtScore.getText().toString());
        // After 4 s, a right answer, then 4 s more: 8 s since the screen opened but only 4 s since
        // the answer, with no dialog yet, so the answer restarted the countdown. One more second,
        // 5 s after the answer, brings the time-over dialog.
        Player.wait(4000);
        answer(game, true).performClick();
        Player.wait(4000);
        assertNull(game.sweetAlertDialog);
        Player.wait(1000);
        assertTrue(game.sweetAlertDialog.isShowing());
        assertEquals("Your time is over!", game.sweetAlertDialog.getTitleText());
    }

    @Test
    public void gameOverOffersContinueOnceThenShareAndPlayAgain() throws Exception {
        SingleQuestionActivity game = (SingleQuestionActivity) Player.launch();
        answer(game, true).performClick();
        lose(game);
        // The first loss offers Continue. Taking it closes the dialog, keeps the 1 point and
        // leaves getIsRewardVideo true.
        assertEquals("Continue", game.sweetAlertDialog.getCancelText());
        click(game, R.id.cancel_button);
        assertFalse(game.sweetAlertDialog.isShowing());
        assertEquals(1, Player.app().getScore());
        assertTrue(Player.app().getIsRewardVideo());

        answer(game, true).performClick();
        lose(game);
        // The second loss offers Share instead. Sharing opens a chooser whose text holds the score
        // of 2, then the score returns to 0 and one game is counted.
        assertEquals("Share", game.sweetAlertDialog.getCancelText());
        click(game, R.id.cancel_button);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("scored 2 "));
        assertEquals(0, Player.app().getScore());
        assertEquals(1, Player.app().getCountGame());

        answer(game, true).performClick();
        // Level 2 is set before losing so that the confirm button can be seen to reset it to 1,
        // with the score at 0, the game count at 2 and the screen finishing.
        Player.app().setLevel(2);
        lose(game);
        click(game, R.id.confirm_button);
        assertEquals(0, Player.app().getScore());
        assertEquals(1, Player.app().getLevel());
        assertEquals(2, Player.app().getCountGame());
        assertTrue(game.isFinishing());
    }

    @Test
    public void highScoreIsStoredWhenBeatenNeverLoweredAndShownByTheNextScreen() throws Exception {
        // Stored high score 9 and 8 points: the first right answer reaches 9, equal, and the store
        // stays 9; the second reaches 10 and is stored, so only a beaten score is written.
        Player.store("HighScore", 9);
        Player.score(8);
        SingleQuestionActivity first = (SingleQuestionActivity) Player.launch();
        assertEquals("HIGH SCORE: 9", first.txtHighScore.getText().toString());
        answer(first, true).performClick();
        assertEquals(9, Player.stored("HighScore"));
        answer(first, true).performClick();
        assertEquals(10, Player.stored("HighScore"));

        // At 10 points the level rises and a new screen opens, reading 10 from the store. Losing
        // and confirming then resets the score without lowering the stored 10.
        SingleQuestionActivity next = (SingleQuestionActivity) Player.next(first);
        assertEquals("HIGH SCORE: 10", next.txtHighScore.getText().toString());
        lose(next);
        click(next, R.id.confirm_button);
        assertEquals(0, Player.app().getScore());
        assertEquals(10, Player.stored("HighScore"));
    }

    @Test
    public void adsAreRequestedOnlyWhileNotRemoved() throws Exception {
        SingleQuestionActivity withAds = (SingleQuestionActivity) Player.launch();
        // With ads on, the ad view has a background and the mAd field holds a banner.
        assertNotNull(withAds.findViewById(R.id.adView).getBackground());
        assertNotNull(ReflectionHelpers.getField(withAds, "mAd"));

        // With isRemoveAds stored true, a second launch leaves the ad view without a background,
        // the interstitial unloaded and mAd null. A later loss offers Share, and using it resets
        // the score.
        Player.store("isRemoveAds", true);
        SingleQuestionActivity game = (SingleQuestionActivity) Player.launch();
        assertNull(game.findViewById(R.id.adView).getBackground());
        assertFalse(((InterstitialAd) ReflectionHelpers.getField(game, "mInterstitialAd")).isLoaded());
        assertNull(ReflectionHelpers.getField(game, "mAd"));

        answer(game, true).performClick();
        lose(game);
        assertEquals("Share", game.sweetAlertDialog.getCancelText());
        click(game, R.id.cancel_button);
        assertEquals(0, Player.app().getScore());
    }

    @Test
    public void onlyAPositiveScoreIsSubmittedToTheLeaderboard() throws Exception {
        final List<String> submitted = new ArrayList<>();
        // A stub client records each submitted leaderboard id and score, so the test sees exactly
        // what a loss sends.
        Player.app().setLeaderboardsClient(new LeaderboardsClient() {
            @Override
            public void submitScore(String leaderboardId, long score) {
                submitted.add(leaderboardId + " " + score);
            }
        });
        SingleQuestionActivity game = (SingleQuestionActivity) Player.launch();
        // A loss at 0 points submits nothing. After the dialog's cancel button and one right
        // answer, a loss at 1 point submits the high-score leaderboard id with 1, and only that.
        lose(game);
        assertTrue(submitted.isEmpty());

        click(game, R.id.cancel_button);
        answer(game, true).performClick();
        lose(game);
        assertEquals(List.of(game.getString(R.string.LEADERBAORD_HIGH_SCORE_ID) + " 1"), submitted);
    }

    @Test
    public void colourHintOnlyBelowSixPoints() throws Exception {
        // At 5 points a colour instruction reads Font Color; new questions are asked until a
        // colour instruction comes up.
        Player.score(5);
        SingleQuestionActivity game = (SingleQuestionActivity) Player.launch();
        while (Player.text(game.myToolTipView).equals("Word")) {
            game.setQuestions();
        }
        assertEquals("Font Color", Player.text(game.myToolTipView));

        // From 6 points a colour instruction reads Color, and answering by the ink still scores,
        // giving 7.
        Player.score(6);
        do {
            game.setQuestions();
        } while (Player.text(game.myToolTipView).equals("Word"));
        assertEquals("Color", Player.text(game.myToolTipView));
        answer(game, true).performClick();
        assertEquals(7, Player.app().getScore());
    }

    @Test
    public void continueOnlyWithALoadedVideoWhileNoneWasUsed() throws Exception {
        // The reward-video flag is set true before launch, and the first loss offers Share. After
        // that dialog's cancel button the next loss offers Continue. Once the flag is set false,
        // the following loss offers Share again.
        Player.app().setIsRewardVideo(true);
        SingleQuestionActivity game = (SingleQuestionActivity) Player.launch();
        lose(game);
        assertEquals("Share", game.sweetAlertDialog.getCancelText());

        click(game, R.id.cancel_button);
        lose(game);
        assertEquals("Continue", game.sweetAlertDialog.getCancelText());

        click(game, R.id.cancel_button);
        Player.app().setIsRewardVideo(false);
        lose(game);
        assertEquals("Share", game.sweetAlertDialog.getCancelText());
    }

    @Test
    public void interstitialOnlyOnTheThirdGame() throws Exception {
        // The count starts at 2, and a loss leaves it at 2.
        Player.app().incrementCountGame();
        Player.app().incrementCountGame();
        SingleQuestionActivity game = (SingleQuestionActivity) Player.launch();
        lose(game);
        assertEquals(2, Player.app().getCountGame());

        click(game, R.id.cancel_button);
        Player.app().incrementCountGame();
        // A fresh InterstitialAd set into the field replaces the screen's own, so the test
        // controls whether a load has been asked for.
        InterstitialAd loading = new InterstitialAd(game);
        ReflectionHelpers.setField(game, "mInterstitialAd", loading);
        // With the count at 3 and this interstitial never asked to load, the count stays 3.
        lose(game);
        assertEquals(3, Player.app().getCountGame());

        click(game, R.id.cancel_button);
        loading.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        loading.loadAd(new AdRequest.Builder().build());
        // Once loadAd has been called on the interstitial, the next loss resets the game count to
        // 0.
        lose(game);
        assertEquals(0, Player.app().getCountGame());
    }
}
