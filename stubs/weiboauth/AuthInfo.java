package weiboauth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's (not served) app identity used to sign in: app key, redirect URL
 * and scope.
 */
public class AuthInfo {
    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
