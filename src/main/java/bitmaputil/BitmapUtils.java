package bitmaputil;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap checks, crop and saving for the publish screens.
 */
public class BitmapUtils {

    /** A bitmap that can still be drawn: not null and not recycled. */
    public static boolean isAvailable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /** Writes the bitmap to path (its folder made if needed); false when it can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        return saveBitmap(bitmap, path, format, 90);
    }

    /** As saveBitmap, at the given quality (0-100). */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (!isAvailable(bitmap) || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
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
