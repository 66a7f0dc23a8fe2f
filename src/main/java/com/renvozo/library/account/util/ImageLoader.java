/*
 * Downloads and decodes a bitmap on a new thread for each call and hands it to the callback
 * through a Handler. The callback therefore runs on the looper of the thread that called
 * loadBitmapAsync. On IOException the error is reported, and the callback still fires, with a null
 * bitmap.
 */
package com.renvozo.library.account.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import report.ErrorReporter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {
    public interface ImageCallback {
        void onBitmapLoaded(Bitmap bmp, String imageURL);
    }

    public static void loadBitmapAsync(final URL url, final ImageCallback callback) {

        // Created on the calling thread, which must have a Looper; every delivery passes
        // url.toString() as the image URL.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                callback.onBitmapLoaded((Bitmap) msg.obj, url.toString());
            }
        };

        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream in = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    in = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode, and that null is passed
                    // on unchanged.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    Message msg = new Message();
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    ErrorReporter.report(e);
                    // An empty message has a null obj, so the callback receives a null bitmap.
                    handler.sendEmptyMessage(0);
                } finally {
                    // The stream and the connection are released whether decoding succeeded or
                    // failed.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
