/*
 * Stores an enum in a Bundle as its ordinal and reads it back; a stored negative value returns the
 * given default.
 */
package com.norlavik.worldofskins.data.extensions

import android.os.Bundle

inline fun <reified T : Enum<T>> Bundle.getEnum(key: String, default: T): T {
    val int = getInt(key)

    return if (int < 0) enumValues<T>()[default.ordinal] else enumValues<T>()[int]
}

// A null value is stored as -1
fun <T : Enum<T>> Bundle.putEnum(key: String, value: T?) {
    putInt(key, value?.ordinal ?: -1)
}
