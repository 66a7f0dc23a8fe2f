package bitmaputils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the picture picker: a usable-bitmap check and a crop.
 */
public class BitmapUtils {

    public static boolean isAvailable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /**
     * The part of source from (x, y) of the given size, kept inside source; recycleSource
     * recycles source once the part is copied (unless the part is source itself).
     */
    public static Bitmap crop(Bitmap source, int x, int y, int width, int height, boolean recycleSource) {
        x = Math.max(0, x);
        y = Math.max(0, y);
        width = Math.min(width, source.getWidth() - x);
        height = Math.min(height, source.getHeight() - y);
        Bitmap cropped = Bitmap.createBitmap(source, x, y, width, height);
        if (recycleSource && cropped != source) {
            source.recycle();
        }
        return cropped;
    }
}
