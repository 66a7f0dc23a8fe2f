/*
 * Abstract contract for a GL output target: prepared with an EglCore and a surface, checked with
 * isReady, fed one texture per frame, then stopped and told to release GL resources.
 */
package app.output;

import media.FrameConfig;

import egl.EglCore;

import media.RenderEngine;

import render.preview.RenderState;

public abstract class OutputReceiverBase {

    public abstract void onPrepare(EglCore eglCore, Object surface);

    public abstract void onStop();

    public abstract void onReleaseGlResources();

    /**
     * In the subclasses shown, true means the frame was handled or deliberately skipped, and false
     * means the receiver was not ready.
     */
    public abstract boolean onOutputTexture(
            RenderEngine renderEngine,
            RenderState renderState,
            FrameConfig.FrameInfo frameInfo,
            int textureId
    );

    public abstract boolean isReady();

    public abstract String getName();
}
