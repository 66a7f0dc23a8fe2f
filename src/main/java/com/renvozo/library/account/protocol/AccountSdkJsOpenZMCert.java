/*
 * Hands the request to whatever subscribes on the default EventBus, posting the activity, web view
 * and the link's data parameter together; with no activity the command is not taken.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;

import it.WebViewLoginParams;

import com.renvozo.webview.core.CommonWebView;

/**
 * The page asks to open the credit certification page at the link's data.
 */
public class AccountSdkJsOpenZMCert extends AccountSdkJsFunction {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        if (activity == null) {
            return false;
        }
        // The data value is null when the link has no such parameter.
        EventBus.getDefault().post(new WebViewLoginParams(activity, webView, getParam(uri, "data")));
        return true;
    }

    @Override
    public void onEnterUri(Uri uri) {
    }

    @Override
    public void onLeaveUri(Uri uri) {
    }
}
