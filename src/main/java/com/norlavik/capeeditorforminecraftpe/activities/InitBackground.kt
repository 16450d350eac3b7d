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
        bgView.setImageBitmap(BitmapFactory.decodeFile(SaveFileInToDisk.getFile(this).path)
            ?: throw FileNotFoundException(SaveFileInToDisk.getFile(this).path))
    } catch (e: Exception) {
        bgView.background = ContextCompat.getDrawable(this, R.drawable.mainbg)
    }
}
