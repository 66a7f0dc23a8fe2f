/*
 * Draws a view into a bitmap, writes it as a JPEG file and then reports the saved path or a
 * failure. saveView sets the order of steps. captureBitmap runs inside a task posted with
 * ThreadUtils.postToMain, and saveCaptured passes the bitmap to a ThreadUtils.execute task. In
 * that task, buildFilePath and ImageUtil.saveBitmap produce the file, and notifySaved posts the
 * callback back through ThreadUtils.postToMain. A missing name, a missing directory, a null bitmap
 * or an empty written file all end in onFailure.
 */
package app.snapshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.text.StringUtils;

import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.library.util.Debug.Debug;

import app.graphics.ImageUtil;
import app.thread.ThreadUtils;
import app.util.FileUtils;

import java.io.File;

/**
 * Util for saving snapshot of a view.
 */
public class ViewSnapshot {

    /**
     * onSaved receives the absolute path of the written .jpeg file; onFailure carries no detail
     * about which step failed.
     */
    public interface SnapshotCallback {
        void onSaved(final String filePath);

        void onFailure();
    }

    /**
     * Captures the view through ThreadUtils.postToMain and saves it as a JPEG inside the task
     * given to ThreadUtils.execute. The
     * callback always runs through ThreadUtils.postToMain: onFailure when no path came back, else
     * onSaved.
     */
    public static void saveView(final View view, final String name, final ViewSnapshot.SnapshotCallback callback) {

        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                // The bitmap is drawn inside the posted task before saving is handed off, so the
                // save task only ever works on the finished bitmap.
                saveCaptured(view, name, captureBitmap(view), callback);
            }
        });
    }

    private static void saveCaptured(final View view, final String name, final Bitmap bitmap,
            final ViewSnapshot.SnapshotCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                notifySaved(capture());
            }

            // Returns null when no path can be built, no bitmap is captured or the file is not
            // written.
            private String capture() {
                // An empty name makes buildFilePath return "", which isEmpty treats as no path, so
                // nothing is written.
                String path = buildFilePath(view.getContext(), name);
                if (StringUtils.isEmpty(path)) {
                    return null;
                }
                if (bitmap == null) {
                    return null;
                }

                File file = new File(path);
                // Removing any earlier file of the same name first makes the exists and length
                // check below reflect only this write.
                file.delete();
                // The bitmap is stored as JPEG at quality 70 out of 100.
                ImageUtil.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG, 70);
                // The result of saveBitmap is not read; success is judged only by a non-empty file
                // being present afterwards.
                if (!file.exists() || file.length() == 0) {
                    return null;
                }

                return path;
            }

            private void notifySaved(final String savedPath) {
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty path means failure; with a null callback, neither
                        // outcome is reported.
                        if (StringUtils.isEmpty(savedPath)) {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        } else {
                            if (callback != null) {
                                callback.onSaved(savedPath);
                            }
                        }
                    }
                });
            }

        });
    }

    /**
     * Returns "" when the name is empty or no image directory can be obtained; otherwise, for
     * example, the name "poster" gives dir + separator + "poster.jpeg".
     */
    private static String buildFilePath(Context context, String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return "";
        }
        File dir = null;
        try {
            dir = FileUtils.getExternalImageDir(context);
        } catch (Exception e) {
            Debug.c(e);
        }
        if (dir == null) {
            return "";
        }
        if (!dir.exists()) {
            dir.mkdir();
        }

        return dir.getAbsolutePath() + File.separator + fileName + ".jpeg";

    }

    /**
     * The view's drawing-cache flag is switched on only for the capture, and its earlier value is
     * restored at the end.
     */
    private static Bitmap captureBitmap(View view) {
        boolean cacheWasEnabled = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        float scale = 1.0f;
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();

        // For an unmeasured view with a screenWidth of 1080, scale = 600/1080 ≈ 0.556, and height
        // = (int)(600 × 0.556) = 333, so the height comes from the scale rather than from the
        // view.
        if (height <= 0 || width <= 0) {
            // view not measured: render 600px wide, scaling the screen width down to it
            width = 600;
            scale = 1.0f * width / ViewUtils.screenWidth;
            height = (int) (width * scale);

        }
        Bitmap bitmap = null;

        try {
            // RGB_565 has no alpha channel. Catching Throwable also covers an OutOfMemoryError
            // from createBitmap, which leaves bitmap null; if draw throws, the partly drawn bitmap
            // is returned.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(scale, scale);
            view.draw(canvas);
        } catch (Throwable e) {
            Debug.b(e);
        }
        // Cache cleanup runs whether or not drawing succeeded, because every error is caught
        // above.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(cacheWasEnabled);
        return bitmap;
    }

}
