/*
 * An AutoLoopViewPager that passes false to setLoopable and supplies a page-change listener whose
 * callbacks do nothing.
 */
package com.renvozo.nortadex.galderel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.renvozo.nortadex.component.widgets.viewpager.AutoLoopViewPager;

public class SkinSubjectBanner extends AutoLoopViewPager {

    public SkinSubjectBanner(Context context) {
        super(context);
    }

    public SkinSubjectBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }


    private void initialize() {
        // Passes false to the base class's loop switch from within the constructor, before any
        // pages are set.
        setLoopable(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    protected ViewPager.SimpleOnPageChangeListener createPageChangeListener() {
        // Whatever the base class does with this listener, page scrolls and scroll-state changes
        // now produce no reaction.
        return new ViewPager.SimpleOnPageChangeListener() {
            private int scrollState;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

}
