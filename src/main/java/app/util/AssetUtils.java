/*
 * Copies an asset folder tree onto the file system and reads single assets as text or JSON.
 * copyAssets checks its arguments and walks the tree through copyAssetsDir. copyAssetsDir tries
 * each child as a file via copyAssetFile and recurses into it when it cannot be opened. copyStream
 * writes the bytes and closes both streams. Each copyAssets call creates one 4 KB buffer, shared
 * by every file copied in it.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import json.GsonUtils;

public class AssetUtils {

    // read eof
    private static final int READ_EOF = -1;
    /**
     * 缓冲区大小
     */
    private static final int BUFFER_SIZE = 1024 * 4;


    private AssetUtils() {
        // Throwing here blocks instantiation even through reflection; the class offers only static
        // helpers.
        throw new IllegalAccessError();
    }

    /**
     * 复制 {@link AssetManager} 路径下的文件或目录(包括文件夹)到指定的路径
     * <p/>
     * <ul>
     * <li>{@code source} 必须为目录
     * <li>如果 {@code source} 为文件夹时允许待复制的目录下级目录不存在，此动作会自动创建
     * <li>如果 {@code source} 为文件时其上级目录不存在，本次复制动作不会自动创建
     * <li>如果 {@code destination} 路径下已存在文件，内容将被会覆盖
     * </ul>
     *
     * @param manager     {@link AssetManager}
     * @param source      {@link AssetManager} 层级路径下的文件或文件夹
     * @param destination 目标路径
     * @throws IOException IOException
     */
    public static void copyAssets(@NonNull AssetManager manager,
                                  @NonNull String source,
                                  @NonNull File destination) throws IOException {
        // The @NonNull annotations are not enforced at run time, hence the explicit checks.
        if (source == null) {
            throw new NullPointerException("Source must not be null");
        }
        if (destination == null) {
            throw new NullPointerException("Destination must not be null");
        }
        final byte[] buff = new byte[BUFFER_SIZE];
        copyAssetsDir(manager, source, destination, buff);
    }

    private static void copyAssetsDir(@NonNull AssetManager manager,
                                      @NonNull String source,
                                      @NonNull File destination,
                                      @Nullable byte[] buff) throws IOException {
        // An empty or null listing returns without creating anything at the destination.
        final String[] children = manager.list(source);
        if (children != null && children.length > 0) {
            if (!destination.exists()) {
                if (!destination.mkdirs()) {
                    throw new IOException("Destination '" + destination
                            + "' directory cannot be created");
                }
            }
            for (String child : children) {
                // Asset paths are joined with "/". For example, source "web" and child
                // "index.html" give "web/index.html", copied to new File(destination,
                // "index.html").
                final String childPath = source + "/" + child;
                final File childDst = new File(destination, child);
                // A false result means the child could not be opened as a file, so it is treated
                // as a subfolder.
                if (!copyAssetFile(manager, childPath, childDst, buff)) {
                    copyAssetsDir(manager, childPath, childDst, buff);
                }
            }

        }
    }

    private static boolean copyAssetFile(@NonNull AssetManager manager,
                                         @NonNull String source,
                                         @NonNull File destination,
                                         byte[] buff) throws IOException {
        InputStream in;
        try {
            in = manager.open(source);
        } catch (Exception e) {
            in = null;
        }

        if (in == null) {
            // mkdirs returns false when the folder already exists, so the isDirectory check
            // accepts an existing folder.
            if (!destination.mkdirs() && !destination.isDirectory()) {
                throw new IOException("Destination '" + destination
                        + "' directory cannot be created");
            }
        } else {

            final File parentFile = destination.getParentFile();
            if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory()) {
                // The stream is closed here because copyStream, which normally closes it, is not
                // reached.
                closeQuietly(in);
                throw new IOException("Destination '" + parentFile
                        + "' directory cannot be created");
            }

            if (destination.exists() && !destination.canWrite()) {
                closeQuietly(in);
                throw new IOException("Destination '" + destination
                        + "' exists but is read-only");
            }

            // copy source to destination
            copyStream(in, destination, buff);
        }
        // A true result tells copyAssetsDir that a file was copied and no recursion is needed.
        return in != null;
    }

    private static long copyStream(InputStream input, File destFile, byte[] buff)
            throws IOException {

        FileOutputStream output = null;
        try {
            // FileOutputStream truncates an existing file, so its earlier contents are replaced.
            output = new FileOutputStream(destFile);

            long count = 0;
            int n;
            while (READ_EOF != (n = input.read(buff))) {
                output.write(buff, 0, n);
                count += n;
            }
            return count;
        } finally {
            // Both streams are closed here, including the input the caller opened, so ownership of
            // that input passes to this method.
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        // Null is tolerated and close failures are ignored, so cleanup never masks the exception
        // already in flight.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }


    public static String readAssetText(Context context, String fileName) {
        String content = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            // The whole asset is read in one read call into a buffer sized by available(), then
            // decoded as UTF-8. On an IOException the result stays null.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            content = new String(buffer, "UTF-8");
        } catch (IOException e) {
            Debug.c(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Debug.c(e);
                }
            }
        }
        return content;
    }

    public static <T> T readAssetJson(Context context, String fileName, Class<T> clazz) {
        String content = readAssetText(context, fileName);
        // A missing, unreadable or empty asset yields null without calling the parser.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return GsonUtils.fromJsonClass(content, clazz);
    }
}
