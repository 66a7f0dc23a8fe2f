package com.renvozo.library.account.util;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.nortadex.R;

/**
 * The names of the agreements a user accepts on the login screen, for the prompt to accept them.
 */
public class AgreementNameUtil {

    /** The host app's own agreement (when it has one) and the account's user agreement. */
    public static String getAgreementNames(Context context) {
        String custom = AgreementConfig.getCustomAgreementName(context);
        String agreement = context.getString(R.string.accountsdk_login_agreement);
        return TextUtils.isEmpty(custom) ? agreement : custom + "、" + agreement;
    }
}
