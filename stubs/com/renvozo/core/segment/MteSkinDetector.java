package com.renvozo.core.segment;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the image engine's skin segmentation (a native model, not available here): the
 * mask is white where the picture's pixel has skin chroma (Cb 77-127, Cr 133-173), black elsewhere.
 */
public class MteSkinDetector {

    public MteSkinDetector(String model) {
    }

    public boolean detect(NativeBitmap image, NativeBitmap mask) {
        Bitmap source = image.getBitmapBGRX();
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        source.recycle();
        for (int i = 0; i < pixels.length; i++) {
            int r = Color.red(pixels[i]);
            int g = Color.green(pixels[i]);
            int b = Color.blue(pixels[i]);
            int cb = (int) (128 - 0.168736f * r - 0.331264f * g + 0.5f * b);
            int cr = (int) (128 + 0.5f * r - 0.418688f * g - 0.081312f * b);
            pixels[i] = cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173 ? Color.WHITE : Color.BLACK;
        }
        mask.setBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        return true;
    }
}
