/*
 * Wraps a load-more list in a PtrFrameLayout, so one widget offers pull-to-refresh at the top and
 * load-more at the bottom. During construction the subclass builds the content through
 * createContainer. A NortadexFooterHandler is then attached to that content, and a
 * NortadexPtrHandler is installed as both header and UI handler. A PtrHandler decides when a pull
 * may start and reports refresh begin to the registered OnLoadMoreStateListener as onIdle. The app
 * ends the refresh with setRefreshComplete or finishRefresh. The overridden LoadMoreContainer
 * methods, apart from setEmptyState, pass straight to the container.
 */
package com.renvozo.nortadex.component.list.pullrefresh;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreContainer;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreUIHandler;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreWaterFallView;
import com.renvozo.nortadex.component.list.loadmore.NortadexFooterHandler;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreBeforeEndListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreStateListener;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import res.ResourceIds;

/**
 * 具有下拉刷新的基础View 基于PtrFrameLayout
 *
 * @param <T>
 *            内容View类型
 */
public abstract class PullRefreshBaseView<T extends LoadMoreContainer> extends PtrFrameLayout implements LoadMoreContainer {
    private static final String TAG = "PullRefreshBaseView";
    /**
     * Assigned once in init and read directly by subclasses. It is null while the PtrFrameLayout
     * superclass constructor is still running.
     */
    T container;
    private NortadexFooterHandler footerHandler;
    /**
     * Receives onIdle when the frame starts a refresh; when null, refresh begins notify nobody.
     */
    private OnLoadMoreStateListener refreshListener;
    /**
     * When false, checkCanDoRefresh always answers false, so no pull starts a refresh.
     */
    private boolean supportRefresh =  true;

    /**
     * Called from init inside the base constructor, before any subclass field initializers or
     * constructor bodies run. The implementation must add the view to this frame itself and must
     * not return null, since init uses the result at once.
     */
    abstract protected T createContainer(PullRefreshBaseView pullRefreshBaseView);

    public PullRefreshBaseView (Context context,AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init();
    }

    public PullRefreshBaseView (Context context) {
        this(context, null);
    }

    public PullRefreshBaseView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(){
        setBackgroundColor(ContextCompat.getColor(getContext(), ResourceIds.Color2.ptr_header_bkg));
        // The container has to exist first, because the footer is attached to it on the next
        // lines.
        container = createContainer(this);
        //创建footerview
        footerHandler = new NortadexFooterHandler(getContext());
        container.setLoadMoreUIHandler(footerHandler);
        //创建头部
        NortadexPtrHandler header = new NortadexPtrHandler(getContext());
        // The same object is both a UI handler that receives state callbacks and the header view
        // that is drawn, so its animation follows the pull.
        addPtrUIHandler(header);
        //设置
        setRatioOfHeaderHeightToRefresh(1f);
        setHeaderView(header);
        // The library divides finger movement by the resistance, so a 220 px drag moves the header
        // about 100 px.
        setResistance(2.2f);
        // The header stays shown while the refresh runs, until refreshComplete is called.
        setKeepHeaderWhenRefresh(true);

        //设置刷新必要参数
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean ptrEnable = false;

                // A pull is allowed only when refresh is enabled and the content cannot scroll
                // further up.
                if (supportRefresh && !canScrollUp(content))
                    ptrEnable = true;

                // A LoadMoreWaterFallView must also have its first visible position below 1. For
                // example, position 3 refuses the pull even when canScrollUp is false. Other
                // containers rely on canScrollUp alone.
                if(container instanceof LoadMoreWaterFallView){
                    int loadMoreViewFirstPosition = ((LoadMoreWaterFallView) container).getFirstVisiblePosition();
                    if (ptrEnable && loadMoreViewFirstPosition < 1) {
                        ptrEnable = true;
                    }else {
                        ptrEnable = false;
                    }
                }
                return ptrEnable;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a listener nothing is notified, and the refresh ends only when
                // setRefreshComplete or finishRefresh is called.
                if (refreshListener != null)
                    refreshListener.onIdle();
            }

