package tjay.stroop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripleQuestionActivityTest {

    static Button[] buttons(TripleQuestionActivity game) {
        return new Button[]{game.btnChoice1, game.btnChoice2, game.btnChoice3, game.btnChoice4};
    }

    static String answer(TripleQuestionActivity game) {
        return Player.answer(game, R.id.question, game.myToolTipView, R.id.question2, game.myToolTipView2,
                R.id.question3, game.myToolTipView3);
    }

    @Test
    public void opensAtFiftyPointsWithTheAnswerOnceAmongThreeOthers() throws Exception {
        Player.app().setLevel(4);
        Player.score(49);
        DoubleQuestionActivity level4 = (DoubleQuestionActivity) Player.start(DoubleQuestionActivity.class);
        DoubleQuestionActivityTest.answer(level4).performClick();
        assertEquals(5, Player.app().getLevel());

        TripleQuestionActivity game = (TripleQuestionActivity) Player.next(level4);
        Set<String> combinations = new HashSet<>();
        TextView[] words = {game.findViewById(R.id.question), game.findViewById(R.id.question2), game.findViewById(R.id.question3)};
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
        assertEquals(1, answers);

        Player.button(buttons(game), answer, true).performClick();
        assertEquals(51, Player.app().getScore());
    }

    @Test
    public void answerFollowsAllThreeInstructions() throws Exception {
        Player.app().setLevel(5);
        TripleQuestionActivity game = (TripleQuestionActivity) Player.start(TripleQuestionActivity.class);
        Player.answerEveryInstruction(8,
                () -> Player.text(game.myToolTipView) + " " + Player.text(game.myToolTipView2) + " " + Player.text(game.myToolTipView3),
                () -> Player.button(buttons(game), answer(game), true), game::setQuestions);
    }
}
