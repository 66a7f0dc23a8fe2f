/*
 * Adds to the inherited storage helpers a free-space threshold check and a recursive wipe of the
 * app's internal cache directory.
 */
package app.util;

import android.content.Context;

import java.io.File;

import utils.StorageUtils;

public class CacheUtils extends StorageUtils {

    public static boolean hasEnoughSpace() {
        final long freeSize = getAvailableSpaceKb();
        // The threshold is 150 * 1024 = 153,600 KB.
        return freeSize >= 150 * 1024;
    }

    public static boolean deleteCacheDir(Context context) {
        File dir = context.getCacheDir();
        if (dir != null && dir.exists()) {
            // The result is whether the cache directory itself was removed; failures on children
            // show only through that.
            return FileUtils.deleteRecursively(dir);
        }
        return true;
    }
}
