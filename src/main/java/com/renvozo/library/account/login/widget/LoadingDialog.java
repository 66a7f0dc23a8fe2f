/*
 * A small loading dialog showing text, built through a nested builder, with show and dismiss
 * overrides that act only when the showing state calls for it and that report any failure instead
 * of throwing. The builder applies the cancel flags, the message, and the window size and position
 * in a single create call.
 */
package com.renvozo.library.account.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import report.ErrorReporter;

import com.renvozo.nortadex.common.utils.DensityUtils;

import com.renvozo.nortadex.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class LoadingDialogBuilder {
        private Context context;
        /**
         * Defaults to empty, in which case the shown text begins with a space before the loading
         * string.
         */
        private String message = "";
        /**
         * Defaults to false while cancelable defaults to true, so by default an outside tap leaves
         * the dialog open but the back key closes it.
         */
        private boolean canceledOnTouchOutside;
        private boolean cancelable = true;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LoadingDialog dialog = new LoadingDialog(context, R.style.accountsdk_dialog);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            View layout = inflater.inflate(R.layout.accountsdk_login_loading_layout, null);
            TextView contentTextView = (TextView) layout.findViewById(R.id.tv_login_loading_content);
            // The message is followed by a space, the loading string and a trailing space; for the
            // message "Email" the text is "Email ", then the loading string, then " ".
            String text = message + " " + context.getResources().getString(R.string.accountsdk_login_loading) + " ";
            contentTextView.setText(text);
            dialog.setContentView(layout);
            // The attributes are read after setContentView and written back with setAttributes so
            // that the changes take effect.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = 0.3f;
            // The window is a fixed 100 dp square whatever the text length.
            params.width = DensityUtils.dpToPx(100.0F);// dialog 的长宽dp
            params.height = DensityUtils.dpToPx(100.0F);
            // Because the gravity below is BOTTOM, y lifts the dialog 200 pixels above the bottom
            // edge.
            params.y = 200;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            return dialog;
        }
    }


    @Override
    public void show() {
        try {
            // Skipping the call when already showing makes repeated show calls harmless; any
            // Throwable is reported and swallowed.
            if (!isShowing()) {
                super.show();
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void dismiss() {
        try {
            // Dismisses only while showing, and reports and swallows any Throwable, so extra
            // dismiss calls are harmless.
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }
}
