/*
 * AppCompatTextView subclass that adds no behavior of its own. Its three constructors pass
 * straight to the superclass, so layouts can refer to it as its own type.
 */
package com.renvozo.nortadex.component.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MpCartGuideBrandTextView extends AppCompatTextView {

    public MpCartGuideBrandTextView(Context context) {
        super(context);
    }

    public MpCartGuideBrandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MpCartGuideBrandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
