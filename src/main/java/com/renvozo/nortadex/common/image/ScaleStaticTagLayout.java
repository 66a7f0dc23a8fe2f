/*
 * A tag overlay that follows a zoom and pan matrix supplied from outside. Drawing is translated
 * and scaled by that matrix, and touch points are mapped back through its inverse, so the
 * children, laid out at their unscaled positions, receive coordinates in their own space.
 * setSupportMatrix keeps the matrix and its inverse in step and triggers a redraw.
 */
package com.renvozo.nortadex.common.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.renvozo.nortadex.publish.widget.StaticTagLayout;

/**
 * 可伸缩的 StaticTagLayout
 */
public class ScaleStaticTagLayout extends StaticTagLayout {

    Matrix supportMatrix;

    /**
     * Holds the inverse of supportMatrix and is recomputed only when that matrix changes, so a
     * touch event needs no inversion of its own.
     */
    Matrix inverseMatrix = new Matrix();

    public ScaleStaticTagLayout(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
        setSupportClick(false);
    }

    public ScaleStaticTagLayout(Context context) {
        this(context, null);
    }

    /**
     * Left empty, so the base class's ratio hook changes nothing here and the overlay keeps the
     * size its layout params give it.
     */
    @Override
    protected void applyRatio(int width, int height, float ratio) {

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        if (supportMatrix != null) {
            float[] matrix = new float[9];
            supportMatrix.getValues(matrix);
            // Only translation and scale are applied; rotation and skew entries are ignored. With
            // scale 2 and translation (-100, -50), a child point at (60, 40) is drawn at
            // (2*60-100, 2*40-50) = (20, 30).
            canvas.translate(matrix[Matrix.MTRANS_X], matrix[Matrix.MTRANS_Y]);
            canvas.scale(matrix[Matrix.MSCALE_X], matrix[Matrix.MSCALE_Y]);
        }

        super.dispatchDraw(canvas);
        canvas.restore();
    }

    private int lastX = -1;
    private int lastY = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // With no children, false is returned, so the gesture falls through to the photo below.
        if (getChildCount() > 0) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Only DOWN and short-moving UP events reach the children. lastX and lastY are updated
            // on every event, including moves, so an UP is compared with the point of the previous
            // event rather than the DOWN point.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    handled = dispatchScaledTouch(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    int deltaX = x - lastX;
                    int deltaY = y - lastY;
                    if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) <= touchSlop) {
                        handled = dispatchScaledTouch(ev);
                    }
                    break;

            }

            lastX = x;
            lastY = y;
        }
        return handled;
    }

    // Maps the touch point back into the unscaled child coordinates before dispatching
    private boolean dispatchScaledTouch(MotionEvent ev) {

        float[] points = mapPoints(new float[]{ev.getX(), ev.getY()});
        // Rewrites the caller's event in place. Using the same matrix, a touch at (20, 30) maps
        // back to ((20+100)/2, (30+50)/2) = (60, 40), which is the child's own position.
        ev.setLocation(points[0], points[1]);
        return super.dispatchTouchEvent(ev);
    }

    private float[] mapPoints(float[] points) {
        inverseMatrix.mapPoints(points);
        return points;
    }


    public void setSupportMatrix(Matrix matrix) {
        // Matrix.equals compares values, so an unchanged zoom skips inversion and redraw. If the
        // matrix can't be inverted, invert leaves inverseMatrix holding its previous value.
        if (supportMatrix == null || !supportMatrix.equals(matrix)) {
            this.supportMatrix = matrix;
            supportMatrix.invert(inverseMatrix);
            invalidate();
        }
    }
}
