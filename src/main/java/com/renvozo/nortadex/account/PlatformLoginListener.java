package com.renvozo.nortadex.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.util.d_2;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.p_2;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.core.CommonWebView;

import res.ResIds;
import platform.PlatformFactory;

/**
 * Sends MTAccount third-party login requests to the QQ, WeChat or Weibo SDK.
 */
public class PlatformLoginListener extends MTAccount.c_2 {
    @Override
    public void a(Activity activity) {
        // With a null activity the platform SDKs are not initialised.
        if (activity == null) {
            return;
        }
        //初始化三方SDK
        PlatformFactory.initialize(activity);
    }

    @Override
    public void a(Activity activity, CommonWebView commonWebView, AccountSdkPlatform accountSdkPlatform,
                                int i) {
        if (activity == null) {
            return;
        }
        // One callback per request keeps the web view and request code, so the result returns to
        // the page that asked.
        PlatformLoginCallback callback = new PlatformLoginCallback(activity, commonWebView, accountSdkPlatform, i);
        //QQ登录
        if (AccountSdkPlatform.QQ.getValue().equals(accountSdkPlatform.getValue())) {
            // QQ and Weibo start only when this check returns 1. WeChat has no install check.
            boolean isInstall = d_2.a(activity, "com.tencent.mobileqq") == 1;
            if (isInstall) {
                // When this check fails, a network error toast is shown and login does not start.
                if (p_2.b(BaseApplication.getApplication())) {
                    //qq
                    PlatformTencent platformTencent =
                            (PlatformTencent) PlatformFactory.getPlatform(activity, PlatformTencent.class);
                    // The callback is set before login starts so that it receives the result.
                    platformTencent.a(callback);
                    platformTencent.a();
                    AccountSdkLog.c("login: tencent");
                } else {
                    Toast.makeText(activity, ResIds.StringRes.accountsdk_network_error, Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(activity, ResIds.StringRes.accountsdk_login_uninstalled_qq, Toast.LENGTH_SHORT).show();
            }
        } else if (AccountSdkPlatform.WECHAT.getValue().equals(accountSdkPlatform.getValue())) {
            if (p_2.b(BaseApplication.getApplication())) {
                //微信
                Debug.a("login", "onPlatformLogin:start---------------");
                PlatformWeixin platformWeixin = (PlatformWeixin) PlatformFactory.getPlatform(activity, PlatformWeixin.class);
                platformWeixin.a(callback);
                // WeChat starts through b() with a request object rather than a().
                PlatformWeixin.a_2 request = new PlatformWeixin.a_2();
                platformWeixin.b(request);
                Debug.a("login", "onPlatformLogin:end: ---------------");
            } else {
                Toast.makeText(activity, ResIds.StringRes.accountsdk_network_error, Toast.LENGTH_SHORT).show();
            }
        } else if (AccountSdkPlatform.SINA.getValue().equals(accountSdkPlatform.getValue())) {
            boolean isInstall = d_2.a(activity, "com.sina.weibo") == 1;
            if (isInstall) {
                if (p_2.b(BaseApplication.getApplication())) {
                    //微博
                    PlatformSinaWeibo platformSinaWeibo =
                            (PlatformSinaWeibo) PlatformFactory.getPlatform(activity, PlatformSinaWeibo.class);
                    platformSinaWeibo.a(callback);
                    platformSinaWeibo.a();
                    AccountSdkLog.c("login: weibo");
                } else {
                    Toast.makeText(activity, ResIds.StringRes.accountsdk_network_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, ResIds.StringRes.accountsdk_login_uninstalled_weibo, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void a(Activity activity, CommonWebView commonWebView, AccountSdkPlatform
            accountSdkPlatform, int i, Intent intent) {
    }

    /**
     * Activity results are forwarded so the platform SDKs can finish their login flow.
     */
    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        Debug.a("login", "onPlatformActivityResult:start: ---------------");
        PlatformFactory.onActivityResult(requestCode, resultCode, data);
        Debug.a("login", "onPlatformActivityResult:end: ---------------");
    }
}
