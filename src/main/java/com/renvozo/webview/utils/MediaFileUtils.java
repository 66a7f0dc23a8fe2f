package com.renvozo.webview.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Where the web view puts the photos and videos a page asks the camera for.
 */
public class MediaFileUtils {

    public static String createImagePath() {
        return createPath(Environment.DIRECTORY_PICTURES, ".jpg");
    }

    public static String createVideoPath() {
        return createPath(Environment.DIRECTORY_MOVIES, ".mp4");
    }

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    private static String createPath(String type, String suffix) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "web_" + System.currentTimeMillis() + suffix).getAbsolutePath();
    }
}
