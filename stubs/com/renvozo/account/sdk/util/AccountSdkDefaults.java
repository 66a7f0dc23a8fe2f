package com.renvozo.account.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

/**
 * Stand-in for the account SDK's session defaults (the SDK itself is not available here): the
 * access token that the stand-in sign-in page stores, kept in the app's preferences, and the
 * client id the pages are opened with.
 */
public final class AccountSdkDefaults {

    private static final String PREFS = "account_sdk_stand_in";
    private static final String KEY_TOKEN = "access_token";
    private static final String CLIENT_ID = "nortadex";

    private static SharedPreferences prefs() {
        return BaseApplication.getBaseApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAccessToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    /** Stored by the stand-in sign-in page once the account is entered. */
    public static void setAccessToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public static boolean isTokenValid(String token) {
        return !TextUtils.isEmpty(token);
    }

    public static void clearLoginInfo() {
        prefs().edit().remove(KEY_TOKEN).apply();
    }

    public static String getClientId() {
        return CLIENT_ID;
    }

    public static String getDefaultClientId() {
        return CLIENT_ID;
    }

    private AccountSdkDefaults() {
    }
}
