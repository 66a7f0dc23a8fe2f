/*
 * Static helpers over Android logging, toasts, the package manager and intents. The scheme code
 * uses them to check whether a package is installed and at what version, open a store page, launch
 * an app or hand a downloaded apk to the installer. Many of the intent and package calls catch
 * their failures and pass them to ErrorReporter instead of throwing.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.util.SnsUtil;

import java.io.File;

import report.ErrorReporter;

public class AppUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static boolean isApkFile(String url) {
        if (!TextUtils.isEmpty(url)) {
            String fileName = URLUtil.guessFileName(url, null, null);
            return !TextUtils.isEmpty(fileName) && fileName.toLowerCase().endsWith(".apk");
        }
        return false;
    }

    public static void openMarket(Context context, String packageName) {
        if (context != null) {
            // The market: link needs a store app to handle it; if starting it throws, the Play
            // Store web page is tried, and a second failure is only reported.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                context.startActivity(intent);
            } catch (Exception e) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                } catch (Exception e1) {
                    ErrorReporter.report(e1);
                }
            }
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        // Stays 0 when the package is missing or the lookup fails, which needsInstall treats as
        // older than any positive version.
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return versionCode;
    }

    public static boolean launchApp(Context context, String packageName) {
        boolean isSuccess = false;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            // Null when the package is not installed or has no launcher activity, in which case
            // false is returned.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    public static void openApkFile(Context context, String savePath) {
        try {
            String extension = StorageUtils.getFileExtension(savePath);
            // Stays empty when the path has no extension; otherwise it is looked up from the
            // extension and may be null for an extension the map does not know.
            String mimeType = "";
            if (!TextUtils.isEmpty(extension)) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // a file:// uri may not leave the app from Android 7.0; the share platforms' FileProvider serves it
                intent.setDataAndType(FileProvider.getUriForFile(context, SnsUtil.getFileProviderAuthority(context), new File(savePath)), mimeType);
                // The app that receives the intent needs this grant to read the content uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(new File(savePath)), mimeType);
            }
            // NEW_TASK allows the activity to start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Only NameNotFoundException is caught; it leaves packageInfo null, which means not
            // installed.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 未安装
        }
        return packageInfo != null;
    }
}
