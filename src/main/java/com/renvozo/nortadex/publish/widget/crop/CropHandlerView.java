/*
 * Draws and drags the two handles of a crop bar across its width. A press picks the handle under
 * the finger. Each later move, lift or cancel reports the raw x and the held handle's stored place
 * to the HandleListener. The listener also supplies the thumbs, the handle width and the numbers
 * for the shortest gap. It must be set before any touch or draw, since those paths call it
 * directly.
 */
package com.renvozo.nortadex.publish.widget.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop bar's two handles: the start (left) and the end (right) of the picked part, kept at least the shortest
 * allowed length apart. A drag reports the handle's place to the listener.
 */
public class CropHandlerView extends View {

    public interface HandleListener {
        void onHandlePressed();

        void onHandleReleased();

        void onHandleMoved(float x);

        void onLeftHandleMoved(float x);

        void onRightHandleMoved(float x, boolean handlerReleased);

        Drawable getLeftThumbDrawable();

        Drawable getRightThumbDrawable();

        int getHandlerWidth();

        float getUnitTimeMoveOffset();

        int getVideoLimitLen();
    }

    /**
     * Supplies the thumbs, sizes and gap numbers, and hears every press, move and release.
     */
    private HandleListener listener;
    private float leftPosition;
    /**
     * -1 means unset; getRightPosition then reads as the view's width, so the right handle starts
     * at the far end, and reset brings this mark back.
     */
    private float rightPosition = -1;
    /** 1 while the left handle is dragged, 2 the right one, 0 none. */
    private int dragging;

    public CropHandlerView(Context context) {
        super(context);
    }

    public void setHandleListener(HandleListener listener) {
        this.listener = listener;
    }

    public void initViews(Context context) {
        setWillNotDraw(false);
    }

    public float getLeftPosition() {
        return leftPosition;
    }

    public float getRightPosition() {
        return rightPosition < 0 ? getWidth() : rightPosition;
    }

    public boolean isOnLeftHandle(float x) {
        int w = listener.getHandlerWidth();
        // The hit zone reaches one handle width left and two widths right of leftPosition: with
        // width 20 and leftPosition 100 it spans 80 to 140.
        return x >= leftPosition - w && x <= leftPosition + 2 * w;
    }

    public boolean isOnRightHandle(float x) {
        int w = listener.getHandlerWidth();
        // Mirrors the left zone, leaning inward: with width 20 and the right edge at 500, any x
        // from 460 to 520 hits.
        return x >= getRightPosition() - 2 * w && x <= getRightPosition() + w;
    }

    /** Moves the dragged handle to x, within the bar and the shortest allowed length from the other one. */
    public void setPosition(float x) {
        // Gap example: a limit of 3000 times an offset of 0.05 is 150, so with the right handle at
        // 500 a left drag to 400 stops at 350.
        float gap = listener.getVideoLimitLen() * listener.getUnitTimeMoveOffset();
        if (dragging == 1) {
            // Also clamped at 0, so the left handle never leaves the bar.
            leftPosition = Math.max(0, Math.min(x, getRightPosition() - gap));
        } else if (dragging == 2) {
            // The right handle stays at least gap past the left one and never goes beyond the
            // view's width.
            rightPosition = Math.min(getWidth(), Math.max(x, leftPosition + gap));
        }
        invalidate();
    }

    public void reset() {
        leftPosition = 0;
        rightPosition = -1;
        dragging = 0;
    }

    public void layoutHandles() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The left zone is tested first, so where the two zones overlap the left handle
                // wins.
                dragging = isOnLeftHandle(x) ? 1 : isOnRightHandle(x) ? 2 : 0;
                if (dragging != 0) {
                    listener.onHandlePressed();
                }
                // Returning false when no handle was hit leaves the rest of the gesture to other
                // views.
                return dragging != 0;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lift and cancel both count as a release; only a move keeps the drag going.
                boolean released = event.getAction() != MotionEvent.ACTION_MOVE;
                listener.onHandleMoved(x);
                if (dragging == 1) {
                    listener.onLeftHandleMoved(leftPosition);
                } else if (dragging == 2) {
                    // Only the right handle's report carries the release flag.
                    listener.onRightHandleMoved(getRightPosition(), released);
                }
                if (released) {
                    // Cleared so that a new gesture reports no handle until its own press picks
                    // one.
                    dragging = 0;
                    listener.onHandleReleased();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = listener.getHandlerWidth();
        drawHandle(canvas, listener.getLeftThumbDrawable(), (int) leftPosition, w);
        // The right thumb is drawn one handle width left of the right position, so it ends there,
        // while the left thumb starts at its position; both sit inside the picked part.
        drawHandle(canvas, listener.getRightThumbDrawable(), (int) getRightPosition() - w, w);
    }

    private void drawHandle(Canvas canvas, Drawable thumb, int x, int w) {
        // A null thumb is skipped, leaving that handle undrawn.
        if (thumb != null) {
            thumb.setBounds(x, 0, x + w, getHeight());
            thumb.draw(canvas);
        }
    }
}
