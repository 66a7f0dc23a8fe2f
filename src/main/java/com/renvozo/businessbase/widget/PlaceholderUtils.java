package com.renvozo.businessbase.widget;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * The plain colour shown while an image loads: one of a few soft greys, the same for the same
 * address, so neighbouring pictures are told apart.
 */
public class PlaceholderUtils {

    private static final int[] COLORS = {0xFFEDEDED, 0xFFE3E3E3, 0xFFF2F2F2, 0xFFE8E8E8};

    public static Drawable getPlaceholder(String url) {
        int index = url == null ? 0 : (url.hashCode() & 0x7fffffff) % COLORS.length;
        return new ColorDrawable(COLORS[index]);
    }
}
