package com.renvozo.core.skin;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the skin engine's stand-in: a picture's luma and red chroma, the face's regions from its
 * landmarks (box corners, eyes, nose, mouth) and what the skin measures read from a region.
 */
class SkinPixels {

    final int width;
    final int height;
    private final int[] luma;
    private final int[] red;

    SkinPixels(NativeBitmap image) {
        Bitmap bitmap = image.getBitmapBGRX();
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        bitmap.recycle();
        luma = new int[argb.length];
        red = new int[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int r = (argb[i] >> 16) & 0xff;
            int g = (argb[i] >> 8) & 0xff;
            int b = argb[i] & 0xff;
            luma[i] = (299 * r + 587 * g + 114 * b) / 1000;
            red[i] = (500 * r - 419 * g - 81 * b) / 1000;
        }
    }

    /** The regions of the face, from the eight landmarks the face engine gives. */
    static class Face {
        final Rect box;
        final PointF leftEye;
        final PointF rightEye;
        final PointF nose;
        final PointF mouth;

        Face(List<PointF> points) {
            box = new Rect(Math.round(points.get(0).x), Math.round(points.get(0).y), Math.round(points.get(2).x), Math.round(points.get(2).y));
            leftEye = points.get(4);
            rightEye = points.get(5);
            nose = points.get(6);
            mouth = points.get(7);
        }

        static Face of(List<PointF> points) {
            return points != null && points.size() >= 8 ? new Face(points) : null;
        }

        private float w(float f) {
            return box.width() * f;
        }

        private float h(float f) {
            return box.height() * f;
        }

        Rect forehead() {
            return rect(box.left + w(0.2f), box.top + h(0.05f), box.right - w(0.2f), Math.min(leftEye.y, rightEye.y) - h(0.1f));
        }

        Rect betweenBrows() {
            return rect(leftEye.x + w(0.08f), leftEye.y - h(0.12f), rightEye.x - w(0.08f), leftEye.y);
        }

        Rect underEye(boolean left) {
            PointF eye = left ? leftEye : rightEye;
            return rect(eye.x - w(0.12f), eye.y + h(0.04f), eye.x + w(0.12f), eye.y + h(0.14f));
        }

        Rect eyeCorner(boolean left) {
            PointF eye = left ? leftEye : rightEye;
            return left ? rect(box.left, eye.y - h(0.06f), eye.x - w(0.12f), eye.y + h(0.06f))
                    : rect(eye.x + w(0.12f), eye.y - h(0.06f), box.right, eye.y + h(0.06f));
        }

        Rect cheek(boolean left) {
            PointF eye = left ? leftEye : rightEye;
            return left ? rect(box.left + w(0.08f), eye.y + h(0.15f), nose.x - w(0.1f), mouth.y)
                    : rect(nose.x + w(0.1f), eye.y + h(0.15f), box.right - w(0.08f), mouth.y);
        }

        Rect nose() {
            return rect(nose.x - w(0.08f), (leftEye.y + nose.y) / 2, nose.x + w(0.08f), nose.y + h(0.05f));
        }

        Rect chin() {
            return rect(mouth.x - w(0.15f), mouth.y + h(0.06f), mouth.x + w(0.15f), box.bottom);
        }

        Rect nasolabial(boolean left) {
            return left ? rect(nose.x - w(0.2f), nose.y, nose.x - w(0.06f), mouth.y + h(0.04f))
                    : rect(nose.x + w(0.06f), nose.y, nose.x + w(0.2f), mouth.y + h(0.04f));
        }

        private static Rect rect(float l, float t, float r, float b) {
            return new Rect(Math.round(Math.min(l, r)), Math.round(Math.min(t, b)), Math.round(Math.max(l, r)), Math.round(Math.max(t, b)));
        }
    }

    private Rect clip(Rect r) {
        Rect c = new Rect(r);
        return c.intersect(0, 0, width, height) ? c : new Rect();
    }

