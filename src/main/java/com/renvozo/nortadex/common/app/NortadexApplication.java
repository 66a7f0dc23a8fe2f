package com.renvozo.nortadex.common.app;

import android.content.Context;

import com.renvozo.businessbase.app.BaseBusinessApplication;

/**
 * The application named in the manifest.
 */
public class NortadexApplication extends BaseBusinessApplication {

    public static NortadexApplication getInstance() {
        return (NortadexApplication) getApplication();
    }

    public static NortadexApplication getApp() {
        return getInstance();
    }

    public static Context getAppContext() {
        return getApplication().getApplicationContext();
    }

    /** Whether one of the app's activities is in the foreground. */
    public boolean isActive() {
        return hasCurrentActivity();
    }
}
