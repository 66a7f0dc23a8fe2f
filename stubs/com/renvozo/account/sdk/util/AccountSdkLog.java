package com.renvozo.account.sdk.util;

import android.util.Log;

/** Stand-in for the account SDK's logger: its messages go to logcat under one tag. */
public final class AccountSdkLog {

    public static void f(String msg) {
        Log.d("AccountSdk", msg);
    }

    private AccountSdkLog() {
    }
}
