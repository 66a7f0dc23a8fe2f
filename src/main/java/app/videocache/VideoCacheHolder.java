/*
 * Holds one lazily built HttpProxyCacheServer for the process. The context of the first call
 * decides the cache directory, and later contexts are ignored. The cache is limited to 1024 * 1024
 * * 1024 bytes in the temp video directory.
 */
package app.videocache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public class VideoCacheHolder {

    private static HttpProxyCacheServer instance;

    private VideoCacheHolder() {
    }

    public static HttpProxyCacheServer getInstance(Context context) {
        HttpProxyCacheServer localInstance = instance;
        if (localInstance == null) {
            return instance = createProxyServer(context);
        }

        return localInstance;
    }

    private static HttpProxyCacheServer createProxyServer(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024 * 1024 * 1024)//最多下载1G空间
                .cacheDirectory(new File(VideoCachePaths.getTempDir(context)))
                .build();
    }

}
