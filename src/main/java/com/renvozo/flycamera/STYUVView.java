/*
 * Renders camera preview either from the external OES surface texture or from NV21 frames uploaded
 * as a full-size luminance texture plus a half-size luminance-alpha chroma texture. Camera frames
 * enter through submitFrame, are copied into a write buffer under frameLock, and are swapped into
 * the read buffer on the GL thread at the start of each updateFrame. In YUV and async modes, a
 * render posts the frame callback to a detection HandlerThread, uploads textures meanwhile, then
 * blocks until the callback finishes. Async mode draws the YUV textures only when that callback
 * returned true, and the surface texture otherwise. The detection thread is created in
 * onSurfaceCreated and quit in onDestroy.
 */
package com.renvozo.flycamera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Shows the camera preview, either straight from the surface texture or from
 * NV21 preview frames uploaded as YUV textures.
 */
public class STYUVView extends SurfaceTextureRecordView {

    // 0: draw the surface texture, 1: draw the YUV textures, 2: draw the YUV textures when the frame callback returns true
    public static final int TEXTURE_MODE_DIRECT = 0, TEXTURE_MODE_YUV = 1, TEXTURE_MODE_ASYNC = 2;
    /**
     * Cap for the frame counters so they saturate instead of growing; the render paths only
     * compare against 0 and 1.
     */
    private static final int MAX_FRAME_COUNT = 10;

    String logTag = "FLY_STYUVView";
    TextureDrawer renderer;
    HandlerThread detectionThread;
    Handler detectionHandler;
    /**
     * Written by the detection thread and read by the GL thread under detectionLock.
     */
    volatile boolean detectionDone;
    /**
     * Result of the last callback run on the detection thread; read only after releasePasses has
     * waited for that run.
     */
    volatile boolean faceDetected;
    /**
     * Holds the interleaved chroma bytes copied out of readFrame for upload, width*height/2 bytes.
     */
    byte[] chromaBuffer;
    private FrameSize previewSize;
    /**
     * Double buffering: the camera thread fills writeFrame, the GL thread and detection task read
     * readFrame, and the two are swapped under frameLock.
     */
    private volatile byte[] writeFrame;
    private volatile byte[] readFrame;
    /**
     * Set when a new frame is copied in and cleared by the swap, so a stale write buffer is never
     * swapped in.
     */
    private volatile boolean frameReady;
    private int frameLength;
    private int chromaLength;
    private int[] textureIds;
    private STYUVView.YUVFrameCallback yuvCallback;
    private boolean pendingFirstFrame = false;
    private Object frameLock = new Object();
    private STYUVView.FirstFrameRenderCallback firstFrameCallback;
    Object detectionLock = new Object();
    /**
     * Runs the callback off the GL thread, then sets the done flag and notifies under the lock so
     * the waiting GL thread wakes.
     */
    Runnable detectionTask = new Runnable() {
        @Override
        public void run() {
            if (yuvCallback != null) {
                faceDetected = yuvCallback.onYuvFrame(readFrame, previewSize.width, previewSize.height, drawOrientation);
            }

            synchronized (detectionLock) {
                detectionDone = true;
                detectionLock.notify();
            }
        }
    };
    /**
     * Counts surface texture frames, saturating at MAX_FRAME_COUNT; reset by setPreviewSize and
     * onDestroy.
     */
    private volatile int frameAvailableCount = 0;
    private volatile int writeFrameCount = 0;
    /**
     * Snapshot of frameAvailableCount taken once per render so all checks in that render see one
     * value.
     */
    private int frameCount = 0;
    private int textureMode = TEXTURE_MODE_ASYNC;

    public STYUVView(Context context) {
        super(context);
       
       updateOrientation();
    }

    public STYUVView(Context context, AttributeSet attrs) {
        super(context, attrs);
       
       updateOrientation();
    }

    public void setFirstFrameRenderCallback(STYUVView.FirstFrameRenderCallback cb) {
        firstFrameCallback = cb;
    }

    public void setYUVDataCallback(STYUVView.YUVFrameCallback callback) {
        yuvCallback = callback;
    }

    private void updateOrientation() {
    }

