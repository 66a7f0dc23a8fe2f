/*
 * A RelativeLayout whose dispatchTouchEvent reports every touch as consumed without passing it on,
 * so neither its children, its own listeners, nor views behind it receive touches.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout 覆盖系统的事件分发，不分发任何事件
 */
public class RelativeLayoutNoEvent extends RelativeLayout{
    public RelativeLayoutNoEvent(Context context) {
        super(context);
    }

    public RelativeLayoutNoEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        return true;
    }
}
