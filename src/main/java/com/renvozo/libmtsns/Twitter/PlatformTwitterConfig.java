package com.renvozo.libmtsns.Twitter;

import com.renvozo.libmtsns.framwork.core.PlatformConfig;

/**
 * Twitter's settings beside the app key: the URL its sign-in page returns to.
 */
public class PlatformTwitterConfig extends PlatformConfig {

    private String rediretUrl;

    public String getRediretUrl() {
        return rediretUrl;
    }
}
