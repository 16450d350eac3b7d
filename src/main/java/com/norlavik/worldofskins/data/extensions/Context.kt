package com.norlavik.worldofskins.data.extensions

import android.content.Context

/**
 * Height of the system status bar in pixels, 0 when the system does not define it.
 */
fun Context.getStatusBarHeight(): Int {
    // getIdentifier returns 0 when the platform has no such dimen, which gives the 0 height.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}

/**
 * Height of the system navigation bar in pixels, 0 when the system does not define it.
 */
fun Context.getNavigationBarHeight(): Int {
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}
