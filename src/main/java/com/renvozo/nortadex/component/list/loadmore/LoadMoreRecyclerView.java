/*
 * RecyclerView that triggers paging from scroll positions, while the footer row itself comes from
 * a BaseLoadMoreAdapter. Settings made on the view (support flag, hide-footer-when-complete,
 * footer UI handler, load-more listener) are kept in fields and pushed into the adapter when it is
 * set, so they may be called before or after setAdapter. A scroll listener finds the last visible
 * position for linear, grid or staggered managers. When that position reaches the end, it shows
 * loading on the adapter's footer handler and calls the listener. Grid managers get a span lookup
 * so the load-more item fills a whole row.
 */
package com.renvozo.nortadex.component.list.loadmore;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import loadmore.BaseLoadMoreAdapter;

/**
 * 支持加载更多的RecyclerView
 */
public class LoadMoreRecyclerView extends RecyclerView implements LoadMoreContainer {

    /** 是否可以加载更多 */
    private boolean supportLoadMore = true;
    /** 适配器 */
    private BaseLoadMoreAdapter loadMoreAdapter;
    /** 尾部状态 */
    private LoadMoreUIHandler footerUIHandler;
    /** 上拉加载更多事件监听 */
    private OnLoadMoreListener loadMoreListener;
    private OnLoadMoreBeforeEndListener beforeEndListener;
    /**
     * Passed to the adapter as its load-complete setting, both in setAdapter and whenever this
     * value changes.
     */
    private boolean hideFooterWhenComplete;
    /**
     * When true, the scroll listener fires at the item stickItemCount places before the last one
     * and skips the footer-handler checks.
     */
    private boolean ignoreFootView;
    /**
     * Trailing items to skip when ignoreFootView is set; for example, with 20 items and a count of
     * 1, loading fires when position 18 is the last visible.
     */
    private int stickItemCount;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setLoadMoreIgnoreFootView(boolean ignore) {
        ignoreFootView = ignore;
    }

    public void setStickItemCount(int count) {
        stickItemCount = count;
    }

    private void initView() {
        // 滚动到底部时触发加载更多
        addOnScrollListener(new LoadMoreScrollListener());
    }

