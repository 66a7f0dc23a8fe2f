/*
 * A LinearLayout that is measured with its height constraint in place of its width constraint.
 */
package com.renvozo.nortadex.galderel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RectLinearLayout extends LinearLayout {

    public RectLinearLayout(Context context) {
        super(context);
    }

    public RectLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RectLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing heightMeasureSpec twice makes the width obey the height's mode and size, e.g. an
        // exact 300px height also gives an exact 300px width.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

}