    @Override
    protected void onSurfaceCreated() {
        super.onSurfaceCreated();
        // A new detection thread is started for each created surface; onDestroy quits it.
        detectionThread = new HandlerThread("FaceDetectionThread");
        detectionThread.start();
        detectionHandler = new Handler(detectionThread.getLooper());


    }

    public void setTextureMode(int mode) {
        // Accepts only 0, 1 and 2; any other value throws.
        if (mode < 0 || mode > TEXTURE_MODE_ASYNC) {
            throw new RuntimeException("invalide texture mode");
        }

        textureMode = mode;
    }

    /**
     * Remaps a rectangle in place for a frame rotation, reading all four edges first so later
     * assignments do not see updated values. 0 flips vertically (height 480, top 100, bottom 200
     * gives 280 to 380); 90 swaps the axes; 180 flips horizontally; 270 does both (640x480, left
     * 10, right 50, top 100, bottom 200 gives left 440, right 540, top 430, bottom 470); other
     * rotations leave it unchanged.
     */
    public static void rotateRect(final RectF target, int rotation, final float frameWidth, final float frameHeight) {
        final float left = target.left;
        final float right = target.right;
        final float bottom = target.bottom;
        final float top = target.top;

        switch (rotation) {
            case 0:
                target.top = frameHeight - bottom;
                target.bottom = frameHeight - top;
                break;

            case 90:
                target.left = top;
                target.right = bottom;
                target.top = left;
                target.bottom = right;
                break;

            case 180:
                target.left = frameWidth - right;
                target.right = frameWidth - left;
                break;

            case 270:
                target.left = frameWidth - bottom;
                target.right = frameWidth - top;
                target.top = frameHeight - right;
                target.bottom = frameHeight - left;
                break;

            default:
                break;

        }
    }

