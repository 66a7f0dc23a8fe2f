/*
 * Stand-in for the Tencent X5 web view's WebIconDatabase (X5 is not served). The system web view no
 * longer keeps page icons (its WebIconDatabase does nothing), so this one keeps none either:
 * requests get no answer.
 */
package com.tencent.smtt.sdk;

import android.content.ContentResolver;
import android.graphics.Bitmap;

public class WebIconDatabase {
    private static WebIconDatabase instance;

    public static synchronized WebIconDatabase getInstance() {
        if (instance == null) {
            instance = new WebIconDatabase();
        }
        return instance;
    }

    public void open(String path) {
    }

    public void close() {
    }

    public void removeAllIcons() {
    }

    public void requestIconForPageUrl(String url, IconListener listener) {
    }

    public void bulkRequestIconForPageUrl(ContentResolver contentResolver, String prefix, IconListener listener) {
    }

    public void retainIconForPageUrl(String url) {
    }

    public void releaseIconForPageUrl(String url) {
    }

    public interface IconListener {
        void onReceivedIcon(String url, Bitmap icon);
    }
}
