/*
 * Feeds each side-and-index pair of posPolygon to PosPolygonCollector.
 */
package com.norlavik.capeeditorforminecraftpe.activities

suspend fun EditActivityNew.collectPosPolygon() {
    viewModel.posPolygon.collect(PosPolygonCollector(this))
}
