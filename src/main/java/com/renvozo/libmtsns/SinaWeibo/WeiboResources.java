/*
 * Re-exports five R.string ids under StringRes, so Weibo code names its texts through this one
 * holder instead of through R.
 */
package com.renvozo.libmtsns.SinaWeibo;

import com.renvozo.nortadex.R;

/**
 * This module's string ids, as WeixinResources holds Weixin's.
 */
public final class WeiboResources {

    public static final class StringRes {
        public static final int login_success = R.string.login_success;
        public static final int logout_success = R.string.logout_success;
        public static final int share_fail = R.string.share_fail;
        public static final int share_uninstalled_sina = R.string.share_uninstalled_sina;
        public static final int weibosdk_demo_toast_auth_failed = R.string.weibosdk_demo_toast_auth_failed;
    }
}
