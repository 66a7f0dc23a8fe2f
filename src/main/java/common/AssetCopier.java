package common;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers for paths on disk.
 */
public class AssetCopier {

    /** Whether a file or folder stands at the path; an empty path has none. */
    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The text after the name's last dot, or "" when it has none. */
    public static String getExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot < fileName.lastIndexOf(File.separatorChar) ? "" : fileName.substring(dot + 1);
    }

    /** The file at the path. */
    public static File getFile(String path) {
        return new File(path);
    }

    /** Deletes the file at the path; true when none is left there. */
    public static boolean clear(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Makes the folders the file at path goes into.
     */
    public static boolean createDirectory(String path) {
        File parent = new File(path).getParentFile();
        return parent != null && (parent.isDirectory() || parent.mkdirs());
    }
}
