/*
 * Renders a web view into a Bitmap, choosing the method by engine. With an X5 extension it draws a
 * whole-page snapshot; otherwise it uses capturePicture below Lollipop and draw() from Lollipop
 * on. A null view gives null, as does content with no width or height on the X5 and picture paths.
 */
package com.renvozo.nortadex.component.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;

import com.renvozo.webview.core.CommonWebView;

/**
 * Description: 对应CommonWebView的截图
 */

public class WebViewScreenshot {

    /**
     * 从CommonWebView获取截图
     */
    public static Bitmap capture(Context mContext, CommonWebView mWebView) {
        if (mWebView == null) {
            return null;
        }

        if (mWebView.getX5WebViewExtension() == null) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return capturePictureBitmap(mWebView);
            } else {
                return captureDrawingBitmap(mWebView);
            }

        } else {

            return captureX5Snapshot(mWebView);

        }
    }

    public static Bitmap captureX5Snapshot(CommonWebView mWebView) {
        // The bitmap is sized to the content rather than the view. RGB_565 uses two bytes per
        // pixel and keeps no alpha.
        int width = mWebView.getContentWidth();
        int height = mWebView.getContentHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap screenShot = Bitmap.createBitmap(width,
                height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(screenShot);
        mWebView.getX5WebViewExtension().snapshotWholePage(c, false, false);

        return screenShot;

    }

    private static Bitmap captureDrawingBitmap(CommonWebView mWebView) {
        // The bitmap size is the content size times the current scale, with the fraction
        // truncated. For example, 400 by 3000 at scale 1.5 gives 600 by 4500 pixels.
        float scale = mWebView.getScale();
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap((int) (mWebView.getContentWidth() * scale),
                (int) (mWebView.getContentHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mWebView.draw(canvas);
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    private static Bitmap capturePictureBitmap(CommonWebView mWebView) {
        // The bitmap matches the picture's size, and an empty picture gives null.
        Picture snapShot = mWebView.capturePicture();

        int width = snapShot.getWidth();
        int height = snapShot.getHeight();
        Bitmap bmp = null;
        if (width > 0 && height > 0) {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            snapShot.draw(canvas);
        }
        return bmp;
    }

}
