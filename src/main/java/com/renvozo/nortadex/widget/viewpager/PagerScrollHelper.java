/*
 * Gives an existing ViewPager a choice between animated and instant page changes. The constructor
 * replaces the pager's private mScroller with a SwitchableScroller through reflection, and
 * setCurrentItemSmooth turns that scroller's zero-duration flag on or off around each page change.
 */
package com.renvozo.nortadex.widget.viewpager;

import android.support.v4.view.ViewPager;

import java.lang.reflect.Field;

import report.ErrorReporter;

/**
 * 参考{@link SmoothScrollViewPager}
 */
public class PagerScrollHelper {
    SwitchableScroller scroller;
    ViewPager viewPager;
    public PagerScrollHelper(ViewPager viewPager) {
        this.viewPager=viewPager;
        injectScroller();
    }

    /**
     * 切换到下一个时是否有平滑动画
     */
    public void setCurrentItem(int item) {
        setCurrentItemSmooth(item, true);
    }

    public SwitchableScroller getScroller() {
        return scroller;
    }

    /**
     * 切换到下一个时，如果距离在一页以内，仍然保留平滑动画，
     * 如果切换距离大于一页时，则不保留动画效果,减少动画过程中的绘制以及闪烁
     */
    public void setCurrentItemSmooth(int item, boolean smoothScroll) {
        // Jumps of more than one page skip the animation: from 2 to 5 the distance is 3, so the
        // scroll runs with zero duration, while from 2 to 3 it animates.
        if (Math.abs(viewPager.getCurrentItem() - item) > 1) {
            scroller.setNoDuration(true);
            viewPager.setCurrentItem(item, smoothScroll);
            // Cleared right after the call so later drags and settles keep their normal duration.
            scroller.setNoDuration(false);
        } else {
            // Reset in case the flag was left on, so a one-page move animates when smoothScroll is
            // true.
            scroller.setNoDuration(false);
            viewPager.setCurrentItem(item, smoothScroll);
        }
    }

    private void injectScroller() {
        scroller = new SwitchableScroller(viewPager.getContext());
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            // If the field is missing or inaccessible, the pager keeps its own scroller and the
            // flag has no effect on it.
            ErrorReporter.report(e);
        } catch (IllegalAccessException e) {
            ErrorReporter.report(e);
        }
    }
}
