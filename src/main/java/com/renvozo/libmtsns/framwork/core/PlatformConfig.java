package com.renvozo.libmtsns.framwork.core;

/**
 * A platform's settings (PlatformWeixinConfig, PlatformMomoConfig, ...), made by
 * {@link dispatch.ActivityResultDispatcher#loadConfig} for each platform class.
 */
public class PlatformConfig {

    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
