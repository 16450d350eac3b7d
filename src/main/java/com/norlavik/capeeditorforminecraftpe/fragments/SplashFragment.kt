/*
 * Shows a full-screen splash dialog that the user cannot cancel, plays a looping pulse animation
 * over three views, and dismisses itself on a timer. onCreateView starts both the countdown
 * coroutine and the animation chain, so jobAnimate is set only once the view exists. Callers can
 * freeze the countdown with blockDismiss, or add a three-second wait before the final dismissal
 * with makeDelay. They can also end the splash at once with dismissWhenShowingOpenAd.
 */
package com.norlavik.capeeditorforminecraftpe.fragments

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.lifecycleScope
import com.norlavik.capeeditorforminecraftpe.R
import com.norlavik.capeeditorforminecraftpe.databinding.SplashLoadingBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashFragment : AppCompatDialogFragment() {

    /**
     * Held only between onCreateView and onDestroyView, and null outside that span.
     */
    private var fragmentBinding: SplashLoadingBinding? = null

    /**
     * Assigned in setAnimateToHide from onCreateView, and dismissWhenShowingOpenAd cancels it, so
     * that call needs the view to have been created first.
     */
    private lateinit var jobAnimate : Job
    private var animator1 : ObjectAnimator? = null
    private var animator2 : ObjectAnimator? = null
    private var animator3 : ObjectAnimator? = null

    /**
     * Seconds left before hiding. The countdown decrements it once per second and dismisses when
     * it drops below zero, on the sixth tick, about six seconds after start.
     */
    private var countTimeHide = 5

    /**
     * Set by makeDelay, and adds 3 seconds between the countdown expiring and the dismissal.
     */
    private var needDelayAfterAge = false
    /**
     * Set by blockDismiss. While true, the count stays frozen and no dismissal happens, and no
     * code here resets it.
     */
    private var blockDismiss = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created so the style applies to it.
        setStyle(STYLE_NO_TITLE, R.style.SplashFragmentTheme)
        // Back presses and outside touches cannot close the splash, so only the code paths below
        // dismiss it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Stretches the dialog window to fill the screen. If window is null, the default size
        // stays.
        return super.onCreateDialog(savedInstanceState).apply { window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentBinding = SplashLoadingBinding.inflate(inflater)
        // Every newly created view starts its own countdown and animation.
        setAnimateToHide()
        animateLoad()
        return fragmentBinding!!.root
    }

    override fun onDestroyView() {
        fragmentBinding = null
        super.onDestroyView()
    }

    /**
     * Cancels the countdown first so it cannot dismiss again, then dismisses without requiring
     * saved state.
     */
    fun dismissWhenShowingOpenAd() {
        jobAnimate.cancel()
        this.dismissAllowingStateLoss()
    }

    private fun setAnimateToHide() {
        // Counts down once per second and dismisses the splash when the time runs out, unless dismissing is blocked
        jobAnimate = lifecycleScope.launch {
            // Ends at once if the fragment is already detached when the coroutine first runs.
            if (!isAdded) return@launch
            delay(1000)
            while (true) {
                // While blocked, the loop keeps waking every second without touching the count.
                if (!blockDismiss) {
                    countTimeHide--
                    if (countTimeHide < 0) {
                        if (needDelayAfterAge) {
                            // With makeDelay called, dismissal comes about 3 seconds after the
                            // count reaches -1, roughly nine seconds after start.
                            delay(3000)
                        }
                        // Checked again because blockDismiss may have been set during the extra
                        // delay.
                        if (!blockDismiss) {
                            // Cancelling its own job makes the next suspension, the delay below,
                            // end the loop.
                            jobAnimate.cancel()
                            this@SplashFragment.dismissAllowingStateLoss()
                        }
                    }
                }
                if (!isAdded) return@launch
                delay(1000)
            }
        }
    }

    private fun animateLoad() {
        // Each dot shrinks from 1.5x to normal size over 200 ms, and all three animators share
        // these two holders.
        val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5F, 1F)
        val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5F, 1F)
        animator1 = ObjectAnimator.ofPropertyValuesHolder(fragmentBinding?.addNewCommunityLoad1, scaleXHolder, scaleYHolder)
        animator2 = ObjectAnimator.ofPropertyValuesHolder(fragmentBinding?.addNewCommunityLoad2, scaleXHolder, scaleYHolder)
        animator3 = ObjectAnimator.ofPropertyValuesHolder(fragmentBinding?.addNewCommunityLoad3,  scaleXHolder, scaleYHolder)
        animator1?.duration = 200
        // Each animator starts the next one when it ends (1 → 2 → 3 → 1). One dot pulses at a time
        // in a 600 ms cycle, and the cycle stops once the fragment is detached.
        animator1?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if(isAdded && animator2 != null)  animator2?.start()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator2?.duration = 200
        animator2?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if(isAdded && animator3 != null)  animator3?.start()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator3?.duration = 200
        animator3?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if(isAdded && animator1 != null)  animator1?.start()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Starting the first animator starts the whole loop.
        animator1?.start()
    }

    fun blockDismiss() {
        blockDismiss = true
    }

    /**
     * Has an effect only if called before the count drops below zero.
     */
    fun makeDelay() {
        needDelayAfterAge = true
    }

}
