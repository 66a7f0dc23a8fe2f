/*
 * A RelativeLayout that forces its measured height to equal its measured width before its children
 * are measured.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {


    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as a square whose side is the measured width.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        // getDefaultSize with a zero minimum yields the parent's size for AT_MOST and EXACTLY
        // specs and zero for UNSPECIFIED, so an unconstrained width gives a 0×0 square.
        int width = getMeasuredWidth();
        getMeasuredHeight();

        // Example: width EXACTLY 300 and height AT_MOST 500 both become EXACTLY 300, and the
        // children are measured against 300×300.
        int finalWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int finalHeightMeasureSpec = finalWidthMeasureSpec;

        super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec);
    }
}
