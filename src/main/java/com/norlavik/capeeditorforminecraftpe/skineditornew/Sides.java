package com.norlavik.capeeditorforminecraftpe.skineditornew;

/**
 * The _R entries give a second set of the six faces; EMPTY means no face.
 */
public enum Sides {
    TOP, LEFT, RIGHT, FRONT
    ,BACK, BOTTOM,
    TOP_R, LEFT_R, RIGHT_R, FRONT_R ,BACK_R, BOTTOM_R,
    EMPTY
}
