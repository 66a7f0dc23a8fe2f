/*
 * Formats prices as strings with a ¥ prefix and writes them into TextViews. double values go
 * through formatTrimmed, which drops trailing zero decimals, or formatFixed2, which keeps two
 * decimals rounded half up. BigDecimal values are cut to two places with ROUND_DOWN or truncated
 * to an int. Locale.CHINA fixes '.' as the decimal separator whatever the device locale.
 */
package com.renvozo.apputils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 价格格式化方法
 */

public class PriceFormatter {


    public static void setStrikePrice(TextView textView, double price) {
        // Adds strike-through to the existing paint flags, keeping the others. The
        // strike-through stays on this TextView for later texts.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        setPrice(textView, price);
    }

    public static void setPrice(TextView textView, double price) {
        textView.setText(formatPriceSpaced(price));
    }

    public static void setPriceFixed2(TextView textView, double price) {
        textView.setText(formatPriceFixed2Spaced(price));
    }

    /**
     * Uses the BigDecimal overload, so a null price shows "¥  0.00" and extra decimals are cut,
     * not rounded.
     */
    public static void setPriceDecimal(TextView textView, BigDecimal price) {
        textView.setText(formatPriceFixed2Spaced(price));
    }


    // double 类型通用方法

    public static String formatPriceSpaced(double price) {
        String priceStr = formatTrimmed(price);
        if(TextUtils.isEmpty(priceStr)) {
            return "";
        } else {
            return "¥ " + priceStr;
        }
    }

    public static String formatPrice(double price) {
        String priceStr = formatTrimmed(price);
        if(TextUtils.isEmpty(priceStr)) {
            return "";
        } else {
            return "¥" + priceStr;
        }
    }


    // BigDecimal 类型通用方法

    public static String formatPriceSpaced(BigDecimal price) {
        // A null price yields "¥  0" with two spaces. Otherwise the value passes through double
        // and gets the same trimming as the double overload.
        if (price == null)
            return "¥  0";
        String priceStr = formatTrimmed(price.doubleValue());
        if(TextUtils.isEmpty(priceStr)) {
            return "";
        } else {
            return "¥ " + priceStr;
        }
    }


    public static String formatPriceRounded (double f) {
        // Floors before formatting, so 12.99 gives "¥ 12" and -1.5 gives "¥ -2".
        return String.format(Locale.CHINA, "¥ %.0f", Math.floor(f));
    }


    public static String formatPriceInteger(BigDecimal bg) {
        if (bg == null)
            return "¥0";
        // intValue truncates toward zero: 12.99 gives "¥12" and -12.99 gives "¥-12".
        return String.format(Locale.CHINA, "¥%d", bg.intValue());
    }


    public static String formatPriceFixed2Spaced(double price) {
        String priceStr = formatFixed2(price);
        if(TextUtils.isEmpty(priceStr)) {
            return "";
        } else {
            return "¥ " + priceStr;
        }
    }

    public static String formatPriceFixed2(double price) {
        String priceStr = formatFixed2(price);
        if(TextUtils.isEmpty(priceStr)) {
            return "";
        } else {
            return "¥" + priceStr;
        }
    }

    /**
     * 12.999 gives "¥ 12.99" here, but "¥ 13.00" through the double overload, which rounds half
     * up.
     */
    public static String formatPriceFixed2Spaced(BigDecimal price) {
        String priceStr = formatFixed2OrEmpty(price);
        if(TextUtils.isEmpty(priceStr)) {
            return "¥  0.00";
        } else {
            return "¥ " + priceStr;
        }
    }


    // 通用的几种基础方法


    public static String formatInteger(BigDecimal bg) {
        if (bg == null)
            return "0";
        return String.format(Locale.CHINA, "%d", bg.intValue());
    }

    /**
     * Convert price number to a 0.00 format
     *
     * @param price price double number
     * @return format price string
     */
    public static String formatFixed2(double price) {
        return String.format(Locale.CHINA, "%.2f", price);
    }

    /**
     * 将BigDecimal转换为精度为2位的字符串，BigDecimal为null则返回空字符串""
     *
     * @param price price
     * @return format price string
     */
    public static String formatFixed2OrEmpty(BigDecimal price) {
        if (price == null)
            return "";
        // ROUND_DOWN cuts toward zero: 12.999 gives "12.99" and -1.239 gives "-1.23". Values with
        // fewer places are padded, so 5 gives "5.00".
        return price.setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    public static String formatFixed2OrZero(BigDecimal bg) {
        if (bg == null)
            return "0";
        // A null gives "0", not the two-decimal form that non-null values get.
        return bg.setScale(2, BigDecimal.ROUND_DOWN).toString();
    }


    public static String formatTrimmed(double price) {
        //取2位小数
        long lp = Math.round(price * 100);
        long pfen = lp % 10;
        long jiao = (lp / 10) % 10;
        if (pfen != 0l) {//有分
            return String.format(Locale.CHINA, "%.2f", price);
        } else if (jiao != 0l) {//没有分有角
            return String.format(Locale.CHINA, "%.1f", price);
        } else {//都没有直接显示圆
            return String.format(Locale.CHINA, "%.0f", price);
        }
    }





    public static String copyString(String string) {
        // Returns a new String with the same characters; a null argument throws
        // NullPointerException in the StringBuilder constructor.
        return new StringBuilder(string).toString();
    }




}
