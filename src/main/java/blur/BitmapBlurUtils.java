package blur;

import android.graphics.Bitmap;

/**
 * Blurs a picture for a header background: the picture is scaled down, box-blurred and handed to
 * the callback (the view scales it back up).
 */
public final class BitmapBlurUtils {

    private static final int SCALE = 4;
    private static final int RADIUS = 6;

    public interface BlurCallback {
        void onBlurred(Bitmap blurred);
    }

    private BitmapBlurUtils() {
    }

    public static void blur(Bitmap source, BlurCallback callback) {
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / SCALE),
                Math.max(1, source.getHeight() / SCALE), true);
        int w = small.getWidth();
        int h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] rows = boxBlur(pixels, w, h, 1, w);
        int[] blurred = boxBlur(rows, h, w, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(blurred, 0, w, 0, 0, w, h);
        callback.onBlurred(result);
    }

    /** Averages each pixel with its RADIUS neighbours along one direction (step), line by line. */
    private static int[] boxBlur(int[] in, int length, int lines, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
