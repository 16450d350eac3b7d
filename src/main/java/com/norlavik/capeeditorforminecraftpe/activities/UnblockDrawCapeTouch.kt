package com.norlavik.capeeditorforminecraftpe.activities

import kotlinx.coroutines.delay

/**
 * Снимает блокировку рисования через 200 мс
 */
internal suspend fun EditActivityNew.unblockDrawCapeTouch() {
    // The 200 ms delay keeps drawing blocked briefly after the touch.
    delay(200)
    // Runs only if the delay finishes; a coroutine cancelled while waiting leaves drawing blocked.
    blockDraw = false
}
