/*
 * Waits 100 ms, then pauses the preview web view.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import kotlinx.coroutines.delay

suspend fun EditActivityNew.pausePreview() {
    delay(100)
    previewSkin.onPause()
}
