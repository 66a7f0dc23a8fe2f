/*
 * Builds a two-button message dialog: the nested builder collects a message, two button labels,
 * their click listeners and the cancel flags, and create inflates the dialog layout and applies
 * them all at once. Setters return the builder so calls can chain, and nothing reaches a dialog
 * until create runs.
 */
package com.renvozo.library.account.login.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.widget.BaseDialog;

import com.renvozo.nortadex.R;

public class AccountMdDialog extends BaseDialog {

    public AccountMdDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Each create call builds a new dialog from the current fields, so one builder can produce
     * several dialogs; fields that were never set stay null and are passed on as null.
     */
    public static class AccountMdDialogBuilder {
        private String message;
        private String cancelText;
        private String confirmText;
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;
        /**
         * Both cancel flags default to true, so the back key and outside taps close the dialog
         * unless turned off.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private Context context;

        public AccountMdDialogBuilder(Context context) {
            this.context = context;
        }

        public AccountMdDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AccountMdDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public AccountMdDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AccountMdDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public AccountMdDialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public AccountMdDialogBuilder setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public AccountMdDialogBuilder setConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }


        public AccountMdDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The theme is fixed here; the builder gives callers no way to choose another.
            final AccountMdDialog dialog = new AccountMdDialog(context, R.style.AccountMDDialog_Compat_Alert);
            View layout = inflater.inflate(R.layout.accountsdk_login_dialog_layout, null);

            // The transparent background is set only when a window exists, so the layout's own
            // drawing shows without the default frame.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            TextView contentTextView = (TextView) layout.findViewById(R.id.tv_dialog_content);
            contentTextView.setText(message);

            TextView texCancelView = (TextView) layout.findViewById(R.id.tv_dialog_cancel);
            texCancelView.setText(cancelText);
            // Listeners are attached to the views as given and the builder adds no dismiss of its
            // own, so closing the dialog on a tap is left to each listener.
            texCancelView.setOnClickListener(cancelListener);

            TextView textConfirmView = (TextView) layout.findViewById(R.id.tv_dialog_confirm);
            textConfirmView.setText(confirmText);
            textConfirmView.setOnClickListener(confirmListener);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // The layout becomes the content only at the end, after all of its views were filled.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
