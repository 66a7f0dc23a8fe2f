package com.renvozo.library.account.util;

import android.text.TextUtils;

import com.renvozo.appbase.AppConfig;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.nortadex.R;

import app.nortadex.common.ResourceIds;

/**
 * The account SDK's settings and session lookups, as MTAccount configures them: the app's client
 * id (the account platform's app id) and secret, the account server (the app's own host setting
 * when one is set, the release server otherwise), the listeners the app hands in, and the tokens
 * of a client.
 */
public class AccountSdk {

    private static final String SDK_VERSION = "2.9.0";

    private static String channelId;
    private static boolean quickLoginEnabled;
    private static boolean safetyVerifyEnabled;
    private static boolean passwordLoginEnabled;
    private static MTAccount.LoginListener loginListener;

    /**
     * What a host app may switch in the SDK's pages; this app hands in none, so the SDK's defaults
     * (AccountSdkFlags) apply.
     */
    public interface SdkHandler {
        boolean isLoginEnabled();

        boolean isRegisterEnabled();

        boolean isPrivacyRequired();

        int getLoginType();

        int getEnvironmentType();

        int getThemeType();

        int getLanguageType();

        boolean isGuestModeAllowed();

        boolean isAutoLoginEnabled();

        int getPageStyle();

        int getLoginTimeout();

        int getRetryCount();

        int getCacheMode();

        int getSmsCodeLength();

        int getPasswordMinLength();

        int getAgreementVersion();

        int getCountryCode();

        int getLogoResId();

        int getBannerType();

        int getPhoneRegionType();

        int getSocialType();

        int getQrLoginType();

        int getAuthType();

        int getVerifyType();

        boolean isDebugMode();

        int getLogLevel();
    }

    /** The outcome of a grant of this account's token to another client. */
    public interface ResultCallback {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    public static SdkHandler getSdkHandler() {
        return null;
    }

    /** The app's client id on the account platform. */
    public static String getClientId() {
        return BaseApplication.getApplication().getString(ResourceIds.StringRes.ACCOUNT_APP_ID);
    }

    /** The client that signs in here: the app itself. */
    public static String getHostClientId() {
        return getClientId();
    }

    public static String getHostClientSecret() {
        return BaseApplication.getApplication().getString(R.string.accountsdk_client_secret);
    }

    /** The account server: the app's host setting when one is set, else the release server. */
    public static String getLoginUrl() {
        String host = AppConfig.getHostOverride();
        if (TextUtils.isEmpty(host)) {
            return ApiConfig.API_HOST;
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** 0 for the release environment, the only one this app uses (1 pre-release, 2 beta). */
    public static int getLoginType() {
        return 0;
    }

    public static boolean isSsoEnabled() {
        return false;
    }

    public static boolean isDeviceFlag() {
        return false;
    }

    /** Whether quick (operator) login may be offered: MTAccount.setEnableQuickLogin. */
    public static boolean isAutoRedirectEnabled() {
        return quickLoginEnabled;
    }

    public static boolean isDebug() {
        return AccountSdkLog.print;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** The channel the app was started for, as MTAccount.init got it. */
    public static String getHostName() {
        return channelId;
    }

    public static MTAccount.LoginListener getLoginListener() {
        return loginListener;
    }

    public static void setLoginListener(MTAccount.LoginListener listener) {
        loginListener = listener;
    }

    public static void setChannelId(String channel) {
        channelId = channel;
    }

    public static void setQuickLoginEnabled(boolean enabled) {
        quickLoginEnabled = enabled;
    }

    public static MTAccount.UserInfoListener getUserInfoListener() {
        return null;
    }

    public static MTAccount.AuthListener getAuthListener() {
        return null;
    }

    public static String getAccessTokenById(String clientId) {
        return AccountTokenStore.loadClientBean(clientId).getAccess_token();
    }

    /** A client's session is valid while it has an access token that has not expired. */
    public static boolean isAccountValid(String clientId) {
        long expiresAt = AccountTokenStore.loadClientBean(clientId).getExpires_at();
        return AccountTokenStore.isTokenPresent(clientId) && expiresAt > System.currentTimeMillis() / 1000;
    }

    public static boolean isSafetyVerifyEnabled() {
        return safetyVerifyEnabled;
    }

    public static void setSafetyVerifyEnabled(boolean enabled) {
        safetyVerifyEnabled = enabled;
    }

    public static boolean isPasswordLoginEnabled() {
        return passwordLoginEnabled;
    }

    public static void setPasswordLoginEnabled(boolean enabled) {
        passwordLoginEnabled = enabled;
    }

    /** Forgets the accounts that signed in on this device (the login screen's history). */
    public static void releaseSdk() {
        SdkPrefs.clearUserHistory();
    }
}
