/*
 * Replacement for the AnimateHorizontalProgressBar library, which no registry here serves: a
 * horizontal ProgressBar whose progress can be animated, with the members the game calls.
 */
package com.daasuu.ahp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

public class AnimateHorizontalProgressBar extends ProgressBar {

    public interface AnimateProgressListener {
        void onAnimationStart(int currentProgress, int newProgress);

        void onAnimationEnd(int currentProgress, int newProgress);
    }

    private long animDuration = 1000;
    private ValueAnimator animator;
    private AnimateProgressListener listener;

    public AnimateHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setAnimDuration(long duration) {
        animDuration = duration;
    }

    public void setAnimateProgressListener(AnimateProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Animates the progress from where it is to the given value. Only an animation that runs to
     * its end reports onAnimationEnd; a cancelled one reports nothing.
     */
    public void setProgressWithAnim(final int progress) {
        cancelAnimation();
        animator = ValueAnimator.ofInt(getProgress(), progress);
        animator.setDuration(animDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(getProgress(), progress);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onAnimationEnd(getProgress(), progress);
                }
            }
        });
        animator.start();
    }

    /**
     * Stops a running animation where it is.
     */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
