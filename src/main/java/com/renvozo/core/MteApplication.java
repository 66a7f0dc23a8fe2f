/*
 * A process-wide holder of an application Context, which the native-library classes use to load
 * libraries and reach assets. Its static block loads mttypes through ReLinker when a context can
 * be found, and through System.loadLibrary otherwise. getContext looks up the Application lazily
 * by reflection on a BaseApplication class with a static getApplication method. Setups without
 * that class must call init. The singleton and its lock object are created together in
 * newInstance.
 */
package com.renvozo.core;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;

import com.getkeepsafe.relinker.ReLinker;
import com.renvozo.core.types.NDebug;

import report.ErrorReporter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Keep
public class MteApplication {
    private Context context = null;

    /**
     * Never changed in the code here, so a missing context is logged on every failed lookup.
     */
    private static boolean needPrintfError = true;
    private static MteApplication application;

    /**
     * Created together with the singleton. Both getContext and init lock on it, and each is
     * reached only through an instance, so the lock already exists by then.
     */
    private static Object mSyncLock;

    static {
        //加载native库
        if (getInstance().getContext() != null) {
            // getInstance here runs newInstance, so the lock exists before getContext can use it.
            ReLinker.loadLibrary(getInstance().getContext(), "mttypes");
        } else {
            System.loadLibrary("mttypes");
        }
    }

    /**
     * Synchronized so that concurrent first callers get one instance and one lock.
     */
    private static synchronized MteApplication newInstance() {
        if (null == application) {
            application = new MteApplication();
            mSyncLock = new Object();
        }
        return application;
    }

    public static MteApplication getInstance() {
        try {
            if (null == application) {
                newInstance();
            }
            return application;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    public Context getContext() {

        // The reflective lookup repeats on every call while no context has been found. Each
        // reflection failure is silently ignored.
        if (null == context) {
            try {
                Class<?> baseApplicationClass = Class.forName("com.renvozo.library.application.BaseApplication");
                if (baseApplicationClass != null) {
                    Method method = baseApplicationClass.getMethod("getApplication");
                    if (method != null) {
                        try {
                            Application application = (Application) method.invoke(null);
                            if (application != null) {
                                synchronized (mSyncLock) {
                                    // Keeps the Application's base context, not the Application
                                    // itself.
                                    context = application.getBaseContext();
                                }
                            }
                        } catch (IllegalAccessException e) {

                        } catch (InvocationTargetException e) {

                        }
                    }
                }
            } catch (ClassNotFoundException e) {

            } catch (NoSuchMethodException e) {

            }

            if (null == context) {
                if(needPrintfError) {
                    NDebug.e("ERROR: please setContext for MteApplication.");
                }
            }
        }
        return context;
    }

    /*******************************对于不使用BaseApplication的框架******************************/
    public void init(Context context) {
        synchronized (mSyncLock) {
            // Writes into the singleton, which need not be this object. The stored context makes
            // later getContext calls skip the reflective lookup.
            application.context = context;
        }
    }
}
