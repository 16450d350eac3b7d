/*
 * Callback contract delivering a Sides value, a Polygon and a lumen number to implementers.
 */
package com.norlavik.capeeditorforminecraftpe.skineditornew;

public interface ClickListenerCube {
    void onCreateSides(Sides side, Polygon polygon, double lumen);
    void onCreatePolygons(Sides side, int lumen, Polygon polygon);
}
