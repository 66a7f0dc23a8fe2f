/*
 * Turns a ListView into a vertically paged subject list. Every scroll callback recomputes each
 * visible SubjectItemView's parallax ratio from its top edge, tells the SubjectListAdapter which
 * position is first visible so newly bound rows start expanded or collapsed, and fires a one-shot
 * load-more when the last row shows. A SubjectTouchListener reports the swipe direction at
 * finger-up, and the list then snaps to the next item or back to the current one. The adapter must
 * be attached through setAdapter(SubjectListAdapter), which wires the back-reference the adapter's
 * click handling uses.
 */
package com.renvozo.nortadex.content.subject.widgets;

import android.app.Activity;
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

import app.device.ScreenUtils;

public class SubjectItemListView extends ListView {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Set after onLoadMore fires and cleared only by onLoadMoreFinished, so repeated scroll
     * callbacks while the last row stays visible request one page at a time.
     */
    private boolean loadMoreTriggered = false;
    /**
     * Stays off until setCanLoadMore(true) or onLoadMoreFinished(true); onLoadMoreFinished(false)
     * stops further loads.
     */
    private boolean canLoadMore = false;

    private LoadMoreListener loadMoreListener;

    /**
     * The internal listener occupies setOnScrollListener, so outside code observes scrolling only
     * through this slot; scrollToSubjectPosition installs a temporary listener here, replacing
     * whatever was set.
     */
    private AbsListView.OnScrollListener extraScrollListener;

    private SubjectListAdapter adapter;

    public SubjectItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SubjectItemListView(Context context) {
        this(context, null);
    }

