/*
 * Maps each JavaScript bridge command name to the AccountSdkJsFunction subclass that handles it,
 * and keeps one handler instance per constant. A caller finds a constant by command name with
 * setHost, then asks getSchemeProcessor for its handler. The handler is built by reflection on
 * first use and reused after that. Because enum constants live as long as the process, these
 * cached handlers are shared by every page that sends the same command. clearCallBack releases the
 * handler of each constant that has one.
 */
package com.renvozo.library.account.protocol;

import android.support.annotation.Nullable;

import report.ErrorReporter;

/**
 * 账户 js 交互协议
 */
public enum AccountSdkCommandProtocol {
    LOGIN_AUTHORIZATION("accountLoginAuth", AccountSdkJsFunLoginAuth.class),
    LOGIN_CONNECTED("accountLoginConnect", AccountSdkJsFunLoginConnected.class),
    WEBVIEW_TITLE("accountSetWebViewTitle", AccountSdkJsFunWebViewTitle.class),
    ACCOUNT_SWITCH("accountSetTitleBarRightButton", AccountSdkJsFunAccountSwitch.class),
    ACCOUNT_UPDATE("accountUpdateAccountList", AccountSdkJsFunAccountUpdate.class),
    LOGIN_CLOSE_WEBVIEW("accountCloseWebView", AccountSdkJsCloseWebView.class),
    LOGOUT("accountLogout", AccountSdkJsLogout.class),
    REFRESH_TOKEN("accountRefreshAccessToken", AccountSdkJsFunRefreshToken.class),
    SELECT_COUNTRY_CODE("accountSelectCountryCallingCodes", AccountSdkJsFunSelectCountryCodes.class),
    SELECT_REGION("accountSelectRegion", AccountSdkJsFunSelectRegion.class),
    SELECT_DATE("accountSelectDate", AccountSdkJsFunSelectDate.class),
    RELOGIN("accountRelogin", AccountSdkJsFunRelogin.class),
    THIRD_AUTH_FAILED("accountThirdPartyAccountAuthFailed", AccountSdkJsThirdAuthFaild.class),
    SHOW_WEBVIEW("accountNeedShowWebView", AccountSdkJsShowWebview.class),
    JS_BACK("accountBacking", AccountSdkJsBackContinue.class),
    SAFETY_VERIFIED("accountSafetyVerified", AccountSdkJsSafetyVerified.class),
    SAFETY_VERIFIED_SUBMITED("accountSafetyVerifiySubmited", AccountSdkJsSafetyVerifiySubmited.class),
    SAFETY_VERIFIED_IGNORED("accountSafetyVerifyUserIgnored", AccountSdkJsSafetyVerifyIgnored.class),
    ACCOUNT_NOTICE("accountNotice", AccountSdkJsFunAccountNotice.class),
    ACCOUNT_UNBIND_PLATFORM("accountThirdPartyAccountUnbind", AccountSdkThirdPartyAccountUnbind.class),
    ACCOUNT_READY_SHOW_WEBVIEW("accountReadyShowWebView", AccountSdkJsReadyShowWebView.class),
    ACCOUNT_OPEN_ZM_CERT("accountOpenZmxy", AccountSdkJsOpenZMCert.class),
    ACCOUNT_OPEN_WZ_CERT("accountOpenWeBankAuth", AccountSdkJsOpenWZCert.class);

    /**
     * Command name as it appears in incoming URIs; setHost compares it without regard to case.
     */
    private String mHost;
    private Class<? extends AccountSdkJsFunction> mSchemeProcessorCls;
    /**
     * Cached handler, null until getSchemeProcessor first creates one; unbindCallBack releases it
     * but leaves this field set, so later lookups return the same instance.
     */
    private AccountSdkJsFunction mSchemeProcessor;

    AccountSdkCommandProtocol(String host, Class<? extends AccountSdkJsFunction> cls) {
        mHost = host;
        mSchemeProcessorCls = cls;
    }

    /**
     * Scans every constant and returns the first whose command name matches ignoring case, e.g.
     * "ACCOUNTLOGOUT" gives LOGOUT; returns null when nothing matches, and a null host throws
     * NullPointerException at toLowerCase.
     */
    public static AccountSdkCommandProtocol setHost(String host) {
        for (AccountSdkCommandProtocol protocol : AccountSdkCommandProtocol.values()) {
            if (protocol.mHost.toLowerCase().equals(host.toLowerCase())) {
                return protocol;
            }
        }
        return null;
    }

    public static void clearCallBack() {
        for (AccountSdkCommandProtocol protocol : AccountSdkCommandProtocol.values()) {
            protocol.unbindCallBack();
        }
    }

    public @Nullable
    AccountSdkJsFunction getSchemeProcessor() {
        // Reuse keeps one handler per command for the life of the process.
        if (mSchemeProcessor != null) {
            return mSchemeProcessor;
        }
        if (mSchemeProcessorCls != null) {
            try {
                // newInstance needs a public no-argument constructor; if it fails the error is
                // reported, null is returned, and the next call tries again.
                mSchemeProcessor = mSchemeProcessorCls.newInstance();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return mSchemeProcessor;
    }

    /**
     * Only constants whose handler was already created have anything to release.
     */
    public void unbindCallBack() {
        if (mSchemeProcessor != null) {
            mSchemeProcessor.release();
        }
    }

}
