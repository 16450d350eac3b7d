/*
 * Renders two copies of one flat box in software perspective onto a transparent TextureView. The
 * left copy is projected through mapX/mapY and the right copy through the horizontally mirrored
 * mapXR/mapYR, and every face is cut into a grid of cells whose Path and Paint come from the maps
 * given to setUpPart. Camera methods (rotate, zoom, setRotate, resetCamera) change phi, theta or
 * zoomDistance and raise needToUpdate. A background DrawThread spins while the static running flag
 * is set, and when an update is pending and parts are installed it calls drawing(), which orders
 * the faces by how directly they face the eye, paints them and reports every projected face and
 * cell to the listener. After each frame a main-thread task clears needToUpdate one second later,
 * so the thread redraws for that second and then idles. The calls must come in this order:
 * setUpPart, startRender to launch the thread, and stopRender to end it, after which setUpPart
 * must run again before anything is drawn.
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
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import kotlin.Pair;

import static com.norlavik.capeeditorforminecraftpe.utils.MyConfig.CONST_CUBE;
import static com.norlavik.capeeditorforminecraftpe.utils.MyConfig.CUBE_TRANSPARENT;
import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.round;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * A TextureView that is also its own SurfaceTextureListener, so the surface callbacks below only
 * raise needToUpdate and paint nothing themselves; all painting happens in drawing(), which the
 * DrawThread calls.
 */
