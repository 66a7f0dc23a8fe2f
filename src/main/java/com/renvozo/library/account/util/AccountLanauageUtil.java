package com.renvozo.library.account.util;

import android.content.Context;
import android.content.res.Configuration;

import com.renvozo.library.application.BaseApplication;

import java.util.Locale;

import app.device.DeviceInfo;

/**
 * The language of the account SDK's screens and requests: the app's.
 */
public class AccountLanauageUtil {

    public static Locale getLocale() {
        return BaseApplication.getApplication().getResources().getConfiguration().locale;
    }

    public static boolean isChinese() {
        return DeviceInfo.isChinese(BaseApplication.getApplication());
    }

    /** "zh-Hans" or "zh-Hant" for Chinese, else the language code, e.g. "en". */
    public static String getLanguageCode() {
        Locale locale = getLocale();
        if (!isChinese()) {
            return locale.getLanguage();
        }
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? "zh-Hant" : "zh-Hans";
    }

    /** The context with its resources in that language. */
    public static Context wrapContext(Context base, Locale locale) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
