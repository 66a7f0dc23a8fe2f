/*
 * Static pass-throughs to the SDK CacheManager. They locate the cache base directory, report
 * whether caching is off, and look up a cached resource for a URL.
 */
package com.renvozo.webview.core;

import com.tencent.smtt.sdk.CacheManager;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class CacheUtils {

    @Deprecated
    public static File getCacheBaseDir() {
        return CacheManager.getCacheFileBaseDir();
    }

    @Deprecated
    public static boolean isCacheDisabled() {
        return CacheManager.cacheDisabled();
    }

    /**
     * Both lookups call the same overloaded getCacheFile, and the argument types pick the
     * overload: a headers map gives an Object result, while a boolean gives a stream.
     */
    public static Object getCacheFileObject(
            String url, Map<String, String> headers) {
        return CacheManager.getCacheFile(url, headers);
    }

    public static InputStream getCacheFileStream(
            String url, boolean forceOnline) {
        return CacheManager.getCacheFile(url, forceOnline);
    }

}
