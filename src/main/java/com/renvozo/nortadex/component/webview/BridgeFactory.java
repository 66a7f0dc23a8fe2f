/*
 * Wires a CommonBridgeWebView to a new WebViewBridge. It turns on JavaScript and, in debuggable
 * builds on KitKat and later, remote debugging. It exposes the bridge to page scripts as
 * JSInterface_Android and installs a BridgeWebViewClient.
 */
package com.renvozo.nortadex.component.webview;

import android.os.Build;

import com.renvozo.appbase.AppConfig;
import com.renvozo.webview.core.CommonWebView;

public class BridgeFactory {

    public static final String JS_INTERFACE_NAME = "JSInterface_Android";

    public static JsBridge createBridge(CommonBridgeWebView webView) {

        WebViewBridge bridge = new WebViewBridge(webView);

        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppConfig.debuggable) {
            CommonWebView.setWebContentsDebuggingEnabled(true);
        }
        webView.addJavascriptInterface(bridge, JS_INTERFACE_NAME);
        webView.setWebViewClient(new BridgeWebViewClient(webView));
        return bridge;
    }
}
