package com.renvozo.core.types;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Stand-in for the face engine's result (the native face library can't be had here): the faces
 * that FaceDetector found in one picture, in the pixels of the picture it looked at (detect
 * size). Each face has its box, the centres of its eyes, whether each eye looked open, its roll
 * and a luminance histogram of the face (its code).
 */
public class FaceData {

    public enum MTGender {
        UNDEFINE, FEMALE, MALE
    }

    /**
     * One face, in detect-size pixels.
     */
    public static class Face {
        public final Rect rect = new Rect();
        public final PointF leftEye = new PointF();
        public final PointF rightEye = new PointF();
        public boolean leftEyeOpen;
        public boolean rightEyeOpen;
        public float brightness;
        public float[] code = new float[0];

        void copyFrom(Face other) {
            rect.set(other.rect);
            leftEye.set(other.leftEye);
            rightEye.set(other.rightEye);
            leftEyeOpen = other.leftEyeOpen;
            rightEyeOpen = other.rightEyeOpen;
            brightness = other.brightness;
            code = other.code.clone();
        }
    }

    private int detectWidth;
    private int detectHeight;
    private final ArrayList<Face> faces = new ArrayList<>();

    public void setDetectSize(int width, int height) {
        detectWidth = width;
        detectHeight = height;
    }

    public int getDetectWidth() {
        return detectWidth;
    }

    public int getDetectHeight() {
        return detectHeight;
    }

    public void clear() {
        faces.clear();
    }

    public Face addFace() {
        Face face = new Face();
        faces.add(face);
        return face;
    }

    public Face getFace(int index) {
        return faces.get(index);
    }

    public int getFaceCount() {
        return faces.size();
    }

    public Rect getFaceRect(int index) {
        return index < faces.size() ? new Rect(faces.get(index).rect) : null;
    }

    public ArrayList<Rect> getFaceRectList() {
        ArrayList<Rect> rects = new ArrayList<>();
        for (Face face : faces) {
            rects.add(new Rect(face.rect));
        }
        return rects;
    }

    /**
     * The tilt of the line through the eyes, in degrees.
     */
    public float getRollAngle(int index) {
        Face face = faces.get(index);
        return (float) Math.toDegrees(Math.atan2(face.rightEye.y - face.leftEye.y, face.rightEye.x - face.leftEye.x));
    }

    /**
     * The engine's gender model isn't here, and the picture alone doesn't tell.
     */
    public MTGender getGender(int index) {
        return MTGender.UNDEFINE;
    }

    public float[] getFaceCode(int index) {
        return faces.get(index).code.clone();
    }

    /**
     * The face's points in a picture of the given size: the box's corners and centre, the eyes,
     * the nose at the box's middle and the mouth below it.
     */
    public ArrayList<PointF> getFaceLandmark(int index, int type, int width, int height) {
        ArrayList<PointF> points = new ArrayList<>();
        if (index >= faces.size() || detectWidth == 0 || detectHeight == 0) {
            return points;
        }
        Face face = faces.get(index);
        float sx = (float) width / detectWidth;
        float sy = (float) height / detectHeight;
        Rect r = face.rect;
        points.add(new PointF(r.left * sx, r.top * sy));
        points.add(new PointF(r.right * sx, r.top * sy));
        points.add(new PointF(r.right * sx, r.bottom * sy));
        points.add(new PointF(r.left * sx, r.bottom * sy));
        points.add(new PointF(face.leftEye.x * sx, face.leftEye.y * sy));
        points.add(new PointF(face.rightEye.x * sx, face.rightEye.y * sy));
        points.add(new PointF(r.exactCenterX() * sx, r.exactCenterY() * sy));
        points.add(new PointF(r.exactCenterX() * sx, (r.top + r.height() * 0.78f) * sy));
        return points;
    }

    public void copyTo(FaceData other) {
        other.detectWidth = detectWidth;
        other.detectHeight = detectHeight;
        other.faces.clear();
        for (Face face : faces) {
            other.addFace().copyFrom(face);
        }
    }

    public FaceData copy() {
        FaceData copy = new FaceData();
        copyTo(copy);
        return copy;
    }
}
