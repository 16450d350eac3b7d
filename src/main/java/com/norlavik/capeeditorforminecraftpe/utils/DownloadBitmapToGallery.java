/*
 * Saves a bitmap as a PNG in a Pictures subfolder named FOLDER_NAME and reports progress through
 * notifications. downloaderSkin starts a downloadTask. Its onPreExecute posts a "Downloading..."
 * notification. doInBackground writes the file through MediaStore on Android Q and later, or as a
 * plain file followed by a media scan on older versions, and stores the resulting Uri in the task.
 * onPostExecute passes the bitmap and that Uri to setNotificationDownload, which replaces the
 * notification with a tappable "Downloaded." one and shows a toast.
 */
package com.norlavik.capeeditorforminecraftpe.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.norlavik.capeeditorforminecraftpe.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DownloadBitmapToGallery {


    private static final String FOLDER_NAME = "Capes for Minecraft(Appworks)";
    /**
     * Both notifications use this id, so the finished one replaces the progress one, and a new
     * save replaces the previous one.
     */
    private static final int ID = 5553;
    /**
     * The channel is created in two places with the same id; creating an existing channel again
     * does nothing beyond updating its name.
     */
    private static final String CHANNEL = "capes_skins_minecraft_1";

    /**
     * AsyncTask.execute must be called on the main thread. The bitmap becomes bitmaps[0] in
     * doInBackground.
     */
    public static void downloaderSkin(String Name, Context mContext, Bitmap bitmapSaved) {

        new downloadTask(Name, mContext).execute(bitmapSaved);

    }

    static class downloadTask extends AsyncTask<Bitmap, Void, Bitmap> {

        private String name;
        private Context mContext;
        /**
         * Set in doInBackground and read in onPostExecute. AsyncTask runs these in order, so the
         * value is visible to onPostExecute.
         */
        private Uri uri;


        downloadTask(String name, Context mContext) {
            this.name = name;
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();


            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL);
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26. Clearing the sound keeps these
            // notifications silent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                manager.createNotificationChannel(notificationChannel);
            }
            builder.setSmallIcon(android.R.drawable.stat_sys_download)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.placeholder))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle("Skin: " + name)
                    .setContentText("Downloading...");
            manager.notify(ID, builder.build());


        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            // The millisecond part keeps names distinct for repeated saves, e.g.
            // "hero_<yyyyMMdd>_<HHmmss>_<SSS>.png". Locale.US keeps the digits ASCII.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
            // From Q on, the image goes through a MediaStore insert; no direct file path is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                long current = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.TITLE, "SKIN: " + name);
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name + "_"+timeStamp + ".png");
                values.put(MediaStore.Images.ImageColumns.DESCRIPTION, FOLDER_NAME);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                // DATE_ADDED and DATE_MODIFIED are in seconds while DATE_TAKEN stays in
                // milliseconds, so 12,345 ms is stored as 12 for the first two.
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, current / 1000);
                values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, current / 1000);
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, current);
                values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + FOLDER_NAME);
                // While IS_PENDING is 1, the entry stays hidden from other apps until the finally
                // block below clears it.
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);
                ContentResolver resolver = mContext.getContentResolver();
                Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                uri = resolver.insert(collection, values);
                OutputStream fos = null;
                try {
                    fos = resolver.openOutputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // After inserting the bitmap, reset IS_PENDING so other apps can see it.
                    values.clear();
                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                    resolver.update(uri, values, null, null);
                }
            } else {
                // mkdir creates only one level, so Pictures and the subfolder are checked and
                // created in two steps.
                File filePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
                if (!filePath.exists()) {
                    filePath.mkdir();
                }
                File filePathT = new File(filePath, FOLDER_NAME);
                if (!filePathT.exists()) {
                    filePathT.mkdir();
                }

                File file = new File(filePathT, name + "_"+timeStamp + ".png");
                OutputStream fos;
                try {
                    fos = new FileOutputStream(file);
                    try {
                        bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Because this runs in finally, the content Uri is built whenever the
                        // FileOutputStream opened. That Uri is what the view intent later opens.
                        uri = FileProvider.getUriForFile(mContext, "com.norlavik.capeeditorforminecraftpe.provider", file);
                    }
                    // The scan adds the file to the media index so galleries list it; the callback
                    // only logs.
                    MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The input bitmap is returned unchanged and becomes the large icon of the finished
            // notification.
            return bitmaps[0];
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            super.onPostExecute(bitmap);

            setNotificationDownload(bitmap, name, uri, mContext);

        }
    }

    /**
     * Builds the tap action that opens the saved image, grants the viewer read access to the
     * content Uri, and posts the final notification under the shared ID.
     */
    private static void setNotificationDownload(Bitmap bitmap, String Name, Uri Uri, Context mContext) {
        Intent mResultIntent = new Intent();
        mResultIntent.setAction(Intent.ACTION_VIEW);
        mResultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mResultIntent.setAction(Intent.ACTION_VIEW);
        mResultIntent.setData(Uri);
        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier PendingIntent, so tapping
        // opens the most recently saved image.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                mResultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL);
        builder.setContentIntent(pendingIntent).setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setLargeIcon(bitmap)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("Cape: " + Name)
                .setContentText("Downloaded.");
        // Reusing ID turns the "Downloading..." notification into this one, not a second entry.
        manager.notify(ID, builder.build());
        Toast.makeText(mContext,"Downloaded",Toast.LENGTH_SHORT).show();

    }
}
