/*
 * Account SDK login listener that starts the WeChat, QQ or Weibo sign-in when the SDK asks for
 * one. Each login call builds a PlatformLoginCallback bound to the activity, web view and request
 * code. It checks that the platform's app is installed (QQ and Weibo only) and that the network is
 * up. It then gets the platform from ActivityResultDispatcher, attaches the callback and starts
 * it; a failed check shows a toast instead. Activity results are handed to
 * ActivityResultDispatcher.dispatch.
 */
package com.renvozo.nortadex.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.NetworkUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.core.CommonWebView;

import res.ResIds;
import dispatch.ActivityResultDispatcher;

public class PlatformLoginListener extends MTAccount.LoginListener {
    @Override
    public void initPlatforms(Activity activity) {
        // A null activity ends the call with nothing set up.
        if (activity == null) {
            return;
        }
        //初始化三方SDK
        ActivityResultDispatcher.getPlatform(activity, PlatformWeixin.class).start();
    }

    @Override
    public void login(Activity activity, CommonWebView commonWebView, AccountSdkPlatform accountSdkPlatform,
                                int i) {
        if (activity == null) {
            return;
        }
        PlatformLoginCallback callback = new PlatformLoginCallback(activity, commonWebView, accountSdkPlatform, i);
        //QQ登录
        if (AccountSdkPlatform.QQ.getValue().equals(accountSdkPlatform.getValue())) {
            // QQ's installed-app check comes before the network check, so an uninstalled app gives
            // the uninstalled toast even when offline.
            boolean isInstall = SnsUtil.getInstalledState(activity, "com.tencent.mobileqq") == SnsUtil.INSTALLED;
            if (isInstall) {
                if (NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                    //qq
                    PlatformTencent platformTencent =
                            (PlatformTencent) ActivityResultDispatcher.getPlatform(activity, PlatformTencent.class);
                    platformTencent.setListener(callback);
                    platformTencent.start();
                    AccountSdkLog.debug("login: tencent");
                } else {
                    Toast.makeText(activity, ResIds.StringRes.accountsdk_network_error, Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(activity, ResIds.StringRes.accountsdk_login_uninstalled_qq, Toast.LENGTH_SHORT).show();
            }
        } else if (AccountSdkPlatform.WECHAT.getValue().equals(accountSdkPlatform.getValue())) {
            // WeChat has no installed-app check here; only the network is checked.
            if (NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                //微信
                Debug.a("login", "onPlatformLogin:start---------------");
                PlatformWeixin platformWeixin = (PlatformWeixin) ActivityResultDispatcher.getPlatform(activity, PlatformWeixin.class);
                platformWeixin.setListener(callback);
                // WeChat starts through execute() with a login request rather than start().
                PlatformWeixin.LoginRequest request = new PlatformWeixin.LoginRequest();
                platformWeixin.execute(request);
                Debug.a("login", "onPlatformLogin:end: ---------------");
            } else {
                Toast.makeText(activity, ResIds.StringRes.accountsdk_network_error, Toast.LENGTH_SHORT).show();
            }
        } else if (AccountSdkPlatform.SINA.getValue().equals(accountSdkPlatform.getValue())) {
            // Weibo follows the same order as QQ: installed first, then network.
            boolean isInstall = SnsUtil.getInstalledState(activity, "com.sina.weibo") == SnsUtil.INSTALLED;
            if (isInstall) {
                if (NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                    //微博
                    PlatformSinaWeibo platformSinaWeibo =
                            (PlatformSinaWeibo) ActivityResultDispatcher.getPlatform(activity, PlatformSinaWeibo.class);
                    platformSinaWeibo.setListener(callback);
                    platformSinaWeibo.start();
                    AccountSdkLog.debug("login: weibo");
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
    public void login(Activity activity, CommonWebView commonWebView, AccountSdkPlatform
            accountSdkPlatform, int i, Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Debug.a("login", "onPlatformActivityResult:start: ---------------");
        // Every result goes to the dispatcher without filtering by request code.
        ActivityResultDispatcher.dispatch(requestCode, resultCode, data);
        Debug.a("login", "onPlatformActivityResult:end: ---------------");
    }
}
