/*
 * Supplies a LoadMorePinterestView as the content of PullRefreshBaseView. The base constructor
 * calls createContainer, which creates the view with the frame's context and adds it as a child
 * before returning it. The class extends the raw base type, so getContainerView returns it only as
 * a LoadMoreContainer.
 */
package com.renvozo.nortadex.component.list.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreContainer;
import com.renvozo.nortadex.component.list.loadmore.LoadMorePinterestView;

public class PullRefreshPinterestView extends PullRefreshBaseView {
    @Override
    protected LoadMoreContainer createContainer(PullRefreshBaseView pullRefreshBaseView) {
        return createPinterestView(pullRefreshBaseView);
    }

    public PullRefreshPinterestView(Context context) {
        super(context);
    }

    public PullRefreshPinterestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshPinterestView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }


    /**
     * Overridable factory. An override must still add the view to the frame, because the base init
     * does not add it.
     */
    protected LoadMorePinterestView createPinterestView(PullRefreshBaseView pullRefreshBaseView){
        final LoadMorePinterestView recyclerView = new LoadMorePinterestView(pullRefreshBaseView.getContext());
        pullRefreshBaseView.addView(recyclerView);
        return recyclerView;
    }
}
