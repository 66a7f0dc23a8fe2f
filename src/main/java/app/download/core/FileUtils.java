/*
 * Path-based file helpers for the downloader: existence and length checks, deletion, and creating
 * directories or files along with their parent folders. Null or empty paths are treated as absent
 * and give false, -1, null or no action. Errors are logged or reported through the return value
 * instead of being thrown.
 */
package app.download.core;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    private static final String TAG = "a";

    public static boolean isFileExists(String path) {
        if (!TextUtils.isEmpty(path)) {
            return new File(path).exists();
        }
        return false;
    }

    /**
     * Returns -1 for a missing path or a directory, so callers can tell "no file" apart from an
     * existing empty file of length 0.
     */
    public static long getFileLength(String path) {
        if (FileUtils.isFileExists(path)) {
            File file = new File(path);
            if (file.isFile()) {
                FileDownloadLog.logger.debug(TAG, "length : " + path + "/" + file.length());
                return file.length();
            }
        }
        FileDownloadLog.logger.debug(TAG, "length : " + path + "/ -1");
        return -1;
    }

    /**
     * The result of File.delete is ignored, and the deletion is logged even when it did not
     * succeed.
     */
    public static void deleteFile(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
                FileDownloadLog.logger.debug(TAG, "delete : " + filePath);
            }
        }
    }

    /**
     * Returns the File even when mkdirs fails, so callers must check exists() themselves.
     */
    public static File createDir(String directory) {
        if (TextUtils.isEmpty(directory)) {
            return null;
        }
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * An existing path is returned as is, whether file or directory. Otherwise getSafeParentPath
     * tries to create the parent. createNewFile is called when that parent exists or can be made,
     * and an IOException gives null.
     */
    public static File createFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File firstFile = new File(filePath);
            if (firstFile.exists()) {
                return firstFile;
            }

            if (firstFile.isDirectory()) {
                firstFile.mkdirs();
                return firstFile;
            }

            String parentDirPath = getSafeParentPath(filePath);
            File parentDir = new File(parentDirPath);
            if (parentDir.exists()) {
                try {
                    firstFile.createNewFile();
                    return firstFile;
                } catch (IOException e) {
                    FileDownloadLog.logger.error(TAG, String.valueOf(e.getMessage()), e);
                    return null;
                }
            }

            if (new File(parentDirPath).mkdirs()) {
                try {
                    firstFile.createNewFile();
                    return firstFile;
                } catch (IOException e) {
                    FileDownloadLog.logger.error(TAG, String.valueOf(e.getMessage()), e);
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * 获取父目录的路径，不可用时返回外部存储根目录
     * @param filePath 文件路径
     * @return String 父目录的路径或外部存储根目录
     */
    public static String getSafeParentPath(String filePath) {
        // Example: "/data/x/app.apk" gives "/data/x/" once that folder exists or is created. A
        // bare "app.apk" has no parent and gives the external storage root plus "/". A file
        // directly under "/" also falls back, because its normalised parent path is "/".
        String savePath = Environment.getExternalStorageDirectory().getPath() + "/";
        if (TextUtils.isEmpty(filePath)) {
            return savePath;
        }
        File file = new File(filePath);
        String parentDir = file.getParent();
        if (TextUtils.isEmpty(parentDir)) {
            return savePath;
        }
        parentDir += "/";

        if (!isFileExists(parentDir)) {
            FileUtils.createDir(parentDir);
        }
        // 判断是否存在
        File dir = new File(parentDir);
        if (dir != null) {
            try {
                if (dir.exists() && !dir.getPath().equals("") && !dir.getPath().equals("/")) {
                    savePath = parentDir;
                }
            } catch (Exception e) {
                return savePath;
            }
        }
        return savePath;
    }
}
