/*
 * Base for pages built in a shared frame: a top bar, a content container the subclass fills, and
 * stacked loading, empty and error views. The frame is inflated once and kept for the fragment's
 * whole life, even when its view is destroyed and created again. Subclasses supply the content
 * through createContentView, initContentView and initData, which run in that order only on the
 * first onCreateView. Visibility is tracked across resume, stop, hide/show and user-visible hints,
 * combined with the parent fragment's visibility, and reported through onVisible and
 * onResumeRefresh. Registered RequestManagers follow the lifecycle, top-bar taps go to overridable
 * callbacks, and login requests are matched to EventBus account events through keys built by
 * pairKey.
 */
package com.renvozo.businessbase.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.businessbase.moduleservice.IAccountProvider;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.CommonLoadingView;
import com.renvozo.businessbase.widget.CommonPageEmptyView;
import com.renvozo.businessbase.widget.CommonPageErrorView;
import com.renvozo.library.application.BaseApplication;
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
 * Implements three listener interfaces itself: onClick handles top-bar taps, onReload is the error
 * view's retry hook, and onDismissed forwards the loading dialog's dismissal to the host activity.
 */
public abstract class BaseFragment extends NortadexFragment implements View.OnClickListener,
        CommonPageErrorView.ReloadListener, LoadingDialogFragment.LoadingListener {
    /** 没有请求码 */
    public static final int NO_REQUEST_CODE = -1;

    /** 账户事件回调的延迟（毫秒） */
    public static final long DELAY_MS = 600;

    /** 是否已经调用过onCreateView函数 */
    private boolean viewCreated = false;

    /** 当前是否对用户可见 */
    private boolean visibleToUser = false;

    /** 请求码 */
    private Map<Long, Integer> pendingRequests = new HashMap<>(16);

    /**
     * Filled by addRequestManager and created on the first add, so null means none are registered.
     * Each manager is started in onResume, finished in onPause and cancelled in onDestroyView.
     */
    private List<RequestManager> lifecycleCallbacks;

    /** 根节点 */
    private View rootView;

    /** 具体内容 */
    private FrameLayout contentContainer;

    /** 页面内容View */
    private View contentView;

    /** 基本的错误提示 */
    private CommonPageErrorView errorView;

    /** 基本的空页提示 */
    private CommonPageEmptyView emptyView;

    /** 基本Loading */
    private CommonLoadingView loadingView;

    /** 顶部 TopBar */
    private View topBarLayout;

    /** 右边 icon */
    private ImageView topBarRightIcon;

    /** 右边 text */
    private TextView topBarRightText;

    /** left Icon */
    private ImageView topBarLeftIcon;

    /** title */
    private TextView topBarTitle;

    /** 自定义 TopBar 容器 */
    private FrameLayout customTopBarLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy, so account events arrive for
        // the whole fragment life, even while the view is destroyed.
        super.onCreate(savedInstanceState);
        //EventBus register
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop, so isEffectivelyVisible stays false until onResume reads isVisible
        // again.
        visibleToUser = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The kept root view is reused when the view is created again. It must first leave its old
        // parent, because Android refuses to add a view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                //此view已有父容器，只需要从父容器中remove掉即可
                parent.removeView(rootView);
            }
        } else {
            // First creation only, so the subclass hooks below run once per fragment instance, not
            // once per view creation.
            rootView = inflater.inflate(ResourceIds.LayoutRes.common_base_fragment, container, false);
            contentContainer = (FrameLayout) rootView.findViewById(ResourceIds.IdRes.fl_common_container);
            loadingView = (CommonLoadingView) rootView.findViewById(ResourceIds.IdRes.view_common_loading_layout);
            emptyView = (CommonPageEmptyView) rootView.findViewById(ResourceIds.IdRes.common_page_empty_view);
            errorView = (CommonPageErrorView) rootView.findViewById(ResourceIds.IdRes.err_common_page_error);
            errorView.setReloadClickListener(this);

            topBarLayout = rootView.findViewById(ResourceIds.IdRes.view_common_topbar_layout);
            // Setting even a null listener marks the bar clickable, so taps on its empty area are
            // consumed by the bar instead of reaching the views under it.
            topBarLayout.setOnClickListener(null);
            topBarRightIcon = (ImageView) topBarLayout.findViewById(ResourceIds.IdRes.iv_common_topbar_right);
            // The three top-bar views use topBarClickListener rather than this, so their taps are
            // dispatched even when a subclass overrides onClick without calling super.
            topBarRightIcon.setOnClickListener(topBarClickListener);
            topBarLeftIcon = (ImageView) topBarLayout.findViewById(ResourceIds.IdRes.iv_common_topbar_left);
            topBarLeftIcon.setOnClickListener(topBarClickListener);
            topBarTitle = (TextView) topBarLayout.findViewById(ResourceIds.IdRes.tv_common_topbar_title);
            topBarRightText = (TextView) topBarLayout.findViewById(ResourceIds.IdRes.tv_common_topbar_right);
            topBarRightText.setOnClickListener(topBarClickListener);

            // A content view the subclass already attached is not added a second time, and a null
            // content view leaves the container empty.
            contentView = createContentView(inflater, contentContainer, savedInstanceState);
            if (contentView != null && contentView.getParent() == null) {
                contentContainer.addView(contentView);
            }

            //初始化自定义 ToolBar
            customTopBarLayout = (FrameLayout) topBarLayout.findViewById(ResourceIds.IdRes.fl_common_topbar_custom);
            View customTopBarView = createTopBarCustomView(customTopBarLayout);
            if (customTopBarView != null) {
                customTopBarLayout.addView(customTopBarView);
                // If the custom bar holds a view with the custom title id, it replaces the default
                // title, and every setTopBarTitle method then acts on the custom one.
                TextView customTitle = (TextView) customTopBarView.findViewById(ResourceIds.IdRes.custom_topbar_title);
                if (customTitle != null) {
                    topBarTitle = customTitle;
                }
                customTopBarLayout.setVisibility(View.VISIBLE);
            }

            // Runs after the frame and content view exist, so subclasses can use findView here.
            // initData always follows initContentView.
            initContentView();
            initData();
        }
        viewCreated = true;
        return rootView;
    }

    public void setTopBarBackgroundColor(int color) {
        // Both null checks allow this to be called before onCreateView assigns the views; in that
        // case it does nothing.
        if (customTopBarLayout != null) {
            customTopBarLayout.setBackgroundColor(color);
        }
        if (topBarLayout != null) {
            topBarLayout.setBackgroundColor(color);
        }
    }

    protected View createTopBarCustomView(FrameLayout customTopBarContainer) {
        return null;
    }

    /**
     * Only a visible state is forwarded, and false calls nothing. No earlier state is compared, so
     * each caller that finds the fragment effectively visible triggers onVisible again.
     */
    protected void onVisibleChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            onVisible();
        }
    }

    /** The fragment became visible to the user (resumed, shown, or its page selected). */
    public void onVisible() {
    }

    /** Called each time the fragment resumes or is shown while visible to the user, to reload its data. */
    public void onResumeRefresh() {
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    /**
     * 创建页面View
     *
     * @param inflater LayoutInflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return View
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    /**
     * 初始化View
     */
    public abstract void initContentView();

    /**
     * 设置数据
     */
    public abstract void initData();

    /**
     * 根据View的ID，获取指定View
     *
     * @param viewId viewId
     * @param <T> View
     * @return T
     */
    public <T extends View> T findView(int viewId) {
        // The cast is unchecked: the caller's target type decides T, so a wrong type fails with
        // ClassCastException at the assignment. rootView exists only after onCreateView.
        return (T) rootView.findViewById(viewId);
    }

    /**
     * 显示错误提示
     *
     * @param error error
     */
    public void showError(RetrofitException error) {
        errorView.showException(error);
    }

    /**
     * 显示错误提示
     *
     * @param margin 错误提示距离顶部的距离
     * @param error error
     */
    public void showErrorWithMargin(int margin, RetrofitException error) {
        ViewGroup.LayoutParams params = errorView.getLayoutParams();
        // The margin is applied only when the error view's params are RelativeLayout params;
        // otherwise the error shows with its existing margin.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).topMargin = margin;
            errorView.setLayoutParams(params);
        }
        showError(error);
    }

    public void showErrorMessage(String message) {
        errorView.showEmptyMessage(message);
    }

    /**
     * 显示默认的错误提示
     */
    public void showDefaultError() {
        errorView.showNetworkError();
    }

    /**
     * 错误提示是否正在显示
     */
    public boolean isErrorShowing() {
        // Unlike the other error methods, this one tolerates a call before onCreateView and
        // returns false.
        return errorView != null && errorView.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏错误提示
     */
    public void hideError() {
        errorView.hide();
    }

    /**
     * 设置是否显示enableTopBar
     *
     * @param visible boolean
     */
    public void setTopBarVisible(boolean visible) {
        topBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置空白页面提示
     *
     * @param emptyView 空白页面提示
     */
    public void setEmptyView(View emptyView) {
        if (emptyView != null) {
            // Removes every child of the empty view, including an earlier custom view, before
            // adding the new one. A null argument changes nothing.
            this.emptyView.removeAllViews();
            this.emptyView.addView(emptyView);
        }
    }

    @Override
    public void onDismissed() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).onDismissed();
        }
    }

    /**
     * 加载布局并设为空白页提示
     */
    public View inflateEmptyView(@LayoutRes int emptyView) {
        // Inflated against the empty view so it gets matching layout params, but not attached;
        // setEmptyView then attaches it after clearing the old children.
        View emptyContainer = LayoutInflater.from(getContext()).inflate(emptyView, this.emptyView, false);
        setEmptyView(emptyContainer);
        return emptyContainer;
    }

    /**
     * 设置空白的图片
     *
     * @param drawableResId drawableResId
     */
    public void setEmptyDrawable(@DrawableRes int drawableResId) {
        emptyView.setEmptyDrawableRes(drawableResId);
    }

    /**
     * 设置空页大提示
     *
     * @param hintRes hintRes
     */
    public void setEmptyHint(@StringRes int hintRes) {
        emptyView.setEmptyHint(getString(hintRes));
    }

    /**
     * 设置空页大提示
     *
     * @param hintRes hintRes
     */
    public void setEmptyHint(String hintRes) {
        emptyView.setEmptyHint(hintRes);
    }

    /**
     * 显示空白页
     */
    public void showEmptyView() {
        // Passing 0 also resets any top margin left by an earlier showEmptyView(margin) call.
        showEmptyView(0);
    }

    /**
     * 显示空白页
     *
     * @param marginTop 距离顶部的距离
     */
    public void showEmptyView(int marginTop) {
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).topMargin = marginTop;
            emptyView.setLayoutParams(params);
        }
        emptyView.show();
    }

    /**
     * 设置Empty的View的margin
     */
    public void setEmptyMargin(int marginTop) {
        if (this.emptyView == null) {
            return;
        }
        // Unlike showEmptyView(int), this sets all four margins, with left, right and bottom set
        // to 0, before showing the view.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
        layoutParams.setMargins(0, marginTop, 0, 0);
        emptyView.setLayoutParams(layoutParams);

        emptyView.show();
    }

    /**
     * 隐藏空白页
     */
    public void hideEmptyView() {
        emptyView.hide();
    }

    /**
     * 设置ToolBar 标题是否显示
     */
    public void setTopBarTitleVisible(boolean visible) {
        topBarTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置icon title
     */
    public void setTopBarTitle(boolean visible, String title) {
        topBarTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        topBarTitle.setText(title);
    }

    /**
     * 设置顶部标题
     *
     * @param title String
     */
    public void setTopBarTitle(String title) {
        topBarTitle.setText(title);
    }

    /**
     * 设置 title color
     */
    public void setTopBarTitleColor(int color) {
        topBarTitle.setTextColor(color);
    }

    public void setTopBarTitleDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom,
            int compoundPadding) {
        topBarTitle.setCompoundDrawables(left, top, right, bottom);
        topBarTitle.setCompoundDrawablePadding(compoundPadding);
    }

    /**
     * 左边图标是否显示
     *
     * @param visible boolean
     */
    public void setTopBarLeftVisible(boolean visible) {
        topBarLeftIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置左边图标
     *
     * @param iconRes int
     */
    public void setTopBarLeftIcon(int iconRes) {
        topBarLeftIcon.setImageDrawable(ContextCompat.getDrawable(BaseApplication.getApplication(), iconRes));
    }

    /**
     * 右边图标是否显示
     *
     * @param visible boolean
     */
    public void setTopBarRightIconVisible(boolean visible) {
        topBarRightIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右边图标
     *
     * @param iconRes int
     */
    public void setTopBarRightIcon(int iconRes) {
        topBarRightIcon.setImageDrawable(ContextCompat.getDrawable(BaseApplication.getApplication(), iconRes));
    }

    /**
     * 右边文字是否显示
     *
     * @param visible boolean
     */
    public synchronized void setTopBarRightTextVisible(boolean visible) {
        topBarRightText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置顶部文字
     *
     * @param id 文字id
     */
    public void setTopBarRightText(@StringRes int id) {
        // Setting the text also makes it visible, so callers need no separate visibility call.
        setTopBarRightTextVisible(true);
        topBarRightText.setText(id);
    }

    /**
     * 设置右边文字显示
     *
     * @param text CharSequence
     */
    public void setTopBarRightText(CharSequence text) {
        setTopBarRightTextVisible(true);
        topBarRightText.setText(text);
    }

    public void hideTopBar() {
        // Forwards false to a BaseActivity host through onVisibilityChanged. setTopBarVisible is
        // the method that changes this fragment's own bar.
        onVisibilityChanged(false);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).onVisibilityChanged(visible);
        }
    }

    /**
     * 显示 Loading
     */
    public void showLoading() {
        showLoadingView(false);
    }

    public void showLoadingView(boolean transparent) {
        // getResources needs an attached fragment, so the background changes only while attached.
        // The loading view is shown in either case, keeping its previous background when detached.
        if (getActivity() != null && isAdded()) {
            loadingView.setBackgroundColor(transparent ? Color.TRANSPARENT : getResources().getColor(
                    ResourceIds.ColorRes.white));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        hideLoading();
    }

    /**
     * 隐藏 Loading
     */
    public void hideLoading() {
        // The hide is posted to the root view, so it runs after the current message. A showLoading
        // made right after this call in the same message is undone when the posted hide runs.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is read again on resume because onStop cleared it; isVisible already returns
        // false for a hidden fragment.
        visibleToUser = isVisible();
        onVisibleChanged(isEffectivelyVisible());

        if (lifecycleCallbacks != null) {
            for (RequestManager manager : lifecycleCallbacks) {
                manager.onStart();
            }
        }
        // onResumeRefresh runs on every resume while the fragment is effectively visible, not only
        // on the first.
        if (isEffectivelyVisible()) {
            onResumeRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleCallbacks != null) {
            for (RequestManager manager : lifecycleCallbacks) {
                manager.onFinish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are cancelled along with the view, but the managers stay registered and restart
        // on the next onResume. rootView is kept for reuse.
        notifyViewDestroyed();
    }

    private void notifyViewDestroyed() {
        if (lifecycleCallbacks != null) {
            for (RequestManager manager : lifecycleCallbacks) {
                manager.cancelAll();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaches the kept root view from any parent it still has when the fragment ends.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // show/hide transactions arrive here. The new flag goes through the same visibility check
        // and refresh as onResume.
        visibleToUser = !hidden;
        onVisibleChanged(isEffectivelyVisible());
        if (isEffectivelyVisible()) {
            onResumeRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists. isVisible is false then, so no callback
        // runs until a later resume.
        visibleToUser = isVisibleToUser;
        onVisibleChanged(isEffectivelyVisible());
        if (isEffectivelyVisible()) {
            onResumeRefresh();
        }
    }

    /**
     * 自身及各级父Fragment是否都对用户可见
     *
     * @return 是否可见
     */
    public boolean isEffectivelyVisible() {
        // The fragment's own flag, the framework hint and isVisible must all hold. Then the parent
        // decides: with no parent the result is true, a BaseFragment parent applies this same
        // check recursively, and any other parent only needs isVisible. For example, a page inside
        // a hidden BaseFragment tab reports false even when its own flags are true.
        if (!visibleToUser || !getUserVisibleHint() || !isVisible()) {
            return false;
        }
        if (getParentFragment() == null) {
            return true;
        }
        if (getParentFragment() instanceof BaseFragment) {
            return ((BaseFragment) getParentFragment()).isEffectivelyVisible();
        }
        return getParentFragment().isVisible();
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
            // The flag is reset before the possibly overridden onClick runs. If the override calls
            // super, the base onClick sets the flag and dispatches, so the check below skips a
            // second dispatch; if not, the tap is dispatched here.
            topBarTapDispatched = false;
            BaseFragment.this.onClick(v);
            if (!topBarTapDispatched) {
                dispatchTopBarClick(v);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Also reached by any other view a subclass registers with this; dispatchTopBarClick
        // ignores every id except the three top-bar views.
        topBarTapDispatched = true;
        dispatchTopBarClick(v);
    }

    private void dispatchTopBarClick(View v) {
        //根据ID分发结果
        if (v.getId() == ResourceIds.IdRes.iv_common_topbar_right) {
            onTopBarRightClick();
        } else if (v.getId() == ResourceIds.IdRes.iv_common_topbar_left) {
            onTopBarLeftClick();
        } else if (v.getId() == ResourceIds.IdRes.tv_common_topbar_right) {
            onTopBarRightTextClick();
        }
    }

    /**
     * 顶部右边TopBar Icon点击事件
     */
    public void onTopBarRightClick() {
    }

    /**
     * 顶部左边TopBar Icon点击事件
     */
    public void onTopBarLeftClick() {
    }

    /**
     * 顶部右边 TopBar Text点击事件
     */
    public void onTopBarRightTextClick() {

    }

    /**
     * AddRequestManager
     *
     * @param requestManager RequestManager
     */
    protected void addRequestManager(RequestManager requestManager) {
        // The list is created lazily. The same manager can be added twice and then gets each
        // callback twice, and no method removes a manager.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ArrayList<>();
        }
        lifecycleCallbacks.add(requestManager);
    }

    @Override
    @CallSuper
    public void onReload() {
        // Overrides must call super (@CallSuper) so the error view is hidden when a reload starts.
        errorView.hide();
    }

    public View getRootView() {
        return rootView;
    }


    public void setKeyboardAutoDismiss2(View rootView) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).setKeyboardAutoDismiss(rootView);
        }
    }

    /**
     * 请求登录页面
     */
    public void requestLoginHalfPage(int requestCode) {
        // The key combines this instance's hashCode with the request code through pairKey. It is
        // passed to the login page, and onEvent later looks it up in pendingRequests to map it
        // back to the code.
        long key = pairKey(hashCode(), requestCode);
        pendingRequests.put(key, requestCode);
        ModuleServiceManager.getAccountProvider().launchHalfPageOfLogin(this, key);
    }

    /**
     * 请求登录页面
     */
    protected void requestLoginHalf() {
        // NO_REQUEST_CODE is still stored under its own key, so this fragment can recognise the
        // result of its own login even without a code.
        requestLoginHalfPage(NO_REQUEST_CODE);
    }


    /**
     * 请求登录页面
     */
    protected void requestLogin() {
        requestLoginPage(NO_REQUEST_CODE);
    }

    /**
     * 请求登录页面
     */
    protected void requestLoginPage(int requestCode) {
        long key = pairKey(hashCode(), requestCode);
        pendingRequests.put(key, requestCode);
        ModuleServiceManager.getAccountProvider().launchPageOfLogin(this, key);
    }

    protected void logout2() {
        ModuleServiceManager.getAccountProvider().logout(this.getContext());
    }

    /**
     * 登录结果
     *
     * @param requestCode requestCode
     */
    protected void onLoginResult(int requestCode) {

    }

    /**
     * 账户变化自定义处理
     */
    protected void onAccountLogout() {

    }

    // IAccountProvider 相关接口
    @Subscribe
    public void onEvent(IAccountProvider.AccountLongHolder longHolder) {
        // Every registered fragment receives this event. Only the one whose pendingRequests holds
        // the key removes it and notifies its BaseActivity host; every other fragment gets
        // onLoginResult(NO_REQUEST_CODE).
        long requestCode = longHolder.getValue();
        final int cachedRequestCode;
        if (pendingRequests.containsKey(requestCode)) {
            // The entry is removed, so a repeated event with the same key is treated as unknown
            // and yields NO_REQUEST_CODE.
            cachedRequestCode = pendingRequests.remove(requestCode);
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof BaseActivity) {
                ((BaseActivity) activity).onLoginRequestHandled();
            }
        } else {
            cachedRequestCode = NO_REQUEST_CODE;
        }

        // onLoginResult runs DELAY_MS (600 ms) later, not inline. The code is held in a final
        // local so the Runnable can capture it.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoginResult(cachedRequestCode);
            }
        }, DELAY_MS);
    }

    // IAccountProvider 相关接口
    @Subscribe
    public void onEvent(IAccountProvider.LogoutEvent event) {
        // onAccountLogout is delayed by the same DELAY_MS, and every registered fragment gets it.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAccountLogout();
            }
        }, DELAY_MS);
    }

    /**
     * Merges two ints into one long key. Each int is first mapped to a non-negative value (0→0,
     * 1→2, −1→1, −2→3), the two are combined by comparing and squaring, the result is halved, and
     * it is turned into −k−1 when the signs differ. Example, pairKey(3, −1): i64 = 6 and j64 = 1;
     * since 6 ≥ 1, (36 + 6 + 1) / 2 = 21; the signs are mixed, so the key is −22.
     */
    public static long pairKey(int i, int j) {
        long i64 = i >= 0 ? i * 2L : i * -2L - 1;//映射
        long j64 = j >= 0 ? j * 2L : j * -2L - 1;//映射
        long k = (i64 >= j64 ? i64 * i64 + i64 + j64 : i64 + j64 * j64) / 2;
        return (i < 0 && j < 0) || (i >= 0 && j >= 0) ? k : -k - 1;
    }
}
