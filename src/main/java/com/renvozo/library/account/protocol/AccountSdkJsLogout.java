package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.open.MTAccount;

import org.greenrobot.eventbus.EventBus;

import event.LogoutNotifyEvent;

import com.renvozo.webview.core.CommonWebView;

/**
 * The user signed out on the page: the account's session goes, and the app is told.
 */
public class AccountSdkJsLogout extends AccountSdkJsFunction {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        MTAccount.logout();
        EventBus.getDefault().post(new LogoutNotifyEvent());
        return true;
    }

    @Override
    public void onEnterUri(Uri uri) {
    }

    @Override
    public void onLeaveUri(Uri uri) {
    }
}
