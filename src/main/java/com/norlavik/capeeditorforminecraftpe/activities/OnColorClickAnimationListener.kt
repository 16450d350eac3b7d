/*
 * Only the end callback does anything: 300 ms after the animation ends, it makes the given view
 * visible again.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import android.animation.Animator
import android.view.View

class OnColorClickAnimationListener(private val view: View): Animator.AnimatorListener{
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view.postDelayed({ view.visibility = View.VISIBLE }, 300)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }


}
