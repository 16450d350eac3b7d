/*
 * Shortens a count: values up to 999 stay plain, and larger ones are divided by a power of 1000
 * and suffixed, e.g. 1500 gives 1.5K.
 */
package com.norlavik.worldofskins.data.extensions

import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

fun Long.shorting(): String {
    if (this <= 999L) {
        return this.toString()
    }

    val value = toDouble()
    val suffix = listOf("", "K", "M", "B", "T", "P", "E")
    val exp = (log10(value) / log10(1000.0)).toInt()
    val roundValue = value / 1000.0.pow(exp)
    val format = DecimalFormat("#.#").format(roundValue)

    return String.format("%s%s", format, suffix[exp])
}
