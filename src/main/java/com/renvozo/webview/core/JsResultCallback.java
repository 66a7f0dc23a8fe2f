package com.renvozo.webview.core;

/**
 * The value a script run by CommonWebView.executeJavascriptWithCallback hands back.
 */
public interface JsResultCallback {
    void onReceiveValue(String value);
}
