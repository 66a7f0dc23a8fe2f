package com.renvozo.nortadex.home.subjects.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells when a finger goes down on the view and when it leaves (up or cancel). The touch is not
 * consumed, so the list still scrolls.
 */
public abstract class TouchStateListener implements View.OnTouchListener {

    public abstract void onTouchStateChanged(boolean isDown);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchStateChanged(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchStateChanged(false);
                break;
            default:
                break;
        }
        return false;
    }
}
