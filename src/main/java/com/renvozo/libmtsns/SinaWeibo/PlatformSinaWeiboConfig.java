package com.renvozo.libmtsns.SinaWeibo;

import com.renvozo.libmtsns.framwork.core.PlatformConfig;

/**
 * Weibo's settings beside the app key: the sign-in redirect URL and scope (an empty scope means
 * the platform's default one), and how many seconds a fetched user info stays fresh.
 */
public class PlatformSinaWeiboConfig extends PlatformConfig {

    private final static long DEFAULT_USER_INTERVAL = 10;

    private String rediretUrl;
    private String scope;
    private long userInterval = DEFAULT_USER_INTERVAL;

    public String getRediretUrl() {
        return rediretUrl;
    }

    public void setRediretUrl(String rediretUrl) {
        this.rediretUrl = rediretUrl;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public long getUserInterval() {
        return userInterval;
    }

    public void setUserInterval(long userInterval) {
        this.userInterval = Math.max(userInterval, DEFAULT_USER_INTERVAL);
    }
}
