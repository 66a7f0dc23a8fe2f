/*
 * Builds a fixed-content dialog whose only wired control is a confirm button that dismisses it;
 * the builder's cancelable and touch-outside settings, both true by default, are copied onto the
 * dialog when create() runs.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import res.ResIds;

public class CommonDialog extends BaseDialog {
    public CommonDialog(Context context, int style) {
        super(context, style);
    }

    public static class CommonDialogBuilder {
        private Context context;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CommonDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CommonDialog dialog = new CommonDialog(context,
                    ResIds.StyleRes.AccountMDDialog_Compat_Alert);
            // Inflated without a parent; BaseDialog.setContentView supplies the width and
            // wrap-content height.
            View layout = inflater.inflate(ResIds.LayoutRes.accountsdk_dialog_common_layout, null);
            layout.findViewById(ResIds.IdRes.account_dialog_confirm_btn)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            // These values are read once here, so builder setters called after create() do not
            // change the returned dialog.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
