/*
 * Replaces smoothScrollToPosition with a LinearSmoothScroller whose pace comes from
 * MILLISECONDS_PER_INCH, four times the library scroller's default of 25, so animated scrolls to
 * an item take longer.
 */
package com.renvozo.nortadex.recording.utils.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A LinearLayoutManager whose smooth scrolls run slower (100 ms an inch), so a filter row glides to its item.
 */
public class SlowerLinearLayoutManager extends LinearLayoutManager {
    private static final float MILLISECONDS_PER_INCH = 100f;

    public SlowerLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Time per pixel is the per-inch time over the screen's dpi: at 320 dpi, 100 / 320
                // = 0.3125 ms a pixel.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        // A new scroller is made on every call, and its target is set before it starts.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
