/*
 * No-op implementation of CommonWebViewListener: page and error callbacks do nothing and each
 * intercept method returns false, so a subclass overrides only the callbacks it needs.
 */
package com.renvozo.nortadex.mpwebview;

import android.graphics.Bitmap;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.tencent.smtt.sdk.WebView;

import listeners.CommonWebViewListener;

public class WebViewListenerAdapter implements CommonWebViewListener {

    @Override
    public void onPageFinished(WebView webView, String url) {

    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {

    }

    @Override
    public boolean interceptInitJs(CommonWebView commonWebView) {
        // Each of the four intercept hooks returns false without inspecting its arguments.
        return false;
    }

    @Override
    public boolean interceptUrl(CommonWebView commonWebView, Uri uri) {
        return false;
    }

    @Override
    public boolean interceptUnhandledUrl(CommonWebView commonWebView, Uri uri) {
        return false;
    }

    @Override
    public boolean interceptDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        return false;
    }

    /**
     * Load errors are ignored unless a subclass overrides this method.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

    }
}
