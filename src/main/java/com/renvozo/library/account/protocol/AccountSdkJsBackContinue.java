/*
 * Answers the page's back command by calling onBack on the registered callback.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

public class AccountSdkJsBackContinue extends AccountSdkJsFunction {
    @Override
    public void onEnterUri(Uri uri) {

    }

    @Override
    public void onLeaveUri(Uri uri) {

    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        // Without an activity the command is reported as unhandled; otherwise it counts as handled
        // even when no callback is set.
        if (activity == null) {
            return false;
        }
        Callback callback = getCallback();
        if (callback != null) {
            callback.onBack();
        }
        return true;
    }

    public static class Model implements UnProguard {
    }
}
