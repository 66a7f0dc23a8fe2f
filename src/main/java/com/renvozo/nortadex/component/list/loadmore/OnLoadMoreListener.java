package com.renvozo.nortadex.component.list.loadmore;

/**
 * 加载更多监听器
 */
public interface OnLoadMoreListener {
    /**
     * 描述：在容器中加载更多的事件
     *
     */
    void onLoadMore();
}
