package com.norlavik.capeeditorforminecraftpe.skineditornew;

/**
 * Enumerates four editor modes: paint, erase, pick, plus EMPTY.
 */
public enum Mode {
    PAINT, ERASE, PICK, EMPTY
}
