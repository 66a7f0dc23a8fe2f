/*
 * Adds parallax, snapping and paging behaviour on top of ListView for the subject list. One
 * ScrollListener, installed at construction, handles each scroll event in order. It first sets
 * every visible SubjectItemView's parallax ratio from its top edge, then asks LoadMoreListener for
 * the next page when the last row is visible, then forwards the event to an optional extra
 * listener. A touch listener snaps rows into place. The loadingMore and canLoadMore flags, set by
 * the host through setCanLoadMore and onLoadMoreFinished, keep load-more to one request at a time.
 */
package com.renvozo.nortadex.home.subjects.widgets;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvozo.nortadex.common.utils.DensityUtils;

public class SubjectItemListView extends ListView {

    /**
     * Kept so each scroll event can report the first visible position to the adapter.
     */
    private SubjectListAdapter adapter;
    /**
     * One-shot hook used by scrollToItemTop; ScrollListener forwards state changes and scroll
     * events to it while it is set.
     */
    private AbsListView.OnScrollListener extraScrollListener;

    /**
     * True from the moment onLoadMore fires until the host calls onLoadMoreFinished.
     */
    private boolean loadingMore = false;
    private boolean canLoadMore = false;

    private LoadMoreListener loadMoreListener;

    public SubjectItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SubjectItemListView(Context context){
        this(context,null);
    }

    public SubjectItemListView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    private void initView() {
        setFastScrollEnabled(false);
        setScrollingCacheEnabled(false);
        setOnScrollListener(new ScrollListener());
        // When the finger lifts, a swipe up snaps to the row after the first visible one; any
        // other swipe snaps back to the first visible row.
        setOnTouchListener(new TouchStateListener() {
            @Override
            public void onTouchStateChanged(boolean isDown) {
                if(isDown){
                    snapToNextItem();
                } else {
                    snapToFirstVisible();
                }
            }
        });
    }

    /**
     * An overload rather than an override of ListView.setAdapter: calls typed as
     * SubjectListAdapter land here, which also keeps the adapter for parallax callbacks and gives
     * it a reference back to this list.
     */
    public void setAdapter(SubjectListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        adapter.listView = this;
    }

    void snapToNextItem(){
        int firstVisible = getFirstVisiblePosition();
        final int nextPosition = firstVisible + 1;
        // Returns early at the end of the data, or when the next row has a different view type, so
        // snapping never lands on a row of another kind.
        if(nextPosition >= getAdapter().getCount()
                || getAdapter().getItemViewType(nextPosition) != getAdapter().getItemViewType(firstVisible)){
            return;
        }

        // Posted, so the smooth scroll starts on a later pass of the message queue, after the
        // current touch handling has returned.
        post(new Runnable() {
            @Override
            public void run() {
                Log.e("Jordan","subject list scroll to :"+nextPosition);
                smoothScrollToPositionFromTop(nextPosition,0);
            }
        });
    }

    /**
     * Maps an adapter position to a child index by subtracting the first visible position: with
     * first visible 4, position 6 is child 2. Returns null for rows that are not currently laid
     * out.
     */
    public static View getChildViewAt(AdapterView aAdapterView, int aPosition) {
        int index = aPosition - aAdapterView.getFirstVisiblePosition();
        if (index >= 0 && index < aAdapterView.getChildCount()) {
            return aAdapterView.getChildAt(index);
        } else {
            return null;
        }
    }

