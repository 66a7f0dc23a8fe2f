package com.renvozo.nortadex.home.subjects.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells, once the finger leaves the view (up or cancel), whether it swiped up: true when it ends
 * above where it went down. The touch is not consumed, so the list still scrolls.
 */
public abstract class TouchStateListener implements View.OnTouchListener {

    private float downY;

    public abstract void onTouchStateChanged(boolean isDown);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates keep the reference steady while the list moves.
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchStateChanged(event.getRawY() < downY);
                break;
            default:
                break;
        }
        return false;
    }
}
