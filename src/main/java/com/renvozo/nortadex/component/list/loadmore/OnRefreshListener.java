package com.renvozo.nortadex.component.list.loadmore;

/**
 * 下拉刷新监听器. The pull-refresh views report a started refresh through
 * OnLoadMoreStateListener.onIdle, which here is onRefresh.
 */
public interface OnRefreshListener extends OnLoadMoreStateListener {

    void onRefresh();

    @Override
    default void onIdle() {
        onRefresh();
    }
}
