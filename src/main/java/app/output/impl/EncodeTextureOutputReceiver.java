/*
 * Encodes rendered frames into a video through a VideoRecordEngine built in the constructor. Its
 * prepare callback stores the encoder input surface and size. Its start callback resets timing and
 * registers this receiver with the render engine, and its stop callback clears the recording flag.
 * While recording, drawFrame copies each source frame into a private framebuffer and sets
 * fboDirty. onOutputTexture then turns the SurfaceTexture timestamp into a presentation time using
 * the offset, speed or TimeFilter and a frame-rate throttle. It draws the fresh copy, or else the
 * buffer's alternate texture, rotated onto the encoder's EGL surface, blends an optional watermark
 * and swaps. onPrepare needs the recorder to have supplied its surface first.
 */
package app.output.impl;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import com.renvozo.library.flycamera.engine.BitmapTexture;
import com.renvozo.library.flycamera.engine.RenderEngine;
import com.renvozo.library.flycamera.engine.RenderTexturePrograms;

import java.nio.FloatBuffer;

import app.output.OutputReceiverBase;

import media.DoubleBuffer;
import media.FrameConfig;
import media.GlConstants;
import media.GlProgram;
import media.GlUtils;
import media.Size;
import media.VideoRecordEngine;

import render.preview.PreviewInfo;
import render.preview.RenderState;
import render.preview.SurfaceConfig;

import egl.EglCore;
import egl.EglSurface;

import log.Log2;

import timing.TimeFilter;

/**
 * Also implements FrameConfig.FrameListener, which is how it receives the SurfaceTexture whose
 * timestamps drive the encoded timeline.
 */
