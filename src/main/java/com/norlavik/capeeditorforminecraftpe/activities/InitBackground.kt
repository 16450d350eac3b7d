package com.norlavik.capeeditorforminecraftpe.activities

import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import com.norlavik.capeeditorforminecraftpe.R
import com.norlavik.capeeditorforminecraftpe.utils.SaveFileInToDisk

/**
 * Выставляет фон из сохранённого файла, при ошибке — стандартный фон
 */
internal fun EditActivityNew.initBackground() {
    // The default background is used only when something here throws.
    try {
        bgView.setImageBitmap(BitmapFactory.decodeFile(SaveFileInToDisk.getFile(this).path))
    } catch (e: Exception) {
        bgView.background = ContextCompat.getDrawable(this, R.drawable.mainbg)
    }
}