    public void setPreviewSize(final int width, final int height, final int format) {

        if (format != ImageFormat.NV21) {
            throw new RuntimeException("YUVProcessor support NV21 format only");
        }
        // Resetting the counters makes the first renders after a size change go through
        // renderDirect until more than one surface frame has arrived.
        writeFrameCount = 0;
        frameAvailableCount = 0;
        // Makes the next onDrawFrame report a first frame again.
        pendingFirstFrame = true;
        // Runs on the GL thread, where the textures can be deleted and the buffers are read.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Same size: only fresh zeroed buffers of the existing length are made and the
                // textures are kept.
                if (previewSize != null && previewSize.width == width && previewSize.height == height) {
                    writeFrame = new byte[writeFrame.length];
                    readFrame = new byte[readFrame.length];
                } else {
                    previewSize = new FrameSize(width, height);
                    frameLength = previewSize.width * previewSize.height;
                    chromaLength = frameLength / 2;
                    // NV21 has 12 bits per pixel: 640x480 gives frameLength 307200, buffers of
                    // 460800 bytes, and chromaLength 153600.
                    int newFrameLength = frameLength * ImageFormat.getBitsPerPixel(format) / 8;
                    writeFrame = new byte[newFrameLength];
                    readFrame = new byte[newFrameLength];
                    chromaBuffer = new byte[chromaLength];
                    // The old textures have the previous dimensions; dropping them makes
                    // initSurfaceTexture allocate new ones at the new size.
                    if (textureIds != null) {
                        if (GLES20.glIsTexture(textureIds[0])) {
                            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                        }
                        textureIds = null;
                    }
                }
            }
        });
    }

    /**
     * from camera data callback
     */
    public void submitFrame(byte[] data) {
        // A null frame clears the color buffer and is dropped.
        if (data == null) {
            Log.w(logTag, "yuv data is null!!!");
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return;
        }

        // Frames arriving before the queued setPreviewSize event has run are dropped.
        if (writeFrame == null) {
            Log.w(logTag, "mWriteFrame not yet inited");
            return;
        }

        // Frames of a different size, for example from a camera still on its old preview size, are
        // dropped.
        if (data.length != writeFrame.length) {
            Log.w(logTag, "camera yuv preview data size does not equal to cached frame:" + data.length + ":" + writeFrame.length);
            return;
        }

        synchronized (frameLock) {
            // writeFrame may have been swapped or reallocated on the GL thread since the unguarded
            // check, so the length is checked again on the buffer actually written.
            byte[] target = writeFrame;
            if (data.length != target.length) {
                return;
            }
            System.arraycopy(data, 0, target, 0, target.length);
            frameReady = true;
        }
        if (writeFrameCount < MAX_FRAME_COUNT) {
            writeFrameCount++;
        }
        // Direct mode redraws only on surface texture frames; the other modes also redraw on each
        // submitted camera frame.
        if (textureMode != TEXTURE_MODE_DIRECT) {
            requestRender();
        }

    }

    @Override
    public void refreshRender() {
        // Called for each new surface texture image; YUV mode does not redraw here, since it
        // redraws from submitFrame.
        if (frameAvailableCount < MAX_FRAME_COUNT) {
            frameAvailableCount++;
        }
        if (textureMode != TEXTURE_MODE_YUV) {
            requestRender();
        }


    }

    /**
     * Latches the newest image into the OES texture, then swaps in the latest camera frame if one
     * was written; otherwise readFrame keeps the previous frame.
     */
    private void deleteSurfaceTexture() {
        frameCount = frameAvailableCount;
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);
        synchronized (frameLock) {
            if (frameReady) {
                // swap read and write buffers
                byte[] swap;
                swap = writeFrame;
                writeFrame = readFrame;
                readFrame = swap;
                frameReady = false;
            }
        }
    }

    /**
     * The first call creates two textures: the Y plane at full size as LUMINANCE, and the
     * interleaved chroma at half size as LUMINANCE_ALPHA, two bytes per texel (640x480 gives
     * 320x240 texels, 153600 bytes). Later calls overwrite them in place with glTexSubImage2D.
     */
    private void initSurfaceTexture() {
        if (textureIds == null) {
            textureIds = new int[2];
            GlUtil.createTextures(textureIds);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, previewSize.width, previewSize.height, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(readFrame, 0, frameLength));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
            // Copies the chroma bytes that follow the Y plane into their own array, which is then
            // wrapped whole for the upload.
            System.arraycopy(readFrame, frameLength, chromaBuffer, 0, chromaLength);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, previewSize.width / 2, previewSize.height / 2, 0,
                    GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(chromaBuffer));

        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, previewSize.width,
                    previewSize.height, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(readFrame, 0, frameLength));

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
            System.arraycopy(readFrame, frameLength, chromaBuffer, 0, chromaLength);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, previewSize.width / 2,
                    previewSize.height / 2, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(chromaBuffer));
        }
        if (renderer == null) {
            renderer = new TextureDrawer(3);
        }
    }

    /**
     * The flag is cleared before posting so releasePasses waits for this run rather than an
     * earlier one.
     */
    private void createFboPasses() {
        detectionDone = false;
        detectionHandler.post(detectionTask);
    }

    /**
     * Blocks the GL thread until the detection task finishes; the loop covers wakeups without the
     * flag set, and an interrupt is logged and waiting continues.
     */
    private void releasePasses() {
        synchronized (detectionLock) {
            while (!detectionDone) {
                try {
                    detectionLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * YUV mode: while no more than one surface frame is counted it falls back to renderDirect;
     * otherwise the callback runs while the textures are uploaded and drawn, and the result is not
     * used.
     */
    private boolean deleteTextures() {
        boolean used = true;
        if (frameCount <= 1) {
            used = renderDirect();
        } else {
            createFboPasses();
            initSurfaceTexture();
            GLES20.glViewport(0, 0, frameWidth, frameHeight);
            renderer.drawTextures(VERTEX_BUFFER, TEX_COORD_BUFFER, textureIds, GLES20.GL_TEXTURE_2D, fboIds[0],
                    drawMatrix, transformMatrix);
            releasePasses();
        }
        return used;
    }

    /**
     * Returns false when the texture size is unset or no surface frame has arrived. Otherwise it
     * calls the callback on the GL thread, ignoring its result, and draws the OES texture into the
     * first framebuffer.
     */
    private boolean renderDirect() {
        boolean used = true;
        if (textureHeight == 0 || textureWidth == 0) {
            Log.w(logTag, "invalid texture size");
            used = false;
        } else if (frameCount < 1) {
            used = false;
        } else {
            if (yuvCallback != null) {
                yuvCallback.onYuvFrame(readFrame, previewSize.width, previewSize.height, drawOrientation);
            }
            // draw the surface texture
            GLES20.glViewport(0, 0, frameWidth, frameHeight);
            firstPass.drawTexture(VERTEX_BUFFER, TEX_COORD_BUFFER, surfaceTextureId, GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    fboIds[0], drawMatrix, transformMatrix);
        }
        return used;
    }

    /**
     * Async mode waits for the callback before drawing, because its result chooses between the YUV
     * textures and the surface texture; texture upload overlaps the callback.
     */
    private boolean renderWithFaceResult() {

        boolean used = true;
        if (frameCount <= 1) {
            used = renderDirect();
        } else {
            createFboPasses();
            initSurfaceTexture();
            releasePasses();
            if (faceDetected) {
                GLES20.glViewport(0, 0, frameWidth, frameHeight);
                renderer.drawTextures(VERTEX_BUFFER, TEX_COORD_BUFFER, textureIds, GLES20.GL_TEXTURE_2D, fboIds[0],
                        drawMatrix, transformMatrix);
            } else {
                if (textureHeight == 0 || textureWidth == 0) {
                    Log.w(logTag, "invalid texture size");
                    used = false;
                } else if (frameCount < 1) {
                    used = false;
                } else {
                    // draw the surface texture
                    GLES20.glViewport(0, 0, frameWidth, frameHeight);
                    firstPass.drawTexture(VERTEX_BUFFER, TEX_COORD_BUFFER, surfaceTextureId, GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                            fboIds[0], drawMatrix, transformMatrix);
                }
            }
        }
        return used;
    }

    /**
     * Returns false until setPreviewSize has taken effect on the GL thread; the buffer swap
     * happens before any mode draws.
     */
    @Override
    protected boolean updateFrame() {
        boolean used = false;
        ensureTextures();
        if (previewSize == null) {
            Log.d(logTag, "yuv data not yet init");
        } else {
            deleteSurfaceTexture();
            switch (textureMode) {
                case TEXTURE_MODE_DIRECT:
                    used = renderDirect();
                    break;
                case TEXTURE_MODE_YUV:
                    used = deleteTextures();
                    break;
                case TEXTURE_MODE_ASYNC:
                    used = renderWithFaceResult();
                    break;
                default:
                    Log.e(logTag, "invalid texture mode");
                    break;
            }
        }
        return used;
    }

    @Override
    protected void onDrawFrame() {
        super.onDrawFrame();
        // Fires once after each reset, following the parent's draw; with no callback set the flag
        // stays pending until one is set.
        if (pendingFirstFrame && firstFrameCallback != null) {
            firstFrameCallback.onFirstFrameRendered();
            pendingFirstFrame = false;
        }
    }

    /**
     * Counters are reset, and the textures and renderer are released before the parent's teardown;
     * the detection thread is quit and its references cleared.
     */
    @Override
    protected void onDestroy() {
        frameAvailableCount = 0;
        writeFrameCount = 0;
        pendingFirstFrame = true;
        if (textureIds != null) {
            if (GLES20.glIsTexture(textureIds[0])) {
                GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
            }
            textureIds = null;
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        detectionThread.quit();
        detectionThread = null;
        detectionHandler = null;
        super.onDestroy();
    }

    /**
     * Same effect as setYUVDataCallback.
     */
    public void setYUVCallback(STYUVView.YUVFrameCallback callback) {
        yuvCallback = callback;
    }

    public interface FirstFrameRenderCallback {
        void onFirstFrameRendered();
    }

    /**
     * Also called on the GL thread from renderDirect, and on the detection thread in YUV mode; in
     * both cases the return value is ignored.
     */
    public interface YUVFrameCallback {
        /**
         * Called with a YUV frame; in texture mode 2 it runs on the detection thread
         * and its result decides whether the YUV textures are drawn.
         *
         * @param frame a YUV frame buffer
         */
        boolean onYuvFrame(byte[] frame, int width, int height, int outRotation);
    }
}
