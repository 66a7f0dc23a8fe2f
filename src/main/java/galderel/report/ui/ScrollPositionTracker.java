/*
 * Watches a RecyclerView laid out by a VirtualLayoutManager, works out which item sits at the top
 * below scrollOffset, and reports changes to a HeaderScrollListener; it also posts a ToggleEvent
 * on the EventBus when the last visible position moves across a threshold. The scroll listener is
 * attached in the constructor, but nothing is reported until setListener has been called, since
 * both checks test the listener. When pendingScroll is set, the next scroll event or idle state
 * clears it and replays scrollToPosition(pendingPosition) 300 ms later.
 */
package galderel.report.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvozo.nortadex.galderel.beautyreportv2.HeaderScrollController;

import org.greenrobot.eventbus.EventBus;

import app.thread.ThreadUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import events.ToggleEvent;

public class ScrollPositionTracker {

    private static final int DEFAULT_VISIBLE_THRESHOLD = 5;
    protected static final int DEFAULT_TOP_OFFSET = DensityUtils.dpToPx(40.0F);

    /**
     * Starts at 0, so no change is reported while the computed top index stays 0.
     */
    protected int currentIndex = 0;
    /**
     * Holds the last visible position from the previous check; starting at 0, no event is posted
     * while that position is still 0.
     */
    private int lastTopIndex;

    protected HeaderScrollController.HeaderScrollListener listener;
    private int visibleThreshold = DEFAULT_VISIBLE_THRESHOLD;
    protected RecyclerView recyclerView;
    protected VirtualLayoutManager layoutManager;
    protected int pendingPosition;
    protected boolean pendingScroll;
    protected int scrollOffset;

    public ScrollPositionTracker(RecyclerView recyclerView, VirtualLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.recyclerView.addOnScrollListener(createScrollListener());
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Settling recomputes the top index even if the last scroll event skipped it
                // because a pending scroll was queued.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateCategoryIndex(recyclerView);
                    if (pendingScroll) {
                        pendingScroll = false;
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToPosition(pendingPosition);
                            }
                        }, 300L);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While a pending scroll is being queued, the top-index update is skipped for this
                // event; the visibility check below still runs.
                if (pendingScroll) {
                    pendingScroll = false;
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToPosition(pendingPosition);
                        }
                    }, 300L);
                } else {
                    updateCategoryIndex(recyclerView);
                }
                postVisibilityChange();
            }
        };
    }

    private void postVisibilityChange() {
        if (recyclerView.getChildCount() > 0) {
            if (listener != null) {
                int index = layoutManager.findLastVisibleItemPosition();
                // 位置变化时通知是否超过阈值
                if (index != lastTopIndex) {
                    lastTopIndex = index;
                    ToggleEvent event = new ToggleEvent();
                    // With the default threshold 5, a last visible position of 4 posts enabled
                    // false and 5 posts true; an event is posted only when the position changes,
                    // not on every scroll frame.
                    if (index >= visibleThreshold) {
                        event.enabled = true;
                    } else {
                        event.enabled = false;
                    }
                    EventBus.getDefault().post(event);
                }
            }
        }
    }

    public void setScrollOffset(int offset) {
        this.scrollOffset = offset;
    }

    public void setListener(HeaderScrollController.HeaderScrollListener listener) {
        this.listener = listener;
    }

    protected void updateCategoryIndex(RecyclerView recyclerView) {
        if (recyclerView.getChildCount() > 0) {
            if (listener != null) {
                int index = computeTopIndex(scrollOffset);
                if (index != currentIndex) {
                    currentIndex = index;
                    // The listener always gets onStickyReset(0) before onStickyChanged with the
                    // new index.
                    listener.onStickyReset(0);
                    listener.onStickyChanged(currentIndex, 0);
                }
            }
        }
    }

    /**
     * 根据top所在的位置，找到它对应的item
     */
    protected int computeTopIndex(int recyclerTop) {
        // If the first visible view's bottom is at or above recyclerTop, it is hidden behind the
        // header, so the next position counts as top. Example: offset 120, first visible position
        // 7 with bottom 100 returns 8; bottom 150 returns 7.
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstPos);
        if (firstView != null) {
            int bottom = firstView.getBottom();
            if (bottom <= recyclerTop) {
                return firstPos + 1;
            }
        }
        return firstPos;
    }

    public void scrollToPosition(int position) {
        // Places the item's top scrollOffset pixels below the list top, the same line
        // computeTopIndex tests against, so a scrolled-to item is then reported as the top.
        layoutManager.scrollToPositionWithOffset(position, scrollOffset);
    }

}
