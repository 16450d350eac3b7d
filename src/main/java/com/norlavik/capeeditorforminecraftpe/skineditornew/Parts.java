package com.norlavik.capeeditorforminecraftpe.skineditornew;

/**
 * Enumerates the parts the editor tells apart: body, elytra, or EMPTY.
 */
public enum Parts{
    BODY, ELYTRA, EMPTY
}
