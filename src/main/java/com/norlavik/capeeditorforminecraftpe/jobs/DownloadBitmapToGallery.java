/*
 * Saves a cape bitmap into the device's public pictures in two stages. startDownload runs on its
 * own thread. It posts a "Downloading..." notification, writes the bitmap as a PNG into the app
 * cache under the timestamp plus NAME_SOURCE, and then enqueues this Worker as unique work,
 * passing the name and the timestamp as input. doWork reads the staged file back and saves it:
 * through MediaStore on Android Q and later, or as a plain file in a public folder before Q. It
 * then deletes the staged file and swaps the progress notification for one that opens the saved
 * image.
 */
package com.norlavik.capeeditorforminecraftpe.jobs;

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
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norlavik.capeeditorforminecraftpe.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * WorkManager builds this worker through the (Context, WorkerParameters) constructor; doWork reads
 * the input keys "name" and "timestamp", so they must match the keys startDownload puts.
 */
public class DownloadBitmapToGallery extends Worker {
    /**
     * Suffix of the cache file each download stages its image in, after its timestamp, so a newer
     * startDownload does not overwrite the image an earlier, still queued worker will read.
     */
    private static final String NAME_SOURCE = "cachesoruce.png";
    /**
     * Serves both as the notification channel id and as the prefix of the unique work name and
     * tag; for example, timestamp "42" gives the work name "capes_for_minecraft_142".
     */
    public static final String CHANNEL = "capes_for_minecraft_1";
    /**
     * The progress and completion notifications share this id, so the second replaces the first,
     * and downloads running at the same time share one notification slot.
     */
    public static final int NOTIFICATION_ID = 3241;
    /**
     * Used as the subfolder under Pictures (or DCIM before Q) and as the MediaStore DESCRIPTION
     * value.
     */
    public static final String FOLDER_NAME = "Capes for Minecraft (Example)";

    public DownloadBitmapToGallery(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Stages the bitmap as PNG, which is lossless, so the quality argument 100 has no effect;
     * failures are only printed, and doWork then finds no decodable file and returns failure.
     */
    private static void uploadFileToCache(Context context, Bitmap bitmap, String fileName) {
        File path = new File(context.getCacheDir(), fileName);
        OutputStream outputStream;
        try {
            outputStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void preNotification(Context context, String name) {
        final NotificationCompat.Builder summaryNotificationBuilder = new NotificationCompat.Builder(context, CHANNEL);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; re-creating a channel with the same id
        // on every call does not add a second channel, and its sound is turned off.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        summaryNotificationBuilder
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("Cape: " + name)
                .setContentText("Downloading...");
        // Posted before the cache write, so the user sees progress while the PNG is still being
        // encoded.
        notificationManager.notify(NOTIFICATION_ID, summaryNotificationBuilder.build());
    }

    /**
     * Returns at once; notification, cache write and enqueue run on a fresh single-thread
     * executor, which is shut down so its thread ends once they have run.
     */
    public static void startDownload(String name, Context context, Bitmap bitmap, String timestamp) {
        // Each call creates its own executor, so several downloads stage their files on separate
        // threads.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The order matters: the worker may start as soon as it is enqueued, so the staged
                // file has to be fully written before the enqueue below.
                preNotification(context, name);
                uploadFileToCache(context, bitmap, timestamp + NAME_SOURCE);
                Data.Builder dataBuilder = new Data.Builder();
                dataBuilder.putString("name", name);
                dataBuilder.putString("timestamp", timestamp);
                OneTimeWorkRequest downloadBitmap = new OneTimeWorkRequest
                        .Builder(DownloadBitmapToGallery.class)
                        .addTag(CHANNEL + timestamp)
                        .setInputData(dataBuilder.build())
                        .build();
                // REPLACE means a second call with the same timestamp cancels the pending work of
                // that name and enqueues the new request; by then its cache file has already been
                // overwritten under the same name.
                WorkManager.getInstance(context).enqueueUniqueWork(CHANNEL + timestamp, ExistingWorkPolicy.REPLACE, downloadBitmap);
            }
        });
        // shutdown still lets the submitted task run, but the executor accepts no further tasks.
        executor.shutdown();
    }

