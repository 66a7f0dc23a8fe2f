/*
 * Forwards the country, province and city picked on the page to the Listener's onRegionSelected in
 * one call, always through the async params callback. The URI's handler goes into the public
 * static regionHandler, which is replaced on each call, so only the latest request's handler is
 * kept.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.ScriptRequest;
import com.renvozo.webview.utils.UnProguard;

/**
 * H5 选择地域
 * <p>
 * handler:
 * 函数句柄，用来回调结果<br>
 */
public class AccountSdkJsFunSelectRegion extends AccountSdkJsFunction
{
    public static String regionHandler;
    public static String HANDLER_KEY = "handler";

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        regionHandler = getParam(uri, HANDLER_KEY);
        final ScriptRequest mtScript = new ScriptRequest(activity, webView, uri);
        mtScript.requestParams(mtScript.new ParamsCallback<AccountSdkJsFunSelectRegion.Model>(AccountSdkJsFunSelectRegion.Model.class) {

            @Override
            public void onReceiveModel(final AccountSdkJsFunSelectRegion.Model model) {
                // A null model stops here; otherwise all three fields are passed even when some of
                // them are null.
                if (model == null) {
                    return;
                }
                AccountSdkJsFunction.Listener listener = getListener();
                if (listener != null) {
                    listener.onRegionSelected(model.country, model.province, model.city);
                }
            }
        });

        return true;
    }

    @Override
    public void onEnterUri(Uri uri) {

    }

    @Override
    public void onLeaveUri(Uri uri) {

    }

    public static class Model implements UnProguard {

        public String country;
        public String province;
        public String city;
    }
}
