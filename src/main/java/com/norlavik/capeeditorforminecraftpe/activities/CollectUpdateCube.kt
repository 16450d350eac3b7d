/*
 * Feeds each updateCube value from the view model to UpdateCubeCollector.
 */
package com.norlavik.capeeditorforminecraftpe.activities

suspend fun EditActivityNew.collectUpdateCube() {
    viewModel.updateCube.collect(UpdateCubeCollector(this))
}
