/*
 * Connects a NortaDexWebView to native logic through named handlers. registerHandlers binds each
 * name in JS_METHODS to the ScriptResultCallback: a non-null result answers the page at once,
 * while null parks the page's response callback until onJsCallback supplies the answer for that
 * method. onPageFinished injects the bridge script from assets and marks the page ready. The
 * remaining methods call named handlers inside the page, some passing a callback for the page's
 * reply.
 */
package com.renvozo.nortadex.mpwebview;

import android.content.Context;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.component.webview.BridgeHandler;
import com.renvozo.nortadex.component.webview.JsInjector;
import com.renvozo.nortadex.component.webview.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class JsBridgeImpl implements JsBridge {
    public static final String TAG = "NortaDexJsBridge";

    /**
     * Names the page may call into native code; several of them are matched in
     * DirectWebViewConnection.handleAction.
     */
    static final String GET_DATA = "getData";
    static final String LAUNCH_PAGE = "launchPage";
    static final String ENABLE_SHARE = "enableShare";
    static final String TOAST = "toast";
    static final String DESTROY_VIEW = "destoryView";
    static final String RELOAD = "__reload";
    static final String LAUNCH_WEBVIEW = "launchWebview";
    static final String GET_NETWORK_STATE = "getNetworkState";
    static final String NOTIFY_JS_ACTION = "notifyJSAction";
    static final String ON_GPM_START_PAGE = "onGpmStartPage";
    static final String ON_GPM_END_PAGE = "onGpmEndPage";
    static final String ON_GPM_CLICK = "onGpmClick";
    static final String CALL_SKU_PANEL = "callSkuPanel";
    static final String OPEN_THIRD_PARTY_APP = "openThirdPartyApp";
    static final String ON_MESSAGE = "onMessage";
    static final String PRINT_JS_LOG="printJSLog";

    /**
     * Names of handlers inside the page that native code calls.
     */
    private static final String POST_MESSAGE = "postMessage";
    private static final String REQUEST_SHARE_INFO = "requestShareInfo";
    private static final String REQUEST_SHARE_CHANNELS = "requestAvailableShareChannels";
    private static final String ON_NETWORK_STATE_CHANGED = "onNetworkStateChanged";
    private static final String ON_SHARE_SUCCEEDED = "onShareSucceeded";
    private static final String ON_SHARE_FAILED = "onShareFailed";
    private static final String SHOULD_ALERT_WHEN_POP = "shouldAlertWhenPop";
    private static final String ALERT_DID_SHOW = "alertDidShow";
    private static final String ALERT_DID_DISMISS = "alertDidDismiss";

    /**
     * Asset path of the script injected on every page finish.
     */
    private static final String JSBRIDGE_SCRIPT = "jsbridge/jsbridge.js";

    /**
     * Each name here gets a handler in registerHandlers; a name left out of this array is never
     * routed to the callback.
     */
    private static final String[] JS_METHODS = new String[]{
            GET_DATA,
            LAUNCH_PAGE,
            ENABLE_SHARE,
            TOAST,
            DESTROY_VIEW,
            RELOAD,
            LAUNCH_WEBVIEW,
            GET_NETWORK_STATE,
            NOTIFY_JS_ACTION,
            ON_GPM_START_PAGE,
            ON_GPM_END_PAGE,
            ON_GPM_CLICK,
            CALL_SKU_PANEL,
            OPEN_THIRD_PARTY_APP,
            ON_MESSAGE,
            PRINT_JS_LOG
    };

    private NortaDexWebView webView;
    private ScriptResultCallback callback;
    /**
     * Becomes true on the first onPageFinished and is never reset in this class.
     */
    private boolean pageLoaded = false;
    /**
     * Holds at most one waiting response per method name, so a second unanswered call to the same
     * method replaces the first one's callback.
     */
    private Map<String, ResponseCallback> pendingCallbacks = new HashMap<>(16);

    JsBridgeImpl(NortaDexWebView webView, ScriptResultCallback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public void onPageFinished() {
        Debug.a(TAG, "onPageFinished+");
        // The script is injected before the ready flag is set, so isPageReady only turns true once
        // injection has been requested.
        JsInjector.injectAssetScript(webView, JSBRIDGE_SCRIPT);

        pageLoaded = true;
    }

    @Override
    public boolean isPageReady() {
        return pageLoaded;
    }

    @Override
    public void registerHandlers(Context context) {
        for (final String method : JS_METHODS) {
            webView.registerHandler(method, new BridgeHandler() {
                @Override
                public void handle(String params, ResponseCallback callback) {
                    // JsBridgeImpl.this.callback is needed because the handler parameter named
                    // callback shadows the field.
                    String result = JsBridgeImpl.this.callback.evaluate(method, params);
                    if (result != null) {
                        callback.onResult(result);

                    } else {
                        pendingCallbacks.put(method, callback);
                    }
                }
            });
        }
    }

    @Override
    public void onJsCallback(String methodName, String params) {
        // Answers and removes the waiting response for methodName; calls with no waiting response
        // are dropped.
        if (pendingCallbacks.containsKey(methodName)) {
            ResponseCallback pending = pendingCallbacks.remove(methodName);
            pending.onResult(params);
        }
    }

    @Override
    public void requestShareInfo(String jsonParams, ResponseCallback callback) {
        webView.callHandler(REQUEST_SHARE_INFO, jsonParams, callback);
    }

    @Override
    public void requestShareChannels(ResponseCallback callback) {
        webView.callHandler(REQUEST_SHARE_CHANNELS, null, callback);
    }

    @Override
    public void notifyNetworkState(String stateJsonString) {
        webView.callHandler(ON_NETWORK_STATE_CHANGED, stateJsonString, null);
    }

    @Override
    public void requestShouldAlert(ResponseCallback callback) {
        webView.callHandler(SHOULD_ALERT_WHEN_POP, "", callback);
    }

    /**
     * Picks the success or failure handler by result; neither call waits for a reply from the
     * page.
     */
    @Override
    public void sendShareResult(boolean result, String payload) {
        if (result) {
            webView.callHandler(ON_SHARE_SUCCEEDED, payload, null);

        } else {
            webView.callHandler(ON_SHARE_FAILED, payload, null);
        }
    }

    @Override
    public void onAlertDismissed(boolean continueLoadUrl) {
        // The flag is sent as the text true or false.
        webView.callHandler(ALERT_DID_DISMISS, String.valueOf(continueLoadUrl), null);
    }

    @Override
    public void notifyAlertShown() {
        webView.callHandler(ALERT_DID_SHOW, "", null);
    }

    /**
     * All three post variants make the same POST_MESSAGE call with the content unchanged.
     */
    @Override
    public void postMessage(String content) {
        webView.callHandler(POST_MESSAGE, content, null);
    }

    @Override
    public void postMessageFromNative(String content) {
        webView.callHandler(POST_MESSAGE, content, null);
    }

    @Override
    public void postMessageRaw(String content) {
        webView.callHandler(POST_MESSAGE, content, null);
    }
}
