package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Resizes the pager while swiping so that its height follows the page being shown, using a
 * caller-supplied height for each page. On each scroll callback, the height is blended between the
 * current page and the next one by the scroll offset, written to the layout parameters and
 * reported to an optional listener. setDisplayHeights stores the table and applies the current
 * page's height at once.
 */
public class DynamicHeightViewPage extends ViewPager {

    private int[] displayHeights;

    private PageHeightChangeListener heightListener;

    public DynamicHeightViewPage(Context context) {
        super(context);
        initPageListener();
    }

    public DynamicHeightViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageListener();
    }

    private void initPageListener() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The last page has no next page to blend with, so no resize happens there, and
                // none happens without a table.
                if (displayHeights == null || position >= displayHeights.length - 1) {
                    return;
                }
                // Example: heights 400 and 600 at position 0 with offset 0.25 give 400 × 0.75 +
                // 600 × 0.25 = 450.
                int targetHeight = (int) (displayHeights[position] * (1 - positionOffset) + displayHeights[position + 1] * positionOffset);
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = targetHeight;
                setLayoutParams(params);

                if (heightListener != null) {
                    heightListener.onPageHeightChanged(DynamicHeightViewPage.this, position, targetHeight);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setPageHeightChangeListener(PageHeightChangeListener listener) {
        heightListener = listener;
    }

    public void setDisplayHeights(int[] heights) {
        displayHeights = heights;
        int currItem = getCurrentItem();
        // When the current page is beyond the table, the height is left unchanged, though the
        // table is still stored for later scrolls.
        if (heights == null || currItem >= heights.length) {
            return;
        }

        int targetHeight = heights[currItem];
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = targetHeight;
        setLayoutParams(params);
    }


    public interface PageHeightChangeListener {
        void onPageHeightChanged(ViewPager viewPager, int position, int height);
    }

}
