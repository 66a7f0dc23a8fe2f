/*
 * Sends debug, info, warn and error messages to android.util.Log under the single tag libmtsns.
 */
package com.renvozo.libmtsns.framwork.util;

import android.util.Log;

/**
 * The share SDK's log, under one tag.
 */
public class SNSLog {

    private static final String TAG = "libmtsns";

    public static void debug(String msg) {
        // String.valueOf turns a null message into the text "null" instead of handing null to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
