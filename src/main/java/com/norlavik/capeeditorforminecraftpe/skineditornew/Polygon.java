/*
 * Holds an ordered vertex list, built through the nested Builder, and answers point-in-polygon
 * tests and area queries. The Builder collects points and build() passes its own list to the
 * private constructor, so the polygon and the builder share one list. Both contains and getArea
 * treat the list as a closed ring, pairing each vertex with the one before it.
 */
package com.norlavik.capeeditorforminecraftpe.skineditornew;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private List<PointF> _vertices = new ArrayList<>();

    private Polygon(List<PointF> _vertices) {
        this._vertices = _vertices;
    }

    public static Builder Builder(){
        return new Builder();
    }

    // Ray casting: the result flips for every edge crossed by a horizontal ray from the point.
    public boolean contains(PointF point){
        boolean result = false;
        try {

            // j trails i and starts at the last vertex, so the closing edge from last back to
            // first is tested too. For the square (0,0),(2,0),(2,2),(0,2) and point (1,1), only
            // the edges at x=2 and x=0 straddle y=1, and only x=2 lies right of the point, giving
            // one flip and true.
            for (int i = 0, j = getVertices().size() - 1; i < getVertices().size(); j = i++) {
                if ((getVertices().get(i).y > point.y) != (getVertices().get(j).y > point.y) &&
                        (point.x < (getVertices().get(j).x - getVertices().get(i).x) *
                                (point.y - getVertices().get(i).y) /
                                (getVertices().get(j).y - getVertices().get(i).y) +
                                getVertices().get(i).x)) {
                    result = !result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Shoelace formula.
    public int getArea(){
        double area = 0;
        // For the same square the terms are 0, 0, -8 and 0, so the sum is -8 and the area is 4.
        for (int i = 0, j = _vertices.size() - 1; i < _vertices.size(); j = i++) {
            area += (_vertices.get(j).x + _vertices.get(i).x) * (_vertices.get(j).y - _vertices.get(i).y);
        }
        // The cast truncates toward zero, so fractional areas lose their fraction.
        return (int) Math.abs(area / 2);
    }

    public List<PointF> getVertices() {
        return _vertices;
    }

    public static class Builder {
        private List<PointF> _vertexes = new ArrayList<>();

        public Builder addVertex(PointF pt){
            _vertexes.add(pt);
            return this;
        }

        public Polygon build(){
            return new Polygon(_vertexes);
        }
    }
}
