/*
 * Proxies video through the shared HttpProxyCacheServer from VideoCacheHolder. The callback
 * argument is ignored, and shutdown leaves the shared server running.
 */
package app.videocache;

import android.content.Context;

public class HttpVideoProxy implements VideoProxy {
    public Context context;

    public HttpVideoProxy(Context context){
        this.context = context;
    }

    @Override
    public boolean isProxyEnabled() {
        return true;
    }

    @Override
    public boolean isCached(String url) {
        return VideoCacheHolder.getInstance(context).isCached(url);
    }

    @Override
    public String getProxyUrl(String url, ProxyCallback callback) {
        return VideoCacheHolder.getInstance(context).getProxyUrl(url);
    }

    @Override
    public void shutdown() {
    }
}
