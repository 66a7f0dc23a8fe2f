/*
 * Adds an optional trailing footer row to a swipe-menu adapter. Subclasses supply the data rows
 * through getDataCount, onCreateDataViewHolder and onBindDataViewHolder. When load-more is
 * enabled, getItemCount reports one extra position whose view type is LOAD_MORE_VIEW_TYPE. The
 * footer view is the LoadMoreUIHandler itself, either set from outside or created on first need.
 * Binding refreshes the footer's still-display flag and widens it across all spans of a staggered
 * grid. Swiping is turned off on the footer, while data rows take their swipe state from
 * isSwipeEnabledAt.
 */
package com.renvozo.nortadex.component.list.swipeMenu;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import app.device.ScreenUtils;
import layout.RecyclerViewUtils;

import com.renvozo.nortadex.component.list.loadmore.NortadexFooterHandler;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreUIHandler;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuAdapterBase;

public abstract class LoadMoreSwipeAdapter extends SwipeMenuAdapterBase {
    /**
     * Returned for every position at or past getDataCount, so subclass view types from
     * getDataItemViewType must not use this value.
     */
    public static final int LOAD_MORE_VIEW_TYPE = -1024; // load more view

    protected final RecyclerView recyclerView;

    private boolean supportLoadMore;

    private LoadMoreUIHandler loadMoreUIHandler; //加载更多的ui

    private LoadMoreUIHandler.OnClickLoadMoreListener loadMoreClickListener; //加载更多的点击回调


    public LoadMoreSwipeAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_VIEW_TYPE) {
            View view;
            if (loadMoreUIHandler != null) {
                // A handler supplied through setLoadMoreUIHandler is used directly as the row
                // view, so it must itself be a View; otherwise a RuntimeException is thrown.
                if (!(loadMoreUIHandler instanceof View)) {
                    throw new RuntimeException("You LoadMoreUIHandler must extend from android.view.View");
                }
                view = (View)loadMoreUIHandler;
            } else {
                // With no handler given, a NortadexFooterHandler is created and kept, so
                // getLoadMoreUIHandler returns non-null only after this point.
                NortadexFooterHandler loadMoreHandler = new NortadexFooterHandler(parent.getContext());
                loadMoreUIHandler = loadMoreHandler;
                view = loadMoreHandler;
            }
            // The stored click listener is attached on every footer creation, so a listener set
            // after the handler still reaches it.
            loadMoreUIHandler.setOnClickLoadMoreListener(loadMoreClickListener);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LoadMoreViewHolder(view);
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Relies on onCreateViewHolder having already filled loadMoreUIHandler, since the footer
        // type is only bound after its holder was created.
        if (getItemViewType(position) == LOAD_MORE_VIEW_TYPE) {
            loadMoreUIHandler.setDisplayWhenStill(RecyclerViewUtils.isAtBottom(
                    recyclerView, ScreenUtils.dipToPx(holder.itemView.getContext(), 55)));
            // when use the StaggeredGridLayoutMAnger to layout and full all the screen
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // set to full screen width
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                        new StaggeredGridLayoutManager.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
            }
        } else
            onBindDataViewHolder(holder, position);
        updateSwipeState(holder, position);
    }

    /**
     * Walks up from the item view through its parents to the nearest SwipeMenuLayout. If none is
     * found, the swipe state is left unchanged.
     */
    private void updateSwipeState(RecyclerView.ViewHolder holder, int position) {
        // 更新可侧滑菜单状态
        View itemView = holder.itemView;
        while (itemView != null && !(itemView instanceof SwipeMenuLayout)) {
            itemView = (View)itemView.getParent();
        }
        if (itemView != null) {
            if (getItemViewType(position) == LOAD_MORE_VIEW_TYPE) {
                ((SwipeMenuLayout)itemView).setSwipeEnable(false);
            } else {
                ((SwipeMenuLayout)itemView).setSwipeEnable(isSwipeEnabledAt(position));
            }
        }
    }

    public LoadMoreUIHandler getLoadMoreUIHandler() {
        return loadMoreUIHandler;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 data rows, positions 0 to 4 go to getDataItemViewType and position 5 is
        // the footer.
        if (position >= getDataCount()) {
            return LOAD_MORE_VIEW_TYPE;
        }
        return getDataItemViewType(position);
    }

    @Override
    public final int getItemCount() {
        int count = getDataCount();
        return supportLoadMore ? (count + 1): count;
    }

    void setLoadMoreClickListener(LoadMoreUIHandler.OnClickLoadMoreListener loadMoreClickListener) {
        this.loadMoreClickListener = loadMoreClickListener;
        if (loadMoreUIHandler != null)
            loadMoreUIHandler.setOnClickLoadMoreListener(loadMoreClickListener);
    }

    /**
     * Changes getItemCount immediately; no change notification is sent from here.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.supportLoadMore = enabled;
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        this.loadMoreUIHandler = loadMoreUIHandler;
    }


    /**
     * With load-more on and 8 data rows, getItemCount is 9, so only position 8 matches; with it
     * off, no position matches.
     */
    public boolean isLoadMorePosition(int position) {
        return supportLoadMore && position == getItemCount() - 1;
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getDataCount();
    protected int getDataItemViewType(int position) { return 0; }

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract boolean isSwipeEnabledAt(int position);
}
