package com.renvozo.nortadex.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * The app's page base, under the names its pages call: the top bar's title, icons and text, the
 * layout loading and the loading dialog, the empty and error states, login with onLogin, and the
 * top bar that fades in while the page scrolls. The work is done by the shell in
 * com.renvozo.businessbase.activity.BaseActivity.
 */
public class BaseActivity extends com.renvozo.businessbase.activity.BaseActivity {

    private int rightIconRes;
    private int rightIconFadeoutRes;
    private boolean rightIconFadeoutEnabled;

    // ---- top bar

    public void setTopBarvisible(boolean visible) {
        setTitleBarVisible(visible);
    }

    /** Height of the shell's top bar in pixels; 0 while it is hidden or not laid out. */
    public int getTopBarHeight() {
        View bar = getTopBarLayout();
        return bar == null || bar.getVisibility() != View.VISIBLE ? 0 : bar.getHeight();
    }

    public void setToolbarTitle(String title) {
        setTopBarTitle(title);
    }

    public void showTopBar(boolean visible) {
        setTitleBarVisible(visible);
    }

    public void setBackButtonVisible(boolean visible) {
        setTopBarIvLeftVisible(visible);
    }

    public void setBackIcon(@DrawableRes int drawable) {
        setTopBarIvLeftDrawable(drawable);
    }

    public void setRightIcon(@DrawableRes int drawable) {
        setTopBarIvRightDrawable(drawable);
    }

    /** The right icon shown while the top bar is transparent. */
    public void setTransparentRightIcon(@DrawableRes int drawable) {
        setTopbarIvRightFadeoutDrawable(drawable);
        setTopBarIvRightDrawableFadeoutEnabled(true);
    }

    public void setRightIconShown(boolean shown) {
        setTopBarIvRightVisible(shown);
    }

    public void setRightIconEnabled(boolean enabled) {
        getTopBarRightIcon().setEnabled(enabled);
    }

