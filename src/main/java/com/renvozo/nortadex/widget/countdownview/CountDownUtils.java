/*
 * Static helpers for the countdown widget that convert dp and sp into pixels using the display
 * metrics and pad small numbers with a leading zero.
 */
package com.renvozo.nortadex.widget.countdownview;

import android.content.Context;

final class CountDownUtils {

    /**
     * convert dp to pixels
     */
    public static int dp2px(Context context, float dp) {
        if (dp <= 0) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds: 10dp at density 2.75 gives 27.5 + 0.5,
        // which truncates to 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * convert sp to pixels
     */
    public static float sp2px(Context context, float sp) {
        if (sp <= 0) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * 单位补零
     *
     * @param number
     * @return
     */
    public static String padZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * Three cases: 123 gives "12" by dropping the last digit, 7 gives "07", and 45 stays "45".
     */
    public static String formatDigits(int number) {
        if (number > 99) {
            return String.valueOf(number/10);
        } else if (number <= 9) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }
}
