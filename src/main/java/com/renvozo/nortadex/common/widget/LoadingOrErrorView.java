package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.nortadex.R;

/**
 * Holds a loading view and an error view in one container and shows at most one of them. The
 * container itself is set GONE at creation, and none of its methods make it visible again, so the
 * caller must set its visibility. Reload clicks on the error view first switch to the loading view
 * and then reach the caller's listener.
 */
public class LoadingOrErrorView extends FrameLayout {

    private View loadingView;
    private CommonPageErrorView errorView;


    public LoadingOrErrorView(Context context) {
        this(context, null);
    }

    public LoadingOrErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingOrErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.common_loading_error_layout, this, true);
        loadingView = root.findViewById(R.id.view_common_loading_layout);
        errorView = (CommonPageErrorView) root.findViewById(R.id.err_common_page_error);

        setVisibility(GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    /**
     * Only toggles visibility; the error view's icon and text are whatever its own show methods
     * last set.
     */
    public void showError() {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    public void reset() {
        hideAll();
    }

    public void hideAll() {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    public void setReloadClickListener(CommonPageErrorView.ReloadClickListener listener){
        this.errorView.setReloadClickListener(new ReloadListenerWrapper(listener));
    }

    class ReloadListenerWrapper implements CommonPageErrorView.ReloadClickListener{

        CommonPageErrorView.ReloadClickListener listener;
        ReloadListenerWrapper(CommonPageErrorView.ReloadClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReloadClick() {
            // Switching to loading first means the reload runs with the loading view already
            // shown, even when no listener was given.
            showLoading();
            if(listener!=null){
                listener.onReloadClick();
            }
        }
    }

}
