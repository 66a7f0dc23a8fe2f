/*
 * Shows frames that arrive through a SurfaceTexture in a GL view, in two passes. First the
 * external OES texture is drawn with an orientation matrix into an offscreen framebuffer sized to
 * the processed frame. Next an optional modifier may write a second texture, and listeners receive
 * the result. Last, that texture is drawn to the view inside a viewport chosen by the clip mode.
 * Public setters run on the caller's thread and pass GL work to the render thread through
 * queueEvent, so size, orientation, scissor and watermark changes reach a later frame. The
 * renderer callbacks drive the lifecycle: surface creation builds the SurfaceTexture, framebuffer
 * and drawers, and destruction releases them with matching callbacks.
 */
package com.renvozo.flycamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Subclasses can override the protected steps such as onSurfaceCreated, onDrawFrame and onDestroy,
 * because the renderer below forwards each GL callback to these instance methods.
 */
public class SurfaceTexturePlayView extends GLSurfaceViewEGL14 {
	/**
	 * Orientation values are degrees; handleOrientationChanged divides their difference by 90 to
	 * index the matrix tables, so these four values select the distinct entries.
	 */
	public static final int ROTATE_0 = 0;
	public static final int ROTATE_90 = 90;
	public static final int ROTATE_180 = 180;
	public static final int ROTATE_270 = 270;

	public static final int MODE_FIT = 0;
	public static final int MODE_CROP = 1;
	public static final int MODE_FILL = 2;
	public static final int MODE_STRETCH = 3;

	/**
	 * CLIP_NONE draws over the whole view, CLIP_CUSTOM uses clipRect, and the other modes place
	 * the scaled viewport computed by calculateViewport.
	 */
	public static final int CLIP_NONE = -1;
	public static final int CLIP_CENTER = 0;
	public static final int CLIP_BOTTOM = 1;
	public static final int CLIP_TOP = 2;
	public static final int CLIP_LEFT = 3;
	public static final int CLIP_RIGHT = 4;
	public static final int CLIP_CUSTOM = 5;

	@SuppressWarnings("WeakerAccess")
	public interface TextureListener {

		/**
		 * 纹理更新以后会回调
		 *
		 * @param textureId        纹理
		 * @param textureTransform 纹理坐标系矩阵
		 */
		void onTextureUpdated(int textureId, float[] textureTransform);
	}

	@SuppressWarnings("WeakerAccess")
	public interface GLContextListener {

		/**
		 * 渲染的texture都会基于这个上下文
		 */
		void onContextCreated(EGLContext eglContext);
	}

	@SuppressWarnings("WeakerAccess")
	public interface SharedContextThreadCallback {

		/**
		 * 当一个共享egl context的线程创建的时候会回调
		 */
		void onThreadCreated(EglHelper eglHelper);

		/**
		 * 线程销毁的时候
		 */
		void onThreadDestroyed();
	}

	@SuppressWarnings("WeakerAccess")
	public interface SurfaceTextureListener {
		/**
		 * surface texture创建后，会被立即回调。
		 */
		void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);

