/*
 * A RelativeLayout that lays out its children in a square whose side is its measured width,
 * whatever height its parent offers.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with default sizes only to learn the width the parent allows; for EXACTLY or
        // AT_MOST specs this is the spec size, for UNSPECIFIED it is 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec)); // 使用默认宽高
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        // The same EXACTLY width spec is passed for height, so a 300 px wide measure gives a
        // 300×300 layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // 这里将高度设置为宽度
    }
}
