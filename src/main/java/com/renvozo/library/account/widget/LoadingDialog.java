/*
 * Provides a small centred loading dialog with an optional message, built by LoadingDialogBuilder.
 * show() and dismiss() act only when the showing state calls for it, and any Throwable from the
 * framework call is reported through ErrorReporter instead of propagating, so repeated or late
 * calls do not throw to the caller.
 */
package com.renvozo.library.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import report.ErrorReporter;
import res.ResIds;
import com.renvozo.nortadex.common.utils.DensityUtils;

/**
 * Loading Dialog
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int style) {
        super(context, style);
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        try {
            // Skipping when already showing makes repeated show() calls no-ops; dismiss() likewise
            // ignores a dialog that is not showing.
            if (!isShowing())
                super.show();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void dismiss() {
        try {
            if (isShowing())
                super.dismiss();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }


    public static class LoadingDialogBuilder {
        private Context context;
        private String message;
        /**
         * Defaults to false, while cancelable defaults to true.
         */
        private boolean canceledOnTouchOutside;
        private boolean cancelable = true;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setMessageRes(int messageResId) {
            // The cast requires the resource text to be a plain String.
            this.message = (String) context.getText(messageResId);
            return this;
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
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final LoadingDialog loadingDialog = new LoadingDialog(context,
                    ResIds.StyleRes.accountsdk_dialog);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            loadingDialog.setCancelable(cancelable);
            View layout = inflater.inflate(ResIds.LayoutRes.accountsdk_loading_layout, null);
            TextView messageView = (TextView) layout.findViewById(ResIds.IdRes.accountsdk_loading_message);
            // With no message the text view keeps the visibility set in the layout.
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            }
            loadingDialog.setContentView(layout);
            // Runs after setContentView and fixes the window at 153 by 101 dp, centred on screen.
            WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
            // A zero dim amount with FLAG_DIM_BEHIND set leaves the content behind the dialog
            // undarkened.
            params.dimAmount = 0.0f;
            params.width = DensityUtils.dp2px(153);
            params.height = DensityUtils.dp2px(101);
            loadingDialog.getWindow().setAttributes(params);
            loadingDialog.getWindow().setGravity(Gravity.CENTER);
            loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            return loadingDialog;
        }
    }
}