		/**
		 * surface texture销毁的回调
		 */
		void onSurfaceTextureDestroyed();
	}

	@SuppressWarnings("WeakerAccess")
	public interface BitmapCallback {
		void onBitmap(Bitmap bitmap);
	}

	@SuppressWarnings("WeakerAccess")
	public interface TextureModifier {
		/**
		 * Called on the render thread with the first-pass texture and a spare texture of the same
		 * size; returning true makes the spare texture the one shown and reported to
		 * TextureListener.
		 */
		boolean modifyTexture(int inputTex, int outputTex, int width, int height);
	}

	@SuppressWarnings("WeakerAccess")
	public interface GLListener {
		/**
		 * GLSurfaceView 准备好了，可以接收命令,  给当前线程创建gl资源
		 */
		void onGlInit();

		/**
		 * 准备释放资源哦
		 */
		void onGlRelease();
	}

	/**
	 * Forwards each render-thread callback to the view; after a size change the viewport is
	 * recomputed because it depends on the new view size.
	 */
	private GLRenderer renderer = new GLRenderer() {
		@Override
		public void onSurfaceCreated() {
			SurfaceTexturePlayView.this.onSurfaceCreated();
		}

		@Override
		public void onSurfaceChanged(int width, int height) {
			SurfaceTexturePlayView.this.onSurfaceChanged(width, height);
			SurfaceTexturePlayView.this.calculateViewport();
		}

		@Override
		public void onDrawFrame() {
			SurfaceTexturePlayView.this.onDrawFrame();
		}

		@Override
		public void onDestroy() {
			SurfaceTexturePlayView.this.onDestroy();
		}
	};
	ByteBuffer pixelBuffer;
	protected volatile SurfaceTexture surfaceTexture;
	/**
	 * Index 0 is allocated at frameWidth x frameHeight and index 1 at the transposed size, so a 90
	 * degree turn only flips activeTextureIndex; fboTextureSwaps mirrors these sizes for the
	 * modifier's output.
	 */
	protected int[] fboTextures;
	protected int[] fboTextureSwaps;
	protected int[] fboIds;
	/**
	 * Holds the OES texture name the SurfaceTexture writes into.
	 */
	protected int[] surfaceTextureId;
	/**
	 * Texture drawn by the second pass and reported to TextureListener: the active framebuffer
	 * texture or its swap.
	 */
	protected int[] outputTextureIds = new int[1];

	/**
	 * Size the framebuffer textures are currently allocated at; zero means none exist, which
	 * deleteTextures relies on.
	 */
	protected int textureWidth = 0;
	protected int textureHeight = 0;
	/**
	 * frame sizes are the surface size in the processing orientation and size the offscreen pass;
	 * display sizes are the same size in the display orientation and give the aspect ratio for
	 * calculateViewport; view sizes come from onSurfaceChanged.
	 */
	protected int frameWidth = 0;
	protected int frameHeight = 0;
	protected int displayWidth = 0;
	protected int displayHeight = 0;
	protected int surfaceWidth;
	protected int surfaceHeight;
	protected int viewWidth;
	protected int viewHeight;

	/**
	 * Used until handleOrientationChanged runs on the render thread and picks matrices for the
	 * current orientations.
	 */
	protected float[] drawMatrix = ROTATION_MATRIX_90;
	protected int displayOrientation = ROTATE_90;
	protected int processOrientation = ROTATE_90;
	protected int correctedOrientation = ROTATE_90;
	FloatBuffer flippedTexCoordBuffer = TEX_COORD_BUFFER;

	protected boolean hintEnabled = false;
	protected boolean hintValue = false;

	/**
	 * Selects which of the two transposed texture pairs is attached to the framebuffer.
	 */
	protected int activeTextureIndex = 0;

	protected int watermarkPosition = 0;
	protected int[] watermarkTextureIds;
	protected TextureDrawer firstPass;
	protected TextureDrawer secondPass;
	protected FrameSize watermarkSize = null;
	private GLListener glListener;
	private volatile SurfaceTextureListener surfaceTextureListener;
	private GLContextListener glContextListener = null;
	private TextureListener textureListener = null;
	private SharedContextThreadCallback sharedContextCallback = null;
	private EglHelper eglHelper = null;
	float[] transformMatrix = new float[16];
	protected int drawOrientation = ROTATE_90;
	protected Rect viewport = new Rect();
	protected int clipMode = CLIP_NONE;
	private TextureModifier textureModifier = null;

	float[] textureTransform = IDENTITY_MATRIX;

	protected Rect clipRect = new Rect();
	/**
	 * Holds x, y, width and height for glScissor, applied only when setScissorEnabled's queued
	 * task runs.
	 */
	private int[] scissorRect = {0, 0, 100, 100};
	private boolean scissorEnabled = false;

	/**
	 * 在线程里面回调一下，用来创建调用方gl资源
	 */
	public void setSharedContextThreadCallback(SharedContextThreadCallback callback) {
		sharedContextCallback = callback;
	}

	public SurfaceTexturePlayView(Context context) {
		super(context);

		initView();
	}

	public SurfaceTexturePlayView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public void setGLContextListener(GLContextListener glContextListener) {
		this.glContextListener = glContextListener;
	}

	public void setTextureListener(TextureListener textureListener) {
		this.textureListener = textureListener;
	}

	public void setBitmapCallback(BitmapCallback callback, boolean flip) {
		throw new RuntimeException("todo");
	}

	private void initView() {
		Log.d(LOG_TAG, "init");
		setRecordable(true);
		// Only the arrays for GL names are allocated here; the names themselves are generated on
		// the render thread.
		fboIds = new int[1];
		fboTextures = new int[2];
		fboTextureSwaps = new int[2];
		surfaceTextureId = new int[1];
	}

	public void startRendering() {
		// Listeners read in onSurfaceCreated are read once when that callback runs, so ones set
		// after it miss its init callbacks.
		setRenderer(renderer);
		// On-demand mode: frames are drawn when refreshRender requests them.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public void configureEglContext() {
		// The custom factory is installed only on API 18 and above, where EGL14 exists; otherwise
		// the default factory stays.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			setEGLContextFactory(new EGLContextFactory() {
				@Override
				public EGLContext createContext(EGLDisplay display, EGLConfig eglConfig) {
					int[] attributes = {
							EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
							EGL14.EGL_NONE
					};
					EGLContext eglContext = EGL14.eglCreateContext(display, eglConfig,
							EGL14.EGL_NO_CONTEXT, attributes, 0);
					// eglGetError reports the result of the preceding create call; on failure the
					// same attribute array is reused with the client version lowered from 3 to 2.
					if (EGL14.eglGetError() != EGL14.EGL_SUCCESS) {
						Log.w(LOG_TAG, "gles3 not supported,using gles2 instead");
						attributes[1] = 2;
						eglContext = EGL14.eglCreateContext(display, eglConfig,
								EGL14.EGL_NO_CONTEXT, attributes, 0);
					}
					return eglContext;
				}

				@Override
				public void destroyContext(EGLDisplay display, EGLContext eglContext) {
					EGL14.eglDestroyContext(display, eglContext);
				}
			});
		else
			Log.w(LOG_TAG, "gles3 not supported on device under 4.3");
	}

	public void setGLListener(GLListener listener) {
		Log.d(LOG_TAG, "setGLListener:" + (listener == null ? "null" : "non null"));
		glListener = listener;
	}

	public void setTextureModifier(TextureModifier modifier) {
		Log.d(LOG_TAG, "setTextureMidifier:" + (modifier == null ? "null" : "non null"));
		textureModifier = modifier;
	}

	public void setSurfaceTextureListener(SurfaceTextureListener listener) {
		Log.d(LOG_TAG, "setSurfaceTextureListener");
		surfaceTextureListener = listener;
	}

	public void setSurfaceTextureSize(final int width, final int height) {
		Log.d(LOG_TAG, "setSurfaceTextureSize:" + Integer.toString(width) + "," + Integer.toString(height));
		queueEvent(new Runnable() {
			@Override
			public void run() {
				// Runs on the render thread. Example: 1280x720 with processOrientation 90 gives a
				// 720x1280 frame, and with displayOrientation 0 a 1280x720 display size.
				surfaceWidth = width;
				surfaceHeight = height;
				if (processOrientation == ROTATE_0 || processOrientation == ROTATE_180) {
					frameWidth = surfaceWidth;
					frameHeight = surfaceHeight;
				} else {
					frameWidth = surfaceHeight;
					frameHeight = surfaceWidth;
				}

				if (displayOrientation == ROTATE_0 || displayOrientation == ROTATE_180) {
					displayWidth = surfaceWidth;
					displayHeight = surfaceHeight;
				} else {
					displayWidth = surfaceHeight;
					displayHeight = surfaceWidth;
				}
				calculateViewport();
			}
		});
	}

	public void setClippingMode(int clippingMode) {
		// clipMode is written at once and read by onDrawFrame, while the viewport recompute is
		// queued onto the render thread.
		this.clipMode = clippingMode;
		queueEvent(new Runnable() {
			@Override
			public void run() {
				calculateViewport();
			}
		});
	}

	public void setClipRect(int left, int bottom, int right, int top) {
		// Used only by CLIP_CUSTOM, where onDrawFrame passes left and bottom as the viewport
		// origin and right and top as its width and height; written without queueing.
		clipRect.left = left;
		clipRect.bottom = bottom;
		clipRect.right = right;
		clipRect.top = top;
	}

	protected void calculateViewport() {
		Log.d(LOG_TAG, "calculateViewport:" + clipMode);
		// Needs both the view size and the display size; onSurfaceChanged and
		// setSurfaceTextureSize each call this again, so whichever arrives last completes it.
		if (viewWidth == 0 || viewHeight == 0) {
			Log.d(LOG_TAG, "onSurfaceChanged not yet called");
			return;
		}
		if (displayWidth == 0 || displayHeight == 0) {
			Log.d(LOG_TAG, "setSurfaceTextureSize not yet called");
			return;
		}
		int thumbnailWidth, thumbnailHeight;

		// Scales the display size to cover the view, comparing aspect ratios by cross-multiplying
		// to stay in integers. Example: view 1080x1920 and display 1280x720 give 1280*1920 >
		// 720*1080, so the height becomes 1920 and the width 1280*1920/720 = 3413.
		if (displayWidth * viewHeight > displayHeight * viewWidth) {
			thumbnailHeight = viewHeight;
			thumbnailWidth = displayWidth * viewHeight / displayHeight;
		} else {
			thumbnailWidth = viewWidth;
			thumbnailHeight = displayHeight * viewWidth / displayWidth;
		}

		// Offsets may be negative so the overflow lies outside the view; continuing the example,
		// CLIP_CENTER gives left (1080-3413)/2 = -1166 and bottom 0. CLIP_NONE and CLIP_CUSTOM
		// leave left and bottom unchanged.
		switch (clipMode) {
			case CLIP_CENTER:
				viewport.left = (viewWidth - thumbnailWidth) / 2;
				viewport.bottom = (viewHeight - thumbnailHeight) / 2;
				break;
			case CLIP_BOTTOM:
				viewport.left = (viewWidth - thumbnailWidth) / 2;
				viewport.bottom = viewHeight - thumbnailHeight;
				break;
			case CLIP_TOP:
				viewport.left = (viewWidth - thumbnailWidth) / 2;
				viewport.bottom = 0;
				break;
			case CLIP_LEFT:
				viewport.left = 0;
				viewport.bottom = (viewHeight - thumbnailHeight) / 2;
				break;
			case CLIP_RIGHT:
				viewport.left = viewWidth - thumbnailWidth;
				viewport.bottom = (viewHeight - thumbnailHeight) / 2;
				break;
		}
		// top is set above bottom in GL's upward y, so Rect.height() comes out negative and
		// onDrawFrame negates it.
		viewport.right = viewport.left + thumbnailWidth;
		viewport.top = viewport.bottom + thumbnailHeight;
	}

	public void setProcessOrientation(int orientation) {
		// An unchanged value skips the queued recompute.
		if (processOrientation != orientation) {
			Log.d(LOG_TAG, "new processOrientation:" + Integer.toString(orientation));
			processOrientation = orientation;
			updateOrientation();
		}
	}

	protected void handleOrientationChanged() {
		Log.d(LOG_TAG, "handleOrientationChanged");
		if (processOrientation == ROTATE_0 || processOrientation == ROTATE_180) {
			frameWidth = surfaceWidth;
			frameHeight = surfaceHeight;
		} else {
			frameWidth = surfaceHeight;
			frameHeight = surfaceWidth;
		}
		// Example: display 90 and process 0 give correction 90, selecting ROTATION_MATRIX_90 and
		// FLIP_MATRICES[1], which is FLIP_MATRIX_270.
		int correction = (displayOrientation - processOrientation + 360) % 360;
		drawMatrix = ROTATION_MATRICES[correction / 90];
		textureTransform = FLIP_MATRICES[correction / 90];
		drawOrientation = correctedOrientation;
		if (displayOrientation == ROTATE_0 || displayOrientation == ROTATE_180) {
			displayWidth = surfaceWidth;
			displayHeight = surfaceHeight;
		} else {
			displayWidth = surfaceHeight;
			displayHeight = surfaceWidth;
		}
		calculateViewport();
	}

	public void refreshRender() {
		requestRender();
	}

	/**
	 * Enables the hint and recomputes the corrected orientation.
	 */
	public void setHint(boolean reverse) {
		Log.d(LOG_TAG, "setHint");
		// Once set, the hint stays enabled, so later setProcessOrientation and setOrientation
		// calls also apply it.
		hintEnabled = true;
		hintValue = reverse;
		updateOrientation();
	}

	/**
	 * Computes correctedOrientation on the caller's thread, then queues the size and matrix update
	 * so GL-side state changes only on the render thread.
	 */
	private void updateOrientation() {
		// the corrected orientation is turned by 180 degrees when the device check asks for it
		if (hintEnabled && DeviceCompat.shouldFlipOrientation(hintValue)) {
			// Example: processOrientation 270 becomes (270 + 180) % 360 = 90.
			correctedOrientation = (processOrientation + 180) % 360;
			Log.d(LOG_TAG, "corrected orientation:" + Integer.toString(correctedOrientation));
		} else
			correctedOrientation = processOrientation;
		Log.d(LOG_TAG, "corrected orientation:" + Integer.toString(correctedOrientation));
		queueEvent(new Runnable() {
			@Override
			public void run() {
				handleOrientationChanged();
			}
		});
	}

	public void setOrientation(int orientation) {
		// Setting both to the same value makes the correction 0, selecting ROTATION_MATRIX_0 and
		// IDENTITY_MATRIX.
		processOrientation = orientation;
		displayOrientation = orientation;
		updateOrientation();
	}

	public void setDisplayOrientation(int orientation) {
		// Only stores the value; it takes effect at the next updateOrientation or
		// setSurfaceTextureSize run.
		displayOrientation = orientation;
	}

	private void deleteSurfaceTexture() {
		Log.d(LOG_TAG, "deleteSurfaceTexture");
		if (surfaceTexture != null) {
			// The listener hears of destruction before release, while the texture is still valid.
			if (surfaceTextureListener != null)
				surfaceTextureListener.onSurfaceTextureDestroyed();
			surfaceTexture.release();
			surfaceTexture = null;
			GLES20.glDeleteTextures(1, surfaceTextureId, 0);
		}
	}

	private void initSurfaceTexture() {
		Log.d(LOG_TAG, "initSurfaceTexture");
		// Deleting first lets a recreated surface replace any previous SurfaceTexture and its
		// texture name.
		deleteSurfaceTexture();
		GlUtil.createOesTexture(surfaceTextureId);
		surfaceTexture = new SurfaceTexture(surfaceTextureId[0]);
		if (surfaceTextureListener != null) {
			Log.d(LOG_TAG, "surfaceTextureCreated");
			surfaceTextureListener.onSurfaceTextureCreated(surfaceTexture);
		}
	}

	private void createFboPasses() {
		// first pass draws the external surface texture, second pass the 2D fbo texture
		firstPass = new TextureDrawer(0);
		secondPass = new TextureDrawer(1);
	}

	private void releasePasses() {
		if (firstPass != null)
			firstPass.release();
		if (secondPass != null)
			secondPass.release();
	}

	private void deleteTextures() {
		// The textureWidth check makes this a no-op when nothing is allocated; the color
		// attachment is detached before the textures it refers to are deleted.
		if (textureWidth != 0) {
			Log.i(LOG_TAG, "delete Textures");
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0]);
			GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
			GLES20.glDeleteTextures(2, fboTextures, 0);
			GLES20.glDeleteTextures(2, fboTextureSwaps, 0);
		}
		textureWidth = textureHeight = 0;
	}

	protected void ensureTextures() {
		if (textureWidth != frameWidth || textureHeight != frameHeight) {
			// Example: textures allocated at 1280x720 and a frame of 720x1280 match the transposed
			// pair, so activeTextureIndex flips from 0 to 1 without reallocating; any other size
			// reallocates all four textures.
			if (textureWidth == frameHeight && textureHeight == frameWidth) {
				Log.d(LOG_TAG, "switch texture");
				activeTextureIndex = 1 - activeTextureIndex;
			} else {
				Log.i(LOG_TAG, "init Textures");
				activeTextureIndex = 0;
				deleteTextures();
				int[] tex = new int[2];
				GlUtil.createTextures(tex, frameWidth, frameHeight);
				fboTextures[0] = tex[0];
				fboTextureSwaps[0] = tex[1];
				GlUtil.createTextures(tex, frameHeight, frameWidth);
				fboTextures[1] = tex[0];
				fboTextureSwaps[1] = tex[1];
				outputTextureIds[0] = fboTextures[0];
			}
			textureWidth = frameWidth;
			textureHeight = frameHeight;
			// Re-attaching after any change sends first-pass output to the texture matching the
			// current frame size.
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0]);
			GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, fboTextures[activeTextureIndex], 0);
			int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
			if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
				Log.e(LOG_TAG, "initFBO failed, status: " + status);
			}
		}
	}

	protected boolean updateFrame() {
		// Latches the newest frame and its transform before the size check, so frames are consumed
		// even when nothing can be drawn.
		surfaceTexture.updateTexImage();
		surfaceTexture.getTransformMatrix(transformMatrix);
		ensureTextures();
		// Sizes stay zero until setSurfaceTextureSize has run; onDrawFrame then only clears the
		// view.
		if (textureHeight == 0 || textureWidth == 0) {
			Log.w(LOG_TAG, "invalid texture size");
			return false;
		}
		// The offscreen pass covers the whole frame-sized texture, with drawMatrix carrying the
		// orientation correction.
		GLES20.glViewport(0, 0, frameWidth, frameHeight);
		firstPass.draw(VERTEX_BUFFER, TEX_COORD_BUFFER, surfaceTextureId,
				GLES11Ext.GL_TEXTURE_EXTERNAL_OES, fboIds[0], drawMatrix, transformMatrix);
		return true;
	}

	protected void onSurfaceCreated() {
		Log.i(LOG_TAG, "onSurfaceCreated");
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		initSurfaceTexture();
		// One framebuffer serves every size; ensureTextures swaps its color attachment.
		GLES20.glGenFramebuffers(1, fboIds, 0);
		if (glListener != null) {
			Log.d(LOG_TAG, "initGLResources");
			glListener.onGlInit();
		}
		// The current context and surfaces are captured before any callback so they can be made
		// current again afterwards.
		EGLContext context = EGL14.eglGetCurrentContext();
		EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
		EGLSurface read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
		if (glContextListener != null) {
			glContextListener.onContextCreated(context);
			//如果外面换了上下文(eglMakeCurrent)需要换回来
			Log.d(LOG_TAG, "make current after context callback");
			EGL14.eglMakeCurrent(display, draw, read, context);
		}
		// Drawers are created after the callbacks and the context restore, in this view's context.
		createFboPasses();
		if (sharedContextCallback != null) {
			EGLConfig config = EglConfigProvider.Defaults.config;
			eglHelper = new EglHelper(context, display, config, this);
			sharedContextCallback.onThreadCreated(eglHelper);
			//如果外面换了上下文(eglMakeCurrent)需要换回来
			Log.d(LOG_TAG, "make current after thread callback");
			EGL14.eglMakeCurrent(display, draw, read, context);
		}
	}

	protected void onSurfaceChanged(int width, int height) {
		Log.d(LOG_TAG, "onSurfaceChanged");
		this.viewWidth = width;
		this.viewHeight = height;
	}

	protected void onDestroy() {
		// Releases roughly in reverse of creation: the SurfaceTexture listener hears first, the
		// shared-thread callback hears before its helper is released, and onGlRelease comes last.
		Log.i(LOG_TAG, "onDestroy");
		deleteSurfaceTexture();
		deleteTextures();
		if (watermarkTextureIds != null)
			GLES20.glDeleteTextures(1, watermarkTextureIds, 0);
		watermarkTextureIds = null;
		releasePasses();
		if (eglHelper != null) {
			if (sharedContextCallback != null) {
				sharedContextCallback.onThreadDestroyed();
			}
			eglHelper.release();
			eglHelper = null;
		}
		if (glListener != null)
			glListener.onGlRelease();
	}

	protected void onDrawFrame() {
		if (!updateFrame()) {
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			return;
		}
		// Defaults to the first-pass output; the modifier may redirect it to the swap texture of
		// the same size.
		outputTextureIds[0] = fboTextures[activeTextureIndex];
		if (textureModifier != null && textureModifier.modifyTexture(fboTextures[activeTextureIndex], fboTextureSwaps[activeTextureIndex], frameWidth, frameHeight))
			outputTextureIds[0] = fboTextureSwaps[activeTextureIndex];
		if (textureListener != null)
			textureListener.onTextureUpdated(outputTextureIds[0], textureTransform);
		// CLIP_NONE stretches over the whole view; other modes use clipRect or the computed
		// viewport, whose height is negated because its top lies above its bottom.
		if (clipMode == CLIP_NONE)
			GLES20.glViewport(0, 0, viewWidth, viewHeight);
		else if (clipMode == CLIP_CUSTOM)
			GLES20.glViewport(clipRect.left, clipRect.bottom, clipRect.right, clipRect.top);
		else
			GLES20.glViewport(viewport.left, viewport.bottom, viewport.width(), -viewport.height());
		// Scissor testing wraps only the second pass, so the offscreen pass and the modifier are
		// not clipped.
		if (scissorEnabled)
			GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
		secondPass.draw(VERTEX_BUFFER, TEX_COORD_BUFFER, outputTextureIds,
				GLES20.GL_TEXTURE_2D, 0, RED_COLOR, textureTransform);
		if (scissorEnabled)
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
	}

	/**
	 * @param watermark 水印资源的Bitmap
	 */
	public void setWatermark(final Bitmap watermark, final int gravity, final FrameSize size) {
		Log.d(LOG_TAG, "post setWaterMark");

		// Gravity and size are stored at once; the texture upload waits for the render thread and
		// reads the bitmap then, so the bitmap must stay valid until the task runs.
		watermarkPosition = gravity;
		watermarkSize = size;
		queueEvent(new Runnable() {
			@Override
			public void run() {
				Log.d(LOG_TAG, "setWaterMark");
				// Reuses the one-element name array, deleting the previous texture before creating
				// the new one.
				if (watermarkTextureIds == null)
					watermarkTextureIds = new int[1];
				else
					GLES20.glDeleteTextures(1, watermarkTextureIds, 0);
				GlUtil.createTextures(watermarkTextureIds, watermark.getWidth(), watermark.getHeight());
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, watermarkTextureIds[0]);
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, watermark, 0);
			}
		});
	}

	/**
	 * 选定水印坐标位置
	 */
	protected FloatBuffer computeWatermarkVertices(int watermarkPos, FrameSize watermarkFrameSize, FrameSize canvasFrameSize, boolean invertOnLandscape) {
		float vertices[] = new float[8];
		// Pixel sizes become fractions of the 2-unit clip-space span. Example: 200x100 on a
		// 1000x500 canvas gives 0.4 by 0.4; position 1 then yields left 0.6 and bottom 0.6, a quad
		// from 0.6 to 1 on both axes.
		float width = (float) watermarkFrameSize.width / (float) canvasFrameSize.width * 2;
		float height = (float) watermarkFrameSize.height / (float) canvasFrameSize.height * 2;

		if (invertOnLandscape)
			watermarkPos = (watermarkPos + 2) % 4;
		float left, bottom;
		// 0 and 1 are top-left and top-right, 2 and 3 bottom-left and bottom-right, with y
		// pointing up; other values throw.
		switch (watermarkPos) {
			case 0:
				left = -1;
				bottom = 1 - height;
				break;
			case 1:
				left = 1 - width;
				bottom = 1 - height;
				break;
			case 2:
				left = -1;
				bottom = -1;
				break;
			case 3:
				left = 1 - width;
				bottom = -1;
				break;
			default:
				throw new RuntimeException("invalid water mark position");
		}
		// Corners follow the same bottom-left, bottom-right, top-left, top-right order as
		// VERTICES.
		vertices[0] = left;
		vertices[1] = bottom;

		vertices[2] = left + width;
		vertices[3] = bottom;

		vertices[4] = left;
		vertices[5] = bottom + height;

		vertices[6] = left + width;
		vertices[7] = bottom + height;
		return GlUtil.createFloatBuffer(vertices);
	}

	/**
	 * 设置scissor测试的区域，screen coordinate
	 */
	public void setScissorRegion(int x, int y, int w, int h) {
		// Stored only; glScissor reads these when setScissorEnabled's queued task runs, so set
		// them before enabling.
		scissorRect[0] = x;
		scissorRect[1] = y;
		scissorRect[2] = w;
		scissorRect[3] = h;
	}

	/**
	 * 开启/关闭scissor测试
	 */
	public void setScissorEnabled(final boolean enable) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				// The flag and scissor box are set together on the render thread, where
				// onDrawFrame reads the flag.
				scissorEnabled = enable;
				GLES20.glScissor(scissorRect[0], scissorRect[1], scissorRect[2], scissorRect[3]);
			}
		});
	}

	/**
	 * Full-view quad, corners in bottom-left, bottom-right, top-left, top-right order, paired
	 * point by point with TEX_COORDS.
	 */
	public static final float[] VERTICES = new float[]{
			-1.0f, -1.0f,
			1.0f, -1.0f,
			-1.0f, 1.0f,
			1.0f, 1.0f
	};

	public static final float[] TEX_COORDS = new float[]{
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f
	};

	public static final float[] RED_COLOR = new float[]{1, 0, 0, 1};

	/**
	 * Four-value tables indexed by correction / 90 in handleOrientationChanged and passed to the
	 * first pass as drawMatrix.
	 */
	public static final float[] ROTATION_MATRIX_0 = new float[]{
			1.0f, 0,
			0, -1.0f,
	};

	public static final float[] ROTATION_MATRIX_90 = new float[]{
			0, -1.0f,
			-1.0f, 0,
	};

	public static final float[] ROTATION_MATRIX_270 = new float[]{
			0, 1.0f,
			1.0f, 0,
	};
	public static final float[] ROTATION_MATRIX_180 = new float[]{
			-1.0f, 0,
			0, 1.0f,
	};

	public static final float[][] ROTATION_MATRICES = new float[][]{
			ROTATION_MATRIX_0,
			ROTATION_MATRIX_90,
			ROTATION_MATRIX_180,
			ROTATION_MATRIX_270
	};

	/**
	 * Static buffers shared by both passes and every instance.
	 */
	public static final FloatBuffer VERTEX_BUFFER = GlUtil.createFloatBuffer(VERTICES);
	public static final FloatBuffer TEX_COORD_BUFFER = GlUtil.createFloatBuffer(TEX_COORDS);


	/**
	 * Default textureTransform and the entry for a correction of 0; its second diagonal value is
	 * -1.
	 */
	public static final float[] IDENTITY_MATRIX = new float[]{
			1.0f, 0, 0, 0,
			0, -1.0f, 0, 0,
			0, 0, 1.0f, 0,
			0, 1.0f, 0, 1.0f,
	};
	public static final float[] FLIP_MATRIX_0 = new float[]{
			0, 1.0f, 0, 0,
			1.0f, 0, 0, 0,
			0, 0, 1.0f, 0,
			0, 0, 0, 1.0f,
	};
	public static final float[] FLIP_MATRIX_90 = new float[]{
			-1.0f, 0, 0, 0,
			0, 1.0f, 0, 0,
			0, 0, 1.0f, 0,
			1.0f, 0, 0, 1.0f,
	};
	public static final float[] FLIP_MATRIX_270 = new float[]{
			0, -1.0f, 0, 0,
			-1.0f, 0, 0, 0,
			0, 0, 1.0f, 0,
			1.0f, 1.0f, 0, 1.0f
	};
	/**
	 * Indexed by correction / 90: 0 selects IDENTITY_MATRIX, 90 FLIP_MATRIX_270, 180
	 * FLIP_MATRIX_90 and 270 FLIP_MATRIX_0.
	 */
	public static final float[][] FLIP_MATRICES = new float[][]{
			IDENTITY_MATRIX,
			FLIP_MATRIX_270,
			FLIP_MATRIX_90,
			FLIP_MATRIX_0
	};
	private static final String LOG_TAG = "FLY_STPlayView";
}
