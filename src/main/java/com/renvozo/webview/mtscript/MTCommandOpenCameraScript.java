package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.LogUtils;
import com.renvozo.webview.utils.MediaFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A page's "open the camera" command: opens the camera (request 680) onto a new file, and hands the
 * photo to the page as MTCommandOpenAlbumScript does with a chosen image.
 */
public class MTCommandOpenCameraScript {
    public static final int REQUEST_CODE = 680;
    private static String photoPath;

    static void open(Activity activity) {
        photoPath = MediaFileUtils.createImagePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaFileUtils.getUriForFile(activity, new File(photoPath)));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** path: the photo; null for the file the camera was opened onto. */
    public static void handleCaptureResult(CommonWebView webView, String path) {
        if (path == null) {
            path = photoPath;
        }
        photoPath = null;
        if (webView == null || path == null) {
            return;
        }
        try (InputStream in = new FileInputStream(path)) {
            MTCommandOpenAlbumScript.sendImage(webView, in);
        } catch (IOException e) {
            LogUtils.error("MTCommandOpenCameraScript", "can't read " + path + ": " + e);
        }
    }
}
