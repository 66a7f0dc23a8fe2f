/*
 * ViewPager that animates moves to a neighbouring page and makes longer jumps instantly. It does
 * the same toggling as PagerScrollHelper, but inside its own setCurrentItem overrides, so every
 * caller of either overload gets it.
 */
package com.renvozo.nortadex.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SmoothScrollViewPager extends ViewPager{

    /**
     * As a field initializer this runs after the ViewPager constructor finishes, so the scroller
     * is swapped in before either constructor body here continues.
     */
    private PagerScrollHelper scrollHelper = new PagerScrollHelper(this);

    public SmoothScrollViewPager(Context context) {
        this(context, null);
    }

    public SmoothScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 切换到下一个时是否有平滑动画
     */
    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * 切换到下一个时，如果距离在一页以内，仍然保留平滑动画，
     * 如果切换距离大于一页时，则不保留动画效果,减少动画过程中的绘制以及闪烁
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        SwitchableScroller scroller = scrollHelper.getScroller();
        // E.g. from 0 to 4 the gap is 4, so the flag forces a zero-duration scroll; it is cleared
        // afterwards so drags and flings animate again.
        if (Math.abs(getCurrentItem() - item) > 1) {
            scroller.setNoDuration(true);
            super.setCurrentItem(item, smoothScroll);
            scroller.setNoDuration(false);
        } else {
            scroller.setNoDuration(false);
            super.setCurrentItem(item, smoothScroll);
        }
    }
}
