package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.open.MTAccount;
import com.renvozo.webview.core.CommonWebView;

/**
 * The account must sign in again: it is signed out (as by accountLogout) and the login screen
 * opens in place of the page.
 */
public class AccountSdkJsFunRelogin extends AccountSdkJsLogout {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        if (activity == null) {
            return false;
        }
        super.handle(uri, activity, webView);
        MTAccount.login(activity);
        activity.finish();
        return true;
    }
}
