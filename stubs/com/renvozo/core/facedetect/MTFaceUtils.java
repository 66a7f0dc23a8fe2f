package com.renvozo.core.facedetect;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

/**
 * Stand-in for the face engine's helpers (native face library): moving, scaling and turning a
 * FaceData with its picture, the brightness of the biggest face, eye blinks and the face crop.
 */
public class MTFaceUtils {

    /**
     * Keeps the faces inside rect, in the rect's own pixels.
     */
    public static void cutFaceData(FaceData faceData, Rect rect) {
        if (faceData == null || rect == null || rect.isEmpty()) {
            return;
        }
        FaceData source = faceData.copy();
        faceData.clear();
        faceData.setDetectSize(rect.width(), rect.height());
        for (int i = 0; i < source.getFaceCount(); i++) {
            FaceData.Face face = source.getFace(i);
            if (!Rect.intersects(face.rect, rect)) {
                continue;
            }
            FaceData.Face kept = faceData.addFace();
            kept.rect.set(face.rect);
            kept.rect.intersect(rect);
            kept.rect.offset(-rect.left, -rect.top);
            kept.leftEye.set(face.leftEye.x - rect.left, face.leftEye.y - rect.top);
            kept.rightEye.set(face.rightEye.x - rect.left, face.rightEye.y - rect.top);
            kept.leftEyeOpen = face.leftEyeOpen;
            kept.rightEyeOpen = face.rightEyeOpen;
            kept.brightness = face.brightness;
            kept.code = face.code.clone();
        }
    }

    /**
     * The mean luma of the biggest face in an NV21 picture, stored on that face.
     */
    public static void calculateAvgBrightnessBigFace(byte[] nv21, int width, int height, int stride, FaceData faceData) {
        if (nv21 == null || faceData == null || faceData.getFaceCount() == 0) {
            return;
        }
        FaceData.Face biggest = faceData.getFace(0);
        for (int i = 1; i < faceData.getFaceCount(); i++) {
            FaceData.Face face = faceData.getFace(i);
            if (face.rect.width() * face.rect.height() > biggest.rect.width() * biggest.rect.height()) {
                biggest = face;
            }
        }
        long sum = 0;
        int n = 0;
        for (int y = Math.max(0, biggest.rect.top); y < Math.min(height, biggest.rect.bottom); y++) {
            for (int x = Math.max(0, biggest.rect.left); x < Math.min(width, biggest.rect.right); x++) {
                sum += nv21[y * stride + x] & 0xff;
                n++;
            }
        }
        if (n > 0) {
            biggest.brightness = (float) sum / n;
        }
    }

    /**
     * Turns the faces (and the detect size) as the EXIF orientation turns the picture upright.
     */
    public static void rotateFaceDataByExifOrientation(FaceData faceData, int exifOrientation) {
        if (faceData == null || exifOrientation <= 1 || exifOrientation > 8) {
            return;
        }
        int w = faceData.getDetectWidth();
        int h = faceData.getDetectHeight();
        Matrix m = new Matrix();
        boolean swap = exifOrientation >= 5;
        switch (exifOrientation) {
            case 2: m.setScale(-1, 1); m.postTranslate(w, 0); break;
            case 3: m.setRotate(180); m.postTranslate(w, h); break;
            case 4: m.setScale(1, -1); m.postTranslate(0, h); break;
            case 5: m.setRotate(90); m.postScale(-1, 1); break;
            case 6: m.setRotate(90); m.postTranslate(h, 0); break;
            case 7: m.setRotate(-90); m.postScale(-1, 1); m.postTranslate(h, w); break;
            default: m.setRotate(-90); m.postTranslate(0, w); break;
        }
        apply(faceData, m);
        if (swap) {
            faceData.setDetectSize(h, w);
        }
    }

    public static void scaleFaceData(FaceData faceData, float scale) {
        if (faceData == null || scale <= 0 || scale == 1f) {
            return;
        }
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        apply(faceData, m);
        faceData.setDetectSize(Math.round(faceData.getDetectWidth() * scale), Math.round(faceData.getDetectHeight() * scale));
    }

    private static void apply(FaceData faceData, Matrix m) {
        RectF r = new RectF();
        float[] pts = new float[4];
        for (int i = 0; i < faceData.getFaceCount(); i++) {
            FaceData.Face face = faceData.getFace(i);
            r.set(face.rect);
            m.mapRect(r);
            face.rect.set(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
            pts[0] = face.leftEye.x;
            pts[1] = face.leftEye.y;
            pts[2] = face.rightEye.x;
            pts[3] = face.rightEye.y;
            m.mapPoints(pts);
            face.leftEye.set(pts[0], pts[1]);
            face.rightEye.set(pts[2], pts[3]);
        }
    }

    /** A blink: the eye showed no dark pupil. */
    public static boolean isLeftEyeBlink(FaceData faceData, int index) {
        return faceData != null && index < faceData.getFaceCount() && !faceData.getFace(index).leftEyeOpen;
    }

    public static boolean isRightEyeBlink(FaceData faceData, int index) {
        return faceData != null && index < faceData.getFaceCount() && !faceData.getFace(index).rightEyeOpen;
    }

    /**
     * The face at index cut out of the picture with a margin, its longer side scaled to size; out
     * gets the face in the crop's pixels.
     */
    public static NativeBitmap cropFaceImage(NativeBitmap image, FaceData faceData, FaceData out, int index, int size) {
        FaceData.Face face = faceData.getFace(index);
        float sx = (float) image.getWidth() / faceData.getDetectWidth();
        float sy = (float) image.getHeight() / faceData.getDetectHeight();
        Rect box = new Rect(Math.round(face.rect.left * sx), Math.round(face.rect.top * sy),
                Math.round(face.rect.right * sx), Math.round(face.rect.bottom * sy));
        box.inset(-box.width() / 8, -box.height() / 8);
        box.intersect(0, 0, image.getWidth(), image.getHeight());
        Bitmap full = image.getBitmapBGRX();
        Bitmap crop = Bitmap.createBitmap(full, box.left, box.top, box.width(), box.height());
        float scale = (float) size / Math.max(box.width(), box.height());
        Bitmap scaled = Bitmap.createScaledBitmap(crop, Math.max(1, Math.round(box.width() * scale)),
                Math.max(1, Math.round(box.height() * scale)), true);
        FaceData inImage = faceData.copy();
        scaleFaceData(inImage, sx);
        Rect inDetect = new Rect(box);
        cutFaceData(inImage, inDetect);
        scaleFaceData(inImage, scale);
        if (out != null) {
            inImage.copyTo(out);
        }
        return NativeBitmap.createBitmap(scaled);
    }
}
