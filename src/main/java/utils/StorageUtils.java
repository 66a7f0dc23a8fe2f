/*
 * Helpers for file names and external storage: extracting an extension, checking whether a file
 * exists on mounted storage, and reading the mount state and free space in KB. Together these
 * decide whether the external storage can take a write.
 */
package utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class StorageUtils {

    public static String getFileExtension(String url) {
        if (url != null && !"".equals(url)) {
            int dotIndex = url.lastIndexOf(".");
            // Returns the text after the last dot: "app.apk" gives "apk", "app." gives an empty
            // string, and a path with no dot, or only a leading dot, gives null.
            if (dotIndex > 0) {
                dotIndex++;
                if (dotIndex <= url.length()) {
                    return url.substring(dotIndex, url.length());
                }
            }
        }
        return null;
    }

    public static boolean fileExists(String savePath) {
        if (TextUtils.isEmpty(savePath)) {
            return false;
        }
        // A path on unmounted storage counts as absent, whatever the file system holds.
        if (isExternalStorageMounted()) {
            return new File(savePath).exists();
        }
        return false;
    }

    /**
     * 判断SDCARD是否存在
     *
     * @return 是否存在SDCARD
     */
    public static boolean isExternalStorageMounted() {
        String cardState = Environment.getExternalStorageState();
        return cardState.equals(Environment.MEDIA_MOUNTED) || cardState.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    /** Whether the external storage can be read (mounted, or mounted read-only). */
    public static boolean isStorageReadable() {
        return isExternalStorageMounted();
    }

    /** Whether the external storage can be written (mounted read-write). */
    public static boolean isStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageAvailable() {
        //1.剩余空间不能过小
        long availableSpace = getAvailableSpaceKb();
        // 10 * 1024 KB is 10 MB; the -1 that getAvailableSpaceKb returns for unmounted states also
        // fails this check.
        if (availableSpace < 10 * 1024) {
            return false;
        }
        //2.不在只读状态
        String storageState = Environment.getExternalStorageState();
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    /**
     * 获取可用空间，单位kb
     */
    public static long getAvailableSpaceKb() {
        long availableSpace = -1;
        String storageState = Environment.getExternalStorageState();
        // Any state other than "mounted" also leaves the result at -1.
        if ("checking".equals(storageState)) { // treat it as no sd card
            return availableSpace;
        } else if ("mounted".equals(storageState)) {
            File externalStorage = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(externalStorage.getPath());
            long blockSize = statFs.getBlockSize();
            // Example: 5000 free blocks of 4096 bytes is 20,480,000 bytes, which is 20000 KB.
            availableSpace = statFs.getAvailableBlocks() * blockSize / 1024;
        }
        return availableSpace;
    }
}
