/*
 * Base activity for the account screens. It applies the account SDK's chosen locale to its
 * context, offers toast helpers that can be called from any thread, and rate-limits repeated
 * actions. Every toast helper ends in showToastOnUiThread, with resource IDs resolved to strings
 * first. The click throttle keeps one static timestamp shared by every instance and subclass, and
 * its static synchronized methods lock on the class so that concurrent checks see a consistent
 * value.
 */
package com.renvozo.library.account.activity;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.renvozo.library.account.util.AccountLanauageUtil;

import res.ResIds;

/**
 * 基础的Activity
 *
 */
public class BaseAccountSdkActivity extends FragmentActivity {

    /**
     * 下一次允许操作的时间
     */
    private static long lastActionTime = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before the activity uses it, makes resources such as the
        // toast strings resolve in the locale from AccountLanauageUtil.getLocale().
        super.attachBaseContext(AccountLanauageUtil.wrapContext(newBase, AccountLanauageUtil.getLocale()));
    }

    /**
     * 显示短时间提示
     *
     * @param resId 提示资源ID
     */
    public void showToast(int resId) {
        showToastWithDuration(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示
     *
     * @param resId    提示资源ID
     * @param duration 显示时间
     */
    public void showToastWithDuration(int resId, int duration) {
        showToastTextWithDuration(getResources().getString(resId), duration);
    }

    /**
     * 显示短时间提示
     *
     * @param text 提示的消息文本
     */
    public void showToastText(String text) {
        showToastTextWithDuration(text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示
     *
     * @param text     提示的消息文本
     * @param duration 显示时间
     */
    public void showToastTextWithDuration(String text, int duration) {
        showToastOnUiThread(text, duration);
    }

    /**
     * 显示短时间提示
     *
     * @param text 提示的消息文本
     */
    public void showShortToast(String text) {
        showToastOnUiThread(text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示网络错误提示
     *
     */
    protected void showNetworkError() {
        showToastRes(ResIds.StringRes.accountsdk_error_network);
    }

    /**
     * 显示短时间提示
     *
     * @param resId 提示的消息文本
     */
    public void showToastRes(int resId) {
        showToastResWithDuration(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示
     *
     * @param resId    提示的消息文本
     * @param duration 显示的时间
     */
    public void showToastResWithDuration(int resId, int duration) {
        showToastOnUiThread(getResources().getString(resId), duration);
    }

    /**
     * 显示提示
     *
     * @param text     提示文本
     * @param duration 提示时间
     */
    public void showToastOnUiThread(final String text, final int duration) {
        // On the main thread the toast is shown at once; elsewhere it is posted through
        // runOnUiThread, because Toast.makeText needs a thread with a Looper. Both branches use
        // the application context, so the toast holds no reference to this activity.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Toast.makeText(getApplicationContext(), text, duration).show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplication(), text, duration).show();
                }
            });
        }
    }

    /**
     * 检查双击.如果在300ms内连续点击,则认为是双击
     *
     */
    public static synchronized boolean isDoubleClick() {
        // Returns true for a call within 300 ms of the last accepted one; isWithinInterval does
        // the timing.
        return isWithinInterval(300);
    }


    /**
     * 检查是否在指定间隔内
     *
     * @param intervalMillis 间隔
     */
    public static synchronized boolean isWithinInterval(long intervalMillis) {
        // Trace starting from lastActionTime 0: at 1000 ms of uptime, nextAllowedTime gives 1300,
        // which differs, so 1300 is stored and false is returned. At 1200 ms it returns the stored
        // 1300 unchanged, so the result is true. At 1400 ms it gives 1700, which is stored, and
        // the result is false. Calls that return true do not push the window forward.
        long nextActionTime = nextAllowedTime(intervalMillis, lastActionTime);
        if (nextActionTime == lastActionTime) {
            // 未超出间隔
            return true;
        } else {
            lastActionTime = nextActionTime;
            return false;
        }
    }

    /**
     * 应用间隔
     *
     * @param intervalMillis 间隔
     * @param gapSinceLast   上一次时间
     */
    public static synchronized long nextAllowedTime(long intervalMillis, long gapSinceLast) {

        // Uses elapsedRealtime, which counts from boot and ignores wall-clock changes. Once now
        // has reached gapSinceLast it returns now plus intervalMillis; otherwise it returns
        // gapSinceLast itself, which tells the caller the window is still open.
        final long actionTime = (SystemClock.elapsedRealtime() >= gapSinceLast) ? SystemClock.elapsedRealtime() + intervalMillis : gapSinceLast;
        return actionTime;
    }
}
