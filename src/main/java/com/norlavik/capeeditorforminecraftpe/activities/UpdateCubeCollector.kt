/*
 * Refreshes the active cube view when updateCube emits a nonzero value. It loads mainParts into
 * cubeViewElytra or cubeView, as elytraOrNot selects, and then starts rendering. Only after that
 * are drawing unblocked and the elytra switch re-enabled. A value of 0 changes nothing.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import kotlinx.coroutines.flow.FlowCollector

class UpdateCubeCollector(
    private val activity: EditActivityNew
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (value != 0L) {
            if (activity.viewModel.elytraOrNot) {
                activity.cubeViewElytra.setUpPart(activity.viewModel.mainParts)
                activity.cubeViewElytra.startRender()
            } else {
                activity.cubeView.setUpPart(activity.viewModel.mainParts)
                activity.cubeView.startRender()
            }
            activity.blockDraw = false
            activity.switchElytra.isEnabled = true
        }
    }
}
