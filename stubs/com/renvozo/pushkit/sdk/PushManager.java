package com.renvozo.pushkit.sdk;

import android.content.Context;

/**
 * Stand-in for the push SDK (not available here): no push channel; it only keeps which user (or
 * gid) the device is bound to, as the SDK's server would.
 */
public final class PushManager {

    private static String boundUser;
    private static String boundGid;

    public static void bindUser(Context context, String userId) {
        boundUser = userId;
    }

    public static void bindGid(Context context, String gid) {
        boundGid = gid;
    }

    public static void unbindUser(Context context) {
        boundUser = null;
    }

    public static void unregister(Context context) {
        boundUser = null;
        boundGid = null;
    }

    public static String getBoundUser() {
        return boundUser;
    }

    private PushManager() {
    }
}
