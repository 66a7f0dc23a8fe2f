/*
 * Receives results from the WeChat, Weibo and QQ platforms started by PlatformLoginListener and
 * turns a successful authorisation into an account SDK login. The platform is told apart by
 * comparing simple class names. For each platform, one operation code with result code 0 reads
 * that platform's saved tokens and passes them to MTAccount. With no web view the SDK logs in
 * directly and the activity is finished. With a web view, the SDK completes the authorisation
 * inside it using the stored request code.
 */
package com.renvozo.nortadex.account;

import android.app.Activity;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.core.PlatformListener;
import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;

import app.facedetect.base.QqTokenHelper;
import account.AccountStore;
import response.PlatformResponse;
import weibo.storage.WeiboTokenStore;

import java.lang.ref.WeakReference;

public class PlatformLoginCallback extends PlatformListener {
    /**
     * Weak references let the activity and web view be collected while a platform result is
     * pending; each is re-read when a result arrives and may then be null.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<CommonWebView> webViewRef;
    AccountSdkPlatform platform;
    /**
     * Handed to onPlatformAuthorise on the web view path only.
     */
    int requestCode;

    public PlatformLoginCallback(Activity activity, CommonWebView commonWebView,
                                 AccountSdkPlatform accountSdkPlatform,
                                 int i) {
        activityRef = new WeakReference<>(activity);
        webViewRef = new WeakReference<>(commonWebView);
        this.platform = accountSdkPlatform;
        this.requestCode = i;
    }

    @Override
    public void onResult(SnsPlatform snsPlatform, int operation, int progress) {
        // Progress updates are only logged.
        AccountSdkLog.debug("login: progress" + progress);
    }

    @Override
    public void onResult(SnsPlatform snsPlatform, int operation, PlatformResponse response, Object... args) {
        AccountSdkLog.debug("login: onStatus");
        //微信判断
        if (snsPlatform.getClass().getSimpleName().equals(PlatformWeixin.class.getSimpleName())) {
            // Only operation 3008 with result code 0 is acted on; every other WeChat result is
            // ignored.
            if (operation == 3008) {
                if (response.getResultCode() == 0) {
                    AccountSdkLog.debug("login: weichat get token ");
                    Activity activity = activityRef.get();
                    // Skips the login if the activity has been collected or is finishing, so no
                    // login starts from a gone or closing screen.
                    if (activity != null && !activity.isFinishing()) {
                        CommonWebView commonWebView = webViewRef.get();
                        //通过第三方登录成功回调获取access_token
                        MTAccount.PlatformToken token = new MTAccount.PlatformToken();
                        // WeChat supplies only an access token, read from AccountStore; no refresh
                        // token or expiry is set.
                        token.setAccessToken(AccountStore.getAccessToken(activity));
                        if (commonWebView == null) {
                            MTAccount.platformLogin(activity, token, AccountSdkPlatform.WECHAT);
                            //不支持webview直接登录时，登录完成后在这里finish掉Activity
                            activity.finish();
                        } else {
                            //在WebView架构下，把Activity和webview传递给SDK，完成登录。
                            MTAccount.onPlatformAuthorise(activity, commonWebView, token, AccountSdkPlatform.WECHAT,
                                    requestCode);
                        }
                    }
                }
            }
        } else if (snsPlatform.getClass().getSimpleName().equals(PlatformSinaWeibo.class.getSimpleName())) {
            // Weibo and QQ are acted on for operation 65537, not 3008.
            if (operation == 65537) {
                // Only result 0 acts; other codes fall to default and do nothing.
                switch (response.getResultCode()) {
                    case 0:
                        Activity activity = activityRef.get();
                        CommonWebView commonWebView = webViewRef.get();
                        if (activity != null && !activity.isFinishing()) {
                            //通过第三方登录成功回调获取access_token和refresh_token
                            MTAccount.PlatformToken token = new MTAccount.PlatformToken();
                            // Both tokens are read from WeiboTokenStore after the platform reports
                            // success; either may be null and is passed to the SDK as it is.
                            String accessToken =
                                    WeiboTokenStore.readAccessToken(activity);
                            String reFreshToken =
                                    WeiboTokenStore.readRefreshToken(activity);
                            token.setAccessToken(accessToken);
                            token.setRefreshToken(reFreshToken);
                            // The token value itself is never logged, only whether it is null.
                            AccountSdkLog.debug("accessToken:" + (accessToken == null ? "null" : "<hidden>"));
                            if (commonWebView == null) {
                                //如果没有webview就使用下面这句
                                MTAccount.platformLogin(activity, token, AccountSdkPlatform.SINA);
                                activity.finish();
                            } else {
                                //在WebView架构下，把Activity和webview传递给SDK，完成登录。
                                MTAccount.onPlatformAuthorise(activity, commonWebView, token, AccountSdkPlatform.SINA,
                                        requestCode);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (snsPlatform.getClass().getSimpleName().equals(PlatformTencent.class.getSimpleName())) {
            if (operation == 65537) {
                switch (response.getResultCode()) {
                    // Result -1003 has its own case but, like default, does nothing.
                    case -1003:
                        break;
                    case 0:
                        Activity activity = activityRef.get();
                        CommonWebView commonWebView = webViewRef.get();
                        if (activity != null && !activity.isFinishing()) {
                            //通过第三方登录成功回调获取access_token和expires_in
                            MTAccount.PlatformToken token = new MTAccount.PlatformToken();
                            // QQ supplies an access token and an expiry string read through
                            // QqTokenHelper, with no refresh token.
                            String accessToken = QqTokenHelper.readAccessToken(activity);
                            String expiresIn =
                                    QqTokenHelper.readExpiresIn(activity);
                            token.setAccessToken(accessToken);
                            token.setExpiresIn(expiresIn);
                            if (commonWebView == null) {
                                //如果没有webview就使用下面这句
                                MTAccount.platformLogin(activity, token, AccountSdkPlatform.QQ);
                                activity.finish();
                            } else {
                                //在WebView架构下，把Activity和webview传递给SDK，完成登录。
                                MTAccount.onPlatformAuthorise(activity, commonWebView, token, AccountSdkPlatform.QQ,
                                        requestCode);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
