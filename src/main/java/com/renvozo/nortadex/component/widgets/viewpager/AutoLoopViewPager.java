package com.renvozo.nortadex.component.widgets.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A banner pager that turns to the next page on its own every few seconds and, when loopable,
 * loops: its adapter pads the pages with a copy of the last page before the first and a copy of
 * the first after the last ([C, A, B, C, A]), and on reaching a copy the pager jumps to the real
 * page without animation. A touch pauses the turning until the finger lifts.
 */
public class AutoLoopViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 4000L;

    private boolean loopable = true;
    private boolean autoScrolling;
    private long interval = DEFAULT_INTERVAL;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!autoScrolling) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next >= count) {
                    next = loopable ? 1 : 0;
                    setCurrentItem(next, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            postDelayed(this, interval);
        }
    };

    public AutoLoopViewPager(Context context) {
        this(context, null);
    }

    public AutoLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(createPageChangeListener());
    }

    /** The listener that keeps a loopable pager off the padded copies. */
    protected ViewPager.SimpleOnPageChangeListener createPageChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    jumpOffCopy();
                }
            }

        };
    }

    /** On the first copy (index 0) goes to the last real page, on the last copy to the first. */
    private void jumpOffCopy() {
        PagerAdapter adapter = getAdapter();
        if (!loopable || adapter == null || adapter.getCount() <= 2) {
            return;
        }
        int count = adapter.getCount();
        int current = getCurrentItem();
        if (current == 0) {
            setCurrentItem(count - 2, false);
        } else if (current == count - 1) {
            setCurrentItem(1, false);
        }
    }

    public void setLoopable(boolean loopable) {
        this.loopable = loopable;
    }

    public boolean isLoopable() {
        return loopable;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        removeCallbacks(turnPage);
        autoScrolling = true;
        postDelayed(turnPage, interval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(turnPage);
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScrolling) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnPage);
                postDelayed(turnPage, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrolling) {
            removeCallbacks(turnPage);
            postDelayed(turnPage, interval);
        }
    }
}
