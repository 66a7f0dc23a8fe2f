/*
 * Defines the contract for a load-more footer. Callers push state changes through the setters,
 * read the state back through isIdle, isComplete and getCurrentState, and register a click
 * callback for retrying.
 */
package com.renvozo.nortadex.component.list.loadmore;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * LoadMore状态变化回调
 */
public interface LoadMoreUIHandler {

    /**
     * The four load-more states are distinct ints from 0 to 3. getCurrentState and the isIdle and
     * isComplete checks are meant to report one of these.
     */
    int STATE_NORMAL = 0;
    int STATE_COMPLETE = 1;
    int STATE_LOADING = 2;
    int STATE_LOADING_FAIL = 3;

    /**
     * 描述：设置加载完成状态
     *
     */
    void setLoadMoreComplete(boolean hasMore);

    /**
     * 描述：显示正在加载更多
     */
    void showLoading();

    /**
     * 描述：显示加载更多失败
     */
    void showLoadFail(String msg);

    /**
     * 描述：自动加载更多（设置是否支持）
     */
    void setAutoLoad(boolean auto);

    /**
     * 设置EmptyState状态
     *
     * @param shouldHideLoadMoreView 是否需要隐藏LoadMoreView
     * @param isEmpty                是否显示Empty内容
     * @param emptyIconResId         Empty图标的资源Id
     * @param emptyHintResId         Empty相关提示文案的资源Id
     */
    void setEmptyState(boolean shouldHideLoadMoreView, boolean isEmpty, @DrawableRes int emptyIconResId, @StringRes int emptyHintResId);

    /**
     * 描述：是否处于初始状态
     */
    boolean isIdle();

    /**
     * 描述：是否已没有更多的数据
     */
    boolean isComplete();

    /**
     * 描述：设置是否还能加载更多
     */
    void setCanLoadMore(boolean hasMore);

    /**
     * 描述：当前加载的状态
     */
    int getCurrentState();

    /**
     * 描述：设置加载完成时是否显示底部提示
     *
     * @param displayWhenStill
     */
    void setDisplayWhenStill(boolean displayWhenStill);

    /**
     * 描述：设置加载完成时显示的文案
     *
     * @param loadMoreHint
     */
    void setLoadCompleteText(String loadMoreHint);

    /**
     * 描述：设置加载更多的监听器
     */
    void setOnClickLoadMoreListener(OnClickLoadMoreListener loadMoreListener);

    /**
     * Callback for a tap on the footer. The footer implementations here call it only after a
     * failed load, to start a retry.
     */
    interface OnClickLoadMoreListener {
        void onClick();
    }


}
