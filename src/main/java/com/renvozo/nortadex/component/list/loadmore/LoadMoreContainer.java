package com.renvozo.nortadex.component.list.loadmore;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * 执行加载更多容器
 */
public interface LoadMoreContainer {
    /**
     * 描述：设置处理容器中加载更多事件的监听器
     *
     */
    void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener);

    /**
     * 描述：默认是否支持自动加载
     *
     */
    void setAutoLoadMore(boolean autoLoadMore);

    /**
     * 描述：设置加载更多UIHandler
     *
     */
    void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler);

    /**
     * 描述：设置提前加载更多的监听器
     *
     * @param beforeEndListener
     */
    void setOnLoadMoreBeforeEndListener(OnLoadMoreBeforeEndListener beforeEndListener);

    /**
     * 设置是否支持加载更多
     */
    void setSupportLoadMore(boolean support);

    /**
     * 描述：加载失败显示
     */
    void setLoadMoreFail(String errorMsg);

    /**
     * 描述：设置加载完成状态
     */
    void setLoadMoreComplete(boolean hasMore);

    /**
     * 描述：设置是否还能加载更多
     */
    void setCanLoadMore(boolean hasMore);

    /**
     * 设置EmptyState状态
     */
    void setEmptyState(boolean shouldHideLoadMoreView, boolean isEmpty, @DrawableRes int emptyIconResId, @StringRes int emptyHintResId);
}
