/*
 * Copies plain text to the system clipboard and, when a toast text is given, shows it with
 * ToastUtils; copyText uses a fixed success message.
 */
package com.renvozo.apputils.ui;

import android.content.Context;
import android.text.TextUtils;

/**
 * 剪贴板工具（复制）
 */

public class ClipboardUtil {
    public static void copyText(Context context, String message) {
        copyTextWithToast(context, message, "复制成功");
    }

    public static void copyTextWithToast(Context context, String message, String toastMessage) {
        android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // A null label is passed, so the clip carries only the text.
        android.content.ClipData clipData = android.content.ClipData.newPlainText(null, message);
        clipboardManager.setPrimaryClip(clipData);

        // An empty or null toast text copies silently with no toast.
        if (!TextUtils.isEmpty(toastMessage)) {
            ToastUtils.showBottomToast(toastMessage);
        }
    }

}
