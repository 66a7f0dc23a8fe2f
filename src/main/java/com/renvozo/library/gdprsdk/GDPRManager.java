/*
 * Decides whether the device is in the GDPR region from SIM and locale data. simChecker reads the
 * SIM operator's mobile country code and reports one of three states. localeChecker matches the
 * default locale's country against gdprCountryCodes. gdprChecker uses a known SIM result and falls
 * back to the locale, and isInGdpr runs it unless setOverrideChecker supplied another checker.
 */
package com.renvozo.library.gdprsdk;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import report.ErrorReporter;

/**
 * 负责通过手机locale，sim卡判定是否在GDPR的范围内
 */
public class GDPRManager {

    /**
     * UNAVAILABLE means the SIM gave no usable country code, which gdprChecker treats as a cue to
     * try the locale.
     */
    public enum GDPR_STATE {
        UNAVAILABLE,
        NOT_IN_GDPR,
        IN_GDPR
    }

    public interface GdprCheck {
        public boolean check(Context context);
    }

    public interface SimCardGdprCheck extends GdprCheck {
        public GDPR_STATE getState(Context context);
    }

    public static final GdprCheck localeChecker = new GdprCheck() {

        @Override
        public boolean check(Context context) {
            // On API 24 and later the first entry of the locale list is used; the country is
            // matched case-sensitively against upper-case codes, so an empty country gives false.
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            final String country = locale.getCountry();
            return gdprCountryCodes.contains(country);
        }
    };

    public static final SimCardGdprCheck simChecker = new SimCardGdprCheck() {

        @Override
        public GDPR_STATE getState(Context context) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            GDPR_STATE state = GDPR_STATE.UNAVAILABLE;
            // Only a SIM in the ready state is read; the first three digits of the operator string
            // are the mobile country code, so "26201" gives 262, which is listed in
            // gdprMobileCountryCodes and yields IN_GDPR.
            if (tm != null && TelephonyManager.SIM_STATE_READY == tm.getSimState()) {
                String s = tm.getSimOperator();
                int mcc = 0;
                if (s != null && s.length() >= 3) {
                    try {
                        mcc = Integer.parseInt(s.substring(0, 3));
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                    // A parse failure leaves mcc at 0 and so ends as UNAVAILABLE, as does an
                    // operator string under three characters, which never reaches this test.
                    if (mcc < 1) {
                        state = GDPR_STATE.UNAVAILABLE;
                    } else {
                        if (gdprMobileCountryCodes.contains(mcc)) {
                            state = GDPR_STATE.IN_GDPR;
                        } else {
                            state = GDPR_STATE.NOT_IN_GDPR;
                        }
                    }
                }
            } else {
                state = GDPR_STATE.UNAVAILABLE;
            }
            return state;
        }

        @Override
        public boolean check(Context context) {
            GDPR_STATE state = getState(context);
            // Only IN_GDPR gives true, so a missing SIM reads as outside GDPR here, with no
            // fallback to locale.
            if (state != GDPR_STATE.UNAVAILABLE &&
                    state != GDPR_STATE.NOT_IN_GDPR) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * 默认的检测条件，
     * 首先sim卡进行检测，如果sim卡返回的是{@link GDPRManager.GDPR_STATE#NOT_IN_GDPR} 或者 {@link GDPRManager.GDPR_STATE#IN_GDPR}
     * 直接作为结果，如果sim卡判定为{@link GDPRManager.GDPR_STATE#UNAVAILABLE}，则使用locale判定
     */
    public static final GdprCheck gdprChecker = new GdprCheck() {

        @Override
        public boolean check(Context context) {
            GDPRManager.GDPR_STATE state = simChecker.getState(context);
            if (state != GDPR_STATE.UNAVAILABLE) {
                return state == GDPR_STATE.IN_GDPR;
            } else {
                return localeChecker.check(context);
            }
        }
    };

    /**
     * isInGdpr uses this alias, which is the same object as gdprChecker.
     */
    public static final GdprCheck defaultChecker = gdprChecker;
    /**
     * 支持GDPR的国家表
     */
    public static List<String> gdprCountryCodes = Arrays.asList("AT", "IT", "BE", "BG", "LV", "LT",
            "HR", "LU", "CY", "MT", "CZ", "CS", "NL", "DK", "PL", "EE", "PT", "FI",
            "SF", "RO", "SK", "FR", "DE", "SI", "GR", "ES", "HU", "SE", "IE", "GB", "GF"
    );

    /*支持GDPR的区域表*/
    public static List<Integer> gdprMobileCountryCodes = Arrays.asList(232, 222, 206,
            284, 247, 246, 219, 270, 280, 278,
            230, 204, 238, 260, 248, 268, 244, 226,
            231, 208, 340, 647, 547, 546, 308, 262,
            293, 202, 214, 216, 240, 272, 234, 235,
            365, 995, 348, 346, 750, 266, 354);

    private static GdprCheck overrideChecker;

    /**
     * The override is static and applies to every later isInGdpr call; passing null restores the
     * SIM-then-locale check.
     */
    public static void setOverrideChecker(GdprCheck checker) {
        overrideChecker = checker;
    }

    /**
     * 是否在GDPR范围
     */
    public static boolean isInGdpr(Context context) {
        if (overrideChecker == null) {
            return defaultChecker.check(context);
        } else {
            return overrideChecker.check(context);
        }
    }
}
