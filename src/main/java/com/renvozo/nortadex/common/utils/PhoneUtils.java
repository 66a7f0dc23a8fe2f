package com.renvozo.nortadex.common.utils;

/**
 * Checks of what a user types as a name or a phone number.
 */
public class PhoneUtils {

    /** Only Chinese characters (and the "·" of transliterated names), at least one. */
    public static boolean isAllChinese(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5·]+");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
