package com.renvozo.library.account.util;

import android.content.Context;

/**
 * The host app's own agreement beside the account's on the login screens, and the colour of the
 * agreement links. This app adds no agreement of its own and keeps the default colour (0).
 */
public class AgreementConfig {

    public static String getCustomAgreementName(Context context) {
        return null;
    }

    public static String getCustomAgreementUrl() {
        return null;
    }

    public static int getAgreementColor() {
        return 0;
    }
}
