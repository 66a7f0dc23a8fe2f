/*
 * Receives a broadcast whose "data" extra holds a JSON command, and hands that command to the
 * matching scheme processor on a background executor. The broadcast is dropped unless a user-info
 * listener is registered and the intent, its extras and the payload are all present. Off the
 * receiving thread, the payload's "scheme" value picks an AccountSdkCommandData constant, and that
 * constant's processor gets the whole parsed object. Any exception on the way is sent to
 * ErrorReporter.
 */
package com.renvozo.library.account.webauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.ExecutorUtil;
import com.renvozo.library.account.webauth.parse.AccountSdkCommandData;
import com.renvozo.library.account.webauth.parse.SchemeProcessor;

import report.ErrorReporter;

import org.json.JSONObject;

public class AccountSdkTokenBroadcastReceiver extends BroadcastReceiver {
    private final String SCHEME_KEY = "scheme";

    private static final String DATA_KEY = "data";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Acts only while the SDK's own client id has no valid account; once one is valid,
        // incoming login data is ignored.
        if (AccountSdk.isAccountValid(AccountSdk.getClientId())) {
            return;
        }

        if (AccountSdk.getUserInfoListener() == null) {
            return;
        }

        if (intent == null) {
            return;
        }

        Bundle data = intent.getExtras();
        if (data == null) {
            return;
        }

        final String payload = data.getString(DATA_KEY, "");
        if (TextUtils.isEmpty(payload)) {
            return;
        }

        // the payload carries login tokens, so only its arrival is logged
        AccountSdkLog.debug("BroadcastReceiver data received");
        // Parsing and processing run on the executor rather than inside onReceive, which Android
        // calls on the main thread.
        ExecutorUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject protocolOb = new JSONObject(payload);
                    String protocolScheme = protocolOb.optString(SCHEME_KEY);
                    if (TextUtils.isEmpty(protocolScheme)) {
                        return;
                    }
                    // Matching ignores case; an unknown scheme gives null and the command is
                    // dropped.
                    AccountSdkCommandData commandData = AccountSdkCommandData.setScheme(protocolScheme);
                    if (commandData == null) {
                        return;
                    }
                    SchemeProcessor processor = commandData.getSchemeProcessor();
                    if (processor == null) {
                        return;
                    }
                    processor.process(protocolOb);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        });

    }
}
