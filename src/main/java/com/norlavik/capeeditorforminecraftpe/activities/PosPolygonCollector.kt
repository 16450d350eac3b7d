/*
 * Applies each emitted side-and-index pair as one paint action. A pair with side EMPTY or index -1
 * is dropped. Every other pair goes to the view model's paintingSkin and counts toward the rate
 * prompt. Then, depending on the mode, the polygon is colored on cubeViewElytra or cubeView, as
 * elytraOrNot selects.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import android.graphics.Color

import com.norlavik.capeeditorforminecraftpe.MyApp
import com.norlavik.capeeditorforminecraftpe.fragments.RateDialog
import com.norlavik.capeeditorforminecraftpe.skineditornew.Mode
import com.norlavik.capeeditorforminecraftpe.skineditornew.Sides

import kotlinx.coroutines.flow.FlowCollector

class PosPolygonCollector(
    private val activity: EditActivityNew
) : FlowCollector<Pair<Sides, Int>> {
    override suspend fun emit(value: Pair<Sides, Int>) {
        // Either sentinel skips everything below, the click count included.
        if (!(value.first == Sides.EMPTY || value.second == -1)) {
            activity.viewModel.paintingSkin(value.first, value.second)
            // Counted in every mode, PICK included, since this comes before the mode check.
            activity.countClick++
            val intValue = activity.viewModel.currentColor.value
            // Offer the rate dialog once after enough painting, on early launches only
            if (activity.countClick > 170 && !activity.ifRated) {
                // A missing count_launch reads as 0. With countClick 171 and count_launch 2 the
                // dialog is shown. With count_launch 3 nothing is shown and ifRated stays false,
                // so this check runs again on every later pair.
                if (MyApp.getSharedPreferences()
                        .getInt("count_launch", 0) < 3 && activity.supportFragmentManager.findFragmentByTag(
                        "rateus"
                    ) == null
                ) {
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.add(RateDialog(), "rateus")
                    // Unlike a plain commit, this does not throw if the activity's state has
                    // already been saved.
                    transaction.commitAllowingStateLoss()
                    activity.ifRated = true
                }
            }
            when (activity.viewModel.currentMode.value) {
                // The color read before the rate check is written to the view model and to the
                // polygon.
                Mode.PAINT -> {
                    activity.viewModel.setColor(intValue)
                    if (activity.viewModel.elytraOrNot) activity.cubeViewElytra.setPolygonColor(
                        value.first,
                        value.second,
                        intValue
                    ) else activity.cubeView.setPolygonColor(
                        value.first,
                        value.second,
                        intValue
                    )
                }
                // Erasing paints the polygon Color.TRANSPARENT and leaves the view model's color
                // alone.
                Mode.ERASE -> {
                    if (activity.viewModel.elytraOrNot) activity.cubeViewElytra.setPolygonColor(
                        value.first,
                        value.second,
                        Color.TRANSPARENT
                    ) else activity.cubeView.setPolygonColor(
                        value.first,
                        value.second,
                        Color.TRANSPARENT
                    )
                }
                else -> {}
            }
        }
    }
}
