package com.renvozo.core;

import android.content.Context;

/**
 * Stand-in for the image core's native library loader (libmtimage & co., loaded through JNI on a device).
 * No native code is loaded here; the camera screen's preview and capture run on android.hardware.Camera.
 */
public class NativeLibrary {

    public static void ndkInit(Context context) {
    }
}
