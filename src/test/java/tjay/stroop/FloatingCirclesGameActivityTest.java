/*
 * Plays the floating-circles screen by stepping the circle drawable's level by hand and tapping
 * once the first circle and the colour on top are as a test wants. After each tap it checks
 * whether the screen began a new round in place or passed the level and opened a question screen.
 * The screen is reached from the three-word screen at 99 points, or opened directly at level 3,
 * where either named colour passes, and at level 4, where both named colours are needed.
 */
package tjay.stroop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import com.jpardogo.android.googleprogressbar.library.ChromeFloatingCirclesDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatingCirclesGameActivityTest {

    static FloatingCirclesGameActivity open(int level) throws Exception {
        Player.app().setLevel(level);
        FloatingCirclesGameActivity game = (FloatingCirclesGameActivity) Player.start(FloatingCirclesGameActivity.class);
        // Taps count from 1.5 s after the screen opens.
        Player.wait(1000);
        return game;
    }

    /**
     * The colours that the question names, in its order. A question that names one colour gives it
     * first, then a word that is no colour.
     */
    static List<String> named(FloatingCirclesGameActivity game) {
        // Takes the words at positions 2 and 4 of the space-split question, so the question must
        // put its colours third and fifth; for a question "a b RED c BLUE" this gives [RED, BLUE].
        String[] words = game.txtQuestion.getText().toString().split(" ");
        return List.of(words[2], words[4]);
    }

    static String unnamed(FloatingCirclesGameActivity game) {
        // Upper-case names as in the drawable's enum, so they compare directly with
        // currentProgressStates.name().
        List<String> others = new ArrayList<>(List.of("RED", "GREEN", "YELLOW", "BLUE"));
        others.removeAll(named(game));
        // The first enum colour the question does not name: with RED and BLUE named, GREEN and
        // YELLOW remain and GREEN is returned.
        return others.get(0);
    }

    /**
     * Lets the circles float until the first one is at the centre (or well away from it) with the
     * given colour on top, then taps.
     */
    static void stop(FloatingCirclesGameActivity game, boolean atCentre, String colour) {
        ChromeFloatingCirclesDrawable circles = (ChromeFloatingCirclesDrawable) game.mProgressBar.getIndeterminateDrawable();
        // Steps through one full drawable cycle, so every position of the circles and each colour
        // on top comes up once. setLevel moves them only while they are not stored.
        for (int level = 1; level <= 10000; level++) {
            circles.setLevel(level);
            // Horizontal distance of the first circle from the centre. Zero counts as at the
            // centre, more than 10 px counts as well away, and 1 to 10 px never triggers a tap.
            int offset = Math.abs(circles.mArrowPoints[0].x - circles.getBounds().centerX());
            // A null colour accepts any colour on top.
            if ((atCentre ? offset == 0 : offset > 10) && (colour == null || circles.currentProgressStates.name().equals(colour))) {
                // The tap on the main view judges the round; the wait lets the screen settle
                // before the next search.
                game.mainView.performClick();
                Player.wait(1000);
                return;
            }
        }
        // Reached only if no level in the whole cycle matched.
        fail("the circles never stopped there");
    }

    static void assertNewRound(FloatingCirclesGameActivity game, int level) {
        // A new round keeps this screen open, starts no other screen and leaves the level as it
        // was.
        assertFalse(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(level, Player.app().getLevel());
    }

    @Test
    public void aTapWithTheFirstCircleAtTheCentrePassesTheLevel() throws Exception {
        Player.app().setLevel(5);
        // 99 points at level 5 plus one right three-word answer makes 100, which must open this
        // screen.
        Player.score(99);
        TripleQuestionActivity triple = (TripleQuestionActivity) Player.start(TripleQuestionActivity.class);
        Player.button(TripleQuestionActivityTest.buttons(triple), TripleQuestionActivityTest.answer(triple), true).performClick();
        FloatingCirclesGameActivity game = (FloatingCirclesGameActivity) Player.next(triple);
        assertTrue(game.mProgressBar.getIndeterminateDrawable() instanceof ChromeFloatingCirclesDrawable);
        Player.wait(1000);

        // Neither an off-centre tap nor a centred tap on an unnamed colour passes; a centred tap
        // on the first named colour raises the level to 6 and reopens the three-word screen.
        stop(game, false, null);
        assertNewRound(game, 5);
        stop(game, true, unnamed(game));
        assertNewRound(game, 5);
        stop(game, true, named(game).get(0));
        assertEquals(6, Player.app().getLevel());
        assertTrue(Player.next(game) instanceof TripleQuestionActivity);
        assertTrue(game.isFinishing());
    }

    @Test
    public void levelThreeTakesEitherNamedColour() throws Exception {
        FloatingCirclesGameActivity game = open(3);
        stop(game, true, unnamed(game));
        assertNewRound(game, 3);
        stop(game, true, named(game).get(1));
        assertEquals(4, Player.app().getLevel());
        assertTrue(Player.next(game) instanceof DoubleQuestionActivity);
    }

    @Test
    public void levelFourNeedsBothNamedColours() throws Exception {
        FloatingCirclesGameActivity game = open(4);
        // The names are kept from the first question. Hitting the first one strikes one span
        // through the question; hitting it again only gives a new round, and only the other named
        // colour completes level 4.
        List<String> named = named(game);
        stop(game, true, named.get(0));
        assertNewRound(game, 4);
        Spanned question = (Spanned) game.txtQuestion.getText();
        assertEquals(1, question.getSpans(0, question.length(), StrikethroughSpan.class).length);
        stop(game, true, named.get(0));
        assertNewRound(game, 4);
        stop(game, true, named.get(1));
        assertEquals(5, Player.app().getLevel());
        assertTrue(Player.next(game) instanceof TripleQuestionActivity);
    }
}
