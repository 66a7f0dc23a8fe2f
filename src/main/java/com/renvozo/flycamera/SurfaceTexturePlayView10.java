/*
 * Displays camera-style frames that arrive through a SurfaceTexture bound to an external GL
 * texture, and hands each drawn frame to optional listeners before putting it on screen. Setters
 * called from any thread store values and queue work through queueEvent, so orientation,
 * surface-size, clipping and scissor state is applied on the GL thread. The renderer callbacks
 * drive the lifecycle: surface creation builds the SurfaceTexture, framebuffer and render passes;
 * surface change records the view size and recomputes the viewport; each draw picks an output
 * texture and draws it with the current texture matrix; destroy releases everything in reverse. A
 * pair of framebuffer textures per orientation lets a 90-degree turn switch textures instead of
 * reallocating.
 */
package com.renvozo.flycamera;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class SurfaceTexturePlayView10 extends MTGLSurfaceView {
    private static final String TAG = "FLY_STPlayView";
    /**
     * Forwards the renderer lifecycle to this view's handlers on the GL thread; it is installed
     * only when setupRenderer is called.
     */
    private MTGLSurfaceView.Renderer rendererCallbacks;
    private SharedContextThreadCallback sharedContextThreadCallback;
    private TextureListener textureListener;
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 90;
    public static final int ROTATION_180 = 180;
    public static final int ROTATION_270 = 270;
    public static final int CLIP_NONE = -1;
    public static final int CLIP_CENTER = 0;
    public static final int CLIP_TOP = 1;
    public static final int CLIP_BOTTOM = 2;
    public static final int CLIP_LEFT = 3;
    public static final int CLIP_RIGHT = 4;
    public static final int CLIP_CUSTOM = 5;
    /**
     * The four corners of clip space in the order bottom-left, bottom-right, top-left, top-right;
     * TEXTURE_COORDS lists the matching texture corners in the same order, so the whole texture
     * covers the whole viewport.
     */
    public static final float[] VERTICES = new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
    public static final float[] TEXTURE_COORDS = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F};
    public static final FloatBuffer VERTEX_BUFFER;
    public static final FloatBuffer TEXTURE_COORD_BUFFER;
    public static final float[] IDENTITY_MATRIX_2D;
    public static final float[] FLIP_VERTICAL_MATRIX_2D;
    public static final float[] ROTATE_90_MATRIX_2D;
    public static final float[] ROTATE_270_MATRIX_2D;
    public static final float[] FLIP_HORIZONTAL_MATRIX_2D;
    public static final float[][] ROTATION_MATRICES_2D;
    public static final float[] FLIP_Y_MATRIX_4D;
    public static final float[] SWAP_XY_MATRIX_4D;
    public static final float[] FLIP_X_MATRIX_4D;
    public static final float[] ROTATE_90_MATRIX_4D;
    public static final float[][] ROTATION_MATRICES_4D;
    /**
     * Volatile so that a thread other than the GL thread sees the latest SurfaceTexture assigned
     * or cleared there.
     */
    protected volatile SurfaceTexture surfaceTexture;
    protected int[] surfaceTextureIds;
    protected RenderPass fboDrawer;
    protected RenderPass screenDrawer;
    private SurfaceTexturePlayView10.GLListener glListener;
    protected int[] framebufferIds;
    /**
     * Slot 0 holds a texture sized frameWidth x frameHeight at allocation time and slot 1 the same
     * size turned 90 degrees; fboIndex chooses the slot that matches the current frame.
     */
    protected int[] fboTextures;
    /**
     * Paired with fboTextures slot for slot; a TextureModifier writes its result here.
     */
    protected int[] fboAuxTextures;
    /**
     * One-element array so it can be passed where the render pass expects a texture id array.
     */
    protected int[] outputTexture;
    /**
     * Zero means no framebuffer textures exist, which deleteTextures uses to decide whether there
     * is anything to delete.
     */
    protected int fboWidth;
    protected int fboHeight;
    /**
     * Frame size after the processing rotation, while displayWidth and displayHeight hold the size
     * after the display rotation; both come from surfaceWidth and surfaceHeight.
     */
    protected int frameWidth;
    protected int frameHeight;
    protected int displayWidth;
    protected int displayHeight;
    private SurfaceTexturePlayView10.TextureModifier textureModifier;
    protected float[] vertexMatrix;
    protected int processOrientation;
    protected int displayOrientation;
    /**
     * processOrientation turned by 180 degrees when the hint says the device is inverted,
     * otherwise equal to it.
     */
    protected int correctedOrientation;
    protected int surfaceWidth;
    protected int surfaceHeight;
    protected int viewWidth;
    protected int viewHeight;
    protected boolean hintValue;
    protected boolean hintEnabled;
    protected int fboIndex;
    protected float[] transformMatrix;
    float[] textureMatrix;

    com.renvozo.flycamera.SharedEglContext sharedContext;
    private volatile SurfaceTexturePlayView10.SurfaceTextureListener surfaceTextureListener;
    private SurfaceTexturePlayView10.GLContextListener glContextListener;
    /**
     * The corrected orientation that the current vertexMatrix and textureMatrix were built from.
     */
    protected int appliedOrientation;
    /**
     * Uses GL's bottom-up convention, so top is greater than bottom and Rect.height() comes out
     * negative.
     */
    protected Rect viewportRect;
    protected Rect clipRect;
    protected int clippingMode;
    /**
     * Fraction of the scaled frame that stays visible along each axis after calculateViewport; the
     * other axis is 1.
     */
    private PointF viewportScale;
    /**
     * Scissor box as x, y, width, height in window pixels.
     */
    private int[] scissorRect;
    private boolean scissorEnabled;

    public SurfaceTexturePlayView10(Context context) {
        super(context);
        // onSurfaceChanged must store the new view size before calculateViewport runs, because
        // that method reads viewWidth and viewHeight.
        this.rendererCallbacks = new MTGLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                SurfaceTexturePlayView10.this.handleSurfaceCreated(gl, config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                SurfaceTexturePlayView10.this.handleSurfaceChanged(width, height);
                SurfaceTexturePlayView10.this.calculateViewport();
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                SurfaceTexturePlayView10.this.drawFrame();
            }

            @Override
            public void onDestroy() {
                Log.i(TAG, "onDestroy");
                SurfaceTexturePlayView10.this.destroyResources();
            }
        };
        // All three orientations start at 90, so the relative rotation is 0 and textureMatrix
        // starts at table index 0 to match.
        this.outputTexture = new int[1];
        this.fboWidth = 0;
        this.fboHeight = 0;
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.displayWidth = 0;
        this.displayHeight = 0;
        this.textureModifier = null;
        this.vertexMatrix = ROTATE_90_MATRIX_2D;
        this.displayOrientation = ROTATION_90;
        this.processOrientation = ROTATION_90;
        this.correctedOrientation = ROTATION_90;
        this.hintEnabled = false;
        this.hintValue = false;
        this.fboIndex = 0;
        this.transformMatrix = new float[16];
        this.sharedContextThreadCallback = null;
        this.sharedContext = null;
        this.textureMatrix = ROTATION_MATRICES_4D[0];
        this.glContextListener = null;
        this.textureListener = null;
        this.appliedOrientation = ROTATION_90;
        this.viewportRect = new Rect();
        this.clipRect = new Rect();
        this.clippingMode = CLIP_NONE;
        this.viewportScale = new PointF(1.0F, 1.0F);
        this.scissorRect = new int[]{0, 0, 100, 100};
        this.scissorEnabled = false;
        // Runs last so the GL client version and id arrays are set before the view is used.
        this.initView();
    }

    public SurfaceTexturePlayView10(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rendererCallbacks = new MTGLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                SurfaceTexturePlayView10.this.handleSurfaceCreated(gl, config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                SurfaceTexturePlayView10.this.handleSurfaceChanged(width, height);
                SurfaceTexturePlayView10.this.calculateViewport();
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                SurfaceTexturePlayView10.this.drawFrame();
            }

            @Override
            public void onDestroy() {
                Log.i(TAG, "onDestroy");
                SurfaceTexturePlayView10.this.destroyResources();
            }
        };
        this.outputTexture = new int[1];
        this.fboWidth = 0;
        this.fboHeight = 0;
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.displayWidth = 0;
        this.displayHeight = 0;
        this.textureModifier = null;
        this.vertexMatrix = ROTATE_90_MATRIX_2D;
        this.displayOrientation = ROTATION_90;
        this.processOrientation = ROTATION_90;
        this.correctedOrientation = ROTATION_90;
        this.hintEnabled = false;
        this.hintValue = false;
        this.fboIndex = 0;
        this.transformMatrix = new float[16];
        this.sharedContextThreadCallback = null;
        this.sharedContext = null;
        this.textureMatrix = ROTATION_MATRICES_4D[0];
        this.glContextListener = null;
        this.textureListener = null;
        this.appliedOrientation = ROTATION_90;
        this.viewportRect = new Rect();
        this.clipRect = new Rect();
        this.clippingMode = CLIP_NONE;
        this.viewportScale = new PointF(1.0F, 1.0F);
        this.scissorRect = new int[]{0, 0, 100, 100};
        this.scissorEnabled = false;
        this.initView();
    }

    public void setGLContextListener(SurfaceTexturePlayView10.GLContextListener listener) {
        this.glContextListener = listener;
    }

    public void setTextureListener(SurfaceTexturePlayView10.TextureListener listener) {
        this.textureListener = listener;
    }

    public void setSharedContextThreadCallback(SurfaceTexturePlayView10.SharedContextThreadCallback callback) {
        this.sharedContextThreadCallback = callback;
    }

    /**
     * Requests a version 2 client context and allocates the id arrays that the GL calls fill in
     * later.
     */
    private void initView() {
        Log.d(TAG, "init");
        this.setEGLContextClientVersion(2);
        this.framebufferIds = new int[1];
        this.fboTextures = new int[2];
        this.fboAuxTextures = new int[2];
        this.surfaceTextureIds = new int[1];
    }

    /**
     * Must be called before the view can render; it installs the callbacks and sets the render
     * mode.
     */
    public void setupRenderer() {
        this.setRenderer(this.rendererCallbacks);
        this.setRenderMode(0);
    }

    public void setupEglContextFactory() {
        // Before JELLY_BEAN_MR2 no factory is set, so the view keeps its default context factory.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Log.w(TAG, "gles3 not supported on device under 4.3");
        } else {
            this.setEGLContextFactory(new MTGLSurfaceView.EGLContextFactory() {
                @Override
                public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
                    // EGL_CONTEXT_CLIENT_VERSION 3, EGL_NONE; falls back to version 2 on failure
                    int[] attribList = new int[]{12440, 3, 12344};
                    EGLContext egl_ctx = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribList);
                    if(egl.eglGetError() != EGL10.EGL_SUCCESS) {
                        Log.w(TAG, "gles3 not supported,using gles2 instead");
                        attribList[1] = 2;
                        egl_ctx = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribList);
                    }

                    return egl_ctx;
                }

                @Override
                public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                    // A failed destroy is only logged; the context is not retried.
                    if(!egl.eglDestroyContext(display, context)) {
                        Log.e(TAG, "display:" + display + " context: " + context);
                    }

                }
            });
        }

    }

    public void setGLListener(SurfaceTexturePlayView10.GLListener listener) {
        Log.d(TAG, "setGLListener:" + (listener == null?"null":"non null"));
        this.glListener = listener;
    }

    public void setTextureModifier(SurfaceTexturePlayView10.TextureModifier listener) {
        Log.d(TAG, "setTextureMidifier:" + (listener == null?"null":"non null"));
        this.textureModifier = listener;
    }

    public void setSurfaceTextureListener(SurfaceTexturePlayView10.SurfaceTextureListener listener) {
        Log.d(TAG, "setSurfaceTextureListener");
        this.surfaceTextureListener = listener;
    }

    /**
     * Example: width 1280, height 720 with both orientations at 90 gives a 720 x 1280 frame and a
     * 720 x 1280 display size.
     */
    public void setSurfaceTextureSize(final int width, final int height) {
        Log.d(TAG, "setSurfaceTextureSize:" + Integer.toString(width) + "," + Integer.toString(height));
        this.queueEvent(new Runnable() {
            public void run() {
                SurfaceTexturePlayView10.this.surfaceWidth = width;
                SurfaceTexturePlayView10.this.surfaceHeight = height;
                // At 0 or 180 degrees the surface axes are kept; at 90 or 270 they are swapped.
                if(SurfaceTexturePlayView10.this.processOrientation == ROTATION_0 || SurfaceTexturePlayView10.this.processOrientation == ROTATION_180) {
                    SurfaceTexturePlayView10.this.frameWidth = SurfaceTexturePlayView10.this.surfaceWidth;
                    SurfaceTexturePlayView10.this.frameHeight = SurfaceTexturePlayView10.this.surfaceHeight;
                } else {
                    SurfaceTexturePlayView10.this.frameWidth = SurfaceTexturePlayView10.this.surfaceHeight;
                    SurfaceTexturePlayView10.this.frameHeight = SurfaceTexturePlayView10.this.surfaceWidth;
                }

                if(SurfaceTexturePlayView10.this.displayOrientation != ROTATION_0 && SurfaceTexturePlayView10.this.displayOrientation != ROTATION_180) {
                    SurfaceTexturePlayView10.this.displayWidth = SurfaceTexturePlayView10.this.surfaceHeight;
                    SurfaceTexturePlayView10.this.displayHeight = SurfaceTexturePlayView10.this.surfaceWidth;
                } else {
                    SurfaceTexturePlayView10.this.displayWidth = SurfaceTexturePlayView10.this.surfaceWidth;
                    SurfaceTexturePlayView10.this.displayHeight = SurfaceTexturePlayView10.this.surfaceHeight;
                }
                // Runs after the display size is known, because the viewport depends on it.
                SurfaceTexturePlayView10.this.calculateViewport();
            }
        });
    }

    /**
     * The mode is stored at once, so drawFrame may read it before the queued viewport update has
     * run.
     */
    public void setClippingMode(int mode) {
        this.clippingMode = mode;
        this.queueEvent(new Runnable() {
            public void run() {
                SurfaceTexturePlayView10.this.calculateViewport();
            }
        });
    }

    /**
     * Used only in CLIP_CUSTOM mode, where drawFrame passes these values straight to glViewport,
     * so no recomputation is queued.
     */
    public void setClipRect(int left, int bottom, int right, int top) {
        this.clipRect.left = left;
        this.clipRect.bottom = bottom;
        this.clipRect.right = right;
        this.clipRect.top = top;
    }

    /**
     * Needs both the view size from onSurfaceChanged and the display size from
     * setSurfaceTextureSize; if either is zero it only logs and leaves viewportRect and
     * viewportScale as they were.
     */
    protected void calculateViewport() {
        Log.d(TAG, "calculateViewport:" + this.clippingMode);
        if(this.viewWidth != 0 && this.viewHeight != 0) {
            if(this.displayWidth != 0 && this.displayHeight != 0) {
                // scale the frame so that it fills the view, keeping its aspect ratio
                int scaledHeight;
                int scaledWidth;
                // Compares the aspect ratios by cross-multiplying, which avoids a division.
                // Example: display 1280 x 720 in a 1080 x 1920 view gives 2457600 > 777600, so the
                // height is fitted, scaledWidth = 2457600 / 720 = 3413 and the x scale is 1080 /
                // 3413, about 0.316.
                if(this.displayWidth * this.viewHeight > this.displayHeight * this.viewWidth) {
                    scaledHeight = this.viewHeight;
                    scaledWidth = this.displayWidth * this.viewHeight / this.displayHeight;
                    this.viewportScale.set(1.0F, (float)this.viewWidth / (float)scaledWidth);
                } else {
                    scaledWidth = this.viewWidth;
                    scaledHeight = this.displayHeight * this.viewWidth / this.displayWidth;
                    this.viewportScale.set((float)this.viewHeight / (float)scaledHeight, 1.0F);
                }

                // CLIP_NONE and CLIP_CUSTOM fall to the default case and keep the previous left
                // and bottom.
                switch(this.clippingMode) {
                case CLIP_CENTER:
                    // The offset is negative when the scaled frame is larger than the view; in the
                    // example above, (1080 - 3413) / 2 = -1166, truncated toward zero.
                    this.viewportRect.left = (this.viewWidth - scaledWidth) / 2;
                    this.viewportRect.bottom = (this.viewHeight - scaledHeight) / 2;
                    break;
                case CLIP_TOP:
                    this.viewportRect.left = (this.viewWidth - scaledWidth) / 2;
                    this.viewportRect.bottom = this.viewHeight - scaledHeight;
                    break;
                case CLIP_BOTTOM:
                    this.viewportRect.left = (this.viewWidth - scaledWidth) / 2;
                    this.viewportRect.bottom = 0;
                    break;
                case CLIP_LEFT:
                    this.viewportRect.left = 0;
                    this.viewportRect.bottom = (this.viewHeight - scaledHeight) / 2;
                    break;
                case CLIP_RIGHT:
                    this.viewportRect.left = this.viewWidth - scaledWidth;
                    this.viewportRect.bottom = (this.viewHeight - scaledHeight) / 2;
                    break;
                default:
                    break;
                }

                // Sets right and top from the offset. In the example this gives right 2247 and top
                // 1920.
                this.viewportRect.right = scaledWidth + this.viewportRect.left;
                this.viewportRect.top = scaledHeight + this.viewportRect.bottom;
            } else {
                Log.d(TAG, "setSurfaceTextureSize not yet called");
            }
        } else {
            Log.d(TAG, "onSurfaceChanged not yet called");
        }

    }

    /**
     * Returns the live object, which the GL thread overwrites in calculateViewport.
     */
    public PointF getViewportScale() {
        return this.viewportScale;
    }

    /**
     * Calling it again with the same value does nothing, so no update is queued.
     */
    public void setProcessOrientation(int newOrientation) {
        if(this.processOrientation != newOrientation) {
            Log.d(TAG, "new processOrientation:" + Integer.toString(newOrientation));
            this.processOrientation = newOrientation;
            this.updateOrientation();
        }

    }

    /**
     * Runs on the GL thread. It recomputes the frame size from the stored surface size using the
     * same rule as setSurfaceTextureSize, then picks the matrices.
     */
    protected void handleOrientationChanged() {
        Log.d(TAG, "handleOrientationChanged");
        if(this.processOrientation == ROTATION_0 || this.processOrientation == ROTATION_180) {
            this.frameWidth = this.surfaceWidth;
            this.frameHeight = this.surfaceHeight;
        } else {
            this.frameWidth = this.surfaceHeight;
            this.frameHeight = this.surfaceWidth;
        }

        // Relative rotation between display and corrected processing, kept in [0, 360). Example:
        // display 90, corrected 270 gives 180, index 2, so the horizontal flip and the x-flip are chosen. Both
        // orientations must be among 0, 90, 180 and 270, or the table index is wrong or out of
        // range.
        int rotation = (this.displayOrientation - this.correctedOrientation + 360) % 360;
        // Both tables are indexed by rotation / 90, which is 0 to 3.
        this.vertexMatrix = ROTATION_MATRICES_2D[rotation / 90];
        this.textureMatrix = ROTATION_MATRICES_4D[rotation / 90];
        this.appliedOrientation = this.correctedOrientation;
    }

    /**
     * Once called, hintEnabled stays true; no method here sets it back to false.
     */
    public void setHint(boolean value) {
        Log.d(TAG, "setHint");
        this.hintEnabled = true;
        this.hintValue = value;
        this.updateOrientation();
    }

    private void updateOrientation() {
        // The correction is applied only when the hint is enabled and
        // DeviceCompat.isOrientationInverted returns true for hintValue.
        if(this.hintEnabled && DeviceCompat.isOrientationInverted(this.hintValue)) {
            // Example: process 270 gives (270 + 180) % 360 = 90.
            this.correctedOrientation = (this.processOrientation + 180) % 360;
            Log.d(TAG, "corrected orientation:" + Integer.toString(this.correctedOrientation));
        } else {
            this.correctedOrientation = this.processOrientation;
        }

        Log.d(TAG, "corrected orientation:" + Integer.toString(this.correctedOrientation));
        // correctedOrientation is written on the caller's thread, and the matrices are rebuilt
        // later on the GL thread.
        this.queueEvent(new Runnable() {
            public void run() {
                SurfaceTexturePlayView10.this.handleOrientationChanged();
            }
        });
    }

    /**
     * Sets both orientations to the same value, so the relative rotation becomes 0 once the queued
     * update runs.
     */
    public void setOrientation(int orientation) {
        this.processOrientation = orientation;
        this.displayOrientation = orientation;
        this.updateOrientation();
    }

    /**
     * Nothing is queued here; the new value takes effect at the next handleOrientationChanged or
     * setSurfaceTextureSize.
     */
    public void setDisplayOrientation(int orientation) {
        this.displayOrientation = orientation;
    }

    /**
     * Must run on the GL thread because it deletes a GL texture.
     */
    private void deleteSurfaceTexture() {
        Log.d(TAG, "deleteSurfaceTexture");
        if(this.surfaceTexture != null) {
            // The listener is told before release so it can stop using the SurfaceTexture while it
            // is still valid.
            if(this.surfaceTextureListener != null) {
                this.surfaceTextureListener.onSurfaceTextureReleased();
            }

            this.surfaceTexture.release();
            this.surfaceTexture = null;
            GLES20.glDeleteTextures(1, this.surfaceTextureIds, 0);
        }

    }

    /**
     * Deletes any previous SurfaceTexture first, so a recreated GL surface does not keep the old
     * texture. It then binds a new one to a fresh external texture.
     */
    private void initSurfaceTexture() {
        Log.d(TAG, "initSurfaceTexture");
        this.deleteSurfaceTexture();
        GlUtil.createExternalTexture(this.surfaceTextureIds);
        this.surfaceTexture = new SurfaceTexture(this.surfaceTextureIds[0]);
        if(this.surfaceTextureListener != null) {
            Log.d(TAG, "surfaceTextureCreated");
            this.surfaceTextureListener.onSurfaceTextureCreated(this.surfaceTexture);
        }

    }

    private void initDrawers() {
        this.fboDrawer = new RenderPass(0);
        this.screenDrawer = new RenderPass(1);
    }

    /**
     * Each pass is null-checked, because destroy can come before onSurfaceCreated has created
     * them.
     */
    private void releaseDrawers() {
        if(this.fboDrawer != null) {
            this.fboDrawer.release();
        }
        if(this.screenDrawer != null) {
            this.screenDrawer.release();
        }

    }

    /**
     * Skips the GL deletes when no textures were allocated, but always resets the sizes to 0 so
     * the next initFramebuffer allocates again.
     */
    private void deleteTextures() {
        if(this.fboWidth != 0) {
            Log.i(TAG, "delete Textures");
            // Detaches the color attachment before the textures are deleted, so the framebuffer is
            // not left pointing at a deleted texture.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
            GLES20.glDeleteTextures(2, this.fboTextures, 0);
            GLES20.glDeleteTextures(2, this.fboAuxTextures, 0);
        }

        this.fboWidth = 0;
        this.fboHeight = 0;
    }

    /**
     * Does nothing while the allocated size equals the frame size. It must run on the GL thread
     * after onSurfaceCreated has generated framebufferIds.
     */
    protected void initFramebuffer() {
        if(this.fboWidth != this.frameWidth || this.fboHeight != this.frameHeight) {
            // An exact 90-degree turn reuses the other slot. Example: fbo 720 x 1280 and frame
            // 1280 x 720 switch fboIndex from 0 to 1 without allocating.
            if(this.fboWidth == this.frameHeight && this.fboHeight == this.frameWidth) {
                Log.d(TAG, "switch texture");
                this.fboIndex = 1 - this.fboIndex;
            } else {
                Log.i(TAG, "init Textures");
                this.fboIndex = 0;
                this.deleteTextures();
                // The first call creates the main and aux textures at frame size; the second
                // creates them with width and height swapped, so both orientations are ready.
                int[] textures = new int[2];
                GlUtil.createTextures(textures, this.frameWidth, this.frameHeight);
                this.fboTextures[0] = textures[0];
                this.fboAuxTextures[0] = textures[1];
                GlUtil.createTextures(textures, this.frameHeight, this.frameWidth);
                this.fboTextures[1] = textures[0];
                this.fboAuxTextures[1] = textures[1];
            }

            this.fboWidth = this.frameWidth;
            this.fboHeight = this.frameHeight;
            // Attaches the texture for the current slot, so the framebuffer renders into the size
            // that matches the frame.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.fboTextures[this.fboIndex], 0);
            int status;
            if((status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                Log.e(TAG, "initFBO failed, status: " + status);
            }
        }

    }

    protected void onPreFrame() {
    }

    protected void onPostFrame() {
    }

    protected void onFrameStart() {
    }

    protected void onFrameEnd() {
    }

    /**
     * Runs on the GL thread. It releases the SurfaceTexture, the framebuffer textures and the
     * render passes, then the shared context, and notifies glListener last.
     */
    protected void destroyResources() {
        Log.d(TAG, "destroy");
        this.deleteSurfaceTexture();
        this.deleteTextures();
        this.releaseDrawers();
        // The callback is told before the shared context is released.
        if(this.sharedContext != null) {
            if(this.sharedContextThreadCallback != null) {
                this.sharedContextThreadCallback.onSharedContextRelease();
            }

            this.sharedContext.release();
            this.sharedContext = null;
        }

        if(this.glListener != null) {
            this.glListener.onGLDestroy();
        }

    }

    /**
     * Only stores the size; the renderer callback then recomputes the viewport.
     */
    protected void handleSurfaceChanged(int width, int height) {
        Log.d(TAG, "onSurfaceChanged");
        this.viewWidth = width;
        this.viewHeight = height;
    }

    protected void handleSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.i(TAG, "onSurfaceCreated");
        // The blend function is set here but blending stays off until something enables it.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // Reapplies a scissor box set before this context existed, because the new context starts
        // with default state.
        if(this.scissorEnabled) {
            GLES20.glScissor(this.scissorRect[0], this.scissorRect[1], this.scissorRect[2], this.scissorRect[3]);
        }

        this.initSurfaceTexture();
        GLES20.glGenFramebuffers(1, this.framebufferIds, 0);
        if(this.glListener != null) {
            Log.d(TAG, "initGLResources");
            this.glListener.onGLInit();
        }

        // Captures the current context and surfaces so they can be made current again after
        // callbacks that may change the current binding.
        EGL10 egl = (EGL10)EGLContext.getEGL();
        EGLContext context = egl.eglGetCurrentContext();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        EGLSurface drawSurface = egl.eglGetCurrentSurface(12377);
        EGLSurface readSurface = egl.eglGetCurrentSurface(12378);
        if(this.glContextListener != null) {
            this.glContextListener.onGLContextCreated(context);
            Log.d(TAG, "make current after context callback");
            // Rebinds this view's context and surfaces, so the GL calls that follow run on this
            // context even if the callback switched it.
            egl.eglMakeCurrent(display, drawSurface, readSurface, context);
        }

        this.initDrawers();
        // The shared context is made only when a callback is registered, and it is built from this
        // view's context and config.
        if(this.sharedContextThreadCallback != null) {
            this.sharedContext = new com.renvozo.flycamera.SharedEglContext(egl, context, display, config, this);
            this.sharedContextThreadCallback.onSharedContextCreated(this.sharedContext);
            Log.d(TAG, "make current after thread callback");
            egl.eglMakeCurrent(display, drawSurface, readSurface, context);
        }

    }

    /**
     * Runs on the GL thread. The output defaults to the current framebuffer texture; a modifier
     * that returns true moves the output to the matching aux texture.
     */
    protected void drawFrame() {
        this.outputTexture[0] = this.fboTextures[this.fboIndex];
        if(this.textureModifier != null && this.textureModifier.modifyTexture(this.fboTextures[this.fboIndex], this.fboAuxTextures[this.fboIndex], this.frameWidth, this.frameHeight)) {
            this.outputTexture[0] = this.fboAuxTextures[this.fboIndex];
        }

        if(this.textureListener != null) {
            // Attaches the output texture to the framebuffer for the listener's call.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.outputTexture[0], 0);
            // Blocks until all GL work has finished, so the output texture is complete when the
            // listener gets it.
            GLES20.glFinish();
            this.textureListener.onTextureReady(this.outputTexture[0], this.textureMatrix);
            // Reattaches the main texture of the current slot, so the framebuffer is left as
            // initFramebuffer set it.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.fboTextures[this.fboIndex], 0);
        }

        // CLIP_NONE stretches the frame across the whole view; CLIP_CUSTOM uses the stored
        // rectangle as-is; the other modes use the rectangle calculateViewport computed.
        if(this.clippingMode == CLIP_NONE) {
            GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
        } else if(this.clippingMode == CLIP_CUSTOM) {
            GLES20.glViewport(this.clipRect.left, this.clipRect.bottom, this.clipRect.right, this.clipRect.top);
        } else {
            // Negating the negative Rect.height() gives the positive scaled height that glViewport
            // needs.
            GLES20.glViewport(this.viewportRect.left, this.viewportRect.bottom, this.viewportRect.width(), -this.viewportRect.height());
        }

        // Scissoring is on only for this draw call and is turned off again right after it.
        if(this.scissorEnabled) {
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        }

        // Draws the output texture with the identity 2D vertex matrix and the
        // orientation-dependent texture matrix.
        this.screenDrawer.draw(VERTEX_BUFFER, TEXTURE_COORD_BUFFER, this.outputTexture, 3553, 0, IDENTITY_MATRIX_2D, this.textureMatrix);
        if(this.scissorEnabled) {
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }

    }

    /**
     * The box is stored at once and applied on the GL thread; it has effect only while scissoring
     * is enabled.
     */
    public void setScissorRect(final int x, final int y, final int width, final int height) {
        this.scissorRect[0] = x;
        this.scissorRect[1] = y;
        this.scissorRect[2] = width;
        this.scissorRect[3] = height;
        this.queueEvent(new Runnable() {
            public void run() {
                GLES20.glScissor(SurfaceTexturePlayView10.this.scissorRect[0], SurfaceTexturePlayView10.this.scissorRect[1], SurfaceTexturePlayView10.this.scissorRect[2], SurfaceTexturePlayView10.this.scissorRect[3]);
            }
        });
    }

    /**
     * Both the flag and the box are set on the GL thread, so drawFrame reads a consistent state.
     */
    public void setScissorEnabled(final boolean enabled) {
        this.queueEvent(new Runnable() {
            public void run() {
                SurfaceTexturePlayView10.this.scissorEnabled = enabled;
                GLES20.glScissor(SurfaceTexturePlayView10.this.scissorRect[0], SurfaceTexturePlayView10.this.scissorRect[1], SurfaceTexturePlayView10.this.scissorRect[2], SurfaceTexturePlayView10.this.scissorRect[3]);
            }
        });
    }

    static {
        // Builds the shared quad buffers and the matrix tables once per class load.
        VERTEX_BUFFER = GlUtil.createFloatBuffer(VERTICES);
        TEXTURE_COORD_BUFFER = GlUtil.createFloatBuffer(TEXTURE_COORDS);
        IDENTITY_MATRIX_2D = new float[]{1.0F, 0.0F, 0.0F, 1.0F};
        FLIP_VERTICAL_MATRIX_2D = new float[]{1.0F, 0.0F, 0.0F, -1.0F};
        ROTATE_90_MATRIX_2D = new float[]{0.0F, -1.0F, -1.0F, 0.0F};
        ROTATE_270_MATRIX_2D = new float[]{0.0F, 1.0F, 1.0F, 0.0F};
        FLIP_HORIZONTAL_MATRIX_2D = new float[]{-1.0F, 0.0F, 0.0F, 1.0F};
        // Indexed by relative rotation / 90, so index 0 is used for 0 degrees and index 2 for 180
        // degrees.
        ROTATION_MATRICES_2D = new float[][]{FLIP_VERTICAL_MATRIX_2D, ROTATE_90_MATRIX_2D, FLIP_HORIZONTAL_MATRIX_2D, ROTATE_270_MATRIX_2D};
        // In OpenGL's column-major layout, FLIP_Y maps (s, t) to (s, 1 - t), ROTATE_90 to (1 - t,
        // 1 - s), FLIP_X to (1 - s, t) and SWAP_XY to (t, s); for example, t = 0.25 becomes 0.75
        // under FLIP_Y.
        FLIP_Y_MATRIX_4D = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F};
        SWAP_XY_MATRIX_4D = new float[]{0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        FLIP_X_MATRIX_4D = new float[]{-1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F};
        ROTATE_90_MATRIX_4D = new float[]{0.0F, -1.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F};
        // Indexed the same way as ROTATION_MATRICES_2D.
        ROTATION_MATRICES_4D = new float[][]{FLIP_Y_MATRIX_4D, ROTATE_90_MATRIX_4D, FLIP_X_MATRIX_4D, SWAP_XY_MATRIX_4D};
    }

    /**
     * Both methods are called on the GL thread: onGLInit during surface creation after the
     * framebuffer is generated, and onGLDestroy at the end of destroyResources.
     */
    public interface GLListener {
        void onGLInit();
        void onGLDestroy();
    }

    /**
     * Returns true only if it wrote its result into outputTexture; on false the view draws the
     * original texture.
     */
    public interface TextureModifier {
        boolean modifyTexture(int texture, int outputTexture, int width, int height);
    }

    public interface SurfaceTextureListener {
        void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);
        void onSurfaceTextureReleased();
    }

    /**
     * The matrix passed is the same array the view then draws with.
     */
    public interface TextureListener {
        void onTextureReady(int texture, float[] matrix);
    }

    /**
     * onSharedContextCreated runs during surface creation, after which this view's context is made
     * current again; onSharedContextRelease runs just before the shared context is released.
     */
    public interface SharedContextThreadCallback {
        void onSharedContextCreated(com.renvozo.flycamera.SharedEglContext sharedContext);
        void onSharedContextRelease();
    }

    /**
     * Called on the GL thread with the context current at surface creation, before the render
     * passes are built.
     */
    public interface GLContextListener {
        void onGLContextCreated(EGLContext context);
    }
}
