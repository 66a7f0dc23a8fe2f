/*
 * RelativeLayout subclass that adds no behaviour of its own; its three constructors pass straight
 * to the parent, so it can be created in code or inflated from XML.
 */
package com.renvozo.nortadex.guidance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MpGuideRelativeLayout extends RelativeLayout {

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
