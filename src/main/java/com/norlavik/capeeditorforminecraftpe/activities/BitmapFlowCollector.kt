package com.norlavik.capeeditorforminecraftpe.activities

import android.graphics.Bitmap
import com.norlavik.capeeditorforminecraftpe.utils.Base64Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class BitmapFlowCollector(
    private val activity: EditActivityNew,
    private val scope: CoroutineScope
): FlowCollector<Bitmap> {
    /**
     * Called for each new bitmap; the backward count is updated on the caller's thread before
     * encoding starts.
     */
    override suspend fun emit(value: Bitmap) {
        activity.setBackwardCount()
        // Base64 encoding and the preference write run on the IO dispatcher, off the caller's
        // thread, one bitmap at a time, so an older picture never lands after a newer one.
        withContext(Dispatchers.IO) {
            activity.mDecodeBitmap = Base64Util.encodeBase64(value)

            activity.sharedPreferences.edit().apply {
                putString("saved_bitmap", activity.mDecodeBitmap)
                // Marks unsaved work so the stored bitmap can be recovered next time.
                putBoolean("exit_without_save", true)
                apply()
            }
        }
    }
}
