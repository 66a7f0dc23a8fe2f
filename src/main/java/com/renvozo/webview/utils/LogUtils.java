package com.renvozo.webview.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.renvozo.webview.core.CommonWebView;

import java.util.Locale;

/**
 * The web view's log lines (written only while CommonWebView.isWriteLog() is on, errors always)
 * and the small text helpers that go with them.
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (CommonWebView.isWriteLog()) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logPath(String path) {
        info("CommonWebView", "file: " + path);
    }

    /** The page's language: the device's, as "zh" or "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** What the web view adds to its user agent: the app's package, version and the page language. */
    public static String getUserAgentSuffix(Context context, String language) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception ignored) {
            // the version stays empty
        }
        return context.getPackageName() + "/" + version + " lang/" + language;
    }

    public static boolean isApkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String fileName = URLUtil.guessFileName(url, null, null);
        return fileName != null && fileName.toLowerCase(Locale.US).endsWith(".apk");
    }

    /** A script's answer as text: "null" when it had none, as the system web view says it. */
    public static String formatValue(String value) {
        return value == null ? "null" : value;
    }
}
