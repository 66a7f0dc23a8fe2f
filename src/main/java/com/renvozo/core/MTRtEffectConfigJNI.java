/*
 * Loads the effect engine's native libraries the first time the class is used. It prefers ReLinker
 * with the shared application context and falls back to System.loadLibrary. It then exposes native
 * initialisation, setting the log level and access to assets. ndkInit remembers the application
 * context, so getAssetManager prefers it over MteApplication's context from then on.
 */
package com.renvozo.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Keep;

import com.getkeepsafe.relinker.ReLinker;
import com.renvozo.core.types.NDebug;

@Keep
public class MTRtEffectConfigJNI {

    /**
     * Sends ReLinker's loading messages to NDebug at debug level under the "relinker" tag.
     */
    public static ReLinker.Logger logger = new ReLinker.Logger() {
        @Override
        public void log(String message) {
            NDebug.d("relinker", message);
        }
    };

    /**
     * Only the ordinal reaches native code, so declaration order is the contract. For example,
     * MTRTEFFECT_LOG_LEVEL_INFO is sent as 3.
     */
    public static enum MTRtEffectLogLevel {
        MTRTEFFECT_LOG_LEVEL_ALL,
        MTRTEFFECT_LOG_LEVEL_VERBOSE,
        MTRTEFFECT_LOG_LEVEL_DEBUG,
        MTRTEFFECT_LOG_LEVEL_INFO,
        MTRTEFFECT_LOG_LEVEL_WARN,
        MTRTEFFECT_LOG_LEVEL_ERROR,
        MTRTEFFECT_LOG_LEVEL_FATAL,
        MTRTEFFECT_LOG_LEVEL_OFF,
    };

    private static native boolean nInit(Context context, AssetManager assetManager);

    private native static void nSetLogLevel(int logLevel);

    private static Context applicationContext;

    private static void loadLibrary() {
        // Both paths load the same four libraries in the same order. ReLinker is used only when
        // MteApplication can supply a context.
        if (MteApplication.getInstance().getContext() != null) {
            ReLinker.log(logger).loadLibrary(MteApplication.getInstance().getContext(), "gnustl_shared");
            ReLinker.log(logger).loadLibrary(MteApplication.getInstance().getContext(), "mttypes");
            ReLinker.log(logger).loadLibrary(MteApplication.getInstance().getContext(), "mtimageloader");
            ReLinker.log(logger).loadLibrary(MteApplication.getInstance().getContext(), "mrteffectcore");
        } else {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("mttypes");
            System.loadLibrary("mtimageloader");
            System.loadLibrary("mrteffectcore");
        }
    }

    static {
        MTRtEffectConfigJNI.loadLibrary();
    }

    public static boolean ndkInit(Context context) {
        if (context != null) {
            // The application context is kept so that later asset lookups do not depend on the
            // caller's context.
            applicationContext = context.getApplicationContext();
            try {
                return nInit(context, context.getAssets());
            } catch (Exception e) {
                loadLibrary();
                return nInit(context, context.getAssets());
            }
        }
        return false;
    }

    public static void setLogLevel(MTRtEffectLogLevel logLevel) {
        nSetLogLevel(logLevel.ordinal());
    }

    public static AssetManager getAssetManager() {
        // Before ndkInit has run, this falls back to MteApplication's context. It returns null
        // when neither context is available.
        if (null == applicationContext) {
            if (MteApplication.getInstance().getContext() == null) {
                return null;
            } else {
                return MteApplication.getInstance().getContext().getAssets();
            }
        }
        return applicationContext.getAssets();
    }
}
