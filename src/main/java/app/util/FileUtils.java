/*
 * Static file helpers that locate app storage folders, create and delete files and folder trees,
 * list files by extension, and read or rename files. The external image helpers all start from
 * getExternalPackageDir, which throws when external storage is not mounted. createFileIfNeeded
 * falls back to getParentDirOrDefault, which in turn relies on existsOnExternalStorage.
 * defaultPath is the only shared state and is returned whenever no usable parent folder is found.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import common.AssetCopier;

public class FileUtils {
    private static final String TAG = "d";
    /**
     * Fallback folder that getParentDirOrDefault returns for a null, missing or root-level path.
     */
    private static String defaultPath = "/sdcard/";

    public static File getPrimaryFilesDir(Context context) {
        File[] fileDir = getExternalFilesDirs(context.getApplicationContext());
        // The first entry is the primary external storage; when there are no entries, internal app
        // storage is used.
        File dir = fileDir != null && fileDir.length > 0 ? fileDir[0] : context.getApplicationContext().getFilesDir();

        return dir;
    }
    public static String getPrimaryFilesDirPath(Context context) {
        File[] fileDir = getExternalFilesDirs(context.getApplicationContext());
        File dir = fileDir != null && fileDir.length > 0 ? fileDir[0] : context.getApplicationContext().getFilesDir();

        // This is the same folder as getPrimaryFilesDir, with a trailing separator so a file name
        // can be appended directly.
        return dir.getAbsolutePath() + File.separator;
    }


    /**
     * Returns absolute paths to application-specific files directories on external storage.
     *
     * @param context an instance of {@link Context}
     * @return absolute paths to application-specific files directories or {@code null} if there is
     * a failure while accessing the directory on external storage.
     */
    @Nullable
    public static File[] getExternalFilesDirs(@NonNull Context context) {
        return getExternalFilesDirs(context, null);
    }


    /**
     * Returns absolute paths to application-specific files subdirectories on external
     * storage that are dedicated for the given {@code subDir}
     *
     * @param context an instance of {@link Context}
     * @param subDir  sub directory to find
     * @return absolute paths to application-specific files subdirectories or {@code null} if there is
     * a failure while accessing the directory on external storage.
     */
    @Nullable
    public static File[] getExternalFilesDirs(@NonNull Context context, @Nullable String subDir) {
        File[] dirs = null;
        // Before KITKAT only the primary external folder is available. It is wrapped in a
        // one-element array, or the result is left null when that storage is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            File external = context.getExternalFilesDir(subDir);
            if (external != null) {
                dirs = new File[]{external};
            }
        } else {
            // From KITKAT on there is one entry per storage device, primary first; entries for
            // unavailable devices may be null.
            dirs = context.getExternalFilesDirs(subDir);
        }
        return dirs;
    }


    /**
     * 获取内部缓存的某个文件
     *
     * @param context
     * @param subPath
     * @return
     */
    public static File getCacheSubDir(Context context, String subPath) {
        if (TextUtils.isEmpty(subPath)) {
            return null;
        }
        File file = context.getCacheDir();
        File cacheFile = new File(file, subPath);
        // An existing path is returned even if it is a plain file. Otherwise mkdirs builds any
        // missing parents, and a failure yields null.
        if (cacheFile.exists()) {
            return cacheFile;
        } else if (cacheFile.mkdirs()) {
            return cacheFile;
        }
        return null;
    }

    /**
     * 删除目录或者文件夹
     *
     * @param dir directory
     */
    public static boolean deletePath(String dir) {
        // A missing path yields false, so deleting something already gone is reported as a
        // failure.
        if (!AssetCopier.isFileExist(dir)) {
            return false;
        }
        if (TextUtils.isEmpty(dir)) {
            return false;
        } else {
            return deleteRecursively(new File(dir));
        }
    }

    /**
     * @param file 文件或者目录
     * @return boolean 是否删除成功
     */
    public static boolean deleteRecursively(File file) {
        // Plain files are deleted directly. A path that is neither a file nor a folder lists as
        // null and falls through to delete, which then fails.
        if (file.isFile()) {
            return file.delete();
        }

        File files[] = file.listFiles();

        if (files == null || files.length == 0) {
            return file.delete();
        }

        // Child results are ignored here; a child that survives keeps the folder non-empty, so the
        // final delete reports the failure.
        for (int i = 0; i < files.length; i++) {
            deleteRecursively(files[i]);
        }

        return file.delete();

    }

    /**
     * @param file
     * @return boolean 是否创建成功
     */
    public static boolean createFileIfNeeded(String file) {
        if (!TextUtils.isEmpty(file)) {
            File dir = new File(file);
            // An existing file or folder counts as success, without checking its type.
            if (dir.exists()) {
                return true;
            }
            if (dir.isDirectory()) {
                return dir.mkdirs();
            }
            // File.getParent is null for a bare name such as "a.txt". Since the file does not
            // exist yet, getParentDirOrDefault then returns defaultPath, and the parent check runs
            // on that path.
            String parentDir = dir.getParent() != null ? dir.getParent() : getParentDirOrDefault(file);

            //父文件夹存在
            if (new File(parentDir).exists()) {
                try {
                    // createNewFile returns false if the file appeared in the meantime, and an
                    // IOException is mapped to false as well.
                    return dir.createNewFile();
                } catch (IOException e) {
                    return false;
                }
            } else {
                //父不存在，先创建父文件夹
                if (new File(parentDir).mkdirs()) {
                    try {
                        return dir.createNewFile();
                    } catch (IOException e) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * 判断外部存储（如sd）是否被连通访问.
     *
     * @return 布尔类型值.
     */
    public static boolean isExternalStorageMounted() {
        String sExternalStorageState = Environment.getExternalStorageState();

        // A read-only mount also counts as mounted.
        return (sExternalStorageState.equals(Environment.MEDIA_MOUNTED)
                || sExternalStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY));
    }


    /**
     * 原生File.exist方法，不判断外存是否被挂载
     *
     * @param path
     * @return
     */
    public static boolean exists(String path) {
        if (path == null) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * 判断路径是否存在且外存是否被挂载
     *
     * @param path
     * @return true:1. 路径存在;2.外存被挂载
     */
    public static boolean existsOnExternalStorage(String path) {
        if (path == null) {
            return false;
        }
        if (isExternalStorageMounted()) {
            return new File(path).exists();
        } else {
            return false;
        }
    }

    /**
     * 根据文件路径获得它的父路径，若存在且不为root路径则返回父路径，否则返回指定默认路径（sdcard）
     *
     * @param path 要获得父路径的文件路径
     * @return 存在且不为root路径的父路径，或者默认路径（sdcard）
     */
    public static String getParentDirOrDefault(String path) {
        String parent = null;
        if (path == null) {
            return defaultPath;
        }
        if (existsOnExternalStorage(path)) {
            File dir = new File(path);
            // Example: an existing "/sdcard/a/b.txt" gives "/sdcard/a/". An existing "/x" gives
            // "//", which File normalizes to "/", so defaultPath is returned instead.
            parent = dir.getParent() + "/";
            try {
                File parentFile = new File(parent);
                if (parentFile == null || !parentFile.exists() || parentFile.getPath().equals("")
                        || parentFile.getPath().equals("/")) {
                    return defaultPath;
                }

            } catch (Exception e) {
                return defaultPath;
            }
        } else {
            return defaultPath;
        }
        return parent;
    }


    /**
     * 递归删除指定目录的所有文件夹及文件
     *
     * @param dir
     * @return
     */
    public static boolean deleteDirectory(File dir) {
        // Unlike deleteRecursively, this stops at the first child that cannot be deleted and
        // returns false, leaving the remaining entries in place.
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String aChildren : children) {
                    boolean success = deleteDirectory(new File(dir, aChildren));
                    if (!success) {
                        return false;
                    }
                }
            }
        }

        //如果删除的参数Dir为非目录，直接删除
        return dir.delete();
    }

    /**
     * 获取指定路径下的文件个数
     *
     * @param filePath
     * @return
     */
    public static int countFiles(String filePath) {
        // Counts direct entries only, folders included. A missing path gives 0. A plain file,
        // whose list() is null, throws inside the try and also gives 0.
        File fileAlbum = new File(filePath);
        int fileCount = 0;
        try {
            if (fileAlbum.exists()) {
                String[] fileList = fileAlbum.list();
                fileCount = fileList.length;
            }
        } catch (Exception e) {
            Debug.c(e);
        }

        return fileCount;
    }

    public static List<String> listJsonFiles(String filePath) {
        List<String> fileList = new ArrayList<String>();

        File destDir = new File(filePath);
        File[] files = destDir.listFiles();
        // Null signals a path that is unreadable or not a folder; such subfolders are skipped by
        // the recursion.
        if (files == null) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                List<String> subList = listJsonFiles(files[i].getAbsolutePath());
                if (subList != null) {
                    fileList.addAll(subList);
                }
            } else {
                String fileName = files[i].getName();
                // The extension is the text after the last dot, compared ignoring case, so
                // "a.JSON" matches. A name without a dot is compared whole, so a file named "json"
                // also matches.
                String fileE = fileName.substring(fileName.lastIndexOf(".") + 1);
                if (fileE.equalsIgnoreCase("json")) {
                    // Only bare file names are collected here (a subfolder's files too), while the
                    // mp4 and jpg listings return full paths.
                    fileList.add(fileName);
                }
            }
        }

        return fileList;
    }

    public static List<String> listMp4Files(String filePath) {
        List<String> fileList = new ArrayList<String>();

        File destDir = new File(filePath);
        File[] files = destDir.listFiles();
        if (files == null) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                List<String> subList = listMp4Files(files[i].getAbsolutePath());
                if (subList != null) {
                    fileList.addAll(subList);
                }
            } else {
                String fileName = files[i].getName();
                String fileE = fileName.substring(fileName.lastIndexOf(".") + 1);
                if (fileE.equalsIgnoreCase("mp4")) {
                    // Paths join filePath as passed with the name, while subfolders recurse by
                    // absolute path. A relative filePath therefore yields relative paths only for
                    // its top level.
                    fileList.add(filePath + File.separator + fileName);
                }
            }
        }

        return fileList;
    }

    public static List<String> listJpgFiles(String filePath) {
        List<String> fileList = new ArrayList<String>();

        File destDir = new File(filePath);
        File[] files = destDir.listFiles();
        if (files == null) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                List<String> subList = listJpgFiles(files[i].getAbsolutePath());
                if (subList != null) {
                    fileList.addAll(subList);
                }
            } else {
                String fileName = files[i].getName();
                String fileE = fileName.substring(fileName.lastIndexOf(".") + 1);
                if (fileE.equalsIgnoreCase("jpg")) {
                    // This uses the same joining rule as listMp4Files.
                    fileList.add(filePath + File.separator + fileName);
                }
            }
        }

        return fileList;
    }

    public static File getExternalPackageDir(Context context) throws Exception {
        String state = Environment.getExternalStorageState();
        // Only a writable mount is accepted, unlike isExternalStorageMounted, which also accepts
        // read-only storage.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            throw new FileNotFoundException(
                    "SDCard Unmounted");
        }
        String imageHome = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator + context.getPackageName();
        File imageFile = new File(imageHome);
        if (!imageFile.exists()) {
            // mkdir creates only the last level, which is enough directly under the storage root.
            // The existence check below turns a failed mkdir into an exception.
            imageFile.mkdir();
        }
        if (!imageFile.exists()) {
            throw new FileNotFoundException(String.format("%s %s", imageHome, "does not exist!"));
        }
        return imageFile;
    }

    public static File getExternalSubDir(Context context, String subDir
    ) throws Exception {
        File dir = getExternalPackageDir(context);
        if (dir != null) {
            File file = new File(dir, subDir);
            if (file.exists()) {
                return file;
            } else if (file.mkdirs()) {
                return file;
            }
        }
        return null;

    }

    public static File getExternalImageDir(Context context
    ) throws Exception {
        File externalPackageDir = getExternalPackageDir(context);

        if (externalPackageDir == null) {
            return null;
        } else {

            File file;
            file = new File(externalPackageDir.getAbsolutePath()
                    + File.separator + "image");

            if (!file.exists()) {
                file.mkdirs();
            }

            return file;
        }
    }

    public static String createExternalImagePath(Context context
    ) throws Exception {
        File externalImageDir = getExternalImageDir(context);
        // Only the path is built; no file is created. The name embeds currentTimeMillis, for
        // example "<image dir>/demo_external_image_<millis>.jpg", so names differ only across
        // milliseconds.
        return externalImageDir + "" + File.separator
                + "demo_external_image_" + System.currentTimeMillis() + ".jpg";
    }

    public static File getExternalImageFile(Context context,
                                            String name) throws Exception {
        File externalImageDir = getExternalImageDir(context);
        if (externalImageDir == null) {
            return null;
        } else {
            // Returns a File object for the name; nothing is created on disk.
            return new File(externalImageDir, name);
        }
    }

    public static String readFileToString(File file) {
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));

            StringBuilder stringBuilder = new StringBuilder();

            char[] buf = new char[1024];
            int len;
            // Reads 1024-char chunks and appends only len characters of each. FileReader decodes
            // with the platform default charset, and any failure returns null.
            while ((len = bufferedReader.read(buf)) != -1) {
                stringBuilder.append(String.valueOf(buf, 0, len));
                buf = new char[1024];
            }

            bufferedReader.close();

            return stringBuilder.toString();
        } catch (Throwable e) {
            Debug.c(e);
        }

        return null;
    }

    /**
     * 对没有重命名目标的文件进行重命名
     *
     * @param file       原始文件
     * @param targetName 重命名的目标
     * @return 执行重命名操作后是否生效
     */
    public static boolean renameFile(File file, String targetName) {
        if (file != null && file.exists()) {
            // targetName is a full path; a bare name resolves against the working directory, not
            // the file's own folder.
            return file.renameTo(new File(targetName));
        }
        return false;
    }

    public static String getExternalCacheDirPath() {
        if (BaseApplication.getBaseApplication().getExternalCacheDir() == null) {
            // Without an external cache folder, the system download cache folder is returned
            // instead.
            return Environment.getDownloadCacheDirectory().getAbsolutePath();
        } else {
            return BaseApplication.getBaseApplication().getExternalCacheDir().getAbsolutePath();
        }
    }

    /**
     * Returns a file extension.
     */
    public static String getFileExtension(String fileName) {
        // An empty or null name returns "" without consulting AssetCopier.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return AssetCopier.getExtension(fileName);
    }

    public static String getFileNameWithoutExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String extension = getFileExtension(fileName);
        if (TextUtils.isEmpty(extension)) {
            return fileName;
        }

        // Strips "." plus the extension from the end; for example, "clip.mp4" with extension "mp4"
        // gives "clip". A name without an extension was already returned unchanged above.
        extension = "." + extension;
        return fileName.substring(0, fileName.length() - extension.length());
    }

}
