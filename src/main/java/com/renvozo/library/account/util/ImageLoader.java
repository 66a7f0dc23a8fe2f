package com.renvozo.library.account.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import report.ErrorReporter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {
    public interface ImageCallback {
        void onBitmapLoaded(Bitmap bmp, String imageURL);
    }

    public static void loadBitmapAsync(final URL url, final ImageCallback callback) {

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                callback.onBitmapLoaded((Bitmap) msg.obj, null);
            }
        };

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                    Message msg = new Message();
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    ErrorReporter.report(e);
                }
            }
        }).start();
    }
}
