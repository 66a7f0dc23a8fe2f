/*
 * Forwards the SwipeRefreshLayout's pull to the owning view's pullCallBack, read at each refresh
 * so a callback set later still receives it.
 */
package com.renvozo.nortadex.common.widget;

import android.support.v4.widget.SwipeRefreshLayout;

/** PullToRefreshRecycleView's pull: hands the refresh to its PullCallBack. */
class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final PullToRefreshRecycleView view;

    PullRefreshListener(PullToRefreshRecycleView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        if (view.pullCallBack != null) {
            view.pullCallBack.onRefresh();
        }
    }
}
