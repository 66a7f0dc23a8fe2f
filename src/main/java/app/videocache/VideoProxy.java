/*
 * Contract between a player and a video cache: check whether caching is on, get a playable URL for
 * a source URL, and release resources afterwards.
 */
package app.videocache;

/**
 * Video提供者
 */
public interface VideoProxy {

    interface ProxyCallback {
        void onReady();
        void onError(int error);
        void onProgress(int percent);
    }

    /**
     * 是否开启Cache功能
     */
    boolean isProxyEnabled();

    /**
     * url是否已经有缓存
     */
    boolean isCached(String url);

    /**
     * 获取video代理的url
     */
    String getProxyUrl(String url, ProxyCallback callback);

    /**
     * 释放资源
     */
    void shutdown();
}
