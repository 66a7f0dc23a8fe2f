package com.renvozo.nortadex.common.widget;

import android.support.v7.widget.RecyclerView;

/**
 * PullToRefreshRecycleView's scrolling: asks its PullCallBack for the next page once the list
 * shows its last (loadMoreOffset + 1) items, unless loading, all loaded or load-more is off.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final PullToRefreshRecycleView view;

    LoadMoreScrollListener(PullToRefreshRecycleView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || !view.loadMoreEnabled || view.loading || view.allItemLoaded
                || view.pullCallBack == null || view.loadMoreHelper == null) {
            return;
        }
        if (view.loadMoreHelper.isNearEnd(view.loadMoreOffset)) {
            view.loading = true;
            view.pullCallBack.onLoadMore(true);
        }
    }
}
