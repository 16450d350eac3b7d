package com.norlavik.capeeditorforminecraftpe.skineditornew

/**
 * One face's region in the texture: its side, start corner and size in pixels.
 */
data class Coordinates(val side: Sides, val x: Int, val y: Int, val width: Int, val height: Int)
