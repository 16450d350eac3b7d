/*
 * Converts between pixels and dp by the system display density, truncating the result.
 */
package com.norlavik.worldofskins.data.extensions

import android.content.res.Resources

fun Int.toDp() = (this / Resources.getSystem().displayMetrics.density).toInt()

fun Int.toPx() = (this * Resources.getSystem().displayMetrics.density).toInt()
