/*
 * Implements the command script listener with inert answers: boolean callbacks return false,
 * string requests return null and void callbacks do nothing. It uses the mtscript JsBridge and
 * WebViewConnection types, not the types of the same names in this package.
 */
package com.renvozo.nortadex.mpwebview;

import android.content.Context;

import com.renvozo.webview.mtscript.JsBridge;
import com.renvozo.webview.mtscript.WebViewConnection;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import listeners.MTCommandScriptListener;

public class NoOpWebViewPlugin implements MTCommandScriptListener {

    @Override
    public boolean onOpenCamera(Context context, String s) {
        return false;
    }

    @Override
    public void onWebViewCommand(Context context, WebView webView, String s) {

    }

    @Override
    public String onRequest(Context context, String s, HashMap<String, String> hashMap,
            JsBridge script) {
        return null;
    }

    @Override
    public boolean onChooseImage(Context context, String s) {
        return false;
    }

    @Override
    public String onRequestWithParams(Context context, String s, HashMap<String, String> hashMap, HashMap<String, String> hashMap1,
            JsBridge script) {
        return null;
    }

    @Override
    public void onSetLoadingVisible(Context context, boolean b) {

    }

    @Override
    public void onOpenWebViewActivity(Context context, boolean b, String s, String s1, WebViewConnection callback) {

    }

    @Override
    public void onUrlWithParams(Context context, String s, HashMap<String, String> hashMap) {

    }

    /**
     * The download and script callbacks passed to these methods are never invoked, so any caller
     * waiting on them gets no answer.
     */
    @Override
    public void onDownloadFile(Context context, String s, String s1, DownloadCallback callback) {

    }

    @Override
    public void onScriptCommand(Context context, String s, String s1, int i, ScriptCallback callback) {

    }

    @Override
    public void onScriptCommandWithExtras(Context context, String s, String s1, String s2, String s3, ScriptCallback callback) {

    }

    @Override
    public void onSetTitleBarVisible(Context context, boolean b) {

    }
}
