package com.renvozo.nortadex.common.utils;

import android.widget.TextView;

import com.renvozo.apputils.PriceFormatter;

/**
 * Prices as the screens show them, formatted by PriceFormatter: formatPrice with the yuan sign,
 * format the bare amount; trailing zero decimals are dropped (12.30 shows as 12.3).
 */
public class PriceUtils {

    public static String formatPrice(double price) {
        return PriceFormatter.formatPrice(price);
    }

    public static String format(double price) {
        return PriceFormatter.formatTrimmed(price);
    }

    public static void setPrice(TextView textView, double price) {
        PriceFormatter.setPrice(textView, price);
    }

    public static void setPriceText(TextView textView, double price) {
        textView.setText(formatPrice(price));
    }

    public static void showPrice(TextView textView, double price) {
        setPrice(textView, price);
    }

    /** The market price, struck through. */
    public static void setMarketPrice(TextView textView, double price) {
        PriceFormatter.setStrikePrice(textView, price);
    }
}
