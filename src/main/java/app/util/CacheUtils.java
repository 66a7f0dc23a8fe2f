package app.util;

import android.content.Context;

import java.io.File;

import common.StorageUtils;

public class CacheUtils extends StorageUtils {

    public static boolean hasEnoughSpace() {
        final long freeSize = getFreeSize();
        // The threshold is 150 * 1024 = 153,600 in whatever unit getFreeSize reports.
        return freeSize >= 150 * 1024;
    }

    public static boolean deleteCacheDir(Context context) {
        File dir = context.getCacheDir();
        if (dir != null && dir.exists()) {
            // This removes the cache directory itself along with its contents.
            return FileUtils.deleteRecursively(dir);
        }
        // Having no cache directory counts as success.
        return true;
    }
}
