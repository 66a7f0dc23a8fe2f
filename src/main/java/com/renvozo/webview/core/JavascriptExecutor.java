/*
 * Runs JavaScript and gets its result back by loading a javascript: URL. That URL calls prompt
 * with a keyed marker message and the script's value as the default. The chrome client's
 * onJsPrompt recognises the marker and calls handleResult, which removes the matching callback and
 * posts it to the main thread. Keys come from a counter and stay unique until clear resets it.
 */
package com.renvozo.webview.core;

import android.text.TextUtils;

import app.thread.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class JavascriptExecutor {
    private Map<String, JsResultCallback> pendingCallbacks = new HashMap<String, JsResultCallback>();
    /**
     * Incremented before use, so the first key after construction or clear is "1".
     */
    private long callbackCounter = 0;

    private static final String TAG = "CommonWebView[JavascriptExecutor]";
    public static final String JS_EXECUTE_PREFIX = "MTJs:commonJsExecute";

    public static boolean isJsExecuteUrl(String url) {
        return !TextUtils.isEmpty(url)
                && url.startsWith(JS_EXECUTE_PREFIX);
    }

    public void execute(CommonWebView webView, String jsContent, JsResultCallback callback) {
        String callbackKey = String.valueOf(++callbackCounter);
        pendingCallbacks.put(callbackKey, callback);
        com.renvozo.webview.utils.LogUtils.info(TAG, "put key:" + callbackKey + " [" + hashCode() + "]");

        // jsContent is inserted as an expression whose value becomes the prompt default. For
        // example, key 3 with "document.title" gives
        // javascript:prompt('MTJs:commonJsExecute#3',document.title).
        String execute = "javascript:prompt('" + JS_EXECUTE_PREFIX + "#" + callbackKey + "'," + jsContent + ")";
        webView.loadUrl(execute);
    }

    /**
     * Callbacks still pending are dropped and never fire.
     */
    public void clear() {
        com.renvozo.webview.utils.LogUtils.info(TAG, "clear");
        pendingCallbacks.clear();
        callbackCounter = 0;
    }

    public boolean handleResult(String url, String defaultValue) {
        // 拦截 JS 执行命令为了回调
        if (!TextUtils.isEmpty(url)
                && url.startsWith(JS_EXECUTE_PREFIX)) {
            // The message must split into exactly two parts on '#'. Otherwise the method returns
            // false and the callback stays pending.
            String[] callbackKey = url.split("#");
            if (callbackKey.length != 2) {
                return false;
            }

            final String key = callbackKey[1];
            final String value = com.renvozo.webview.utils.LogUtils.formatValue(defaultValue);
            com.renvozo.webview.utils.LogUtils.debug(TAG, "[" + key + "]onReceiveValue:" + value);
            com.renvozo.webview.utils.LogUtils.info(TAG, "remove key:" + key + " [" + hashCode() + "]");
            // Removing the entry makes each callback fire at most once. An unknown key is logged,
            // yet the method still returns true.
            final JsResultCallback callback = pendingCallbacks.remove(key);
            if (callback != null) {
                // Posting means the callback always runs on the main thread, whatever thread
                // delivered the prompt.
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReceiveValue(value);
                    }
                });
            } else {
                com.renvozo.webview.utils.LogUtils.error(TAG, "callback is null");
            }
            return true;
        }

        return false;
    }
}
