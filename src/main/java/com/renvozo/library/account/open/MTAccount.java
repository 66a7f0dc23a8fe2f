package com.renvozo.library.account.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.bean.AccountSdkLoginDataBean;
import com.renvozo.library.account.bean.AccountSdkLoginResponseBean;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.bean.AccountSdkUserExBean;
import com.renvozo.library.account.login.activity.AccountSdkLoginActivity;
import com.renvozo.library.account.protocol.AccountSdkJsFunLoginAuth;
import com.renvozo.library.account.util.AccountLanauageUtil;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.AccountTokenRefresher;
import com.renvozo.library.account.util.AccountTokenStore;
import com.renvozo.library.account.util.ApiConfig;
import com.renvozo.library.account.util.JsonUtil;
import com.renvozo.library.account.util.SdkPrefs;
import com.renvozo.library.account.util.UserInfoStore;
import com.renvozo.webview.core.CommonWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.TextCallback;
import app.http.HttpRequest;
import loginui.LoginHelper;

/**
 * The account SDK's entry for the app: it is configured and initialised once at the start, then
 * opens the login screen, tells whether an account is signed in and with which token, and signs
 * it out. The session itself is kept by AccountTokenStore under the app's client id.
 */
public class MTAccount {

    private static ConfigInfo loginConfig = new ConfigInfo();

    /** How the login screens look; the app keeps the SDK's defaults. */
    public static class ConfigInfo {
    }

    /** Told when an account changes in the SDK's web pages. */
    public abstract static class WebAccountListener {
        public abstract void onWebAccountChanged();
    }

    /**
     * Signs in through another platform (QQ, WeChat, Weibo, ...) for the login screens: the app
     * starts the platform's authorisation and hands its token back (platformLogin, or
     * onPlatformAuthorise for a web page).
     */
    public abstract static class LoginListener {
        /** The platforms' SDKs are set up before a login screen opens. */
        public abstract void initPlatforms(Activity activity);

        public abstract void login(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int requestCode);

        public abstract void login(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int requestCode,
                                   Intent data);

        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** Told when the signed-in user changes through the web pages. */
    public interface UserInfoListener {
        void onUserInfoChanged();

        void onRegisterSuccess();

        void onLoginSuccess();
    }

    /** Whether the account has given its age info. */
    public interface SubmitStatusCallback {
        void onTokenMissing();

        void onResult(boolean submitted);

        void onUnknown();

        void onError(Exception e);
    }

    /** Lets the app show its own view in the choose-region page's bar. */
    public interface AuthListener {
        void attachAuthView(Activity activity, android.view.View topBar);
    }

