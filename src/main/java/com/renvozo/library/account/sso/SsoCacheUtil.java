package com.renvozo.library.account.sso;

import android.content.Context;

import com.renvozo.library.account.util.JsonUtil;
import com.renvozo.library.application.BaseApplication;

/**
 * The single sign-on cache: the session this app offers to the platform's other apps, kept in
 * the app's own storage (there are no other apps of the platform here).
 */
public class SsoCacheUtil {

    private static final String TABLE = "ACCOUNT_SSO_TABLE";
    private static final String KEY = "sso_session";

    public static void saveBean(SoltaNoBean bean) {
        BaseApplication.getApplication().getSharedPreferences(TABLE, Context.MODE_PRIVATE).edit()
                .putString(KEY, JsonUtil.toJson(bean)).apply();
    }

    public static void clearCache() {
        BaseApplication.getApplication().getSharedPreferences(TABLE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
