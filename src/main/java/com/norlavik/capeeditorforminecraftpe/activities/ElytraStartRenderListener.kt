/*
 * Once the view is laid out, starts the elytra cube's render and redraws the part, then
 * unregisters so it runs only once.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import android.view.View
import android.view.ViewTreeObserver

class ElytraStartRenderListener(private val view: View, private val activity: EditActivityNew) : ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {
        activity.cubeViewElytra.startRender()
        activity.viewModel.reDrawPart()
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
