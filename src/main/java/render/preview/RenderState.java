/*
 * Groups one render path's camera frame info, preview geometry, frame state and a caller-supplied
 * FrameBuffer with enabled and dirty flags.
 */
package render.preview;

import media.FrameConfig;

public class RenderState {
    public final FrameConfig.FrameInfo cameraState = new FrameConfig.FrameInfo();
    public final PreviewInfo previewInfo = new PreviewInfo();
    public final FrameState frameState = new FrameState();
    public final FrameBuffer fbo;
    public boolean enabled;
    public boolean dirty;

    public RenderState(FrameBuffer fbo) {
        this.fbo = fbo;
    }

    public void reset() {
        // Only the camera state is reset; preview geometry, frame state and the flags keep their
        // values.
        cameraState.reset();
    }
}
