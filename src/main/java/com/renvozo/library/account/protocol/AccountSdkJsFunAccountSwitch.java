/*
 * Handles the command that sets the title bar's right button. It reads remove, text and disabled
 * either from an async JSON model or from the URI query. All three strings are passed unchanged to
 * the callback's updateRightTitle. The handler name from each request is kept in the public static
 * currentHandler, where other code can read it after the call.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.ScriptRequest;
import com.renvozo.webview.utils.UnProguard;

/**
 * 设置右上角标题显示文案和状态
 */
public class AccountSdkJsFunAccountSwitch extends AccountSdkJsFunction {
    public static String HANDLER_KEY = "handler";
    private final String REMOVE_KEY = "remove";
    private final String TEXT_KEY = "text";
    private final String DISABLED_KEY = "disabled";
    @Override
    public void onEnterUri(Uri uri) {

    }

    @Override
    public void onLeaveUri(Uri uri) {

    }

    /**
     * Static and overwritten on every handle call, so it always holds the handler of the latest
     * right-button command.
     */
    public static String currentHandler;

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        ScriptRequest backgroundExecutor = new ScriptRequest(activity, webView, uri);
        currentHandler = getParam(uri, HANDLER_KEY);
        if (backgroundExecutor.isAsync()) {
            backgroundExecutor.requestParams(backgroundExecutor.new ParamsCallback<Model>(Model.class) {
                @Override
                public void onReceiveModel(Model retBean) {
                    // A null model, such as from params that failed to parse, leaves the title bar
                    // unchanged.
                    if (retBean == null) {
                        return;
                    }
                    updateRightTitle(retBean.remove, retBean.text, retBean.disabled);
                }
            });
        } else {
            // Synchronous path: missing query parameters are passed on as they are, without
            // defaults.
            String remove = getParam(uri, REMOVE_KEY);
            String text = getParam(uri, TEXT_KEY);
            String disabled = getParam(uri, DISABLED_KEY);
            updateRightTitle(remove, text, disabled);
        }
        return true;
    }

    private void updateRightTitle(String remove, String text, String disabled) {
        AccountSdkLog.debug("WebViewRightTitle：" + remove + text + disabled);
        Callback callback = getCallback();
        if (callback != null) {
            callback.updateRightTitle(remove, text, disabled);
        }
    }

    /**
     * Field names must match the JSON keys of the async params for the model to fill in.
     */
    public static class Model implements UnProguard {
        public String remove;
        public String text;
        public String disabled;
    }
}
