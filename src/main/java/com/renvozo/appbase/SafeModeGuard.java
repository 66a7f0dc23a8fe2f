/*
 * Uses a preference flag to detect a process that dies soon after the check and to run recovery on
 * the next start. start hands performCheck to ThreadUtils.execute, and performCheck fills the
 * shared INSTANCE with the application and callback. runSafeModeRecovery reads the stored level
 * and calls onRecover if it is LEVEL_SAFE. It then writes LEVEL_SAFE again and posts a reset to
 * LEVEL_NORMAL 5 s later on the main handler. The flag therefore remains SAFE only when the
 * process ends before that reset runs.
 */
package com.renvozo.appbase;

import android.app.Application;
import android.preference.PreferenceManager;

import com.renvozo.library.application.BaseApplication;

import app.thread.ThreadUtils;
import app.util.CacheUtils;

/**
 * 防止因为某些原因导致发生崩溃而导致无法启动,或用户无法重现频繁崩溃. 此时会最后触发安全模式,
 * 并尝试从一些崩溃中恢复，比如删除一些被修改的文件，如xml等
 * <p/>注意： 在有些手机上，如果APP发生崩溃，你不能保证该运行的恢复代码一定会执行，因为前台进程已经退出了
 * <p/>除非你做一些别的保证.</p>
 */
public class SafeModeGuard {

    private static final String PREF_KEY_SAFE_MODE_LEVEL = "pref.key.safe.mode.level";

    private static final int LEVEL_SAFE = 1;
    private static final int LEVEL_NORMAL = 0;

    private SafeModeCallback callback;
    private Application application;


    /**
     * 告诉SafeModeGuard怎么做
     *
     * @param callback    安全模式callback。 在安全模式中需要回调该接口
     * @see SafeModeGuard#checkInBackground(Application, SafeModeCallback)
     */
    private void setCallback(SafeModeCallback callback) {
        this.callback = callback;
    }

    private void setApplication(Application app) {
        this.application = app;
    }


    private void runSafeModeRecovery() {
        // Example: a launch that crashes 3 s after the check leaves the stored level at 1, so the
        // next launch calls onRecover. A launch that lasts past 5 s stores 0, and the next launch
        // skips recovery.
        if (getSafeModeLevel() == LEVEL_SAFE) {
            //在安全模式中， 做一些特别的事...
            if (callback != null) {
                callback.onRecover();
            }
        }
        scheduleSafeModeReset();
    }

    private int getSafeModeLevel() {
        try {
            return PreferenceManager.getDefaultSharedPreferences(application)
                    .getInt(PREF_KEY_SAFE_MODE_LEVEL, LEVEL_NORMAL);
        } catch (Exception e) {
            // A failure reading preferences counts as normal, so recovery is skipped rather than
            // forced.
            return LEVEL_NORMAL;
        }
    }

    private void setSafeModeLevel(int level) {
        try {
            // apply() commits to disk asynchronously and errors are swallowed, so a process that
            // dies right after this call may not keep the new level.
            PreferenceManager.getDefaultSharedPreferences(application)
                    .edit().putInt(PREF_KEY_SAFE_MODE_LEVEL, level).apply();
        } catch (Exception e) {
        }
    }

    private void scheduleSafeModeReset() {
        setSafeModeLevel(LEVEL_SAFE);
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setSafeModeLevel(LEVEL_NORMAL);
            }
        }, 5 * 1000);
    }

    private void onEnter() {

    }

    private void onExit() {

    }

    static final SafeModeGuard INSTANCE = new SafeModeGuard();

    /**
     * 开始安全模式检查
     *
     * @see SafeModeCallback
     */
    public static void start() {
        checkInBackground(BaseApplication.getApplication(), new SafeModeCallback() {
            @Override
            public void onRecover() {
                CacheUtils.deleteCacheDir(BaseApplication.getApplication());
            }
        });
    }

    public static void checkInBackground(final Application app, final SafeModeCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                performCheck(app, callback);
            }
        });
    }

    private static void performCheck(Application application, SafeModeCallback callback) {

        INSTANCE.setApplication(application);
        INSTANCE.setCallback(callback);
        INSTANCE.runSafeModeRecovery();
    }

    /**
     * 安全模式回调
     */
    public interface SafeModeCallback {
        /**
         * 尝试进行恢复操作等
         *
         */
        void onRecover();
    }
}
