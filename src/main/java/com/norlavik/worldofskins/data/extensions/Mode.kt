package com.norlavik.worldofskins.data.extensions

import android.graphics.BlendMode
import android.graphics.PorterDuff
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * A colour filter mode usable on every API level: BlendMode from API 29, PorterDuff.Mode before.
 */
enum class Mode {
    SRC_ATOP;

    val blendMode: BlendMode
        /**
         * BlendMode exists only from API 29. Below that, porterDuffMode has to be used.
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        get() = when (this) {
            SRC_ATOP -> BlendMode.SRC_ATOP
        }

    val porterDuffMode: PorterDuff.Mode
        get() = when (this) {
            SRC_ATOP -> PorterDuff.Mode.SRC_ATOP
        }
}
