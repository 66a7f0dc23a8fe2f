package com.renvozo.businessbase.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The tab strip of the skin-care pages (plan video tabs, recommended-goods categories): a
 * scrollable TabLayout whose tabs are as wide as their titles.
 */
public class WrapIndicatorTabLayout extends TabLayout {

    public WrapIndicatorTabLayout(Context context) {
        this(context, null);
    }

    public WrapIndicatorTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapIndicatorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTabMode(MODE_SCROLLABLE);
    }
}
