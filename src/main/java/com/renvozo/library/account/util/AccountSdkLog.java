package com.renvozo.library.account.util;

import android.util.Log;

/**
 * The account SDK's log: its messages go to logcat under one tag while MTAccount.setLogPrint has
 * turned printing on; errors always go.
 */
public class AccountSdkLog {

    private static final String TAG = "AccountSdk";

    static boolean print;

    public static void setPrint(boolean on) {
        print = on;
    }

    public static void debug(String msg) {
        if (print) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void warning(String msg) {
        if (print) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
