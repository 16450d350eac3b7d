package com.norlavik.capeeditorforminecraftpe.activities

import kotlinx.coroutines.delay

/**
 * Снимает блокировку рисования через 200 мс
 */
internal suspend fun EditActivityNew.unblockDrawElytraTouch() {
    // Same 200 ms delay as the cape-touch variant.
    delay(200)
    // If the coroutine is cancelled during the delay, blockDraw stays true.
    blockDraw = false
}
