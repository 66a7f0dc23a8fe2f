/*
 * Records the camera preview to a video encoder by drawing each frame a second time onto the
 * encoder's input surface. The constructors create the encoder and register listeners. A
 * successful prepare stores the input surface and video size. Video start computes the record
 * viewport and watermark vertices, enables the render thread's record target and starts rendering
 * into the surface through renderListener. Each drawn frame is then timed relative to the first
 * one and handed to the encoder. The record matrix is picked from FLIP_MATRICES by the gap between
 * the record and process orientations, and is updated whenever either orientation changes.
 */
package com.renvozo.flycamera;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import java.nio.FloatBuffer;

public class SurfaceTextureRecordView extends SurfaceTexturePlayView {
    private static final String TAG = "FLY_STRecordView";
    protected MediaEncoder2 encoder;
    /**
     * Orientation of the recorded frame in degrees, compared with processOrientation to choose
     * recordMatrix and to decide whether the view's width and height swap when the viewport is
     * built.
     */
    private int recordOrientation;
    private Surface inputSurface;
    private FrameSize recordSize;
    private float[] recordMatrix;
    /**
     * Called for each frame rendered into the encoder surface; only onDrawFrame does work.
     */
    private RenderListener renderListener = new RenderListener() {
        @Override
        public void onSurfaceCreated() {

        }

        @Override
        public void onSurfaceChanged(int width, int height) {

        }

        @Override
        public void onDrawFrame() {
            // Skips drawing and encoding until the surface texture has a frame with a nonzero
            // timestamp, so the encoder never gets a frame without a time.
            if (surfaceTexture == null || surfaceTexture.getTimestamp() == 0)
                return;

            // With no texture size yet, the cleared buffer is still encoded so the codec keeps
            // receiving frames.
            if (textureWidth == 0 || textureHeight == 0) {
                Log.w(TAG, "texture not yet inited,render black frame to codec");
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            } else {
                // viewport2 stores top above bottom, so Rect.height() is negative and its negation
                // gives glViewport a positive height.
                GLES20.glViewport(viewport2.left, viewport2.bottom, viewport2.width(), -viewport2.height());
                // Either the GL-processed output texture or the currently active FBO texture is
                // drawn, both through recordMatrix.
                if (recordWithGLRender) {
                    secondPass.draw(VERTEX_BUFFER, TEX_COORD_BUFFER, outputTextureIds, GLES20.GL_TEXTURE_2D, 0, RED_COLOR, recordMatrix);
                } else {
                    // draw takes an array of texture ids, so the active FBO texture is put into
                    // the reused one-element holder.
                    textureIdHolder[0] = fboTextures[activeTextureIndex];
                    secondPass.draw(VERTEX_BUFFER, TEX_COORD_BUFFER, textureIdHolder, GLES20.GL_TEXTURE_2D, 0, RED_COLOR, recordMatrix);
                }
                if (recordWithWaterMark && watermarkBuffer != null) {
                    //watermark shall have no need to flip y
                    GLES20.glEnable(GLES20.GL_BLEND);
                    secondPass.draw(watermarkBuffer, TEX_COORD_BUFFER, watermarkTextureIds, GLES20.GL_TEXTURE_2D, 0, RED_COLOR, IDENTITY_MATRIX);
                    GLES20.glDisable(GLES20.GL_BLEND);
                }
            }

            // The first encoded frame after a start sets the time origin, because
            // onVideoShouldStart resets startTimestamp to -1.
            if (startTimestamp < 0) {
                startTimestamp = surfaceTexture.getTimestamp();
            }

            // SurfaceTexture timestamps are nanoseconds. If the origin is 5,000,000,000 and this
            // frame is 5,033,000,000, then videoTimeStamp is 33,000,000 and encodeFrame gets 33000
            // microseconds.
            long videoTimeStamp = surfaceTexture.getTimestamp() - startTimestamp;
            setPresentationTime(videoTimeStamp);
            encoder.encodeFrame(videoTimeStamp / 1000);
        }

        @Override
        public void onDestroy() {
            Log.d(TAG, "onDestroy");
        }
    };
    private long startTimestamp = -1;
    private FloatBuffer textureBuffer = null;
    private boolean recordWithGLRender = true;
    private boolean recordWithWaterMark = false;
    private int[] textureIdHolder = new int[1];
    private FloatBuffer watermarkBuffer = null;
    private Rect viewport2 = new Rect();

    public SurfaceTextureRecordView(Context context) {
        super(context);
        updateOrientation();
    }

