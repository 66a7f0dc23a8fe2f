package com.renvozo.gles;

import android.opengl.GLES20;
import android.util.Log;

/** Stand-in for the maker's GL helper library (not served): logs any pending GL error after the given step. */
public final class GlUtils {
    private GlUtils() {
    }

    public static void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("GlUtils", op + ": glError " + error);
        }
    }
}
