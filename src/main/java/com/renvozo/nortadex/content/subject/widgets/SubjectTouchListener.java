/*
 * Reduces a touch sequence to one direction at finger-up. The first event seen records the raw
 * starting point, and on ACTION_UP a movement to a smaller raw Y reports swipeUp true while
 * anything else reports false. Returning false leaves the touch to the view's own handling.
 */
package com.renvozo.nortadex.content.subject.widgets;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public abstract class SubjectTouchListener implements View.OnTouchListener {

    private float downX = -1, downY = -1;
    private float lastX, lastY;
    private boolean touchEnabled = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (downX == -1 || downY == -1) {
            downX = event.getRawX();
            downY = event.getRawY();
            Log.e("Junli", "subject list touch down downY: " + downY);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                Log.e("Junli", "subject list touch up downY: " + event.getRawY());
                int downUpY = (int)(event.getRawY() - downY);
                onSwipe(downUpY < 0);

                // Resetting to -1 makes the next event start a new gesture; a cancel resets the
                // same way without reporting.
                downX = downY = -1;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                downX = downY = -1;
                break;
        }

        return false;
    }

    public abstract void onSwipe(boolean swipeUp);
}
