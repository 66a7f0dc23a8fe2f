/*
 * Resizes a ViewPager's own height to follow per-page heights supplied by the caller.
 * setDisplayHeights stores one height per page, in page order, and applies the current page's
 * height at once. While the user drags or the pager animates, a page-change listener installed by
 * both constructors blends the heights of the two pages in view and writes the result into the
 * layout params. An optional PageHeightChangeListener is told each height written during
 * scrolling.
 */
package com.renvozo.nortadex.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 适用于在viewPager中切换界面时能动态调整viewPager高度的类
 */

public class DynamicHeightViewPager extends ViewPager {

    private PageHeightChangeListener pageHeightChangeListener;
    /**
     * One height per page, indexed by page position; null turns resizing off and leaves the last
     * applied height in place.
     */
    private int[] displayHeights;

    public DynamicHeightViewPager(Context context) {
        super(context);
        setupPageListener();
    }

    public DynamicHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPageListener();
    }

    private void setupPageListener() {
        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
            }

            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                // Skipped when no heights are set, and on the last listed page or beyond, which has no
                // next height to blend towards. pos must be a valid index into displayHeights.
                if (displayHeights == null || pos >= displayHeights.length - 1) return;
                // Linear blend between the left page and the next one, e.g. heights {200, 600},
                // pos 0, offset 0.25 gives 0.25 * 600 + 0.75 * 200 = 300.
                int height = (int) (positionOffset * displayHeights[pos + 1] + (1 - positionOffset) * displayHeights[pos]);
                // getLayoutParams must not be null here, so the pager has to be in a layout before
                // it scrolls or gets heights.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = height;
                setLayoutParams(params);
                if (pageHeightChangeListener != null) {
                    // Runs on every scroll callback, and pageIndex is the left page pos, not the
                    // page being moved to.
                    pageHeightChangeListener.onPageHeightChanged(DynamicHeightViewPager.this, pos, height);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setPageHeightChangeListener(PageHeightChangeListener pageHeightChangeListener) {
        this.pageHeightChangeListener = pageHeightChangeListener;
    }

    /**
     * Called with the height just written during a scroll; setDisplayHeights does not call it.
     */
    public interface PageHeightChangeListener {
        void onPageHeightChanged(ViewPager viewPager, int pageIndex, int height);
    }

    /**
     * 设置各个界面的高度。按照界面的顺序
     *
     * @param displayHeights 界面高度数组
     */
    public void setDisplayHeights(int[] displayHeights) {
        this.displayHeights = displayHeights;

        // 调整高度到对应界面的高度
        int item = this.getCurrentItem();
        // A current item past the end of the array leaves the height unchanged.
        if (displayHeights != null && item < displayHeights.length) {
            int height = displayHeights[item];
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
            setLayoutParams(params);
        }
    }
}
