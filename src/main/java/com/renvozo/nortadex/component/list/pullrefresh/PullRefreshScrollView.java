/*
 * Sets up the same pull-to-refresh behaviour as PullRefreshBaseView, but for any ViewGroup content
 * and without load-more or a footer. The subclass builds the content in createContainer.
 * NortadexPtrHandler serves as header and UI handler, with ratio 1, resistance 2.2 and the header
 * kept while refreshing. Refresh begin is reported to the listener as onIdle. A pull may start
 * whenever the content cannot scroll up, with no switch to turn refresh off.
 */
package com.renvozo.nortadex.component.list.pullrefresh;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreStateListener;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import res.ResourceIds;

public abstract class PullRefreshScrollView<T extends ViewGroup> extends PtrFrameLayout {

    private T container;
    private OnLoadMoreStateListener refreshListener;

    /**
     * Invoked from the constructor before subclass fields are initialized. The implementation must
     * add the view to this frame itself, since init only stores the result.
     */
    abstract public T createContainer(PullRefreshScrollView pullRefreshScrollView);

    public void setOnRefreshListener(OnLoadMoreStateListener listener){
        this.refreshListener = listener;
    }

    public PullRefreshScrollView (Context context) {
        this(context, null);
    }

    public PullRefreshScrollView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshScrollView (Context context,AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init();
    }

    public T getContainerView() {
        return container;
    }

    private void init() {

        setBackgroundColor(ContextCompat.getColor(getContext(), ResourceIds.Color2.ptr_header_bkg));
        container = createContainer(this);

        NortadexPtrHandler header = new NortadexPtrHandler(getContext());
        addPtrUIHandler(header);
        setRatioOfHeaderHeightToRefresh(1f);
        setHeaderView(header);
        setResistance(2.2f);
        setKeepHeaderWhenRefresh(true);

        //设置刷新必要参数
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed exactly when the content is at its top, for example a scroll
                // view at scroll position 0.
                return !(canScrollUp(content));
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a listener nothing is told, and the refresh stays open until
                // refreshComplete is called on the frame.
                if (refreshListener != null)
                    refreshListener.onIdle();
            }

            public boolean canScrollUp(View mTarget) {
                return ViewCompat.canScrollVertically(mTarget, -1);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

}
