/*
 * ViewPager that takes the height of its current page. onMeasure finds the child showing the
 * current item and measures it with an unbounded height. If that gives a positive height, the
 * whole pager is measured at exactly that height. Each page selection requests a new layout so the
 * height follows the page.
 */
package com.renvozo.nortadex.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

import report.ErrorReporter;

/**
 * 只能在当前界面的View固定的大小的情况下使用。
 */
public class WrapContentViewPager extends ViewPager{

    public WrapContentViewPager(Context context) {
        this(context, null);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPageListener();
    }

    private void setupPageListener() {
        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Triggers a new measure pass so the newly selected page's height is used.
                WrapContentViewPager.this.requestLayout();
            }

            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The current page is the child whose page position is the current item: pages leaving the
        // offscreen limit are removed and new ones appended, so child order does not follow page order.
        View view = null;
        try {
            // LayoutParams.position is not public, so it is read by reflection on every measure
            // pass.
            Field position = LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            for (int i = 0; i < getChildCount(); i++) {
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                // Decor views are skipped; the loop does not stop at a match, so the last matching
                // child wins.
                if (!lp.isDecor && position.getInt(lp) == getCurrentItem()) view = getChildAt(i);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // On failure no page is found and the parent's height spec is used unchanged.
            ErrorReporter.report(e);
        }
        if (view != null) {
            // Same width spec as the pager and an unspecified height, so the child reports its
            // natural height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = view.getMeasuredHeight();
            if (h < 0) h = 0;
            // A height of 0 means no usable size and the parent's spec stays; e.g. a page
            // measuring 480 px makes the pager exactly 480 px tall.
            if (h != 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
