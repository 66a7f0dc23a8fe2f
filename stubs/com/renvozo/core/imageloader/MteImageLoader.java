package com.renvozo.core.imageloader;

import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the image engine's loader (native, not available here): decodes the file through
 * NativeBitmap, its longer side at most maxSize (no limit below 1).
 */
public class MteImageLoader {

    public static NativeBitmap loadImageFromFileToNativeBitmap(String path, int maxSize, boolean autoRotate, boolean alpha) {
        return NativeBitmap.createBitmap(path, maxSize > 0 ? maxSize : Integer.MAX_VALUE / 4);
    }
}
