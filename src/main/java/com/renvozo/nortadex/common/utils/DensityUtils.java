package com.renvozo.nortadex.common.utils;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.renvozo.library.application.BaseApplication;

/**
 * dp to pixel conversion and the screen's size and density. The forms without a Context use the
 * application's display metrics. Pixel results are truncated.
 */
public class DensityUtils {

    /** The screen's size in pixels, read once from the system's display metrics. */
    public static int screenWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;

    private static DisplayMetrics metrics() {
        return BaseApplication.getApplication().getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? metrics() : context.getResources().getDisplayMetrics();
    }

    /** The screen's width (x) and height (y) in pixels. */
    public static android.graphics.Point getScreenSize(Context context) {
        DisplayMetrics m = metrics(context);
        return new android.graphics.Point(m.widthPixels, m.heightPixels);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static int dpToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int dp2pxByContext(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(null, dp);
    }

    public static int toPixels(float dp) {
        return dpToPx(null, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dpToPxF(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static float floatDpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static float floatDipToPx(Context context, float dp) {
        return floatDpToPx(context, dp);
    }

    public static float dipFloatToPx(Context context, float dp) {
        return floatDpToPx(context, dp);
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    /** Uses the system's metrics rather than the app's, which the app's configuration may scale. */
    public static int systemDpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                android.content.res.Resources.getSystem().getDisplayMetrics());
    }

    public static int dpToPxBySystem(float dp) {
        return systemDpToPx(dp);
    }

    public static float getScreenDensity() {
        return metrics().density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** The status bar's height in pixels, 0 when the system defines none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    /** The shorter side of the screen, in pixels. */
    public static int getMinScreenSize() {
        return Math.min(metrics().widthPixels, metrics().heightPixels);
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardAvailable() {
        return isSdcardMounted() && Environment.getExternalStorageDirectory().canWrite();
    }

    /**
     * Deletes what the app keeps in its cache folders (internal and external); true when all of
     * it could be deleted.
     */
    public static boolean clearCache(Context context) {
        boolean cleared = deleteContents(context.getCacheDir());
        return deleteContents(context.getExternalCacheDir()) && cleared;
    }

    private static boolean deleteContents(java.io.File dir) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        boolean deleted = true;
        java.io.File[] children = dir.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleted &= deleteContents(child) && child.delete();
            }
        }
        return deleted;
    }

    /** Ends the app's process, e.g. after a forced upgrade hands over to the download. */
    public static void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
