/*
 * A full-page holder that switches between a loading animation and an error view. Both are
 * inflated from one layout into this FrameLayout, over a white background. Callers choose the
 * state with showLoading, showError, showErrorMessage or hideAll. The error calls hide the loading
 * view and hand the rest to the error view, which also receives the reload listener. Hiding this
 * whole view hides the loading view too, and it stays hidden until showLoading is called again.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.nortadex.component.list.loadmore.AnimationImageView;

import app.nortadex.common.ResourceIds;

/**
 * PageView--用于整个页面加载时展示加载状态、错误状态
 * <li>加载时显示Loading</li>
 * <li>加载出错时显示CommonPageErrorView</li>
 */

public class LoadingOrErrorView extends FrameLayout {

    private CommonPageErrorView errorView;

    private AnimationImageView loadingView;

    public LoadingOrErrorView(Context context) {
        this(context, null);
    }

    public LoadingOrErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingOrErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true, the layout's children are added to this view and rootView
        // is this view itself.
        View rootView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.common_loading_error_layout, this, true);
        loadingView = rootView.findViewById(ResourceIds.IdRes.iv_loading);
        errorView = rootView.findViewById(ResourceIds.IdRes.ev_error);
        setBackgroundColor(Color.WHITE);
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    /**
     * 显示错误状态
     */
    public void showError() {
        // Only the loading view is hidden here; this method does not make errorView visible
        // itself.
        loadingView.setVisibility(GONE);
        errorView.showNetworkError();
    }

    /**
     * 显示错误信息状态
     */
    public void showErrorMessage(String errorTitle, String errorAssist) {
        loadingView.setVisibility(GONE);
        errorView.showError(errorTitle, errorAssist);
    }

    /**
     * 隐藏加载和错误状态
     */
    public void hideAll() {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    public void setReloadClickListener(CommonPageErrorView.ReloadListener reloadClickListener) {
        errorView.setReloadClickListener(reloadClickListener);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only hiding is passed on. Making this view VISIBLE again leaves loadingView hidden until
        // showLoading runs.
        if (visibility == GONE || visibility == INVISIBLE) {
            loadingView.setVisibility(visibility);
        }
    }
}
