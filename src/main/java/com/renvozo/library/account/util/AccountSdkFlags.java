/*
 * Read-only facade over the handler returned by AccountSdk.getSdkHandler(). Every static getter
 * asks for that handler and, when none is set, returns a fixed fallback instead of calling
 * through. The fallbacks differ from getter to getter, so callers get a defined value before a
 * handler exists. The class keeps no state of its own and needs no call order, but its results can
 * change once a handler is installed.
 */
package com.renvozo.library.account.util;

/**
 * Each method looks up the handler twice, once for the null check and once for the call, rather
 * than holding it in a local. All int getters fall back to 0, and the boolean getters split
 * between false and true as noted below.
 */
public class AccountSdkFlags {

    /**
     * With no handler, login reports disabled; registration and auto login below use the same
     * false fallback.
     */
    public static boolean isLoginEnabled() {
        if (AccountSdk.getSdkHandler() == null) {
            return false;
        }
        return AccountSdk.getSdkHandler().isLoginEnabled();
    }

    public static boolean isRegisterEnabled() {
        if (AccountSdk.getSdkHandler() == null) {
            return false;
        }
        return AccountSdk.getSdkHandler().isRegisterEnabled();
    }

    /**
     * Unlike the login flags, privacy consent is treated as required when no handler exists, so
     * the fallback here is true.
     */
    public static boolean isPrivacyRequired() {
        if (AccountSdk.getSdkHandler() == null) {
            return true;
        }
        return AccountSdk.getSdkHandler().isPrivacyRequired();
    }

    /**
     * The int getters from here on return 0 without a handler. 0 is passed through unchanged, so
     * callers cannot tell a missing handler from a handler that itself returns 0.
     */
    public static int getLoginType() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getLoginType();
    }

    public static int getEnvironmentType() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getEnvironmentType();
    }

    public static int getThemeType() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getThemeType();
    }

    public static int getLanguageType() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getLanguageType();
    }

    /**
     * Guest mode falls back to allowed (true) when no handler is set.
     */
    public static boolean isGuestModeAllowed() {
        if (AccountSdk.getSdkHandler() == null) {
            return true;
        }
        return AccountSdk.getSdkHandler().isGuestModeAllowed();
    }

    public static boolean isAutoLoginEnabled() {
        if (AccountSdk.getSdkHandler() == null) {
            return false;
        }
        return AccountSdk.getSdkHandler().isAutoLoginEnabled();
    }

    public static int getPageStyle() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getPageStyle();
    }

    /**
     * Timeout, retry count, SMS code length and minimum password length all read 0 without a
     * handler, so a caller that uses them as limits gets a zero limit in that state.
     */
    public static int getLoginTimeout() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getLoginTimeout();
    }

    public static int getRetryCount() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getRetryCount();
    }

    public static int getCacheMode() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getCacheMode();
    }

    public static int getSmsCodeLength() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getSmsCodeLength();
    }

    public static int getPasswordMinLength() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getPasswordMinLength();
    }

    public static int getAgreementVersion() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getAgreementVersion();
    }

    public static int getCountryCode() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getCountryCode();
    }

    public static int getLogoResId() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getLogoResId();
    }

    public static int getBannerType() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getBannerType();
    }

    public static int getPhoneRegionType() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getPhoneRegionType();
    }

    public static int getSocialType() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getSocialType();
    }

    public static int getQrLoginType() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getQrLoginType();
    }

    public static int getAuthType() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getAuthType();
    }

    public static int getVerifyType() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getVerifyType();
    }

    /**
     * Debug mode falls back to true without a handler, so code gated on this flag takes its debug
     * path until a handler is installed.
     */
    public static boolean isDebugMode() {
        if (AccountSdk.getSdkHandler() == null) {
            return true;
        }
        return AccountSdk.getSdkHandler().isDebugMode();
    }

    public static int getLogLevel() {
        if (AccountSdk.getSdkHandler() == null) {
            return 0;
        }
        return AccountSdk.getSdkHandler().getLogLevel();
    }
}
