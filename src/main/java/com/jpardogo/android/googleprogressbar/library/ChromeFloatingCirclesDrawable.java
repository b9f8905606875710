package com.jpardogo.android.googleprogressbar.library;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Random;

/**
 * The floating circles of FloatingCirclesGameActivity. Four circles float round the centre as the
 * ProgressBar animates the level, and the colour of the current state is drawn on top. Within each
 * cycle the first circle crosses the horizontal centre, and each colour comes on top in turn.
 */
public class ChromeFloatingCirclesDrawable extends Drawable {

    public enum ProgressStates {
        RED, GREEN, YELLOW, BLUE
    }

    /**
     * The game level, copied in by the activity. The circles float faster at higher levels.
     */
    public static int GAME_LEVEL = 1;

    /**
     * The level range that Drawable.setLevel takes: 0 to 10000 makes one full cycle.
     */
    private static final int MAX_LEVEL = 10000;

    /**
     * The circle centres, in the order of the colours given to the constructor.
     */
    public Point[] mArrowPoints = new Point[4];
    public ProgressStates currentProgressStates = ProgressStates.RED;

    private Paint[] mPaints = new Paint[4];
    private Random mRandom = new Random();
    private int mFirstState;
    private int mStartLevel;
    private boolean isStored = false;

    /**
     * colors needs at least four entries, in the order of ProgressStates, because draw picks each
     * circle's paint by that ordinal.
     */
    public ChromeFloatingCirclesDrawable(int[] colors) {
        for (int i = 0; i < 4; i++) {
            mArrowPoints[i] = new Point();
            mPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaints[i].setColor(colors[i]);
        }
    }

    /**
     * Makes a random state the one on top at the start of each cycle, and returns it.
     */
    public ProgressStates randomProgressStates() {
        // Any of the four states, 0 to 3, can be the one on top at cycle 0.
        mFirstState = mRandom.nextInt(4);
        currentProgressStates = ProgressStates.values()[mFirstState];
        invalidateSelf();
        return currentProgressStates;
    }

    /**
     * True freezes the circles and the state where they are; false lets them move again.
     */
    public void storeCurrentPoints(boolean store) {
        isStored = store;
    }

    /**
     * Puts the circles back at their starting positions: the cycle starts again from here.
     */
    public void circleposition() {
        // Counting the cycle from the current level makes it 0: circle 0 is at the top and
        // mFirstState is on top.
        mStartLevel = getLevel();
        placeCircles();
    }

    private void placeCircles() {
        Rect bounds = getBounds();
        // Adding MAX_LEVEL keeps the cycle positive once the level has wrapped past the start:
        // start 9000, level 1000 gives (1000 - 9000 + 10000) % 10000 = 2000.
        int cycle = (getLevel() - mStartLevel + MAX_LEVEL) % MAX_LEVEL;
        // Half the shorter side less one radius keeps each circle inside the bounds: 200 x 100
        // gives 50 - 10 = 40.
        int orbit = Math.min(bounds.width(), bounds.height()) / 2 - radius();
        // The circles turn once a cycle at the first levels, and one more time every two levels.
        double turns = (double) cycle * (1 + GAME_LEVEL / 2) / MAX_LEVEL;
        for (int i = 0; i < 4; i++) {
            // The circles are a quarter turn apart, and angle 0 is straight above the centre, so
            // circle 0's x equals centerX at the top and the bottom.
            double angle = 2 * Math.PI * (turns + i / 4.0);
            mArrowPoints[i].set(bounds.centerX() + (int) Math.round(orbit * Math.sin(angle)),
                    bounds.centerY() - (int) Math.round(orbit * Math.cos(angle)));
        }
        // The state moves on once a quarter cycle: cycle 2500 gives 2500 * 4 / 10000 = 1 step past
        // mFirstState.
        currentProgressStates = ProgressStates.values()[(mFirstState + cycle * 4 / MAX_LEVEL) % 4];
        invalidateSelf();
    }

    private int radius() {
        // A tenth of the shorter side: 200 x 100 gives 10.
        return Math.min(getBounds().width(), getBounds().height()) / 10;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // The level still changes, so on release the next change jumps the circles to where that
        // level puts them.
        if (isStored) {
            return false;
        }
        placeCircles();
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (!isStored) {
            placeCircles();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing starts at top + 1 and ends at top + 4, which is top itself, so the current
        // state's circle is drawn last and covers the others.
        int top = currentProgressStates.ordinal();
        for (int i = 1; i <= 4; i++) {
            int circle = (top + i) % 4;
            canvas.drawCircle(mArrowPoints[circle].x, mArrowPoints[circle].y, radius(), mPaints[circle]);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        for (Paint paint : mPaints) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Paint paint : mPaints) {
            paint.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
