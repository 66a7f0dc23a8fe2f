package com.renvozo.nortadex.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.renvozo.library.util.Debug.Debug;

public class UrlUtil {

    /**
     * Returns the host part of the input URL, or an empty string for null or empty input.
     *
     * @param url The input url, e.g., "http://www.example.com/page.html?f=home".
     * @return The host, according to the above example, is "www.example.com".
     */
    public static String getHost(String url) {
        if (url == null || url.length() == 0)
            return "";

        // Without "//" the host starts at index 0. For example, "example.com/a" gives
        // "example.com".
        int doubleSlash = url.indexOf("//");
        if (doubleSlash == -1)
            doubleSlash = 0;
        else
            doubleSlash += 2;

        int nextSlash = url.indexOf('/', doubleSlash);
        int nextColon = url.indexOf(':', doubleSlash);
        int end = nextSlash >= 0 ? nextSlash : url.length();

        if (nextColon > 0 && nextColon < end)
            end = nextColon;

        return url.substring(doubleSlash, end);
    }

    /**
     * Returns true if the url contains neither "http://" nor "https://".
     *
     * @param url Origin url
     * @return true or false
     */
    public static boolean isNotHttpUrl(final String url) {
        // This is a substring match, so the scheme may appear anywhere, including inside a query.
        // A null url throws.
        return !(url.contains("http://") || url.contains("https://"));
    }

    /**
     * Checks whether the uri contains the "file://" scheme.
     */
    public static boolean isFileUrl(String uri) {
        return uri.contains("file://");
    }

    /**
     * Source types used by {@link #addScheme(SrcType, String)}.
     */
    public static enum SrcType {
        HTTP, ASSETS, FILE, CONTENT
    }

    /**
     * Prefixes src with the scheme of the given type, unless it already has a scheme.
     */
    public static String addScheme(final SrcType type, final String src) {
        // A null src, or an HTTP type, returns src unchanged.
        String rval = src;
        // If there is a scheme already, nothing else to do
        if (src != null && !src.contains("://")) {

            switch (type) {
                case FILE:
                    rval = "file://" + src;
                    break;
                case ASSETS:
                    rval = "assets://" + src;
                    break;
                case CONTENT:
                    rval = "content://" + src;
                    break;
                default:
                    break;
            }
        }
        return rval;
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            // A null or empty cursor, or a missing DATA column, throws here. The exception is
            // logged and null is returned; the cursor is closed in every case.
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } catch (Throwable e) {
            Debug.a(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
