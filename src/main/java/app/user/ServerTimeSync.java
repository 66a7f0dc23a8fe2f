/*
 * Estimates server time by pairing one fetched timestamp with SystemClock.elapsedRealtime() at
 * arrival; later reads add the time elapsed since then. getServerTime() starts the fetch lazily
 * and returns null until a reply arrives. The syncing flag blocks repeat requests while one is
 * pending. The class also holds the page that started a share, which reportShare() sends and then
 * resets.
 */
package app.user;

import android.os.SystemClock;

import com.renvozo.nortadex.core.bean.app.ShareParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;

/**
 * 与服务器同步的时钟，以及分享埋点的页面信息。
 * 第一次读时间时向服务器取一次，之后按开机时钟推算；取到之前 getServerTime() 为 null。
 */
public class ServerTimeSync {
    private static final ServerTimeSync INSTANCE = new ServerTimeSync();

    /**
     * Null until the first successful sync or setServerTime call.
     */
    private Long serverTimeAtSync;
    private long elapsedAtSync;
    private boolean syncing;
    private final ShareParam shareParam = new ShareParam();

    public static ServerTimeSync getInstance() {
        return INSTANCE;
    }

    /**
     * @return 当前的服务器时间（毫秒），未同步时为 null
     */
    public synchronized Long getServerTime() {
        if (serverTimeAtSync == null) {
            if (!syncing && ApiClient.getAppApi() != null) {
                syncing = true;
                sync();
            }
            return null;
        }
        // Example: synced at 1,000,000 with elapsed time 5,000; at elapsed 8,000 this returns
        // 1,003,000.
        return serverTimeAtSync + (SystemClock.elapsedRealtime() - elapsedAtSync);
    }

    public synchronized void setServerTime(long serverTime) {
        serverTimeAtSync = serverTime;
        elapsedAtSync = SystemClock.elapsedRealtime();
    }

    /**
     * 向服务器取当前时间
     */
    private void sync() {
        ApiClient.getAppApi().getServerTime().enqueue(new ApiCallback<Long>() {
            @Override
            public void onResult(Long time, RetrofitException error) {
                synchronized (ServerTimeSync.this) {
                    // The flag is cleared even on failure, so the next getServerTime call tries
                    // again.
                    syncing = false;
                }
                if (error == null && time != null) {
                    setServerTime(time);
                }
            }
        });
    }

    /**
     * 记下发起分享的页面，随后的 reportShare 带上它
     */
    public void setPageInfo(String pageType, String pageName) {
        shareParam.setPageType(pageType);
        shareParam.setPageName(pageName);
    }

    /**
     * 上报一次成功的分享，然后清空页面信息
     */
    public void reportShare(String shareType) {
        // The page info is copied before reset, so the report still carries it.
        ShareParam param = new ShareParam(shareParam.getPageType(), shareParam.getPageName(), null, shareType);
        shareParam.reset();
        ApiClient.getAppApi().reportShare(param).enqueue(new ApiCallback<Object>() {
            @Override
            public void onResult(Object rsp, RetrofitException error) {
            }
        });
    }
}
