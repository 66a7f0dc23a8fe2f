/*
 * A LinearLayout subclass that only forwards the three standard view constructors and adds no
 * behaviour of its own.
 */
package com.renvozo.nortadex.publish.widget.switchCameraFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 切换滤镜的view
 */

public class SwitchFilterView extends LinearLayout {
    public SwitchFilterView(Context context) {
        super(context);
    }

    /**
     * Used when inflated from XML.
     */
    public SwitchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
