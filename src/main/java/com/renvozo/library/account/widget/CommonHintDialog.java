/*
 * Builds a two-button hint dialog on BaseDialog: create() inflates the layout, wires the cancel
 * and confirm buttons and applies the cancelable settings. Each button first dismisses the dialog
 * and then calls its optional listener.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import res.ResIds;

/**
 * 通用的Dialog
 */
public class CommonHintDialog extends BaseDialog {
    public CommonHintDialog(Context context, int style) {
        super(context, style);
    }

    public static class CommonHintDialogBuilder {
        private Context context;
        private CancelListener cancelListener;
        private ConfirmListener confirmListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public CommonHintDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonHintDialogBuilder setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public CommonHintDialogBuilder setConfirmListener(ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public CommonHintDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonHintDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CommonHintDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CommonHintDialog dialog = new CommonHintDialog(context,
                    ResIds.StyleRes.AccountMDDialog_Compat_Alert);
            View layout = inflater
                    .inflate(ResIds.LayoutRes.accountsdk_dialog_common_hint_layout, null);
            TextView tv_cancel = layout.findViewById(ResIds.IdRes.tv_dialog_cancel);
            TextView tv_sure = layout.findViewById(ResIds.IdRes.tv_dialog_sure);
            // The listener field is read at click time, not in create(), so a listener set on the
            // builder afterwards is still called; with none set the button only dismisses.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelListener != null)
                        cancelListener.onCancel();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (confirmListener != null)
                        confirmListener.onConfirm();
                }
            });
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(layout);

            return dialog;
        }

        /**
         * Called only from the cancel button; dismissing by back key or touch outside does not
         * reach it.
         */
        public interface CancelListener {
            void onCancel();
        }

        /**
         * Called after the confirm button has dismissed the dialog.
         */
        public interface ConfirmListener {
            void onConfirm();
        }
    }
}
