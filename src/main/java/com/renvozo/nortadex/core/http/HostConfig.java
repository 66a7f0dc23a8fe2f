/*
 * Holds the API, static, wap and mobile hosts for each server environment and picks the active one
 * at class load. apiBaseUrl takes a non-empty host override, or else a default chosen by the
 * logging flag. staticHost is derived from apiBaseUrl, and the is*Api checks, getWapUrl,
 * getMobileUrl and getTrytryUrl all read apiBaseUrl. refreshApiBaseUrl re-runs both resolutions
 * after the override changes.
 */
package com.renvozo.nortadex.core.http;

import android.text.TextUtils;

import com.renvozo.appbase.AppConfig;

/**
 * 显式声明库所使用的外部域名。
 */
public class HostConfig {


    /**
     * mp-api产品服务地址
     */
    public static final String apiUrl = "https://api.shopapp.example";
    /**
     * mp-api beta环境地址
     */
    public static final String betaApiUrl = "http://beta-api.test.shopapp.example";
    /**
     * mp-api pre环境地址
     */
    public static final String preApiUrl = "http://pre-api.test.shopapp.example";

    /**
     * mp-api开发服务地址
     */
    public static final String devApiUrl = "http://172.16.28.3";

    /**
     * 测试服务器
     */
    public static final String testApiUrl = "http://172.16.71.3:9999/";


    public static final String dailyApiUrl = "http://daily.api.shopapp.example";


    private static String defaultApiUrl() {
        if (AppConfig.verboseLogging) {
            return preApiUrl;
        } else {
            return apiUrl;
        }
    }

    /**
     * @return 当前服务器内容的根路径，未配置覆盖地址时使用默认地址
     */
    private static String resolveApiUrl() {
        String hostOverride = AppConfig.getHostOverride();
        // TextUtils.isEmpty counts both null and an empty string as no override; any other value
        // is used unchecked.
        if (TextUtils.isEmpty(hostOverride)) {
            return defaultApiUrl();
        }
        return hostOverride;
    }

    /** 试试看接口地址（生产、沙盒环境） */
    public static final String zenteraTrytryUrl = "https://trytry.zentera.com/mtmz/v1/";
    public static final String zenteraSandboxUrl = "https://trytry.sandbox.zentera.com/mtmz/v1/";
    public static String getTrytryUrl() {
        // This returns production only on exact equality with the production constant; the same
        // host with a trailing slash, or any other environment, gets the sandbox URL.
        if (apiUrl.equals(apiBaseUrl)) {
            return zenteraTrytryUrl;
        }
        return zenteraSandboxUrl;
    }

    /**
     * 保存当前服务器内容的根路径。见{@link #resolveApiUrl()}
     */
    public static String apiBaseUrl = resolveApiUrl();

    /**
     * 重新读取覆盖地址（如切换了测试环境），更新 apiBaseUrl 与 staticHost 并返回 apiBaseUrl
     */
    public static String refreshApiBaseUrl() {
        // apiBaseUrl must be updated first, because resolveStaticHost reads it.
        apiBaseUrl = resolveApiUrl();
        staticHost = resolveStaticHost();
        return apiBaseUrl;
    }

    public static boolean isBetaApi() {
        return apiBaseUrl.contains("beta-api");
    }

    public static boolean isProdApi() {
        // The daily host contains the production host as a substring, so without this exclusion a
        // daily apiBaseUrl would also count as production.
        return apiBaseUrl.contains("api.shopapp.example") && !isDailyApi();
    }

    public static boolean isDailyApi() {
        return apiBaseUrl.contains("daily.api.shopapp.example");
    }

    public static boolean isDevApi() {
        return apiBaseUrl.contains("wireless.corp.example") || apiBaseUrl.contains("172.16.28.3");
    }

    public static boolean isTestApi() {
        return apiBaseUrl.contains("172.16.71.3");
    }

    public static boolean isPreApi() {
        return apiBaseUrl.contains("pre-api.test.shopapp.example");
    }

    /**
     * Static fields initialize in textual order, so apiBaseUrl is already set here; if this field
     * were placed above it, the is*Api checks would call contains on null.
     */
    public static String staticHost = resolveStaticHost();

    /**
     * The checks run in the order pre, beta, dev; test, daily, production and unmatched overrides
     * all get the production static host, returned as a bare host without a scheme.
     */
    private static String resolveStaticHost() {
        if (isPreApi()) {
            // pre环境的static地址
            return "pre-static.test.shopapp.example";
        }
        if (isBetaApi()) {
            return "beta-static.test.shopapp.example";
        }
        if (isDevApi()) {
            return "172.16.28.3";
        }
        return "static.shopapp.example";
    }

    private static final String wapUrl = "https://wap.shopapp.example";
    private static final String mobileUrl = "https://m.shopapp.example";
    private static final String preWapUrl = "http://pre-wap.test.shopapp.example";
    private static final String betaWapUrl = "http://beta-wap.test.shopapp.example";
    private static final String preMobileUrl = "http://pre-m.test.shopapp.example";
    private static final String betaMobileUrl = "http://beta-m.test.shopapp.example";

    /**
     * 校验当前url是否为手机页
     */
    public static boolean isMobileUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Only the two production prefixes count, so a pre or beta URL from getWapUrl or
        // getMobileUrl returns false.
        if (url.contains(wapUrl) || url.contains(mobileUrl)) {
            return true;
        }
        return false;
    }

    /**
     * @return wap url
     */
    public static String getWapUrl() {
        // Pre is checked before beta; dev, test and daily fall through to production.
        if (isPreApi()) {
            return preWapUrl;
        }
        if (isBetaApi()) {
            return betaWapUrl;
        }
        return wapUrl;
    }
    public static String getMobileUrl() {
        if (isPreApi()) {
            return preMobileUrl;
        }
        if (isBetaApi()) {
            return betaMobileUrl;
        }
        return mobileUrl;
    }

    public HostConfig() {}
}
