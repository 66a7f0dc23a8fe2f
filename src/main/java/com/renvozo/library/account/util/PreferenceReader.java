package com.renvozo.library.account.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.library.application.BaseApplication;

import app.device.DeviceInfo;

/**
 * The device and app facts that the account requests carry (version, model, network, operator,
 * ...). Facts that need a permission the app doesn't ask for (IMEI, ICCID, MAC) stay empty.
 */
public class PreferenceReader {

    /** The SIM operator's name, as getOperator read it last ("" before that). */
    public static String operatorName = "";

    public static String getVersion() {
        return DeviceInfo.getAppInfo(BaseApplication.getApplication()).versionName;
    }

    public static String getGid() {
        return "";
    }

    /** Whether the user is in the EU, where device facts are sent only with consent; not here. */
    public static boolean isEu() {
        return false;
    }

    /** Operator (one-tap) login is offered only while quick login is enabled. */
    public static boolean isQuickLoginBlocked() {
        return !AccountSdk.isAutoRedirectEnabled();
    }

    public static String getIccid(Context context, String defValue) {
        return defValue;
    }

    public static String getImei(Context context, String defValue) {
        return defValue;
    }

    public static String getMac(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getOs() {
        return Build.VERSION.RELEASE;
    }

    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkTypeName(context);
    }

    public static String getOperator(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephony == null ? null : telephony.getSimOperatorName();
        operatorName = name == null ? "" : name;
        return operatorName;
    }
}
