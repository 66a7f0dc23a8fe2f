package com.renvozo.businessbase.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.businessbase.fragment.BaseFragment;
import com.renvozo.businessbase.moduleservice.IAccountProvider;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.CommonLoadingView;
import com.renvozo.businessbase.widget.CommonPageEmptyView;
import com.renvozo.businessbase.widget.CommonPageErrorView;
import com.renvozo.nortadex.component.dialog.LoadingDialogFragment;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.nortadex.common.ResourceIds;
import app.request.RequestManager;
import app.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shell activity, the activity side of BaseFragment: the content set by setContentView sits in one
 * root with the top bar and the error, empty and loading overlays. It keeps its presenters'
 * requests in step with its lifecycle, shows the loading dialog, and routes login results by
 * request code.
 */
public class BaseActivity extends NortadexActivity implements View.OnClickListener,
        CommonPageErrorView.ReloadListener, LoadingDialogFragment.LoadingListener {
    /** 没有请求码 */
    public static final int NO_REQUEST_CODE = BaseFragment.NO_REQUEST_CODE;

    private final Map<Long, Integer> pendingRequests = new HashMap<>(16);
    private final List<RequestManager> presenters = new ArrayList<>();

    private View rootView;
    private FrameLayout contentContainer;
    private View topBarLayout;
    private FrameLayout customTopBarLayout;
    private ImageView topBarLeftIcon;
    private ImageView topBarRightIcon;
    private TextView topBarRightText;
    private TextView topBarTitle;
    private CommonLoadingView loadingView;
    private CommonPageEmptyView emptyView;
    private CommonPageErrorView errorView;
    private LoadingDialogFragment loadingDialog;
    /** prepareWindow: the window is see-through and has no top bar */
    private boolean windowPrepared;
    private boolean contentLoaded;
    private boolean swipeBackEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        ensureRoot();
        LayoutInflater.from(this).inflate(layoutResID, contentContainer, true);
        super.setContentView(rootView);
    }

    @Override
    public void setContentView(View view) {
        if (view == rootView) {
            super.setContentView(view);
            return;
        }
        ensureRoot();
        contentContainer.addView(view);
        super.setContentView(rootView);
    }

    /** Builds the shell once: top bar, content container and the state overlays. */
    private void ensureRoot() {
        if (rootView != null) {
            return;
        }
        rootView = LayoutInflater.from(this).inflate(ResourceIds.LayoutRes.common_base_fragment, null, false);
        contentContainer = (FrameLayout) rootView.findViewById(ResourceIds.IdRes.fl_common_container);
        loadingView = (CommonLoadingView) rootView.findViewById(ResourceIds.IdRes.view_common_loading_layout);
        emptyView = (CommonPageEmptyView) rootView.findViewById(ResourceIds.IdRes.common_page_empty_view);
        errorView = (CommonPageErrorView) rootView.findViewById(ResourceIds.IdRes.err_common_page_error);
        errorView.setReloadClickListener(this);
        topBarLayout = rootView.findViewById(ResourceIds.IdRes.view_common_topbar_layout);
        topBarLayout.setOnClickListener(null);
        topBarLeftIcon = (ImageView) topBarLayout.findViewById(ResourceIds.IdRes.iv_common_topbar_left);
        topBarLeftIcon.setOnClickListener(topBarClickListener);
        topBarRightIcon = (ImageView) topBarLayout.findViewById(ResourceIds.IdRes.iv_common_topbar_right);
        topBarRightIcon.setOnClickListener(topBarClickListener);
        topBarRightText = (TextView) topBarLayout.findViewById(ResourceIds.IdRes.tv_common_topbar_right);
        topBarRightText.setOnClickListener(topBarClickListener);
        topBarTitle = (TextView) topBarLayout.findViewById(ResourceIds.IdRes.tv_common_topbar_title);
        customTopBarLayout = (FrameLayout) topBarLayout.findViewById(ResourceIds.IdRes.fl_common_topbar_custom);
        View custom = createCustomTopBar(customTopBarLayout);
        if (custom != null) {
            customTopBarLayout.addView(custom);
            customTopBarLayout.setVisibility(View.VISIBLE);
            TextView customTitle = (TextView) custom.findViewById(ResourceIds.IdRes.custom_topbar_title);
            if (customTitle != null) {
                topBarTitle = customTitle;
            }
        }
        if (windowPrepared) {
            topBarLayout.setVisibility(View.GONE);
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /** A custom view for the top bar, or null for the stock one. */
    protected View createCustomTopBar(FrameLayout container) {
        return null;
    }

    /** For dialog-like pages: a see-through window and no top bar; call before setContentView. */
    public void prepareWindow() {
        windowPrepared = true;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (topBarLayout != null) {
            topBarLayout.setVisibility(View.GONE);
        }
    }

    public void initWindow() {
        prepareWindow();
    }

    public View getRootView() {
        return rootView;
    }

    protected FrameLayout getContentContainer() {
        ensureRoot();
        return contentContainer;
    }

    protected View getTopBarLayout() {
        ensureRoot();
        return topBarLayout;
    }

    protected TextView getTopBarTitleView() {
        ensureRoot();
        return topBarTitle;
    }

    protected ImageView getTopBarLeftIcon() {
        ensureRoot();
        return topBarLeftIcon;
    }

    protected ImageView getTopBarRightIcon() {
        ensureRoot();
        return topBarRightIcon;
    }

    protected TextView getTopBarRightText() {
        ensureRoot();
        return topBarRightText;
    }

    // ---- top bar

    public void setTitleBarVisible(boolean visible) {
        ensureRoot();
        topBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showTitleBar(boolean visible) {
        setTitleBarVisible(visible);
    }

    public void setTopBarTitle(String title) {
        ensureRoot();
        topBarTitle.setText(title);
    }

    public void setTopBarTitle(@StringRes int title) {
        setTopBarTitle(getString(title));
    }

    public void setTopTitle(@StringRes int title) {
        setTopBarTitle(title);
    }

    public void setTitleText(String title) {
        setTopBarTitle(title);
    }

    public void setTopBarBackgroundColor(int color) {
        ensureRoot();
        topBarLayout.setBackgroundColor(color);
    }

    /** Set by onClick below: the page's onClick handed the top bar's tap on to this class. */
    private boolean topBarTapDispatched;

    /**
     * The top bar's views' own listener: the tap goes to the page's onClick as before, and pages
     * that override onClick without calling super get it dispatched here all the same.
     */
    private final View.OnClickListener topBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            topBarTapDispatched = false;
            BaseActivity.this.onClick(v);
            if (!topBarTapDispatched) {
                dispatchTopBarClick(v);
            }
        }
    };

    @Override
    public void onClick(View v) {
        topBarTapDispatched = true;
        dispatchTopBarClick(v);
    }

    private void dispatchTopBarClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.IdRes.iv_common_topbar_left) {
            onTopBarLeftClick();
        } else if (id == ResourceIds.IdRes.iv_common_topbar_right) {
            onTopBarRightClick();
        } else if (id == ResourceIds.IdRes.tv_common_topbar_right) {
            onTopBarRightTextClick();
        }
    }

    /** The back arrow closes the page. */
    public void onTopBarLeftClick() {
        onBackPressed();
    }

    public void onTopBarRightClick() {
    }

    public void onTopBarRightTextClick() {
    }

    // ---- state overlays

    public void showLoading() {
        showProgress(false);
    }

    /** Shows the loading overlay; transparent leaves the content visible under it. */
    public void showProgress(boolean transparent) {
        ensureRoot();
        loadingView.setBackgroundColor(transparent ? Color.TRANSPARENT : getResources().getColor(ResourceIds.ColorRes.white));
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public boolean isLoadingShown() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public void showEmptyView() {
        showEmptyView(0);
    }

    public void showEmptyView(int marginTop) {
        ensureRoot();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) emptyView.getLayoutParams();
        params.topMargin = marginTop;
        emptyView.setLayoutParams(params);
        emptyView.show();
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    public void setEmptyView(View view) {
        ensureRoot();
        if (view != null) {
            emptyView.removeAllViews();
            emptyView.addView(view);
        }
    }

    /** Inflates the layout into the empty view and returns it. */
    public View setEmptyView(@LayoutRes int layout) {
        ensureRoot();
        View view = LayoutInflater.from(this).inflate(layout, emptyView, false);
        setEmptyView(view);
        return view;
    }

    public void setEmptyText(String hint) {
        ensureRoot();
        emptyView.setEmptyHint(hint);
    }

    public void setEmptyText(@StringRes int hint) {
        setEmptyText(getString(hint));
    }

    public void setEmptyIcon(int drawableRes) {
        ensureRoot();
        emptyView.setEmptyDrawableRes(drawableRes);
    }

    public void showError(RetrofitException error) {
        ensureRoot();
        errorView.showException(error);
    }

    public void showErrorView() {
        ensureRoot();
        errorView.showNetworkError();
    }

    public void hideError() {
        if (errorView != null) {
            errorView.hide();
        }
    }

    public boolean isErrorShowing() {
        return errorView != null && errorView.getVisibility() == View.VISIBLE;
    }

    /** Hides the loading, empty and error overlays together. */
    public void hideStatusViews() {
        hideLoading();
        hideEmptyView();
        hideError();
    }

    /** Loaded content hides every state overlay. */
    public void setContentLoaded(boolean loaded) {
        contentLoaded = loaded;
        if (loaded) {
            hideStatusViews();
        }
    }

    public boolean isContentLoaded() {
        return contentLoaded;
    }

    /** The error page's reload button: hides the error, then onRetry. */
    @Override
    public void onReload() {
        hideError();
        onRetry();
    }

    public void onRetry() {
    }

    // ---- loading dialog

    public void showProgressDialog() {
        showProgressDialog(false);
    }

    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(cancelable, "");
    }

    public void showProgressDialog(boolean cancelable, String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = LoadingDialogFragment.show(getSupportFragmentManager(), cancelable, message == null ? "" : message);
    }

    public void showLoadingDialog(boolean cancelable) {
        showProgressDialog(cancelable);
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public boolean isProgressDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void onVisibilityChanged(boolean isShown) {
    }

    @Override
    public void onDismissed() {
    }

    // ---- presenters

    /** The presenter's calls are cancelled when the activity is destroyed. */
    public void addPresenter(RequestManager presenter) {
        if (presenter != null && !presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (RequestManager presenter : presenters) {
            presenter.onStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (RequestManager presenter : presenters) {
            presenter.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        for (RequestManager presenter : presenters) {
            presenter.cancelAll();
        }
        presenters.clear();
        dismissProgressDialog();
    }

    /** Whether a swipe from the edge may close the page; kept for the pages that turn it off. */
    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }

    /** The page's name in the app's statistics; the screens that report one override it. */
    public String getPageName() {
        return null;
    }

    // ---- keyboard

    /** Taps on the given view, outside an input, close the soft keyboard. */
    public void setKeyboardAutoDismiss(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoftKeyboard();
                }
                return false;
            }
        });
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    // ---- login

    public void requestLogin() {
        requestLogin(NO_REQUEST_CODE);
    }

    /** Opens the login page; onLoginResult gets the code back once the account reports. */
    public void requestLogin(int requestCode) {
        long key = BaseFragment.pairKey(hashCode(), requestCode);
        pendingRequests.put(key, requestCode);
        ModuleServiceManager.getAccountProvider().launchPageOfLogin(this, key);
    }

    public void startLogin(int requestCode) {
        requestLogin(requestCode);
    }

    public void requestLoginHalf(int requestCode) {
        long key = BaseFragment.pairKey(hashCode(), requestCode);
        pendingRequests.put(key, requestCode);
        ModuleServiceManager.getAccountProvider().launchHalfPageOfLogin(this, key);
    }

    /** A fragment of this activity had its own login request answered. */
    public void onLoginRequestHandled() {
    }

    /** The account answered a login request of this activity (NO_REQUEST_CODE if another asked). */
    protected void onLoginResult(int requestCode) {
        onLoginSuccess(requestCode);
    }

    protected void onLoginSuccess(int requestCode) {
    }

    protected void onAccountLogout() {
    }

    @Subscribe
    public void onEvent(IAccountProvider.AccountLongHolder holder) {
        Integer code = pendingRequests.remove(holder.getValue());
        final int requestCode = code == null ? NO_REQUEST_CODE : code;
        // Only the requester reacts; a plain login elsewhere reaches no activity.
        if (code == null) {
            return;
        }
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onLoginResult(requestCode);
                }
            }
        }, BaseFragment.DELAY_MS);
    }

    @Subscribe
    public void onEvent(IAccountProvider.LogoutEvent event) {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAccountLogout();
            }
        }, BaseFragment.DELAY_MS);
    }
}
