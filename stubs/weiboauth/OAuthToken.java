package weiboauth;

import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK's (not served) access token: the token, its refresh token and the
 * time (ms) it expires at; valid while the token is set and that time lies ahead.
 */
public class OAuthToken {
    private String accessToken = "";
    private String refreshToken = "";
    private long expiresIn;

    public OAuthToken() {
    }

    /** expiresIn: seconds from now, as the sign-in answer gives it. */
    public OAuthToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        if (!TextUtils.isEmpty(expiresIn) && TextUtils.isDigitsOnly(expiresIn) && !"0".equals(expiresIn)) {
            this.expiresIn = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && expiresIn != 0 && System.currentTimeMillis() < expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
