/*
 * RecyclerView for vlayout pages that appends a load-more section to the page's DelegateAdapter
 * and forwards every load-more call to that section. The LoadMoreAdapter is created on the first
 * DelegateAdapter that is set, then added to that delegate and to any later one. Calls made before
 * an adapter is set have nothing to forward to and are not stored, so setAdapter has to come
 * first.
 */
package com.renvozo.nortadex.component.list.loadmore;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.renvozo.nortadex.widget.recyclerview.BetterRecyclerView;

import loadmore.LoadMoreAdapter;

/**
 * 支持VLayout的加载更多列表
 *
 */
public class LoadMoreVLayoutRecyclerView extends BetterRecyclerView implements LoadMoreContainer {
    private LoadMoreAdapter loadMoreAdapter;
    private DelegateAdapter delegateAdapter;

    public LoadMoreVLayoutRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreVLayoutRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreVLayoutRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setInterceptTouch(false);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored and leaves the current one attached; any adapter that is not a
        // DelegateAdapter throws.
        if (adapter == null) {
            return;
        }
        if (adapter instanceof DelegateAdapter) {
            DelegateAdapter delegate = (DelegateAdapter) adapter;
            // One LoadMoreAdapter is reused across calls so that its listener and state carry
            // over; it is appended after whatever sections the caller has already added to the
            // delegate.
            if (this.loadMoreAdapter == null) {
                this.loadMoreAdapter = new LoadMoreAdapter(this);
            }
            delegate.addAdapter(this.loadMoreAdapter);
            this.delegateAdapter = delegate;
        } else {
            throw new UnsupportedOperationException("Adapter must be instanceof DelegateAdapter");
        }
        super.setAdapter(this.delegateAdapter);
    }

    @Override
    public void setSupportLoadMore(boolean supportLoadMore) {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setSupportLoadMore(supportLoadMore);
        }
    }

    @Override public void setAutoLoadMore(boolean autoLoadMore) {

    }

    @Override
    public void setLoadMoreComplete(boolean loadComplete) {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadMoreComplete(loadComplete);
        }
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setCanLoadMore(canLoadMore);
        }
    }

    @Override
    public void setEmptyState(boolean empty, boolean firstLoad, @android.support.annotation.DrawableRes int imageRid,
            @StringRes int tipsRid) {

    }

    @Override
    public void setLoadMoreFail(String msg) {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadMoreFail(msg);
        }
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler footerUIHandler) {

    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // Forwarded only if setAdapter has already created the section; otherwise the listener is
        // dropped.
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setOnLoadMoreListener(loadMoreListener);
        }
    }

    @Override
    public void setOnLoadMoreBeforeEndListener(OnLoadMoreBeforeEndListener beforeEndListener) {
        if (loadMoreAdapter != null) {
            // Same rule as the listener above: this has an effect only after setAdapter has run.
            loadMoreAdapter.setOnLoadMoreBeforeEndListener(beforeEndListener);
        }
    }
}
