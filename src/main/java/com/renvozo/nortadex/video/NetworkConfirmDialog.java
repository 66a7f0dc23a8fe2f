/*
 * Shows a titleless CommonDialog that asks whether to continue over mobile data. Continue reports
 * true to the listener and cancel reports false. The dialog is returned already shown.
 */
package com.renvozo.nortadex.video;

import android.content.Context;
import android.content.DialogInterface;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.dialog.CommonDialog;

/**
 * Asks whether a video may go over mobile data.
 */
public class NetworkConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm(boolean isToUpload);
    }

    /**
     * The listener is called from the button clicks, so it must not be null if either button is
     * pressed.
     */
    public static CommonDialog show(Context context, final OnConfirmListener listener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setMessage(R.string.publish_mobile_network_remind);
        builder.setTitleVisible(false);
        builder.setPositiveButton(R.string.publish_mobile_network_go_on, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onConfirm(true);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onConfirm(false);
            }
        });
        CommonDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
