/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager, and detects whether it is
 * open by comparing the window's visible frame with the root view. Hiding needs a window token,
 * taken from a given view or from the Activity's focused view. addKeyboardListener attaches a
 * layout listener to the decor view that tracks the visible height and reports large jumps as the
 * keyboard showing or hiding.
 */
package com.renvozo.apputils.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import app.thread.ThreadUtils;

public class KeyboardUtils {

    /**
     * 隐藏键盘，依赖子view隐藏键盘，建议调用下方函数，传入activity
     */
    public static void hideKeyboard(View v) {
        // Skips the hide when the manager is not active; HIDE_NOT_ALWAYS leaves a keyboard opened
        // with SHOW_FORCED in place.
        InputMethodManager imm =
                (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏当前焦点view的键盘
     */
    public static void hideKeyboard(Activity activity) {
        // Does nothing when no view in the activity has focus.
        if (activity.getCurrentFocus() != null) {
            hideKeyboard(activity.getCurrentFocus());
        }
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(final View v) {
        final InputMethodManager imm =
                (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows only when the manager is active, and only after a 100 ms delay posted on v.
        if (imm.isActive()) {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(v, 0);
                }
            }, 100);
        }
    }

    public static void hideKeyboard2(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder windowToken = null;
        // Same outcome as hideKeyboard(Activity) but without the isActive check.
        if (activity.getCurrentFocus() != null) {
            windowToken = activity.getCurrentFocus().getWindowToken();
        }
        if (windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uses the given view's window token whether or not that view has focus.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void toggleKeyboard(final Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips the keyboard: shows it when hidden and hides it when shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void toggleKeyboardDelayed(final Activity activity, long delayMillis) {
        // Runs through ThreadUtils after delayMillis; the activity stays referenced until then.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, delayMillis);
    }


    /**
     * 键盘是否出现
     *
     * @param rootView rootView 大多会传入自己的Activity的decorView，方便计算判断
     * @return 键盘是否出现
     */
    public static boolean isKeyboardShowing(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // A gap of more than 100 dp between the root's bottom and the visible frame's bottom
        // counts as a keyboard; at density 3 that is 300 px.
        return rootView.getBottom() - r.bottom > 100 * dm.density;
    }

    /**
     * 键盘监听是否出现并同时实现记录
     *
     * @param activity ac
     * @param listener 键盘显示与隐藏的回调
     */
    public static void addKeyboardListener(Activity activity, OnSoftKeyboardListener listener) {
        final View activityRootView = activity.getWindow().getDecorView();
        ViewTreeObserver observer = activityRootView.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =
                new SoftKeyboardLayoutListener(activityRootView, listener);
        observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Keeps lastHeight, the visible frame height at the last reported change, across layout passes
     * of the decor view.
     */
    public static class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        int lastHeight;
        private View view;
        private OnSoftKeyboardListener listener;

        public SoftKeyboardLayoutListener(View viewRoot, OnSoftKeyboardListener keyListener) {
            view = viewRoot;
            listener = keyListener;
        }


        @Override
        public void onGlobalLayout() {
            final Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            final int height = rect.height();
            // The first layout only records the baseline and reports nothing.
            if (lastHeight == 0) {
                lastHeight = height;
                return;
            }
            if (lastHeight == height) {
                return;
            }
            // A drop of more than 200 px reports shown and a rise of more than 200 px reports
            // hidden, each with the jump size: 1800 to 1000 gives onKeyboardShown(800). Smaller
            // changes are ignored and leave lastHeight as is, so they add up against it.
            if (lastHeight - height > 200) {
                if (listener != null)
                {listener.onKeyboardShown(lastHeight - height);}
                lastHeight = height;
                return;
            }
            if (height - lastHeight > 200) {
                if (listener != null)
                {listener.onKeyboardHidden(height - lastHeight);}
                lastHeight = height;
                return;
            }
        }
    }

    /**
     * 软键盘,显示与隐藏
     */
    public interface OnSoftKeyboardListener {
        /**
         * bias is the height change in pixels that triggered the call.
         */
        void onKeyboardShown(int bias);

        void onKeyboardHidden(int bias);
    }
}
