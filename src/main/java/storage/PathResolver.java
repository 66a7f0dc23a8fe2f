/*
 * Uses the external app files folder, or internal files when getExternalFilesDir returns null.
 */
package storage;

import android.content.Context;

import java.io.File;

/**
 * 应用私有目录下的子目录路径，不存在时创建
 */
public class PathResolver {

    public static String resolveDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        // mkdirs also creates missing parents, so a name like a/b works.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
