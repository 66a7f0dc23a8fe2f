/*
 * Holds Renren settings for PlatformRenren: the redirect URL for authorization, the app secret
 * sent with requests, and the cache-expiry interval.
 */
package com.renvozo.libmtsns.Renren;

import com.renvozo.libmtsns.framwork.core.PlatformConfig;
import sign.SignUtils;

public class PlatformRenrenConfig extends PlatformConfig{
    public static final String SCOPE = "read_user_album photo_upload";
    
    /**最小10*/
    private static final long DEFAULT_USER_INTERVAL = 10;
    
    private String RediretUrl;
    private String AppSecret;
    private long UserInterval;
    public String getRediretUrl() {
        return RediretUrl;
    }
    public void setRediretUrl(String rediretUrl) {
        this.RediretUrl = rediretUrl;
    }
    public long getUserInterval() {
        return UserInterval;
    }
    public void setUserInterval(long userInterval) {
        // Clamps the value to at least 10, so 3 becomes 10; until it is set, the field is 0.
        this.UserInterval = Math.max(userInterval,DEFAULT_USER_INTERVAL);
    }
    public String getAppSecret() {
        // The stored value is decoded on every read.
        return SignUtils.decode(AppSecret, false);
    }
    public void setAppSecret(String appSecret) {
        this.AppSecret = appSecret;
    }
    
    
}
