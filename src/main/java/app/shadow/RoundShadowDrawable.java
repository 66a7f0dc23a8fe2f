/*
 * Draws a filled rounded rectangle or circle with a blurred, offset shadow beneath it, for use as
 * a view background. The Builder collects the fill colors, corner radius and shadow settings and
 * hands them to the private constructor, which bakes the shadow into its own paint. setBounds
 * shrinks and shifts the drawing rectangle so that the blur and offset stay inside the drawable.
 * draw then paints the shadow shape first and the fill over it, on that same rectangle. setBounds
 * must run before draw, because only setBounds creates that rectangle.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Create a background with a rounded rect or circle and a shadow beneath it.
 * <p>
 * RoundShadowDrawable shadowDrawable = new RoundShadowDrawable.Builder()
 * .setColor(Color.WHITE)
 * .setRadius(12)
 * .setShadowColor(0x44000000)
 * .setShadowSize(3)
 * .setDx(0)
 * .setDy(6)
 * .build();
 */
public class RoundShadowDrawable extends Drawable {

    public static final int SHAPE_RECT = 1;
    public static final int SHAPE_OVAL = 2;

    private int shape;

    /**
     * One entry gives a solid fill; two or more become a horizontal gradient in draw.
     */
    private int[] colors;

    private int radius;
    private int shadowSize;
    private int shadowDy;
    private int shadowDx;
    private Paint shadowPaint;
    private RectF bounds;

    Paint fillPaint = new Paint();

    private RoundShadowDrawable(int shape,
                                int[] colors,
                                int radius,
                                int shadowColor,
                                int shadowSize,
                                int dx,
                                int dy) {
        this.shape = shape;
        this.colors = colors;
        this.radius = radius;
        this.shadowSize = shadowSize;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowPaint = new Paint();
        // The paint color is fully transparent, so the shape itself stays invisible. Only the
        // shadow layer shows, blurred by shadowSize and moved by dx and dy.
        this.shadowPaint.setColor(0);
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setShadowLayer(shadowSize, dx, dy, shadowColor);
        this.shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Each edge is inset by shadowSize and the rectangle is moved against the offset, so the
        // shadow fits inside the bounds. Example: bounds 0,0,200,100 with shadowSize 18, dx 0 and
        // dy 6 give 18,12,182,76. Vertically, the shadow then reaches from 12+6-18=0 to
        // 76+6+18=100.
        bounds = new RectF(left + shadowSize - shadowDx, top + shadowSize - shadowDy, right - shadowSize - shadowDx, bottom - shadowSize - shadowDy);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Clearing all flags also drops anti-aliasing, which is turned back on below once the
        // color or shader is set.
        fillPaint.setFlags(0);
        if (colors != null) {
            if (colors.length == 1) {
                fillPaint.setColor(colors[0]);
            } else {
                // Both y values are equal, so the gradient runs left to right across the shape,
                // with the colors evenly spaced because the positions are null.
                fillPaint.setShader(new LinearGradient(bounds.left, bounds.height() / 2.0f, bounds.right, bounds.height() / 2.0f, colors, null, Shader.TileMode.CLAMP));
            }
        }
        fillPaint.setAntiAlias(true);

        // Any shape value other than SHAPE_RECT, SHAPE_OVAL included, draws a circle.
        if (shape == SHAPE_RECT) {
            canvas.drawRoundRect(bounds, radius, radius, shadowPaint);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        } else {
            // The circle fits the shorter side and is centered; a 164 by 64 rectangle gives a
            // radius of 32.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2.0f, shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2.0f, fillPaint);
        }

    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter reach only the shadow paint; the fill is drawn unchanged.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


    public static class Builder {

        /**
         * Defaults are an 18 pixel shadow, no offset, radius 12 and a rectangle. The single fill
         * color of 0 is fully transparent unless setColor or setColors replaces it.
         */
        private int shadowSize = 18;
        private int dx = 0;
        private int dy = 0;
        private int radius = 12;
        private int shadowColor = Color.parseColor("#4d000000");
        private int shape = SHAPE_RECT;

        private int[] colors = new int[]{0};

        public Builder() {
        }

        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        /**
         * 设置圆角大小
         *
         * @param radius radius
         * @return @see {@link RoundShadowDrawable.Builder}
         */
        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowSize(int shadowRadius) {
            this.shadowSize = shadowRadius;
            return this;
        }

        public Builder setDx(int dx) {
            this.dx = dx;
            return this;
        }

        public Builder setDy(int dy) {
            this.dy = dy;
            return this;
        }

        public Builder setColor(int color) {
            // This writes into the first slot of whichever array is current, so after setColors it
            // changes the caller's own array.
            colors[0] = color;
            return this;
        }

        public Builder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public RoundShadowDrawable build() {
            return new RoundShadowDrawable(shape, colors, radius, shadowColor, shadowSize, dx, dy);
        }
    }
}
