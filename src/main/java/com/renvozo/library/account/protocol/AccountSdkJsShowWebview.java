/*
 * Shows the web view of the transparent screen that hosts the page.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.activity.AccountSdkWebViewTransActivity;

import com.renvozo.webview.core.CommonWebView;

/**
 * A page opened behind a transparent screen wants to be seen.
 */
public class AccountSdkJsShowWebview extends AccountSdkJsFunction {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        // instanceof is false for null too, so any activity other than
        // AccountSdkWebViewTransActivity leaves the command not taken;
        // AccountSdkJsReadyShowWebView inherits this check.
        if (!(activity instanceof AccountSdkWebViewTransActivity)) {
            return false;
        }
        ((AccountSdkWebViewTransActivity) activity).showWebView();
        return true;
    }

    @Override
    public void onEnterUri(Uri uri) {
    }

    @Override
    public void onLeaveUri(Uri uri) {
    }
}
