/*
 * Wraps the SDK's WebIconDatabase in one lazily created, process-wide instance. It forwards open,
 * close, remove, retain and release calls, and adapts the database's icon listener to
 * IconCallback.
 */
package com.renvozo.webview.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebIconDatabase;

public class IconDatabaseManager {

    private static IconDatabaseManager instance;
    private WebIconDatabase database;

    private IconDatabaseManager() {
        database = WebIconDatabase.getInstance();
    }

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized IconDatabaseManager getInstance() {
        if (instance == null) {
            instance = new IconDatabaseManager();
        }

        return instance;
    }

    public void openDatabase(String path) {
        database.open(path);
    }

    public void closeDatabase() {
        database.close();
    }

    /**
     * 删除所有图标信息
     **/
    public void removeAllIcons() {
        database.removeAllIcons();
    }

    /**
     * 请求 Icon 结果将返回到回调里面
     */
    public void requestIcon(String pageUrl, final IconCallback callback) {
        // A null callback is allowed; the received icon is then dropped.
        database.requestIconForPageUrl(pageUrl, new WebIconDatabase.IconListener() {
            @Override
            public void onReceivedIcon(String url, Bitmap icon) {
                if (callback != null) {
                    callback.onReceivedIcon(url, icon);
                }
            }
        });
    }

    /**
     * Same as requestIcon, but the URL prefix and the content resolver are passed straight through
     * for the bulk request.
     */
    public void bulkRequestIcons(ContentResolver contentResolver, String prefix, final IconCallback callback) {
        database.bulkRequestIconForPageUrl(contentResolver, prefix, new WebIconDatabase.IconListener() {
            @Override
            public void onReceivedIcon(String url, Bitmap icon) {
                if (callback != null) {
                    callback.onReceivedIcon(url, icon);
                }
            }
        });
    }

    public void retainIcon(String url) {
        database.retainIconForPageUrl(url);
    }

    public void releaseIcon(String url) {
        database.releaseIconForPageUrl(url);
    }

    /**
     * 回调接口，获取 Icon 的时候回调
     **/
    public static interface IconCallback {
        void onReceivedIcon(String url, Bitmap icon);
    }
}
