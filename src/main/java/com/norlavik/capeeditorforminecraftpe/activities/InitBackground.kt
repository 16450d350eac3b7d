package com.norlavik.capeeditorforminecraftpe.activities

import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import com.norlavik.capeeditorforminecraftpe.R
import com.norlavik.capeeditorforminecraftpe.utils.SaveFileInToDisk
import java.io.FileNotFoundException

/**
 * Выставляет фон из сохранённого файла, при ошибке — стандартный фон
 */
internal fun EditActivityNew.initBackground() {
    // The default background is used when something here throws; a missing or undecodable file
    // gives null, which throws too.
    try {
        val path = SaveFileInToDisk.getFile(this).path
        bgView.setImageBitmap(BitmapFactory.decodeFile(path) ?: throw FileNotFoundException(path))
    } catch (e: Exception) {
        bgView.background = ContextCompat.getDrawable(this, R.drawable.mainbg)
    }
}
