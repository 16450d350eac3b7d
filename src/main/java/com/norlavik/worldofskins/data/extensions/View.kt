/*
 * Small View helpers: a callback that waits for the next global layout, visibility setters, and
 * margin, which changes only the non-null sides.
 */
package com.norlavik.worldofskins.data.extensions

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

inline fun View.waitForLayout(crossinline f: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            f()
            // Removing the listener after f makes the callback run once instead of on every later
            // layout.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}

fun View.visibile() { visibility = View.VISIBLE }

fun View.gone() { visibility = View.GONE }

fun View.invisibile() { visibility = View.INVISIBLE }

fun View.margin(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    layoutParams<ViewGroup.MarginLayoutParams> {
        left?.run { leftMargin = this }
        top?.run { topMargin = this }
        right?.run { rightMargin = this }
        bottom?.run { bottomMargin = this }
    }
}

inline fun <reified T : ViewGroup.LayoutParams> View.layoutParams(block: T.() -> Unit) {
    // If the params are not a T, block is skipped, so margin does nothing without
    // MarginLayoutParams.
    if (layoutParams is T) block(layoutParams as T)
}
