/*
 * Keeps a process-wide static reference to the Application: onCreate stores this instance,
 * setApplication can replace it, and both getters return it, or null before either has run.
 */
package com.renvozo.library.application;

public class BaseApplication extends android.app.Application {
    private static android.app.Application mBaseApplication;

    public static android.app.Application getApplication() {
        return mBaseApplication;
    }

    public static android.app.Application getBaseApplication() {
        return getApplication();
    }

    public static void setApplication(android.app.Application application) {
        mBaseApplication = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mBaseApplication = this;
    }
}
