/*
 * Holds one shared Bitmap in a process-wide singleton; reset replaces the instance with an empty
 * one, so any reference already taken from getInstance keeps the old bitmap.
 */
package camera.config;

import android.graphics.Bitmap;

public class BitmapCache {
    private static BitmapCache instance = new BitmapCache();
    private Bitmap bitmap;

    public static BitmapCache getInstance() {
        return instance;
    }

    public static void reset() {
        instance = new BitmapCache();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
