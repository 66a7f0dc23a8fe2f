/*
 * Looks for at most one face by skin colour; no models are loaded. Each entry point wraps its
 * input in a Pixels reader, and detect samples a grid about 96 cells on the long side. The longest
 * runs of skin-heavy columns and rows become the box, and that box fills the brightness, a 16-bin
 * luma histogram as the face code, and the eye centres from its darker spots. The detect mode,
 * feature type, face limit and exif orientation are stored or taken but never read, so rotated
 * frames are scanned as given.
 */
package com.renvozo.core.facedetect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native face engine (its library and models can't be had here). It finds a face
 * in the picture it is given by skin colour: the pixels whose chroma lies in the skin range
 * (Cb 77-127, Cr 133-173), the main block of them as the face's box, the darker spots in the
 * upper half of the box as the eyes. Pictures without such a block give no face.
 */
public class FaceDetector {

    public enum PIXEL_FORMAT {
        PIXEL_FORMAT_NV21, PIXEL_FORMAT_RGBA, PIXEL_FORMAT_GRAY
    }

    public static class FDFAConfig {
        public int faceLimit = -1;
    }

    private final FDFAConfig config = new FDFAConfig();
    private MTFaceConstant.FaceDetectMode mode = MTFaceConstant.FaceDetectMode.FaceDetectMode_ALL;
    private int featureType;

    public boolean faceDetect_init(Context context, Object models) {
        return true;
    }

    public FDFAConfig getConfig() {
        return config;
    }

    public void flushConfig() {
    }

    public void Reset() {
    }

    public void setFaceDetectMode(MTFaceConstant.FaceDetectMode mode) {
        this.mode = mode;
    }

    public void setFeatureDetectType(int type) {
        featureType = type;
    }

    public void faceDetect_Data(byte[] data, int width, int height, PIXEL_FORMAT format, int stride, int exifOrientation, FaceData out) {
        detect(new Pixels(data, width, height, format, stride), out);
    }

    public void faceDetect_Data(ByteBuffer data, int width, int height, PIXEL_FORMAT format, int stride, int exifOrientation, FaceData out) {
        byte[] bytes = new byte[data.remaining()];
        data.duplicate().get(bytes);
        faceDetect_Data(bytes, width, height, format, stride, exifOrientation, out);
    }

    public FaceData faceDetect_NativeBitmap(NativeBitmap image) {
        Bitmap bitmap = image.getBitmapBGRX();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        bitmap.recycle();
        FaceData out = new FaceData();
        detect(new Pixels(argb, width, height), out);
        return out;
    }

    /** Y, Cb and Cr of a picture's pixels, whatever its format. */
    static final class Pixels {
        final int width;
        final int height;
        private byte[] bytes;
        private int[] argb;
        private PIXEL_FORMAT format;
        private int stride;
        final int[] ycc = new int[3];

        Pixels(byte[] bytes, int width, int height, PIXEL_FORMAT format, int stride) {
            this.bytes = bytes;
            this.width = width;
            this.height = height;
            this.format = format;
            this.stride = stride > 0 ? stride : (format == PIXEL_FORMAT.PIXEL_FORMAT_RGBA ? width * 4 : width);
        }

        Pixels(int[] argb, int width, int height) {
            this.argb = argb;
            this.width = width;
            this.height = height;
        }

        /** Fills ycc with the pixel's Y, Cb, Cr. */
        void read(int x, int y) {
            if (argb != null) {
                int c = argb[y * width + x];
                fromRgb((c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff);
            } else if (format == PIXEL_FORMAT.PIXEL_FORMAT_RGBA) {
                int i = y * stride + x * 4;
                fromRgb(bytes[i] & 0xff, bytes[i + 1] & 0xff, bytes[i + 2] & 0xff);
            } else if (format == PIXEL_FORMAT.PIXEL_FORMAT_GRAY) {
                ycc[0] = bytes[y * stride + x] & 0xff;
                ycc[1] = 128;
                ycc[2] = 128;
            } else {
                ycc[0] = bytes[y * stride + x] & 0xff;
                int uv = stride * height + (y / 2) * stride + (x & ~1);
                if (uv + 1 < bytes.length) {
                    ycc[2] = bytes[uv] & 0xff;
                    ycc[1] = bytes[uv + 1] & 0xff;
                } else {
                    ycc[1] = 128;
                    ycc[2] = 128;
                }
            }
        }

        private void fromRgb(int r, int g, int b) {
            ycc[0] = (int) (0.299f * r + 0.587f * g + 0.114f * b);
            ycc[1] = (int) (128 - 0.168736f * r - 0.331264f * g + 0.5f * b);
            ycc[2] = (int) (128 + 0.5f * r - 0.418688f * g - 0.081312f * b);
        }

        boolean isSkin() {
            return ycc[0] > 40 && ycc[1] >= 77 && ycc[1] <= 127 && ycc[2] >= 133 && ycc[2] <= 173;
        }
    }

    static void detect(Pixels px, FaceData out) {
        out.clear();
        out.setDetectSize(px.width, px.height);
        if (px.width <= 0 || px.height <= 0) {
            return;
        }
        int step = Math.max(1, Math.max(px.width, px.height) / 96);
        int cols = px.width / step;
        int rows = px.height / step;
        int[] colCount = new int[cols];
        int[] rowCount = new int[rows];
        int skin = 0;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                px.read(c * step, r * step);
                if (px.isSkin()) {
                    colCount[c]++;
                    rowCount[r]++;
                    skin++;
                }
            }
        }
        if (skin == 0) {
            return;
        }
        int[] colRun = longestRun(colCount);
        int[] rowRun = longestRun(rowCount);
        Rect box = new Rect(colRun[0] * step, rowRun[0] * step, (colRun[1] + 1) * step, (rowRun[1] + 1) * step);
        int boxCells = (colRun[1] - colRun[0] + 1) * (rowRun[1] - rowRun[0] + 1);
        int inBox = 0;
        long luma = 0;
        for (int r = rowRun[0]; r <= rowRun[1]; r++) {
            for (int c = colRun[0]; c <= colRun[1]; c++) {
                px.read(c * step, r * step);
                luma += px.ycc[0];
                if (px.isSkin()) {
                    inBox++;
                }
            }
        }
        // A face fills a fair part of the picture and is mostly skin.
        if (boxCells < cols * rows / 25 || inBox * 10 < boxCells * 4) {
            return;
        }
        FaceData.Face face = out.addFace();
        face.rect.set(box);
        face.brightness = (float) luma / boxCells;
        face.code = histogram(px, box, step);
        findEye(px, box, step, true, face.brightness, face);
        findEye(px, box, step, false, face.brightness, face);
    }

    /** The longest run of entries above a quarter of the largest, as {first, last}. */
    private static int[] longestRun(int[] counts) {
        int max = 0;
        for (int count : counts) {
            max = Math.max(max, count);
        }
        int threshold = Math.max(1, max / 4);
        int bestStart = 0;
        int bestEnd = 0;
        int start = -1;
        for (int i = 0; i <= counts.length; i++) {
            boolean in = i < counts.length && counts[i] >= threshold;
            if (in && start < 0) {
                start = i;
            } else if (!in && start >= 0) {
                if (i - 1 - start > bestEnd - bestStart) {
                    bestStart = start;
                    bestEnd = i - 1;
                }
                start = -1;
            }
        }
        return new int[]{bestStart, bestEnd};
    }

    private static float[] histogram(Pixels px, Rect box, int step) {
        float[] bins = new float[16];
        int n = 0;
        for (int y = box.top; y < box.bottom && y < px.height; y += step) {
            for (int x = box.left; x < box.right && x < px.width; x += step) {
                px.read(x, y);
                bins[Math.min(15, px.ycc[0] / 16)]++;
                n++;
            }
        }
        for (int i = 0; i < bins.length && n > 0; i++) {
            bins[i] /= n;
        }
        return bins;
    }

    /** The centre of the dark spot in one eye's part of the box; open when there is one. */
    private static void findEye(Pixels px, Rect box, int step, boolean left, float faceLuma, FaceData.Face face) {
        int x0 = box.left + (left ? box.width() / 10 : box.width() * 55 / 100);
        int x1 = box.left + (left ? box.width() * 45 / 100 : box.width() * 9 / 10);
        int y0 = box.top + box.height() / 4;
        int y1 = box.top + box.height() / 2;
        long sx = 0;
        long sy = 0;
        int dark = 0;
        int all = 0;
        for (int y = y0; y < y1 && y < px.height; y += step) {
            for (int x = x0; x < x1 && x < px.width; x += step) {
                px.read(x, y);
                all++;
                if (px.ycc[0] < faceLuma * 0.55f) {
                    sx += x;
                    sy += y;
                    dark++;
                }
            }
        }
        boolean open = all > 0 && dark * 33 > all;
        float cx = dark > 0 ? (float) sx / dark : (x0 + x1) / 2f;
        float cy = dark > 0 ? (float) sy / dark : (y0 + y1) / 2f;
        if (left) {
            face.leftEye.set(cx, cy);
            face.leftEyeOpen = open;
        } else {
            face.rightEye.set(cx, cy);
            face.rightEyeOpen = open;
        }
    }
}