    public SubjectItemListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        setFastScrollEnabled(false);
        setScrollingCacheEnabled(false);
        setOnScrollListener(new InternalScrollListener());
        // A swipe up snaps forward one item; any other finger-up, including one with no vertical
        // movement, snaps the top item back into place.
        setOnTouchListener(new SubjectTouchListener() {
            @Override
            public void onSwipe(boolean swipeUp) {
                if (swipeUp) {
                    scrollToNextSameTypeItem();
                } else {
                    snapToFirstItem();
                }
            }
        });
    }

    /**
     * This is an overload, not an override of setAdapter(ListAdapter). Only this path fills the
     * adapter field and the adapter's listView back-reference, which scrollToSubjectPosition,
     * updateChildParallax and the adapter's click handler read.
     */
    public void setAdapter(SubjectListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        this.adapter.listView = this;
    }

    /**
     * 手指上滑结束时，如果下一项与第一个可见项类型相同，则滚动到下一项
     */
    void scrollToNextSameTypeItem() {
        int pos = getFirstVisiblePosition();
        final int nextPosition = pos + 1;
        // Example: first visible 4, next 5. The jump happens only when both rows share a view
        // type, so it never snaps onto the bottom placeholder row. The smooth scroll is posted so
        // it runs on a later message-loop turn rather than inside the touch callback.
        if (nextPosition < getAdapter().getCount()) {
            if (getAdapter().getItemViewType(nextPosition) == getAdapter().getItemViewType(pos)) {
                post(new Runnable() {
                    @Override
                    public void run() {

                        Log.e("Junli", "subject list scroll to :" + nextPosition);
                        smoothScrollToPositionFromTop(nextPosition, 0);
                    }
                });
            }
        }
    }

    public static View getVisibleChildAt(AdapterView adapterView, int position) {
        // Converts an adapter position to a child index: first visible 5 and position 7 give child
        // 2. Positions outside the attached children give null.
        int index = position - adapterView.getFirstVisiblePosition();
        if (index >= 0 && index < adapterView.getChildCount()) {
            return adapterView.getChildAt(index);
        }
        return null;
    }

    /**
     * 滚动到对应位置，如果已经在顶部或已到最底部，则不执行动画；
     */
    void scrollToSubjectPosition(final int position) {
        // The adapter count includes the bottom row, so positions at or past getCount() are
        // ignored while the bottom row itself is accepted.
        if (position >= adapter.getCount()) return;
        View visibleView = getVisibleChildAt(this, position);
        // No scroll is needed when the target already sits at the top, or sits lower but the list
        // cannot scroll further down.
        if (visibleView != null && (visibleView.getTop() == 0 || ((visibleView.getTop() > 0 && !canScrollVertically(1))))) {
            // 无需滚动;
            return;
        }

        // Once the smooth scroll goes idle, this one-shot listener removes itself and posts
        // setSelection, which places the target at the top without animation.
        setExtraScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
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
                smoothScrollToPositionFromTop(position, 0);

            }
        });
    }

    /**
     * 如果手指下滑结束时，top item是subjectItem，则滚动到它上面
     */
    void snapToFirstItem() {
        final int firstPosition = getFirstVisiblePosition();

        View firstItem = getChildAt(0);
        // Only a SubjectItemView as the first child is snapped, so a partly scrolled-off item is
        // brought fully back to the top.
        if (firstItem != null && firstItem instanceof SubjectItemView) {
            post(new Runnable() {
                @Override
                public void run() {
                    Log.e("Junli", "subject list scroll to :" + firstPosition);
                    smoothScrollToPositionFromTop(firstPosition, 0);
                }
            });
        }
    }
    public void setExtraScrollListener(OnScrollListener listener) {
        this.extraScrollListener = listener;
    }

    public class InternalScrollListener implements OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (extraScrollListener != null) {
                extraScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            updateChildParallax(firstVisibleItem, visibleItemCount);
            checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
            if (extraScrollListener != null) {
                extraScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    private void checkLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has nothing to load.
        if (totalItemCount <= 0) return;

        // 最后一个子view可见，
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        // Example: first 8, visible 3, total 11 gives last 10, which equals total-1, so loading
        // may fire. The bottom placeholder counts as the last row.
        if (lastVisibleItem != totalItemCount - 1) {
            return;
        }
        if (canLoadMore && !loadMoreTriggered) {
            // Without a listener the flag stays false, so a listener set later can still fire on
            // the next scroll.
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
                loadMoreTriggered = true;
            }
        }
    }

    /**
     * 调用每个对象的setParallaxRatio()
     *
     * @param firstVisibleItem
     * @param visible
     */
    private void updateChildParallax(int firstVisibleItem, int visible) {
        if (adapter != null) {
            // Views bound after this call start at ratio 1 up to this position and at 0 after it.
            adapter.setFullyVisibleCount(firstVisibleItem);
        }
        int i = 0;
        for (i = 0; i < visible; i++) {
            if (getChildAt(i) instanceof  SubjectItemView) {
                SubjectItemView parallaxView = (SubjectItemView) getChildAt(i);
                // Example with maxHeight 1080 (the screen width): a top of 270 with a bottom past
                // 1080 gives 1 - 270/1080 = 0.75, and a top of 1080 or more gives 0. A child with
                // a negative top, or with a bottom not greater than maxHeight, stays at 1.
                if (parallaxView.getBottom() > SubjectItemView.maxHeight && parallaxView.getTop() >= 0) {
                    if (parallaxView.getTop() <= SubjectItemView.maxHeight) {
                        parallaxView.setParallaxRatio(1.0f - (float) parallaxView.getTop() / SubjectItemView.maxHeight);
                    } else {
                        parallaxView.setParallaxRatio(0);
                    }
                } else {
                    parallaxView.setParallaxRatio(1);
                }
            }
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * true: 允许触发加载
     *
     * @param canLoadMore
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void onLoadMoreFinished(boolean hasNext) {
        // Must be called when a page finishes. It re-arms checkLoadMore, and hasNext false
        // disables further loads.
        loadMoreTriggered = false;
        canLoadMore = hasNext;
    }

    public static Point getScreenSize(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point outSize = new Point();
        // x receives the default display's width and y its height.
        display.getSize(outSize);
        return outSize;
    }

    /**
     * Returns the screen height minus the screen width. From Lollipop on, the height is the real
     * display height less the navigation bar, and the cast requires the view's context to be an
     * Activity. Example: real height 2340, bar 120 and width 1080 give 1140.
     */
    public int getCurrentLastAvailableSize() {
        Point p = getScreenSize(getContext());
        int realHeight = p.y;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Point real = new Point();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRealSize(real);
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight((Activity) getContext());
            realHeight = real.y - navigationBarHeight;
        }
        int screenWidth = p.x;
        return realHeight - screenWidth;
    }
}
