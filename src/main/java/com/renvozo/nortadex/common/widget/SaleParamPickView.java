/*
 * A LinearLayout subclass whose constructors chain to the three-argument one, which calls an empty
 * init, so it behaves as a plain LinearLayout.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SaleParamPickView extends LinearLayout {

    public SaleParamPickView(Context context) {
        this(context,null);
    }

    public SaleParamPickView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SaleParamPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){


    }
}
