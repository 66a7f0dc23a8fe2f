/*
 * Adapts the shell fragment's hooks to the method names the app's pages override: several shell
 * callbacks forward to an empty hook that a page may fill in. createContentView asks
 * onCreateViewProxy first and falls back to onCreateContentView, and initContentView then runs
 * four setup hooks in a fixed order. The class keeps two pieces of its own state: a switch that
 * gates the layout loading view, and the one loading dialog it has shown, which hideLoadingDialog
 * and onDestroy close.
 */
package com.renvozo.nortadex.common.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.component.dialog.LoadingDialogFragment;

import app.request.RequestManager;

/**
 * The app's fragment base, under the names its pages call: the content comes from
 * onCreateViewProxy (or createContentView, onCreateContentView) and is set up in initView, with the
 * layout loading, loading dialog, error and empty states and login with onLogin. The shell is
 * com.renvozo.businessbase.fragment.BaseFragment.
 */
public abstract class BaseFragment extends com.renvozo.businessbase.fragment.BaseFragment {

    /**
     * The dialog this fragment showed and hasn't closed yet; null when none, which is what lets
     * showLoadingDialog open a new one.
     */
    private LoadingDialogFragment loadingDialog;
    /**
     * Starts true; while false, both showLayoutLoading forms do nothing, but hideLayoutLoading
     * still hides.
     */
    private boolean loadingViewEnabled = true;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from onCreateViewProxy wins; only on null is onCreateContentView asked, and a
        // null from both goes to the shell as it is.
        View view = onCreateViewProxy(inflater, container, savedInstanceState);
        return view != null ? view : onCreateContentView(inflater, container, savedInstanceState);
    }

    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initContentView() {
        // The four hooks run in this order on every content setup, so whatever a page puts in
        // onInit runs after its initView, onViewCreated and initViews work.
        initView();
        onViewCreated();
        initViews();
        onInit();
    }

    public void onInit() {
    }

    public void initView() {
    }

    public void onViewCreated() {
    }

    public void initViews() {
    }

    @Override
    public void initData() {
    }

    public void addPresenter(RequestManager presenter) {
        addRequestManager(presenter);
    }

    // ---- states

    /** Pages that show their own progress turn the layout loading off. */
    public void setLoadingViewEnabled(boolean enabled) {
        loadingViewEnabled = enabled;
    }

    public void showLayoutLoading() {
        if (loadingViewEnabled) {
            showLoading();
        }
    }

    public void showLayoutLoading(boolean transparent) {
        if (loadingViewEnabled) {
            showLoadingView(transparent);
        }
    }

    public void hideLayoutLoading() {
        hideLoading();
    }

    public boolean isErrorViewVisible() {
        return isErrorShowing();
    }

    public void showNetworkError() {
        showDefaultError();
    }

    public void setEmptyIcon(int drawableRes) {
        setEmptyDrawable(drawableRes);
    }

    public void setTitleBarVisible(boolean visible) {
        setTopBarVisible(visible);
    }

    public void setTopBarTitle(@StringRes int title) {
        setTopBarTitle(getString(title));
    }

    public void setTopBarTvRightVisible(boolean visible) {
        setTopBarRightTextVisible(visible);
    }

    public void setTopBarTvRightText(CharSequence text) {
        setTopBarRightText(text);
    }

    public void setTopBarTvRightText(@StringRes int text) {
        setTopBarRightText(text);
    }

    @Override
    public void onTopBarLeftClick() {
        onTobarLeftIconClick();
    }

    public void onTobarLeftIconClick() {
    }

    @Override
    public void onTopBarRightTextClick() {
        onTopbarRightTextClick();
    }

    public void onTopbarRightTextClick() {
    }

    @Override
    public void onReload() {
        // The shell's reload handling runs before the page's own hook.
        super.onReload();
        onReloadClick();
    }

    /** The error page's reload button. */
    public void onReloadClick() {
    }

    // ---- loading dialog

    public void showLoadingDialog() {
        // The three public forms all end in the private one: not cancelable unless the boolean
        // form says so, and an empty message unless one is given.
        showLoadingDialog("");
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, "");
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(false, message);
    }

    private void showLoadingDialog(boolean cancelable, String message) {
        // Skipped while the fragment isn't attached to its activity or while a dialog it showed is
        // still up, so repeated calls never stack dialogs; the message of such a skipped call is
        // dropped.
        if (!isAdded() || (loadingDialog != null && loadingDialog.isShowing())) {
            return;
        }
        // A null message reaches the dialog as an empty one.
        loadingDialog = LoadingDialogFragment.show(getFragmentManager(), cancelable, message == null ? "" : message);
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            // Clearing the field lets the next showLoadingDialog open a fresh dialog; with none
            // shown this method does nothing.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // ---- login and tasks

    public void requestLogin(int requestCode) {
        requestLoginPage(requestCode);
    }

    @Override
    protected void onLoginResult(int requestCode) {
        // The shell handles the result first, then the page's onLogin gets the same request code.
        super.onLoginResult(requestCode);
        onLogin(requestCode);
    }

    /** Login asked for with requestLogin(requestCode) has finished. */
    protected void onLogin(int requestCode) {
    }

    @Override
    protected void onAccountLogout() {
        // Shell handling first, then the page's onLogout hook.
        super.onAccountLogout();
        onLogout();
    }

    /** The account signed out (IAccountProvider.LogoutEvent): clear what belonged to it. */
    protected void onLogout() {
    }

    public void putAsyncTask(AsyncTask<Void, ?, ?> task, boolean isInterrupted) {
        executeTask(task, isInterrupted);
    }

    @Override
    public void onDestroy() {
        // Closed before the shell's onDestroy so a dialog this fragment opened doesn't stay up
        // after it.
        hideLoadingDialog();
        super.onDestroy();
    }
}
