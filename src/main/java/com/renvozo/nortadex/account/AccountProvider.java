/*
 * Implements the app's account service by joining the account SDK (MTAccount, AccountSdk) to the
 * app's own AccountManager. initAccount configures and initialises the SDK, then installs an
 * AccountHost. Through its callbacks AccountManager reads login state and tokens from the SDK and
 * pushes profile changes back into it. Until initAccount runs, this class has given AccountManager
 * no host. Every login-page overload, logout and the account-info page only delegate to a static
 * launcher on AccountIntroActivity.
 */
package com.renvozo.nortadex.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.renvozo.appbase.AppConfig;
import com.renvozo.businessbase.moduleservice.IAccountProvider;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.util.AccountSdk;

import com.renvozo.nortadex.mine.activity.AccountIntroActivity;

import app.user.AccountManager;

/**
 * Found by the route path. initAccount (at the program's start) configures the account SDK and
 * hands its session to the app's AccountManager; the login pages open AccountIntroActivity, which
 * shows the SDK's login screen and then sets up the community account for the requester.
 */
@Route(path = "/account/service")
public class AccountProvider implements IAccountProvider {
    @Override
    public String getMTAppClientKey() {
        return AccountSdk.getClientId();
    }

    @Override
    public String getMTHostClientId() {
        return AccountSdk.getHostClientId();
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void initAccount(Application application) {
        // The SDK is set up first, so the host installed next reads from an initialised SDK.
        initMTAccount(application);
        AccountManager.getInstance().setAccountHost(new AccountManager.AccountHost() {
            @Override
            public boolean isAccountValid() {
                // Login state is taken from the SDK, not kept in AccountManager.
                return MTAccount.isLogin();
            }

            @Override
            public String getAccessToken() {
                return MTAccount.getAccessTokenMultiProcess();
            }

            @Override
            public void onRequireLogin() {
                // When the app requires a login, this only ends the SDK session; no login page is
                // opened from here.
                MTAccount.logout();
            }

            @Override
            public void onAccountUpdated(long userId, String name, String picUrl, String phone) {
                // Copies the app's profile into an SDK UserMessage. The numeric id becomes a
                // string, for example 12345 becomes "12345". An empty or null picUrl leaves the
                // avatar unset, while the name and phone are copied as given.
                MTAccount.UserMessage userMessage = new MTAccount.UserMessage();
                userMessage.setUid(String.valueOf(userId));
                userMessage.setScreen_name(name);
                if (!TextUtils.isEmpty(picUrl)) {
                    userMessage.setAvatar(picUrl);
                }
                userMessage.setPhone(phone);
                MTAccount.refreshUserMessage(userMessage);
            }
        });
    }

    @Override
    public void launchHalfPageOfLogin(Context context) {
        // The Context overload opens the plain register page; the Activity and Fragment overloads
        // also forward extraLoginMode.
        AccountIntroActivity.startRegister(context);
    }

    @Override
    public void launchHalfPageOfLogin(Activity activity, long extraLoginMode) {
        AccountIntroActivity.startRegisterWithRequestId(activity, extraLoginMode);
    }

    @Override
    public void launchHalfPageOfLogin(Fragment fragment, long extraLoginMode) {
        AccountIntroActivity.startRegisterFromFragment(fragment, extraLoginMode);
    }

    /**
     * Full-page login uses the same launchers as the half-page overloads, so for a given caller
     * type both open the same screen.
     */
    @Override
    public void launchPageOfLogin(Activity activity, long extraLoginMode) {
        AccountIntroActivity.startRegisterWithRequestId(activity, extraLoginMode);
    }

    @Override
    public void launchPageOfLogin(Fragment fragment, long extraLoginMode) {
        AccountIntroActivity.startRegisterFromFragment(fragment, extraLoginMode);
    }

    @Override
    public void showMTAccountInfo(Context context) {
        AccountIntroActivity.startSdkWebLogin(context);
    }

    @Override
    public void logout(Context context) {
        AccountIntroActivity.startLogout(context);
    }

    @Override
    public void relogin(Context context) {
        // Starts the logout screen and then the half-page login, both with the same Context.
        logout(context);
        launchHalfPageOfLogin(context);
    }

    @Override
    public void onAccountPermissionGranted(Context context) {
        // Once permission is granted, asks the SDK for its config with this context.
        MTAccount.getConfig(context);
    }

    /**
     * Every option except the phone-binding flag is set before MTAccount.init; that flag is set
     * after init.
     */
    private void initMTAccount(Application application) {
        //设置登录配置信息
        MTAccount.setLoginConfig(new MTAccount.ConfigInfo());
        //设置是否开启快速登录
        MTAccount.setEnableQuickLogin(true);
        //关闭或者开启日志
        MTAccount.setLogPrint(AppConfig.verboseLogging);
        //设置网页账户监听
        MTAccount.setOnWebAccountListener(new MTAccount.WebAccountListener() {
            @Override
            public void onWebAccountChanged() {
            }
        });
        //设置监听回调
        MTAccount.setOnPlatformLoginListener(new PlatformLoginListener());

        //初始化Account SDK
        MTAccount.init(application, AppConfig.channelId);
        MTAccount.setEnableBindingPhoneAllowAssoc(false);

    }

}
