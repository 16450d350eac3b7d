package com.norlavik.capeeditorforminecraftpe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the chosen background as cacheDir/background.jpg, the file the main screen, the editor
 * and the first page of the background chooser read.
 */
public class SaveFileInToDisk {

    private static final String FILE_NAME = "background.jpg";

    public static File getFile(Context context) {
        // The system may clear the cache dir when storage runs low; ifExists then turns false.
        return new File(context.getCacheDir(), FILE_NAME);
    }

    public static boolean ifExists(Context context) {
        return getFile(context).exists();
    }

    /**
     * Writes the bitmap as a JPEG, replacing the previous background.
     */
    public static void putBitmapInDiskCache(Context context, Bitmap bitmap) {
        // Opening the stream truncates the previous file, and try-with-resources closes it on
        // every path.
        try (FileOutputStream out = new FileOutputStream(getFile(context))) {
            // Quality 100 keeps detail at the cost of size. JPEG stores no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("SaveFileInToDisk", "Background not saved", e);
        }
    }
}