    @NonNull
    @Override
    public Result doWork() {
        // If a request lacks these keys, getString returns null, and the staged name becomes
        // "null" plus NAME_SOURCE.
        String name = getInputData().getString("name");
        String timestamp = getInputData().getString("timestamp");
        File stagedFile = new File(getApplicationContext().getCacheDir(), timestamp + NAME_SOURCE);
        // decodeFile returns null for a missing or undecodable file; on that failure the progress
        // notification stays as it is and the staged file is not deleted.
        Bitmap bmp = BitmapFactory.decodeFile(stagedFile.getPath());
        if (bmp == null) {
            return Result.failure();
        }
        OutputStream outputStream;
        Uri fileUri = null;
        // From Q on, the image is inserted through MediaStore with a relative path instead of
        // being written to a file path.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            long nowTime = System.currentTimeMillis();
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.TITLE, "CAPE: " + name);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name + "_" + timestamp + ".png");
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, FOLDER_NAME);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            // DATE_ADDED and DATE_MODIFIED take seconds while DATE_TAKEN takes milliseconds; for
            // example, nowTime 1500000 gives 1500 for the first two.
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, nowTime / 1000);
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, nowTime / 1000);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, nowTime);
            // Gives a path such as "Pictures/Capes for Minecraft (Example)" on the primary
            // external volume.
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + FOLDER_NAME);
            // IS_PENDING 1 keeps the new entry hidden from other apps until it is cleared after
            // the bytes are written.
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);
            ContentResolver contentResolver = getApplicationContext().getContentResolver();
            fileUri = contentResolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
            try {
                outputStream = contentResolver.openOutputStream(fileUri);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Deleting the pending row keeps an empty or half-written entry out of the
                // gallery.
                contentResolver.delete(fileUri, null, null);
                return Result.failure();
            }
            // The same ContentValues is reused, so it is cleared first to make the update change
            // only IS_PENDING.
            values.clear();
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
            // Reached only when the write succeeded; a failed write removed the entry above.
            contentResolver.update(fileUri, values, null, null);
        } else {
            // Before Q, the PNG is written directly into the public Pictures directory, with DCIM
            // as the fallback.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
            // Если папки "Pictures" нет, то сохраним в папке "DCIM"
            if (!dir.exists()) {
                dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
            }
            File saveDir = new File(dir, FOLDER_NAME);
            if (!saveDir.exists()) {
                // mkdir creates only the FOLDER_NAME level itself, not any missing parent
                // directory.
                saveDir.mkdir();
            }
            // Uses the same naming pattern as DISPLAY_NAME on Q; for example, name "red" with
            // timestamp "42" gives "red_42.png".
            File saveFile = new File(saveDir, name + "_" + timestamp + ".png");
            try {
                // Only a failure to open the file reaches the outer catch and fails the work;
                // errors while compressing are printed, and the work still reports success.
                outputStream = new FileOutputStream(saveFile);
                try {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                fileUri = FileProvider.getUriForFile(getApplicationContext(),
                        "com.norlavik.capeeditorforminecraftpe.provider", saveFile);

                // Asks the media scanner to index the file so that gallery apps list it; the scan
                // runs asynchronously, doWork does not wait for it, and the callback only logs.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{saveFile.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return Result.failure();
            }
        }
        // The staged cache file is deleted only on these success paths; every earlier failure
        // return leaves it in the cache.
        stagedFile.delete();
        // Posted under NOTIFICATION_ID, so it replaces the "Downloading..." notification posted by
        // startDownload.
        setNotificationDownload(bmp, name, fileUri, getApplicationContext());

        return Result.success(createOutputData(fileUri));
    }

    /**
     * fileUri is not null here: doWork fails earlier when the pre-Q path's FileOutputStream could
     * not be opened.
     */
    private Data createOutputData(Uri fileUri) {
        // Observers of this work read the saved image's URI back under the key "uriString".
        return new Data.Builder().putString("uriString", fileUri.toString()).build();
    }

    /**
     * Posts the completion notification; tapping it sends ACTION_VIEW on the saved image's URI.
     */
    private static void setNotificationDownload(Bitmap bitmap, String name, Uri fileUri, Context context) {
        //Add intent
        Intent notificationIntent = new Intent();
        notificationIntent.setAction(Intent.ACTION_VIEW);
        // The read grant lets the viewing app open the content URI, which it could not read
        // otherwise.
        notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        notificationIntent.setData(fileUri);
        // With request code 0, FLAG_CANCEL_CURRENT cancels the previous pending intent, so only
        // the newest notification's tap works; FLAG_IMMUTABLE is required when targeting Android S
        // and later.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //Add to notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same channel settings as preNotification, so whichever of the two runs first,
        // there is one channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        final NotificationCompat.Builder summaryNotificationBuilder = new NotificationCompat.Builder(context, CHANNEL);
        summaryNotificationBuilder
                .setContentIntent(intent)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setLargeIcon(bitmap)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.notify_skin_downloaded) + " " + name)
                .setContentText(context.getString(R.string.skin_downloaded_notify));
        notificationManager.notify(NOTIFICATION_ID, summaryNotificationBuilder.build());
    }
}
