/*
 * Combines a swipe-menu RecyclerView with a load-more footer by keeping a LoadMoreSwipeAdapter and
 * forwarding the load-more switch, the footer handler and a click callback to it. A scroll
 * listener watches for the last item coming into view while scrolling forward. When the footer
 * handler is idle, it shows the loading state and calls the OnLoadMoreListener. For grid layouts,
 * a span lookup makes the footer fill the whole row. The complete, can-load and fail calls go to
 * the adapter's current footer handler and do nothing before one exists.
 */
package com.renvozo.nortadex.component.list.swipeMenu;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreContainer;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreUIHandler;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreBeforeEndListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuRecyclerView;

/**
 * 带上拉显示更多的侧滑删除的RecyclerView
 */
public class LoadMoreSwipeRecyclerView extends SwipeMenuRecyclerView implements LoadMoreContainer {
    /**
     * Set by setAdapter; the span lookup and scroll listener read it when they run, not when they
     * are created.
     */
    private LoadMoreSwipeAdapter adapter;
    private boolean supportLoadMore = true; //是否支持加载更多
    private OnLoadMoreListener loadMoreListener; //加载更多后回调
    private LoadMoreUIHandler loadMoreHandler; //加载更多的ui接口
    /**
     * Passed to each adapter in setAdapter; when null, the adapter creates its default footer on
     * first use.
     */
    private LoadMoreUIHandler loadMoreUIHandler; //加载更多的ui

    public LoadMoreSwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors chain into this one, so the scroll listener is added once per
        // instance.
        initLoadMore();
    }

    public LoadMoreSwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreSwipeRecyclerView(Context context) {
        this(context, null);
    }

    private void initLoadMore() {
        addOnScrollListener(new LoadMoreScrollListener());
    }

    /**
     * 设置Adapter
     */
    public void setAdapter(LoadMoreSwipeAdapter adapter) {
        this.adapter = adapter;
        // On null the field is cleared and the current adapter is detached.
        if (this.adapter == null) {
            super.setAdapter(this.adapter);
            return;
        }
        // Settings are pushed before super.setAdapter so the first footer created already sees the
        // load-more flag and handler.
        this.adapter.setLoadMoreEnabled(supportLoadMore);
        this.adapter.setLoadMoreUIHandler(loadMoreUIHandler);
        // The callback reads loadMoreListener when clicked, so a listener set later still applies;
        // unlike the scroll path it does not call showLoading.
        this.adapter.setLoadMoreClickListener(new LoadMoreUIHandler.OnClickLoadMoreListener() {
            @Override
            public void onClick() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
        super.setAdapter(this.adapter);
    }

    /**
     * 设置layoutManger
     */
    @Override
    public void setLayoutManager(final LayoutManager layout) {
        // The lookup is installed only when load-more is on at this call; later changes through
        // setSupportLoadMore do not add or remove it.
        if (supportLoadMore && layout instanceof GridLayoutManager) {
            ((GridLayoutManager)layout).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Example: with span count 3 and 10 data rows plus the footer, position 10
                    // takes 3 spans and every other position takes 1.
                    return adapter.isLoadMorePosition(position) ? ((GridLayoutManager)layout)
                            .getSpanCount(): 1;
                }
            });
        }
        super.setLayoutManager(layout);
    }

    /**
     * 获得最后一个可见的item的位置
     */
    public int getLastVisibleItem() {
        // Stays 0 for layout managers that are none of the three types below.
        int lastVisibleItemPosition = 0;
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        layoutManager.getItemCount();
        // GridLayoutManager extends LinearLayoutManager, so both branches follow the same rule.
        // They take the last fully visible position, falling back to the last partly visible one
        // when none is fully shown.
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager)layoutManager)
                    .findLastCompletelyVisibleItemPosition();
            // With NO_POSITION findLastVisibleItemPosition is used instead.
            if (lastVisibleItemPosition == RecyclerView.NO_POSITION) {
                lastVisibleItemPosition = ((GridLayoutManager)layoutManager)
                        .findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager)layoutManager)
                    .findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition == -1) {
                lastVisibleItemPosition = ((LinearLayoutManager)layoutManager)
                        .findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)layoutManager;
            // Each span reports its own last visible position and the largest is kept, e.g. [14,
            // 15] gives 15.
            int[] pos = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(pos);
            lastVisibleItemPosition = findMaxValue(pos);
        }
        return lastVisibleItemPosition;
    }

    /**
     * 找到最大值
     */
    private int findMaxValue(final int[] pos) {
        int maxValue = pos[0];
        for (int value : pos) {
            if (value > maxValue) {
                maxValue = value;
            }
        }
        return maxValue;
    }

    /**
     * 加载更多滑动监听
     */
    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int lastVisibleItemPosition = getLastVisibleItem();
            // Example: with 20 data rows plus the footer the layout has 21 items, so loading
            // starts once position 20 is last visible and the scroll moved right or down.
            if ((lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) &&
                    (dx > 0 || dy > 0)) {
                // Proceeds only when a footer handler exists, which is once the footer row has
                // been created or one was set, and that handler reports isIdle.
                if (supportLoadMore && adapter != null && adapter.getLoadMoreUIHandler() != null
                        && adapter.getLoadMoreUIHandler().isIdle()) {
                    if (loadMoreListener != null) {
                        // The footer is switched to its loading state before the listener is
                        // called.
                        adapter.getLoadMoreUIHandler().showLoading();
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        }
    }

    /**
     * 设置是否支持加载更多
     */
    @Override
    public void setSupportLoadMore(boolean supportLoadMore) {
        // The same value returns early; otherwise only the adapter's flag is updated, which
        // changes its item count.
        if (this.supportLoadMore == supportLoadMore) {
            return;
        }
        this.supportLoadMore = supportLoadMore;
        if (adapter != null) {
            adapter.setLoadMoreEnabled(supportLoadMore);
        }
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {

    }

    @Override
    public void setLoadMoreComplete(boolean loadMoreComplete) {
        // Ignored until an adapter is set and its footer handler has been set or created.
        if (adapter != null && adapter.getLoadMoreUIHandler() != null) {
            adapter.getLoadMoreUIHandler().setLoadMoreComplete(loadMoreComplete);
        }
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        if (adapter != null && adapter.getLoadMoreUIHandler() != null) {
            adapter.getLoadMoreUIHandler().setCanLoadMore(canLoadMore);
        }
    }

    @Override
    public void setLoadMoreFail(String msg) {
        if (adapter != null && adapter.getLoadMoreUIHandler() != null) {
            adapter.getLoadMoreUIHandler().showLoadFail(msg);
        }
    }

    @Override
    public void setOnLoadMoreBeforeEndListener(OnLoadMoreBeforeEndListener listener) {

    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        // Stored so a later setAdapter passes it on; an adapter already set receives it now.
        this.loadMoreUIHandler = loadMoreUIHandler;
        if (adapter != null) {
            adapter.setLoadMoreUIHandler(loadMoreUIHandler);
        }
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Read at scroll and click time, so it may be set before or after setAdapter.
        this.loadMoreListener = listener;
    }

    @Override
    public void setEmptyState(boolean emptyLayoutEnable, boolean errorLayoutEnable,
                              @android.support.annotation.DrawableRes int emptyRes, @StringRes int errorRes) {
    }
}
