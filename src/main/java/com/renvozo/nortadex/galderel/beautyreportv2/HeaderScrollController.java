/*
 * Watches a RecyclerView laid out by a VirtualLayoutManager and reports through a
 * HeaderScrollListener. It reports how opaque a white header should be and which item counts as
 * sticky. The constructor registers the scroll listener. Each scroll step recomputes both header
 * alpha and the sticky item, while the idle state recomputes only the sticky item. When
 * pendingScroll is set, the next scroll step or idle state clears it and jumps to pendingPosition
 * 300 ms later. The update methods report nothing while no listener is set.
 */
package com.renvozo.nortadex.galderel.beautyreportv2;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import app.thread.ThreadUtils;

import com.renvozo.nortadex.common.utils.DensityUtils;

public class HeaderScrollController {
    public interface HeaderScrollListener {
        void onAlphaChanged(int color, float alpha);

        void onHeaderHidden();

        void onScrolled(int firstVisiblePosition, int offset);

        void onStickyReset(int position);

        void onStickyChanged(int stickyPosition, int offset);
    }

    /**
     * Scroll distance, 40 dp in pixels, over which the header fades from transparent to fully
     * opaque.
     */
    protected static final int scrollThreshold = DensityUtils.dp2px(40.0F);
    /**
     * Last sticky position reported. A different value triggers onStickyReset and onStickyChanged.
     */
    protected int stickyPosition = 0;

    protected RecyclerView recyclerView;
    protected VirtualLayoutManager layoutManager;
    protected HeaderScrollListener listener;

    protected boolean pendingScroll;
    protected int pendingPosition;
    protected int anchorPosition;

    public HeaderScrollController(RecyclerView recyclerView, VirtualLayoutManager vlm) {
        this.recyclerView = recyclerView;
        this.layoutManager = vlm;
        this.recyclerView.addOnScrollListener(createScrollListener());
    }

    public RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int byDy) {
                super.onScrolled(recyclerView, dx, byDy);
                // A pending jump replaces the header update for this step. Clearing the flag first
                // means only one delayed jump is posted.
                if (pendingScroll) {
                    pendingScroll = false;
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToPosition(pendingPosition);
                        }
                    }, 300L);

                } else {
                    updateHeaderAlpha(recyclerView);
                    updateStickyHeader(recyclerView);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 为停止滚动状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateStickyHeader(recyclerView);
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
        };
    }

    // 设置当前群组作为 anchor 的位置
    public void setAnchorPosition(int anchorPosition) {
        // The value is used as pixels: computeStickyPosition compares it with a child's bottom,
        // and scrollToPosition passes it to scrollToPositionWithOffset as the offset.
        this.anchorPosition = anchorPosition;
    }

    public void setListener(HeaderScrollListener listener) {
        this.listener = listener;
    }

    protected void updateHeaderAlpha(RecyclerView recyclerView) {
        if (listener == null) {
            return;
        }

        int childcount = recyclerView.getChildCount(); // 这里获取到的只是屏幕上的item,不是整个list列表
        if (childcount <= 0) return;

        View topView = recyclerView.getChildAt(0);
        int top = topView.getTop();

        if (layoutManager.findFirstVisibleItemPosition() != 0) {
            listener.onAlphaChanged(Color.WHITE, 100f);

        } else {
            if (top < 0) {
                float alpha = 100f;
                int absTop = Math.abs(top);
                // Inside the threshold, alpha grows linearly using integer division. With a 120 px
                // threshold and top at -60, alpha is 6000 / 120 = 50, and blendColorAlpha then
                // gives white at alpha round(255 × 0.5) = 128.
                if (absTop < scrollThreshold) {
                    alpha = absTop * 100 / scrollThreshold;
                }

                int argbAlpha = blendColorAlpha(Color.WHITE, alpha / 100f);
                listener.onAlphaChanged(argbAlpha, alpha);

            } else {
                // A top at or below the list top means item 0 has not scrolled yet, so the header
                // is reported hidden.
                listener.onHeaderHidden();
            }
        }
    }

    protected void updateStickyHeader(RecyclerView recyclerView) {
        if (recyclerView.getChildCount() <= 0) return;
        if (listener == null) {
            return;
        }

        int sticky = computeStickyPosition(anchorPosition);
        View stickyChild = layoutManager.findViewByPosition(sticky);
        // The offset is the sticky item's top in pixels, or 0 when that item has no laid-out view.
        int offset = stickyChild == null ? 0 : stickyChild.getTop();
        if (sticky != stickyPosition) {
            stickyPosition = sticky;
            listener.onStickyReset(0);
            listener.onStickyChanged(stickyPosition, offset);
        }
        // onScrolled fires on every call, even when the sticky item is unchanged.
        listener.onScrolled(sticky, offset);
    }

    protected int computeStickyPosition(int anchor) {
        int first = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(first);

        // anchor 已出现
        if (firstView != null && firstView.getBottom() <= anchor) {
            // The first item's bottom has moved up to the anchor line or above it, so the next
            // item becomes sticky. For example, with anchor 200 and item 3's bottom at 150, this
            // returns 4.
            return first + 1;
        }
        return first;
    }

    public void scrollToPosition(int pendingScroll) {
        // Forces the header to opaque white before the jump. The target item is then placed
        // anchorPosition pixels below the top.
        int argbAlpha = blendColorAlpha(Color.WHITE, 1f);
        listener.onAlphaChanged(argbAlpha, 100f);
        listener.onScrolled(pendingScroll, anchorPosition);
        layoutManager.scrollToPositionWithOffset(pendingScroll, anchorPosition);
    }

    /**
     * Blend a color with a given alpha, returning a new color. Alpha should be {@code 0.0f} to
     * {@code 1.0f}.
     *
     * @param color to blend
     * @param alpha factor to scale the color's alpha
     * @return a new blended color
     */
    private int blendColorAlpha(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color),
            Color.green(color), Color.blue(color));
    }
}
