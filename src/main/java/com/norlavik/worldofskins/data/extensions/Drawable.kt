/*
 * Tints a drawable with a color, using BlendModeColorFilter from Android Q on and setColorFilter
 * on older versions, with Mode supplying both blend forms.
 */
package com.norlavik.worldofskins.data.extensions

import android.graphics.BlendModeColorFilter
import android.graphics.drawable.Drawable
import android.os.Build

fun Drawable.setColorFilterExtra(color: Int, mode: Mode = Mode.SRC_ATOP) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(color, mode.blendMode)
    } else {
        setColorFilter(color, mode.porterDuffMode)
    }
}
