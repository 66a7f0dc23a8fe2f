/*
 * Hiding and showing the keyboard go to KeyboardUtils. The Activity forms resolve the activity's
 * focused view, and the delayed forms post the show onto the window's decor view so it runs later
 * on the UI thread.
 */
package com.renvozo.nortadex.common.utils;

import android.app.Activity;
import android.view.View;

import com.renvozo.apputils.ui.KeyboardUtils;

/**
 * The soft keyboard, on top of KeyboardUtils.
 */
public class InputMethodUtils {

    public static void hideSoftInput(View view) {
        KeyboardUtils.hideKeyboard(view);
    }

    public static void hideSoftInput(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void showSoftInput(View view) {
        KeyboardUtils.showKeyboard(view);
    }

    /** Shows the keyboard for the activity's focused view. */
    public static void showSoftInput(Activity activity) {
        // With no focused view nothing is shown, since the keyboard needs a view to attach to.
        if (activity != null && activity.getCurrentFocus() != null) {
            showSoftInput(activity.getCurrentFocus());
        }
    }

    public static void showSoftInput(final Activity activity, long delayMillis) {
        showSoftInputDelayed(activity, delayMillis);
    }

    public static void showSoftInputDelayed(final Activity activity, long delayMillis) {
        if (activity == null) {
            return;
        }
        // Focus is looked up when the runnable runs, so a view focused during the delay gets the
        // keyboard.
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(activity);
            }
        }, delayMillis);
    }

    public static void showKeyboardDelayed(Activity activity, long delayMillis) {
        showSoftInputDelayed(activity, delayMillis);
    }
}
