/*
 * Base DialogFragment that shows subclass-supplied content in a frameless, full-screen dialog and
 * passes the back key to an optional CancelListener instead of closing. onCreate sets the style,
 * the final onCreateView hands off to createContentView, and onActivityCreated sets up key
 * handling, window size and outside-touch cancel once a dialog exists.
 */
package com.renvozo.nortadex.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import res.ResourceIds;

public abstract class BaseDialogFragment extends DialogFragment{
    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
    private CancelListener cancelListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the fragment creates its dialog.
        setStyle(STYLE_NO_FRAME, ResourceIds.Style.CommonDialogNoDimTheme);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null) {
            return;
        }

        Dialog dialog = getDialog();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back-key release stops the dialog's default cancel; the listener
                // is told, and the dialog stays open unless the listener closes it. With no
                // listener, back does nothing.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    return true;
                }

                return false;
            }
        });
        Window winDow = getDialog().getWindow();
        if (winDow != null) {
            // The window fills the screen, and the content view handles its own placement.
            winDow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            winDow.setWindowAnimations(ResourceIds.Style.dialog_bottom_no_animation);
        }
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        try {
            // Allows dismissal after the host has saved its state; any throwable is logged instead
            // of thrown.
            dismissAllowingStateLoss();
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * 关闭当前界面
     */
    public void closeActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 获取全局Context
     */
    public Context getAppContext() {
        // Returns the application-wide context, which does not depend on this fragment being
        // attached.
        return BaseApplication.getApplication();
    }
}
