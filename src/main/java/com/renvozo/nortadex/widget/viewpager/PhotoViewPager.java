/*
 * ViewPager for photos that can have swiping switched off and that re-announces page 0 when asked
 * to stay on it. With canScroll false, both touch handlers return false, so the pager neither
 * consumes nor intercepts touches and its children receive them. Errors thrown by the base class
 * while intercepting are logged and treated as not intercepting.
 */
package com.renvozo.nortadex.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renvozo.library.util.Debug.Debug;

/**
 * 图片显示ViewPager。
 */
public class PhotoViewPager extends ViewPager{
    /**
     * Holds only the most recently added listener; it alone receives the manual onPageSelected(0)
     * call.
     */
    protected OnPageChangeListener pageChangeListener;

    private boolean canScroll = true;

    public PhotoViewPager(Context context){
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        pageChangeListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        // item不变时ViewPager不会回调onPageSelected，回到第一个时需要手动通知
        boolean itemEquals = super.getCurrentItem() == 0 && item == 0;
        super.setCurrentItem(item);
        // Only staying on page 0 is handled; asking for page 3 while on page 3 notifies no one.
        if (itemEquals && pageChangeListener != null) {
            pageChangeListener.onPageSelected(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off the event is not consumed, so a swipe does not move the pages.
        if(canScroll){
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(canScroll){
            try{
                return super.onInterceptTouchEvent(ev);
            }catch (Exception e){
                // The exception message goes to the debug log and the touch stream is left to the
                // children.
                Debug.i(e.getMessage());
                return false;
            }
        }
        return false;
    }

    public void setCanScroll(boolean canScroll){
        this.canScroll = canScroll;
    }
    public boolean getCanScroll(){
        return this.canScroll;
    }
}