    @Override
    public void setSupportLoadMore(boolean supportLoadMore) {
        // An unchanged value returns early; with no adapter yet, the flag is applied later in
        // setAdapter.
        if (this.supportLoadMore == supportLoadMore) {
            return;
        }
        this.supportLoadMore = supportLoadMore;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadMoreEnabled(this.supportLoadMore);
        }
    }

    /**
     * Everything stored earlier (hide-footer flag, support flag, footer handler, click callback)
     * is pushed into the adapter before it is attached, so settings made before setAdapter still
     * apply. A null adapter clears the field and detaches the current adapter from the view.
     */
    public void setAdapter(BaseLoadMoreAdapter adapter) {
        loadMoreAdapter = adapter;
        if (loadMoreAdapter == null) {
            super.setAdapter(null);
            return;
        }
        loadMoreAdapter.setLoadComplete(hideFooterWhenComplete);
        loadMoreAdapter.setLoadMoreEnabled(supportLoadMore);
        loadMoreAdapter.setLoadMoreUIHandler(footerUIHandler);
        // The listener field is read at tap time, so a listener set after the adapter still
        // receives footer taps.
        loadMoreAdapter.setLoadMoreListener(new LoadMoreUIHandler.OnClickLoadMoreListener() {
            @Override
            public void onClick() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
        super.setAdapter(loadMoreAdapter);
    }

    public void setHideFooterWhenComplete(boolean hideFooter) {
        hideFooterWhenComplete = hideFooter;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadComplete(hideFooterWhenComplete);
        }
    }

    @Override
    public void setLayoutManager(final LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 3 spans, the load-more position returns 3 and fills the row, and every
                    // other position takes one span; loadMoreAdapter must already be set when
                    // layout queries span sizes.
                    int spanSize = ((GridLayoutManager) layoutManager).getSpanCount();
                    // 加载更多的条目占满整行
                    return loadMoreAdapter.isLoadMoreItem(position) ? spanSize : 1;
                }
            });
        }
        super.setLayoutManager(layoutManager);
    }

    @Override
    public void setLoadMoreComplete(boolean complete) {
        // With no adapter or no handler the call is ignored; otherwise the handler is updated and
        // the adapter is asked to refresh its footer.
        if (loadMoreAdapter != null && loadMoreAdapter.getLoadMoreUIHandler() != null) {
            loadMoreAdapter.getLoadMoreUIHandler().setLoadMoreComplete(complete);
            loadMoreAdapter.refreshFooter();
        }
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        if (loadMoreAdapter != null && loadMoreAdapter.getLoadMoreUIHandler() != null) {
            loadMoreAdapter.getLoadMoreUIHandler().setCanLoadMore(canLoadMore);
        }
    }

    @Override
    public void setEmptyState(boolean empty, boolean firstLoad, @android.support.annotation.DrawableRes int imageRid,
            @StringRes int tipsRid) {

    }

    @Override
    public void setLoadMoreFail(String msg) {
        if (loadMoreAdapter != null && loadMoreAdapter.getLoadMoreUIHandler() != null) {
            loadMoreAdapter.getLoadMoreUIHandler().showLoadFail(msg);
        }
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler footerUIHandler) {
        // Stored even when no adapter is set yet, so that setAdapter can pass it on later.
        this.footerUIHandler = footerUIHandler;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadMoreUIHandler(footerUIHandler);
        }
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {

    }

    @Override
    public void setOnLoadMoreBeforeEndListener(OnLoadMoreBeforeEndListener beforeEndListener) {
        this.beforeEndListener = beforeEndListener;
    }

    /**
     * Prefers the last completely visible position and falls back to the last partly visible one
     * when the first lookup returns -1. GridLayoutManager is tested before LinearLayoutManager
     * because it is a subclass of it. For staggered layouts, the largest last-visible position
     * across the spans is used, so [14, 17] gives 17. Any other manager yields 0.
     */
    public int getLastVisibleItem() {
        LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItemPosition = 0;
        layoutManager.getItemCount();
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition == -1) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition == -1) {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
            lastVisibleItemPosition = findMax(lastPositions);
        }

        return lastVisibleItemPosition;
    }

    /**
     * 获取瀑布流最大值
     */
    private static int findMax(int[] lastPositions) {
        // Starts from the first entry, so the array must not be empty.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 获取瀑布流最小值
     */
    private static int findMin(int[] lastPositions) {
        int min = lastPositions[0];
        for (int value : lastPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    private class LoadMoreScrollListener extends OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Runs on any horizontal movement or on downward scrolling; upward scrolls with no
            // horizontal movement are ignored.
            if (dx != 0 || dy > 0) {
                int lastVisibleItemPosition = getLastVisibleItem();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();

                // This branch looks only at the position, the listener and the support flag; it
                // neither checks the footer handler nor shows loading.
                if (ignoreFootView && lastVisibleItemPosition == totalItemCount - 1 - stickItemCount
                        && loadMoreListener != null && supportLoadMore) {
                    loadMoreListener.onLoadMore();
                } else {
                    // With a before-end listener, the footer switches to loading once the last
                    // visible position equals the count minus its threshold; for example, 50 items
                    // and a threshold of 5 give position 45.
                    if (supportLoadMore && beforeEndListener != null && isLoadMoreEnabled()) {
                        if (lastVisibleItemPosition == totalItemCount - beforeEndListener.getThreshold()) {
                            loadMoreAdapter.getLoadMoreUIHandler().showLoading();
                            beforeEndListener.setThreshold(beforeEndListener.getThreshold());
                        }
                    }
                    // Loading starts when the final adapter position is visible and the handler is
                    // idle; showLoading is called before the listener is notified.
                    if (supportLoadMore && isLoadMoreEnabled() && (lastVisibleItemPosition == totalItemCount - 1)) {
                        if (loadMoreListener != null) {
                            loadMoreAdapter.getLoadMoreUIHandler().showLoading();
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }
        }

        /**
         * Requires both the adapter and its handler to exist before isIdle is read, which keeps
         * the handler calls in both branches above from running on null.
         */
        private boolean isLoadMoreEnabled() {
            return loadMoreAdapter != null && loadMoreAdapter.getLoadMoreUIHandler() != null && loadMoreAdapter
                    .getLoadMoreUIHandler().isIdle();
        }
    }

}
