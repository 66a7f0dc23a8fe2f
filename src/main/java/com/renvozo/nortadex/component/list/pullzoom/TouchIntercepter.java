/*
 * Base class for a drag handler that a host feeds from both its intercept and touch callbacks.
 * onInterceptTouchEvent records the down point when canDrag allows it, and claims the gesture once
 * the subclass's shouldIntercept accepts a move, setting isDragging. handleTouch then sends each
 * move to onDragMove and, on UP or CANCEL, calls onDragRelease only if at least one move was
 * handled. configure sets the flags, touch slop and a log name, and resetDragState ends a drag
 * without any release callback.
 */
package com.renvozo.nortadex.component.list.pullzoom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.renvozo.library.util.Debug.Debug;

import org.aspectj.lang.JoinPoint;

import trace.TraceAnnotation;

@TraceAnnotation
public abstract class TouchIntercepter {

    private final static String LOG_TAG = "f";
    private String intercepterName; //入参传入

    private float lastMotionY;
    private float lastMotionX;
    private float initialMotionY;
    private float initialMotionX;

    private int touchSlop;
    private Context context; // 入参传入

    /**
     * Package-private flags shared with the static helpers; configure sets enabled to true and
     * both drag flags to false.
     */
    boolean enabled;
    boolean isDragging;
    boolean hasIntercepted;

    public TouchIntercepter(Context context, String tag) {
        configure(this, context, tag, null);
    }

    /**
     * The constructor calls this with a null joinPoint, which the body does not read; the name is
     * TouchIntercepter-<tag>, or TouchIntercepter when no tag is given.
     */
    static final void configure(TouchIntercepter intercepter, Context context, String tag, JoinPoint joinPoint) {
        intercepter.isDragging = false;
        intercepter.enabled = true;
        intercepter.hasIntercepted = false;
        intercepter.init(context);
        intercepter.context = context;
        intercepter.intercepterName = tag != null ? "TouchIntercepter-" + tag : "TouchIntercepter";
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    public boolean isEnableIntercepter() {
        return enabled;
    }

    @TraceAnnotation
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        if (!isEnableIntercepter()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                return false;
            case MotionEvent.ACTION_DOWN:
                // When canDrag is false the old start point stays, but isDragging is still
                // cleared.
                if (canDrag()) {
                    initialMotionY = event.getY();
                    initialMotionX = event.getX();
                    lastMotionY = initialMotionY;
                    lastMotionX = initialMotionX;
                }
                isDragging = false;
                return false;

            case MotionEvent.ACTION_MOVE:
                if (canDrag()) {
                    final float y = event.getY();
                    final float x = event.getX();
                    // The subclass decides from the event, the slop and the stored points;
                    // returning true marks the drag and returns true to the host.
                    if (shouldIntercept(event, touchSlop)) {
                        lastMotionY = y;
                        lastMotionX = x;
                        isDragging = true;
                        return true;
                    }
                }
        }
        return false;
    }

    @TraceAnnotation
    protected abstract boolean canDrag();

    static final boolean handleTouch(TouchIntercepter intercepter, MotionEvent event, JoinPoint joinPoint) {
        if (!intercepter.isEnableIntercepter()) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false; // 边缘触摸不处理
        }
        Debug.a(LOG_TAG, intercepter.intercepterName +
                " action=" + event.getAction() + "  mInitialMotionX=" + intercepter.initialMotionX + "  mInitialMotionY=" + intercepter.initialMotionY + "  x=" + event.getX() + "  y=" + event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release counts only after some move reached onDragMove; a drag that was
                // claimed but never moved returns false and calls nothing.
                if (intercepter.isDragging) {
                    intercepter.isDragging = false;
                    if (intercepter.hasIntercepted) {
                        intercepter.onDragRelease(event);
                        intercepter.hasIntercepted = false;
                        return true;
                    }
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Records the start point as onInterceptTouchEvent does, and still returns false.
                if (intercepter.canDrag()) {
                    intercepter.initialMotionY = event.getY();
                    intercepter.initialMotionX = event.getX();
                    intercepter.lastMotionY = intercepter.initialMotionY;
                    intercepter.lastMotionX = intercepter.initialMotionX;
                    return false;
                }
                break;


            case MotionEvent.ACTION_MOVE:
                if (intercepter.isDragging) {
                    // onDragMove runs before lastMotion is updated, so inside it event.getY()
                    // minus getLastMotionY() gives this step.
                    intercepter.onDragMove(event);
                    intercepter.lastMotionY = event.getY();
                    intercepter.lastMotionX = event.getX();
                    intercepter.hasIntercepted = true;
                    return true;
                }
                break;
        }
        return false;
    }

    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        return handleTouch(this, event, null);
    }

    /**
     * Clearing both flags makes a later UP return false without calling onDragRelease.
     */
    static final void resetDragState(TouchIntercepter intercepter, JoinPoint joinPoint) {
        intercepter.isDragging = false;
        intercepter.hasIntercepted = false;
    }


    public void cancelIntercepted() {
        resetDragState(this, null);
    }



    /**
     * Called on moves while not dragging; returning true starts the drag.
     */
    @TraceAnnotation
    protected abstract boolean shouldIntercept(MotionEvent event, int touchSlop);

    @TraceAnnotation
    protected abstract void onDragRelease(MotionEvent event);

    public float getLastMotionY() {
        return lastMotionY;
    }

    public float getLastMotionX() {
        return lastMotionX;
    }

    /**
     * Start point of the gesture, set on ACTION_DOWN only when canDrag returned true.
     */
    public float getDownMotionY() {
        return initialMotionY;
    }

    public float getDownMotionX() {
        return initialMotionX;
    }

    @TraceAnnotation
    protected abstract void onDragMove(MotionEvent event);


}
