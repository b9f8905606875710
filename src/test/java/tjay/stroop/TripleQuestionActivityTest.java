/*
 * Plays the three-word screen. One test reaches it by scoring 50 on the two-word screen, then
 * checks that each of the four choices is a word-or-ink combination of the three questions and
 * that the answer appears on exactly one button. Others play through all eight instruction
 * combinations and force every word into its own ink so that all four buttons carry the answer.
 * The last checks the layout on a phone-sized screen.
 */
package tjay.stroop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class TripleQuestionActivityTest {

    static Button[] buttons(TripleQuestionActivity game) {
        return new Button[]{game.btnChoice1, game.btnChoice2, game.btnChoice3, game.btnChoice4};
    }

    /**
     * Joins the three parts in question order, each part found by the rule from its own tooltip.
     */
    static String answer(TripleQuestionActivity game) {
        return Player.answer(game, R.id.question, game.myToolTipView, R.id.question2, game.myToolTipView2,
                R.id.question3, game.myToolTipView3);
    }

    @Test
    public void opensAtFiftyPointsWithTheAnswerOnceAmongThreeOthers() throws Exception {
        // Level 4 at 49 points: a right two-word answer makes 50 and level 5, which opens this
        // screen.
        Player.app().setLevel(4);
        Player.score(49);
        DoubleQuestionActivity level4 = (DoubleQuestionActivity) Player.start(DoubleQuestionActivity.class);
        DoubleQuestionActivityTest.answer(level4).performClick();
        assertEquals(5, Player.app().getLevel());

        TripleQuestionActivity game = (TripleQuestionActivity) Player.next(level4);
        Set<String> combinations = new HashSet<>();
        TextView[] words = {game.findViewById(R.id.question), game.findViewById(R.id.question2), game.findViewById(R.id.question3)};
        // Bit i of pick chooses the text (0) or the ink (1) of word i, so picks 0 to 7 cover all
        // eight combinations; pick 5, binary 101, takes ink, text, ink.
        for (int pick = 0; pick < 8; pick++) {
            StringBuilder combination = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                combination.append(i == 0 ? "" : " ").append((pick >> i & 1) == 0 ? words[i].getText().toString() : Player.ink(words[i]));
            }
            combinations.add(combination.toString());
        }
        String answer = answer(game);
        int answers = 0;
        for (Button button : buttons(game)) {
            assertTrue(combinations.contains(button.getText().toString()));
            answers += button.getText().toString().equals(answer) ? 1 : 0;
        }
        // Only when every word is in its own ink do the eight collapse into one text, and then all
        // four buttons show the answer; otherwise exactly one button does.
        assertEquals(combinations.size() == 1 ? 4 : 1, answers);

        Player.button(buttons(game), answer, true).performClick();
        assertEquals(51, Player.app().getScore());
    }

    @Test
    public void answerFollowsAllThreeInstructions() throws Exception {
        Player.app().setLevel(5);
        TripleQuestionActivity game = (TripleQuestionActivity) Player.start(TripleQuestionActivity.class);
        // Eight combinations: Word or a colour instruction for each of the three tooltips.
        Player.answerEveryInstruction(8,
                () -> Player.text(game.myToolTipView) + " " + Player.text(game.myToolTipView2) + " " + Player.text(game.myToolTipView3),
                () -> Player.button(buttons(game), answer(game), true), game::setQuestions);
    }

    @Test
    public void wordsInTheirOwnInkPutTheAnswerOnEveryButton() throws Exception {
        Player.app().setLevel(5);
        TripleQuestionActivity game = (TripleQuestionActivity) Player.start(TripleQuestionActivity.class);
        // Each question word is set to match its own colour name and colour value on the
        // application, so word and ink give the same text.
        Player.app().setQuestionFirstWord("Red");
        Player.app().setFirstColorResourceName("Red");
        Player.app().setFirstColorId(game.getColor(R.color.Red));
        Player.app().setQuestionSecondWord("Blue");
        Player.app().setSecondColorResourceName("Blue");
        Player.app().setSecondColorId(game.getColor(R.color.Blue));
        Player.app().setQuestionThirdWord("Pink");
        Player.app().setThirdColorResourceName("Pink");
        Player.app().setThirdColorId(game.getColor(R.color.Pink));
        // Both shuffle lists are emptied before hardGame is called on this state.
        game.shuffle = new ArrayList<>();
        game.tmpShuffle = new ArrayList<>();
        game.hardGame();
        for (Button button : buttons(game)) {
            // With every word in its own ink, each of the four buttons must show the same three
            // words.
            assertEquals("Red Blue Pink", button.getText().toString());
        }
        int score = Player.app().getScore();
        // Every button is right here, so the fourth scores one point.
        game.btnChoice4.performClick();
        assertEquals(score + 1, Player.app().getScore());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fitsAPhoneScreenWithEachTooltipAboveItsWord() throws Exception {
        Player.app().setLevel(5);
        TripleQuestionActivity game = (TripleQuestionActivity) Player.start(TripleQuestionActivity.class);
        // Each tooltip must lie below the view above its word and above the word itself: progress
        // bar and first word, first and second word, second and third word.
        Player.fitsOnScreen(game, new int[]{R.id.txtScore, R.id.txtHighScore, R.id.progressBar1, R.id.question,
                R.id.question2, R.id.question3, R.id.btnChoice1, R.id.btnChoice2, R.id.btnChoice3, R.id.btnChoice4,
                R.id.adView}, game.myToolTipView, game.myToolTipView2, game.myToolTipView3);
    }
}