    float meanLuma(Rect region) {
        Rect r = clip(region);
        long sum = 0;
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                sum += luma[y * width + x];
            }
        }
        return r.isEmpty() ? 0 : (float) sum / (r.width() * r.height());
    }

    float deviation(Rect region) {
        Rect r = clip(region);
        if (r.isEmpty()) {
            return 0;
        }
        float mean = meanLuma(r);
        double sum = 0;
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                float d = luma[y * width + x] - mean;
                sum += d * d;
            }
        }
        return (float) Math.sqrt(sum / (r.width() * r.height()));
    }

    float redness(Rect region) {
        Rect r = clip(region);
        long sum = 0;
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                sum += red[y * width + x];
            }
        }
        return r.isEmpty() ? 0 : (float) sum / (r.width() * r.height());
    }

    /** The share of pixels with a luma step above 24 to the next pixel: lines and texture. */
    float edges(Rect region) {
        Rect r = clip(region);
        int n = 0;
        int edge = 0;
        for (int y = r.top; y < r.bottom - 1; y++) {
            for (int x = r.left; x < r.right - 1; x++) {
                int i = y * width + x;
                if (Math.abs(luma[i + 1] - luma[i]) + Math.abs(luma[i + width] - luma[i]) > 24) {
                    edge++;
                }
                n++;
            }
        }
        return n == 0 ? 0 : (float) edge / n;
    }

    /** The share of pixels brighter than 220: shine. */
    float brightShare(Rect region) {
        Rect r = clip(region);
        int bright = 0;
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                if (luma[y * width + x] > 220) {
                    bright++;
                }
            }
        }
        return r.isEmpty() ? 0 : (float) bright / (r.width() * r.height());
    }

    /**
     * The cells of the region (cell pixels square) that stand out of the face: darker than the face
     * by 30 (dark spots) or redder by 25 (red spots), as rects in fractions of the picture.
     */
    ArrayList<RectF> spots(Rect region, boolean reddish) {
        ArrayList<RectF> spots = new ArrayList<>();
        Rect r = clip(region);
        if (r.isEmpty()) {
            return spots;
        }
        float faceLuma = meanLuma(r);
        float faceRed = redness(r);
        int cell = Math.max(2, Math.min(r.width(), r.height()) / 24);
        Rect c = new Rect();
        for (int y = r.top; y + cell <= r.bottom; y += cell) {
            for (int x = r.left; x + cell <= r.right; x += cell) {
                c.set(x, y, x + cell, y + cell);
                boolean spot = reddish ? redness(c) - faceRed > 25 : faceLuma - meanLuma(c) > 30;
                if (spot) {
                    spots.add(new RectF((float) c.left / width, (float) c.top / height, (float) c.right / width, (float) c.bottom / height));
                }
            }
        }
        return spots;
    }

    /** The line of strongest luma steps across the region, left to right, as the region's path. */
    ArrayList<ArrayList<PointF>> line(Rect region) {
        ArrayList<ArrayList<PointF>> paths = new ArrayList<>();
        Rect r = clip(region);
        if (r.height() < 2 || r.width() < 2) {
            return paths;
        }
        ArrayList<PointF> path = new ArrayList<>();
        int step = Math.max(1, r.width() / 8);
        for (int x = r.left; x < r.right; x += step) {
            int bestY = r.top;
            int best = -1;
            for (int y = r.top; y < r.bottom - 1; y++) {
                int d = Math.abs(luma[(y + 1) * width + x] - luma[y * width + x]);
                if (d > best) {
                    best = d;
                    bestY = y;
                }
            }
            path.add(new PointF(x, bestY));
        }
        paths.add(path);
        return paths;
    }

    /** A region as a rect in fractions of the picture. */
    RectF fraction(Rect region) {
        return new RectF((float) region.left / width, (float) region.top / height, (float) region.right / width, (float) region.bottom / height);
    }
}
