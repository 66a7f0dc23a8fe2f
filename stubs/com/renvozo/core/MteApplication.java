package com.renvozo.core;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;

/**
 * Stand-in for the image engine's context holder, which loads the engine's native library when
 * first used (not available here): it holds the context the engine's stand-ins work in.
 */
public class MteApplication {

    private static final MteApplication INSTANCE = new MteApplication();
    private Context context;

    public static MteApplication getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context != null ? context : BaseApplication.getApplication();
    }

    public void init(Context context) {
        this.context = context;
    }
}
