/*
 * Asks the server at CONFIRM_AGE_INFO_PATH whether the current client's account has submitted, and
 * maps the answer to one of the callback's outcomes. It reads the stored access token for
 * AccountSdk.getClientId() and stops with onTokenMissing when there is none. Otherwise it sends a
 * signed request whose reply is handled asynchronously.
 */
package com.renvozo.library.account.util;

import android.text.TextUtils;

import com.renvozo.library.account.open.MTAccount;

import app.callback.TextCallback;
import app.http.HttpRequest;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SubmitStatusChecker {

    /**
     * is_submit is compared as a string. "1" gives onResult(true) and "0" gives onResult(false).
     * Anything else, including a missing field (optString returns ""), gives onUnknown.
     */
    private static final String SUBMIT_TRUE_VALUE = "1";
    private static final String SUBMIT_FALSE_VALUE = "0";

    public static void checkSubmitStatus(final MTAccount.SubmitStatusCallback callback) {
        HttpRequest request = new HttpRequest();
        String token = AccountSdk.getAccessTokenById(AccountSdk.getClientId());
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onTokenMissing();
            }

            return;
        }

        request.setHeader("Access-Token", token);
        request.setUrl(AccountSdk.getLoginUrl() + ApiConfig.CONFIRM_AGE_INFO_PATH);
        // The same token is used both as the header and as the signing key, with base params built
        // for the current client id.
        ApiConfig.addSignedParams(request, false, token, ApiConfig.buildBaseParams(AccountSdk.getClientId()));

        ApiConfig.getHttpClient().execute(request, new TextCallback() {
            @Override
            public void onError(HttpRequest httpRequest, Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onSuccess(int i, Map<String, List<String>> headers, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If the reply has no response object, jsonObject becomes null and the next
                    // line throws; the catch turns that into onError.
                    jsonObject = jsonObject.optJSONObject("response");
                    String isSubmit = jsonObject.optString("is_submit");

                    if (SUBMIT_TRUE_VALUE.equals(isSubmit)) {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    } else if (SUBMIT_FALSE_VALUE.equals(isSubmit)) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    } else {
                        if (callback != null) {
                            callback.onUnknown();
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        });
    }
}
