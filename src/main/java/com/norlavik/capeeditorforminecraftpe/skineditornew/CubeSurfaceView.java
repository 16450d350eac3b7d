/*
 * Draws an editable box of coloured cells on a TextureView with its own perspective projection,
 * redrawn from a background thread. setUpPart installs, for each side, maps from cell id to a Path
 * and a Paint. setPolygonColor recolours cells, and the zoom and rotate methods change phi, theta
 * and zoom; each of these sets needToUpdate. DrawThread polls that flag and calls drawing, which
 * recomputes the camera, orders the six faces by how squarely they face the eye, rebuilds and
 * paints every cell's Path in that order, and reports face outlines and cell quads to the listener
 * in screen pixels. After a frame, stopRenderThread schedules needToUpdate to be cleared on the
 * main thread one second later, so frames repeat during that second; startRender and stopRender
 * start and end the thread.
 */
package com.norlavik.capeeditorforminecraftpe.skineditornew;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import kotlin.Pair;

import static com.norlavik.capeeditorforminecraftpe.utils.MyConfig.CONST_CUBE;
import static com.norlavik.capeeditorforminecraftpe.utils.MyConfig.CUBE_TRANSPARENT;

public class CubeSurfaceView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Angles are in degrees: updateCamera treats phi as the eye's angle from the +z axis and theta
     * as its turn about z in the x-y plane. Zoom is the eye's distance from the box centre.
     */
    private static final double DEFAULT_PHI = 69;
    private static final double DEFAULT_THETA = 60;
    private static final double DEFAULT_ZOOM = 5.5;

    private DrawThread drawThread;
    /**
     * Static, so it is shared by every instance: stopRender on one view also ends the other views'
     * draw loops. Volatile, like needToUpdate and ifPartsInstalled: the draw thread spins on them
     * while the main thread sets them.
     */
    private static volatile boolean running = false;
    /**
     * Set by setUpPart, by colour changes and by camera moves; the draw thread keeps drawing while
     * it is true, and stopRenderThread clears it one second after a frame.
     */
    private volatile boolean needToUpdate;
    /**
     * When true, generateFront lays its columns from the +x corner toward -x instead of from the
     * -x corner toward +x.
     */
    private boolean mirrorFront;
    public boolean isWireframe;
    /**
     * Set by setUpPart and cleared by stopRender, so after a stop nothing is drawn until setUpPart
     * runs again.
     */
    private volatile boolean ifPartsInstalled;


    /**
     * Centre of the view in pixels, reread from getWidth and getHeight by each updateCamera; mapX
     * and mapY add the projected offsets to it.
     */
    private float cx;
    private float cy;

    private double phi = DEFAULT_PHI, theta = DEFAULT_THETA, zoom = DEFAULT_ZOOM;
    /**
     * Unit vector toward the eye; times zoom it is the eye position used by createSides, and mapX
     * and mapY dot it with each point.
     */
    private double eyeX, eyeY, eyeZ;

    public final double p = 5;
    /**
     * s scales projected offsets to pixels; deg turns degrees into radians for Math.sin and
     * Math.cos.
     */
    public final double s = 1000.0;
    public final double deg = Math.PI / 180.0;

    /**
     * Rebuilt by createSides each frame: keys holds each face's score in ascending order and
     * layers maps a score back to its face. Faces with equal scores share one key, so only the
     * last of them stays in layers.
     */
    private HashMap<Double, Sides> layers = new HashMap<>();
    /**
     * Per-side maps from cell id to outline Path and fill Paint, held as the caller's own map
     * objects; the generate methods rewrite the Paths each frame and setPolygonColor changes the
     * Paints, so the caller sees both changes.
     */
    private HashMap<Integer, Pair<Path, Paint>> topPart,
            leftPart,
            frontPart,
            rightPart,
            backPart,
            bottomPart;

    /**
     * Receives face outlines and cell quads in screen pixels; it is called from drawing, so on the
     * draw thread, once per face and per cell in every frame.
     */
    ClickListenerCube mListener;

    /**
     * When true, each cell's id is drawn in red beside its first corner; this is the same id
     * setPolygonColor takes.
     */
    public boolean isShowText = false;

    /**
     * True while a delayed clear of needToUpdate is pending, so frames drawn within that second do
     * not queue further clears.
     */
    private boolean isAlreadyDoing;

    //math
    private double projXSin, projXCos;
    /**
     * Factors cached by updateCamera for the horizontal screen axis (projXSin, projXCos) and the
     * vertical one (the three projY fields), each already scaled by s.
     */
    private double projYCosCos, projYCosSin, projYSin;

    private SortedSet<Double> keys = new TreeSet<Double>();

    /**
     * Sets the listener used by createSides and the generate methods; null stops the callbacks,
     * since every call checks for it.
     */
    public void putCoordinates(ClickListenerCube listener) {
        this.mListener = listener;
    }

    public CubeSurfaceView(Context context) {
        super(context);
        init();
    }

    public CubeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CubeSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Only zoom is saved; phi and theta go back to their defaults, which init sets.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putDouble("zoom", zoom);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // A Bundle without this key yields 0.0, which updateCamera raises to its near limit on
            // the next frame. A state that is not a Bundle is passed on unchanged.
            zoom = bundle.getDouble("zoom");
            state = bundle.getParcelable("superState");
        }

        super.onRestoreInstanceState(state);
    }

    /**
     * Sets the starting angles and the paints. setOpaque(false) lets the transparent clear in
     * drawing show what lies behind the view, and registering the listener lets
     * onSurfaceTextureAvailable request the first frame.
     */
    private void init() {
        phi = DEFAULT_PHI;
        theta = DEFAULT_THETA;
        isWireframe = false;
        // line draws the twelve box edges; temp is recoloured and resized before each cell label.
        line = new Paint();
        line.setColor(Color.GRAY);
        color = new Paint();
        color.setColor(Color.BLUE);
        color.setStyle(Paint.Style.FILL);

        temp = new Paint();
        temp.setStyle(Paint.Style.FILL);


        path = new Path();
        this.setOpaque(false);
        setSurfaceTextureListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Null data is ignored. A side missing from data keeps its earlier map, and an EMPTY key
     * matches no case. Each map must hold every id from 0 up to the cell count PartsCoordinator
     * gives for that side, because the generate methods fetch each one and use it directly.
     */
    public void setUpPart(HashMap<Sides, HashMap<Integer, Pair<Path, Paint>>> data) {
        if (data != null) {
            for (Map.Entry<Sides, HashMap<Integer, Pair<Path, Paint>>> map : data.entrySet()) {

                switch (map.getKey()) {
                    case TOP:
                        topPart = map.getValue();
                        break;
                    case LEFT:
                        leftPart = map.getValue();
                        break;
                    case FRONT:
                        frontPart = map.getValue();
                        break;
                    case RIGHT:
                        rightPart = map.getValue();
                        break;
                    case BACK:
                        backPart = map.getValue();
                        break;
                    case BOTTOM:
                        bottomPart = map.getValue();
                        break;
                }
            }
            // Only now may the draw thread draw; both flags are volatile, so it sees them.
            ifPartsInstalled = true;
            needToUpdate = true;
        }
    }

    /**
     * Recolours one cell; the side's map must already be installed by setUpPart. An id at or above
     * the map's size is ignored, since the generate methods number ids from 0 upward.
     */
    public void setPolygonColor(Sides sides, Integer id, int color) {
        // A colour of 0 is swapped for CUBE_TRANSPARENT before it reaches the Paint.
        if (color == 0) {
            color = CUBE_TRANSPARENT;
        }

        switch (sides) {
            case TOP:
                if (id < topPart.size()) {
                    topPart.get(id).getSecond().setColor(color);
                }
                break;
            case LEFT:
                if (id < leftPart.size()) {
                    leftPart.get(id).getSecond().setColor(color);
                }
                break;
            case FRONT:
                if (id < frontPart.size()) {
                    frontPart.get(id).getSecond().setColor(color);
                }
                break;
            case RIGHT:
                if (id < rightPart.size()) {
                    rightPart.get(id).getSecond().setColor(color);
                }
                break;
            case BACK:
                if (id < backPart.size()) {
                    backPart.get(id).getSecond().setColor(color);
                }
                break;
            case BOTTOM:
                if (id < bottomPart.size()) {
                    bottomPart.get(id).getSecond().setColor(color);
                }
                break;
        }
        // Set even when the id was out of range, so every call is followed by a redraw.
        needToUpdate = true;
    }

    /**
     * Corners of a 2.5 by 0.25 by 4 box centred at the origin; the trailing remarks give each
     * pair's indices.
     */
    double[][] pts = {
            {1.25, 0.125, 2}, {1.25, -0.125, 2}, // 0 - 1
            {-1.25, 0.125, 2}, {-1.25, -0.125, 2}, // 2 - 3
            {1.25, 0.125, -2}, {1.25, -0.125, -2}, // 4 - 5
            {-1.25, 0.125, -2}, {-1.25, -0.125, -2}}; // 6 - 7

    /**
     * Each row lists one face's corners in order. createSides takes row 0 as TOP (z = 2), 1 as
     * LEFT (x = 1.25), 2 as BACK (y = -0.125), 3 as RIGHT (x = -1.25), 4 as FRONT (y = 0.125) and
     * 5 as BOTTOM (z = -2). This corner order makes each cross product in createSides point into
     * the box: for row 0 it gives (0, 0, -0.625).
     */
    int[][] faces = {
            {0, 1, 3, 2}, {1, 0, 4, 5},
            {3, 1, 5, 7}, {2, 3, 7, 6},
            {0, 2, 6, 4}, {5, 4, 6, 7}};

    Paint line, color, temp;
    Path path;


    /**
     * Scores each face by the cosine between its inward normal and the line from the eye to its
     * first corner, clamped to [0, 1]: faces turned toward the eye score above 0, faces turned
     * away score exactly 0. At the default camera the eye sits near (2.57, 4.45, 1.97), so TOP,
     * BACK, RIGHT and BOTTOM score 0, LEFT about 0.28 and FRONT about 0.96.
     */
    private void createSides() {
        layers.clear();
        keys.clear();

        for (int i = 0; i < 6; i++) {
            double vey[] = new double[3];
            double ven[] = new double[3];
            double vex[] = new double[3];
            // vex and vey run between the face's first corner and its second and third; their
            // cross product is the face normal.
            vex[0] = pts[faces[i][0]][0] - pts[faces[i][1]][0];
            vex[1] = pts[faces[i][0]][1] - pts[faces[i][1]][1];
            vex[2] = pts[faces[i][0]][2] - pts[faces[i][1]][2];
            vey[0] = pts[faces[i][0]][0] - pts[faces[i][2]][0];
            vey[1] = pts[faces[i][0]][1] - pts[faces[i][2]][1];
            vey[2] = pts[faces[i][0]][2] - pts[faces[i][2]][2];

            ven[0] = vex[1] * vey[2] - vex[2] * vey[1];
            ven[1] = vex[2] * vey[0] - vex[0] * vey[2];
            ven[2] = vex[0] * vey[1] - vex[1] * vey[0];

            // Normalised so the dot product below is a cosine; the three corners are distinct, so
            // dist is not zero.
            double dist = Math.sqrt(ven[0] * ven[0] + ven[1] * ven[1] + ven[2] * ven[2]);

            ven[0] /= dist;
            ven[1] /= dist;
            ven[2] /= dist;

            // Direction from the zoomed eye position to the first corner. updateCamera keeps zoom
            // above eye·p for every corner, so the eye never sits on a corner and this length is
            // not zero.
            double vep[] = new double[3];
            vep[0] = pts[faces[i][0]][0] - eyeX * zoom;
            vep[1] = pts[faces[i][0]][1] - eyeY * zoom;
            vep[2] = pts[faces[i][0]][2] - eyeZ * zoom;

            dist = Math.sqrt(vep[0] * vep[0] + vep[1] * vep[1] + vep[2] * vep[2]);

            vep[0] /= dist;
            vep[1] /= dist;
            vep[2] /= dist;

            // Clamping makes every face turned away collide on the key 0.0; layers.put then keeps
            // only the last of them, and drawing paints the others separately.
            double index = Math.min(1.0, Math.max(0.0, (vep[0] * ven[0] + vep[1] * ven[1] + vep[2] * ven[2]) * 1.0));


            Sides sides = Sides.EMPTY;

            switch (i) {
                case 0:
                    sides = Sides.TOP;
                    layers.put(index, sides);
                    break;
                case 1:
                    sides = Sides.LEFT;
                    layers.put(index, sides);
                    break;
                case 2:
                    sides = Sides.BACK;
                    layers.put(index, sides);
                    break;
                case 3:
                    sides = Sides.RIGHT;
                    layers.put(index, sides);
                    break;
                case 4:
                    sides = Sides.FRONT;
                    layers.put(index, sides);
                    break;
                case 5:
                    sides = Sides.BOTTOM;
                    layers.put(index, sides);
                    break;
            }

            // keys is a set, so a repeated score is stored once.
            keys.add(index);
            // The listener gets each face's projected outline and its score, whether or not the
            // face is turned toward the eye.
            if (mListener != null) {
                mListener.onCreateSides(sides,
                        Polygon
                                .Builder()
                                .addVertex(new PointF(mapX(pts[faces[i][0]][0], pts[faces[i][0]][1], pts[faces[i][0]][2]), mapY(pts[faces[i][0]][0], pts[faces[i][0]][1], pts[faces[i][0]][2])))
                                .addVertex(new PointF(mapX(pts[faces[i][1]][0], pts[faces[i][1]][1], pts[faces[i][1]][2]), mapY(pts[faces[i][1]][0], pts[faces[i][1]][1], pts[faces[i][1]][2])))
                                .addVertex(new PointF(mapX(pts[faces[i][2]][0], pts[faces[i][2]][1], pts[faces[i][2]][2]), mapY(pts[faces[i][2]][0], pts[faces[i][2]][1], pts[faces[i][2]][2])))
                                .addVertex(new PointF(mapX(pts[faces[i][3]][0], pts[faces[i][3]][1], pts[faces[i][3]][2]), mapY(pts[faces[i][3]][0], pts[faces[i][3]][1], pts[faces[i][3]][2])))
                                .build(),
                        index);
            }
        }

    }


    private Parts mCurrentPart = Parts.BODY;

    /**
     * Rebuilds and paints the cells of the x = 1.25 face, starting at pts[0] and stepping
     * CONST_CUBE toward -y per column and toward -z per row. Ids run row by row, count = y *
     * columns + x, so with 4 columns the cell in column 1 of row 2 has id 9; that id keys
     * leftPart, the listener call and the label. The grid size comes from PartsCoordinator for
     * mCurrentPart.
     */
    private void generateLeft(Canvas canvas) {
        int count = -1;

        for (int y = 0; y < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.LEFT).getSecond(); y++) {
            for (int x = 0; x < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.LEFT).getFirst(); x++) {
                count += 1;

                float x1, y1,
                        x2, y2,
                        x3, y3,
                        x4, y4;

                x1 = mapX(pts[0][0], pts[0][1] - CONST_CUBE * x, pts[0][2] - CONST_CUBE * y);
                y1 = mapY(pts[0][0], pts[0][1] - CONST_CUBE * x, pts[0][2] - CONST_CUBE * y);
                x2 = mapX(pts[0][0], pts[0][1] - CONST_CUBE * x - CONST_CUBE, pts[0][2] - CONST_CUBE * y);
                y2 = mapY(pts[0][0], pts[0][1] - CONST_CUBE * x - CONST_CUBE, pts[0][2] - CONST_CUBE * y);

                x3 = mapX(pts[0][0], pts[0][1] - CONST_CUBE * x - CONST_CUBE, pts[0][2] - CONST_CUBE * y - CONST_CUBE);
                y3 = mapY(pts[0][0], pts[0][1] - CONST_CUBE * x - CONST_CUBE, pts[0][2] - CONST_CUBE * y - CONST_CUBE);

                x4 = mapX(pts[0][0], pts[0][1] - CONST_CUBE * x, pts[0][2] - CONST_CUBE * y - CONST_CUBE);
                y4 = mapY(pts[0][0], pts[0][1] - CONST_CUBE * x, pts[0][2] - CONST_CUBE * y - CONST_CUBE);

                Pair<Path, Paint> part = leftPart.get(count);
                // The Path belongs to the installed map; resetting it each frame leaves only this
                // frame's quad in it.
                part.getFirst().reset();
                part.getFirst().moveTo(x1, y1);
                part.getFirst().lineTo(x2, y2);
                part.getFirst().lineTo(x3, y3);
                part.getFirst().lineTo(x4, y4);

                // Painted with the cell's own Paint, so a colour set by setPolygonColor appears on
                // the next frame.
                canvas.drawPath(part.getFirst(), part.getSecond());

                if (mListener != null) {
                    mListener.onCreatePolygons(Sides.LEFT,
                            count,
                            Polygon
                                    .Builder()
                                    .addVertex(new PointF(x1, y1))
                                    .addVertex(new PointF(x2, y2))
                                    .addVertex(new PointF(x3, y3))
                                    .addVertex(new PointF(x4, y4))
                                    .build());
                }
                // temp is shared by every side, so its colour and size are set again before each
                // label.
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(count), x1 - 35, y1 - 25, temp);
                }
            }

        }
    }

    /**
     * Same grid walk as generateLeft on the x = -1.25 face, starting at pts[3] and stepping toward
     * +y per column and toward -z per row; each quad's first corner is the +y end of its cell.
     */
    private void generateRight(Canvas canvas) {
        int count = -1;
        for (int y = 0; y < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.RIGHT).getSecond(); y++) {
            for (int x = 0; x < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.RIGHT).getFirst(); x++) {
                count++;
                float x1,y1,x2,y2,
                x3,y3,x4,y4;
                x1 = mapX(pts[3][0], pts[3][1] + CONST_CUBE + CONST_CUBE * x, pts[3][2] - CONST_CUBE * y);
                y1 = mapY(pts[3][0], pts[3][1] + CONST_CUBE + CONST_CUBE * x, pts[3][2] - CONST_CUBE * y);
                x2 = mapX(pts[3][0], pts[3][1] + CONST_CUBE * x, pts[3][2] - CONST_CUBE * y);
                y2 = mapY(pts[3][0], pts[3][1] + CONST_CUBE * x, pts[3][2] - CONST_CUBE * y);
                x3 = mapX(pts[3][0], pts[3][1] + CONST_CUBE * x, pts[3][2] - CONST_CUBE * y - CONST_CUBE);
                y3 = mapY(pts[3][0], pts[3][1] + CONST_CUBE * x, pts[3][2] - CONST_CUBE * y - CONST_CUBE);

                x4 = mapX(pts[3][0], pts[3][1] + CONST_CUBE + CONST_CUBE * x, pts[3][2] - CONST_CUBE * y - CONST_CUBE);
                y4 = mapY(pts[3][0], pts[3][1] + CONST_CUBE + CONST_CUBE * x, pts[3][2] - CONST_CUBE * y - CONST_CUBE);

                Pair<Path, Paint> part = rightPart.get(count);
                part.getFirst().reset();
                part.getFirst().moveTo(x1, y1);
                part.getFirst().lineTo(x2, y2);
                part.getFirst().lineTo(x3, y3);
                part.getFirst().lineTo(x4, y4);

                canvas.drawPath(part.getFirst(), part.getSecond());


                if (mListener != null) {
                    mListener.onCreatePolygons(Sides.RIGHT,
                            count,
                            Polygon
                                    .Builder()
                                    .addVertex(new PointF(x1, y1))
                                    .addVertex(new PointF(x2, y2))
                                    .addVertex(new PointF(x3, y3))
                                    .addVertex(new PointF(x4, y4))
                                    .build());
                }
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(count), x1 - 35, y1 - 25, temp);
                }

            }
        }
    }

    /**
     * Same grid walk on the y = -0.125 face, starting at pts[1] and stepping toward -x per column
     * and toward -z per row.
     */
    private void generateBack(Canvas canvas) {
        int count = -1;
        for (int y = 0; y < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.BACK).getSecond(); y++) {
            for (int x = 0; x < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.BACK).getFirst(); x++) {
                count += 1;

                float x1, y1,
                        x2, y2,
                        x3, y3,
                        x4, y4;

                x1 = mapX(pts[1][0] - CONST_CUBE * x, pts[1][1], pts[1][2] - CONST_CUBE * y);
                y1 = mapY(pts[1][0] - CONST_CUBE * x, pts[1][1], pts[1][2] - CONST_CUBE * y);
                x2 = mapX(pts[1][0] - CONST_CUBE * x - CONST_CUBE, pts[1][1], pts[1][2] - CONST_CUBE * y);
                y2 = mapY(pts[1][0] - CONST_CUBE * x - CONST_CUBE, pts[1][1], pts[1][2] - CONST_CUBE * y);

                x3 = mapX(pts[1][0] - CONST_CUBE * x - CONST_CUBE, pts[1][1], pts[1][2] - CONST_CUBE * y - CONST_CUBE);
                y3 = mapY(pts[1][0] - CONST_CUBE * x - CONST_CUBE, pts[1][1], pts[1][2] - CONST_CUBE * y - CONST_CUBE);

                x4 = mapX(pts[1][0] - CONST_CUBE * x, pts[1][1], pts[1][2] - CONST_CUBE * y - CONST_CUBE);
                y4 = mapY(pts[1][0] - CONST_CUBE * x, pts[1][1], pts[1][2] - CONST_CUBE * y - CONST_CUBE);

                Pair<Path,Paint> part = backPart.get(count);
                part.getFirst().reset();
                part.getFirst().moveTo(x1, y1);
                part.getFirst().lineTo(x2, y2);
                part.getFirst().lineTo(x3, y3);
                part.getFirst().lineTo(x4, y4);

                canvas.drawPath(part.getFirst(), part.getSecond());

                if (mListener != null) {
                    mListener.onCreatePolygons(Sides.BACK,
                            count,
                            Polygon
                                    .Builder()
                                    .addVertex(new PointF(x1, y1))
                                    .addVertex(new PointF(x2, y2))
                                    .addVertex(new PointF(x3, y3))
                                    .addVertex(new PointF(x4, y4))
                                    .build());
                }
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(count), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Same grid walk on the y = 0.125 face, rows stepping toward -z. mirrorFront picks where
     * column 0 sits: by default next to pts[2] at x = -1.25, mirrored next to pts[0] at x = 1.25,
     * so the same id lands at the opposite end of the face.
     */
    private void generateFront(Canvas canvas) {
        int count = -1;
        for (int y = 0; y < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.FRONT).getSecond(); y++) {
            for (int x = 0; x < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.FRONT).getFirst(); x++) {
                count += 1;
                float x1, y1,
                        x2, y2,
                        x3, y3,
                        x4, y4;

                if (!mirrorFront) {
                    x1 = mapX(pts[2][0] + CONST_CUBE + CONST_CUBE * x, pts[2][1], pts[2][2] - CONST_CUBE * y);
                    y1 = mapY(pts[2][0] + CONST_CUBE + CONST_CUBE * x, pts[2][1], pts[2][2] - CONST_CUBE * y);
                    x2 = mapX(pts[2][0] + CONST_CUBE * x, pts[2][1], pts[2][2] - CONST_CUBE * y);
                    y2 = mapY(pts[2][0] + CONST_CUBE * x, pts[2][1], pts[2][2] - CONST_CUBE * y);

                    x3 = mapX(pts[2][0] + CONST_CUBE * x, pts[2][1], pts[2][2] - CONST_CUBE * y - CONST_CUBE);
                    y3 = mapY(pts[2][0] + CONST_CUBE * x, pts[2][1], pts[2][2] - CONST_CUBE * y - CONST_CUBE);

                    x4 = mapX(pts[2][0] + CONST_CUBE + CONST_CUBE * x, pts[2][1], pts[2][2] - CONST_CUBE * y - CONST_CUBE);
                    y4 = mapY(pts[2][0] + CONST_CUBE + CONST_CUBE * x, pts[2][1], pts[2][2] - CONST_CUBE * y - CONST_CUBE);
                } else {
                    x1 = mapX(pts[0][0] - CONST_CUBE * x, pts[0][1], pts[0][2] - CONST_CUBE * y);
                    y1 = mapY(pts[0][0] - CONST_CUBE * x, pts[0][1], pts[0][2] - CONST_CUBE * y);
                    x2 = mapX(pts[0][0] - CONST_CUBE * x - CONST_CUBE, pts[0][1], pts[0][2] - CONST_CUBE * y);
                    y2 = mapY(pts[0][0] - CONST_CUBE * x - CONST_CUBE, pts[0][1], pts[0][2] - CONST_CUBE * y);

                    x3 = mapX(pts[0][0] - CONST_CUBE * x - CONST_CUBE, pts[0][1], pts[0][2] - CONST_CUBE * y - CONST_CUBE);
                    y3 = mapY(pts[0][0] - CONST_CUBE * x - CONST_CUBE, pts[0][1], pts[0][2] - CONST_CUBE * y - CONST_CUBE);

                    x4 = mapX(pts[0][0] - CONST_CUBE * x, pts[0][1], pts[0][2] - CONST_CUBE * y - CONST_CUBE);
                    y4 = mapY(pts[0][0] - CONST_CUBE * x, pts[0][1], pts[0][2] - CONST_CUBE * y - CONST_CUBE);
                }

                Pair<Path, Paint> part = frontPart.get(count);
                part.getFirst().reset();
                part.getFirst().moveTo(x1, y1);
                part.getFirst().lineTo(x2, y2);
                part.getFirst().lineTo(x3, y3);
                part.getFirst().lineTo(x4, y4);

                canvas.drawPath(part.getFirst(), part.getSecond());

                if (mListener != null) {
                    mListener.onCreatePolygons(Sides.FRONT,
                            count,
                            Polygon
                                    .Builder()
                                    .addVertex(new PointF(x1, y1))
                                    .addVertex(new PointF(x2, y2))
                                    .addVertex(new PointF(x3, y3))
                                    .addVertex(new PointF(x4, y4))
                                    .build());
                }
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(count), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Same grid walk on the z = -2 face, starting at pts[7] and stepping toward +x per column and
     * toward +y per row.
     */
    private void generateBottom(Canvas canvas) {
        int count = -1;
        for (int y = 0; y < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.BOTTOM).getSecond(); y++) {
            for (int x = 0; x < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.BOTTOM).getFirst(); x++) {
                count += 1;

                float x1, y1,
                        x2, y2,
                        x3, y3,
                        x4, y4;

                x1 = mapX(pts[7][0] + CONST_CUBE + CONST_CUBE * x, pts[7][1] + CONST_CUBE + CONST_CUBE * y, pts[7][2]);
                y1 = mapY(pts[7][0] + CONST_CUBE + CONST_CUBE * x, pts[7][1] + CONST_CUBE + CONST_CUBE * y, pts[7][2]);
                x2 = mapX(pts[7][0] + CONST_CUBE * x, pts[7][1] + CONST_CUBE + CONST_CUBE * y, pts[7][2]);
                y2 = mapY(pts[7][0] + CONST_CUBE * x, pts[7][1] + CONST_CUBE + CONST_CUBE * y, pts[7][2]);

                x3 = mapX(pts[7][0] + CONST_CUBE * x, pts[7][1] + CONST_CUBE * y, pts[7][2]);
                y3 = mapY(pts[7][0] + CONST_CUBE * x, pts[7][1] + CONST_CUBE * y, pts[7][2]);

                x4 = mapX(pts[7][0] + CONST_CUBE + CONST_CUBE * x, pts[7][1] + CONST_CUBE * y, pts[7][2]);
                y4 = mapY(pts[7][0] + CONST_CUBE + CONST_CUBE * x, pts[7][1] + CONST_CUBE * y, pts[7][2]);

                Pair<Path, Paint> part = bottomPart.get(count);
                part.getFirst().reset();
                part.getFirst().moveTo(x1, y1);
                part.getFirst().lineTo(x2, y2);
                part.getFirst().lineTo(x3, y3);
                part.getFirst().lineTo(x4, y4);
                canvas.drawPath(part.getFirst(), part.getSecond());

                if (mListener != null) {
                    mListener.onCreatePolygons(Sides.BOTTOM,
                            count,
                            Polygon
                                    .Builder()
                                    .addVertex(new PointF(x1, y1))
                                    .addVertex(new PointF(x2, y2))
                                    .addVertex(new PointF(x3, y3))
                                    .addVertex(new PointF(x4, y4))
                                    .build());
                }
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(count), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Same grid walk on the z = 2 face, starting at pts[3] and stepping toward +x per column and
     * +y per row, the same directions generateBottom uses.
     */
    private void generateTop(Canvas canvas) {
        int count = -1;
        for (int y = 0; y < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.TOP).getSecond(); y++) {
            for (int x = 0; x < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.TOP).getFirst(); x++) {
                count += 1;

                float x1, y1,
                        x2, y2,
                        x3, y3,
                        x4, y4;

                x1 = mapX(pts[3][0] + CONST_CUBE + CONST_CUBE * x, pts[3][1] + CONST_CUBE + CONST_CUBE * y, pts[3][2]);
                y1 = mapY(pts[3][0] + CONST_CUBE + CONST_CUBE * x, pts[3][1] + CONST_CUBE + CONST_CUBE * y, pts[3][2]);
                x2 = mapX(pts[3][0] + CONST_CUBE * x, pts[3][1] + CONST_CUBE + CONST_CUBE * y, pts[3][2]);
                y2 = mapY(pts[3][0] + CONST_CUBE * x, pts[3][1] + CONST_CUBE + CONST_CUBE * y, pts[3][2]);

                x3 = mapX(pts[3][0] + CONST_CUBE * x, pts[3][1] + CONST_CUBE * y, pts[3][2]);
                y3 = mapY(pts[3][0] + CONST_CUBE * x, pts[3][1] + CONST_CUBE * y, pts[3][2]);

                x4 = mapX(pts[3][0] + CONST_CUBE + CONST_CUBE * x, pts[3][1] + CONST_CUBE * y, pts[3][2]);
                y4 = mapY(pts[3][0] + CONST_CUBE + CONST_CUBE * x, pts[3][1] + CONST_CUBE * y, pts[3][2]);

                Pair<Path, Paint> part = topPart.get(count);
                part.getFirst().reset();
                part.getFirst().moveTo(x1, y1);
                part.getFirst().lineTo(x2, y2);
                part.getFirst().lineTo(x3, y3);
                part.getFirst().lineTo(x4, y4);
                // topPart.get(count) here is the same Pair as part.
                canvas.drawPath(part.getFirst(), topPart.get(count).getSecond());
                if (mListener != null) {
                    mListener.onCreatePolygons(Sides.TOP,
                            count,
                            Polygon
                                    .Builder()
                                    .addVertex(new PointF(x1, y1))
                                    .addVertex(new PointF(x2, y2))
                                    .addVertex(new PointF(x3, y3))
                                    .addVertex(new PointF(x4, y4))
                                    .build());
                }
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(count), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * The bound is checked before the step, so zoom can pass it once. For example, 2.1 minus a 0.5
     * distance gives 1.6, and the next call is then refused. updateCamera raises zoom again where the
     * eye would come too near the box.
     */
    public void zoomIn(float distance) {
        if (zoom <= 2) {
            return;
        }
        zoom -= distance;
        updateCamera();

        needToUpdate = true;
    }

    /**
     * The bound of 6 is checked before the step, so 5.9 plus 0.5 gives 6.4, after which further
     * calls do nothing. updateCamera only ever raises zoom, so it does not pull this back.
     */
    public void zoomOut(float distance) {
        if (zoom >= 6) {
            return;
        }
        zoom += distance;
        updateCamera();

        needToUpdate = true;
    }

    /**
     * Fixed step of 0.2 under the same rule: from 2.1 it reaches 1.9, and the next call is
     * refused.
     */
    public void zoomIn() {
        if (zoom <= 2) {
            return;
        }
        zoom -= 0.2;
        updateCamera();
        needToUpdate = true;
    }

    /**
     * Fixed step of 0.2 with the bound checked before the step, as in zoomOut(float).
     */
    public void zoomOut() {
        if (zoom >= 6) {
            return;
        }
        zoom += 0.2;
        updateCamera();
        needToUpdate = true;
    }


    /**
     * Recomputes the eye direction and projection factors from phi and theta, keeps zoom clear of
     * the box and rereads the view centre. One step of 360 wraps any value in (-540, 540] into
     * (-180, 180]; 200 becomes -160. drawing calls it at the start of every frame, so changes from
     * setRotate take effect there.
     */
    public void updateCamera() {
        if (phi <= -180) {
            phi += 360;
        } else if (phi > 180) {
            phi -= 360;
        }
        if (theta <= -180) {
            theta += 360;
        } else if (theta > 180) {
            theta -= 360;
        }
        eyeX = Math.sin(phi * deg) * Math.cos(theta * deg);
        eyeY = Math.sin(phi * deg) * Math.sin(theta * deg);
        eyeZ = Math.cos(phi * deg);


        // The horizontal screen axis is (-sin theta, cos theta, 0), at right angles to the eye's
        // turn; the three projY factors form the vertical axis. Both are scaled by s.
        projXSin = -s * Math.sin(theta * deg);
        projXCos = s * Math.cos(theta * deg);

        projYCosCos = -s * Math.cos(phi * deg) * Math.cos(theta * deg);
        projYCosSin = -s * Math.cos(phi * deg) * Math.sin(theta * deg);
        projYSin = s * Math.sin(phi * deg);

        // eye·p is largest at a corner of the box; the eye stays at least 0.4 beyond it, as far
        // as the zoom limit of 2 leaves it at the default angles, so no box point reaches the
        // eye's plane when the camera is turned (e.g. looking straight down at zoom 2).
        double nearest = Math.abs(eyeX * pts[0][0]) + Math.abs(eyeY * pts[0][1]) + Math.abs(eyeZ * pts[0][2]) + 0.4;
        if (zoom < nearest) zoom = nearest;

        // Read on every call, so a size change reaches cx and cy at the next frame.
        cy = getHeight() / 2f;
        cx = getWidth() / 2f;
    }

    /**
     * Measures from the unit eye direction (eyeX, eyeY, eyeZ), not from the zoomed eye position
     * that createSides uses.
     */
    public double distance(double x, double y, double z) {
        return Math.sqrt((eyeX - x) * (eyeX - x) + (eyeY - y) * (eyeY - y) + (eyeZ - z) * (eyeZ - z));
    }

    /**
     * Snaps theta to the nearest multiple of 15 before adding 15, so a turn after a drag lands on
     * the 15-degree grid: 67 snaps to 60 and becomes 75. Math.round rounds halves up, so -7.5
     * snaps to 0.
     */
    public void rotateRight() {
        long theta = Math.round(this.theta / 15);
        theta *= 15;
        theta += 15;
        this.theta = theta;
        updateCamera();
        needToUpdate = true;
    }

    /**
     * Same snap, then 15 degrees less: 67 becomes 45, and -180 becomes -195, which updateCamera
     * wraps to 165.
     */
    public void rotateLeft() {
        long theta = Math.round(this.theta / 15);
        theta *= 15;
        theta -= 15;
        this.theta = theta;
        updateCamera();
        needToUpdate = true;
    }

    /**
     * Same 15-degree snap as rotateRight, applied to phi. Up lowers phi. Like the other camera
     * changes, these set needToUpdate so the new angle is drawn at once.
     */
    public void rotateUp() {
        long phi = Math.round(this.phi / 15);
        phi *= 15;
        phi -= 15;
        this.phi = phi;
        updateCamera();
        needToUpdate = true;
    }

    /**
     * Same snap, then 15 degrees more: the default 69 snaps to 75 and becomes 90, leaving the eye
     * level with the x-y plane.
     */
    public void rotateDown() {
        long phi = Math.round(this.phi / 15);
        phi *= 15;
        phi += 15;
        this.phi = phi;
        updateCamera();
        needToUpdate = true;
    }

    /**
     * The % keeps the sign of degree, so -400 becomes -40. updateCamera then wraps the result into
     * (-180, 180].
     */
    public void setPhi(double degree) {
        phi = degree % 360;
        updateCamera();
        needToUpdate = true;
    }

    /**
     * Same % rule as setPhi: 725 becomes 5.
     */
    public void setTheta(double degree) {
        theta = degree % 360;
        updateCamera();
        needToUpdate = true;
    }

    /**
     * Restores all three values, including a zoom that updateCamera may have raised.
     */
    public void resetCamera() {
        phi = DEFAULT_PHI;
        theta = DEFAULT_THETA;
        zoom = DEFAULT_ZOOM;
        updateCamera();
        needToUpdate = true;
    }

    /**
     * Draws one frame on the draw thread: camera, face order, the twelve edges, then each face's
     * cells from the lowest score to the highest, so faces turned more squarely to the eye paint
     * over the rest.
     */
    public void drawing() {
        // lockCanvas returns null while no surface is available, and the frame is then skipped;
        // onSurfaceTextureAvailable asks for another.
        Canvas canvas = lockCanvas();
        try {
            if (canvas != null) {
                // Run per frame so angles changed by setRotate are wrapped and cx and cy match the
                // current size.
                updateCamera();
                // CLEAR wipes the previous frame to full transparency, which the non-opaque view
                // shows through.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                // Must come before the face passes below, which read layers and keys.
                createSides();

                // The twelve box edges, drawn before the cells so cells with opaque paint cover
                // them.
                canvas.drawLine(mapX(pts[0][0], pts[0][1], pts[0][2]), mapY(pts[0][0], pts[0][1], pts[0][2]), mapX(pts[4][0], pts[4][1], pts[4][2]), mapY(pts[4][0], pts[4][1], pts[4][2]), line);
                canvas.drawLine(mapX(pts[0][0], pts[0][1], pts[0][2]), mapY(pts[0][0], pts[0][1], pts[0][2]), mapX(pts[1][0], pts[1][1], pts[1][2]), mapY(pts[1][0], pts[1][1], pts[1][2]), line);
                canvas.drawLine(mapX(pts[0][0], pts[0][1], pts[0][2]), mapY(pts[0][0], pts[0][1], pts[0][2]), mapX(pts[2][0], pts[2][1], pts[2][2]), mapY(pts[2][0], pts[2][1], pts[2][2]), line);

                canvas.drawLine(mapX(pts[4][0], pts[4][1], pts[4][2]), mapY(pts[4][0], pts[4][1], pts[4][2]), mapX(pts[5][0], pts[5][1], pts[5][2]), mapY(pts[5][0], pts[5][1], pts[5][2]), line);
                canvas.drawLine(mapX(pts[4][0], pts[4][1], pts[4][2]), mapY(pts[4][0], pts[4][1], pts[4][2]), mapX(pts[6][0], pts[6][1], pts[6][2]), mapY(pts[6][0], pts[6][1], pts[6][2]), line);
                canvas.drawLine(mapX(pts[1][0], pts[1][1], pts[1][2]), mapY(pts[1][0], pts[1][1], pts[1][2]), mapX(pts[5][0], pts[5][1], pts[5][2]), mapY(pts[5][0], pts[5][1], pts[5][2]), line);
                canvas.drawLine(mapX(pts[1][0], pts[1][1], pts[1][2]), mapY(pts[1][0], pts[1][1], pts[1][2]), mapX(pts[3][0], pts[3][1], pts[3][2]), mapY(pts[3][0], pts[3][1], pts[3][2]), line);
                canvas.drawLine(mapX(pts[5][0], pts[5][1], pts[5][2]), mapY(pts[5][0], pts[5][1], pts[5][2]), mapX(pts[7][0], pts[7][1], pts[7][2]), mapY(pts[7][0], pts[7][1], pts[7][2]), line);
                canvas.drawLine(mapX(pts[2][0], pts[2][1], pts[2][2]), mapY(pts[2][0], pts[2][1], pts[2][2]), mapX(pts[6][0], pts[6][1], pts[6][2]), mapY(pts[6][0], pts[6][1], pts[6][2]), line);
                canvas.drawLine(mapX(pts[2][0], pts[2][1], pts[2][2]), mapY(pts[2][0], pts[2][1], pts[2][2]), mapX(pts[3][0], pts[3][1], pts[3][2]), mapY(pts[3][0], pts[3][1], pts[3][2]), line);

                canvas.drawLine(mapX(pts[6][0], pts[6][1], pts[6][2]), mapY(pts[6][0], pts[6][1], pts[6][2]), mapX(pts[7][0], pts[7][1], pts[7][2]), mapY(pts[7][0], pts[7][1], pts[7][2]), line);
                canvas.drawLine(mapX(pts[3][0], pts[3][1], pts[3][2]), mapY(pts[3][0], pts[3][1], pts[3][2]), mapX(pts[7][0], pts[7][1], pts[7][2]), mapY(pts[7][0], pts[7][1], pts[7][2]), line);

                // A face missing from layers lost its key to a later face with the same score,
                // which happens for faces turned away (score 0.0); these are painted first. At the
                // default camera this paints BACK, TOP and RIGHT, and layers keeps only BOTTOM
                // under 0.0.
                if (!layers.containsValue(Sides.BACK)) {
                    generateBack(canvas);
                }
                if (!layers.containsValue(Sides.TOP)) {
                    generateTop(canvas);
                }

                if (!layers.containsValue(Sides.LEFT)) {
                    generateLeft(canvas);
                }
                if (!layers.containsValue(Sides.RIGHT)) {
                    generateRight(canvas);
                }
                if (!layers.containsValue(Sides.FRONT)) {
                    generateFront(canvas);
                }
                if (!layers.containsValue(Sides.BOTTOM)) {
                    generateBottom(canvas);
                }

                // Ascending scores, so the face most squarely turned to the eye is painted last:
                // at the default camera the order is BOTTOM (0), LEFT (about 0.28), FRONT (about
                // 0.96).
                for (Double index : keys) {
                    switch (layers.get(index)) {
                        case TOP:
                            generateTop(canvas);
                            break;
                        case LEFT:
                            generateLeft(canvas);
                            break;
                        case FRONT:
                            generateFront(canvas);
                            break;
                        case RIGHT:
                            generateRight(canvas);
                            break;
                        case BACK:
                            generateBack(canvas);
                            break;
                        case BOTTOM:
                            generateBottom(canvas);
                            break;
                    }
                }
            }
        } finally {
            // Unlocked even when a frame throws, so later frames can lock the canvas again.
            unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Posts a clear of needToUpdate to run on the main thread one second later, with only one
     * pending at a time; until it runs, the draw thread keeps drawing frames.
     */
    private void stopRenderThread() {
        if (!isAlreadyDoing) {
            isAlreadyDoing = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAlreadyDoing = false;
                    needToUpdate = false;
                }
            }, 1000);
        }
    }

    /**
     * Bound to the main looper, so the delayed clear runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * running is static, so this restarts every view's loop flag. A new thread is made only if
     * none is held, and drawing still waits for setUpPart to set ifPartsInstalled.
     */
    public void startRender() {
        needToUpdate = true;
        running = true;
        updateCamera();

        if (drawThread == null) {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    /**
     * Clears the reference, so a later startRender creates a fresh thread. The old thread exits
     * after its current frame: it is interrupted, so a startRender soon after, which sets running
     * again, does not keep it going beside the new one.
     */
    public void stopRender() {
        running = false;
        needToUpdate = false;
        ifPartsInstalled = false;
        if (drawThread != null) {
            try {
                drawThread.interrupt();
            } finally {
                drawThread = null;
            }
        }
    }

    /**
     * Spins while running is true and stopRender has not interrupted it, and draws only when a
     * change is pending and parts are installed.
     * Exceptions from a frame are printed so the loop continues.
     */
    public class DrawThread extends Thread {
        @Override
        public void run() {
            while (running && !isInterrupted()) {
                if (needToUpdate && ifPartsInstalled) {
                    try {
                        // drawing first, then the delayed clear is armed; needToUpdate stays true
                        // until it fires, so this branch repeats meanwhile.
                        drawing();
                        stopRenderThread();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Neither text toggle sets needToUpdate, so labels appear or vanish only with the next frame
     * something else requests.
     */
    public void disabledText() {
        isShowText = false;
    }

    public void enabledText() {
        isShowText = true;
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Frames tried before the surface existed were skipped; draw now.
        needToUpdate = true;
    }

    /**
     * Left empty: drawing calls updateCamera at the start of each frame, which reads the new size
     * into cx and cy.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The view releases the SurfaceTexture; nothing else holds it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Degrees as last wrapped by updateCamera, or as left by setRotate if no frame has run since.
     */
    public double getPhi() {
        return phi;
    }

    public double getTheta() {
        return theta;
    }

    /**
     * Perspective projection around the view centre. The denominator is the point's offset along
     * the eye direction minus zoom, and s = 1000 scales the result to pixels. A point with eye·p
     * equal to zoom would divide by zero; updateCamera keeps zoom above eye·p of every box point, so
     * this stays away from zero.
     */
    public float mapX(double x, double y, double z) {
        // At the default camera pts[0] = (1.25, 0.125, 2) has eye·p about 1.40, so the denominator
        // is about -4.10 and the numerator is -866 × 1.25 + 500 × 0.125 = -1020, giving cx + 249.
        // The box centre maps to (cx, cy).
        return cx + (float) ((projXSin * x + projXCos * y) / (eyeX * x + eyeY * y + eyeZ * z - zoom));
    }

    /**
     * Same projection on the vertical axis; the (int) cast truncates toward zero before cy is
     * added, so vertical positions land on whole pixels while mapX keeps fractions.
     */
    public float mapY(double x, double y, double z) {
        return cy + (int) ((projYCosCos * x + projYCosSin * y + projYSin * z) / (eyeX * x + eyeY * y + eyeZ * z - zoom));
    }

    /**
     * Turns drag distances into degrees at one degree per 5 units: an x of 50 adds 10 to theta and
     * a y of 50 lowers phi by 10. No wrap happens here; updateCamera does it on the next frame.
     */
    public void setRotate(float x, float y) {
        theta += x / 5d;
        phi -= y / 5d;

        needToUpdate = true;
    }

    /**
     * Does not set needToUpdate, so the new layout shows with the next frame that something else
     * requests.
     */
    public void mirrorFront(boolean mirrorFront) {
        this.mirrorFront = mirrorFront;
    }
}
