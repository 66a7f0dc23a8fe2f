/*
 * Hands out two fixed cache directory paths under the external storage root, creating each
 * directory and any missing parents the first time it is requested.
 */
package app.camera2;

import android.os.Environment;

import java.io.File;

public class CacheDirs {

    private static final String ROOT_CACHE_DIR = Environment.getExternalStorageDirectory()+ "/Android/data/com.example.cameraapp/cache/";
    private static final String AR_CACHE_DIR = ROOT_CACHE_DIR + "augmented_reality_cache";
    private static final String AR_FODDER_CACHE_DIR = ROOT_CACHE_DIR + "augmented_reality_fodder_cache";

    /**
     * The returned string has no trailing separator, unlike the root path it is built from.
     */
    public static String getArCacheDir() {
        File file = new File(AR_CACHE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return AR_CACHE_DIR ;
    }

    public static String getArFodderCacheDir() {
        File file = new File(AR_FODDER_CACHE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return AR_FODDER_CACHE_DIR;
    }
}
