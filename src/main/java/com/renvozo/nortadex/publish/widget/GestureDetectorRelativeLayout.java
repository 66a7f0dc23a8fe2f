/*
 * Relative layout that passes each touch event reaching its own onTouchEvent, meaning touches no
 * child consumed, to an optional LabelsLayout.LabelsActionCallback via onTouchBlank.
 */
package com.renvozo.nortadex.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class GestureDetectorRelativeLayout extends RelativeLayout {

    private LabelsLayout.LabelsActionCallback gestureListener;

    public GestureDetectorRelativeLayout(Context context) {
        super(context);
    }

    public GestureDetectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureDetectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureListener != null) {
            gestureListener.onTouchBlank(event);
        }
        // Returns true even without a callback, so the layout keeps receiving the rest of each
        // gesture and the parent never gets these events.
        return true;
    }

    public void setGestureDetectorCallbakc(LabelsLayout.LabelsActionCallback callback) {
        this.gestureListener = callback;
    }
}
