/* Stand-in for the Tencent X5 web view's CookieManager (X5 is not served): hands on to the system web view's. */
package com.tencent.smtt.sdk;

import java.util.Map;

@SuppressWarnings("deprecation")
public class CookieManager {
    private static CookieManager instance;
    private final android.webkit.CookieManager manager;

    private CookieManager(android.webkit.CookieManager manager) {
        this.manager = manager;
    }

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager(android.webkit.CookieManager.getInstance());
        }
        return instance;
    }

    public void removeSessionCookie() {
        manager.removeSessionCookie();
    }

    public void removeSessionCookies(ValueCallback<Boolean> callback) {
        manager.removeSessionCookies(callback);
    }

    public void removeAllCookie() {
        manager.removeAllCookie();
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        manager.removeAllCookies(callback);
    }

    public void removeExpiredCookie() {
        manager.removeExpiredCookie();
    }

    public void flush() {
        manager.flush();
    }

    public void setAcceptCookie(boolean accept) {
        manager.setAcceptCookie(accept);
    }

    public boolean acceptCookie() {
        return manager.acceptCookie();
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        manager.setAcceptThirdPartyCookies((android.webkit.WebView) webView.getView(), accept);
    }

    public boolean acceptThirdPartyCookies(WebView webView) {
        return manager.acceptThirdPartyCookies((android.webkit.WebView) webView.getView());
    }

    public void setCookie(String url, String value) {
        manager.setCookie(url, value);
    }

    public void setCookie(String url, String value, ValueCallback<Boolean> callback) {
        manager.setCookie(url, value, callback);
    }

    /** Sets each of the given cookies for its URL (the key). */
    public void setCookies(Map<String, String[]> cookies) {
        for (Map.Entry<String, String[]> entry : cookies.entrySet()) {
            for (String value : entry.getValue()) {
                manager.setCookie(entry.getKey(), value);
            }
        }
    }

    public String getCookie(String url) {
        return manager.getCookie(url);
    }

    public boolean hasCookies() {
        return manager.hasCookies();
    }
}
