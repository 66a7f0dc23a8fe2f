/*
 * Deprecated staggered grid, built on the project's StaggeredGridView, that adds a load-more
 * footer view and requests the next page from an AbsListView-style scroll callback. A footer UI
 * handler that is also a View carries the footer state. Scrolling to the last adapter row while
 * the handler is idle calls showLoading and then the listener, and the container forwards
 * complete, can-load, empty and fail states to the handler. supportLoadMore controls whether the
 * footer view is attached, and a footer tap reaches the listener through a shared click callback.
 */
package com.renvozo.nortadex.component.list.loadmore;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.renvozo.nortadex.component.list.waterfall.StaggeredGridView;

/**
 * 加载更多瀑布流
 *
 */
@Deprecated
public class LoadMoreWaterFallView extends StaggeredGridView implements
        LoadMoreContainer {

    /** 上拉加载更多view */
    private View footerView;
    private LoadMoreUIHandler footerUIHandler;
    /** 上拉加载更多事件监听 */
    private OnLoadMoreListener loadMoreListener;
    /**
     * 是否可以加载更多
     */
    private boolean supportLoadMore = true;


    public LoadMoreWaterFallView(Context context) {
        this(context, null);
    }

    public LoadMoreWaterFallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreWaterFallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter();
    }

    private void initFooter() {
        // The default footer is a NortadexFooterHandler cast to View, so replacement handlers must
        // also be Views.
        footerUIHandler = new NortadexFooterHandler(getContext());
        // 加载更多点击回调
        footerUIHandler.setOnClickLoadMoreListener(clickListener);
        footerView = (View) footerUIHandler;
        // supportLoadMore still holds its initial true here, so the default footer is always
        // attached during construction, before the scroll listener is registered.
        if (supportLoadMore) {
            addFooterView(footerView);
        }
        addOnScrollListener(new WaterFallScrollListener());
    }


    @Override
    public void setSupportLoadMore(boolean supportLoadMore) {
        // An unchanged value returns early; otherwise the footer is removed and added back only
        // when support is on, so it is never attached twice.
        if (this.supportLoadMore == supportLoadMore) {
            return;
        }
        this.supportLoadMore = supportLoadMore;
        if (footerView != null) {
            removeFooterView(footerView);
        }
        if (this.supportLoadMore) {
            addFooterView(footerView);
        }
    }

    @Override public void setAutoLoadMore(boolean autoLoadMore) {

    }

    @Override
    public void setLoadMoreComplete(boolean loadComplete) {
        footerUIHandler.setLoadMoreComplete(loadComplete);
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        footerUIHandler.setCanLoadMore(canLoadMore);
    }

    @Override
    public void setEmptyState(boolean empty, boolean firstLoad, @DrawableRes int imageRid, @StringRes int tipsRid) {
        footerUIHandler.setEmptyState(empty, firstLoad, imageRid, tipsRid);
    }

    @Override
    public void setLoadMoreFail(String msg) {
        footerUIHandler.showLoadFail(msg);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler footerUIHandler) {
        // The old footer view is detached and the new handler, which must be a View, becomes the
        // footer with the shared click callback; it is attached only while load-more is supported.
        this.footerUIHandler = footerUIHandler;
        if (footerView != null) {
            removeFooterView(footerView);
        }
        if (!(this.footerUIHandler instanceof View)) {
            throw new RuntimeException("Your footerUIHandler mus extend android.view.View");
        }
        footerView = (View) footerUIHandler;
        this.footerUIHandler.setOnClickLoadMoreListener(clickListener);
        if (supportLoadMore) {
            addFooterView(footerView);
        }
    }

    @Override
    public void setOnLoadMoreBeforeEndListener(OnLoadMoreBeforeEndListener beforeEndListener) {

    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * A footer tap calls the listener directly, skipping the idle check and showLoading used by
     * the scroll path.
     */
    LoadMoreUIHandler.OnClickLoadMoreListener clickListener = new LoadMoreUIHandler.OnClickLoadMoreListener() {
        @Override
        public void onClick() {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    };

    public void refreshItems() {
        super.resetViews();
    }


    /**
     * This grid depends on the base class never calling these three hooks, because each one throws
     * AbstractMethodError if reached.
     */
    protected void fillGap(boolean down) {
        throw new AbstractMethodError();
    }

    protected int findMotionRow(int y) {
        throw new AbstractMethodError();
    }

    protected void setSelectionInt(int position) {
        throw new AbstractMethodError();
    }

    private class WaterFallScrollListener implements OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Needs more than one non-header adapter row, the last adapter row on screen, and an
            // idle footer. With firstVisibleItem 10 and visibleItemCount 6, index 15 is reached,
            // which matches a count of 16. With one header and a count of 2, the check 2 - 1 > 1
            // fails, so nothing loads.
            if (supportLoadMore && getAdapter().getCount() - getHeaderViewsCount() > 1 && firstVisibleItem
                    + visibleItemCount - 1 == getAdapter().getCount() - 1 && footerUIHandler.isIdle()) {
                // With no listener, the footer stays idle instead of being switched to loading.
                if (loadMoreListener != null) {
                    footerUIHandler.showLoading();
                    loadMoreListener.onLoadMore();
                }
            }
        }

    }
}
