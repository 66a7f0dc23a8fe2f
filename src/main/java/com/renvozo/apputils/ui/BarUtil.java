package com.renvozo.apputils.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

/**
 * The status bar's colour of an activity's window, as the skin-care pages fade it with their
 * scroll position.
 */
public final class BarUtil {

    private BarUtil() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, Color.alpha(color));
    }

    /** The colour with the given alpha (0 see-through, 255 opaque). */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
