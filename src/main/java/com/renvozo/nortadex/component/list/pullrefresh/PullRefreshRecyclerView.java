/*
 * Supplies a LoadMoreRecyclerView as the content of PullRefreshBaseView. The base constructor
 * calls createContainer, which builds the list with the frame's context and adds it as a child, so
 * getContainerView is typed as LoadMoreRecyclerView. The class adds a footer-hiding switch and a
 * scroll back to the first item.
 */
package com.renvozo.nortadex.component.list.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreContainer;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;

/**
 * 下拉刷新的RecyclerView
 *
 */
public class PullRefreshRecyclerView extends PullRefreshBaseView<LoadMoreRecyclerView> {
    @Override
    protected LoadMoreRecyclerView createContainer(PullRefreshBaseView pullRefreshBaseView) {
        // 初始化内容View
        return createRecyclerView(pullRefreshBaseView);
    }

    public PullRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建RecyclerView
     */
    protected LoadMoreRecyclerView createRecyclerView(PullRefreshBaseView pullRefreshBaseView) {
        // The view must be added here, because the base init only stores what this returns.
        final LoadMoreRecyclerView recyclerView = new LoadMoreRecyclerView(pullRefreshBaseView.getContext());
        pullRefreshBaseView.addView(recyclerView);
        return recyclerView;
    }

    public void setHideFooterWhenComplete (boolean hide) {
        // Passed to the list, which decides whether the footer is hidden once loading is complete.
        getContainerView().setHideFooterWhenComplete(hide);
    }

    /**
     * This public init does not override the base's private init that runs in the constructor; it
     * runs only when called and scrolls the list to item 0.
     */
    public void init(){
        if (container == null) return;
        container.scrollToPosition(0);
    }

}
