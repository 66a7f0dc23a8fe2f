/*
 * Turns raw touch events into calls on one OnGestureListener. onTouchEvent reports finger down,
 * finger up and cancel itself, then passes the same event to a ScaleGestureDetector and a
 * GestureDetector, and the anonymous listeners forward their callbacks with extra data. Two pieces
 * of state carry over between events. The first is a copy of the last ACTION_UP, which the tap
 * callbacks receive as the matching up event. The second is a long-press flag that decides whether
 * the next up also counts as a long-press release. During pinch callbacks the listener reads the
 * scale back through getScaleFactor.
 */
package com.renvozo.library.camera.util;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The camera layout's gesture detector: taps, double taps, long press, scroll and fling (with its
 * direction) through Android's GestureDetector, first and second finger down/up, and pinch
 * through ScaleGestureDetector. Each event goes to the listener it was made with.
 */
public class MTGestureDetector {

    /**
     * Boolean results are ORed into the value onTouchEvent returns, so any single true marks the
     * event handled.
     */
    public interface OnGestureListener {
        boolean onDown(MotionEvent e);

        boolean onTap(MotionEvent down, MotionEvent up);

        void onShowPress(MotionEvent e);

        boolean onMajorFingerDown(MotionEvent e);

        boolean onMajorFingerUp(MotionEvent e);

        boolean onMinorFingerDown(MotionEvent e);

        boolean onMinorFingerUp(MotionEvent e);

        void onSingleTap(MotionEvent down, MotionEvent up);

        boolean onDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown);

        boolean onLongPress(MotionEvent e);

        boolean onLongPressUp(MotionEvent e);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onPinchBegin(MTGestureDetector detector);

        boolean onPinch(MTGestureDetector detector);

        void onPinchEnd(MTGestureDetector detector);

        void onCancel(PointF pinchPoint, MotionEvent e);
    }

    private final OnGestureListener listener;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;
    /**
     * Owned copy of the latest ACTION_UP, made with MotionEvent.obtain and recycled when the next
     * up replaces it; null until the first up.
     */
    private MotionEvent lastUp;
    /**
     * Set when GestureDetector reports a long press and cleared on the next ACTION_DOWN, so only
     * the up ending that press triggers onLongPressUp.
     */
    private boolean longPressed;
    /**
     * Holds the latest per-event factor from ScaleGestureDetector while a pinch runs.
     */
    private float scaleFactor = 1f;

    public MTGestureDetector(Context context, final OnGestureListener listener) {
        this.listener = listener;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return listener.onDown(e);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                listener.onShowPress(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The single tap-up event is passed as both down and up.
                return listener.onTap(e, e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires once a double tap is ruled out, after the up was stored, so lastUp is this
                // tap's up; before any up it falls back to e. Always reports handled.
                listener.onSingleTap(e, lastUp != null ? lastUp : e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Fires on the second down, while lastUp still holds the first tap's up, since it
                // is replaced only on ACTION_UP.
                return listener.onDoubleTap(e, lastUp != null ? lastUp : e, e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPressed = true;
                listener.onLongPress(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                boolean handled = listener.onScroll(e1, e2, distanceX, distanceY);
                // Only single-finger scrolls also count as a major scroll.
                if (e2.getPointerCount() == 1) {
                    handled |= listener.onMajorScroll(e1, e2, distanceX, distanceY);
                }
                return handled;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean handled = listener.onFling(e1, e2, velocityX, velocityY);
                // Without a start event no direction can be found, so only the plain onFling is
                // reported.
                if (e1 == null) {
                    return handled;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The axis with the larger move wins and ties go horizontal: dx=120, dy=-40 calls
                // onFlingFromLeftToRight; dx=-30, dy=-90 calls onFlingFromBottomToTop; no movement
                // counts as right to left.
                if (Math.abs(dx) >= Math.abs(dy)) {
                    handled |= dx > 0 ? listener.onFlingFromLeftToRight(e1, e2, velocityX, velocityY)
                            : listener.onFlingFromRightToLeft(e1, e2, velocityX, velocityY);
                } else {
                    handled |= dy > 0 ? listener.onFlingFromTopToBottom(e1, e2, velocityX, velocityY)
                            : listener.onFlingFromBottomToTop(e1, e2, velocityX, velocityY);
                }
                return handled;
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaleFactor = detector.getScaleFactor();
                return listener.onPinchBegin(MTGestureDetector.this);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleFactor = detector.getScaleFactor();
                return listener.onPinch(MTGestureDetector.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                listener.onPinchEnd(MTGestureDetector.this);
                // Reset after onPinchEnd so the listener still reads the last factor there.
                scaleFactor = 1f;
            }
        });
    }

    /**
     * The scale change of the pinch in progress, 1 when none is going on.
     */
    public float getScaleFactor() {
        return scaleFactor;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                handled = listener.onMajorFingerDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handled = listener.onMinorFingerDown(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handled = listener.onMinorFingerUp(event);
                break;
            case MotionEvent.ACTION_UP:
                if (lastUp != null) {
                    lastUp.recycle();
                }
                // A copy is kept because the passed event may be reused by the system after
                // dispatch; it is stored before the detectors run so tap callbacks fired by this
                // up already see it.
                lastUp = MotionEvent.obtain(event);
                handled = listener.onMajorFingerUp(event);
                if (longPressed) {
                    handled |= listener.onLongPressUp(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel leaves handled unchanged.
                listener.onCancel(new PointF(event.getX(), event.getY()), event);
                break;
        }
        // The |= operator evaluates its right side every time, so both detectors see every event
        // even when it is already handled.
        handled |= scaler.onTouchEvent(event);
        handled |= gestures.onTouchEvent(event);
        return handled;
    }
}
