/*
 * An AppCompatTextView subclass with only the three standard constructors, each passing its
 * arguments straight to the superclass, so it adds no behavior of its own.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MpCartGuideTextView extends AppCompatTextView {
    public MpCartGuideTextView(Context context) {
        super(context);
    }

    public MpCartGuideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MpCartGuideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