    /**
     * A header page's top bar: floating over the content and fading in as it scrolls (true), or
     * opaque (false).
     */
    public void setHeaderType(boolean floating) {
        if (floating) {
            setContentTranslucent();
        }
        adjustTopbarAttrByRatio(floating ? 0f : 1f);
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The title view; createTitleView and onCreateCustomTopView can supply a whole custom bar. */
    @Override
    protected View createCustomTopBar(FrameLayout container) {
        View view = createTitleView(container);
        return view != null ? view : onCreateCustomTopView(container);
    }

    protected View createTitleView(FrameLayout container) {
        return null;
    }

    protected View onCreateCustomTopView(FrameLayout topLayout) {
        return null;
    }

    public void setTopBarIvLeftVisible(boolean visible) {
        getTopBarLeftIcon().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTopBarIvLeftDrawable(@DrawableRes int drawable) {
        getTopBarLeftIcon().setImageResource(drawable);
    }

    public void setTopBarIvRightVisible(boolean visible) {
        getTopBarRightIcon().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTopBarIvRightDrawable(@DrawableRes int drawable) {
        rightIconRes = drawable;
        getTopBarRightIcon().setImageResource(drawable);
        getTopBarRightIcon().setVisibility(View.VISIBLE);
    }

    /** The right icon shown while the top bar is faded out (over a header image). */
    public void setTopbarIvRightFadeoutDrawable(@DrawableRes int drawable) {
        rightIconFadeoutRes = drawable;
    }

    public void setTopBarIvRightDrawableFadeoutEnabled(boolean enabled) {
        rightIconFadeoutEnabled = enabled;
    }

    public void setTopBarTvRightText(CharSequence text) {
        getTopBarRightText().setText(text);
        getTopBarRightText().setVisibility(View.VISIBLE);
    }

    public void setTopBarTvRightText(@StringRes int text) {
        setTopBarTvRightText(getString(text));
    }

    public void setTopBarTvRightTextColor(int color) {
        getTopBarRightText().setTextColor(color);
    }

    public void setTopBarTvRightTextEnabled(boolean enabled) {
        getTopBarRightText().setEnabled(enabled);
    }

    public void setTopBarTvRightVisible(boolean visible) {
        getTopBarRightText().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTopBarRightClick() {
        onTopbarRightIconClick();
    }

    @Override
    public void onTopBarRightTextClick() {
        onTopbarRightTextClick();
    }

    /** The right icon shares the page by default. */
    public void onTopbarRightIconClick() {
        share();
    }

    /** Shares the page; pages with something to share override it. */
    public void share() {
    }

    public void onTopbarRightTextClick() {
    }

    /**
     * Fades the top bar in as the page scrolls: transparent at offset 0, opaque from range on.
     */
    public void adjustTopBarGradient(int range, int offset) {
        float ratio = range <= 0 ? 1f : Math.max(0f, Math.min(1f, offset / (float) range));
        adjustTopbarAttrByRatio(ratio);
    }

    protected void adjustTopbarAttrByRatio(float ratio) {
        int alpha = Math.round(ratio * 255);
        getTopBarLayout().setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        if (rightIconFadeoutEnabled && rightIconFadeoutRes != 0 && rightIconRes != 0) {
            getTopBarRightIcon().setImageResource(ratio < 0.5f ? rightIconFadeoutRes : rightIconRes);
        }
        updateTitleAlpha(ratio);
    }

    protected void updateTitleAlpha(float alpha) {
        getTopBarTitleView().setAlpha(alpha);
    }

    /** Lets the content run under the top bar, which then floats over it. */
    public void setContentTranslucent() {
        View container = getContentContainer();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, 0);
        container.setLayoutParams(params);
        getTopBarLayout().bringToFront();
    }

    /** Draws the page under a see-through status bar. */
    public void useImmersiveMode(boolean immersive) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (immersive) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public void setSwipeEnable(boolean enabled) {
        setSwipeBackEnabled(enabled);
    }

    // ---- states

    public void showLayoutLoading() {
        showLoading();
    }

    /** @param transparent the content stays visible under the spinner */
    public void showLayoutLoading(boolean transparent) {
        showProgress(transparent);
    }

    public void hideLayoutLoading() {
        hideLoading();
    }

    public boolean isShowingLayoutLoading() {
        return isLoadingShown();
    }

    public void hideLoadingView() {
        hideLoading();
    }

    public void showLoadingView() {
        showLoading();
    }

    public void hideErrorView() {
        hideError();
    }

    public void setEmptyTip(@StringRes int tip) {
        setEmptyText(tip);
    }

    public void showLoadingDialog() {
        showProgressDialog();
    }

    public void showLoadingDialog(String message) {
        showProgressDialog(false, message);
    }

    public void hideLoadingDialog() {
        dismissProgressDialog();
    }

    public void setEmptyHint(@StringRes int hint) {
        setEmptyText(hint);
    }

    public void setEmptyHint(String hint) {
        setEmptyText(hint);
    }

    public void showNetworkError() {
        showErrorView();
    }

    /** The error page's reload button. */
    @Override
    public void onRetry() {
        onReloadClick();
    }

    protected void onReloadClick() {
    }

    // ---- login and tasks

    @Override
    protected void onLoginResult(int requestCode) {
        super.onLoginResult(requestCode);
        onLogin(requestCode);
    }

    /** Login asked for with requestLogin(requestCode) has finished. */
    protected void onLogin(int requestCode) {
    }

    @Override
    protected void onAccountLogout() {
        super.onAccountLogout();
        onLogout();
    }

    /** The account signed out (IAccountProvider.LogoutEvent): clear what belonged to it. */
    protected void onLogout() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void putAsyncTask(AsyncTask<Void, ?, ?> task, boolean isInterrupted) {
        executeTask(task, isInterrupted);
    }

    /** Empties the given lists (a null one is skipped), as the media pickers do when they close. */
    protected void clearList(List<?>... lists) {
        for (List<?> list : lists) {
            if (list != null) {
                list.clear();
            }
        }
    }
}
