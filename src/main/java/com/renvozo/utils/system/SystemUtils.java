package com.renvozo.utils.system;

import android.os.Build;

/** Platform facts the video engine checks before choosing a mode. */
public final class SystemUtils {
    public static final boolean isApi18OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

    private SystemUtils() {
    }
}
