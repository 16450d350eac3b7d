package com.norlavik.capeeditorforminecraftpe.activities

import android.view.View
import android.view.ViewTreeObserver

// Records the current color swatch position once the layout is done, then unregisters itself
class WaitForLayoutListener(
    private val view: View,
    private val activity: EditActivityNew
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The coordinates are taken as whole pixels, truncated from the float view position.
     */
    override fun onGlobalLayout() {
        activity.colorX = activity.currentColor.x.toInt()
        activity.colorY = activity.currentColor.y.toInt()
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
