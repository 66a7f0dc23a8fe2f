/*
 * Supplies a LoadMoreVLayoutRecyclerView as the content of PullRefreshBaseView. The base
 * constructor calls createContainer, which builds the list with the frame's context and adds it as
 * a child, so getContainerView is typed as LoadMoreVLayoutRecyclerView.
 */
package com.renvozo.nortadex.component.list.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreVLayoutRecyclerView;

public class PullRefreshVLayoutRecyclerView extends PullRefreshBaseView<LoadMoreVLayoutRecyclerView> {
    @Override
    protected LoadMoreVLayoutRecyclerView createContainer(PullRefreshBaseView pullRefreshBaseView) {
        return createVLayoutView(pullRefreshBaseView);
    }

    public PullRefreshVLayoutRecyclerView(Context context) {
        super(context);
    }

    public PullRefreshVLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshVLayoutRecyclerView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    protected LoadMoreVLayoutRecyclerView createVLayoutView(PullRefreshBaseView pullRefreshBaseView) {
        // The view must be added here, because the base init only stores what this returns.
        final LoadMoreVLayoutRecyclerView recyclerView = new LoadMoreVLayoutRecyclerView(pullRefreshBaseView.getContext());
        pullRefreshBaseView.addView(recyclerView);
        return recyclerView;
    }
}
