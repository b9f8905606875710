/*
 * Drives the two-word screen with the Player helper. One test reaches the screen from the one-word
 * screen by scoring, then checks that the four choices are exactly the word-or-ink combinations of
 * both questions. Others play until every pair of instructions has scored, check that the
 * countdown begins once level 4 is reached, and check the layout on a phone-sized screen. Each
 * test sets the level, and the score where needed, on the shared application before a screen
 * starts.
 */
package tjay.stroop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class DoubleQuestionActivityTest {

    /**
     * The four choices in screen order; both answer and the combination check search this array.
     */
    static Button[] buttons(DoubleQuestionActivity game) {
        return new Button[]{game.btnChoice1, game.btnChoice2, game.btnChoice3, game.btnChoice4};
    }

    static Button answer(DoubleQuestionActivity game) {
        // Each question id is paired with its own tooltip, so the first word follows the first
        // instruction and the second word the second, joined by one space as on the buttons.
        String answer = Player.answer(game, R.id.question, game.myToolTipView, R.id.question2, game.myToolTipView2);
        // Null when no button shows that text.
        return Player.button(buttons(game), answer, true);
    }

    @Test
    public void opensAtTwentyFivePointsWithEveryCombination() throws Exception {
        // At level 2 with 24 points, one right answer on the one-word screen makes 25 and must
        // raise the level to 3.
        Player.app().setLevel(2);
        Player.score(24);
        SingleQuestionActivity single = (SingleQuestionActivity) Player.launch();
        SingleQuestionActivityTest.answer(single, true).performClick();
        assertEquals(3, Player.app().getLevel());

        // The one-word screen started this one, and the score of 25 carries over.
        DoubleQuestionActivity game = (DoubleQuestionActivity) Player.next(single);
        assertEquals("25", game.txtScore.getText().toString());
        TextView first = game.findViewById(R.id.question);
        TextView second = game.findViewById(R.id.question2);
        Set<String> combinations = new HashSet<>();
        // Each word can be answered by its text or by its ink, so two words give up to four texts.
        // The set drops repeats, so a word in its own ink yields fewer, and the buttons must show
        // exactly this set.
        for (String one : new String[]{first.getText().toString(), Player.ink(first)}) {
            for (String two : new String[]{second.getText().toString(), Player.ink(second)}) {
                combinations.add(one + " " + two);
            }
        }
        Set<String> shown = new HashSet<>();
        for (Button button : buttons(game)) {
            shown.add(button.getText().toString());
        }
        assertEquals(combinations, shown);

        answer(game).performClick();
        assertEquals(26, Player.app().getScore());
    }

    @Test
    public void answerFollowsBothInstructions() throws Exception {
        Player.app().setLevel(3);
        DoubleQuestionActivity game = (DoubleQuestionActivity) Player.start(DoubleQuestionActivity.class);
        // Four combinations: Word or a colour instruction for each of the two tooltips.
        Player.answerEveryInstruction(4, () -> Player.text(game.myToolTipView) + " " + Player.text(game.myToolTipView2),
                () -> answer(game), game::setQuestions);
    }

    @Test
    public void thirtyFivePointsStartTheSixSecondCountdown() throws Exception {
        Player.app().setLevel(3);
        Player.score(34);
        // At level 3 with 34 points, this first screen does not time out; its right answer makes
        // 35, moves to level 4 and finishes the screen.
        DoubleQuestionActivity untimed = (DoubleQuestionActivity) Player.start(DoubleQuestionActivity.class);
        answer(untimed).performClick();
        assertEquals(4, Player.app().getLevel());
        assertTrue(untimed.isFinishing());

        DoubleQuestionActivity game = (DoubleQuestionActivity) Player.next(untimed);
        // Counting the 0.5 s that Player.start waits, 5.9 s have passed without a dialog. After
        // 0.3 s more (6.2 s) the time-over dialog shows, so it fires at about six seconds.
        Player.wait(5400);
        assertNull(game.sweetAlertDialog);
        Player.wait(300);
        assertEquals("Your time is over!", game.sweetAlertDialog.getTitleText());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fitsAPhoneScreenWithEachTooltipAboveItsWord() throws Exception {
        Player.app().setLevel(3);
        DoubleQuestionActivity game = (DoubleQuestionActivity) Player.start(DoubleQuestionActivity.class);
        // A 360 by 640 dp configuration with native graphics gives the views real sizes. The first
        // tooltip must lie between the progress bar and the first word, and the second between the
        // two words.
        Player.fitsOnScreen(game, new int[]{R.id.txtScore, R.id.txtHighScore, R.id.progressBar1, R.id.question,
                R.id.question2, R.id.btnChoice1, R.id.btnChoice2, R.id.btnChoice3, R.id.btnChoice4, R.id.adView},
                game.myToolTipView, game.myToolTipView2);
    }
}
