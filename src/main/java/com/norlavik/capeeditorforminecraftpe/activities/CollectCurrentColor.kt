/*
 * Feeds each current color from the view model to CurrentColorCollector.
 */
package com.norlavik.capeeditorforminecraftpe.activities

suspend fun EditActivityNew.collectCurrentColor() {
    viewModel.currentColor.collect(CurrentColorCollector(this))
}
