/*
 * Overlays face markers on a camera preview. Face rectangles arrive as a list, or as a flat int
 * array scaled into rectangles, and are stored and redrawn unless the view is paused. onDraw
 * copies each stored rectangle into one reused scratch rect, swaps its position across the axes,
 * enlarges it and draws an indicator image there. setDrawables must run first, because drawFace
 * draws nothing until both drawables and both bitmaps are loaded; setStyle picks the alternate
 * image only for STYLE_4.
 */
package com.renvozo.camera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.util.Debug.Debug;

import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FaceView extends View implements FaceOverlay {
    private static final String TAG = FaceView.class.getName();

    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    public static final int STYLE_5 = 5;

    /**
     * When true, setFaces drops incoming faces so the last set stays on screen; clearFaces still
     * empties it.
     */
    private boolean paused;
    private Drawable mFaceIndicator;
    private Drawable mAlternateFaceIndicator;
    private Bitmap mBitmap;
    private Bitmap mAlternateBitmap;
    private int mStyle = 1;

    private List<RectF> mFaces;
    /**
     * Scratch rect reused for every face so the swap and inset in drawFace never change the stored
     * rectangles.
     */
    private RectF mTempRect = new RectF();

    public FaceView(Context context) {
        super(context);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each resource is loaded twice, as a Drawable and as a decoded Bitmap, because drawFace picks
     * the form by face size.
     */
    public void setDrawables(int faceIndicator, int alternateFaceIndicator) {
        mFaceIndicator = getResources().getDrawable(
                faceIndicator);
        mBitmap = BitmapFactory.decodeResource(getResources(), faceIndicator);

        mAlternateFaceIndicator = getResources().getDrawable(
                alternateFaceIndicator);
        mAlternateBitmap = BitmapFactory.decodeResource(getResources(),
                alternateFaceIndicator);
    }

    /**
     * Skips data[0] and reads the rest in groups of four as left, top, right and bottom, each
     * times scale. The count is (length - 1) / 4 with integer division, so leftovers are ignored:
     * length 10 gives two rects from data[1..4] and data[5..8], and data[9] is unused. Length 0 or
     * 1 clears the faces.
     */
    public void setFacesFromCoords(int[] data, float scale) {
        if (data.length > 1) {
            List<RectF> rects = new ArrayList<RectF>();
            for (int i = 1; i <= (data.length - 1) / 4; i++) {
                rects.add(new RectF(data[(i - 1) * 4 + 1] * scale,
                        data[(i - 1) * 4 + 2] * scale,
                        data[(i - 1) * 4 + 3] * scale,
                        data[(i - 1) * 4 + 4] * scale));
            }
            setFaces(rects);
        }else {
            setFaces(null);
        }
    }

    @Override
    public void setFaces(List<RectF> faces) {
        Debug.h(TAG, "Num of faces=" + (faces == null ? 0 : faces.size()));
        if (!paused) {
            mFaces = faces;
            // postInvalidate lets faces be delivered from a thread other than the UI thread.
            postInvalidate();
        }
    }

    public void drawFaces(Canvas canvas) {
        if (mTempRect != null) {
            canvas.save();
            for (int i = 0; i < mFaces.size(); i++) {
                mTempRect.set(mFaces.get(i));
                transposeRect(mTempRect);
                drawFace(canvas, mTempRect);
            }
            canvas.restore();
        }
    }

    /**
     * Swaps the position but keeps each extent: the new top is the old left, the new left is the
     * old top, the height stays b - t and the width stays r - l. Example: (10, 20, 50, 80) becomes
     * left 20, top 10, right 60, bottom 70.
     */
    private void transposeRect(RectF rect) {
        if (rect != null) {
            float l = rect.left;
            float r = rect.right;
            float t = rect.top;
            float b = rect.bottom;
            rect.top = l;
            rect.bottom = rect.top + (b - t);
            rect.left = t;
            rect.right = rect.left + (r - l);
        }
    }

    public boolean hasFaces() {
        return mFaces != null && mFaces.size() > 0;
    }

    @Override
    public void clearFaces() {
        // Ignores paused and uses invalidate, which Android expects on the UI thread.
        mFaces = null;
        invalidate();
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception is passed to Debug.b, and the remaining faces for this frame are skipped.
        try {
            if (mFaces != null && mFaces.size() > 0) {
                drawFaces(canvas);
            }
        }catch (Exception e){
            Debug.b(TAG,e);
        }
    }

    public void setStyle(int style) {
        mStyle = style;
    }

    public void drawFace(Canvas canvas, RectF faceRect) {
        if (mFaceIndicator != null && mAlternateFaceIndicator != null
                && mAlternateBitmap != null && mBitmap != null) {
            // A face wider and taller than the alternate drawable's intrinsic size grows by a
            // fixed 26 * density pixels per side, and the drawable is stretched to it with its
            // edges truncated to int.
            if (faceRect.width() > mAlternateFaceIndicator
                    .getIntrinsicWidth()
                    && faceRect.height() > mAlternateFaceIndicator
                    .getIntrinsicHeight()) {
                faceRect.inset(
                        -DensityUtil.getDensity()* 26,
                        -DensityUtil.getDensity()* 26);
                // Only STYLE_4 uses the alternate image; any other value, including the default 1,
                // uses the primary.
                if (mStyle == STYLE_4) {
                    mAlternateFaceIndicator.setBounds((int) faceRect.left,
                            (int) faceRect.top, (int) faceRect.right,
                            (int) faceRect.bottom);
                    mAlternateFaceIndicator.draw(canvas);
                } else {
                    mFaceIndicator.setBounds((int) faceRect.left,
                            (int) faceRect.top, (int) faceRect.right,
                            (int) faceRect.bottom);
                    mFaceIndicator.draw(canvas);
                }
            } else {
                // For a smaller face, the per-side growth is 26 * density scaled by the
                // face-to-bitmap ratio, truncated to int. Example: density 2, face width 100 and
                // bitmap width 200 give 2 * 26 * 100 / 200 = 26 px on the left and right.
                faceRect.inset(-(int) (DensityUtil.getDensity() * 26
                        * faceRect.width() / mBitmap.getWidth()),
                        -(int) (DensityUtil.getDensity() * 26
                                * faceRect.height() / mBitmap.getHeight()));
                if (mStyle == STYLE_4) {
                    canvas.drawBitmap(mAlternateBitmap, null, faceRect, null);
                } else {
                    canvas.drawBitmap(mBitmap, null, faceRect, null);
                }
            }
        }
    }

}
