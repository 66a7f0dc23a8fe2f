/*
 * Wraps a RecyclerView in a SwipeRefreshLayout inflated from a layout, and reports pull and
 * load-more events through a PullCallBack. The constructor inflates the views and registers
 * refresh and scroll listeners, each given this view. Callers then set a layout manager, a
 * callback and the loading flags. The loading, all-loaded, enabled and offset state is kept as
 * plain fields, which in this class only the setters, getters and finishLoadMore touch.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.LoadMoreHelper;

public class PullToRefreshRecycleView extends FrameLayout {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Replaced on every setLayoutManager call and on every attach to a window, each time created
     * from the current recycler.
     */
    LoadMoreHelper loadMoreHelper;
    boolean loadMoreEnabled = true;
    boolean loading = false;
    boolean allItemLoaded = false;
    int loadMoreOffset = 0;
    Handler mainHandler;

    public PullToRefreshRecycleView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the freshly inflated children.
        View pullToRefreshView = inflater.inflate(R.layout.common_pull_to_refresh_view, this, true);
        swipeRefreshLayout = (SwipeRefreshLayout) pullToRefreshView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.reddishPink);
        recyclerView = (RecyclerView) pullToRefreshView.findViewById(R.id.recyclerView);
        // Built on the context's main looper, so anything posted through it runs on the UI thread.
        mainHandler = new Handler(context.getMainLooper());
        initListeners();
    }

    PullCallBack pullCallBack;

    public interface PullCallBack {
        void onPullStart();

        void onPullEnd();

        void onRefresh();

        void onLoadMore(boolean manual);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
        loadMoreHelper = LoadMoreHelper.create(recyclerView);
    }

    public void setRefreshable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadMoreHelper = LoadMoreHelper.create(recyclerView);
    }

    private void initListeners() {
        // Registered once here, before any layout manager or callback is set. Both listeners
        // receive this view.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshListener(this));

        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Same effect as setRefreshing(false).
     */
    public void stopRefreshing(){
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Needs setPullCallBack first, because the callback is invoked without a null check. The
     * loading flag is cleared only after the callback returns.
     */
    public void finishLoadMore() {
        pullCallBack.onLoadMore(false);
        loading = false;
    }

    public void setColorSchemeResources(int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public void setPullCallBack(PullCallBack pullCallBack) {
        this.pullCallBack = pullCallBack;
    }

    public void setLoadMoreEnable(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setLoadMoreOffset(int loadMoreOffset) {
        this.loadMoreOffset = loadMoreOffset;
    }

    /**
     * Callers set the loading and all-loaded flags. The only change this class makes itself is
     * finishLoadMore clearing loading.
     */
    public void setIsLoading(boolean isLoading) {
        loading = isLoading;
    }

    public boolean getIsLoading() {
        return loading;
    }

    public void setIsAllItemLoad(boolean isAllItemLoaded) {
        this.allItemLoaded = isAllItemLoaded;
    }

    public boolean isAllItemLoaded() {
        return allItemLoaded;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isRefreshing(){
        return swipeRefreshLayout.isRefreshing();
    }


}
