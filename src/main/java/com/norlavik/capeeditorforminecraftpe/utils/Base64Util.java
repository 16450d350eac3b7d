/*
 * Converts between Bitmaps and Base64 text using Android's Base64 and BitmapFactory: two decoders
 * and a PNG encoder.
 */
package com.norlavik.capeeditorforminecraftpe.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Util {

    public static Bitmap decodeBase64WithoutSubString(String base64Image){
        Bitmap bitmap = null;
        if (base64Image != null) {
            byte[] imageBytes = Base64.decode(base64Image, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image.
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }
        return bitmap;
    }

    public static Bitmap decodeBase64(String base64Image){
        Bitmap bitmap = null;
        // Skips the first 22 characters before decoding; input of 22 characters or fewer gives
        // null.
        if(base64Image.length() > 22) {
            byte[] imageBytes = Base64.decode(base64Image.substring(22, base64Image.length()), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }
        return bitmap;
    }

    public static String encodeBase64(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();

        // DEFAULT flags wrap the output with line breaks.
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }
}
