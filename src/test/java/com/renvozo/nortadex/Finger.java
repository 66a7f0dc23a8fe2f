package com.renvozo.nortadex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

/**
 * A finger's tap, for the screen tests: the view, as its window lays it out, must be shown, have a
 * size and lie inside the window, whole, uncut by its parents; the touch then goes to the window at
 * the view's centre (or a given point of it), so it reaches whatever listens there, as on a phone.
 */
public final class Finger {

    public static void tap(View view) {
        tapAt(view, -1, -1);
    }

    /** A tap at this point of the view, in its own coordinates (as laid out by its window), such as where its text shows a link. */
    public static void tapAt(View view, float x, float y) {
        touch(view, x, y, 50);
    }

    /** A press at the view's centre held past the long-press timeout, then lifted. */
    public static void hold(View view) {
        touch(view, -1, -1, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(View view, float x, float y, long heldMs) {
        View window = view.getRootView();
        // laid out by its window at the window's own size, whatever size a test gave it before
        window.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // the part of the view that its window shows, cut by each parent's bounds (a collapsed parent hides it)
        Rect bounds = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(bounds) || bounds.isEmpty()
                || bounds.width() != view.getWidth() || bounds.height() != view.getHeight()
                || !new Rect(0, 0, window.getWidth(), window.getHeight()).contains(bounds)
                || x >= view.getWidth() || y >= view.getHeight()) {
            throw new AssertionError("a finger can't reach " + view + " at " + bounds + " in a window of "
                    + window.getWidth() + "x" + window.getHeight());
        }
        // at the view's centre unless a point in it is given
        float atX = x < 0 ? bounds.exactCenterX() : bounds.left + x;
        float atY = y < 0 ? bounds.exactCenterY() : bounds.top + y;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, atX, atY, 0));
        if (heldMs > 50) {
            // the main thread's clock runs on while the finger stays down, so the long press comes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMs));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + heldMs, MotionEvent.ACTION_UP, atX, atY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Finger() {
    }
}
