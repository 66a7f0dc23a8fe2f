package com.renvozo.webview.core;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import report.ErrorReporter;

import java.util.Map;

/**
 * Wraps the X5 CookieManager. Every call reports its exceptions and returns false or null instead
 * of throwing.
 */
public class CommonCookieManager {
    private static CommonCookieManager instance;

    /**
     * Lazily created singleton. The synchronized getter ensures only one instance is built.
     */
    public static synchronized CommonCookieManager getInstance() {
        if (instance == null) {
            instance = new CommonCookieManager();
        }
        return instance;
    }

    private CookieManager cookieManager;

    private CommonCookieManager() {
        // The core cookie manager is fetched once, when the singleton is first created.
        cookieManager = CookieManager.getInstance();
    }

    public void clearSessionCookie() {
        try {
            cookieManager.removeSessionCookie();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public void clearSessionCookiesAsync(ValueCallback<Boolean> callback) {
        try {
            // An exception thrown here is reported, not passed to the callback.
            cookieManager.removeSessionCookies(callback);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public void clearAllCookies() {
        try {
            cookieManager.removeAllCookie();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public void clearAllCookiesAsync(ValueCallback<Boolean> callback) {
        try {
            cookieManager.removeAllCookies(callback);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public void flushCookies() {
        try {
            cookieManager.flush();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public void removeExpiredCookies() {
        try {
            cookieManager.removeExpiredCookie();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Only the accept-policy methods are synchronized. The other calls run without this lock.
     */
    public synchronized void setAcceptCookie(boolean accept) {
        try {
            cookieManager.setAcceptCookie(accept);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public synchronized void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        try {
            cookieManager.setAcceptThirdPartyCookies(webView, accept);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public synchronized boolean acceptThirdPartyCookies(WebView webView) {
        try {
            return cookieManager.acceptThirdPartyCookies(webView);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // A failure returns false, which cannot be told apart from third-party cookies being
        // refused.
        return false;
    }

    /**
     * Sets a cookie for the given URL.
     *
     * @param url   the URL for which the cookie is to be set
     * @param value the cookie as a string, using the format of the 'Set-Cookie'
     *              HTTP response header
     */
    public void setCookie(String url, String value) {
        try {
            cookieManager.setCookie(url, value);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Sets a cookie for the given URL.
     *
     * @param url      the URL for which the cookie is to be set
     * @param value    the cookie as a string, using the format of the 'Set-Cookie'
     *                 HTTP response header
     * @param callback a callback to be executed when the cookie has been set
     */
    public void setCookieAsync(String url, String value, ValueCallback<Boolean> callback) {
        try {
            cookieManager.setCookie(url, value, callback);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public boolean hasCookies() {
        try {
            return cookieManager.hasCookies();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // false on failure, just as when there are no cookies.
        return false;
    }

    /**
     * Gets whether the application can send and receive cookies.
     *
     * @return true if the application accepts cookies to be sent and received
     */
    public boolean isAcceptCookie() {
        try {
            return cookieManager.acceptCookie();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return false;
    }

    /**
     * Gets the cookies for the given URL.
     *
     * @param url the URL for which the cookies are requested
     * @return value the cookies as a string, using the format of the 'Cookie'
     * HTTP request header
     */
    public String getCookie(String url) {
        try {
            return cookieManager.getCookie(url);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // Also returns null when the core call throws.
        return null;
    }

    public void setCookies(Map<String, String[]> cookies) {
        try {
            cookieManager.setCookies(cookies);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

}
