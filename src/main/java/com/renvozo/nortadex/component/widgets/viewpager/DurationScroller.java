/*
 * A Scroller that gives every scroll the same fixed duration, 300 ms unless setFixedDuration
 * changes it. Both startScroll overloads pass that field to the superclass and drop any duration
 * the caller gives. A new value only applies to scrolls started after it is set.
 */
package com.renvozo.nortadex.component.widgets.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    /**
     * Milliseconds. The value is read each time a scroll starts, so changing it does not alter a
     * scroll already running.
     */
    private int duration = 300;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public int getFixedDuration(){
        return duration;
    }

    public void setFixedDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, duration);
    }

}
