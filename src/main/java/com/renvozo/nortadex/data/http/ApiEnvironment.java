package com.renvozo.nortadex.data.http;

import android.content.Context;

import com.renvozo.nortadex.core.http.HostConfig;

/**
 * The server environment the app talks to, as the web and share pages see it; read from
 * HostConfig's current host.
 */
public class ApiEnvironment {
    /** The environment used when none was selected: production. */
    public static final String defaultEnv = HostConfig.apiUrl;

    /** The mobile web site of the current environment, e.g. for share links. */
    public static String getBaseUrl(Context context) {
        return HostConfig.getMobileUrl();
    }

    /** Cross-border items are shown on the wap site, others on the mobile site. */
    public static String getBaseUrl(Context context, boolean cross) {
        return cross ? HostConfig.getWapUrl() : HostConfig.getMobileUrl();
    }

    public static boolean isOnline() {
        return HostConfig.isProdApi();
    }

    public static boolean isBeta() {
        return HostConfig.isBetaApi();
    }

    public static boolean isPre() {
        return HostConfig.isPreApi();
    }

    public static boolean isPreEnvironment() {
        return HostConfig.isPreApi();
    }

    public static boolean isTest() {
        return HostConfig.isTestApi();
    }
}
