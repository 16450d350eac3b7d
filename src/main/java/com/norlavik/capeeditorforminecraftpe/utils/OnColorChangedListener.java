package com.norlavik.capeeditorforminecraftpe.utils;

/**
 * Told about every colour a picker produces.
 */
public interface OnColorChangedListener {
    /**
     * Both pickers send opaque ARGB ints.
     */
    void onColorChanged(int color);
}
