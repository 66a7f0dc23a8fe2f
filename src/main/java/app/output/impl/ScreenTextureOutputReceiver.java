/*
 * Draws each output texture onto a display EGL surface. onPrepare wraps the given surface, makes
 * it current and resets the clear counter. onOutputTexture may clear the default framebuffer for
 * the first two frames, refreshes the preview texture, draws it with the secondary program and the
 * preview's texture matrix, and swaps. onStop and onReleaseGlResources both drop the surface,
 * through releaseEglSurface and release respectively.
 */
package app.output.impl;

import android.opengl.GLES20;

import com.renvozo.library.flycamera.engine.RenderEngine;

import media.FrameConfig;
import media.GlCapabilities;
import media.GlConstants;
import media.GlProgram;

import render.preview.PreviewInfo;
import render.preview.RenderState;

import egl.EglCore;
import egl.EglSurface;

import log.Log2;

import app.output.OutputReceiverBase;

public class ScreenTextureOutputReceiver extends OutputReceiverBase {

    private static final String TAG = "ScreenTextureOutputReceiver";

    /**
     * Caps the clears at two frames per prepared surface.
     */
    private static final int MAX_CLEARS = 2;
    private int clearCount;

    private EglSurface displaySurface;
    /**
     * Reused on every frame to avoid allocating a new array for each draw.
     */
    private int[] textureArray = new int[1];

    @Override
    public void onStop() {
        if (displaySurface != null) {
            displaySurface.releaseEglSurface();
            displaySurface = null;
        }
    }

    @Override
    public void onPrepare(EglCore eglCore, Object surface) {
        Log2.debug(TAG, "onPrepare");
        displaySurface = new EglSurface(
                eglCore, surface, false
        );

        Log2.info(
                TAG, "[EGLLifecycle] Surface mDisplaySurface create:" + displaySurface
        );

        displaySurface.makeCurrent();
        // Resetting the counter gives every newly prepared surface its own clears.
        clearCount = 0;
    }

    @Override
    public void onReleaseGlResources() {
        Log2.debug(TAG, "onReleaseGlResources");
        if (displaySurface != null) {
            displaySurface.release();
            displaySurface = null;
        }
    }

    @Override
    public boolean onOutputTexture(RenderEngine renderEngine,
                                   RenderState renderState,
                                   FrameConfig.FrameInfo frameInfo, int textureId) {
        // clear the default framebuffer for the first few frames
        boolean clearNeeded = GlCapabilities.shouldClearScreen();
        // Clears happen only when GlCapabilities asks for them, and only while fewer than two have
        // been done on this surface.
        boolean clear = clearCount < MAX_CLEARS && clearNeeded;

        if (clear) {
            // Binding 0 ensures the clear targets the default (window) framebuffer rather than
            // whatever framebuffer was bound last.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            clearCount++;
        }

        PreviewInfo previewInfo = renderState.previewInfo;
        // The update runs before the matrix is read, so the matrix matches the latest frame.
        previewInfo.getTextureUpdater().update();

        float[] texMatrix = previewInfo.getTextureMatrix();
        textureArray[0] = textureId;

        GlProgram program =
                renderEngine.getGlResources().getSecondaryProgram();
        program.draw(
                GlConstants.VERTEX_BUFFER, GlConstants.TEXTURE_COORD_BUFFER,
                textureArray, GLES20.GL_TEXTURE_2D, 0,
                GlConstants.DEFAULT_MVP_MATRIX, texMatrix
        );

        displaySurface.swapBuffers();
        return true;
    }

    @Override
    public boolean isReady() {
        // Requires onPrepare since the last onStop or release, because both of those null the
        // surface.
        return displaySurface.makeCurrent();
    }

    @Override
    public String getName() {
        return TAG;
    }
}
