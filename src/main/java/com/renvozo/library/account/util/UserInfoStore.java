/*
 * Keeps a single user profile as JSON under one key of the ACCOUNT_TABLE shared preferences.
 * getUserInfo reads and parses that entry. updateUserInfo reads the current profile through
 * getUserInfo, overwrites only the fields that are non-empty in its argument, and writes the
 * merged profile back.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkUserExBean;
import com.renvozo.library.application.BaseApplication;

public class UserInfoStore {
    private static final String TABLE_NAME = "ACCOUNT_TABLE";

    private static final String KEY_USER = "PREFERENCES_KEY_USER";

    public static AccountSdkUserExBean getUserInfo() {
        SharedPreferences sharedPreferences =
                BaseApplication.getApplication().getSharedPreferences(
                        TABLE_NAME, Context.MODE_PRIVATE);
        // A missing entry yields an empty string, so what is returned then depends on how
        // JsonUtil.fromJson treats empty input. updateUserInfo treats a null return as no stored
        // profile.
        String data = sharedPreferences.getString(KEY_USER, "");
        AccountSdkLog.debug("original user data: " + data);
        return JsonUtil.fromJson(data, AccountSdkUserExBean.class);
    }

    /**
     * Merges rather than replaces: an empty or null field in userInfo leaves the stored value
     * untouched, so no field can be cleared through this method. Example: stored city "A" plus
     * userInfo with city "" and gender "m" keeps city "A" and sets gender "m". userInfo itself
     * must be non-null.
     */
    public static void updateUserInfo(AccountSdkUserExBean userInfo) {
        SharedPreferences sharedPreferences =
                BaseApplication.getApplication().getSharedPreferences(TABLE_NAME,
                        Context.MODE_PRIVATE);
        AccountSdkUserExBean originData = getUserInfo();
        if (originData == null) {
            originData = new AccountSdkUserExBean();
        }

        if (!TextUtils.isEmpty(userInfo.getScreen_name())) {
            originData.setScreen_name(userInfo.getScreen_name());
        }
        if (!TextUtils.isEmpty(userInfo.getCountry())) {
            originData.setCountry(userInfo.getCountry());
        }
        if (!TextUtils.isEmpty(userInfo.getCountry_name())) {
            originData.setCountry_name(userInfo.getCountry_name());
        }
        if (!TextUtils.isEmpty(userInfo.getProvince())) {
            originData.setProvince(userInfo.getProvince());
        }
        if (!TextUtils.isEmpty(userInfo.getProvince_name())) {
            originData.setProvince_name(userInfo.getProvince_name());
        }
        if (!TextUtils.isEmpty(userInfo.getCity())) {
            originData.setCity(userInfo.getCity());
        }
        if (!TextUtils.isEmpty(userInfo.getCity_name())) {
            originData.setCity_name(userInfo.getCity_name());
        }
        if (!TextUtils.isEmpty(userInfo.getLocation())) {
            originData.setLocation(userInfo.getLocation());
        }
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            originData.setAvatar(userInfo.getAvatar());
        }
        // 生日信息
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            originData.setBirthday(userInfo.getBirthday());
        }
        if (!TextUtils.isEmpty(userInfo.getGender())) {
            originData.setGender(userInfo.getGender());
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        AccountSdkLog.debug("updateUserInfo data 0: " + JsonUtil.toJson(originData));
        editor.putString(KEY_USER, JsonUtil.toJson(originData));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getUserInfo already sees the merged profile.
        editor.apply();
    }
}
