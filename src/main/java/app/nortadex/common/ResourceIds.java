package app.nortadex.common;

import com.renvozo.nortadex.R;

/**
 * The app's resource ids under the names its code reads them by.
 */
public final class ResourceIds {

    public static final class StringRes {
        public static final int ACCOUNT_APP_ID = R.string.account_app_id;
        public static final int APP_SIGN_SALT = R.string.app_sign_salt;
    }
}
