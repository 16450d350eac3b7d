package com.norlavik.capeeditorforminecraftpe.activities

import kotlinx.coroutines.delay

/**
 * Ставит превью скина на паузу вскоре после загрузки страницы
 */
internal suspend fun EditActivityNew.pausePreviewAfterDelay() {
    // The short wait lets the preview start before it is paused.
    delay(100)
    previewSkin.onPause()
}
