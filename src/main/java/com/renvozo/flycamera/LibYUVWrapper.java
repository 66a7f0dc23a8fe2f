/*
 * Declares native YUV conversions: I420 to NV21, and NV21 or NV12 to I420 with rotation and
 * optional horizontal flip. The static block loads both native libraries when the class is first
 * initialized.
 */
package com.renvozo.flycamera;

/**
 * libyuv call wrapper functions
 */
public class LibYUVWrapper {

    static {
        System.loadLibrary("yuv");
        System.loadLibrary("YUVWrapper");
    }

    public static native void I420ToNV21(byte[] input, byte[] output, int width, int height);

    public static native void NV21ToI420Rotate(byte[] input, byte[] output, int width, int height, int degress, boolean hFlip);

    public static native void NV12ToI420Rotate(byte[] input, byte[] output, int width, int height, int degress, boolean hFlip);


}
