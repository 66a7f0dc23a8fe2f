/*
 * Supplies a LoadMoreSwipeRecyclerView as the content of PullRefreshBaseView. The base constructor
 * calls createContainer, which builds the list with the frame's context and adds it as a child.
 * getContainerView is therefore typed as LoadMoreSwipeRecyclerView.
 */
package com.renvozo.nortadex.component.list.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreContainer;
import com.renvozo.nortadex.component.list.swipeMenu.LoadMoreSwipeRecyclerView;

public class PullRefreshSwipeRecyclerView extends PullRefreshBaseView<LoadMoreSwipeRecyclerView> {
    @Override
    protected LoadMoreSwipeRecyclerView createContainer(PullRefreshBaseView pullRefreshBaseView) {
        return createSwipeView(pullRefreshBaseView);
    }

    public PullRefreshSwipeRecyclerView(Context context) {
        super(context);
    }

    public PullRefreshSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshSwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected LoadMoreSwipeRecyclerView createSwipeView(PullRefreshBaseView pullRefreshBaseView){
        // The view must be added here, because the base init only stores what this returns.
        final LoadMoreSwipeRecyclerView recyclerView = new LoadMoreSwipeRecyclerView(pullRefreshBaseView.getContext());
        pullRefreshBaseView.addView(recyclerView);
        return recyclerView;
    }
}
