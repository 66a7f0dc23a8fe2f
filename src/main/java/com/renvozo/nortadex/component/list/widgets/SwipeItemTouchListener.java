/*
 * Reports taps and long presses on list rows. Both touch callbacks pass every event to a
 * GestureDetectorCompat. Its callbacks find the row under the touch point and call onItemClick or
 * onItemLongClick with that row's holder. Touches that land outside any row are dropped.
 */
package com.renvozo.nortadex.component.list.widgets;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Taps and long presses on the rows of a (swipe-menu) list, reported with the row's holder.
 * The touches still reach the list, so swiping and dragging keep working.
 */
public abstract class SwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetectorCompat detector;

    public SwipeItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.detector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        RecyclerView.ViewHolder holder = holderAt(e);
                        if (holder != null) {
                            onItemClick(holder);
                        }
                        // The value is not used, because the detector's results are discarded in
                        // both touch callbacks.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        RecyclerView.ViewHolder holder = holderAt(e);
                        if (holder != null) {
                            onItemLongClick(holder);
                        }
                    }
                });
    }

    private RecyclerView.ViewHolder holderAt(MotionEvent e) {
        // The event's x and y are taken in the list's own coordinates, so the child found is the
        // row under the finger.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
        // Returns false so the list keeps handling the gesture and this listener only watches it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
    }

    /**
     * Children's requests to stop interception need no handling, because this listener never
     * intercepts.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    protected abstract void onItemClick(RecyclerView.ViewHolder vh);

    protected abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
