/*
 * Two-column vertical staggered list that appends a load-more footer view and asks the listener
 * for another page when the last item becomes visible. A footer UI handler, which must also be a
 * View, holds the footer's state: the container calls showLoading on it before notifying the
 * listener, and forwards the complete, can-load, empty and fail states to it. The supportLoadMore
 * flag decides whether the footer view is attached. A shared click callback lets a tap on the
 * footer request loading again. One item decoration is tracked so that it can be replaced later.
 */
package com.renvozo.nortadex.component.list.loadmore;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.decor.StaggeredGridDividerDecoration;
import res.ResourceIds;
import trace.TraceAnnotation;

import com.renvozo.support.widget.RecyclerListView;

/**
 * 支持加载更多的瀑布流列表
 */
public class LoadMorePinterestView extends RecyclerListView implements LoadMoreContainer {

    /** 上拉加载更多view */
    private View footerView;
    /**
     * Footer state holder; its isIdle result gates automatic loading, and showLoading is called on
     * it before each automatic request.
     */
    private LoadMoreUIHandler footerUIHandler;
    /** 上拉加载更多事件监听 */
    private OnLoadMoreListener loadMoreListener;
    /**
     * 是否可以加载更多
     */
    private boolean supportLoadMore = true;

    public LoadMorePinterestView(Context context) {
        this(context, 0);
    }

    /**
     * defStyle is accepted here, but the superclass is built from the context alone.
     */
    public LoadMorePinterestView(Context context, int defStyle) {
        super(context);
        initView();
    }

    public LoadMorePinterestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // 设置背景色
        setBackgroundColor(ContextCompat.getColor(getContext(), ResourceIds.Color2.color_f4f4f4_100));
        // The default footer is a NortadexFooterHandler that is also cast to View, so any footer
        // handler used here must be a View.
        footerUIHandler = new NortadexFooterHandler(getContext());
        // 加载更多点击回调
        footerUIHandler.setOnClickLoadMoreListener(clickListener);
        footerView = (View) footerUIHandler;
        // Field initializers have already run, so supportLoadMore is still true here and the
        // default footer is always attached during construction.
        if (supportLoadMore) {
            addFooterView(footerView);
        }
        setOnLastItemVisibleChangeListener(new OnLastItemVisibleChangeListener() {
            @Override
            public void onLastItemVisibleChanged(boolean isVisible) {
                // Auto-load fires only when the last item turns visible, only while the footer is
                // idle, and only if a listener is set; with no listener the footer is left
                // untouched rather than switched to loading.
                if (supportLoadMore && isVisible && footerUIHandler.isIdle()) {
                    if (loadMoreListener != null) {
                        footerUIHandler.showLoading();
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        });
        // GAP_HANDLING_NONE stops the manager from moving items between columns to close gaps
        // after a scroll, and removing the item animator means appended pages are not animated in.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setAutoMeasureEnabled(true);
        setLayoutManager(layoutManager);
        setItemAnimator(null);
        StaggeredGridDividerDecoration decoration = new StaggeredGridDividerDecoration(getContext());
        addItemDecoration(decoration);
        // Recording the default decoration lets setItemDecoration remove it later instead of
        // stacking a second one on top.
        itemDecoration = decoration;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }

    private RecyclerView.ItemDecoration itemDecoration;

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // The previous decoration is removed first; passing null leaves the list with no tracked
        // decoration at all.
        if (this.itemDecoration != null) {
            removeItemDecoration(this.itemDecoration);
        }
        this.itemDecoration = itemDecoration;
        if (this.itemDecoration != null) {
            addItemDecoration(this.itemDecoration);
        }
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    @Override
    public void setSupportLoadMore(boolean supportLoadMore) {
        // An unchanged value returns early; otherwise the footer is removed and added back only
        // when support is on, so repeated toggles never attach it twice.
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

    @Override
    @TraceAnnotation
    public void setLoadMoreComplete(boolean loadComplete) {
        footerUIHandler.setLoadMoreComplete(loadComplete);
    }

    @Override
    @TraceAnnotation
    public void setCanLoadMore(boolean canLoadMore) {
        footerUIHandler.setCanLoadMore(canLoadMore);
    }

    @Override
    public void setEmptyState(boolean empty, boolean firstLoad, @android.support.annotation.DrawableRes int imageRid,
            @StringRes int tipsRid) {
        footerUIHandler.setEmptyState(empty, firstLoad, imageRid, tipsRid);
    }

    @Override
    public void setLoadMoreFail(String msg) {
        footerUIHandler.showLoadFail(msg);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler footerUIHandler) {
        // The old footer view is detached, and the new handler becomes the footer with the shared
        // click callback; it is attached only while load-more is supported.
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
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Shared by every footer handler this view uses; a footer tap calls the listener directly,
     * without the idle check or the showLoading call used by the scroll path.
     */
    LoadMoreUIHandler.OnClickLoadMoreListener clickListener = new LoadMoreUIHandler.OnClickLoadMoreListener() {
        @Override
        public void onClick() {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    };

    public View getFooterView() {
        return footerView;
    }

    public LoadMoreUIHandler getFooterUIHandler() {
        return footerUIHandler;
    }

    @Override public void setOnLoadMoreBeforeEndListener(OnLoadMoreBeforeEndListener beforeEndListener) {

    }

    @Override public void setAutoLoadMore(boolean autoLoadMore) {

    }
}
