package com.norlavik.capeeditorforminecraftpe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Robolectric gives a TextureView no surface, so lockCanvas would stay null and the boxes would
 * never draw. This one hands the view's draw thread a bitmap of the view's size: the frame
 * the screen would show.
 */
@Implements(TextureView.class)
public class FrameTexture extends ShadowView {
    @RealObject private TextureView real;
    private final ReentrantLock lock = new ReentrantLock(true);
    private Bitmap frame;
    private Canvas canvas;

    @Implementation
    protected Canvas lockCanvas() {
        // A zero-sized view gets no canvas and takes no lock, so the matching post has nothing to
        // release.
        if (real.getWidth() == 0 || real.getHeight() == 0) return null;
        // Held from here until unlockCanvasAndPost, so drawOn, pixel and count never read a frame
        // while it is being drawn. The lock is fair, so readers get a turn between frames.
        lock.lock();
        // The bitmap is made again only when the view's size changes, and a resize drops the last
        // frame.
        if (frame == null || frame.getWidth() != real.getWidth() || frame.getHeight() != real.getHeight()) {
            frame = Bitmap.createBitmap(real.getWidth(), real.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(frame);
        }
        return canvas;
    }

    @Implementation
    protected void unlockCanvasAndPost(Canvas c) {
        // Unlocks only if this thread holds the lock, so a post after a null lockCanvas is
        // harmless.
        if (lock.isHeldByCurrentThread()) lock.unlock();
    }

    /** Draws the last frame where the view stands in its window. */
    void drawOn(Canvas c) {
        lock.lock();
        try {
            if (frame == null) return;
            int[] at = new int[2];
            real.getLocationInWindow(at);
            c.drawBitmap(frame, at[0], at[1], null);
        } finally {
            lock.unlock();
        }
    }

    int pixel(int x, int y) {
        lock.lock();
        try {
            return frame == null ? 0 : frame.getPixel(x, y);
        } finally {
            lock.unlock();
        }
    }

    /** How many pixels of the last whole frame have this colour. */
    int count(int color) {
        lock.lock();
        try {
            if (frame == null) return 0;
            int[] px = new int[frame.getWidth() * frame.getHeight()];
            frame.getPixels(px, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
            int n = 0;
            for (int p : px) if (p == color) n++;
            return n;
        } finally {
            lock.unlock();
        }
    }
}
