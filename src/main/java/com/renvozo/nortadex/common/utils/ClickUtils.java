package com.renvozo.nortadex.common.utils;

import android.os.SystemClock;

/**
 * Tells a quick repeated tap from a fresh one. Each check records its own time, so of two taps
 * within the interval the second one is the fast one.
 */
public class ClickUtils {
    /** 默认的连续点击间隔 */
    private static final long DEFAULT_INTERVAL = 500L;

    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick(long interval) {
        return isFastClick(interval);
    }
}
