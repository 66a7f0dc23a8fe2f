/*
 * Holds the two extra GL programs used in YUV mode, created together by initPrograms and released
 * together by release; MTSurfaceEngine uses the primary one to copy each frame into its secondary
 * buffer.
 */
package com.renvozo.library.flycamera.engine;

import media.GlProgram;
import util.Log2;

public class RenderTexturePrograms {
    private static final String TAG = "RenderTexturePrograms";

    private int[] tempIds = new int[1];
    private GlProgram primaryProgram;
    private GlProgram secondaryProgram;

    RenderTexturePrograms() {

    }

    void initPrograms() {
        Log2.info(TAG, "initPrograms");
        primaryProgram = new GlProgram(1);
        secondaryProgram = new GlProgram(5);
    }

    /**
     * Nulls each program after release, so a second call, or one before initPrograms, does
     * nothing.
     */
    void release() {
        Log2.info(TAG, "release");
        if (primaryProgram != null) {
            primaryProgram.release();
            primaryProgram = null;
        }
        if (secondaryProgram != null) {
            secondaryProgram.release();
            secondaryProgram = null;
        }
    }

    int[] getTempIds() {
        return tempIds;
    }

    public GlProgram getPrimaryProgram() {
        return primaryProgram;
    }

    public GlProgram getSecondaryProgram() {
        return secondaryProgram;
    }
}
