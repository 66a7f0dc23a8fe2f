/*
 * A TextView that turns its own touches into tap and horizontal swipe callbacks. It registers
 * itself as its own OnTouchListener, and onTouch passes each event to a GestureDetector. That
 * detector's listener ignores every gesture until touchable turns true, which a posted Runnable
 * does 800 ms after construction. A fling counts as a swipe only when the horizontal travel from
 * the down event to the final event is more than touchSlop.
 */
package com.renvozo.nortadex.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.renvozo.library.util.Debug.Debug;

/**
 * 文件描述: 支持手势的 TextView
 */
public class GestureTextView extends TextView implements View.OnTouchListener {

    private static final String TAG = "GestureTextView";

    private GestureDetector gestureDetector;

    private int touchSlop = 40;

    private boolean touchable = false;

    public GestureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, gestureListener);
        // The field default of 40 is always replaced here, so swipes are measured against the
        // device's scaled touch slop in pixels.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setOnTouchListener(this);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                touchable = true;
            }
        }, 800);
    }

    GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        public boolean onDown(MotionEvent e) {
            return false;
        }

        public void onShowPress(MotionEvent e) {

        }

        // A tap is reported on the up event of a single tap; the detector's return value is false
        // either way.
        public boolean onSingleTapUp(MotionEvent e) {
            if (!touchable) {
                Debug.j(TAG, "onSingleTapUp->mCouldTouchable is false !!");
                return false;
            }
            if (gestureCallback != null) {
                gestureCallback.onTap(GestureTextView.this);
            }
            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public void onLongPress(MotionEvent e) {

        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!touchable) {
                Debug.j(TAG, "onFling->mCouldTouchable is false !!");
                return false;
            }
            // Only horizontal travel is compared, and vertical distance is ignored. For example,
            // with a slop of 24, a down at x=100 and an up at x=150 give 50 > 24, so onSwipeRight
            // is called. An up at x=110 gives 10, so neither side fires.
            if (e2.getX() - e1.getX() > touchSlop) {
                if (gestureCallback != null) {
                    gestureCallback.onSwipeRight(GestureTextView.this);
                }
            } else if (e1.getX() - e2.getX() > touchSlop) {
                if (gestureCallback != null) {
                    gestureCallback.onSwipeLeft(GestureTextView.this);
                }
            }
            return false;
        }
    };

    public interface GestureCallback {
        void onSwipeLeft(GestureTextView textView);

        void onSwipeRight(GestureTextView textView);

        void onTap(GestureTextView textView);
    }

    private GestureCallback gestureCallback;

    /**
     * This replaces any earlier callback. Passing null turns callbacks off, because each call site
     * checks for null.
     */
    public void setGuesterListener(GestureCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector == null) {
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }

}
