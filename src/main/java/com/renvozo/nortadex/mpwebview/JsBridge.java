/*
 * Contract between a native page and its web view script bridge: page readiness, handler
 * registration, late replies to script calls, and native-to-page calls for sharing, network state,
 * pop alerts and messages. ScriptResultCallback computes a result for a method name.
 */
package com.renvozo.nortadex.mpwebview;

import android.content.Context;

import com.renvozo.nortadex.component.webview.ResponseCallback;

public interface JsBridge {
    void onPageFinished();

    void onAlertDismissed(boolean continueLoadUrl);

    void notifyAlertShown();

    void registerHandlers(Context context);

    void onJsCallback(String methodName, String params);

    void requestShareInfo(String jsonParams, ResponseCallback callback);

    void requestShareChannels(ResponseCallback callback);

    void notifyNetworkState(String stateJsonString);

    void requestShouldAlert(ResponseCallback callback);

    void sendShareResult(boolean result, String payload);

    void postMessage(String content);

    void postMessageFromNative(String content);

    void postMessageRaw(String content);

    boolean isPageReady();

    interface ScriptResultCallback {
        String evaluate(String methodName, String params);
    }
}
