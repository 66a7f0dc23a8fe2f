/*
 * Panel layout for the keyboard-switch library that behaves like its parent, except that every
 * setVisibility call is logged at warning level before it is applied, so show and hide changes can
 * be traced in the log.
 */
package com.renvozo.nortadex.home.content.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

public class MyPanelLayout extends KPSwitchPanelRelativeLayout {
    public MyPanelLayout(Context context) {
        super(context);
    }

    public MyPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        Log.w("MyPanelLayout", "setVisibility");
        super.setVisibility(visibility);
    }
}
