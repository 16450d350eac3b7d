/*
 * Copies each emitted color to the activity while the mode is PICK, ignoring transparent colors so
 * the activity's color stays unchanged.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import android.graphics.Color

import com.norlavik.capeeditorforminecraftpe.skineditornew.Mode

import kotlinx.coroutines.flow.FlowCollector

class CurrentColorCollector(
    private val activity: EditActivityNew
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (activity.viewModel.currentMode.value == Mode.PICK && value != Color.TRANSPARENT) {
            activity.setColor(value)
        }
    }
}
