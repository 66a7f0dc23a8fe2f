package com.renvozo.nortadex.common.app;

/**
 * The app's configuration as its screens read it: the shared settings of
 * com.renvozo.appbase.AppConfig, plus DEBUG, which opens the developer menu.
 */
public class AppConfig extends com.renvozo.appbase.AppConfig {

    /** A debuggable build. */
    public static boolean DEBUG = debuggable;

    /**
     * Whether an upgrade is being downloaded in the app; the upgrade dialog hands the download to
     * the browser, so none is.
     */
    public static boolean isUpdating() {
        return false;
    }

    /** Whether the in-app upgrade check is off; no channel of this build turns it off. */
    public static boolean isUpgradeDisabled() {
        return false;
    }
}
