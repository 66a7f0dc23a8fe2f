/*
 * Closes the page's screen by finishing its activity; with no activity the command is not taken,
 * and entering or leaving the link does nothing.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

/**
 * The page is done: its screen closes.
 */
public class AccountSdkJsCloseWebView extends AccountSdkJsFunction {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        if (activity == null) {
            return false;
        }
        activity.finish();
        return true;
    }

    @Override
    public void onEnterUri(Uri uri) {
    }

    @Override
    public void onLeaveUri(Uri uri) {
    }
}
