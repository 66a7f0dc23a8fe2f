/*
 * Draws a horizontal severity bar with these layers: a rounded filled bar, a track color over the
 * part right of the thumb, two dividers at the thirds, and a thumb. The thumb is a bitmap, a white
 * circle and an inner dot. setProgress clamps the value to 0..100 and redraws. onDraw maps
 * progress to an x position, stores centerX and centerY, and reports a moved position to the
 * OnCenterBarChangeCallback. It then paints the layers in that order, so the track hides the fill
 * past the thumb and the thumb lies on top.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import app.device.ScreenUtils;

import app.graphics.ColorUtils;

import com.renvozo.nortadex.common.utils.DensityUtils;

import com.renvozo.nortadex.R;

public class SkinSeverityBar extends View {
    /**
     * Both gradient ends are read from the same color resource, which blendColor interpolates
     * between.
     */
    private static final int gradientStartColor = ColorUtils.getColor(R.color.color_ff6094);
    private static final int gradientEndColor = ColorUtils.getColor(R.color.color_ff6094);
    private static final int trackColor = ColorUtils.getColor(R.color.color_f4f4f4_100);

    private Paint barPaint;
    private Paint dividerPaint;
    private Paint thumbPaint;
    private Paint indicatorPaint;
    private Paint trackPaint;
    private float centerX;
    private float centerY;
    private int progress = 0;
    private OnCenterBarChangeCallback centerBarCallback;
    private Bitmap thumbBitmap;
    private RectF barRect = new RectF();
    private RectF trackRect = new RectF();

    /**
     * These starting values are overwritten with dp sizes by each constructor. As statics, they
     * are shared by every instance and hold the last values set.
     */
    private static int barRadius = 5;
    private static int thumbRadius = 6;
    private static int indicatorRadius = 4;
    private int dividerWidth;
    private int bitmapOffset;

    public SkinSeverityBar(Context context) {
        this(context, null);
    }

    public SkinSeverityBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinSeverityBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lanvavo_point);
        // Half the bitmap's height is used as the offset on both axes in drawThumb.
        bitmapOffset = thumbBitmap.getHeight() / 2;

        barRadius = ScreenUtils.dipToPx(5);
        thumbRadius = ScreenUtils.dipToPx(7);
        indicatorRadius = ScreenUtils.dipToPx(5);
        dividerWidth = ScreenUtils.dipToPx(2);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStrokeWidth(DensityUtils.dipToPx(getContext(), 1));
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(Color.parseColor("#ffedf0"));

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStrokeWidth(ScreenUtils.dpToPx(getContext(), 1));
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.FILL);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStrokeWidth(ScreenUtils.dpToPx(getContext(), 1));
        indicatorPaint.setStyle(Paint.Style.FILL);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(ScreenUtils.dpToPx(getContext(), 1));
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(trackColor);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > 100) {
            this.progress = 100;
        } else {
            this.progress = progress;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float currentX;
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();
        // The extra thumbRadius + 1 keeps the thumb circle inside the view at 0 and 100. With
        // width 300px, no padding and a 14px thumbRadius, startX is 15 and endX 285, so progress
        // 40 gives 270 * 40 / 100 + 15 = 123.
        int startX = thumbRadius + 1 + getPaddingLeft();
        int endX = mWidth - thumbRadius - 1 - getPaddingRight();
        // barRadius is the bar's thickness here as well as its corner radius, and the bar is
        // centred on the view's middle row.
        int startY = mHeight / 2 - barRadius / 2;
        int endY = startY + barRadius;
        // Maps progress over the bar span, from startX at 0 to endX at 100.
        currentX = (float) (endX - startX) * progress / 100 + startX;
        if (currentX > endX) {
            currentX = endX;
        }
        // The callback fires only when x moves. The first draw also fires, because centerX starts
        // at 0 and x is never 0.
        if (centerBarCallback != null && centerX != currentX) {
            centerBarCallback.onCenterBarChanged(currentX, mHeight / 2);
        }
        // drawTrack, drawThumb and getCenterX read these values from the latest draw; getCenterX
        // returns 0 before the first one.
        centerX = currentX;
        centerY = mHeight / 2;

        drawGradientBar(canvas, mWidth, startX, startY, endX, endY);
        drawTrack(canvas, startY, endX, endY);
        drawDividers(canvas, startX, endX, startY, endY);
        drawThumb(canvas);
    }

    // 绘制渐变条
    private void drawGradientBar(Canvas canvas, int mWidth, int startX, int startY, int endX, int endY) {
        LinearGradient linearGradient = new LinearGradient(
                0, 0,
                mWidth - 2 * thumbRadius, 0,
                gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        barPaint.setShader(linearGradient);
        barRect.left = startX;
        barRect.top = startY;
        barRect.right = endX;
        barRect.bottom = endY;
        canvas.drawRoundRect(barRect, barRadius, barRadius, barPaint);
    }

    // 绘制未覆盖区域
    private void drawTrack(Canvas canvas, int startY, int endX, int endY) {
        // Starting at centerX, the track covers the gradient from the thumb to the bar's end. That
        // is why it is drawn after drawGradientBar.
        trackRect.left = centerX;
        trackRect.top = startY;
        trackRect.right = endX;
        trackRect.bottom = endY;
        canvas.drawRoundRect(trackRect, barRadius, barRadius, trackPaint);
    }

    // 绘制分割线
    private void drawDividers(Canvas canvas, int startX, int endX, int startY, int endY) {
        // Integer division puts each divider on a whole-pixel third, shifted left by half the
        // divider width. A 270px span from x 15 with a 4px divider gives 90 + 15 - 2 = 103 and 180
        // + 15 - 2 = 193.
        float divider1X = (endX - startX) / 3 + startX - dividerWidth / 2;
        float divider2X = (endX - startX) / 3 * 2 + startX - dividerWidth / 2;
        canvas.drawLine(divider1X, startY, divider1X, endY, dividerPaint);
        canvas.drawLine(divider2X, startY, divider2X, endY, dividerPaint);
    }

    // 绘制指示点
    private void drawThumb(Canvas canvas) {
        canvas.drawBitmap(thumbBitmap, centerX - bitmapOffset, centerY - bitmapOffset, thumbPaint);
        canvas.drawCircle(centerX, centerY, thumbRadius, thumbPaint);
        int color = blendColor((float) progress / 100);
        indicatorPaint.setColor(color);
        canvas.drawCircle(centerX, centerY, indicatorRadius, indicatorPaint);
    }

    public void setOnCenterBarChangeCallback(OnCenterBarChangeCallback l) {
        this.centerBarCallback = l;
    }

    public float getCenterX() {
        return centerX;
    }

    public interface OnCenterBarChangeCallback {
        void onCenterBarChanged(float x, float y);
    }

    public int blendColor(float ratio) {
        int red1 = Color.red(gradientStartColor);
        int blue1 = Color.blue(gradientStartColor);
        int green1 = Color.green(gradientStartColor);
        int red2 = Color.red(gradientEndColor);
        int blue2 = Color.blue(gradientEndColor);
        int green2 = Color.green(gradientEndColor);
        // Each channel moves linearly from the start color to the end color, with 0.5 added so the
        // int cast rounds, and alpha is fixed at 255. For example, red from 100 to 200 at ratio
        // 0.25 gives (int)(100 + 25.5) = 125.
        return Color.argb(255,
                (int) (red1 + ((red2 - red1) * ratio + 0.5)),
                (int) (green1 + ((green2 - green1) * ratio + 0.5)),
                (int) (blue1 + ((blue2 - blue1) * ratio + 0.5)));
    }
}
