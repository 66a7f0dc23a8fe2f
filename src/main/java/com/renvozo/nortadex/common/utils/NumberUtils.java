package com.renvozo.nortadex.common.utils;

import java.math.BigDecimal;

/**
 * Rounding and lenient parsing of numbers kept as text.
 */
public class NumberUtils {

    /**
     * value rounded half up to scale decimals.
     */
    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The whole part of a number written with or without decimals ("4800.0" gives 4800); 0 when
     * the text is no number.
     */
    public static long parseLong(String text) {
        try {
            return (long) Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
