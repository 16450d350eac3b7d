/*
 * Downloads one cape PNG by id on a background thread and hands the decoded bitmap, or null, to a
 * callback. The constructor starts the download and returns at once. The callback runs on the
 * executor's thread, not the caller's, so a caller that touches views must switch to the main
 * thread itself.
 */
package com.norlavik.capeeditorforminecraftpe.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norlavik.capeeditorforminecraftpe.MyApp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapFromSite {
    private final ExecutorService executor;

    public BitmapFromSite(final int capeId, DelegateResult delegateResult) {
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(MyApp.getSharedPreferences().getString("cape_host", "https://cape-host.example") + "/capes2024/" + capeId + ".png");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    // For a 404, getInputStream throws before the response code is checked, so the
                    // null branch is not reached; the catch below hands the delegate null instead.
                    InputStream input = connection.getInputStream();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_NOT_FOUND) {
                        // decodeStream returns null when the body is not a decodable image, so the
                        // delegate can also receive null on this branch.
                        final Bitmap cape = BitmapFactory.decodeStream(input);
                        delegateResult.getMainBitmap(cape);
                    } else {
                        delegateResult.getMainBitmap(null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    delegateResult.getMainBitmap(null);
                } finally {
                    // Releases the input stream and the connection's socket.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        // The executor finishes the single download and then lets its thread end.
        executor.shutdown();
    }

    /**
     * Called once per BitmapFromSite, with null on any IOException or an undecodable body.
     */
    public interface DelegateResult {
        void getMainBitmap(Bitmap cape);
    }
}
