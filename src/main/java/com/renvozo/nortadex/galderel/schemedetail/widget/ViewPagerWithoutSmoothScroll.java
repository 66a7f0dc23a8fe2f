/*
 * A ViewPager whose one-argument setCurrentItem jumps straight to the page without animation; the
 * two-argument overload still lets callers ask for a smooth scroll.
 */
package com.renvozo.nortadex.galderel.schemedetail.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerWithoutSmoothScroll extends ViewPager {
    public ViewPagerWithoutSmoothScroll(Context context) {
        super(context);
    }

    public ViewPagerWithoutSmoothScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item,false);
    }
}