    /**
     * Brings position to the top edge of the list. Does nothing when the row already sits at top
     * 0, or when it lies below the top and the list cannot scroll further down. Otherwise it
     * smooth-scrolls, and once scrolling goes idle it pins the row with setSelection.
     */
    void scrollToItemTop(final int position){
        if(position >= adapter.getCount()){
            return;
        }
        View itemView = getChildViewAt(this,position);
        if(itemView == null || (itemView.getTop() != 0 && (itemView.getTop() <= 0 || canScrollVertically(1)))){
            // The listener removes itself on the first idle state, so it acts for this one scroll
            // only; a later call replaces it.
            setExtraScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if(scrollState == SCROLL_STATE_IDLE){
                        setExtraScrollListener(null);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setSelection(position);
                            }
                        });
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollToPositionFromTop(position,0);
                }
            });
        }
    }

    /**
     * Acts only when the first child is a SubjectItemView, then smooth-scrolls so the first
     * visible row lines up at top 0.
     */
    void snapToFirstVisible(){
        final int firstVisible = getFirstVisiblePosition();
        View view = getChildAt(0);
        if(view == null || !(view instanceof  SubjectItemView)){
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                Log.e("Jordan","subject list scroll to :"+firstVisible);
                smoothScrollToPositionFromTop(firstVisible,0);
            }
        });
    }

    public void setExtraScrollListener(OnScrollListener extraScrollListener) {
        this.extraScrollListener = extraScrollListener;
    }

    /**
     * Fires when the last visible index equals the last adapter index; for example first 5,
     * visible 3 and total 8 give 5+3-1 = 7 = 8-1. Setting loadingMore right after the call stops
     * later scroll events from sending duplicate requests.
     */
    private void checkLoadMore( int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(totalItemCount > 0 && firstVisibleItem + visibleItemCount - 1 == totalItemCount -1
                && canLoadMore && !loadingMore && loadMoreListener != null){
            loadMoreListener.onLoadMore();
            loadingMore = true;
        }
    }

    /**
     * A row with a negative top, or with its bottom at or above expandedHeight, gets ratio 1. A
     * row whose top is below expandedHeight gets 0. In between, the ratio falls linearly: with
     * expandedHeight 1080, a row at top 270 gets 1 - 270/1080 = 0.75.
     */
    private void updateItemParallax(int firstVisibleItem, int visibleItemCount){

        if(adapter != null) adapter.onScrolled(firstVisibleItem);

        for(int i = 0; i < visibleItemCount; i++){
            if(getChildAt(i) instanceof SubjectItemView){
                SubjectItemView subjectItemView = (SubjectItemView) getChildAt(i);
                if(subjectItemView.getBottom() > SubjectItemView.expandedHeight  && subjectItemView.getTop() >= 0){
                    if(subjectItemView.getTop() <= SubjectItemView.expandedHeight){
                        subjectItemView.setParallaxRatio(1.0f - ((float)subjectItemView.getTop()) / SubjectItemView.expandedHeight);
                    } else {
                        subjectItemView.setParallaxRatio(0.0f);
                    }
                } else {
                    subjectItemView.setParallaxRatio(1.0f);
                }
            }
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface LoadMoreListener{
        void onLoadMore();
    }

    /**
     * canLoadMore false keeps checkLoadMore from firing at all.
     */
    public void setCanLoadMore(boolean canLoadMore){
        this.canLoadMore = canLoadMore;
    }

    /**
     * Both flags are reset together, so passing false both ends the current load and stops further
     * requests.
     */
    public void onLoadMoreFinished(boolean canLoadMore){
        this.loadingMore = false;
        this.canLoadMore = canLoadMore;
    }

    public static Point getScreenSize(Context context) {//获得手机屏幕大小
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * 获得当前最后一个View在listView中可以得到的空间的高度
     */
    public int getCurrentLastAvailableSize(){
        // Screen height, minus DensityUtils' status bar height on Lollipop and later, minus screen
        // width: a 1080 x 1920 screen with a 72 px status bar gives 1920 - 72 - 1080 = 768.
        Point point = getScreenSize(getContext());
        int result = point.y;
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            result = result - DensityUtils.getStatusBarHeight(getContext());
        }
        result = result - point.x;
        return result;
    }

    public class ScrollListener implements OnScrollListener{

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(extraScrollListener != null){
                extraScrollListener.onScrollStateChanged(view,scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Parallax is applied before the load-more check, and both run before the extra
            // listener sees the event.
            updateItemParallax(firstVisibleItem,visibleItemCount);
            checkLoadMore(firstVisibleItem,visibleItemCount,totalItemCount);

            if(extraScrollListener != null){
                extraScrollListener.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
            }
        }
    }
}
