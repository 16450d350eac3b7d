/*
 * Undo record pairing the edited pixel points with their previous color.
 */
package com.norlavik.capeeditorforminecraftpe.skineditornew

import android.graphics.Point

class Backward {
    var list: MutableList<Point> = mutableListOf()
    var color = 0
}
