/*
 * A NestedScrollView that can stop scrolling itself and instead report vertical finger movement to
 * a ScrollListener. After updateScrollState passes false, move events produce raw-Y deltas
 * together with the stored pull offset. Releasing the finger sends -10000 and turns normal
 * scrolling back on. PageBehavior switches it off mid-drag, and PageContainer consumes the deltas.
 */
package com.renvozo.nortadex.galderel.widget.doublescroller;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class Page extends NestedScrollView {

    private boolean scrollable = true;
    private ScrollListener scrollListener;
    /**
     * Raw Y of the previous move; 0 marks that no move has been seen since the last release.
     */
    private float lastRawY = 0;
    /**
     * Page one's translationY captured when scrolling was switched off; it is passed back with
     * every delta.
     */
    private float pullOffset;

    public Page(Context context) {
        this(context, null);
    }

    public Page(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Page(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration.getTouchSlop();

    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollable = scrollAble;
    }

    public void updateScrollState(boolean scrollAble, float pullOffset) {
        this.scrollable = scrollAble;
        this.pullOffset = pullOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollable) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float diff;
                // The first move after a reset reports a fixed 1 and only records the position;
                // later moves report the change, e.g. 500 then 480 gives -20.
                if (lastRawY == 0) {
                    diff = 1;
                    lastRawY = event.getRawY();
                } else {
                    float y = event.getRawY();
                    diff = y - lastRawY;
                    lastRawY = y;
                }
                if (scrollListener != null) {
                    scrollListener.onPageScroll(diff, pullOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollListener != null) {
                    // -10000 is the release signal the container checks for, not a distance.
                    scrollListener.onPageScroll(-10000, pullOffset);
                }
                // Scrolling is re-enabled on every release, so the off state lasts at most one
                // gesture.
                scrollable = true;
                lastRawY = 0;
                return true;
        }
        // While not scrollable, every event is consumed, so the base class never scrolls.
        return true;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onPageScroll(float dy, float pullOffset);
    }
}
