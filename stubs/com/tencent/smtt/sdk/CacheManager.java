/*
 * Stand-in for the Tencent X5 web view's CacheManager (X5 is not served). The system web view keeps
 * its cache to itself, so there is no cache folder or cached file to hand out: callers get null.
 */
package com.tencent.smtt.sdk;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class CacheManager {

    public static File getCacheFileBaseDir() {
        return null;
    }

    public static boolean cacheDisabled() {
        return true;
    }

    public static Object getCacheFile(String url, Map<String, String> headers) {
        return null;
    }

    public static InputStream getCacheFile(String url, boolean forceOnline) {
        return null;
    }
}
