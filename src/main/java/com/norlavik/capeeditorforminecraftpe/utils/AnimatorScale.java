package com.norlavik.capeeditorforminecraftpe.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Draws attention to a view with an endless pulse.
 */
public class AnimatorScale {

    /**
     * Grows the view by a tenth and back again, each way taking the given duration, forever.
     */
    public static void setScaleLoopAnim(View view, long duration) {
        // Scales about the view's pivot, which is its centre unless it has been set.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // One full pulse takes twice the duration: 500 gives 500 ms growing and 500 ms shrinking.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }
}
