/*
 * Adds each palette color to the editor in list order, waiting 200 ms before each one.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import android.graphics.Color
import com.norlavik.capeeditorforminecraftpe.palette.PaletteColors
import kotlinx.coroutines.delay

suspend fun EditActivityNew.addItems(listItems: List<PaletteColors>) {
    listItems.forEach {
        delay(200)
        addColor(Color.parseColor(it.color))
    }
}
