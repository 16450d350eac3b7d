/*
 * Feeds each main bitmap to BitmapFlowCollector, passing the caller's scope along.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import kotlinx.coroutines.CoroutineScope

suspend fun EditActivityNew.collectMainBitmap(scope: CoroutineScope) {
    viewModel.mainBitmap.collect(BitmapFlowCollector(this, scope))
}
