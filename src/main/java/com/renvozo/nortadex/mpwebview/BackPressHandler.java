/*
 * Decides what a back press inside a NortaDexWebView should do, possibly after asking the user
 * through a confirmation dialog. handleBack is the entry point. When the web view reports no load
 * error, it calls onProceed on the listener at once. Otherwise it passes a callback to
 * removeJsListener and, from the string it receives, either shows a CommonDialog built from the
 * parsed AlertDialogInfo or falls back to onProceed. The dialog buttons set the web view's network
 * state and report onDecided, and the dialog field holds at most one dialog at a time.
 */
package com.renvozo.nortadex.mpwebview;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.component.webview.ResponseCallback;
import json.GsonUtils;

public class BackPressHandler {
    private  Context context;
    private NortaDexWebView webView;
    private CommonDialog dialog;
    private BackPressHandler.BackPressListener callback;


    public BackPressHandler(NortaDexWebView webView) {
        this.webView = webView;
        this.context = webView.getContext();
    }

    private void checkAlert() {

        webView.removeJsListener(new ResponseCallback() {
            @Override
            public void onResult(String data) {
                // An empty reply means no alert is requested, so the back press goes ahead without
                // a dialog.
                if (TextUtils.isEmpty(data)) {
                    notifyNoAlert();
                } else {


                    AlertDialogInfo alertDialogInfo = GsonUtils.fromJsonClass(data, AlertDialogInfo.class);
                    // A reply that parses to null, or whose isNeedAlert is false, also lets the
                    // back press proceed.
                    if (alertDialogInfo != null && alertDialogInfo.isNeedAlert()) {
                        showAlertDialog(context, alertDialogInfo);
                    } else {
                        notifyNoAlert();
                    }
                }
            }
        });

    }


    public void handleBack() {
        if (!webView.isLoadError()) {
            notifyNoAlert();
        } else {
            // While a dialog is already on screen, further back presses are ignored, so no second
            // query or dialog is started.
            if (isDialogShowing()) {
                return;
            }
            checkAlert();
        }
    }

    public boolean isDialogShowing() {
        return dialog !=null && dialog.isShowing();
    }

    public void setCallback(BackPressListener callback) {
        this.callback = callback;
    }


    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    private void showAlertDialog(Context context, AlertDialogInfo alertDialogInfo) {
        // Any earlier dialog is dismissed first, so the field only ever refers to the dialog
        // currently shown.
        dismissDialog();
        dialog = new CommonDialog.Builder(context)
                .setPositiveButton(alertDialogInfo.getOkTitle(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        webView.setNetworkState(true);
                        onDialogResult(true);
                    }
                })
                .setNegativeButton(alertDialogInfo.getCancelTitle(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        webView.setNetworkState(false);
                        onDialogResult(false);
                    }
                })
                .setTitle(alertDialogInfo.getTitle())
                .setCanceledOnTouchOutside(false)
                .setCenterMessage(true)
                .setMessage(alertDialogInfo.getContent())
                .setCancelable(false)
                .build();
        // refreshBridge runs before the dialog is shown, so it happens on every path that displays
        // the alert.
        webView.refreshBridge();
        dialog.show();



    }


    private void onDialogResult(boolean success) {

        dismissDialog();
        if (callback != null) {
            // Called after the dialog is dismissed, with true for the positive button and false
            // for the negative one.
            callback.onDecided(success);
        }
    }



    private void notifyNoAlert() {
        if (callback != null) {
            callback.onProceed();
        }
    }


    public interface BackPressListener {


        void onProceed();

        void onDecided(boolean decideSuccess);
    }
}