    /** The user as the app knows it, handed to the SDK when the app's profile changes. */
    public static class UserMessage {
        private String uid;
        private String screen_name;
        private String avatar;
        private String phone;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setScreen_name(String screen_name) {
            this.screen_name = screen_name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /** A token that another platform gave for the user. */
    public static class PlatformToken {
        private String accessToken;
        private String refreshToken;
        private String expiresIn;

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public void setExpiresIn(String expiresIn) {
            this.expiresIn = expiresIn;
        }
    }

    /**
     * Starts the SDK for this app and channel; a kept session whose token is due is refreshed.
     */
    public static void init(Context context, String channel) {
        AccountSdk.setChannelId(channel);
        AccountTokenRefresher.refreshIfNeeded(AccountSdk.getClientId());
    }

    public static void setLoginConfig(ConfigInfo config) {
        loginConfig = config;
    }

    public static ConfigInfo getConfig(Context context) {
        return loginConfig;
    }

    public static void setEnableQuickLogin(boolean enable) {
        AccountSdk.setQuickLoginEnabled(enable);
    }

    public static void setLogPrint(boolean print) {
        AccountSdkLog.setPrint(print);
    }

    public static void setOnWebAccountListener(WebAccountListener listener) {
    }

    public static void setOnPlatformLoginListener(LoginListener listener) {
        AccountSdk.setLoginListener(listener);
    }

    /** Whether binding a phone may take over an account that already has it; this app says no. */
    public static void setEnableBindingPhoneAllowAssoc(boolean allow) {
    }

    /** Forgets the accounts that signed in on this device. */
    public static void clearHistoryUserInfo() {
        SdkPrefs.clearUserHistory();
    }

    public static boolean isLogin() {
        return AccountSdk.isAccountValid(AccountSdk.getClientId());
    }

    /** The signed-in account's access token as any process of the app reads it, or "". */
    public static String getAccessTokenMultiProcess() {
        return AccountSdk.getAccessTokenById(AccountSdk.getClientId());
    }

    /** The signed-in account's user id on the account platform, or "". */
    public static String getUserId() {
        return AccountTokenStore.loadAccountBean(AccountSdk.getClientId()).getId_ex();
    }

    /** Signs the account out: the session and its cookies go, and the server is told. */
    public static void logout() {
        AccountTokenStore.clearAllAccountData();
    }

    /**
     * The account entry: the login screen (the phone form, or the email form where the app runs in
     * a language other than Chinese) while nobody is signed in, the account's own pages after.
     */
    public static void login(Activity activity) {
        if (isLogin()) {
            AccountSdkWebViewActivity.startWithUrl(activity, AccountSdk.getClientId());
            return;
        }
        LoginListener listener = AccountSdk.getLoginListener();
        if (listener != null) {
            listener.initPlatforms(activity);
        }
        AccountSdkLoginDataBean loginData = new AccountSdkLoginDataBean();
        loginData.setType(AccountLanauageUtil.isChinese() ? LoginHelper.LOGIN_TYPE_NONE : LoginHelper.LOGIN_TYPE_ONE);
        AccountSdkLoginActivity.startLogin(activity, loginData);
    }

    /** The account's web login page at that path (the index page for an empty one). */
    public static void login(Activity activity, String path) {
        AccountSdkWebViewActivity.startWithPath(activity, AccountSdk.getClientId(), path);
    }

    /** The account's web page at that route of its index page, e.g. "#!/client/dispatch?...". */
    public static void jump(Activity activity, String route) {
        AccountSdkWebViewActivity.startWithPaths(activity, AccountSdk.getClientId(), "", route);
    }

    /** The web login by a phone and its SMS code. */
    public static void quickSMSLogin(Activity activity) {
        login(activity, "");
    }

    /** Takes the app's view of the user into the SDK's cached profile. */
    public static void refreshUserMessage(UserMessage message) {
        AccountSdkUserExBean user = new AccountSdkUserExBean();
        user.setScreen_name(message.screen_name);
        user.setAvatar(message.avatar);
        user.setPhone(message.phone);
        UserInfoStore.updateUserInfo(user);
    }

    /**
     * Signs in with another platform's token, without a web page: the account server exchanges
     * it for a session.
     */
    public static void platformLogin(final Activity activity, PlatformToken token, final AccountSdkPlatform platform) {
        HttpRequest request = new HttpRequest();
        request.setUrl(AccountSdk.getLoginUrl() + ApiConfig.ACCESS_TOKEN_PATH);
        HashMap<String, String> params = ApiConfig.buildDefaultParams();
        params.put("client_secret", AccountSdk.getHostClientSecret());
        params.put("grant_type", "platform_token");
        params.put("platform", platform.getValue());
        params.put("external_token", String.valueOf(token.accessToken));
        if (!TextUtils.isEmpty(token.refreshToken)) {
            params.put("refresh_token", token.refreshToken);
        }
        if (!TextUtils.isEmpty(token.expiresIn)) {
            params.put("expires_in", token.expiresIn);
        }
        ApiConfig.addSignedParams(request, false, "", params);
        request.addHeader("Access-Token", "");
        ApiConfig.getHttpClient().enqueue(request, new TextCallback() {
            @Override
            public void onError(HttpRequest request, Exception e) {
                AccountSdkLog.debug("platformLogin:onException " + e);
            }

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, String body) {
                AccountSdkLoginResponseBean answer = JsonUtil.fromJson(body, AccountSdkLoginResponseBean.class);
                if (answer != null && answer.getMeta() != null && answer.getMeta().getCode() == 0) {
                    LoginHelper.onLoginSuccess(activity, platform.getValue(), JsonUtil.toJson(answer.getResponse()));
                } else {
                    AccountSdkLog.debug("platformLogin refused: " + body);
                }
            }
        });
    }

    /** Hands another platform's token to the web page that asked for it (its login action). */
    public static void onPlatformAuthorise(Activity activity, CommonWebView webView, PlatformToken token,
                                           AccountSdkPlatform platform, int requestCode) {
        String result = AccountSdkJsFunLoginAuth.buildTokenResult(requestCode, token.accessToken, token.refreshToken,
                token.expiresIn, platform.getValue());
        webView.loadUrl(AccountSdkJsFunLoginAuth.buildLoginCallbackUrl(result, requestCode,
                AccountSdkWebViewActivity.buildUrl("index.html"), activity));
    }
}
