/*
 * An AppCompatTextView subclass with only the three standard constructors, each forwarding
 * directly to the superclass, so it behaves as the base view.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MpGuideTextView extends AppCompatTextView{
    public MpGuideTextView(Context context) {
        super(context);
    }

    public MpGuideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MpGuideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
