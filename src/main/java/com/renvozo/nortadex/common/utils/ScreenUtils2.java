package com.renvozo.nortadex.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the app and the screen it runs on.
 */
public class ScreenUtils2 {

    public static class AppVersionInfo {
        public String versionName;
        public int versionCode;
    }

    /** The installed version; empty name and 0 when the package can't be read. */
    public static AppVersionInfo getAppVersionInfo(Context context) {
        AppVersionInfo info = new AppVersionInfo();
        info.versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.versionName = packageInfo.versionName;
            info.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // the defaults stay
        }
        return info;
    }

    /** The screen's size in pixels. */
    public static class ScreenSize {
        public final int width;
        public final int height;

        ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static ScreenSize getScreenSize(Context context) {
        android.util.DisplayMetrics metrics = getMetrics(context);
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    public static android.util.DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
