/*
 * Lets a page set the title of the hosting screen by passing text to the Listener's
 * onTitleChanged. The text comes from the async Model or, in sync mode, from the URI param "text".
 * Both paths end in setTitle, which logs the title and drops it when it is null or empty.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.ScriptRequest;
import com.renvozo.webview.utils.UnProguard;

/**
 * 设置网页标题
 * <p>
 * text: 标题内容，为空时不处理
 */
public class AccountSdkJsFunWebViewTitle extends AccountSdkJsFunction {
    private final String textKey = "text";

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        // No activity check here, and the result is always true.
        final ScriptRequest mtScript = new ScriptRequest(activity, webView, uri);
        boolean async = mtScript.isAsync();
        if (async) {
            mtScript.requestParams(mtScript.new ParamsCallback<Model>(Model.class) {

                @Override
                public void onReceiveModel(final Model model) {
                    if (model == null) {
                        return;
                    }
                    setTitle(model.text);
                }
            });
        } else {
            final String title = getParam(uri, textKey);
            setTitle(title);
        }
        return true;
    }

    /**
     * Empty text never reaches onTitleChanged, so it leaves the title as the listener last set it.
     */
    private void setTitle(String title) {
        AccountSdkLog.debug("AccountSdkJsFunWebViewTitle " + title);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        AccountSdkJsFunction.Listener listener = getListener();
        if (listener != null) {
            listener.onTitleChanged(title);
        }
    }

    @Override
    public void onEnterUri(Uri uri) {

    }

    @Override
    public void onLeaveUri(Uri uri) {

    }

    public static class Model implements UnProguard {
        /**
         * 标题内容
         */
        public String text;
    }
}
