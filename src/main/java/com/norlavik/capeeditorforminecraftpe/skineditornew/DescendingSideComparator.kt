/*
 * Sorts map entries by the first Double of each Pair value, largest first, because the arguments
 * to compareValues are swapped.
 */
package com.norlavik.capeeditorforminecraftpe.skineditornew

import kotlin.comparisons.compareValues

class DescendingSideComparator<T> : Comparator<Map.Entry<*, Pair<Double, *>>> {
    override fun compare(o1: Map.Entry<*, Pair<Double, *>>, o2: Map.Entry<*, Pair<Double, *>>): Int {
        return compareValues(o2.value.first, o1.value.first)
    }
}