    public SurfaceTextureRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateOrientation();
    }

    /**
     * Besides setting the record orientation and identity matrix, this builds and configures the
     * encoder; both constructors rely on it.
     */
    private void updateOrientation() {
        recordOrientation = processOrientation;
        recordMatrix = IDENTITY_MATRIX;
        encoder = new MediaEncoder2();
        encoder.initialize();
        encoder.setVideoEnabled(true);
        encoder.setEncoderStateListener(new MediaEncoder2.EncoderStateListener() {
            @Override
            public void onPrepare(int returnCode) {
                Log.d(TAG, "onPrepare");
                // The surface and size are stored only on success, and the start and stop
                // callbacks do nothing while inputSurface is null.
                if (returnCode == 0) {
                    inputSurface = encoder.getInputSurface();
                    recordSize = encoder.getVideoSize();
                }
            }

            @Override
            public void onRecordStart(int returnCode) {
                Log.d(TAG, "onRecordStart");
            }

            @Override
            public void onProgress(long timeInMs) {

            }

            @Override
            public void onRecordStop(int returnCode) {
                Log.d(TAG, "onRecordStop");
            }
        });

        encoder.setVideoStateListener(new MediaEncoder2.VideoStateListener() {
            @Override
            public void onVideoShouldStart() {
                Log.d(TAG, "onVideoShouldStart");
                if (inputSurface != null) {
                    startTimestamp = -1;
                    // Watermark vertices are computed once per recording against recordSize, so
                    // later watermark changes apply at the next start.
                    if (recordWithWaterMark && watermarkSize != null) {
                        watermarkBuffer = computeWatermarkVertices(watermarkPosition, watermarkSize, recordSize, false);
                    } else {
                        watermarkBuffer = null;
                    }

                    // Builds viewport2 from recordSize, which is set in onPrepare together with
                    // inputSurface, so the guard above ensures it is present.
                    deleteSurfaceTexture();
                    renderThread.recordTarget.enabled = true;
                    startRecordSurface(inputSurface, renderListener);
                }

            }

            @Override
            public void onVideoShouldStop() {
                Log.d(TAG, "onVideoShouldStop");
                // Disabling the record target first means no further frames go to the surface that
                // is being stopped.
                if (inputSurface != null) {
                    renderThread.recordTarget.enabled = false;
                    stopRecordSurface(inputSurface);
                }
            }
        });
    }

    /**
     * Crop rectangle in view pixels as x, y, width, height, with y counted from the top; null
     * records the whole view scaled to the record size.
     */
    float[] cropRegion = null;

    private void deleteSurfaceTexture() {
        // For 90 or 270 degrees the view's width and height are swapped so they line up with the
        // recorded frame.
        int ori = surfaceWidth;
        int osh = surfaceHeight;
        if (recordOrientation == 90 || recordOrientation == 270) {
            ori = surfaceHeight;
            osh = surfaceWidth;
        }
        if (cropRegion == null) {
            // Without a crop the whole record frame is the viewport; top holds the height and
            // bottom is 0.
            viewport2 = new Rect(0, recordSize.height, recordSize.width, 0);
        } else {
            // scale the whole view so that the crop region fills the record frame
            float wRatio = recordSize.width / cropRegion[2];
            float hRatio = recordSize.height / cropRegion[3];
            // Example: record 720x720, view 1080x1920, crop (180, 600, 720, 720) gives ratios 1,
            // left -180, bottom -(1920-600-720) = -600, top 1320, right 900, so the crop lands
            // exactly on 0..720 in both axes.
            float left = -cropRegion[0] * wRatio;
            float bottom = -(osh - cropRegion[1] - cropRegion[3]) * hRatio;
            viewport2.left = (int) (left);
            viewport2.top = (int) (osh * hRatio + bottom);
            viewport2.right = (int) (ori * wRatio + left);
            viewport2.bottom = (int) (bottom);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void pause() {
        Log.d(TAG, "onPause");
        super.pause();
    }


    @Override
    protected void handleOrientationChanged() {
        super.handleOrientationChanged();
        // Example: record 0 and process 90 give (0-90+360)%360 = 270, so FLIP_MATRICES[3] is used.
        int flipIndex = (recordOrientation - processOrientation + 360) % 360;
        recordMatrix = FLIP_MATRICES[flipIndex / 90];
    }

    public void setRecordOrientation(int newOrientation) {
        // Only the matrix changes at once; the viewport swap uses recordOrientation at the next
        // recording start.
        recordOrientation = newOrientation;
        int flipIndex = (recordOrientation - processOrientation + 360) % 360;
        recordMatrix = FLIP_MATRICES[flipIndex / 90];
    }

    /**
     * 指定裁剪区域
     */
    public void setCropRegion(int x, int y, int width, int height) {
        // Read when a recording starts, so a change made during a recording does not move its
        // viewport.
        cropRegion = new float[4];
        cropRegion[0] = x;
        cropRegion[1] = y;
        cropRegion[2] = width;
        cropRegion[3] = height;
    }

    public void clearCropRegion() {
        cropRegion = null;
    }

    public void setRecordWithGLRender(boolean recordWithGLRender) {
        // Read on every frame, so switching takes effect on the next recorded frame.
        this.recordWithGLRender = recordWithGLRender;
    }

    public void setRecordWithWaterMark(boolean recordWithWaterMark) {
        // Checked both when a recording starts (vertices) and on each frame (drawing).
        this.recordWithWaterMark = recordWithWaterMark;
    }

    public MediaEncoder2 getEncoder() {
        return encoder;
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        // Record orientation follows the view orientation, and the flip matrix is recomputed
        // against the current processOrientation.
        recordOrientation = orientation;
        int flipIndex = (recordOrientation - processOrientation + 360) % 360;
        recordMatrix = FLIP_MATRICES[flipIndex / 90];
    }
}
