/*
 * A single-button message dialog: the nested builder stores a message, one confirm listener and
 * the two cancel flags, and create inflates the verify layout, fills in the text and wires the
 * button. Setters chain, and each create call makes a new dialog from the current fields.
 */
package com.renvozo.library.account.login.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.widget.BaseDialog;

import com.renvozo.nortadex.R;

public class VerifyDialog extends BaseDialog {

    public VerifyDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class VerifyDialogBuilder {
        private String message;
        private View.OnClickListener confirmListener;
        /**
         * Both flags default to true, so the back key and outside taps close the dialog unless
         * turned off.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private Context context;

        public VerifyDialogBuilder(Context context) {
            this.context = context;
        }

        public VerifyDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public VerifyDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public VerifyDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }


        public VerifyDialogBuilder setConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }


        public VerifyDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final VerifyDialog dialog = new VerifyDialog(context, R.style.AccountMDDialog_Compat_Alert);

            View layout = inflater.inflate(R.layout.accountsdk_dialog_verify_layout, null);

            // The transparent background is set only when a window exists, so the layout's own
            // drawing shows without the default frame.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            TextView contentTextView = (TextView) layout.findViewById(R.id.tv_dialog_content);
            // Only the confirm view gets a listener, and its label stays as the layout defines it.
            TextView txtOperation = (TextView) layout.findViewById(R.id.tv_dialog_sure);
            contentTextView.setText(message);
            // The listener is attached as given and the builder adds no dismiss, so closing the
            // dialog on a tap is left to the listener.
            txtOperation.setOnClickListener(confirmListener);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
