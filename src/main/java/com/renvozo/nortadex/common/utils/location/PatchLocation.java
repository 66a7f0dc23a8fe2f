package com.renvozo.nortadex.common.utils.location;

import android.text.TextUtils;

import com.renvozo.businessbase.location.GeoLocator;

/**
 * The place the device was last located at, as GeoLocator keeps it ("province city").
 */
public class PatchLocation {

    public static boolean isAvailable() {
        return !TextUtils.isEmpty(getAddress()) && getAddress().trim().contains(" ");
    }

    public static String getAddress() {
        return GeoLocator.getSavedAddress();
    }

    public static String getProvince() {
        return getAddress().split(" ")[0];
    }

    public static String getCity() {
        String[] parts = getAddress().split(" ");
        return parts.length > 1 ? parts[1] : "";
    }
}
