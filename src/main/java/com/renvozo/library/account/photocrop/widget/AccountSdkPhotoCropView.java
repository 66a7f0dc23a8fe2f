/*
 * Draws a bitmap under a darkened overlay with a rounded, outlined clip box cut out of its middle.
 * Any change to the bitmap, ratio, padding or size runs layoutBox, which recomputes the box and
 * the bitmap matrix and scale. onDraw paints those, and callers read back copies of the box and
 * matrix to map the crop onto the bitmap.
 */
package com.renvozo.library.account.photocrop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a photo behind a clip box (its width to height ratio, side padding and corner radius) in
 * the middle of the view, the photo scaled to cover the box; what lies inside the box is the crop.
 */
public class AccountSdkPhotoCropView extends View {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix bitmapMatrix = new Matrix();
    private final RectF clipBox = new RectF();
    private final Path mask = new Path();

    private Bitmap bitmap;
    /**
     * The box's width-to-height ratio. Padding is in pixels and sets the box's left and right
     * inset.
     */
    private float clipBoxRatio = 1.5851852f;
    private int clipBoxPadding = 30;
    private int clipBoxRadius = 16;
    private float bitmapScale = 1f;

    public AccountSdkPhotoCropView(Context context) {
        this(context, null);
    }

    public AccountSdkPhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black: alpha 0x99 over the area outside the box.
        maskPaint.setColor(0x99000000);
        boxPaint.setColor(0xffffffff);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(3f);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutBox();
    }

    public void setClipBoxRatio(float ratio) {
        clipBoxRatio = ratio;
        layoutBox();
    }

    public void setClipBoxPadding(int padding) {
        clipBoxPadding = padding;
        layoutBox();
    }

    public void setClipBoxRadius(int radius) {
        clipBoxRadius = radius;
        // The radius only affects drawing, so a redraw suffices without a new layout.
        invalidate();
    }

    /** The clip box, in the view's coordinates. */
    public RectF getCropRect() {
        // Returns a copy, so callers cannot move the box the view draws.
        return new RectF(clipBox);
    }

    /** How much the photo is scaled to cover the box. */
    public float getBitmapScale() {
        return bitmapScale;
    }

    /** Where the photo is drawn: bitmap to view coordinates. */
    public Matrix getBitmapMatrix() {
        return new Matrix(bitmapMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutBox();
    }

    private void layoutBox() {
        int width = getWidth();
        int height = getHeight();
        // Before measurement the view has no size; onSizeChanged runs this again once it does.
        if (width == 0 || height == 0) {
            return;
        }
        float boxWidth = width - 2f * clipBoxPadding;
        float boxHeight = boxWidth / clipBoxRatio;
        // For example, a 1080×1920 view with padding 30 and ratio 1.5 gives a 1020-wide, 680-high
        // box spanning 30..1050 horizontally and 620..1300 vertically.
        clipBox.set(clipBoxPadding, (height - boxHeight) / 2f, clipBoxPadding + boxWidth, (height + boxHeight) / 2f);
        bitmapMatrix.reset();
        if (bitmap != null && !bitmap.isRecycled()) {
            // The larger of the two factors makes the bitmap cover the box on both axes. A
            // 2000×1000 bitmap in a 1020×680 box takes max(0.51, 0.68) = 0.68, which makes it
            // 1360×680, so its sides overflow the box.
            bitmapScale = Math.max(clipBox.width() / bitmap.getWidth(), clipBox.height() / bitmap.getHeight());
            bitmapMatrix.postScale(bitmapScale, bitmapScale);
            // Centres the scaled bitmap on the box's centre rather than on the view's.
            bitmapMatrix.postTranslate(clipBox.centerX() - bitmap.getWidth() * bitmapScale / 2f,
                    clipBox.centerY() - bitmap.getHeight() * bitmapScale / 2f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
        }
        mask.reset();
        // With even-odd fill, the rounded box inside the full-view rectangle becomes a hole, so
        // only the area outside the box is darkened.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRoundRect(clipBox, clipBoxRadius, clipBoxRadius, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRoundRect(clipBox, clipBoxRadius, clipBoxRadius, boxPaint);
    }
}
