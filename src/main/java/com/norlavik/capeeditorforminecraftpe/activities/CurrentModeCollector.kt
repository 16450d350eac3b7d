/*
 * Sets the icons of the pen, erase and pick buttons on each emitted mode. Each handled branch sets
 * all three buttons. The active tool's button gets its *_pick drawable and the other two get their
 * plain ones, so no highlight from the previous mode is left behind. Modes other than PAINT and
 * ERASE, PICK among them, leave the icons as they are.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import androidx.core.content.ContextCompat

import com.norlavik.capeeditorforminecraftpe.R
import com.norlavik.capeeditorforminecraftpe.skineditornew.Mode

import kotlinx.coroutines.flow.FlowCollector

class CurrentModeCollector(
    private val activity: EditActivityNew
) : FlowCollector<Mode> {
    override suspend fun emit(value: Mode) {
        when (value) {
            // PAINT: pen gets pen_pick, while pick and erase go back to their plain icons.
            Mode.PAINT -> {
                activity.pick.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.pick
                    )
                )
                activity.erase.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.erase
                    )
                )
                activity.pen.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.pen_pick
                    )
                )
            }
            // ERASE: erase gets erase_pick, and pen and pick go back to plain.
            Mode.ERASE -> {
                activity.pick.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.pick
                    )
                )
                activity.erase.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.erase_pick
                    )
                )
                activity.pen.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.pen
                    )
                )
            }
            else -> {}
        }
    }
}
