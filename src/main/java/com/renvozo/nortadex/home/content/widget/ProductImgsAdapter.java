/*
 * Subclasses DynamicHeightViewPage and adds nothing: each constructor hands its arguments to the
 * matching superclass constructor, and the two-argument form is the one layout inflation calls.
 */
package com.renvozo.nortadex.home.content.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvozo.nortadex.common.widget.DynamicHeightViewPage;

public class ProductImgsAdapter extends DynamicHeightViewPage {
    public ProductImgsAdapter(Context context) {
        super(context);
    }

    public ProductImgsAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
