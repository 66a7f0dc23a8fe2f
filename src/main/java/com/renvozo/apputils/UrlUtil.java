/*
 * Classifies URL strings, adds schemes to them, and maps between media-store Uris and file paths.
 * The string checks only test for substrings. The two lookups query the media store through the
 * ContentResolver of the given Context.
 */
package com.renvozo.apputils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.renvozo.library.util.Debug.Debug;

public class UrlUtil {

    public static boolean isNotHttpUrl(String url) {
        return !url.contains("http://") && !url.contains("https://");
    }

    public static boolean isHttpUrl(String url) {
        return url.contains("http://") || url.contains("https://");
    }

    public static boolean isFileUrl(String url) {
        return url.contains("file://");
    }


    public enum SrcType {
        HTTP,
        ASSETS,
        FILE,
        CONTENT
    }

    public static String addScheme(SrcType srcType, String pathOrUrl) {
        if (pathOrUrl != null && !pathOrUrl.contains("://")) {
            switch (srcType) {
                case ASSETS:
                    pathOrUrl = "assets://" + pathOrUrl;
                    break;
                case FILE:
                    pathOrUrl = "file://" + pathOrUrl;
                    break;
                case CONTENT:
                    pathOrUrl = "content://" + pathOrUrl;
                    break;
            }
        }
        return pathOrUrl;
    }


    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Any failure, such as a null cursor, no rows or no DATA column, ends in the catch and
            // leaves path null; the cursor is still closed.
            cursor = resolver.query(uri, null, null, null, null);
            cursor.moveToFirst();
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(index);
        } catch (Throwable e) {
            Debug.c(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 读取相册时，path转uri
     *
     * @param path 图片路径
     * @return 图片Uri
     */
    public static Uri getUriFromPath(Context context, String path) {
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the file name after the last '/' is matched against DISPLAY_NAME, so files with the
        // same name in different folders cannot be told apart and the first row returned wins. A
        // path without '/' is used whole.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        Cursor cursor = context.getContentResolver().query(contentUri, null,
                MediaStore.Images.ImageColumns.DISPLAY_NAME + "= ?",
                new String[] { fileName }, null);

        Uri uri = null;
        // When no row matches, uri stays null.
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            uri = ContentUris.withAppendedId(contentUri, id);
        }
        cursor.close();
        return uri;
    }
}
