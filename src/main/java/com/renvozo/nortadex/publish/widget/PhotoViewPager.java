/*
 * ViewPager with a switch that turns off paging by touch and with an extra page-selected callback.
 * When canScroll is false, onTouchEvent and onInterceptTouchEvent both return false, so swipes are
 * left to children and parents, while setCurrentItem still moves pages from code.
 */
package com.renvozo.nortadex.publish.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {
    protected OnPageChangeListener pageChangeListener;
    private boolean canScroll = true;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the last added listener so it can be notified in {@link #setCurrentItem(int)}.
     */
    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        // Only the most recently added listener is remembered; earlier ones stay registered but do
        // not get the extra onPageSelected(0) call.
        pageChangeListener = listener;
    }

    /**
     * Also invokes onPageSelected(0) when page 0 is selected while already on page 0.
     */
    @Override
    public void setCurrentItem(int item) {
        final int currentItem = super.getCurrentItem();
        // Only the 0-to-0 case gets the extra call; reselecting any other current page fires
        // nothing extra.
        boolean pageNotChanged = (currentItem == 0 && item == 0);

        super.setCurrentItem(item);

        if (pageNotChanged && pageChangeListener != null) {
            pageChangeListener.onPageSelected(0);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            // An exception thrown by the superclass is printed, and the event is then treated as
            // not intercepted.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }


    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

}
