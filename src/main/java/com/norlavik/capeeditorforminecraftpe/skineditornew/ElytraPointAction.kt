/*
 * Applies one tap on an elytra part to the main bitmap, based on the current mode. The cell index
 * is mapped to bitmap coordinates using the part's width. A mutable ARGB_8888 copy is edited and
 * then emitted as the new bitmap. PAINT and ERASE first record the pixel's old color in
 * listBackwardElytra. PICK only emits that pixel's color as the current color. Exceptions, such as
 * coordinates outside the bitmap, are printed and ignored.
 */
package com.norlavik.capeeditorforminecraftpe.skineditornew

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import kotlin.math.floor

class ElytraPointAction(
    private val point: Int,
    private val parts: Parts,
    private val sides: Sides,
    private val startX: Int,
    private val startY: Int,
    private val viewModel: CubeViewModel
) {

    suspend operator fun invoke() {
        try {
            // Turn the cell index inside the part into row/column, then offset by the part's origin
            val y = floor((point / PartsCoordinator.getPartSize(parts, sides).first).toDouble())
            // The division above is integer division, so the floor changes nothing. For a part
            // width of 8 and point 19, y = 2 and x = 19 - 16 = 3.
            val x = point - PartsCoordinator.getPartSize(parts, sides).first * y
            val coordinateX = (x + startX).toInt()
            val coordinateY = (y + startY).toInt()
            // The current bitmap is not touched until the edited copy is emitted in its place.
            val bitmapForPaint = viewModel.mainBitmap.value.copy(Bitmap.Config.ARGB_8888, true)
            bitmapForPaint.setHasAlpha(true)

            val backward = Backward().apply {
                list = mutableListOf<Point>().apply {
                    add(Point(coordinateX, coordinateY))
                }
                // The color is read before any change, so the record holds what undo must restore.
                color = bitmapForPaint.getPixel(coordinateX, coordinateY)
            }
            // History is trimmed from the front: at 2001 entries the oldest 1000 are removed,
            // leaving 1001 before the new record is added.
            if (viewModel.listBackwardElytra.size > 2000) viewModel.listBackwardElytra.subList(0, 1000).clear()

            when (viewModel.currentMode.value) {
                Mode.PAINT -> {
                    viewModel.listBackwardElytra.add(backward)
                    bitmapForPaint.setPixel(coordinateX, coordinateY, viewModel.currentColor.value)
                    viewModel.mainBitmap.emit(bitmapForPaint)
                }
                Mode.PICK -> {
                    // Picking adds no undo record and leaves the bitmap unchanged.
                    viewModel.currentColor.emit(bitmapForPaint.getPixel(coordinateX, coordinateY))
                }
                Mode.ERASE -> {
                    viewModel.listBackwardElytra.add(backward)
                    bitmapForPaint.setPixel(coordinateX, coordinateY, Color.TRANSPARENT)
                    viewModel.mainBitmap.emit(bitmapForPaint)
                }
                else -> {}
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
