/*
 * Draws corner brackets around the face rectangles that FaceDetectionManager reports: two short
 * strokes at each of the four corners of every rectangle. onFaceRectsDetected stores the list and
 * calls postInvalidate, which schedules onDraw from any thread. It then reports the first
 * rectangle, or null when there is none, to the capture listener. In the layout editor it draws
 * one 100 dp bracket box centred in the view as a preview.
 */
package com.renvozo.nortadex.galderel.beautyfunction.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import app.facedetect.FaceDetectionManager;

public class FaceView extends View implements FaceDetectionManager.FaceRectListener {

    public interface FaceCaptureListener {

        /**
         * 捕获的第一张人脸
         *
         * @param faceRect
         */
        void onFaceCaptured(Rect faceRect);
    }

    private static final String TAG = "FaceView";

    private FaceCaptureListener captureListener;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Last list handed in by the detector, drawn as it is; null means nothing to draw.
     */
    private List<Rect> faces;

    public void setFaceCaptureListener(FaceCaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public FaceView(Context context) {
        this(context, null);
        initPaint();
    }

    public FaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // Sets white RGB with a zero alpha byte; the setAlpha(255) that follows makes it fully
        // opaque, so this order matters.
        paint.setColor(0xffffff);
        paint.setAlpha(255);//设置画笔透明度0~255，数值越小，越透明
        paint.setStyle(Paint.Style.STROKE);//设置画笔样式 FILL 填充内部; FILL_AND_STROKE 填充内部和描边; STROKE 仅描边
        paint.setStrokeWidth(6);//设置画笔笔触宽度;
        paint.setStrokeCap(Paint.Cap.ROUND);//设置各个Paint.Cap类型的笔尖
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Copies the field to a local, so a list swapped in by onFaceRectsDetected during drawing
        // does not change the list this pass iterates.
        final List<Rect> faces = this.faces;
        if (faces != null) {
            for (Rect rect : faces) {
                // Bracket arm length is a tenth of the face width, clamped to 10..30 px: width 200
                // gives 20, width 50 gives 10, width 500 gives 30.
                int leng = Math.max(10, Math.min(30, rect.width() / 10));
                canvas.drawLine(rect.left, rect.top, rect.left + leng, rect.top, paint);
                canvas.drawLine(rect.left, rect.top, rect.left, rect.top + leng, paint);
                canvas.drawLine(rect.right, rect.top, rect.right - leng, rect.top, paint);
                canvas.drawLine(rect.right, rect.top, rect.right, rect.top + leng, paint);
                canvas.drawLine(rect.left, rect.bottom, rect.left + leng, rect.bottom, paint);
                canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - leng, paint);
                canvas.drawLine(rect.right, rect.bottom, rect.right - leng, rect.bottom, paint);
                canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - leng, paint);
            }
        }
        if (isInEditMode()) {
            float cx = (getWidth() / 2);
            float cy = (getHeight() / 2);
            // At density 2.0, 100 dp gives 200.5 px, and (int) size / 10 then gives an arm length
            // of 20.
            float size = dpToPx(getContext(), 100.0f);
            float left = (cx - size / 2);
            float top = (cy - size / 2);
            float right = (cx + size / 2);
            float bottom = (cy + size / 2);
            int leng = Math.max(10, Math.min(30, (int) size / 10));
            canvas.drawLine(left, top, left + leng, top, paint);
            canvas.drawLine(left, top, left, top + leng, paint);
            canvas.drawLine(right, top, right - leng, top, paint);
            canvas.drawLine(right, top, right, top + leng, paint);
            canvas.drawLine(left, bottom, left + leng, bottom, paint);
            canvas.drawLine(left, bottom, left, bottom - leng, paint);
            canvas.drawLine(right, bottom, right - leng, bottom, paint);
            canvas.drawLine(right, bottom, right, bottom - leng, paint);
        }
    }

    public float dpToPx(Context context, float dp) {
        // The added 0.5 rounds to nearest once the caller truncates; the float itself is returned
        // unrounded.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    @Override
    public void onFaceRectsDetected(@Nullable List<Rect> faceRects) {
        this.faces = faceRects;
        postInvalidate();

        if (captureListener != null) {
            // A null or empty list gives null, so the listener also hears when faces are lost.
            Rect faceRect = faceRects == null || faceRects.size() == 0 ? null : faceRects.get(0);
            captureListener.onFaceCaptured(faceRect);
        }
    }
}