@TargetApi(18)
public class EncodeTextureOutputReceiver
        extends OutputReceiverBase
        implements FrameConfig.FrameListener {

    private static final String TAG = "EncodeTextureOutputReceiver";

    /**
     * Created in onPrepare and nulled in onReleaseGlResources, so isReady and onOutputTexture rely
     * on onPrepare having run since the last release.
     */
    private EglSurface videoWindowSurface;

    private VideoRecordEngine recorder;
    /**
     * Set only when onRecordPrepare reports result 0; while it is null, both recording-state
     * callbacks return without doing anything.
     */
    private Surface recordSurface;
    private RenderEngine engine;
    /**
     * Encoder frame size, used both as the drawing viewport and as the reference when sizing the
     * watermark.
     */
    private Size recordSize;
    /**
     * Degrees; combined with the preview orientation in drawTexture to pick one of four rotation
     * matrices.
     */
    private int rotation = 90;
    /**
     * When set, it replaces the plain division by speed, can drop frames, and always turns on
     * frame-rate throttling.
     */
    private TimeFilter timeAdjuster;

    private SurfaceTexture surfaceTexture;

    private boolean paused = false;
    /**
     * Volatile so that a write from the recorder's state callback is visible wherever drawFrame
     * runs.
     */
    private volatile boolean recording;
    /**
     * Frames whose scaled time falls before this are skipped; later frames are shifted back by it.
     */
    private long startOffsetNs = 0;
    /**
     * -1 means no zero point yet; the next frame's timestamp then becomes time zero.
     */
    private long firstTimestamp = -1;

    private boolean drawWatermark = false;
    private FloatBuffer watermarkVertices = null;
    private boolean flipped;

    /**
     * Minimum spacing in nanoseconds between encoded frames, used only when throttling applies.
     */
    private float frameIntervalNs;
    private float lastFrameTime;
    private float speed = 1.0f;

    private int fboTexture = 0;
    private int fboWidth = 0;
    private int fboHeight = 0;
    private int fbo = 0;
    /**
     * True only between a successful copy in drawFrame and the next onOutputTexture, which
     * consumes it.
     */
    private boolean fboDirty = false;

    @TargetApi(18)
    public EncodeTextureOutputReceiver() {
        // The recorder is created and wired before anything else, so getRecorder never returns
        // null.
        initRecorder();
    }

    private void initRecorder() {
        recorder = new VideoRecordEngine();
        recorder.init();
        recorder.setUseSurface(true);
        recorder.setRecordListener(new VideoRecordEngine.RecordListener() {
            @Override
            public void onRecordEvent() {
                // do nothing
            }

            @Override
            public void onRecordPrepare(int result) {
                Log2.debug(TAG, "onRecordPrepare");

                // Only result 0 counts as a successful prepare; any other result leaves
                // recordSurface null.
                if (result == 0) {
                    recordSurface = recorder.getInputSurface();
                    recordSize = recorder.getVideoSize();
                }
            }

            @Override
            public void onRecordProgress(long duration, long size) {
                // do nothing
            }

            @Override
            public void onRecordStart(int result) {
                Log2.debug(TAG, "onRecordStart");
            }

            @Override
            public void onRecordStop(int result) {
                Log2.debug(TAG, "onRecordStop");
            }
        });

        recorder.setRecordStateListener(new VideoRecordEngine.RecordStateListener() {
            @Override
            public void onVideoShouldStart() {
                Log2.debug(TAG, "onVideoShouldStart");
                if (recordSurface == null) {
                    // not prepared yet?
                    return;
                }

                // Each new recording restarts its timeline at the first frame that arrives after
                // this point.
                firstTimestamp = -1;
                recording = true;

                // getEngine just returns the field, so setEngine must be called before recording
                // starts.
                getEngine().addOutputReceiver(EncodeTextureOutputReceiver.this);

                int frameRate = recorder.getFrameRate();
                // Falls back to 24 fps when the recorder reports zero or a negative rate.
                if (frameRate <= 0) {
                    frameRate = 24;
                }
                // For example, 30 fps gives 1 / 30 * 1e9 ≈ 33,333,333 ns.
                frameIntervalNs = 1.0f / frameRate * 1000000000f;
                // At 30 fps this is about -33,333,334, so a first finalTime of 0 yields a gap
                // larger than the interval.
                lastFrameTime = -frameIntervalNs - 1; // ensure first frame should be
                // recorded, even if timestamp is
                // not zero.
            }

            @Override
            public void onVideoShouldStop() {
                Log2.debug(TAG, "onVideoShouldStop");
                if (recordSurface == null) {
                    // not prepared yet?
                    return;
                }

                // Clearing the flag makes drawFrame stop copying frames right away.
                recording = false;

                getEngine().prepareInternal(EncodeTextureOutputReceiver.this);
            }
        });
    }

    private RenderEngine getEngine() {
        return engine;
    }

    public void setEngine(RenderEngine engine) {
        this.engine = engine;
    }

    public void setTimeAdjuster(TimeFilter adjuster) {
        timeAdjuster = adjuster;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setDrawWatermark(boolean drawWatermark) {
        this.drawWatermark = drawWatermark;
    }

    public VideoRecordEngine getRecorder() {
        return recorder;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void setSpeed(float speed) {
        // Rejects zero, negative and near-zero speeds, which would blow up the division in
        // onOutputTexture; the previous speed stays in effect.
        if (speed <= 0.00001f) {
            Log2.error(TAG, "invalid record speed:" + speed);
            return;
        }
        this.speed = speed;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Does nothing unless recording. The framebuffer is reallocated when it is missing or when the
     * source size changes, for example from 1280x720 to 1920x1080, in which case releaseFbo first
     * frees the old objects.
     */
    public void drawFrame(DoubleBuffer source, int textureId) {
        if (!recording) {
            return;
        }
        if (fboTexture == 0 || fbo == 0 || fboWidth != source.getWidth()
                || fboHeight != source.getHeight()) {
            releaseFbo();
            fboWidth = source.getWidth();
            fboHeight = source.getHeight();
            int[] buffer = new int[1];
            GlUtils.allocateTextures(buffer, fboWidth, fboHeight);
            fboTexture = buffer[0];
            buffer[0] = 0;
            GLES20.glGenFramebuffers(1, buffer, 0);
            fbo = buffer[0];
            buffer[0] = 0;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                    GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, fboTexture, 0);
            // On an incomplete framebuffer it logs and returns without copying, leaving fboDirty
            // false as releaseFbo set it.
            if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) !=
                    GLES20.GL_FRAMEBUFFER_COMPLETE) {
                Log2.error(TAG, "bind fbo error");
                return;
            }
        }

        // generate fbo texture
        int[] buffer = new int[1];
        // The program takes its input textures as an array, so the single id is wrapped in one.
        buffer[0] = textureId;
        GlProgram textureProgram = engine.getGlResources().getPrimaryProgram();

        textureProgram.draw(
                GlConstants.VERTEX_BUFFER, GlConstants.TEXTURE_COORD_BUFFER, buffer,
                GLES20.GL_TEXTURE_2D, fbo, GlConstants.DEFAULT_MVP_MATRIX, GlConstants.FBO_TEX_MATRIX
        );
        // Marks the copy as fresh so that the next onOutputTexture encodes this snapshot rather
        // than the live buffer.
        fboDirty = true;
    }

    /**
     * Deletes only non-zero names and zeroes the sizes, so the check in drawFrame forces a full
     * reallocation next time.
     */
    private void releaseFbo() {
        if (fboTexture != 0) {
            int[] textures = new int[]{fboTexture};
            GLES20.glDeleteTextures(1, textures, 0);
            fboTexture = 0;
        }
        if (fbo != 0) {
            int[] frameBuffers = new int[]{fbo};
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            fbo = 0;
        }
        fboWidth = 0;
        fboHeight = 0;
        fboDirty = false;
    }

    public void setStartOffset(long offsetMs) {
        // Converts milliseconds to nanoseconds; for example, 1500 ms becomes 1,500,000,000 ns.
        startOffsetNs = offsetMs * 1000000L;
    }

    @Override
    public void onPrepare(EglCore eglCore, Object surface) {
        // Wraps the encoder's recordSurface rather than the passed surface, so the recorder's
        // prepare callback must already have succeeded.
        videoWindowSurface = new EglSurface(eglCore, recordSurface, false);

        Log2.info(TAG, "[EGLLifecycle] Surface mVideoWindowSurface create:" + videoWindowSurface);

        videoWindowSurface.makeCurrent();
    }

    @Override
    public void onReleaseGlResources() {
        Log2.debug(TAG, "onReleaseGlResources");
        videoWindowSurface.release();
        videoWindowSurface = null;
        // The framebuffer copy is freed together with the surface, so after a release the next
        // drawFrame allocates a new one.
        releaseFbo();
    }

    @Override
    public boolean onOutputTexture(RenderEngine renderEngine,
                                   RenderState renderState,
                                   FrameConfig.FrameInfo configInfo, int textureId) {
        Log2.debug(TAG, "onOutputTexture");
        // While paused, the frame is reported as handled but nothing is encoded.
        if (paused) {
            return true;
        }

        // check valid surface sample timestamp
        if (surfaceTexture == null || surfaceTexture.getTimestamp() == 0) {
            // not ready
            Log2.error(TAG, "invalid surface texture timestamp");
            return false;
        }

        // A width of 0 means the frame buffer has not been allocated yet.
        if (configInfo.buffer.getWidth() == 0) {
            Log2.info(TAG, "texture not yet inited");
            return false;
        }

        long currentTime = surfaceTexture.getTimestamp();
        // Fallback clock: milliseconds times 1,000,000 gives nanoseconds, matching the
        // SurfaceTexture timestamp unit.
        if (currentTime < 0) {
            // use default timestamp
            currentTime = System.currentTimeMillis() * 1000000;
        }

        if (firstTimestamp < 0) {
            firstTimestamp = currentTime;
        }

        // Example: at speed 2 with 4,000,000,000 ns elapsed, finalTime becomes 2,000,000,000 ns.
        long finalTime = currentTime - firstTimestamp;
        if (timeAdjuster != null) {
            // A frame rejected by the filter still counts as handled, so the engine does not treat
            // it as a failure.
            if (!timeAdjuster.accept(finalTime)) {
                return true;
            }
            finalTime = timeAdjuster.adjust(finalTime);
        } else {
            finalTime = (long) (finalTime / speed);
        }

        // With a 1.5 s offset, a frame at 1.0 s is skipped, and one at 2.0 s is encoded at 0.5 s.
        if (finalTime < startOffsetNs) {
            return true;
        }

        finalTime = finalTime - startOffsetNs;
        // At normal speed every frame passes. When sped up, for example 30 fps input at speed 2,
        // frames land about 16.7 ms apart in output time, so roughly every other frame is dropped.
        if (speed > 1.01f || timeAdjuster != null) {
            if (finalTime - lastFrameTime < frameIntervalNs) {
                return true;
            }
        }
        lastFrameTime = finalTime;

        // Texture 0 makes drawTexture fall back to the buffer's current alternate texture when no
        // fresh copy exists.
        int texture = 0;
        if (fboDirty) {
            texture = fboTexture;
        }
        // Cleared whether or not it was used, so the same copy is never encoded twice.
        fboDirty = false;

        // draw video
        RenderTexturePrograms renderProgram = renderEngine.getGlResources();
        GlProgram secondaryProgram = renderProgram.getSecondaryProgram();
        GlProgram primaryProgram = renderProgram.getPrimaryProgram();
        PreviewInfo previewInfo = renderState.previewInfo;
        drawTexture(
                primaryProgram, flipped, texture, recordSize.width, recordSize.height, rotation,
                configInfo.buffer, previewInfo.getOrientation()
        );

        // draw watermark
        BitmapTexture bitmapTexture = renderEngine.getWaterMarkManager();
        int[] watermarkTextureIds = bitmapTexture == null ? null : bitmapTexture.getTextureIds();
        SurfaceConfig waterMarkInfo = renderEngine.getWaterMarkInfo();
        Size waterMarkSize = waterMarkInfo == null ? null : waterMarkInfo.getSize();

        int waterMarkPos = waterMarkInfo == null ? 0 :
                waterMarkInfo.getRotation();

        // The vertices are rebuilt every frame, with the watermark info's rotation used as the
        // corner index from 0 to 3.
        if (drawWatermark && waterMarkSize != null) {
            watermarkVertices = buildWatermarkVertices(waterMarkPos, waterMarkSize, recordSize,
                    false);
        } else {
            watermarkVertices = null;
        }
        if (drawWatermark && watermarkVertices != null && watermarkTextureIds != null) {
            GLES20.glViewport(0, 0, recordSize.width, recordSize.height);

            GLES20.glEnable(GLES20.GL_BLEND);
            // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending; blending is
            // disabled again afterwards so later draws are not blended.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            secondaryProgram.draw(
                    watermarkVertices, GlConstants.TEXTURE_COORD_BUFFER,
                    watermarkTextureIds,
                    GLES20.GL_TEXTURE_2D, 0, GlConstants.DEFAULT_MVP_MATRIX,
                    GlConstants.WATERMARK_TEX_MATRIX
            );

            GLES20.glDisable(GLES20.GL_BLEND);
        }
        // The surface receives nanoseconds and the recorder microseconds; for example,
        // 2,000,000,000 ns becomes 2,000,000 µs. Both are set before swapBuffers submits the
        // frame.
        videoWindowSurface.setPresentationTime(finalTime);
        recorder.notifyFrame(finalTime / 1000);
        videoWindowSurface.swapBuffers();

        return true;
    }

    @Override
    public boolean isReady() {
        // Reports whether the encoder surface could be made current; this requires a prior
        // onPrepare.
        return videoWindowSurface.makeCurrent();
    }

    @Override
    public String getName() {
        return TAG;
    }

    private void drawTexture(GlProgram program, boolean flipped, int texture,
                             int width, int height,
                             int texRotation, DoubleBuffer texBuffer,
                             int previewOrientation
    ) {
        GLES20.glViewport(0, 0, width, height);
        // Flipping is applied through the MVP matrix, while the rotation goes into the texture
        // matrix.
        float[] uvs = flipped ? GlConstants.FLIPPED_MVP_MATRIX : GlConstants.DEFAULT_MVP_MATRIX;
        int[] textures = new int[1];
        if (texture == 0) {
            textures[0] = texBuffer.getCurrentAltTexture();
        } else {
            textures[0] = texture;
        }

        // Adding 360 keeps the result non-negative; for example, 90 and 270 give 180, which is
        // index 2. The inputs must be multiples of 90 for the index to land on 0 to 3.
        int rotation = (texRotation - previewOrientation + 360) % 360;

        program.draw(
                GlConstants.VERTEX_BUFFER, GlConstants.TEXTURE_COORD_BUFFER, textures,
                GLES20.GL_TEXTURE_2D, 0, uvs,
                GlConstants.ROTATION_TEX_MATRICES[rotation / 90]
        );
    }

    /**
     * Normalized device coordinates span 2 units per axis. For a 200x100 watermark on 1280x720,
     * the quad is 0.3125 by about 0.278. At position 1 (top right), x is 0.6875 and y is about
     * 0.722. The corners are emitted in the order bottom-left, bottom-right, top-left, top-right.
     */
    private FloatBuffer buildWatermarkVertices(int position,
                                               Size textureSize, Size targetSize,
                                               boolean bottomLeft) {
        float normalizedWidth = textureSize.width / (float) targetSize.width * 2;
        float normalizedHeight = textureSize.height / (float) targetSize.height * 2;

        float x, y;

        if (bottomLeft) {
            // Adding 2 swaps the top and bottom rows: 0 becomes 2, 1 becomes 3, 2 becomes 0 and 3
            // becomes 1.
            position = (position + 2) % 4;
        }

        switch (position) {
            case 0:
                // top left
                x = -1;
                y = 1 - normalizedHeight;
                break;
            case 1:
                // top right
                x = 1 - normalizedWidth;
                y = 1 - normalizedHeight;
                break;
            case 2:
                // bottom left
                x = -1;
                y = -1;
                break;
            case 3:
                // bottom right
                x = 1 - normalizedWidth;
                y = -1;
                break;
            default:
                // Any position outside 0 to 3 throws, which aborts the whole onOutputTexture call.
                throw new RuntimeException("invalid water mark position");
        }
        float[] result = new float[]{
                x,
                y,
                x + normalizedWidth,
                y,
                x,
                y + normalizedHeight,
                x + normalizedWidth,
                y + normalizedHeight
        };

        return GlUtils.toFloatBuffer(result);
    }

    @Override
    public void onAttached() {
        // nothing to do
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        // Until this is called, onOutputTexture returns false for every frame.
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void onStop() {
        // nothing to do
    }
}
