/*
 * Decodes an image that a page passes as base64 text, either bare or after a data: URL's "base64,"
 * prefix, and writes it as a .jpg into the public Pictures folder. Both public methods go through
 * save, which picks the file and runs the work on a background thread through ThreadUtils.execute.
 * When asked, save then posts a toast with the saved path back to the main thread. writeImage does
 * the decoding and writing, and it can also be called with any target file.
 */
package com.renvozo.webview.mtscript;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.WebViewIds;
import com.renvozo.webview.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.thread.ThreadUtils;

/**
 * Saves an image a page hands over (base64, or a data: URL) into the public Pictures folder.
 */
public class PhotoSaver {

    public static void saveToClient(String image) {
        save(image, false);
    }

    /** As saveToClient, then a toast says where the image went. */
    public static void saveToClientWithToast(String image) {
        save(image, true);
    }

    /**
     * Decoding and writing run off the caller's thread, and the caller gets no result back.
     */
    private static void save(final String image, final boolean toast) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // The file is named web_ plus the current time in milliseconds.
                final File file = writeImage(image, new File(dir, "web_" + System.currentTimeMillis() + ".jpg"));
                // writeImage gives null on any failure, so no toast is shown then.
                if (toast && file != null) {
                    // A toast has to be shown from the main thread, hence the post back to it.
                    ThreadUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            Context context = BaseApplication.getApplication();
                            Toast.makeText(context, context.getString(WebViewIds.Strings.meitu_webview_pic_save_at,
                                    file.getAbsolutePath()), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /** Writes the image's bytes to file; null when the image isn't base64 or can't be written. */
    static File writeImage(String image, File file) {
        if (image == null) {
            return null;
        }
        // For "data:image/jpeg;base64,AAAA" this finds index 16, so the payload starts at 16 + 7 =
        // 23, right after the comma; with no prefix, the whole string is decoded.
        int start = image.indexOf("base64,");
        try {
            byte[] data = Base64.decode(start < 0 ? image : image.substring(start + 7), Base64.DEFAULT);
            // The folder is created when it is missing and the result is not checked; a folder
            // that can't be made shows up as an IOException from the stream.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            LogUtils.logPath(file.getAbsolutePath());
            return file;
        } catch (IllegalArgumentException | IOException e) {
            // LogUtils.error logs even while the web view's log writing is off.
            LogUtils.error("PhotoSaver", "can't save the page's image: " + e);
            return null;
        }
    }
}
