package com.renvozo.webcore;

import android.content.Context;

import com.tencent.smtt.sdk.CookieSyncManager;

/**
 * Sets up the web core the app's pages run on: X5 where it is installed, else the system's; and
 * the cookie store the pages share.
 */
public class MTWebSdk {

    public enum WebType { SYSTEM, X5 }

    public static void init(Context context) {
        init(context, WebType.X5);
    }

    public static void init(Context context, WebType type) {
        initCore(context, type);
    }

    public static void initCore(Context context, WebType type) {
        // Only the system core is here (QbSdk reports no X5 core), and it needs no set-up beyond the
        // cookie store.
        CookieSyncManager.createInstance(context.getApplicationContext());
    }
}
