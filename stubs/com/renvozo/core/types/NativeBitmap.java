package com.renvozo.core.types;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the image engine's native bitmap (pixels held in native memory by a library that
 * can't be had here): the picture is decoded with BitmapFactory, its longer side scaled down to at
 * most maxSize, and held as an ARGB Bitmap.
 */
public class NativeBitmap {

    private Bitmap bitmap;

    private NativeBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The picture at path, its longer side at most maxSize; null if it can't be decoded. */
    public static NativeBitmap createBitmap(String path, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > maxSize * 2) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        float scale = Math.min(1f, (float) maxSize / Math.max(decoded.getWidth(), decoded.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.round(decoded.getWidth() * scale),
                    Math.round(decoded.getHeight() * scale), true);
            decoded.recycle();
            decoded = scaled;
        }
        return new NativeBitmap(decoded);
    }

    /** An empty picture, to be filled by an engine call. */
    public static NativeBitmap createBitmap() {
        return new NativeBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    }

    /** The given pixels. */
    public static NativeBitmap createBitmap(Bitmap bitmap) {
        return new NativeBitmap(bitmap);
    }

    /** Replaces the pixels, as an engine call that writes into this picture does. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /** A copy of the pixels as a Bitmap. */
    public Bitmap getBitmapBGRX() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public boolean isRecycled() {
        return bitmap.isRecycled();
    }

    public void recycle() {
        bitmap.recycle();
    }
}
