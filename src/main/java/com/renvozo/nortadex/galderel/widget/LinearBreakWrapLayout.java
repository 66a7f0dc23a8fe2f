package com.renvozo.nortadex.galderel.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A row of views that breaks onto the next row when the next view doesn't fit (the feedback's
 * result texts): the flex layout's wrapping rows.
 */
public class LinearBreakWrapLayout extends FlexboxLayout {

    public LinearBreakWrapLayout(Context context) {
        super(context);
    }

    public LinearBreakWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends FlexboxLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
