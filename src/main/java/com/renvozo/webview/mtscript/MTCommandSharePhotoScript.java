package com.renvozo.webview.mtscript;

import com.renvozo.library.application.BaseApplication;

import java.io.File;

/**
 * The image a page hands over to share ("MTJs:saveShareImage"): kept in the cache folder until the
 * web view that showed the page goes (release).
 */
public class MTCommandSharePhotoScript {
    private static File shareImage;

    public static synchronized void saveShareImage(String image) {
        release();
        shareImage = PhotoSaver.writeImage(image,
                new File(BaseApplication.getApplication().getCacheDir(), "web_share_" + System.currentTimeMillis() + ".jpg"));
    }

    public static synchronized void release() {
        if (shareImage != null) {
            shareImage.delete();
            shareImage = null;
        }
    }
}
