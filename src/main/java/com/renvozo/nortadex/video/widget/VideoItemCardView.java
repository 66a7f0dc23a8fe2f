/*
 * Reports a horizontal swipe across this card to a listener, at most once until resetSwipe is
 * called. It consumes every touch event and records the raw position on down. On up it compares
 * the horizontal distance against a 5 dip threshold.
 */
package com.renvozo.nortadex.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import display.DisplayUtils;

public class VideoItemCardView extends LinearLayout {
    private OnSwipeListener swipeListener;
    private boolean swiped;

    public VideoItemCardView(Context context) {
        this(context, null);
    }

    public VideoItemCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoItemCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIVideoItemCardView(OnSwipeListener l) {
        this.swipeListener = l;
    }

    public void resetSwipe() {
        swiped = false;
    }

    private int rawDownX = 0;
    private int rawUpX = 0;
    private int downX = 0;
    private int downY = 0;
    private static final int SWIPE_THRESHOLD = DisplayUtils.dipToPx(5.0F);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                rawDownX = (int) event.getRawX();
                rawUpX = (int) event.getRawY();
                int deltaX = rawDownX - downX;
                int deltaY = rawUpX - downY;

                // Only horizontal movement counts: if the threshold works out to 10 px, a finger
                // moving 12 px sideways fires onSwipe. The flag is set only when a listener
                // exists, so without one, later touches are still checked.
                if (Math.abs(deltaX) >= SWIPE_THRESHOLD && !swiped) {
                    if (swipeListener != null) {
                        swiped = true;
                        swipeListener.onSwipe();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true claims the gesture from ACTION_DOWN onward, which is what lets ACTION_UP
        // reach this view.
        return true;
    }

    public interface OnSwipeListener {
        void onSwipe();
    }
}
