/*
 * Maps a command's scheme string to the processor class that handles it, creating one processor
 * per scheme on first use and caching it.
 */
package com.renvozo.library.account.webauth.parse;

import android.support.annotation.Nullable;

import report.ErrorReporter;

public enum AccountSdkCommandData {
    WEB_LOGIN_CONNECT("accountLoginConnect", LoginConnectProcessor.class),
    WEB_OPEN_LOGIN("accountWebOpenAppLogin", CallbackProcessor.class);

    private String mScheme;
    private SchemeProcessor mSchemeProcessor;
    private Class<? extends SchemeProcessor> mSchemeProcessorCls;

    AccountSdkCommandData(String scheme, Class<? extends SchemeProcessor> processorCls) {
        mScheme = scheme;
        mSchemeProcessorCls = processorCls;
    }

    /**
     * Despite its name, this only looks up. It returns the constant whose scheme equals the
     * argument ignoring case, so "ACCOUNTLOGINCONNECT" matches WEB_LOGIN_CONNECT, or null when
     * none matches. A null argument throws.
     */
    public static AccountSdkCommandData setScheme(String scheme) {
        for (AccountSdkCommandData each : AccountSdkCommandData.values()) {
            if (each.mScheme.toLowerCase().equals(scheme.toLowerCase())) {
                return each;
            }
        }
        return null;
    }

    /**
     * The processor is made by reflection and kept on the enum constant, so all commands share one
     * instance. If creation fails, null is returned and the next call tries again.
     */
    @Nullable
    public SchemeProcessor getSchemeProcessor() {
        if (mSchemeProcessor != null) {
            return mSchemeProcessor;
        }
        if (mSchemeProcessorCls != null) {
            try {
                mSchemeProcessor = mSchemeProcessorCls.newInstance();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return mSchemeProcessor;
    }

}
