/*
 * Fills an AccountSdkExtra with the settings for the bundled account web UI package and returns
 * the same instance.
 */
package com.renvozo.library.account.activity;

public class AccountSdkExtraDefaults {

    /**
     * 将AccountSdkExtra添加一些默认值
     *
     * @param extra 目标extra
     * @return 传入的extra
     */
    public static AccountSdkExtra applyDefaults(AccountSdkExtra extra) {
        // A null extra is returned unchanged; otherwise local, webUiName, showTitle and packageUrl
        // are overwritten, so a caller who wants no title must change it after this call.
        if (extra == null) {
            return extra;
        }
        extra.local = true;
        extra.webUiName = "MTAccountWebUI";
        extra.showTitle = true;
        extra.packageUrl = "webH5/MTAccountWebUI/v2.9.0.zip";
        return extra;
    }
}
