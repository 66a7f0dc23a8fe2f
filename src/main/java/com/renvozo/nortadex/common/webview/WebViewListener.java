package com.renvozo.nortadex.common.webview;

import android.content.Context;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

import deeplink.DeepLinkRouter;
import listeners.CommonWebViewListener;

/**
 * The page screen's side of its web view: a page's link to the app opens the app's page, as in
 * the H5 page.
 */
class WebViewListener implements CommonWebViewListener {
    private final Context context;

    WebViewListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean interceptUrl(CommonWebView webView, Uri uri) {
        return new DeepLinkRouter().route(uri, context);
    }
}
