package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.util.AccountSdkLog;

import com.renvozo.webview.core.CommonWebView;

/**
 * Another platform was unbound from the account on the page; the page shows it itself.
 */
public class AccountSdkThirdPartyAccountUnbind extends AccountSdkJsFunction {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        AccountSdkLog.debug("third party account unbound: " + uri);
        return true;
    }

    @Override
    public void onEnterUri(Uri uri) {
    }

    @Override
    public void onLeaveUri(Uri uri) {
    }
}