            public boolean canScrollUp(View mTarget) {
                // Direction -1 asks whether the view can still scroll toward its top; true means
                // there is content above.
                return ViewCompat.canScrollVertically(mTarget, -1);
            }

            // An empty RecyclerView counts as at top. Otherwise the first child must have top 0,
            // and item 0 must be the first fully visible item, or, when none is fully visible
            // (-1), the first visible one. Layout managers other than linear and staggered grid
            // give false.
            public boolean isAtTop(RecyclerView view) {
                if (view.getChildCount() == 0) {
                    return true;
                }

                final View mostTopChild = view.getChildAt(0);
                if (mostTopChild.getTop() != 0) {
                    return false;
                }

                RecyclerView.LayoutManager lm = view.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) lm;
                    final int position = llm.findFirstCompletelyVisibleItemPosition();
                    if (position == 0) {
                        return true;
                    } else if (position == -1) {
                        return (llm.findFirstVisibleItemPosition() == 0);
                    }
                } else if (lm instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;

                    // In a staggered grid any span whose first fully visible item is 0 is enough.
                    // Only when every span reports -1 does the check fall back to the first
                    // visible positions.
                    int[] out = sglm.findFirstCompletelyVisibleItemPositions(null);
                    boolean invalid = true;
                    for (int i = 0; i < out.length; i++) {
                        final int position = out[i];
                        if (position == 0) {
                            return true;
                        } else if (position != -1) {
                            invalid = false;
                        }
                    }
                    if (invalid) {
                        out = sglm.findFirstVisibleItemPositions(null);
                        for (int i = 0; i < out.length; i++) {
                            final int position = out[i];
                            if (position == 0) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     *
     * @return 底端加载更多View
     */
    public LoadMoreUIHandler getFooterHandler() {
        return footerHandler;
    }

    public T getContainerView() {
        return container;
    }

    @Override
    public void setSupportLoadMore(boolean supportLoadMore) {
        container.setSupportLoadMore(supportLoadMore);
    }

    @Override
    public void setLoadMoreComplete(boolean canLoadMore) {
        container.setLoadMoreComplete(canLoadMore);
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        container.setCanLoadMore(canLoadMore);
    }

    /**
     *显示加载更多错误
     */
    @Override
    public void setLoadMoreFail(String errorMsg) {
        container.setLoadMoreFail(errorMsg);
    }

    @Override
    public void setEmptyState(boolean isEmpty, boolean isFailed, @DrawableRes  int emptyImageRes, @StringRes  int emptyTextRes) {

    }

    /**
     * 清除加载更多时可能的错误转台
     */
    public void clearLoadMoreError(){
        setLoadMoreFail("");
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler uiHandler) {
        container.setLoadMoreUIHandler(uiHandler);
    }

    @Override
    public void setAutoLoadMore(boolean autoLoad) {
        container.setAutoLoadMore(autoLoad);
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        container.setOnLoadMoreListener(onLoadMoreListener);
    }

    /**
     * Calls refreshComplete() before updating the load-more flag. finishRefresh does the same without touching
     * the flag.
     */
    public void setRefreshComplete(boolean canloadMore){
        refreshComplete();
        container.setCanLoadMore(canloadMore);
    }

    public void finishRefresh(){
        refreshComplete();
    }

    /** Pulls the header down and starts a refresh, as a pull by hand does (the listener is told). */
    public void startRefresh(){
        autoRefresh();
    }

    public void setOnRefreshListener(OnLoadMoreStateListener listener){
        this.refreshListener = listener;
    }

    public void setSupportRefresh (boolean supportRefresh) {
        // This flag is read on each pull in checkCanDoRefresh, so a change applies from the next
        // pull; it does not end a refresh already running.
        this.supportRefresh = supportRefresh;
    }

    @Override
    public void setOnLoadMoreBeforeEndListener(OnLoadMoreBeforeEndListener listener) {
        container.setOnLoadMoreBeforeEndListener(listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setBaseViewBackgroundColor (int resId) {
        // Takes a color resource id, not a color value, and resolves it through ContextCompat.
        setBackgroundColor(ContextCompat.getColor(getContext(), resId));
    }
}
