/*
 * Passes non-empty content and the isLeft flag to MtSecret.ToolMtEncode. Null or empty content, or
 * an exception from the encoder, yields null, and the exception is logged.
 */
package com.renvozo.library.account.util;

import android.text.TextUtils;

import com.renvozo.secret.MtSecret;

public class SecretEncoder {

    public static String encrypt(String content, boolean isLeft) {
        if (!TextUtils.isEmpty(content)) {
            try {
                String key = MtSecret.ToolMtEncode(content, isLeft);
                return key;
            } catch (Exception e) {
                AccountSdkLog.error(e.toString());
                return null;
            }
        } else {
            return null;
        }
    }
}
