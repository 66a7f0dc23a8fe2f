/*
 * RelativeLayout whose height always follows its width, giving square cells in a grid.
 */
package com.renvozo.nortadex.component.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形的item，高度与宽度相同
 */
public class GridViewSquareItem extends RelativeLayout {

    public GridViewSquareItem(Context context) {
        super(context);
    }

    public GridViewSquareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewSquareItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reusing the width spec as the height spec measures both sides under the same constraint. For
     * example, an EXACTLY width of 120px also yields a height of 120px.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 传入参数为width，设置新的参数
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
