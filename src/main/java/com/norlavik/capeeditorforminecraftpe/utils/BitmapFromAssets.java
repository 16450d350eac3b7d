/*
 * Reads images from the app's assets folder into Bitmaps. getAssetImage decodes at half width and
 * height, getAssetImageFull at full size, and getBitmapFromAsset also at full size but passes
 * IOException to the caller. Both stream-opening methods catch open failures, then decode and
 * release the stream through close. setImageFromAssetToView puts the half-size version on a view's
 * background, and calculateInSampleSize works out a power-of-two reduction factor from dimensions
 * held in BitmapFactory.Options.
 */
package com.norlavik.capeeditorforminecraftpe.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapFromAssets {
    public static Bitmap getAssetImage(Context context, String name)
    {
        Resources res = context.getResources();
        AssetManager asset = res.getAssets();
        BufferedInputStream buf = null;
        try {
            // If open fails, the error is printed and buf stays null.
            buf = new BufferedInputStream(asset.open(name));
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves each side, so a 64x32 asset decodes to 32x16.
        options.inSampleSize = 2;
        Bitmap bit = BitmapFactory.decodeStream(buf, null, options);
        close(buf);
        return bit;
    }

    /**
     * Reads outHeight and outWidth, so options must already hold the image dimensions. For
     * 1000x800 against 100x100, the halves are 500 and 400; the factor goes 1, 2, 4, 8, and stops
     * because 500/8 is 62, below 100, returning 8.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqW, int reqH) {
        int heightR = options.outHeight;
        int widthR = options.outWidth;
        int inSample = 1;

        // An image already within both limits keeps a factor of 1.
        if(heightR > reqH || widthR > reqW) {
            final int halfHeight = heightR / 2;
            final int halfWidth = widthR / 2;

            while ((halfHeight / inSample) >= reqH && (halfWidth / inSample) >= reqW) {
                inSample *= 2;
            }
        }

        return inSample;
    }

    public static Bitmap getBitmapFromAsset(Context context,String name) throws IOException {
        // Unlike the other loaders, an open failure propagates as IOException instead of being
        // printed.
        InputStream is = context.getAssets().open(name);
        Bitmap bitmap = BitmapFactory.decodeStream(is);

        is.close();

        return bitmap;
    }

    public static Bitmap getAssetImageFull(Context context, String name)
    {
        Resources res = context.getResources();
        AssetManager asset = res.getAssets();
        BufferedInputStream buf = null;
        try {
            buf = new BufferedInputStream(asset.open(name));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bit = BitmapFactory.decodeStream(buf);
        close(buf);
        return bit;
    }

    /** Closes the asset stream after decoding; a stream that could not be opened is null. */
    private static void close(InputStream buf) {
        try {
            if (buf != null) {
                buf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setImageFromAssetToView(Context context, View view, String assetName){
        // Uses the half-size decode, so the background shows the asset at half width and height.
        Bitmap bitmap = getAssetImage(context, assetName);
        view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }
}
