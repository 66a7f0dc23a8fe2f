/*
 * A ScrollView subclass that only forwards the three standard view constructors and exposes a
 * setHeaderView method taking a header view.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullZoomScrollLayout extends ScrollView
{

    public PullZoomScrollLayout(Context context)
    {
        super(context);
    }

    public PullZoomScrollLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PullZoomScrollLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Currently does nothing.
     */
    public void setHeaderView(View headerView)
    {
    }
}
