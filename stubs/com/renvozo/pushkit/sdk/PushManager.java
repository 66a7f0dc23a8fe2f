package com.renvozo.pushkit.sdk;

import android.content.Context;

/**
 * Stand-in for the push SDK (not available here): no push channel; it only keeps which user the
 * device is bound to, as the SDK's server would.
 */
public final class PushManager {

    private static String boundUser;

    public static void bindUser(Context context, String userId) {
        boundUser = userId;
    }

    public static void unregister(Context context) {
        boundUser = null;
    }

    public static String getBoundUser() {
        return boundUser;
    }

    private PushManager() {
    }
}
