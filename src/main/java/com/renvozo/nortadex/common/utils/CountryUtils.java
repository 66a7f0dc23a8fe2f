package com.renvozo.nortadex.common.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.renvozo.nortadex.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A brand's country (ISO code as the server sends it, e.g. "JP") as a name and a flag.
 * Unknown or missing codes read as "other".
 */
public class CountryUtils {

    private static final Map<String, Integer> NAMES = new HashMap<>();

    static {
        NAMES.put("CN", R.string.common_country_cn);
        NAMES.put("JP", R.string.common_country_jp);
        NAMES.put("KR", R.string.common_country_kr);
        NAMES.put("US", R.string.common_country_us);
        NAMES.put("FR", R.string.common_country_fr);
        NAMES.put("GB", R.string.common_country_gb);
        NAMES.put("UK", R.string.common_country_gb);
        NAMES.put("DE", R.string.common_country_de);
        NAMES.put("IT", R.string.common_country_it);
        NAMES.put("AU", R.string.common_country_au);
    }

    @StringRes
    public static int getCountryNameRes(String countryCode) {
        Integer res = countryCode == null ? null : NAMES.get(countryCode.trim().toUpperCase(Locale.US));
        return res == null ? R.string.common_country_other : res;
    }

    public static String getCountryName(Context context, String countryCode) {
        return context.getString(getCountryNameRes(countryCode));
    }

    /** The flag shown beside the name (one plain placeholder flag for every country). */
    @DrawableRes
    public static int getCountryIconRes(String countryCode) {
        return R.drawable.common_country_flag_ic;
    }
}
