package com.renvozo.core.facedetect;

/**
 * Stand-in for the face engine's constants (native face library): its detection modes.
 */
public class MTFaceConstant {
    public enum FaceDetectMode {
        FaceDetectMode_ALL, FaceDetectMode_FT_FD_FAST, FaceDetectMode_FT_FD_NORMAL
    }
}
