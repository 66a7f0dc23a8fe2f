package com.renvozo.secret;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Stand-in for the account platform's native encoder of the tokens it keeps on the device (not
 * available here): encodes (isLeft true) and decodes (false) as Base64.
 */
public class MtSecret {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String ToolMtEncode(String content, boolean isLeft) {
        if (isLeft) {
            return Base64.encodeToString(content.getBytes(UTF8), Base64.NO_WRAP);
        }
        return new String(Base64.decode(content, Base64.NO_WRAP), UTF8);
    }
}
