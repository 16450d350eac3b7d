/*
 * Decodes a Base64 image and installs it as the view model's bitmap, choosing the path by the
 * image's size. A 22x17 image is drawn onto an empty bitmap. An image with the elytra dimensions
 * is used directly and also stored in shared preferences. Any other size is replaced by an empty
 * bitmap.
 */
package com.norlavik.capeeditorforminecraftpe.skineditornew

import android.graphics.Canvas
import com.norlavik.capeeditorforminecraftpe.MyApp
import com.norlavik.capeeditorforminecraftpe.utils.Base64Util
import com.norlavik.capeeditorforminecraftpe.utils.MyConfig

class Base64BitmapSetup(
    private val image: String,
    private val viewModel: CubeViewModel
) {

    suspend operator fun invoke() {
        try {
            val bitmap = Base64Util.decodeBase64WithoutSubString(image)
            val editor = MyApp.getSharedPreferences().edit()
            // The small image is copied into the top-left corner of the empty bitmap, and the rest
            // of that bitmap is left unchanged.
            if (bitmap.width == 22 && bitmap.height == 17) {
                bitmap.setHasAlpha(true)
                val emptyBitmap = viewModel.getEmptyBitmap()
                val oldSkinCanvas = Canvas(emptyBitmap)
                oldSkinCanvas.drawBitmap(bitmap, 0f, 0f, null)
                viewModel.initBitmap(emptyBitmap)
                return
            } else if (bitmap.width == MyConfig.WIDTH_ELYTRA && bitmap.height == MyConfig.HEIGHT_ELYTRA) {
                bitmap.setHasAlpha(true)
                viewModel.initBitmap(bitmap)
                // Only this branch saves the source string and sets exit_without_save; apply
                // writes them asynchronously.
                editor.putString("saved_bitmap", image)
                editor.putBoolean("exit_without_save", true)
                editor.apply()
            } else {
                val emptyBitmap = viewModel.getEmptyBitmap()
                emptyBitmap.setHasAlpha(true)
                viewModel.initBitmap(emptyBitmap)
            }
            viewModel.currentLoads = true
        } catch (exception: Exception) {
            // Any exception, including a failed decode, still installs an empty bitmap and marks
            // loading as done.
            exception.printStackTrace()
            viewModel.initBitmap(viewModel.getEmptyBitmap())
            viewModel.currentLoads = true
        }
    }
}
