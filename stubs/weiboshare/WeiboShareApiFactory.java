package weiboshare;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's (not served) factory of the share API.
 */
public class WeiboShareApiFactory {
    public static WeiboShareApi create(Context context, String appKey) {
        return new WeiboShareApi(context, appKey);
    }
}
