/*
 * Feeds each current mode from the view model to CurrentModeCollector.
 */
package com.norlavik.capeeditorforminecraftpe.activities

suspend fun EditActivityNew.collectCurrentMode() {
    viewModel.currentMode.collect(CurrentModeCollector(this))
}
