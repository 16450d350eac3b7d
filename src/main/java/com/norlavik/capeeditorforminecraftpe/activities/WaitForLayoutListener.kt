package com.norlavik.capeeditorforminecraftpe.activities

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.norlavik.worldofskins.data.extensions.getNavigationBarHeight
import com.norlavik.worldofskins.data.extensions.toDp

// Records the current color swatch position once the layout is done, then unregisters itself
/**
 * Выставляет отступы нижней панели с учётом высоты нав-бара после первой разметки
 */
internal class WaitForLayoutListener(
    private val view: View,
    private val activity: EditActivityNew
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The coordinates are taken as whole pixels, truncated from the float view position.
     *
     * Width and height of 0 mean "match constraints", so the panel spans parent left to right and
     * is pinned to the bottom.
     */
    override fun onGlobalLayout() {
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            val defMargin = 16.toDp()
            // Bottom margin is the navigation bar height plus 16 dp, so the panel sits above the
            // nav bar.
            setMargins(defMargin, 0, defMargin, activity.getNavigationBarHeight() + defMargin)
        }
        activity.mFrameLayout.layoutParams = params
        // The swatch sits on the panel, so its place is read once the layout these margins cause
        // is done: a post runs after that pass.
        view.post {
            activity.colorX = activity.currentColor.x.toInt()
            activity.colorY = activity.currentColor.y.toInt()
        }
        // Removing itself makes this run once, after the first layout pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
