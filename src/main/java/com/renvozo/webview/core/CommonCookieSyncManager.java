/*
 * Wraps the SDK CookieSyncManager in a lazily created, process-wide singleton whose sync, start
 * and stop calls report any thrown exception instead of propagating it. getInstanceWithContext
 * must run once before getInstance, which throws IllegalStateException until then. Context
 * arguments on later calls are ignored because the first instance is kept.
 */
package com.renvozo.webview.core;

import android.content.Context;

import com.tencent.smtt.sdk.CookieSyncManager;

import report.ErrorReporter;

public class CommonCookieSyncManager {
    private static CommonCookieSyncManager instance;

    public static synchronized CommonCookieSyncManager getInstanceWithContext(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's context, so the singleton
            // never keeps an Activity reachable.
            instance = new CommonCookieSyncManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the instance created by {@link #getInstanceWithContext(Context)};
     * throws if it has not been created yet.
     */
    public static synchronized CommonCookieSyncManager getInstance() {
        // The message text names a createInstance method, but the method that sets the instance is
        // getInstanceWithContext.
        if (instance == null) {
            throw new IllegalStateException("CommonCookieSyncManager::createInstance() " +
                    "needs to be called before CommonCookieSyncManager::getInstance()");
        }
        return instance;
    }

    private CookieSyncManager syncManager;

    private CommonCookieSyncManager(Context context) {
        syncManager = CookieSyncManager.createInstance(context.getApplicationContext());
    }

    public void sync() {
        try {
            syncManager.sync();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public void stopSync() {
        try {
            syncManager.stopSync();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public void startSync() {
        try {
            syncManager.startSync();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

}
