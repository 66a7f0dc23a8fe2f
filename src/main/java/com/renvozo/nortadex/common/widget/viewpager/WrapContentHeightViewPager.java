/*
 * Sizes a ViewPager to the measured height of one chosen view; with no view chosen it measures as
 * a plain ViewPager.
 */
package com.renvozo.nortadex.common.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 按指定视图的测量高度设置 ViewPager 的高度
 */
public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View contentView;

    public void setContentView(View view) {
        contentView = view;
        // A new content view changes the height, so layout is requested at once.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The height is left unbounded so the view reports its natural height, which then becomes
        // an exact height for the pager; a negative result becomes zero.
        contentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = contentView.getMeasuredHeight();
        h = h > 0 ? h : 0;
        int heightMeasure = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasure);
    }

}
