/*
 * Supplies a waterfall load-more list as the scrolling content of the pull-to-refresh base view.
 */
package com.renvozo.nortadex.component.list.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreWaterFallView;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreContainer;

/**
 * 瀑布流下拉刷新视图
 */
public class PullRefreshWaterFallView extends PullRefreshBaseView<LoadMoreWaterFallView> {

    public PullRefreshWaterFallView(Context context) {
        super(context);
    }

    public PullRefreshWaterFallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshWaterFallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected LoadMoreWaterFallView createContainer(PullRefreshBaseView pullView) {
        // The list is already a child of pullView when it is returned as the container.
        LoadMoreWaterFallView loadMoreView = addLoadMoreView(pullView);
        return loadMoreView;
    }

    /**
     * Builds the list with the pull view's own context, sizes it, adds it to the pull view and
     * returns it.
     */
    protected LoadMoreWaterFallView addLoadMoreView(PullRefreshBaseView pullView) {
        LoadMoreWaterFallView loadMoreView = new LoadMoreWaterFallView(pullView.getContext());
        // Both dimensions match the parent so the list fills the whole pull view.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadMoreView.setLayoutParams(lp);
        pullView.addView(loadMoreView);
        return loadMoreView;
    }
}
