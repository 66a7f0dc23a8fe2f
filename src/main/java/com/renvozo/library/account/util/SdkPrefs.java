package com.renvozo.library.account.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkLoginSuccessBean;
import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;
import com.renvozo.library.application.BaseApplication;

/**
 * What the login screens remember on this device: the account that signed in last (its platform
 * and phone, offered again next time) and the last login's answer.
 */
public class SdkPrefs {

    private static final String TABLE = "ACCOUNT_HISTORY_TABLE";
    private static final String KEY_LAST_USER = "last_user";
    private static final String KEY_LAST_LOGIN = "last_login";

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(TABLE, Context.MODE_PRIVATE);
    }

    public static void saveUserHistory(AccountSdkUserHistoryBean user) {
        prefs().edit().putString(KEY_LAST_USER, JsonUtil.toJson(user)).apply();
    }

    public static void saveLoginSuccessInfo(AccountSdkLoginSuccessBean login) {
        prefs().edit().putString(KEY_LAST_LOGIN, JsonUtil.toJson(login)).apply();
    }

    public static void clearUserHistory() {
        prefs().edit().clear().apply();
    }

    /** The platform the last account signed in with ("qq", "weixin", ...), "" for phone or email. */
    public static String getLastLoginType() {
        AccountSdkUserHistoryBean user = lastUser();
        return user == null || user.getPlatform() == null ? "" : user.getPlatform();
    }

    public static String getLastPhone() {
        AccountSdkUserHistoryBean user = lastUser();
        return user == null || user.getPhone() == null ? "" : user.getPhone();
    }

    private static AccountSdkUserHistoryBean lastUser() {
        String json = prefs().getString(KEY_LAST_USER, null);
        return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, AccountSdkUserHistoryBean.class);
    }
}
