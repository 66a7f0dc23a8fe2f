/*
 * Shows a centred, wrap-content progress dialog with an optional message. The static show methods
 * create a new instance, and showFragment stores the message and cancelable flag as arguments
 * before adding the fragment with commitAllowingStateLoss. onCreate reads those arguments back, so
 * they survive recreation, and onCreateView applies the message. The instance methods
 * showWithManager and showFromActivity always show with no message and without cancel.
 */
package com.renvozo.nortadex.component.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.library.util.Debug.Debug;

import res.ResourceIds;

/**
 * 名称： 加载Loading
 * 描述： progress
 */
public class LoadingDialogFragment extends DialogFragment {

    /**
     * Tag used for every add, so several instances can share it.
     */
    private static final String TAG = LoadingDialogFragment.class.getSimpleName();
    public static LoadingDialogFragment show(FragmentManager fm){
        // An empty message keeps whatever text the layout already defines.
        return show(fm,false,"");
    }

    public static LoadingDialogFragment show(FragmentManager fm,boolean cancelable){
        return show(fm,cancelable,"");
    }
    public static LoadingDialogFragment showMessage(FragmentManager fm,String message){
        return show(fm,false,message);
    }

    /**
     *  show LoadingDialogFragment, or return null if the manager is null or destroyed
     */
    public static LoadingDialogFragment show(FragmentManager fm,boolean cancelable,String message){
        // Returns null when the manager is null or destroyed, so callers must check before using
        // the result.
        if(fm == null || fm.isDestroyed()){
            return null;
        }else{
            final LoadingDialogFragment fragment = new LoadingDialogFragment();
            fragment.showFragment(fm,message,cancelable);
            return  fragment;
        }
    }

    /**
     * Filled from the arguments in onCreate and false by default.
     */
    private boolean cancelable = false;
    /**
     * show the fragment to fragment manager.
     */
    public void showWithManager(FragmentManager fm){
        showFragment(fm,"",false);
    }

    public void showFromActivity(FragmentActivity activity){
        // All three checks must pass; otherwise the call does nothing.
        boolean passed = null != activity && !activity.isDestroyed() && !activity.isFinishing();
        if(passed){
            FragmentManager fm = activity.getSupportFragmentManager();
            showWithManager(fm);
        }
    }

    private void showFragment(FragmentManager fm,String message,boolean cancelable){
        Bundle bundle = new Bundle();
        // The keys "title" and "cancelable" are read back in onCreate.
        bundle.putString("title",message);
        bundle.putBoolean("cancelable", cancelable);
        setArguments(bundle);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this,TAG);
        // Lets the add succeed after the host has saved state, at the risk of losing the fragment
        // if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    private ProgressBar progressBar;
    private TextView messageView;
    private String message;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceIds.Style.CommonDialogTheme);

        if (getArguments() != null) {
            message = getArguments().getString("title");
            cancelable = getArguments().getBoolean("cancelable");
        }
        // When false, the back key cannot cancel the loading dialog.
        setCancelable(cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(ResourceIds.Layout.common_loading_fragment, container, false);
        messageView = (TextView)contentView.findViewById(ResourceIds.Id.progress_text);
        progressBar = (ProgressBar)contentView.findViewById(ResourceIds.Id.progress_bar);
        // For example, showMessage(fm, "Saving") sets that text, while "" leaves the layout's
        // default.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window winDow = getDialog().getWindow();
        // The window wraps the progress view and centres it on screen.
        winDow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        winDow.setGravity(Gravity.CENTER);
        // no touch out
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     *  is show or not.
     */
    public boolean isShowing(){
        // Reports isAdded, which becomes true once the add transaction has run, possibly before
        // the dialog is visible.
        return isAdded();
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from dismissal, such as after the host has saved state, are logged
            // instead of thrown.
            super.dismiss();
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }
    /**
     * Observer
     */
    public interface LoadingListener {
        /**
         * Observer contract for reporting visibility changes and final dismissal of a loading
         * indicator.
         */
        void onVisibilityChanged(boolean isShown);
        void onDismissed();
    }

}
