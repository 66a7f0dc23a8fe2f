/*
 * A singleton bridge to native setup. ndkInit gathers the asset manager and the installed APK
 * path, and makes sure the temp directory exists. It then hands these to nInit and returns its
 * result, or false if nInit throws. When the native security check fails, the native debug check
 * runs first and any error from it is ignored. setMaterialDir likewise creates its directory
 * before passing it on. checkNativeVersion parses a pipe-separated native version string against
 * the two version constants.
 */
package com.renvozo.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.renvozo.core.types.NDebug;

import report.ErrorReporter;

import java.io.File;

public class JNIConfig extends NativeBaseClass {
    private static final String TAG = "JNIConfig";
    public static final String NATIVE_VERSION = "1.1";
    public static final String NATIVE_MIN_REVISION_VERSION = "1";

    /**
     * Created on the first instance() call and returned by every later one.
     */
    private static JNIConfig makeupJNIConfig = null;

    public static JNIConfig instance() {
        if (makeupJNIConfig == null) {
            makeupJNIConfig = new JNIConfig();
        }
        return makeupJNIConfig;
    }

    private native static boolean nInit(Context context, AssetManager assetManager, String sourceDir, String tempPath);

    private native static String nGetNativeVersion();

    private native static boolean nCheckDebug(Context context);

    private native static boolean nCheckSecurity();

    private native static boolean nSetMaterialDir(final String dir);

    /**
     * NDK init()
     */
    public boolean ndkInit(Context context, String tempPath) {
        AssetManager assetManager = null;
        if (context != null) {
            assetManager = context.getAssets();
        } else {
            NDebug.e(TAG, "ndkInit error: context is null");
        }

        // nCheckDebug runs only when the native security check fails. Any Throwable from it is
        // swallowed so that initialisation carries on.
        if (!isApplicationLegal()) {
            try {
                nCheckDebug(context);
            } catch (Throwable e) {
                //ignore
            }
        }

        // tempPath is required. Its directory and any missing parents are created before native
        // code is given the path.
        if (tempPath != null) {
            File dir = new File(tempPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            throw new RuntimeException("ndkInit error: tempPath is null");
        }

        String nativeDataDir = null;
        PackageManager manager = context.getPackageManager();
        try {
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), 0);
            if (info != null) {
                // sourceDir is the path of the installed APK. It is what nInit receives as its
                // source directory.
                nativeDataDir = info.sourceDir;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is reported and then turned into an unchecked exception, which
            // aborts initialisation.
            ErrorReporter.report(e);
            throw new RuntimeException("Unable to locate assets, aborting...");
        }

        boolean result = false;
        // Exceptions from nInit are reported and leave the result false. Errors such as a link
        // failure are not Exceptions, so they pass through.
        try {
            result = nInit(context, assetManager, nativeDataDir, tempPath);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return result;
    }

    public boolean setMaterialDir(final String dir) {
        if (dir != null) {
            File temp = new File(dir);
            if (!temp.exists()) {
                temp.mkdirs();
            }
        } else {
            throw new RuntimeException("ndkInit error: dir is null");
        }
        return nSetMaterialDir(dir);
    }

    private static void checkNativeVersion() {
        String versionString = nGetNativeVersion();
        // Example: "1.1|3|x" splits into ["1.1","3","x"]. The first field equals NATIVE_VERSION
        // and 3 >= 1, so "Native Version: 1.1.3[x]" is logged. The string needs at least three
        // fields, otherwise indexing throws.
        String[] versionArray = versionString.split("\\|");
        boolean versionLegal = false;
        versionLegal = (versionArray[0].equals(NATIVE_VERSION) && Integer.parseInt(versionArray[1]) >= Integer.parseInt(NATIVE_MIN_REVISION_VERSION));
        if (versionLegal) {
            NDebug.i(NDebug.TAG, "Native Version: " + versionArray[0] + "." + versionArray[1] + "[" + versionArray[2] + "]");
        } else {
            throw new RuntimeException("Native Version ERROR:require min version:" + NATIVE_VERSION + "." + NATIVE_MIN_REVISION_VERSION
                    + " ,current is " + versionArray[0] + "." + versionArray[1] + "[" + versionArray[2] + "]");
        }
    }

    public static AssetManager getAssetManager() {
        // Depends on MteApplication having found a context; if it has none, this call throws.
        return MteApplication.getInstance().getContext().getAssets();
    }

    public static boolean isApplicationLegal() {
        return nCheckSecurity();
    }

    public String getNativeVersion() {
        return nGetNativeVersion();
    }
}
