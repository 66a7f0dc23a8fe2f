/*
 * Web view client for the bridge view. After each page load it injects the bridge asset script and
 * then tells the view's bridge the page is done, which sends any messages queued before the load
 * finished.
 */
package com.renvozo.nortadex.component.webview;

import com.tencent.smtt.sdk.WebView;

import com.renvozo.webview.core.CommonWebViewClient;

public class BridgeWebViewClient extends CommonWebViewClient {

    /**
     * 对应的JS-Native 桥接实例
     */
    private final CommonBridgeWebView bridgeWebView;

    public BridgeWebViewClient(CommonBridgeWebView webView) {
        bridgeWebView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        JsInjector.injectAssetScript(view, JsBridge.BRIDGE_SCRIPT_NAME);

        JsBridge jsBridge = bridgeWebView.getJSInterface();

        if (jsBridge != null) {
            jsBridge.onPageFinished();
        }
    }
}
