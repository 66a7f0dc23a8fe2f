package com.renvozo.libmtsns.Facebook;

import com.renvozo.libmtsns.framwork.core.PlatformConfig;

/**
 * Facebook's settings beside the app key: the sign-in scope (permissions, comma-separated) and how
 * many seconds a fetched user stays fresh.
 */
public class PlatformFacebookConfig extends PlatformConfig {

    private String scope = "public_profile";
    private long userInterval = 10;

    public String getScope() {
        return scope;
    }

    public long getUserInterval() {
        return userInterval;
    }
}
