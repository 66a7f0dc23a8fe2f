/*
 * Glide bitmap transformation that clips an image to a rounded rectangle of a given radius, where
 * each of the four corners can stay square. transform copies the input into an alpha-capable
 * config if needed, paints it through a shader onto a pooled bitmap of the same size, and returns
 * any temporary copy to the pool. equals, hashCode and updateDiskCacheKey all cover the radius and
 * the four flags, so Glide keeps differently rounded versions of one image apart in its caches.
 */
package com.renvozo.apputils.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Corner radius in pixels of the output bitmap, used for both x and y.
     */
    private final int radius;
    private static final String TRANSFORM_ID = "com.renvozo.apputils.ui.f";
    /**
     * Written first into the disk cache key so these entries differ from those of other
     * transformations.
     */
    private static final byte[] ID_BYTES = TRANSFORM_ID.getBytes(CHARSET);
    private boolean roundTopLeft;
    private boolean roundBottomLeft;
    private boolean roundTopRight;
    private boolean roundBottomRight;

    public RoundedCornersTransformation(int radius, boolean roundTopLeft, boolean roundBottomLeft, boolean roundTopRight, boolean roundBottomRight) {
        this.radius = radius;
        this.roundTopLeft = roundTopLeft;
        this.roundBottomLeft = roundBottomLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomRight = roundBottomRight;
    }

    public RoundedCornersTransformation(int radius) {
        this(radius, true, true, true, true);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // The output size follows the input bitmap, not outWidth and outHeight.
        Bitmap.Config config = getSupportedConfig(bitmap);
        Bitmap toTransform = convertBitmap(pool, bitmap);
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        // Alpha is required for this transformation.
        result.setHasAlpha(true);
        BitmapShader shader =
                new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, result.getWidth(), result.getHeight());
        Canvas canvas = new Canvas(result);
        // Clears the whole bitmap so everything outside the rounded rectangle ends up transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Corners that should stay sharp are painted over with a square.
        if (!roundTopLeft) {
            // The square uses the same shader paint, so it refills the corner with image pixels
            // rather than a flat colour; a radius of 0 makes these squares empty.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!roundBottomLeft) {
            canvas.drawRect(0, result.getHeight() - radius, radius, result.getHeight(), paint);
        }
        if (!roundTopRight) {
            canvas.drawRect(result.getWidth() - radius, 0, result.getWidth(), radius, paint);
        }
        if (!roundBottomRight) {
            canvas.drawRect(result.getWidth() - radius, result.getHeight() - radius, result.getWidth(), result.getHeight(), paint);
        }
        // Detaches the canvas from result before result is returned.
        canvas.setBitmap(null);
        // Only a converted copy made by convertBitmap goes back to the pool; the input bitmap
        // stays with its owner.
        if (!toTransform.equals(bitmap)) {
            pool.put(toTransform);
        }
        return result;
    }

    /**
     * Returns the input itself when its config is already supported; otherwise draws it into a
     * pooled bitmap of the same size, so an RGB_565 image becomes an ARGB_8888 copy.
     */
    private static Bitmap convertBitmap(@NonNull BitmapPool pool, @NonNull Bitmap bitmap) {
        Bitmap.Config config = getSupportedConfig(bitmap);
        if (config.equals(bitmap.getConfig())) {
            return bitmap;
        }
        Bitmap toTransform = pool.get(bitmap.getWidth(), bitmap.getHeight(), config);
        new Canvas(toTransform).drawBitmap(bitmap, 0, 0, null);
        return toTransform;
    }

    @NonNull
    private static Bitmap.Config getSupportedConfig(@NonNull Bitmap bitmap) {
        // RGBA_F16 exists only from API 26, so older versions and every other config map to
        // ARGB_8888.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())) {
            return Bitmap.Config.RGBA_F16;
        } else {
            return Bitmap.Config.ARGB_8888;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransformation) {
            RoundedCornersTransformation other = (RoundedCornersTransformation) o;
            // Equal only when radius and all four flags match, consistent with hashCode and the
            // disk cache key.
            return radius == other.radius
                    && roundTopLeft == other.roundTopLeft
                    && roundBottomLeft == other.roundBottomLeft
                    && roundTopRight == other.roundTopRight
                    && roundBottomRight == other.roundBottomRight;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(TRANSFORM_ID.hashCode(),
                Util.hashCode(radius,
                        Util.hashCode(roundTopLeft,
                                Util.hashCode(roundBottomLeft,
                                        Util.hashCode(roundTopRight,
                                                Util.hashCode(roundBottomRight))))));

    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // 20 bytes: the radius at offset 0, then the flags as 1 or 0 at offsets 4, 8, 12 and 16 in
        // the order top-left, bottom-left, top-right, bottom-right.
        byte[] radiusData = ByteBuffer.allocate(20).putInt(radius)
                .putInt(4, roundTopLeft ? 1 : 0)
                .putInt(8, roundBottomLeft ? 1 : 0)
                .putInt(12, roundTopRight ? 1 : 0)
                .putInt(16, roundBottomRight ? 1 : 0)
                .array();

        messageDigest.update(radiusData);
    }


}
