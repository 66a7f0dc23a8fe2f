/*
 * A RelativeLayout subclass with only the three standard constructors, each passing its arguments
 * straight to the superclass, so it adds no behavior of its own.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MpGuideRelativeLayout extends RelativeLayout{
    public MpGuideRelativeLayout(Context context) {
        super(context);
    }

    public MpGuideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MpGuideRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
