/*
 * Checks strings against fixed patterns and maps province names to the four municipalities by
 * prefix. The regex checks all go through matchesPattern, which requires the whole string to
 * match.
 */
package com.renvozo.apputils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringValidator {

    // 是否为手机号
    public static boolean isPhoneNumber(String string) {
        // Requires exactly 11 digits, a leading 1 and a second digit from 3 to 9: "13812345678"
        // matches, "12812345678" does not.
        final String reg = "1[3-9][0-9]{9}";
        return matchesPattern(string, reg);
    }

    // 是否英文数字
    public static boolean isAlphanumeric(String string) {
        // {0,} admits the empty string, so "" counts as alphanumeric; isChineseOnly behaves the
        // same way.
        final String reg = "^[0-9a-zA-Z]{0,}$";
        return matchesPattern(string, reg);
    }

    // 匹配正则表达式
    public static boolean matchesPattern(String string, String reg) {
        // Compiles the pattern on every call. matches() needs the full string, so a partial hit
        // returns false, and a null string throws NullPointerException.
        Pattern pattern = Pattern.compile(reg);
        return pattern.matcher(string).matches();
    }

    // 是否全为汉字
    public static boolean isChineseOnly(String string) {
        final String reg = "^[\u4e00-\u9fa5]{0,}$";
        return matchesPattern(string, reg);
    }

    public static boolean isMunicipality(String provinceName) {

        // Null or empty names give false. Any name that starts with one of the four prefixes
        // counts, with or without a suffix.
        return !TextUtils.isEmpty(provinceName) &&
                (provinceName.startsWith("北京")
                        || provinceName.startsWith("上海")
                        || provinceName.startsWith("天津")
                        || provinceName.startsWith("重庆"));

    }


    /**
     * Returns the name with the 市 suffix for the same prefixes that isMunicipality accepts, and
     * null for anything else, including null input.
     */
    public static String getMunicipalityName(String provinceName) {
        if (!TextUtils.isEmpty(provinceName))
            if (provinceName.startsWith("北京")) {
                return "北京市";
            } else if (provinceName.startsWith("上海")) {
                return "上海市";
            } else if (provinceName.startsWith("天津")) {
                return "天津市";
            } else if (provinceName.startsWith("重庆")) {
                return "重庆市";
            }
        return null;
    }

    // 是否为单个字母或汉字
    public static boolean isSingleLetterOrChinese(String string) {
        // 英文字母
        final String reg = "^[a-zA-Z\u4e00-\u9fa5]$";
        // The string must be exactly one character long, so "ab" and "" both fail.
        return matchesPattern(string, reg);
    }

    // 是否包含汉字
    public static boolean containsChinese (String str) {
        boolean hasChinese = false;

        int length = str.length();

        // Steps by code point so that a surrogate pair counts once, and stops at the first
        // character in one of the three blocks. Characters in other CJK extension blocks are not
        // detected. A null str throws, and an empty one gives false.
        for (int offset = 0; offset < length; ) {
            final int codePoint = str.codePointAt(offset);
            offset += Character.charCount(codePoint);
            Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
            if(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(block) ||
               Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(block) ||
               Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(block)) {
                hasChinese = true;
                break;
            }

        }

        return hasChinese;
    }

}
