package com.renvozo.debug;

import android.util.Log;

/** Log lines of the video engine under one tag. */
public final class Logger {
    private static final String TAG = "MTMV";

    private Logger() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
