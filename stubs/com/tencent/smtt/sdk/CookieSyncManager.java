/* Stand-in for the Tencent X5 web view's CookieSyncManager (X5 is not served): hands on to the system web view's. */
package com.tencent.smtt.sdk;

import android.content.Context;

@SuppressWarnings("deprecation")
public class CookieSyncManager {
    private static CookieSyncManager instance;
    private final android.webkit.CookieSyncManager manager;

    private CookieSyncManager(android.webkit.CookieSyncManager manager) {
        this.manager = manager;
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager(android.webkit.CookieSyncManager.createInstance(context));
        }
        return instance;
    }

    public void sync() {
        manager.sync();
    }

    public void startSync() {
        manager.startSync();
    }

    public void stopSync() {
        manager.stopSync();
    }
}
