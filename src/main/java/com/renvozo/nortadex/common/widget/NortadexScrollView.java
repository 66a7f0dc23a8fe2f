/*
 * A ScrollView that passes touches, scroll changes and overscroll callbacks to optional listeners.
 * It also tells the scroll listener when the content's bottom comes within dp2px(MIN_SCROLL_DELTA)
 * pixels of the viewport's bottom edge. Both listeners may be null, and each callback checks for
 * that before calling.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import util.DensityUtil;

/**
 * 美铺自定义scrollview
 */
public class NortadexScrollView extends ScrollView {
    private static final int MIN_SCROLL_DELTA = 1;
    ScrollListener scrollListener;
    TouchListener touchListener;

    public NortadexScrollView(Context context) {
        super(context);
    }

    public NortadexScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NortadexScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass scrolls and decides whether the event is consumed; the
        // listener hears every event that reaches here, not only taps.
        boolean handled = super.onTouchEvent(ev);
        if (touchListener != null) {
            touchListener.onTouch();
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
            boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (scrollListener != null) {
            scrollListener.onOverScrolled2(scrollX, scrollY, clampedX, clampedY);
        }
        int deltaPx = DensityUtil.dp2px(getContext(), MIN_SCROLL_DELTA);
        // Requires a content child, since child is dereferenced on the next line.
        View child = getChildAt(getChildCount() - 1);
        // Remaining scroll is the child's bottom minus the viewport's bottom: a child bottom of
        // 2000, height 800 and scrollY 1199 leave 1, within a threshold of at least 1 px, so
        // onReachBottom fires, and it can fire again on each overscroll call near the bottom.
        if (child.getBottom() - (getHeight() + getScrollY()) <= deltaPx) {
            if (scrollListener != null) {
                scrollListener.onReachBottom(this, scrollX, scrollY);
            }
        }
    }

    /**
     * onOverScrolled2 receives the arguments of onOverScrolled unchanged, and onReachBottom
     * receives its scroll position.
     */
    public interface ScrollListener {
        void onScrolled(NortadexScrollView view, int l, int t, int oldl, int oldt);

        void onReachBottom(NortadexScrollView view, int l, int t);

        void onOverScrolled2(int scrollX, int scrollY, boolean clampedX,
                boolean clampedY);
    }

    public interface TouchListener {
        void onTouch();
    }
}
