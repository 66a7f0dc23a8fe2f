/*
 * Thin wrappers over ToastUtils: both showToast overloads delegate to it, showTip and showMessage
 * are plain aliases of the text toast, and showNoNetworkToast shows the common network-error
 * string.
 */
package com.renvozo.nortadex.common.widget.dialog;

import android.support.annotation.StringRes;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.R;

/**
 * Short messages to the user, shown as the app's toast.
 */
public class DialogUtils {

    public static void showToast(String message) {
        ToastUtils.showToastText(message);
    }

    public static void showToast(@StringRes int message) {
        ToastUtils.showToastByResId(message);
    }

    public static void showTip(String message) {
        showToast(message);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showNoNetworkToast() {
        showToast(R.string.common_net_error);
    }
}
