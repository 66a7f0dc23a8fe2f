/*
 * Holds the Weixin settings on top of PlatformConfig: a user interval and a thumbnail size whose
 * setters enforce minimums, and an app secret kept in stored form and passed through
 * SignUtils.decode on every read.
 */
package com.renvozo.libmtsns.Weixin;

import com.renvozo.libmtsns.framwork.core.PlatformConfig;
import sign.SignUtils;

public class PlatformWeixinConfig extends PlatformConfig {

	public final static String WEIXIN_PACKAGE = "com.tencent.mm";
	public final static String WEIXIN_SCOPE = "snsapi_userinfo";
	private final static long DEFAULT_USER_INTERVAL = 10;
	private final static int DEFAULT_THUMBNAILSIZE = 20;
    /**
     * No initializer, so getUserInterval returns 0 until setUserInterval has been called.
     */
    private long UserInterval;
	private int ThumbnailSize = DEFAULT_THUMBNAILSIZE;
	private String AppSecret;

    public long getUserInterval() {
        return UserInterval;
    }

    public void setUserInterval(long userInterval) {
        // Values below 10 become 10, e.g. 3 gives 10 while 30 stays 30.
        this.UserInterval = Math.max(userInterval, DEFAULT_USER_INTERVAL);
    }

	public int getThumbnailSize() {
    	return ThumbnailSize;
    }
	
    public void setThumbnailSize(int thumbnailSize) {
        // Raises anything under 20 to 20, so 8 becomes 20 and 64 stays 64.
        this.ThumbnailSize = Math.max(thumbnailSize, DEFAULT_THUMBNAILSIZE);
    }

    public String getAppSecret() {
        return SignUtils.decode(AppSecret,false);
    }

    public void setAppSecret(String appSecret) {
        this.AppSecret = appSecret;
    }

}
