package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.util.AccountSdkLog;

import com.renvozo.webview.core.CommonWebView;

/**
 * Signing in with another platform failed on the page; the page says so itself.
 */
public class AccountSdkJsThirdAuthFaild extends AccountSdkJsFunction {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        AccountSdkLog.debug("third party auth failed: " + uri);
        return true;
    }

    @Override
    public void onEnterUri(Uri uri) {
    }

    @Override
    public void onLeaveUri(Uri uri) {
    }
}
