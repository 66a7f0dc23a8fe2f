/*
 * Plain AppCompatTextView subclass with no added behavior. Each constructor forwards its arguments
 * unchanged to the superclass, giving layouts a distinct type name.
 */
package com.renvozo.nortadex.component.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MpGuideTextView extends AppCompatTextView {

    public MpGuideTextView(Context context) {
        super(context);
    }

    public MpGuideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MpGuideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
