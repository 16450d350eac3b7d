/*
 * Waits 100 ms, resumes the preview, and reloads mDecodeBitmap into skinViewer.loadCape as a
 * base64 PNG data URL.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import kotlinx.coroutines.delay

suspend fun EditActivityNew.resumePreview() {
    delay(100)
    previewSkin.onResume()

    // In elytra mode, passes backEquipment "elytra" so the texture shows as wings.
    if (viewModel.elytraOrNot) {
        previewSkin.loadUrl(
            "javascript:(function() { skinViewer.loadCape('" +
                "data:image/png;base64," + mDecodeBitmap +
                    "', { backEquipment: \"elytra\" });" +
                    "})();"
        )
    }
    else  {
        previewSkin.loadUrl("javascript:(function() { skinViewer.loadCape('" +
            "data:image/png;base64," + mDecodeBitmap + "');})();"
        )
    }
}