public class CubeSurfaceViewElytra extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * The starting camera. Phi 90 puts the eye in the z = 0 plane, theta 110 turns it 110 degrees
     * from the +x axis toward +y, and zoom 7.5 is the eye's distance from the origin. resetCamera
     * returns to all three values, and init sets phi and theta from them.
     */
    private static final double DEFAULT_THETA = 110;
    private static final double DEFAULT_PHI = 90;
    private static final double DEFAULT_ZOOM = 7.5;
    public final double p = 5;
    /**
     * Bound to the main looper, so the delayed clear posted by stopRenderThread runs on the UI
     * thread and not on the draw thread that posts it.
     */
    final Handler handler;
    /**
     * Cell maps for the six faces of each box. The plain maps feed the left box drawn through
     * mapX/mapY, and the R maps feed the mirrored right box drawn through mapXR/mapYR. Keys are
     * cell indices counted from 0 in row order by the generate methods. Each Path is rebuilt every
     * frame, and each Paint holds that cell's colour. All twelve maps stay null until setUpPart
     * supplies them.
     */
    private HashMap<Integer, Pair<Path, Paint>> rightPart, leftPart, bottomPart, topPart, backPart, frontPart, rightPartR, leftPartR, bottomPartR, topPartR, backPartR, frontPartR;
    /**
     * Raised by every camera, colour or surface change and read by the draw thread, which draws
     * only while it is true; stopRenderThread clears it on the main thread one second after a
     * frame.
     */
    private volatile boolean needToUpdate;
    private boolean mirrorFront;
    /**
     * Guards stopRenderThread so that only one delayed clear is pending at a time; the draw thread
     * sets it and the posted runnable resets it on the main thread.
     */
    private boolean isAlreadyDoing;
    /**
     * Pixel scale applied in the projection rows computed by updateCamera.
     */
    public final double s = 1000;
    /**
     * Unit vector from the origin toward the eye, rebuilt by updateCamera from phi and theta; the
     * eye itself sits at this vector times zoomDistance.
     */
    private double eyeX, eyeY, eyeZ;
    /**
     * Coefficients of the two screen axes, each scaled by s. Screen x uses only a point's x and y,
     * and screen y uses all three coordinates; the map functions divide these sums by depth.
     */
    private double projectionXA, projectionXB, projectionYA, projectionYB, projectionYC;
    /**
     * Screen centres in pixels of the left box (cx, cy) and the right box (cx1, cy1), set by
     * updateCamera from the view's current width and height.
     */
    private float cx, cy, cx1, cy1;
    /**
     * Polar angle of the eye from +z, in degrees; updateCamera shifts it by 360 when it leaves
     * (-180, 180].
     */
    private double phi = DEFAULT_PHI;
    /**
     * Azimuth of the eye around the z axis, in degrees, measured from +x toward +y and wrapped the
     * same way as phi.
     */
    private double theta = DEFAULT_THETA;
    /**
     * Distance of the eye from the origin. The zoom methods move it, and it is the only camera
     * value saved with the instance state.
     */
    private double zoomDistance = DEFAULT_ZOOM;
    /**
     * Degrees-to-radians factor, so 90 * deg is PI / 2.
     */
    public final double deg = PI / 180;
    private boolean isWireframe;
    /**
     * Static, so this flag is shared by every instance of the view and every draw thread. Volatile,
     * like needToUpdate and ifPartsInstalled: the draw thread spins on them while the main thread
     * sets them.
     */
    private static volatile boolean running;
    Path path;
    /**
     * line paints the gray box edges; temp is given a red colour and a text size each time it
     * draws a cell index label.
     */
    Paint line, color, temp;

    /**
     * Each constructor creates the main-thread handler before init, so stopRenderThread can post
     * as soon as the first frame is drawn.
     */
    public CubeSurfaceViewElytra(Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper());
        init();
    }

    public CubeSurfaceViewElytra(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper());
        init();
    }

    public CubeSurfaceViewElytra(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(Looper.getMainLooper());
        init();
    }

    /**
     * Only zoomDistance is saved next to the superclass state; a recreated view starts phi and
     * theta again from their field defaults.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putDouble("zoom", zoomDistance);
        return bundle;
    }

    /**
     * A Bundle here is one written by onSaveInstanceState. The camera is not recomputed at this
     * point, because drawing() calls updateCamera at the start of every frame. Any other
     * Parcelable goes straight to the superclass.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if(state instanceof Bundle){
            final Bundle bundle = (Bundle) state;
            zoomDistance = bundle.getDouble("zoom");
            super.onRestoreInstanceState(bundle.getParcelable("superState"));
        } else
            super.onRestoreInstanceState(state);
    }

    /**
     * Eight corners of a box centred on the origin: x spans ±1.25, y ±0.25 and z ±2.5, so the box
     * is 2.5 wide, 0.5 deep and 5 tall. Both boxes on screen are projections of these same points;
     * only the screen centre and the sign of screen x differ.
     */
    double[][] pts = {
            {1.25, 0.25, 2.5},
            {1.25, -0.25, 2.5},
            {-1.25, 0.25, 2.5},
            {-1.25, -0.25, 2.5},
            {1.25, 0.25, -2.5},
            {1.25, -0.25, -2.5},
            {-1.25, 0.25, -2.5},
            {-1.25, -0.25, -2.5}
    };

    /**
     * Corner indices of the six faces, each row listed around the face's edge. Row 0 lies at z =
     * 2.5, row 5 at z = -2.5, row 1 at x = 1.25, row 3 at x = -1.25, row 2 at y = -0.25 and row 4
     * at y = 0.25. The corner order sets the normal direction; for row 0, (p0 - p1) × (p0 - p2) =
     * (0, 0.5, 0) × (2.5, 0, 0) = (0, 0, -1.25), which points into the box.
     */
    int[][] faces = {
            {0, 1, 3, 2},
            {1, 0, 4, 5},
            {3, 1, 5, 7},
            {2, 3, 7, 6},
            {0, 2, 6, 4},
            {5, 4, 6, 7}
    };

    /**
     * The part whose grid sizes PartsCoordinator returns to every generate method; nothing in this
     * class changes it.
     */
    private Parts mCurrentPart = Parts.ELYTRA;
    /**
     * Set by setUpPart once the cell maps are stored and cleared by stopRender. The draw thread
     * does not draw without it, because the generate methods read the maps.
     */
    private volatile boolean ifPartsInstalled;

    /**
     * Resets the camera angles and builds the paints; zoomDistance keeps whatever value it already
     * has.
     */
    private void init() {
        phi = DEFAULT_PHI;
        theta = DEFAULT_THETA;
        isWireframe = false;

        line = new Paint();
        line.setColor(Color.GRAY);

        color = new Paint();
        color.setColor(Color.BLUE);
        color.setStyle(Paint.Style.FILL);

        temp = new Paint();
        temp.setStyle(Paint.Style.FILL);

        path = new Path();

        // A non-opaque view lets whatever lies behind it show through the areas that drawing()
        // clears to transparent.
        setOpaque(false);

        // Registers this view for its own surface callbacks, so a redraw is requested as soon as
        // the surface becomes available.
        setSurfaceTextureListener(this);
    }

    /**
     * Background renderer. startRender starts it and stopRender ends it, and it calls drawing()
     * whenever an update is pending and parts are installed.
     */
    public class DrawThread extends Thread {

        public DrawThread() {
            super();
        }

        @Override
        public void run() {
            // This is a spin loop with no sleep. It checks the flags continuously while running is
            // true. running is static, so stopRender() on any instance ends the loops of all
            // instances. stopRender() also interrupts this thread, so a startRender() soon after,
            // which sets running again, does not keep it going beside the new thread.
            while (running && !isInterrupted()) {
                // Both flags are needed. needToUpdate says that something changed, and
                // ifPartsInstalled says that the cell maps the generate methods read now exist.
                if (needToUpdate && ifPartsInstalled) {
                    try {
                        drawing();
                        // Schedules needToUpdate to clear one second from now. Until then the loop
                        // keeps drawing on every pass, so changes made within that second are
                        // drawn without a new request.
                        stopRenderThread();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only defers to the superclass; the draw thread keeps running until stopRender is called.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Stores the cell maps by side, then marks the parts installed and requests a frame. A null
     * argument changes nothing, and a side missing from the argument keeps its previous map, or
     * null. The maps are stored by reference, so later changes to their Paints, like those
     * setPolygonColor makes, appear in the next frame. Each generate method looks up every cell
     * index its grid needs, so all twelve maps must hold the indices 0 to columns times rows minus
     * 1 before a frame can finish.
     */
    public void setUpPart(HashMap<Sides, HashMap<Integer, Pair<Path, Paint>>> parts) {
        if (parts != null) {
            Iterator<Map.Entry<Sides, HashMap<Integer, Pair<Path, Paint>>>> it = parts.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Sides, HashMap<Integer, Pair<Path, Paint>>> pair = it.next();
                // Keys that have no case here, such as Sides.EMPTY, are ignored.
                switch (pair.getKey()) {
                    case TOP_R:
                        topPartR = pair.getValue();
                        break;
                    case LEFT_R:
                        leftPartR = pair.getValue();
                        break;
                    case FRONT_R:
                        frontPartR = pair.getValue();
                        break;
                    case RIGHT_R:
                        rightPartR = pair.getValue();
                        break;
                    case BACK_R:
                        backPartR = pair.getValue();
                        break;
                    case BOTTOM_R:
                        bottomPartR = pair.getValue();
                        break;
                    case TOP:
                        topPart = pair.getValue();
                        break;
                    case LEFT:
                        leftPart = pair.getValue();
                        break;
                    case FRONT:
                        frontPart = pair.getValue();
                        break;
                    case RIGHT:
                        rightPart = pair.getValue();
                        break;
                    case BACK:
                        backPart = pair.getValue();
                        break;
                    case BOTTOM:
                        bottomPart = pair.getValue();
                        break;

                }
            }
            // The map fields are written before these volatile flags, so a draw thread that sees
            // ifPartsInstalled as true also sees the new maps.
            ifPartsInstalled = true;
            this.needToUpdate = true;
        }
    }

    /**
     * Recolours cell id on the given side of both boxes at once, because a plain side and its R
     * form select the same pair of maps. It reads the size of both maps, so setUpPart must have
     * supplied them first. The Paint is changed in place and needToUpdate is raised, so the draw
     * thread shows the colour on its next frame.
     */
    public void setPolygonColor(Sides sides, Integer id, int color) {
        // A colour of 0, which is transparent black, is replaced by CUBE_TRANSPARENT before it is
        // applied.
        color = color == 0 ? CUBE_TRANSPARENT : color;
        switch (sides) {
            case TOP:
            case TOP_R:
                // Each map is checked separately, so an id that one box's map holds and the
                // other's does not still recolours the box that has it. The comparison with size()
                // matches the keys when they run from 0 without gaps.
                if (id < topPart.size())
                    topPart.get(id).getSecond().setColor(color);
                if (id < topPartR.size())
                    topPartR.get(id).getSecond().setColor(color);
                break;
            case LEFT:
            case LEFT_R:
                if (id < leftPart.size())
                    leftPart.get(id).getSecond().setColor(color);
                if (id < leftPartR.size())
                    leftPartR.get(id).getSecond().setColor(color);
                break;
            case FRONT:
            case FRONT_R:
                if (id < frontPart.size())
                    frontPart.get(id).getSecond().setColor(color);
                if (id < frontPartR.size())
                    frontPartR.get(id).getSecond().setColor(color);
                break;
            case RIGHT:
            case RIGHT_R:
                if (id < rightPart.size())
                    rightPart.get(id).getSecond().setColor(color);
                if (id < rightPartR.size())
                    rightPartR.get(id).getSecond().setColor(color);
                break;
            case BACK:
            case BACK_R:
                if (id < backPart.size())
                    backPart.get(id).getSecond().setColor(color);
                if (id < backPartR.size())
                    backPartR.get(id).getSecond().setColor(color);
                break;
            case BOTTOM:
            case BOTTOM_R:
                if (id < bottomPart.size())
                    bottomPart.get(id).getSecond().setColor(color);
                if (id < bottomPartR.size())
                    bottomPartR.get(id).getSecond().setColor(color);
                break;
        }
        // Raised even for Sides.EMPTY, which matches no case and changes no colour.
        needToUpdate = true;
    }

    /**
     * Maps each face's clamped view score to its side for the box being drawn. Equal scores share
     * one key, so a later face replaces an earlier one.
     */
    private HashMap<Double, Sides> layers = new HashMap<>();
    /**
     * isShowText turns on the red cell index labels; ifShowOnePart hides the left box and centres
     * the right one; keys holds the same scores as layers, sorted in ascending order, which gives
     * the paint order.
     */
    private boolean isShowText = false;
    private boolean ifShowOnePart = false;
    private SortedSet<Double> keys = new TreeSet<>();

    /**
     * Receives every projected face and cell from the thread that runs drawing(). A null value
     * turns the callbacks off, because each call site checks for null first.
     */
    ClickListenerCube mListener;

    /**
     * Scores the six faces of the left box and fills layers and keys so that drawing() can paint
     * them in order. The score is the dot product of the face's inward unit normal and the unit
     * vector from the eye to the face's first corner, clamped to [0, 1]. Faces turned toward the
     * eye score above 0 and are painted later, so they end up on top; faces turned away all score
     * 0. Example with the eye straight above (phi 0, zoom 7.5) and face 0: normal (0, 0, -1),
     * eye-to-corner vector (1.25, 0.25, -5) / 5.16, score 5 / 5.16 ≈ 0.97.
     */
    private void createSides() {
        layers.clear();
        keys.clear();
        for (int i = 0; i < 6; i++) {

            double vex[] = new double[3];
            // Two edges leaving the face's first corner, toward its second and third corners.
            vex[0] = pts[faces[i][0]][0] - pts[faces[i][1]][0];
            vex[1] = pts[faces[i][0]][1] - pts[faces[i][1]][1];
            vex[2] = pts[faces[i][0]][2] - pts[faces[i][1]][2];

            double vey[] = new double[3];
            vey[0] = pts[faces[i][0]][0] - pts[faces[i][2]][0];
            vey[1] = pts[faces[i][0]][1] - pts[faces[i][2]][1];
            vey[2] = pts[faces[i][0]][2] - pts[faces[i][2]][2];

            double ven[] = new double[3];
            // Cross product of the two edges; with the corner order used in faces it points into
            // the box.
            ven[0] = (vex[1] * vey[2] - vex[2] * vey[1]);
            ven[1] = (vex[2] * vey[0] - vex[0] * vey[2]);
            ven[2] = (vex[0] * vey[1] - vex[1] * vey[0]);
            // The corners of a face are distinct and not in line, so this length is never zero.
            double veln = sqrt(ven[0] * ven[0] + ven[1] * ven[1] + ven[2] * ven[2]);
            ven[0] = ven[0] / veln;
            ven[1] = ven[1] / veln;
            ven[2] = ven[2] / veln;

            double vep[] = new double[3];
            // The eye position is the unit eye direction scaled by zoomDistance, the same
            // viewpoint the map functions project from.
            vep[0] = pts[faces[i][0]][0] - eyeX * zoomDistance;
            vep[1] = pts[faces[i][0]][1] - eyeY * zoomDistance;
            vep[2] = pts[faces[i][0]][2] - eyeZ * zoomDistance;
            double velp = sqrt(vep[0] * vep[0] + vep[1] * vep[1] + vep[2] * vep[2]);
            vep[0] = vep[0] / velp;
            vep[1] = vep[1] / velp;
            vep[2] = vep[2] / velp;

            double dp = vep[0] * ven[0] + vep[1] * ven[1] + vep[2] * ven[2];

            // Clamped to [0, 1], so every negative score becomes 0.0 and several faces turned away
            // can share one key.
            double color = min(1.0, max(0.0, dp * 1.0));
            Sides side = Sides.EMPTY;
            switch (i) {
                case 0:
                    side = Sides.TOP;
                    // put replaces any face already stored under the same score, so only the last
                    // face of a tie stays in layers, and drawing() paints the replaced faces first
                    // through its containsValue checks. Example: if faces 1, 2 and 5 all score
                    // 0.0, layers keeps only BOTTOM under 0.0, and BACK and LEFT are drawn ahead
                    // of it.
                    layers.put(color, side);
                    break;
                case 1:
                    side = Sides.LEFT;
                    layers.put(color, side);
                    break;
                case 2:
                    side = Sides.BACK;
                    layers.put(color, side);
                    break;
                case 3:
                    side = Sides.RIGHT;
                    layers.put(color, side);
                    break;
                case 4:
                    side = Sides.FRONT;
                    layers.put(color, side);
                    break;
                case 5:
                    side = Sides.BOTTOM;
                    layers.put(color, side);
                    break;
            }
            // keys is a sorted set, so a tied score appears once, matching the single entry kept
            // in layers.
            keys.add(color);
            // The face outline is reported in the left box's screen coordinates, together with its
            // score.
            if (null != mListener)
                mListener.onCreateSides(side, Polygon.Builder()
                                .addVertex(new PointF(mapX(pts[faces[i][0]][0], pts[faces[i][0]][1], pts[faces[i][0]][2]),
                                        mapY(pts[faces[i][0]][0], pts[faces[i][0]][1], pts[faces[i][0]][2])))
                                .addVertex(new PointF(mapX(pts[faces[i][1]][0], pts[faces[i][1]][1], pts[faces[i][1]][2]),
                                        mapY(pts[faces[i][1]][0], pts[faces[i][1]][1], pts[faces[i][1]][2])))
                                .addVertex(new PointF(mapX(pts[faces[i][2]][0], pts[faces[i][2]][1], pts[faces[i][2]][2]),
                                        mapY(pts[faces[i][2]][0], pts[faces[i][2]][1], pts[faces[i][2]][2])))
                                .addVertex(new PointF(mapX(pts[faces[i][3]][0], pts[faces[i][3]][1], pts[faces[i][3]][2]),
                                        mapY(pts[faces[i][3]][0], pts[faces[i][3]][1], pts[faces[i][3]][2]))).build(),
                        color);
        }
    }

    /**
     * Scores faces the same way as createSides, but fills layers with the R sides and reports
     * outlines through mapXR/mapYR for the right box. The scores equal those of createSides, since
     * both boxes use the same corners and eye and differ only in screen mirroring. It clears what
     * createSides stored, so drawing() must finish painting the left box before calling it.
     */
    private void createSides2() {
        layers.clear();
        keys.clear();
        for (int i = 0; i < 6; i++) {

            double vex[] = new double[3];
            vex[0] = pts[faces[i][0]][0] - pts[faces[i][1]][0];
            vex[1] = pts[faces[i][0]][1] - pts[faces[i][1]][1];
            vex[2] = pts[faces[i][0]][2] - pts[faces[i][1]][2];

            double vey[] = new double[3];
            vey[0] = pts[faces[i][0]][0] - pts[faces[i][2]][0];
            vey[1] = pts[faces[i][0]][1] - pts[faces[i][2]][1];
            vey[2] = pts[faces[i][0]][2] - pts[faces[i][2]][2];

            double ven[] = new double[3];
            ven[0] = (vex[1] * vey[2] - vex[2] * vey[1]);
            ven[1] = (vex[2] * vey[0] - vex[0] * vey[2]);
            ven[2] = (vex[0] * vey[1] - vex[1] * vey[0]);
            double veln = sqrt(ven[0] * ven[0] + ven[1] * ven[1] + ven[2] * ven[2]);
            ven[0] = ven[0] / veln;
            ven[1] = ven[1] / veln;
            ven[2] = ven[2] / veln;

            double vep[] = new double[3];
            vep[0] = pts[faces[i][0]][0] - eyeX * zoomDistance;
            vep[1] = pts[faces[i][0]][1] - eyeY * zoomDistance;
            vep[2] = pts[faces[i][0]][2] - eyeZ * zoomDistance;
            double velp = sqrt(vep[0] * vep[0] + vep[1] * vep[1] + vep[2] * vep[2]);
            vep[0] = vep[0] / velp;
            vep[1] = vep[1] / velp;
            vep[2] = vep[2] / velp;

            double dp = vep[0] * ven[0] + vep[1] * ven[1] + vep[2] * ven[2];

            double color = min(1.0, max(0.0, dp * 1.0));
            Sides side = Sides.EMPTY;
            switch (i) {
                case 0:
                    side = Sides.TOP_R;
                    layers.put(color, side);
                    break;
                case 1:
                    side = Sides.LEFT_R;
                    layers.put(color, side);
                    break;
                case 2:
                    side = Sides.BACK_R;
                    layers.put(color, side);
                    break;
                case 3:
                    side = Sides.RIGHT_R;
                    layers.put(color, side);
                    break;
                case 4:
                    side = Sides.FRONT_R;
                    layers.put(color, side);
                    break;
                case 5:
                    side = Sides.BOTTOM_R;
                    layers.put(color, side);
                    break;
            }
            keys.add(color);

            if (null != mListener)
                mListener.onCreateSides(side, Polygon.Builder()
                                .addVertex(new PointF(mapXR(pts[faces[i][0]][0], pts[faces[i][0]][1], pts[faces[i][0]][2]),
                                        mapYR(pts[faces[i][0]][0], pts[faces[i][0]][1], pts[faces[i][0]][2])))
                                .addVertex(new PointF(mapXR(pts[faces[i][1]][0], pts[faces[i][1]][1], pts[faces[i][1]][2]),
                                        mapYR(pts[faces[i][1]][0], pts[faces[i][1]][1], pts[faces[i][1]][2])))
                                .addVertex(new PointF(mapXR(pts[faces[i][2]][0], pts[faces[i][2]][1], pts[faces[i][2]][2]),
                                        mapYR(pts[faces[i][2]][0], pts[faces[i][2]][1], pts[faces[i][2]][2])))
                                .addVertex(new PointF(mapXR(pts[faces[i][3]][0], pts[faces[i][3]][1], pts[faces[i][3]][2]),
                                        mapYR(pts[faces[i][3]][0], pts[faces[i][3]][1], pts[faces[i][3]][2]))).build(),
                        color);
        }
    }

    /**
     * Paints the cell grid of the LEFT face (x = 1.25) of the left box and reports each cell. From
     * corner 1, columns step along +y and rows step along -z, each by CONST_CUBE, so n columns
     * span n * CONST_CUBE along y.
     */
    private void generateLeft(Canvas canvas) {
        int cub = -1;
        // The size pair is read as (columns, rows): getFirst bounds xr and getSecond bounds yr.
        // The pair is looked up again on each pass of the loops.
        for (int yr = 0; yr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.LEFT).getSecond(); yr++) {
            for (int xr = 0; xr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.LEFT).getFirst(); xr++) {
                // cub counts cells in row order, so cell (xr, yr) gets index yr * columns + xr;
                // with 4 columns, xr 2 in row 1 is index 6. The same index selects the map entry
                // and is passed to the listener.
                cub++;
                // The four corners go around the cell in grid steps: (xr, yr), (xr + 1, yr), (xr +
                // 1, yr + 1), (xr, yr + 1), each projected with mapX/mapY.
                float x1 = mapX(pts[1][0], pts[1][1] + CONST_CUBE * xr, pts[1][2] - CONST_CUBE * yr);
                float y1 = mapY(pts[1][0], pts[1][1] + CONST_CUBE * xr, pts[1][2] - CONST_CUBE * yr);

                float x2 = mapX(pts[1][0], pts[1][1] + CONST_CUBE * xr + CONST_CUBE, pts[1][2] - CONST_CUBE * yr);
                float y2 = mapY(pts[1][0], pts[1][1] + CONST_CUBE * xr + CONST_CUBE, pts[1][2] - CONST_CUBE * yr);

                float x3 = mapX(pts[1][0], pts[1][1] + CONST_CUBE * xr + CONST_CUBE, pts[1][2] - CONST_CUBE * yr - CONST_CUBE);
                float y3 = mapY(pts[1][0], pts[1][1] + CONST_CUBE * xr + CONST_CUBE, pts[1][2] - CONST_CUBE * yr - CONST_CUBE);

                float x4 = mapX(pts[1][0], pts[1][1] + CONST_CUBE * xr, pts[1][2] - CONST_CUBE * yr - CONST_CUBE);
                float y4 = mapY(pts[1][0], pts[1][1] + CONST_CUBE * xr, pts[1][2] - CONST_CUBE * yr - CONST_CUBE);
                // The map must hold this index; a missing key gives null here, and the frame ends
                // in an exception that DrawThread catches.
                Pair<Path, Paint> pair = leftPart.get(cub);
                // The Path is reused every frame, so it is reset before the new outline is traced;
                // without the reset, outlines from earlier frames would stay in it. Filling a path
                // closes it implicitly, so no close() is needed.
                pair.getFirst().reset();
                pair.getFirst().moveTo(x1, y1);
                pair.getFirst().lineTo(x2, y2);
                pair.getFirst().lineTo(x3, y3);
                pair.getFirst().lineTo(x4, y4);
                canvas.drawPath(pair.getFirst(), pair.getSecond());
                // Cells from leftPart are reported to the listener as Sides.RIGHT, and
                // generateRight reports rightPart cells as Sides.LEFT.
                if (null != mListener)
                    mListener.onCreatePolygons(Sides.RIGHT, cub, Polygon.Builder()
                            .addVertex(new PointF(x1, y1))
                            .addVertex(new PointF(x2, y2))
                            .addVertex(new PointF(x3, y3))
                            .addVertex(new PointF(x4, y4)).build());
                // The label is drawn 35 px left of and 25 px above the cell's first corner, in red
                // at size 17.
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(cub), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Paints the RIGHT face (x = -1.25) of the left box. From corner 2, columns step along -y and
     * rows step along -z, so the outline runs (xr + 1, yr), (xr, yr), (xr, yr + 1), (xr + 1, yr +
     * 1) in grid steps.
     */
    private void generateRight(Canvas canvas) {
        int cub = -1;
        for (int yr = 0; yr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.RIGHT).getSecond(); yr++) {
            for (int xr = 0; xr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.RIGHT).getFirst(); xr++) {
                cub++;
                float x1 = mapX(pts[2][0], pts[2][1] - CONST_CUBE - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr);
                float y1 = mapY(pts[2][0], pts[2][1] - CONST_CUBE - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr);

                float x2 = mapX(pts[2][0], pts[2][1] - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr);
                float y2 = mapY(pts[2][0], pts[2][1] - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr);

                float x3 = mapX(pts[2][0], pts[2][1] - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr - CONST_CUBE);
                float y3 = mapY(pts[2][0], pts[2][1] - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr - CONST_CUBE);

                float x4 = mapX(pts[2][0], pts[2][1] - CONST_CUBE - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr - CONST_CUBE);
                float y4 = mapY(pts[2][0], pts[2][1] - CONST_CUBE - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr - CONST_CUBE);
                Pair<Path, Paint> pair = rightPart.get(cub);
                pair.getFirst().reset();
                pair.getFirst().moveTo(x1, y1);
                pair.getFirst().lineTo(x2, y2);
                pair.getFirst().lineTo(x3, y3);
                pair.getFirst().lineTo(x4, y4);
                canvas.drawPath(pair.getFirst(), pair.getSecond());
                // Reported as Sides.LEFT, the counterpart of generateLeft's Sides.RIGHT.
                if (null != mListener)
                    mListener.onCreatePolygons(Sides.LEFT, cub, Polygon.Builder()
                            .addVertex(new PointF(x1, y1))
                            .addVertex(new PointF(x2, y2))
                            .addVertex(new PointF(x3, y3))
                            .addVertex(new PointF(x4, y4)).build());
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(cub), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Paints the BACK face (y = -0.25) of the left box. From corner 3, columns step along +x and
     * rows step along -z.
     */
    private void generateBack(Canvas canvas) {
        int cub = -1;
        for (int yr = 0; yr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.BACK).getSecond(); yr++) {
            for (int xr = 0; xr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.BACK).getFirst(); xr++) {
                cub++;
                float x1 = mapX(pts[3][0] + CONST_CUBE * xr, pts[3][1], pts[3][2] - CONST_CUBE * yr);
                float y1 = mapY(pts[3][0] + CONST_CUBE * xr, pts[3][1], pts[3][2] - CONST_CUBE * yr);

                float x2 = mapX(pts[3][0] + CONST_CUBE * xr + CONST_CUBE, pts[3][1], pts[3][2] - CONST_CUBE * yr);
                float y2 = mapY(pts[3][0] + CONST_CUBE * xr + CONST_CUBE, pts[3][1], pts[3][2] - CONST_CUBE * yr);

                float x3 = mapX(pts[3][0] + CONST_CUBE * xr + CONST_CUBE, pts[3][1], pts[3][2] - CONST_CUBE * yr - CONST_CUBE);
                float y3 = mapY(pts[3][0] + CONST_CUBE * xr + CONST_CUBE, pts[3][1], pts[3][2] - CONST_CUBE * yr - CONST_CUBE);

                // pts[1][1] equals pts[3][1] (both are -0.25), so all four corners stay on the y =
                // -0.25 plane.
                float x4 = mapX(pts[3][0] + CONST_CUBE * xr, pts[1][1], pts[3][2] - CONST_CUBE * yr - CONST_CUBE);
                float y4 = mapY(pts[3][0] + CONST_CUBE * xr, pts[1][1], pts[3][2] - CONST_CUBE * yr - CONST_CUBE);
                Pair<Path, Paint> pair = backPart.get(cub);
                pair.getFirst().reset();
                pair.getFirst().moveTo(x1, y1);
                pair.getFirst().lineTo(x2, y2);
                pair.getFirst().lineTo(x3, y3);
                pair.getFirst().lineTo(x4, y4);
                canvas.drawPath(pair.getFirst(), pair.getSecond());
                if (null != mListener)
                    mListener.onCreatePolygons(Sides.BACK, cub, Polygon.Builder()
                            .addVertex(new PointF(x1, y1))
                            .addVertex(new PointF(x2, y2))
                            .addVertex(new PointF(x3, y3))
                            .addVertex(new PointF(x4, y4)).build());
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(cub), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Paints the FRONT face (y = 0.25) of the left box. From corner 0, columns step along -x and
     * rows step along -z, so cell 0 sits at the x = 1.25, z = 2.5 corner.
     */
    private void generateFront(Canvas canvas) {
        int cub = -1;
        for (int yr = 0; yr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.FRONT).getSecond(); yr++) {
            for (int xr = 0; xr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.FRONT).getFirst(); xr++) {
                cub++;
                float x1 = mapX(pts[0][0] - CONST_CUBE * xr, pts[0][1], pts[0][2] - CONST_CUBE * yr);
                float y1 = mapY(pts[0][0] - CONST_CUBE * xr, pts[0][1], pts[0][2] - CONST_CUBE * yr);

                float x2 = mapX(pts[0][0] - CONST_CUBE * xr - CONST_CUBE, pts[0][1], pts[0][2] - CONST_CUBE * yr);
                float y2 = mapY(pts[0][0] - CONST_CUBE * xr - CONST_CUBE, pts[0][1], pts[0][2] - CONST_CUBE * yr);

                float x3 = mapX(pts[0][0] - CONST_CUBE * xr - CONST_CUBE, pts[0][1], pts[0][2] - CONST_CUBE * yr - CONST_CUBE);
                float y3 = mapY(pts[0][0] - CONST_CUBE * xr - CONST_CUBE, pts[0][1], pts[0][2] - CONST_CUBE * yr - CONST_CUBE);

                float x4 = mapX(pts[0][0] - CONST_CUBE * xr, pts[0][1], pts[0][2] - CONST_CUBE * yr - CONST_CUBE);
                float y4 = mapY(pts[0][0] - CONST_CUBE * xr, pts[0][1], pts[0][2] - CONST_CUBE * yr - CONST_CUBE);
                Pair<Path, Paint> pair = frontPart.get(cub);
                pair.getFirst().reset();
                pair.getFirst().moveTo(x1, y1);
                pair.getFirst().lineTo(x2, y2);
                pair.getFirst().lineTo(x3, y3);
                pair.getFirst().lineTo(x4, y4);
                canvas.drawPath(pair.getFirst(), pair.getSecond());
                if (null != mListener)
                    mListener.onCreatePolygons(Sides.FRONT, cub, Polygon.Builder()
                            .addVertex(new PointF(x1, y1))
                            .addVertex(new PointF(x2, y2))
                            .addVertex(new PointF(x3, y3))
                            .addVertex(new PointF(x4, y4)).build());
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(cub), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Paints the BOTTOM face (z = -2.5) of the left box. From corner 6 at (-1.25, 0.25), columns
     * step along +x and rows step along -y.
     */
    private void generateBottom(Canvas canvas) {
        int cub = -1;
        for (int yr = 0; yr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.BOTTOM).getSecond(); yr++) {
            for (int xr = 0; xr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.BOTTOM).getFirst(); xr++) {
                cub++;
                // The corners run (xr + 1, yr + 1), (xr, yr + 1), (xr, yr), (xr + 1, yr) in grid
                // steps.
                float x1 = mapX(pts[6][0] + CONST_CUBE + CONST_CUBE * xr, pts[6][1] - CONST_CUBE - CONST_CUBE * yr, pts[6][2]);
                float y1 = mapY(pts[6][0] + CONST_CUBE + CONST_CUBE * xr, pts[6][1] - CONST_CUBE - CONST_CUBE * yr, pts[6][2]);

                float x2 = mapX(pts[6][0] + CONST_CUBE * xr, pts[6][1] - CONST_CUBE - CONST_CUBE * yr, pts[6][2]);
                float y2 = mapY(pts[6][0] + CONST_CUBE * xr, pts[6][1] - CONST_CUBE - CONST_CUBE * yr, pts[6][2]);

                float x3 = mapX(pts[6][0] + CONST_CUBE * xr, pts[6][1] - CONST_CUBE * yr, pts[6][2]);
                float y3 = mapY(pts[6][0] + CONST_CUBE * xr, pts[6][1] - CONST_CUBE * yr, pts[6][2]);

                float x4 = mapX(pts[6][0] + CONST_CUBE + CONST_CUBE * xr, pts[6][1] - CONST_CUBE * yr, pts[6][2]);
                float y4 = mapY(pts[6][0] + CONST_CUBE + CONST_CUBE * xr, pts[6][1] - CONST_CUBE * yr, pts[6][2]);

                Pair<Path, Paint> pair = bottomPart.get(cub);
                pair.getFirst().reset();
                pair.getFirst().moveTo(x1, y1);
                pair.getFirst().lineTo(x2, y2);
                pair.getFirst().lineTo(x3, y3);
                pair.getFirst().lineTo(x4, y4);
                canvas.drawPath(pair.getFirst(), pair.getSecond());
                if (null != mListener)
                    mListener.onCreatePolygons(Sides.BOTTOM, cub, Polygon.Builder()
                            .addVertex(new PointF(x1, y1))
                            .addVertex(new PointF(x2, y2))
                            .addVertex(new PointF(x3, y3))
                            .addVertex(new PointF(x4, y4)).build());
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(cub), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Paints the TOP face (z = 2.5) of the left box with the same layout as generateBottom,
     * starting from corner 2, which lies directly above corner 6.
     */
    private void generateTop(Canvas canvas) {
        int cub = -1;
        for (int yr = 0; yr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.TOP).getSecond(); yr++) {
            for (int xr = 0; xr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.TOP).getFirst(); xr++) {
                cub++;
                float x1 = mapX(pts[2][0] + CONST_CUBE + CONST_CUBE * xr, pts[2][1] - CONST_CUBE - CONST_CUBE * yr, pts[2][2]);
                float y1 = mapY(pts[2][0] + CONST_CUBE + CONST_CUBE * xr, pts[2][1] - CONST_CUBE - CONST_CUBE * yr, pts[2][2]);

                float x2 = mapX(pts[2][0] + CONST_CUBE * xr, pts[2][1] - CONST_CUBE - CONST_CUBE * yr, pts[2][2]);
                float y2 = mapY(pts[2][0] + CONST_CUBE * xr, pts[2][1] - CONST_CUBE - CONST_CUBE * yr, pts[2][2]);

                float x3 = mapX(pts[2][0] + CONST_CUBE * xr, pts[2][1] - CONST_CUBE * yr, pts[2][2]);
                float y3 = mapY(pts[2][0] + CONST_CUBE * xr, pts[2][1] - CONST_CUBE * yr, pts[2][2]);

                float x4 = mapX(pts[2][0] + CONST_CUBE + CONST_CUBE * xr, pts[2][1] - CONST_CUBE * yr, pts[2][2]);
                float y4 = mapY(pts[2][0] + CONST_CUBE + CONST_CUBE * xr, pts[2][1] - CONST_CUBE * yr, pts[2][2]);

                Pair<Path, Paint> pair = topPart.get(cub);
                pair.getFirst().reset();
                pair.getFirst().moveTo(x1, y1);
                pair.getFirst().lineTo(x2, y2);
                pair.getFirst().lineTo(x3, y3);
                pair.getFirst().lineTo(x4, y4);
                // topPart.get(cub) returns the pair already held in pair, so the cell is filled
                // with its own Paint, as on the other faces.
                canvas.drawPath(pair.getFirst(), topPart.get(cub).getSecond());
                if (null != mListener)
                    mListener.onCreatePolygons(Sides.TOP, cub, Polygon.Builder()
                            .addVertex(new PointF(x1, y1))
                            .addVertex(new PointF(x2, y2))
                            .addVertex(new PointF(x3, y3))
                            .addVertex(new PointF(x4, y4)).build());
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(cub), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Same grid as generateLeft, read from leftPartR and projected with mapXR/mapYR for the
     * mirrored right box; cells are reported as Sides.RIGHT_R.
     */
    private void generateLeftR(Canvas canvas) {
        int cub = -1;
        for (int yr = 0; yr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.LEFT_R).getSecond(); yr++) {
            for (int xr = 0; xr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.LEFT_R).getFirst(); xr++) {
                cub++;
                float x1 = mapXR(pts[1][0], pts[1][1] + CONST_CUBE * xr, pts[1][2] - CONST_CUBE * yr);
                float y1 = mapYR(pts[1][0], pts[1][1] + CONST_CUBE * xr, pts[1][2] - CONST_CUBE * yr);

                float x2 = mapXR(pts[1][0], pts[1][1] + CONST_CUBE * xr + CONST_CUBE, pts[1][2] - CONST_CUBE * yr);
                float y2 = mapYR(pts[1][0], pts[1][1] + CONST_CUBE * xr + CONST_CUBE, pts[1][2] - CONST_CUBE * yr);

                float x3 = mapXR(pts[1][0], pts[1][1] + CONST_CUBE * xr + CONST_CUBE, pts[1][2] - CONST_CUBE * yr - CONST_CUBE);
                float y3 = mapYR(pts[1][0], pts[1][1] + CONST_CUBE * xr + CONST_CUBE, pts[1][2] - CONST_CUBE * yr - CONST_CUBE);

                float x4 = mapXR(pts[1][0], pts[1][1] + CONST_CUBE * xr, pts[1][2] - CONST_CUBE * yr - CONST_CUBE);
                float y4 = mapYR(pts[1][0], pts[1][1] + CONST_CUBE * xr, pts[1][2] - CONST_CUBE * yr - CONST_CUBE);
                Pair<Path, Paint> pair = leftPartR.get(cub);
                pair.getFirst().reset();
                pair.getFirst().moveTo(x1, y1);
                pair.getFirst().lineTo(x2, y2);
                pair.getFirst().lineTo(x3, y3);
                pair.getFirst().lineTo(x4, y4);
                canvas.drawPath(pair.getFirst(), pair.getSecond());
                if (null != mListener)
                    mListener.onCreatePolygons(Sides.RIGHT_R, cub, Polygon.Builder()
                            .addVertex(new PointF(x1, y1))
                            .addVertex(new PointF(x2, y2))
                            .addVertex(new PointF(x3, y3))
                            .addVertex(new PointF(x4, y4)).build());
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(cub), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Same grid as generateRight for the right box, read from rightPartR; cells are reported as
     * Sides.LEFT_R.
     */
    private void generateRightR(Canvas canvas) {
        int cub = -1;
        for (int yr = 0; yr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.RIGHT_R).getSecond(); yr++) {
            for (int xr = 0; xr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.RIGHT_R).getFirst(); xr++) {
                cub++;
                float x1 = mapXR(pts[2][0], pts[2][1] - CONST_CUBE - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr);
                float y1 = mapYR(pts[2][0], pts[2][1] - CONST_CUBE - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr);

                float x2 = mapXR(pts[2][0], pts[2][1] - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr);
                float y2 = mapYR(pts[2][0], pts[2][1] - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr);

                float x3 = mapXR(pts[2][0], pts[2][1] - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr - CONST_CUBE);
                float y3 = mapYR(pts[2][0], pts[2][1] - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr - CONST_CUBE);

                float x4 = mapXR(pts[2][0], pts[2][1] - CONST_CUBE - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr - CONST_CUBE);
                float y4 = mapYR(pts[2][0], pts[2][1] - CONST_CUBE - CONST_CUBE * xr, pts[2][2] - CONST_CUBE * yr - CONST_CUBE);
                Pair<Path, Paint> pair = rightPartR.get(cub);
                pair.getFirst().reset();
                pair.getFirst().moveTo(x1, y1);
                pair.getFirst().lineTo(x2, y2);
                pair.getFirst().lineTo(x3, y3);
                pair.getFirst().lineTo(x4, y4);
                canvas.drawPath(pair.getFirst(), pair.getSecond());
                if (null != mListener)
                    mListener.onCreatePolygons(Sides.LEFT_R, cub, Polygon.Builder()
                            .addVertex(new PointF(x1, y1))
                            .addVertex(new PointF(x2, y2))
                            .addVertex(new PointF(x3, y3))
                            .addVertex(new PointF(x4, y4)).build());
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(cub), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Same grid as generateBack for the right box, read from backPartR; the fourth corner again
     * uses pts[1][1], which equals pts[3][1].
     */
    private void generateBackR(Canvas canvas) {
        int cub = -1;
        for (int yr = 0; yr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.BACK_R).getSecond(); yr++) {
            for (int xr = 0; xr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.BACK_R).getFirst(); xr++) {
                cub++;
                float x1 = mapXR(pts[3][0] + CONST_CUBE * xr, pts[3][1], pts[3][2] - CONST_CUBE * yr);
                float y1 = mapYR(pts[3][0] + CONST_CUBE * xr, pts[3][1], pts[3][2] - CONST_CUBE * yr);

                float x2 = mapXR(pts[3][0] + CONST_CUBE * xr + CONST_CUBE, pts[3][1], pts[3][2] - CONST_CUBE * yr);
                float y2 = mapYR(pts[3][0] + CONST_CUBE * xr + CONST_CUBE, pts[3][1], pts[3][2] - CONST_CUBE * yr);

                float x3 = mapXR(pts[3][0] + CONST_CUBE * xr + CONST_CUBE, pts[3][1], pts[3][2] - CONST_CUBE * yr - CONST_CUBE);
                float y3 = mapYR(pts[3][0] + CONST_CUBE * xr + CONST_CUBE, pts[3][1], pts[3][2] - CONST_CUBE * yr - CONST_CUBE);

                float x4 = mapXR(pts[3][0] + CONST_CUBE * xr, pts[1][1], pts[3][2] - CONST_CUBE * yr - CONST_CUBE);
                float y4 = mapYR(pts[3][0] + CONST_CUBE * xr, pts[1][1], pts[3][2] - CONST_CUBE * yr - CONST_CUBE);
                Pair<Path, Paint> pair = backPartR.get(cub);
                pair.getFirst().reset();
                pair.getFirst().moveTo(x1, y1);
                pair.getFirst().lineTo(x2, y2);
                pair.getFirst().lineTo(x3, y3);
                pair.getFirst().lineTo(x4, y4);
                canvas.drawPath(pair.getFirst(), pair.getSecond());
                if (null != mListener)
                    mListener.onCreatePolygons(Sides.BACK_R, cub, Polygon.Builder()
                            .addVertex(new PointF(x1, y1))
                            .addVertex(new PointF(x2, y2))
                            .addVertex(new PointF(x3, y3))
                            .addVertex(new PointF(x4, y4)).build());
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(cub), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Same grid as generateFront for the right box, read from frontPartR.
     */
    private void generateFrontR(Canvas canvas) {
        int cub = -1;
        for (int yr = 0; yr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.FRONT_R).getSecond(); yr++) {
            for (int xr = 0; xr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.FRONT_R).getFirst(); xr++) {
                cub++;
                float x1 = mapXR(pts[0][0] - CONST_CUBE * xr, pts[0][1], pts[0][2] - CONST_CUBE * yr);
                float y1 = mapYR(pts[0][0] - CONST_CUBE * xr, pts[0][1], pts[0][2] - CONST_CUBE * yr);

                float x2 = mapXR(pts[0][0] - CONST_CUBE * xr - CONST_CUBE, pts[0][1], pts[0][2] - CONST_CUBE * yr);
                float y2 = mapYR(pts[0][0] - CONST_CUBE * xr - CONST_CUBE, pts[0][1], pts[0][2] - CONST_CUBE * yr);

                float x3 = mapXR(pts[0][0] - CONST_CUBE * xr - CONST_CUBE, pts[0][1], pts[0][2] - CONST_CUBE * yr - CONST_CUBE);
                float y3 = mapYR(pts[0][0] - CONST_CUBE * xr - CONST_CUBE, pts[0][1], pts[0][2] - CONST_CUBE * yr - CONST_CUBE);

                float x4 = mapXR(pts[0][0] - CONST_CUBE * xr, pts[0][1], pts[0][2] - CONST_CUBE * yr - CONST_CUBE);
                float y4 = mapYR(pts[0][0] - CONST_CUBE * xr, pts[0][1], pts[0][2] - CONST_CUBE * yr - CONST_CUBE);
                Pair<Path, Paint> pair = frontPartR.get(cub);
                pair.getFirst().reset();
                pair.getFirst().moveTo(x1, y1);
                pair.getFirst().lineTo(x2, y2);
                pair.getFirst().lineTo(x3, y3);
                pair.getFirst().lineTo(x4, y4);
                canvas.drawPath(pair.getFirst(), pair.getSecond());
                if (null != mListener)
                    mListener.onCreatePolygons(Sides.FRONT_R, cub, Polygon.Builder()
                            .addVertex(new PointF(x1, y1))
                            .addVertex(new PointF(x2, y2))
                            .addVertex(new PointF(x3, y3))
                            .addVertex(new PointF(x4, y4)).build());
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(cub), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Same grid as generateBottom for the right box, read from bottomPartR.
     */
    private void generateBottomR(Canvas canvas) {
        int cub = -1;
        for (int yr = 0; yr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.BOTTOM_R).getSecond(); yr++) {
            for (int xr = 0; xr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.BOTTOM_R).getFirst(); xr++) {
                cub++;
                float x1 = mapXR(pts[6][0] + CONST_CUBE + CONST_CUBE * xr, pts[6][1] - CONST_CUBE - CONST_CUBE * yr, pts[6][2]);
                float y1 = mapYR(pts[6][0] + CONST_CUBE + CONST_CUBE * xr, pts[6][1] - CONST_CUBE - CONST_CUBE * yr, pts[6][2]);

                float x2 = mapXR(pts[6][0] + CONST_CUBE * xr, pts[6][1] - CONST_CUBE - CONST_CUBE * yr, pts[6][2]);
                float y2 = mapYR(pts[6][0] + CONST_CUBE * xr, pts[6][1] - CONST_CUBE - CONST_CUBE * yr, pts[6][2]);

                float x3 = mapXR(pts[6][0] + CONST_CUBE * xr, pts[6][1] - CONST_CUBE * yr, pts[6][2]);
                float y3 = mapYR(pts[6][0] + CONST_CUBE * xr, pts[6][1] - CONST_CUBE * yr, pts[6][2]);

                float x4 = mapXR(pts[6][0] + CONST_CUBE + CONST_CUBE * xr, pts[6][1] - CONST_CUBE * yr, pts[6][2]);
                float y4 = mapYR(pts[6][0] + CONST_CUBE + CONST_CUBE * xr, pts[6][1] - CONST_CUBE * yr, pts[6][2]);

                Pair<Path, Paint> pair = bottomPartR.get(cub);
                pair.getFirst().reset();
                pair.getFirst().moveTo(x1, y1);
                pair.getFirst().lineTo(x2, y2);
                pair.getFirst().lineTo(x3, y3);
                pair.getFirst().lineTo(x4, y4);
                canvas.drawPath(pair.getFirst(), pair.getSecond());
                if (null != mListener)
                    mListener.onCreatePolygons(Sides.BOTTOM_R, cub, Polygon.Builder()
                            .addVertex(new PointF(x1, y1))
                            .addVertex(new PointF(x2, y2))
                            .addVertex(new PointF(x3, y3))
                            .addVertex(new PointF(x4, y4)).build());
                if (isShowText) {
                    temp.setColor(Color.RED);
                    temp.setTextSize(17);
                    canvas.drawText(String.valueOf(cub), x1 - 35, y1 - 25, temp);
                }
            }
        }
    }

    /**
     * Paints the top face of the right box from topPartR, with a layout of its own. It starts at
     * corner 3 (-1.25, -0.25, 2.5) and columns step along +x. Row yr covers y from -0.25 + (1 -
     * yr) * CONST_CUBE to -0.25 + (2 - yr) * CONST_CUBE. It draws no index label when isShowText
     * is set.
     */
    private void generateTopR(Canvas canvas) {
        int cub = -1;
        for (int yr = 0; yr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.TOP_R).getSecond(); yr++) {
            for (int xr = 0; xr < PartsCoordinator.Companion.getPartSize(mCurrentPart, Sides.TOP_R).getFirst(); xr++) {
                cub++;
                float x1 = mapXR(pts[3][0] + CONST_CUBE * xr, pts[3][1] - CONST_CUBE * yr + CONST_CUBE, pts[3][2]);
                float y1 = mapYR(pts[3][0] + CONST_CUBE * xr, pts[3][1] - CONST_CUBE * yr + CONST_CUBE, pts[3][2]);

                float x2 = mapXR(pts[3][0] + CONST_CUBE * xr + CONST_CUBE, pts[3][1] - CONST_CUBE * yr + CONST_CUBE, pts[3][2]);
                float y2 = mapYR(pts[3][0] + CONST_CUBE * xr + CONST_CUBE, pts[3][1] - CONST_CUBE * yr + CONST_CUBE, pts[3][2]);

                float x3 = mapXR(pts[3][0] + CONST_CUBE * xr + CONST_CUBE, pts[3][1] - CONST_CUBE * yr + CONST_CUBE * 2, pts[3][2]);
                float y3 = mapYR(pts[3][0] + CONST_CUBE * xr + CONST_CUBE, pts[3][1] - CONST_CUBE * yr + CONST_CUBE * 2, pts[3][2]);

                float x4 = mapXR(pts[3][0] + CONST_CUBE * xr, pts[3][1] - CONST_CUBE * yr + CONST_CUBE * 2, pts[3][2]);
                float y4 = mapYR(pts[3][0] + CONST_CUBE * xr, pts[3][1] - CONST_CUBE * yr + CONST_CUBE * 2, pts[3][2]);

                Pair<Path, Paint> pair = topPartR.get(cub);
                pair.getFirst().reset();
                pair.getFirst().moveTo(x1, y1);
                pair.getFirst().lineTo(x2, y2);
                pair.getFirst().lineTo(x3, y3);
                pair.getFirst().lineTo(x4, y4);
                canvas.drawPath(pair.getFirst(), topPartR.get(cub).getSecond());
                if (null != mListener)
                    mListener.onCreatePolygons(Sides.TOP_R, cub, Polygon.Builder()
                            .addVertex(new PointF(x1, y1))
                            .addVertex(new PointF(x2, y2))
                            .addVertex(new PointF(x3, y3))
                            .addVertex(new PointF(x4, y4)).build());
            }
        }
    }


    /**
     * Moves the eye closer by size while zoomDistance is above 4. The check comes before the step,
     * so the result can end below 4: from 4.1 with size 0.5 it becomes 3.6, and later calls then
     * do nothing.
     */
    public void zoomIn(float size) {
        if (zoomDistance <= 4) return;
        zoomDistance -= size;
        updateCamera();
        this.needToUpdate = true;
    }

    /**
     * Moves the eye away by size while zoomDistance is below 9; as with zoomIn, one step can pass
     * the limit, so 8.8 + 0.5 gives 9.3.
     */
    public void zoomOut(float size) {
        if (zoomDistance >= 9) return;
        zoomDistance += size;
        updateCamera();
        this.needToUpdate = true;
    }

    /**
     * Moves closer by a fixed 0.2 and stops once zoomDistance is at or below 2 rather than 4.
     */
    public void zoomIn() {
        if (zoomDistance <= 2) return;
        zoomDistance -= 0.2;
        updateCamera();
        this.needToUpdate = true;
    }

    /**
     * Stops at 6, which is below the default of 7.5, so from the default zoom this does nothing
     * until zoomIn has brought the distance under 6.
     */
    public void zoomOut() {
        if (zoomDistance >= 6) return;
        zoomDistance += 0.2;
        updateCamera();
        this.needToUpdate = true;
    }

    /**
     * Turns phi, theta and the view size into the eye vector, projection coefficients and screen
     * centres that the map functions and createSides read. It runs on whichever thread calls it,
     * including the draw thread at the start of each frame. At the defaults (phi 90, theta 110):
     * eye ≈ (-0.342, 0.940, 0), projectionXA ≈ -939.7, projectionXB ≈ -342.0, projectionYA and
     * projectionYB ≈ 0, and projectionYC = 1000.
     */
    public void updateCamera() {
        // Each angle is shifted by 360 only once: 200 becomes -160 and -200 becomes 160, while a
        // value beyond ±540 stays outside the range. setPhi and setTheta reduce their argument
        // with % 360 first.
        if (phi <= -180) phi += 360;
        else if (phi > 180) phi -= 360;
        if (theta <= -180) theta += 360;
        else if (theta > 180) theta -= 360;
        // Spherical coordinates with phi measured from +z: phi 0 puts the eye on the +z axis above
        // the box, and phi 90 puts it on the horizontal plane.
        eyeX = sin(phi * deg) * cos(theta * deg); //how much we look to x
        eyeY = sin(phi * deg) * sin(theta * deg); //how much we look to y
        eyeZ = cos(phi * deg);
        // The screen x axis is (-sin θ, cos θ, 0), horizontal and at right angles to the eye's
        // heading. Screen y combines the remaining perpendicular direction with z, so at phi 90
        // only z moves a point up or down on screen.
        projectionXA = -s * sin(theta * deg); //how much x affects x on screen
        projectionXB = s * cos(theta * deg);  //how much y affects x on screen
        projectionYA = -s * cos(phi * deg) * cos(theta * deg); //how much x affects y on screen
        projectionYB = -s * cos(phi * deg) * sin(theta * deg); //how much y affects y on screen
        projectionYC = s * sin(phi * deg);
        // w / 6 is integer division. For w 1080 the left centre cx is 540 - 180 = 360 and cx1 is
        // 720; for w 1000, cx is 500 - 166 = 334. Both centres sit at half the height.
        int w = getWidth(), h = getHeight();
        cy = h / 2f;
        cx = w / 2f - w / 6;
        cy1 = h / 2f;
        // With one part shown, the right box moves to the middle, which is 540 for w 1080.
        if (ifShowOnePart) cx1 = w / 2f;
        else cx1 = w / 2f + w / 6;
    }

    /**
     * Distance from the point at the unit eye direction, not scaled by zoomDistance, to (x, y, z);
     * at the defaults the origin is at distance 1.
     */
    public double distance(double x, double y, double z) {
        return sqrt((eyeX - x) * (eyeX - x) + (eyeY - y) * (eyeY - y) + (eyeZ - z) * (eyeZ - z));
    }

    public void rotateRight() {
        // This snaps to the nearest multiple of 15 and then steps by 15. Example: theta 110 gives
        // round(7.33) = 7, then 105 + 15 = 120. The cast to long drops any fraction, so later
        // rotations stay on the 15 degree grid. Like the other camera changes, these set
        // needToUpdate so the new angle is drawn at once.
        theta = (long) (round(theta / 15) * 15 + 15);
        updateCamera();
        needToUpdate = true;
    }

    /**
     * Snaps theta to the 15 degree grid and steps down by 15. From -175: round(-11.67) = -12,
     * giving -195, which updateCamera shifts to 165.
     */
    public void rotateLeft() {
        theta = (long) (round(theta / 15) * 15 - 15);
        updateCamera();
        needToUpdate = true;
    }

    /**
     * Applies the same snapping to phi and steps down, so 90 becomes 75 and the eye tilts toward
     * +z.
     */
    public void rotateUp() {
        phi = (long) (round(phi / 15) * 15 - 15);
        updateCamera();
        needToUpdate = true;
    }

    /**
     * Steps phi up by 15 on the same grid, so 90 becomes 105 and the eye moves below the
     * horizontal plane.
     */
    public void rotateDown() {
        phi = (long) (round(phi / 15) * 15 + 15);
        updateCamera();
        needToUpdate = true;
    }

    public void setPhi(double phi) {
        // Java % keeps the sign, so -400 becomes -40 and 400 becomes 40. updateCamera then wraps any
        // value beyond ±180.
        this.phi = phi % 360;
        updateCamera();
        needToUpdate = true;
    }

    /**
     * Same reduction as setPhi: 725 becomes 5 and -725 becomes -5.
     */
    public void setTheta(double theta) {
        this.theta = theta % 360;
        updateCamera();
        needToUpdate = true;
    }

    /**
     * Restores all three camera values; this is the only method that resets zoom as well as the
     * angles.
     */
    public void resetCamera() {
        theta = DEFAULT_THETA;
        phi = DEFAULT_PHI;
        zoomDistance = DEFAULT_ZOOM;
        updateCamera();
        needToUpdate = true;
    }

    /**
     * Draws one full frame onto the locked canvas: the left box unless ifShowOnePart is set, then
     * the right box in every case. Each box gets its twelve gray edges first and then its faces in
     * paint order, so filled cells cover the edges. Locking, painting and listener callbacks all
     * run on the calling thread, which is the DrawThread when rendering is started through
     * startRender.
     */
    public void drawing() {
        Canvas canvas = this.lockCanvas();
        // lockCanvas can return null, for example before the surface exists. The frame is then
        // skipped; onSurfaceTextureAvailable asks for a redraw once the surface exists.
        if (null == canvas) {
            unlockCanvasAndPost(canvas);
            return;
        }
        try {
            // Recomputed every frame so the centres follow the current width and height, because
            // onSurfaceTextureSizeChanged does not update them.
            updateCamera();
            // CLEAR sets every pixel to transparent, removing what the previous frame left, since
            // the view is not opaque.
            canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // When ifShowOnePart is set, the whole left box is skipped, including its edges and
            // its listener callbacks.
            if (!ifShowOnePart) {
                //логика с LEFT приведена к виду если смотреть на перс лицом
                createSides();
                // These twelve lines are the edges of the box, three leaving each corner.
                canvas.drawLine(mapX(pts[0][0], pts[0][1], pts[0][2]),
                        mapY(pts[0][0], pts[0][1], pts[0][2]),
                        mapX(pts[4][0], pts[4][1], pts[4][2]),
                        mapY(pts[4][0], pts[4][1], pts[4][2]), line);
                canvas.drawLine(mapX(pts[0][0], pts[0][1], pts[0][2]),
                        mapY(pts[0][0], pts[0][1], pts[0][2]),
                        mapX(pts[1][0], pts[1][1], pts[1][2]),
                        mapY(pts[1][0], pts[1][1], pts[1][2]), line);
                canvas.drawLine(mapX(pts[0][0], pts[0][1], pts[0][2]),
                        mapY(pts[0][0], pts[0][1], pts[0][2]),
                        mapX(pts[2][0], pts[2][1], pts[2][2]),
                        mapY(pts[2][0], pts[2][1], pts[2][2]), line);
                canvas.drawLine(mapX(pts[4][0], pts[4][1], pts[4][2]),
                        mapY(pts[4][0], pts[4][1], pts[4][2]),
                        mapX(pts[5][0], pts[5][1], pts[5][2]),
                        mapY(pts[5][0], pts[5][1], pts[5][2]), line);
                canvas.drawLine(mapX(pts[4][0], pts[4][1], pts[4][2]),
                        mapY(pts[4][0], pts[4][1], pts[4][2]),
                        mapX(pts[6][0], pts[6][1], pts[6][2]),
                        mapY(pts[6][0], pts[6][1], pts[6][2]), line);
                canvas.drawLine(mapX(pts[1][0], pts[1][1], pts[1][2]),
                        mapY(pts[1][0], pts[1][1], pts[1][2]),
                        mapX(pts[5][0], pts[5][1], pts[5][2]),
                        mapY(pts[5][0], pts[5][1], pts[5][2]), line);
                canvas.drawLine(mapX(pts[1][0], pts[1][1], pts[1][2]),
                        mapY(pts[1][0], pts[1][1], pts[1][2]),
                        mapX(pts[3][0], pts[3][1], pts[3][2]),
                        mapY(pts[3][0], pts[3][1], pts[3][2]), line);
                canvas.drawLine(mapX(pts[5][0], pts[5][1], pts[5][2]),
                        mapY(pts[5][0], pts[5][1], pts[5][2]),
                        mapX(pts[7][0], pts[7][1], pts[7][2]),
                        mapY(pts[7][0], pts[7][1], pts[7][2]), line);
                canvas.drawLine(mapX(pts[2][0], pts[2][1], pts[2][2]),
                        mapY(pts[2][0], pts[2][1], pts[2][2]),
                        mapX(pts[6][0], pts[6][1], pts[6][2]),
                        mapY(pts[6][0], pts[6][1], pts[6][2]), line);
                canvas.drawLine(mapX(pts[2][0], pts[2][1], pts[2][2]),
                        mapY(pts[2][0], pts[2][1], pts[2][2]),
                        mapX(pts[3][0], pts[3][1], pts[3][2]),
                        mapY(pts[3][0], pts[3][1], pts[3][2]), line);
                canvas.drawLine(mapX(pts[6][0], pts[6][1], pts[6][2]),
                        mapY(pts[6][0], pts[6][1], pts[6][2]),
                        mapX(pts[7][0], pts[7][1], pts[7][2]),
                        mapY(pts[7][0], pts[7][1], pts[7][2]), line);
                canvas.drawLine(mapX(pts[3][0], pts[3][1], pts[3][2]),
                        mapY(pts[3][0], pts[3][1], pts[3][2]),
                        mapX(pts[7][0], pts[7][1], pts[7][2]),
                        mapY(pts[7][0], pts[7][1], pts[7][2]), line);
                // Faces whose score was replaced in layers are drawn first, beneath the ranked
                // faces. A face still present in layers is skipped here and drawn once in the loop
                // below.
                if (!layers.containsValue(Sides.BACK)) generateBack(canvas);
                if (!layers.containsValue(Sides.TOP)) generateTop(canvas);
                if (!layers.containsValue(Sides.LEFT)) generateLeft(canvas);
                if (!layers.containsValue(Sides.RIGHT)) generateRight(canvas);
                if (!layers.containsValue(Sides.FRONT)) generateFront(canvas);
                if (!layers.containsValue(Sides.BOTTOM)) generateBottom(canvas);
                // Ascending scores paint the faces turned away first and the most directly facing
                // faces last. Every key maps to a side, because keys and layers receive the same
                // values; only unsuffixed sides match here, since createSides filled layers.
                for (double key : keys) {
                    switch (layers.get(key)) {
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
            // The right box is drawn whether or not the left one was; createSides2 replaces the
            // left box's entries in layers and keys.
            createSides2();
            canvas.drawLine(mapXR(pts[0][0], pts[0][1], pts[0][2]),
                    mapYR(pts[0][0], pts[0][1], pts[0][2]),
                    mapXR(pts[4][0], pts[4][1], pts[4][2]),
                    mapYR(pts[4][0], pts[4][1], pts[4][2]), line);
            canvas.drawLine(mapXR(pts[0][0], pts[0][1], pts[0][2]),
                    mapYR(pts[0][0], pts[0][1], pts[0][2]),
                    mapXR(pts[1][0], pts[1][1], pts[1][2]),
                    mapYR(pts[1][0], pts[1][1], pts[1][2]), line);
            canvas.drawLine(mapXR(pts[0][0], pts[0][1], pts[0][2]),
                    mapYR(pts[0][0], pts[0][1], pts[0][2]),
                    mapXR(pts[2][0], pts[2][1], pts[2][2]),
                    mapYR(pts[2][0], pts[2][1], pts[2][2]), line);
            canvas.drawLine(mapXR(pts[4][0], pts[4][1], pts[4][2]),
                    mapYR(pts[4][0], pts[4][1], pts[4][2]),
                    mapXR(pts[5][0], pts[5][1], pts[5][2]),
                    mapYR(pts[5][0], pts[5][1], pts[5][2]), line);
            canvas.drawLine(mapXR(pts[4][0], pts[4][1], pts[4][2]),
                    mapYR(pts[4][0], pts[4][1], pts[4][2]),
                    mapXR(pts[6][0], pts[6][1], pts[6][2]),
                    mapYR(pts[6][0], pts[6][1], pts[6][2]), line);
            canvas.drawLine(mapXR(pts[1][0], pts[1][1], pts[1][2]),
                    mapYR(pts[1][0], pts[1][1], pts[1][2]),
                    mapXR(pts[5][0], pts[5][1], pts[5][2]),
                    mapYR(pts[5][0], pts[5][1], pts[5][2]), line);
            canvas.drawLine(mapXR(pts[1][0], pts[1][1], pts[1][2]),
                    mapYR(pts[1][0], pts[1][1], pts[1][2]),
                    mapXR(pts[3][0], pts[3][1], pts[3][2]),
                    mapYR(pts[3][0], pts[3][1], pts[3][2]), line);
            canvas.drawLine(mapXR(pts[5][0], pts[5][1], pts[5][2]),
                    mapYR(pts[5][0], pts[5][1], pts[5][2]),
                    mapXR(pts[7][0], pts[7][1], pts[7][2]),
                    mapYR(pts[7][0], pts[7][1], pts[7][2]), line);
            canvas.drawLine(mapXR(pts[2][0], pts[2][1], pts[2][2]),
                    mapYR(pts[2][0], pts[2][1], pts[2][2]),
                    mapXR(pts[6][0], pts[6][1], pts[6][2]),
                    mapYR(pts[6][0], pts[6][1], pts[6][2]), line);
            canvas.drawLine(mapXR(pts[2][0], pts[2][1], pts[2][2]),
                    mapYR(pts[2][0], pts[2][1], pts[2][2]),
                    mapXR(pts[3][0], pts[3][1], pts[3][2]),
                    mapYR(pts[3][0], pts[3][1], pts[3][2]), line);
            canvas.drawLine(mapXR(pts[6][0], pts[6][1], pts[6][2]),
                    mapYR(pts[6][0], pts[6][1], pts[6][2]),
                    mapXR(pts[7][0], pts[7][1], pts[7][2]),
                    mapYR(pts[7][0], pts[7][1], pts[7][2]), line);
            canvas.drawLine(mapXR(pts[3][0], pts[3][1], pts[3][2]),
                    mapYR(pts[3][0], pts[3][1], pts[3][2]),
                    mapXR(pts[7][0], pts[7][1], pts[7][2]),
                    mapYR(pts[7][0], pts[7][1], pts[7][2]), line);
            // The same paint order applied to the R sides of the right box.
            if (!layers.containsValue(Sides.BACK_R)) generateBackR(canvas);
            if (!layers.containsValue(Sides.TOP_R)) generateTopR(canvas);
            if (!layers.containsValue(Sides.LEFT_R)) generateLeftR(canvas);
            if (!layers.containsValue(Sides.RIGHT_R)) generateRightR(canvas);
            if (!layers.containsValue(Sides.FRONT_R)) generateFrontR(canvas);
            if (!layers.containsValue(Sides.BOTTOM_R)) generateBottomR(canvas);
            for (double key : keys) {
                switch (layers.get(key)) {
                    case TOP_R:
                        generateTopR(canvas);
                        break;
                    case LEFT_R:
                        generateLeftR(canvas);
                        break;
                    case FRONT_R:
                        generateFrontR(canvas);
                        break;
                    case RIGHT_R:
                        generateRightR(canvas);
                        break;
                    case BACK_R:
                        generateBackR(canvas);
                        break;
                    case BOTTOM_R:
                        generateBottomR(canvas);
                        break;
                }
            }
        } finally {
            // Unlocked even when a frame throws, so later frames can lock the canvas again.
            unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Schedules a main-thread task that clears needToUpdate after 1000 ms, with at most one such
     * task pending. Example: a rotation raises the flag; the draw thread draws, posts the task,
     * keeps redrawing for one second and then idles. A change made after the task has run raises
     * the flag again and starts a new one-second window.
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
     * Raises running and needToUpdate and starts a DrawThread if none exists. Nothing is drawn
     * until setUpPart has also set ifPartsInstalled. updateCamera here uses the current size,
     * which can still be 0 before layout; drawing() recomputes it in any case.
     */
    public void startRender() {
        this.needToUpdate = true;
        running = true;
        updateCamera();
        // stopRender sets drawThread to null, so a start after a stop creates a new thread, while
        // a repeated start without a stop keeps the existing one.
        if (drawThread == null) {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    public void stopRender() {
        // Clearing running ends every loop; interrupt() ends this one after its current frame
        // even if running is set again before then. ifPartsInstalled is reset, so setUpPart must
        // be called again after a restart before anything is drawn.
        running = false;
        this.needToUpdate = false;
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
     * The thread started by startRender, or null when no thread is running for this view.
     */
    private DrawThread drawThread;

    /**
     * Labels change on the next frame; neither this toggle nor enabledText requests one.
     */
    public void disabledText() {
        isShowText = false;
    }

    public void enabledText() {
        isShowText = true;
    }

    /**
     * Returns the stored angle, which setRotate can leave outside (-180, 180] until the next
     * updateCamera.
     */
    public double getPhi() {
        return phi;
    }

    public double getTheta() {
        return theta;
    }

    /**
     * Sets ifShowOnePart to true. drawing() then skips the left box, and updateCamera centres the
     * right one.
     */
    public void hideOnePart() {
        ifShowOnePart = true;
    }

    /**
     * Projects a point to screen x for the left box. The numerator is the point's offset along the
     * screen x axis, scaled by s. The denominator e·p - zoomDistance is negative for points in
     * front of the eye, and its size shrinks the offset with depth. At the defaults, corner 0
     * (1.25, 0.25, 2.5) gives a numerator of 1174.6 + 85.5 = 1260.1 and a denominator of -0.43 +
     * 0.23 - 7.5 ≈ -7.69, so x = cx - 163.8.
     */
    public float mapX(double x, double y, double z) {
        return cx + (float) ((-projectionXA * x + -projectionXB * y) / (eyeX * x + eyeY * y + eyeZ * z - zoomDistance));
    }

    /**
     * Same projection with the numerator negated, which mirrors the box left to right about cx1;
     * at the defaults corner 0 lands at cx1 + 163.8.
     */
    public float mapXR(double x, double y, double z) {
        return cx1 + (float) ((projectionXA * x + projectionXB * y) / (eyeX * x + eyeY * y + eyeZ * z - zoomDistance));
    }

    /**
     * Projects a point to screen y. The quotient is cast to int, so y values are whole pixels cut
     * toward zero while x values keep fractions. At the defaults the point (0, 0, 2.5) gives 2500
     * / -7.5 = -333.3, cast to -333, so it appears 333 px above cy.
     */
    public float mapY(double x, double y, double z) {
        return cy + (int) ((projectionYA * x + projectionYB * y + projectionYC * z) / (eyeX * x + eyeY * y + eyeZ * z - zoomDistance));
    }

    /**
     * Same as mapY but about cy1; screen y is not mirrored, so both boxes stand upright.
     */
    public float mapYR(double x, double y, double z) {
        return cy1 + (int) ((projectionYA * x + projectionYB * y + projectionYC * z) / (eyeX * x + eyeY * y + eyeZ * z - zoomDistance));
    }

    public void mirrorFront(boolean mirrorFront) {
        this.mirrorFront = mirrorFront;
    }

    /**
     * Only requests a frame; the draw thread draws it once parts are installed and rendering has
     * started.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        needToUpdate = true;
    }

    /**
     * The new size is picked up by updateCamera in the next frame, but this callback does not
     * request one.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the view release the SurfaceTexture; nothing else holds it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Sets the listener that receives face outlines and cell polygons from each frame; passing
     * null stops the callbacks.
     */
    public void putCoordinates(ClickListenerCube listener) {
        mListener = listener;
    }

    public void setRotate(float dx, float dy) {
        // Drag deltas are divided by 5, so a 50 px horizontal drag turns theta by 10 degrees.
        // Vertical drag is inverted: dragging down lowers phi. Wrapping happens later in updateCamera
        // during drawing().
        theta += dx / 5.0;
        phi -= dy / 5.0;
        needToUpdate = true;
    }

    /**
     * Brings back both boxes and the offset centres in the next frame; like hideOnePart, it does
     * not request a redraw.
     */
    public void showOnePart() {
        ifShowOnePart = false;
    }
}
