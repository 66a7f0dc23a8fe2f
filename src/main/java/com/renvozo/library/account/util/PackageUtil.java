package com.renvozo.library.account.util;

import com.renvozo.library.application.BaseApplication;

import app.device.DeviceInfo;

/**
 * Whether another app (a sign-in platform's) is installed on the device.
 */
public class PackageUtil {

    public static boolean isAppInstalled(String packageName) {
        return DeviceInfo.isAppInstalled(BaseApplication.getApplication(), packageName);
    }
}
