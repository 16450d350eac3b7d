/*
 * Decodes a Base64 image into the view model's bitmap, but keeps it only when its size matches the
 * elytra dimensions. In that case it also saves the string under saved_bitmap and sets
 * exit_without_save. A wrong size or an exception loads an empty bitmap instead. Every path ends
 * by setting currentLoads to true.
 */
package com.norlavik.capeeditorforminecraftpe.skineditornew

import com.norlavik.capeeditorforminecraftpe.MyApp
import com.norlavik.capeeditorforminecraftpe.utils.Base64Util
import com.norlavik.capeeditorforminecraftpe.utils.MyConfig

class ElytraBitmapSetup(
    private val image: String,
    private val viewModel: CubeViewModel
) {

    suspend operator fun invoke() {
        try {
            val bitmap = Base64Util.decodeBase64WithoutSubString(image)
            val editor = MyApp.getSharedPreferences().edit()
            if (bitmap.width == MyConfig.WIDTH_ELYTRA && bitmap.height == MyConfig.HEIGHT_ELYTRA) {
                bitmap.setHasAlpha(true)
                viewModel.initBitmap(bitmap)
                editor.putString("saved_bitmap", image)
                editor.putBoolean("exit_without_save", true)
                editor.apply()
            } else {
                // A wrong-sized image is dropped entirely, not scaled or cropped.
                val emptyBitmap = viewModel.getEmptyBitmap()
                emptyBitmap.setHasAlpha(true)
                viewModel.initBitmap(emptyBitmap)
            }
            viewModel.currentLoads = true
        } catch (exception: Exception) {
            exception.printStackTrace()
            viewModel.initBitmap(viewModel.getEmptyBitmap())
            viewModel.currentLoads = true
        }
    }
}
