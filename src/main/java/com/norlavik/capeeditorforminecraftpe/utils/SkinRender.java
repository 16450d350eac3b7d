package com.norlavik.capeeditorforminecraftpe.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Helpers for Minecraft player skins.
 */
public class SkinRender {

    // Edge of the picture renderFrontHead returns
    private static final int HEAD_SIZE = 256;

    /**
     * Turns a legacy 64x32 skin into the 64x64 layout. The top half is copied as it is; the
     * legacy format has no left limbs, so the left leg (16,48) and left arm (32,48) are the right
     * leg (0,16) and right arm (40,16) mirrored.
     */
    public static Bitmap convertSkin(Bitmap skin) {
        // Only the top 64x32 of the source is read, so a source at least that size is expected;
        // the bottom half starts transparent until the limbs are written.
        Bitmap result = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[64 * 32];
        // Stride 64 equals the row width, so the array holds the 32 rows packed back to back.
        skin.getPixels(pixels, 0, 64, 0, 0, 64, 32);
        result.setPixels(pixels, 0, 64, 0, 0, 64, 32);
        mirrorLimb(skin, result, 0, 16, 16, 48);
        mirrorLimb(skin, result, 40, 16, 32, 48);
        return result;
    }

    /**
     * A limb of 4x12x4 at (u, v) keeps top (u+4, v), bottom (u+8, v) and then right (u, v+4),
     * front (u+4, v+4), left (u+8, v+4) and back (u+12, v+4). Its mirror image flips every face
     * and swaps the right and left faces.
     */
    private static void mirrorLimb(Bitmap src, Bitmap dst, int u, int v, int toU, int toV) {
        copyFlipped(src, dst, u + 4, v, toU + 4, toV, 4, 4);
        copyFlipped(src, dst, u + 8, v, toU + 8, toV, 4, 4);
        copyFlipped(src, dst, u + 8, v + 4, toU, toV + 4, 4, 12);
        copyFlipped(src, dst, u + 4, v + 4, toU + 4, toV + 4, 4, 12);
        copyFlipped(src, dst, u, v + 4, toU + 8, toV + 4, 4, 12);
        copyFlipped(src, dst, u + 12, v + 4, toU + 12, toV + 4, 4, 12);
    }

    private static void copyFlipped(Bitmap src, Bitmap dst, int x, int y, int toX, int toY, int width, int height) {
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                // Column 0 lands at the last column: with width 4, source x+0 goes to toX+3 and
                // x+3 to toX+0. Rows keep their order.
                dst.setPixel(toX + width - 1 - column, toY + row, src.getPixel(x + column, y + row));
            }
        }
    }

    /**
     * Draws the front of the head, the face (8,8) with the hat layer (40,8) over it, of a 64 or
     * 128 px skin into a square picture, keeping the pixels sharp. A null skin gives null.
     */
    public static Bitmap renderFrontHead(Bitmap skin) {
        if (skin == null) {
            return null;
        }
        // A 64 px skin gives scale 1 (face at 8,8, 8x8); a 128 px skin gives scale 2 (face at
        // 16,16, 16x16).
        int scale = skin.getWidth() / 64;
        int size = 8 * scale;
        Bitmap head = Bitmap.createBitmap(HEAD_SIZE, HEAD_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(head);
        Paint paint = new Paint();
        // With filtering off, each skin pixel becomes a hard-edged 32x32 block (256 / 8) instead
        // of a blur.
        paint.setFilterBitmap(false);
        Rect target = new Rect(0, 0, HEAD_SIZE, HEAD_SIZE);
        canvas.drawBitmap(skin, new Rect(8 * scale, 8 * scale, 8 * scale + size, 8 * scale + size), target, paint);
        // The hat is drawn second so its opaque pixels cover the face and its transparent ones let
        // the face show.
        canvas.drawBitmap(skin, new Rect(40 * scale, 8 * scale, 40 * scale + size, 8 * scale + size), target, paint);
        return head;
    }
}
