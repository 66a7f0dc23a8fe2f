/*
 * Runs a camera preview render loop on its own HandlerThread, where messages and posted runnables
 * drive surface creation, GL setup, per-frame drawing, stop and destroy one after another. Once a
 * surface exists and a size is known, it builds the EGL context, an external OES texture wrapped
 * in a SurfaceTexture, and a pool of two RenderState frame buffers kept in a blocking queue. Each
 * drawFrame latches the camera image, draws it into a pooled buffer and configures the frame
 * producer, which is ImageReader or NV21 YUV based. The first frame completes at once; later
 * frames wait until the producer calls onReady. onReady fills in the frame's camera parameters and
 * passes it to the result listener, and the consumer must hand it back through returnFrame to
 * refill the pool.
 */
package com.renvozo.library.flycamera.engine;

import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import app.callback2.ErrorListener;
import app.callback2.LifecycleListener;
import app.callback2.MessageListener;
import app.callback2.ReadyListener;
import app.callback2.ResultListener;
import app.callback2.SizeProvider;
import egl.EglCore;
import egl.FrameRenderer;
import media.FrameConfig;
import media.FrameData;
import media.FrameProcessor;
import media.GlConstants;
import media.GlProgram;
import media.GlUtils;
import media.Packet;
import media.Size;
import render.preview.FrameBuffer;
import render.preview.FrameState;
import render.preview.PreviewInfo;
import render.preview.RenderState;
import render.preview.SyncLock;
import report.ErrorReporter;
import util.FpsLimiter;
import util.Log2;
import util.Trace;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.GL_BLEND;
import static android.opengl.GLES20.GL_COLOR_BUFFER_BIT;
import static android.opengl.GLES20.GL_FRAMEBUFFER;
import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;
import static android.opengl.GLES20.glBindFramebuffer;
import static android.opengl.GLES20.glBlendFunc;
import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;
import static android.opengl.GLES20.glDeleteTextures;
import static android.opengl.GLES20.glDisable;
import static android.opengl.GLES20.glFinish;
import static android.opengl.GLES20.glFlush;
import static android.opengl.GLES20.glViewport;

/**
 * Implements SizeProvider, ReadyListener and ErrorListener so the producer can read the
 * orientation, report a finished frame and report a failure back to this engine.
 */
public class MTSurfaceEngine implements SizeProvider, ReadyListener, ErrorListener {
    private static final String TAG = "MTSurfaceEngine";
    private static final String THREAD_NAME = "MTSurfaceEngine";
    /**
     * Message codes handled by EngineHandler on the render thread; any other code is ignored.
     */
    private static final int MSG_SURFACE_CREATED = 1;
    private static final int MSG_DRAW_FRAME = 2;
    private static final int MSG_STOP = 3;
    private static final int MSG_DESTROY = 6;
    /**
     * Surface size as stored by setSurfaceSize, with width never larger than height; zero until
     * the first size arrives.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private FrameProcessor.FrameCallback processCallback = null;
    private FrameProcessor.FirstFrameListener firstFrameListener;
    private EglCore eglCore;
    private FrameRenderer videoWindowSurface;
    /**
     * Written on the render thread, or on the camera thread below Lollipop, so it is volatile.
     */
    private volatile SurfaceTexture cameraSurfaceTexture;
    /**
     * Single-element array holding the external OES texture name behind cameraSurfaceTexture.
     */
    private int[] textureIds;
    /**
     * Number of RenderState buffers shared between drawFrame and the result consumer; it is also
     * the queue capacity and the ImageReader image limit, so a draw with none free blocks in take.
     */
    private final int poolSize = 2;
    private final PreviewInfo renderConfig = new PreviewInfo();
    /**
     * Idle frames ready for drawing: drawFrame takes one, and returnFrame puts it back.
     */
    private ArrayBlockingQueue<RenderState> produceQueue;
    private Handler renderHandler;
    private Handler cameraHandler;
    private HandlerThread handlerThread;
    private ResultListener outputListener;
    private GlProgram renderer;
    /**
     * Refilled from the SurfaceTexture by every updateTexImage and used as the matrix for both OES
     * draws.
     */
    private float[] transformMatrix = new float[16];
    /**
     * Handed to the producer through configure, copied into each frame by packRenderParams and
     * then reset.
     */
    private FrameData pictureParams = new FrameData();
    /**
     * Every pooled RenderState, including those held by the consumer, so that handleStop can
     * release all their FBOs.
     */
    private List<RenderState> allFrames = new LinkedList<>();
    /**
     * surfaceCreated and sizeValid must both be true before handlePrepareGL runs; glPrepared stops
     * it from running again until handleStop clears it.
     */
    private volatile boolean surfaceCreated = false;
    private boolean glPrepared = false;
    private boolean sizeValid = false;
    private LifecycleListener lifecycleListener;
    private FrameProducer processor;
    private final List<FrameConfig.FrameListener> surfaceTextureListeners = new ArrayList<>();
    private volatile Packet faceData;
    /**
     * Set again by handleStop and resetIsFirstFrame; packCaptureParams moves it onto the next
     * drawn frame.
     */
    private volatile boolean firstFrame = true;
    /**
     * Set on the caller thread by stop, so drawFrame and onReady bail out before MSG_STOP is
     * handled; handleStop clears it.
     */
    private volatile boolean stopping = false;
    private volatile State state = State.THREAD_QUITED;
    private MessageListener messageListener;
    private RenderTexturePrograms renderPrograms;
    private FrameBuffer secondaryFbo;
    /**
     * Becomes true on the render thread only after initYUV's input size has been applied.
     */
    private boolean yuvReady = false;
    /**
     * Keeps feedYuvData and rebuildPipeline from overlapping, so no buffer goes to a producer that
     * is being replaced.
     */
    private final Object yuvLock = new Object();
    /**
     * Set by captureImage and used up by the next drawn frame in packCaptureParams.
     */
    private boolean captureRequested = false;
    private final FrameState captureParams = new FrameState();
    /**
     * The frame taken in drawFrame, held until onReady hands it out and sets this back to null.
     */
    private RenderState currentFrame;
    // true while a frame is handed to the processor
    private boolean frameInFlight;
    /**
     * Remembers one draw request that arrived while a frame was in flight; onReady replays it, so
     * several requests collapse into one draw.
     */
    private boolean pendingDraw;
    private float ratio;
    /**
     * 用于在初始化opengl后等待SurfaceTexture创建完成。
     */
    private CyclicBarrier textureBarrier;
    /**
     * When true, no secondary FBO or capture programs are built, and drawFrame renders the OES
     * texture to the window instead; rebuildPipeline clears it.
     */
    private boolean imageReaderMode;
    private final FpsLimiter fpsLimiter = new FpsLimiter(-1);
    /**
     * When true, drawFrame only latches the camera image and never takes a pooled frame.
     */
    private boolean previewOnly = false;

    /**
     * The producer is chosen here, before start, and ratio becomes its scale.
     */
    public MTSurfaceEngine(boolean useImageReader, float ratio) {
        this.ratio = ratio;
        configureProcessor(useImageReader);
    }

    /**
     * ImageReader mode needs API 19 or later; otherwise the NV21 YUV producer is used. Only the
     * ImageReader producer gets this engine as error listener, which is how onError can fall back
     * to YUV.
     */
    private void configureProcessor(boolean mode) {
        imageReaderMode = mode;
        // Two parties: the render thread and the camera-thread task in initSurfaceTexture.
        textureBarrier = new CyclicBarrier(2);
        if (mode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log2.info(TAG, "use imageReader mode");
            ImageReaderProducer imageReaderProducer = new ImageReaderProducer();
            imageReaderProducer.setMaxImages(poolSize);
            processor = imageReaderProducer;
            processor.setErrorListener(this);
        } else {
            Log2.info(TAG, "use yuv mode");
            processor = new YuvPreviewDataProducer();
        }
        processor.setScale(ratio);
        processor.setReadyListener(this);
        processor.setOrientationProvider(this);
        produceQueue = new ArrayBlockingQueue<>(poolSize);
    }

    /**
     * Applied on the render thread, so it never changes the limiter in the middle of a drawFrame
     * check; it uses renderHandler directly, so start must have run.
     */
    public void setRenderMaxFps(final int fps) {
        renderHandler.post(new Runnable() {
            @Override
            public void run() {
                Log2.info(TAG, "setRenderMaxFps:" + fps);
                fpsLimiter.setMaxFps(fps);
            }
        });
    }

    public void start() {
        Log2.info(TAG, "start");
        // Only logs when the state is wrong; a new thread and handler are still created.
        if (state.isAtLeast(State.THREAD_RUNNING)) {
            Log2.warn(TAG, "state error! the curr state is " + state.getName());
        }
        handlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_FOREGROUND);
        handlerThread.start();
        // All engine messages and posted runnables run on this looper, which is also where the EGL
        // context is built and used.
        renderHandler = new EngineHandler(handlerThread.getLooper());
        state = State.THREAD_RUNNING;
    }

    /**
     * Sends code 16 with the exception text to the message listener, then switches to the YUV
     * producer through rebuildPipeline.
     */
    @Override
    public void onError(Exception e) {
        if (messageListener != null) {
            messageListener.onMessage(16, e.toString());
        }
        rebuildPipeline();
    }

    /**
     * Replaces the producer with a YUV producer that keeps the old preview and view sizes and the
     * latest render configuration. It then recreates the window surface at the current size, plus
     * the capture programs and secondary FBO that YUV mode needs. Clearing imageReaderMode makes
     * later draws use renderToCaptureBuffer.
     */
    private void rebuildPipeline() {
        synchronized (yuvLock) {
            // The old window surface is released before the producer that created it.
            videoWindowSurface.release();
            // Sizes are read before release so they can be given to the new producer.
            Size previewSize = processor.getPreviewSize();
            Size surfaceSize = processor.getViewSize();
            processor.release();
            processor = new YuvPreviewDataProducer();
            processor.setPreviewSize(previewSize.width, previewSize.height);
            processor.setViewSize(surfaceSize.width, surfaceSize.height);
            // Takes the same arguments drawFrame passes, so the new producer starts with the
            // current configuration.
            processor.configure(processCallback, pictureParams, renderConfig.getInputSize(), stopping,
                    renderConfig.isHint(), renderConfig.getCorrectedOrientation(), renderConfig.getOrientation());
            processor.setReadyListener(this);
            processor.setOrientationProvider(this);
            processor.resume();
            videoWindowSurface = processor.createSurface(eglCore, getHandler(), surfaceWidth, surfaceHeight);
            videoWindowSurface.attach();
            renderPrograms = new RenderTexturePrograms();
            renderPrograms.initPrograms();
            secondaryFbo = new FrameBuffer(renderConfig.getOrientation());
            imageReaderMode = false;
        }
    }

    /**
     * 释放模块数据，保持线程继续存活
     */
    public void stop() {
        Log2.info(TAG, "stop the curr state is " + state.getName());
        // Set before the message is queued, so draws already waiting are dropped by drawFrame's
        // check.
        stopping = true;
        processor.stop();
        sendMessage(createMessage(MSG_STOP));
    }

    public void destroy() {
        Log2.info(TAG, "[Lifecycle] destroy");
        // Only warns on an unexpected state; the message is still sent.
        if (!state.equals(State.THREAD_RUNNING)) {
            Log2.warn(TAG, "[Lifecycle] destroy error!, the curr state is " + state.getName());
        }
        sendMessage(createMessage(MSG_DESTROY));
    }

    /**
     * Returns the engine to THREAD_RUNNING and keeps the thread alive. The SurfaceTexture, pooled
     * FBOs, programs, EGL objects and producer are released only if GL had been created; otherwise
     * only the flags are reset.
     */
    private void handleStop() {
        Log2.info(TAG, "[Lifecycle] handleStop");
        if (!state.equals(State.GL_CREATED)) {
            Log2.warn(TAG, "the curr state is " + state.getName() + ", try stop error!");
        }

        final State oldState = state;
        state = State.THREAD_RUNNING;
        stopping = false;
        captureRequested = false;
        if (lifecycleListener != null) {
            // The listener receives the state from before the stop.
            lifecycleListener.onStateChanged(oldState);
        }
        Log2.info(TAG, "[Lifecycle] handleStop onSurfaceEngineStopBefore");
        if (renderHandler != null) {
            // clear any old updateTexImage msg
            renderHandler.removeMessages(MSG_DRAW_FRAME);
        }
        // Cleared so that GL is prepared again from scratch. surfaceWidth and surfaceHeight keep
        // their values, so a later MSG_SURFACE_CREATED alone can trigger handlePrepareGL.
        yuvReady = false;
        surfaceCreated = false;
        sizeValid = false;
        glPrepared = false;
        firstFrame = true;
        if (oldState.equals(State.GL_CREATED)) {
            // Done first, so listeners hear onSurfaceDestroyed before the EGL core is released.
            deleteSurfaceTexture();
            // Covers frames the consumer still holds, since allFrames tracks the whole pool.
            for (RenderState frameBuffer : allFrames) {
                frameBuffer.fbo.release();
            }
            allFrames.clear();
            if (produceQueue != null) {
                produceQueue.clear();
            }
            if (renderer != null) {
                renderer.release();
            }
            if (secondaryFbo != null) {
                secondaryFbo.release();
            }
            if (renderPrograms != null) {
                renderPrograms.release();
            }
            if (videoWindowSurface != null) {
                videoWindowSurface.release();
            }
            if (eglCore != null) {
                eglCore.release();
            }
            if (processor != null) {
                processor.release();
            }
        }
        Log2.info(TAG, "[Lifecycle] handleStop success");
    }

    /**
     * Removes every pending callback and message, quits the looper and drops the handler, so later
     * sendMessage and postToRenderThread calls do nothing; no GL objects are released here.
     */
    private void handleDestroy() {
        Log2.info(TAG, "handleDestroy");
        state = State.THREAD_QUITED;
        if (lifecycleListener != null) {
            lifecycleListener.onStarted();
        }

        if (renderHandler != null) {
            renderHandler.removeCallbacksAndMessages(null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // quitSafely exists only from API 18; quit on older devices drops anything still
            // queued.
            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }
        handlerThread = null;
        renderHandler = null;
    }

    /**
     * GL is prepared here only if a non-zero size was already stored; otherwise setSurfaceSize
     * prepares it when the size arrives, so whichever comes second triggers it.
     */
    private void handleSurfaceCreated() {
        Log2.info(TAG, "[Lifecycle] handleSurfaceCreated");
        surfaceCreated = true;
        sizeValid = surfaceWidth > 0 && surfaceHeight > 0;
        if (sizeValid && !glPrepared) {
            handlePrepareGL();
        }
    }

    /**
     * On the render thread, stores the size with the smaller side as width: 1920x1080 becomes
     * width 1080, height 1920, while 1080x1920 is kept. After GL exists, a change from a non-zero
     * old size recreates the window surface only in ImageReader mode; in YUV mode the values are
     * only stored.
     */
    public void setSurfaceSize(final int w, final int h) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                // Marked valid without checking that w and h are positive, unlike
                // handleSurfaceCreated.
                sizeValid = true;
                int oldWidth = surfaceWidth;
                int oldHeight = surfaceHeight;
                // change horizontal to vertical
                if (w > h) {
                    surfaceWidth = h;
                    surfaceHeight = w;
                } else {
                    surfaceWidth = w;
                    surfaceHeight = h;
                }
                if (surfaceCreated && sizeValid && !glPrepared) {
                    handlePrepareGL();
                } else if (surfaceCreated && oldWidth != 0 && oldHeight != 0
                        && (oldWidth != surfaceWidth || oldHeight != surfaceHeight)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && processor instanceof ImageReaderProducer) {
                        if (videoWindowSurface != null) {
                            videoWindowSurface.release();
                            videoWindowSurface = processor.createSurface(
                                    eglCore, getHandler(), surfaceWidth, surfaceHeight);
                            videoWindowSurface.attach();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds everything the draw loop needs, in this order: a fresh EglCore (releasing any earlier
     * one and its window surface), the producer's attached window surface, blend and clear
     * defaults, the camera SurfaceTexture, the OES program, the frame pool and, in YUV mode, the
     * capture programs and secondary FBO. The in-flight flags are cleared so a frame left in
     * flight before a stop cannot keep drawFrame deferring.
     */
    private void handlePrepareGL() {
        Log2.info(TAG, "[Lifecycle] handlePrepareGL mState:" + state.getName());
        state = State.GL_CREATED;
        glPrepared = true;
        frameInFlight = false;
        pendingDraw = false;
        if (videoWindowSurface != null) {
            videoWindowSurface.release();
            videoWindowSurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        EglCore.EglCoreBuilder eglCoreBuilder = new EglCore.EglCoreBuilder();
        eglCore = eglCoreBuilder.build();
        Log2.debug(TAG, "[EGLLifecycle] EglCore build:" + eglCore);
        videoWindowSurface = processor.createSurface(eglCore, getHandler(), surfaceWidth, surfaceHeight);
        Log2.debug(TAG, "[EGLLifecycle] Surface mVideoWindowSurface create:" + videoWindowSurface);
        videoWindowSurface.attach();
        if (lifecycleListener != null) {
            // Listeners receive the new EGL context once the window surface is attached.
            lifecycleListener.onSurfaceReady(eglCore.getContext());
        }
        // The blend function is set but blending stays disabled; clears use opaque black.
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        glDisable(GL_BLEND);
        glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        initSurfaceTexture();

        // Draws the external OES texture, both into pooled FBOs and, in ImageReader mode, onto
        // framebuffer 0.
        renderer = new GlProgram(0);

        int orientation = renderConfig.getOrientation();
        // Both collections are cleared before refilling, so the queue holds exactly poolSize idle
        // frames.
        allFrames.clear();
        produceQueue.clear();
        try {
            // put cannot block here, because the queue was just cleared and its capacity equals
            // poolSize.
            for (int i = 0; i < poolSize; i++) {
                RenderState frameState = new RenderState(new FrameBuffer(orientation));
                produceQueue.put(frameState);
                allFrames.add(frameState);
            }
        } catch (InterruptedException e) {
            ErrorReporter.report(e);
            Log2.warn(TAG, "init produce queue failed");
        }

        // Only YUV mode copies each frame a second time into secondaryFbo.
        if (!imageReaderMode) {
            renderPrograms = new RenderTexturePrograms();
            renderPrograms.initPrograms();
            secondaryFbo = new FrameBuffer(orientation);
        }

        fpsLimiter.reset();

        Log2.info(TAG, "[Lifecycle] handlePrepareGL success:" + state.getName());
    }

    /**
     * Creates a new external texture with a SurfaceTexture on it, then notifies every registered
     * listener. Below Lollipop, with a camera handler set, the SurfaceTexture is built on the
     * camera thread: the task goes to the front of that queue, and both threads meet at
     * textureBarrier, so this thread goes on only after cameraSurfaceTexture is set. CyclicBarrier
     * resets after each trip, so every call can use it again.
     */
    private void initSurfaceTexture() {
        Log2.info(TAG, "[Lifecycle] initSurfaceTexture");
        textureIds = new int[1];
        // Any earlier SurfaceTexture is released, and its listeners told, before the new one is
        // made.
        deleteSurfaceTexture();
        GlUtils.createExternalTextures(textureIds);
        Handler handler = cameraHandler;
        if (handler != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log2.info(TAG, "[Lifecycle] initSurfaceTexture cameraHandler obj:" + handler);
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    Log2.info(TAG, "[Lifecycle] initSurfaceTexture cameraHandler run");
                    cameraSurfaceTexture = new SurfaceTexture(textureIds[0]);
                    try {
                        textureBarrier.await();
                    } catch (InterruptedException e) {
                        ErrorReporter.report(e);
                    } catch (BrokenBarrierException e) {
                        ErrorReporter.report(e);
                    }
                    Log2.info(TAG, "[Lifecycle] initSurfaceTexture cameraHandler run success");
                }
            });
            try {
                textureBarrier.await();
            } catch (InterruptedException e) {
                ErrorReporter.report(e);
            } catch (BrokenBarrierException e) {
                ErrorReporter.report(e);
            }
        } else {
            cameraSurfaceTexture = new SurfaceTexture(textureIds[0]);
        }
        Log2.info(TAG, "[Lifecycle] mCameraSurfaceTexture create success");
        // Listeners can be added from other threads, so the list is read under its own lock.
        synchronized (surfaceTextureListeners) {
            if (!surfaceTextureListeners.isEmpty()) {
                Log2.info(TAG, "surfaceTextureCreated");
                for (int i = 0, count = surfaceTextureListeners.size(); i < count; i++) {
                    surfaceTextureListeners.get(i).onSurfaceCreated(cameraSurfaceTexture);
                }
            }
        }
    }

    /**
     * Does nothing when no SurfaceTexture exists; listeners hear onSurfaceDestroyed before the
     * texture is released and its GL name deleted.
     */
    private void deleteSurfaceTexture() {
        Log2.info(TAG, "deleteSurfaceTexture");
        if (cameraSurfaceTexture != null) {
            synchronized (surfaceTextureListeners) {
                if (!surfaceTextureListeners.isEmpty()) {
                    for (int i = 0, count = surfaceTextureListeners.size(); i < count; i++) {
                        surfaceTextureListeners.get(i).onSurfaceDestroyed();
                    }
                }
            }
            cameraSurfaceTexture.release();
            cameraSurfaceTexture = null;
            glDeleteTextures(1, textureIds, 0);
        }
    }

    public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        Log2.info(TAG, "surfaceCreated Surface:" + surfaceHolder.getSurface());
        sendMessage(createMessage(MSG_SURFACE_CREATED));
    }

    /**
     * Forwards the view size as the capture texture size through setScreenSize; the render surface
     * size comes only from setSurfaceSize.
     */
    public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log2.info(TAG, "surfaceChanged");
        setScreenSize(width, height);
    }

    /**
     * Drops the runnable silently before start or after destroy, when there is no handler.
     */
    public void postToRenderThread(final Runnable r) {
        if (renderHandler != null) {
            renderHandler.post(r);
        }
    }

    private Message createMessage(int type) {
        Message message = Message.obtain();
        message.what = type;
        return message;
    }

    private void sendMessage(final Message message) {
        if (renderHandler != null) {
            renderHandler.sendMessage(message);
        }
    }

    public void requestDraw() {
        sendMessage(createMessage(MSG_DRAW_FRAME));
    }

    /**
     * Checks state, defers if a frame is in flight, applies capture sizing or the fps limit, and
     * latches the camera image. It then takes a pooled frame, configures the producer, sizes and
     * draws the FBO, and packs capture data. The first frame completes at once; any other is
     * marked in flight until onReady. Every early return closes the trace section it opened.
     */
    private void drawFrame() {
        Trace.beginSection("MTSurfaceFrame");
        if (!state.equals(State.GL_CREATED) || stopping) {
            Log2.warn(TAG, "drawFrame return .the curr state is " + state.getName()
                    + " mIsStopping:" + stopping);
            Trace.endSection();
            return;
        }
        // Only one frame may be with the producer; extra requests are remembered once and replayed
        // by onReady.
        if (frameInFlight) {
            pendingDraw = true;
            Trace.endSection();
            return;
        }

        // A capture skips the fps limiter. The current surface-texture size is saved as the
        // processed size and replaced by the capture size, and packCaptureParams restores it.
        // Example: with a 1280x720 preview and a 1920x1080 capture, this frame is configured at
        // 1920x1080, then the size goes back to 1280x720.
        if (captureRequested) {
            Log2.info(TAG, "skip updateTexImage when need capture");
            Size processedSize = renderConfig.getSurfaceTextureSize();
            renderConfig.setProcessedSize(processedSize);
            Size surfaceSize = renderConfig.getCaptureSurfaceTextureSize();
            renderConfig.setSurfaceTextureSize(surfaceSize.width, surfaceSize.height);
        } else if (fpsLimiter.shouldSkip()) {
            updateTexImage();
            Trace.endSection();
            return;
        } else {
            fpsLimiter.recordFrame();
        }

        updateTexImage();

        // preview only: frame without drawing to FBO
        if (previewOnly) {
            // The listener call is posted rather than made directly, so it runs after this draw
            // returns.
            if (firstFrame) {
                firstFrame = false;
                postToRenderThread(new Runnable() {
                    @Override
                    public void run() {
                        Log2.info(TAG, "onFirstFrameRendered");
                        if (firstFrameListener != null) {
                            firstFrameListener.onFirstFrame();
                        }
                    }
                });
            }
            Trace.endSection();
            return;
        }
        try {
            // Blocks the render thread until a frame is free; with both frames out, this waits for
            // returnFrame.
            currentFrame = produceQueue.take();
            FrameBuffer drawingFBO = currentFrame.fbo;
            renderConfig.update();

            // Ends the trace of this frame's previous use, then gives the producer the same trace
            // object for this one.
            currentFrame.cameraState.frameTrace.finish();
            processor.setFrameCallback(currentFrame.cameraState.frameTrace);
            // Local value that also treats any state other than GL_CREATED as stopping; it shadows
            // the field.
            boolean stopping = !state.equals(State.GL_CREATED) || this.stopping;
            processor.configure(processCallback, pictureParams, renderConfig.getInputSize(), stopping,
                    renderConfig.isHint(), renderConfig.getCorrectedOrientation(), renderConfig.getOrientation());
            // Both FBOs are resized together under SyncLock.LOCK to the output size from
            // renderConfig.update.
            synchronized (SyncLock.LOCK) {
                drawingFBO.resize(renderConfig.getOrientation(),
                        renderConfig.getOutputWidth(), renderConfig.getOutputHeight());
                if (!imageReaderMode && secondaryFbo != null) {
                    secondaryFbo.resize(renderConfig.getOrientation(),
                            renderConfig.getOutputWidth(), renderConfig.getOutputHeight());
                }
            }
            // A zero-width FBO cannot be drawn into, so the screen is cleared and the frame goes
            // straight back to the pool without reaching the producer.
            if (drawingFBO.getWidth() == 0) {
                Log2.info(TAG, "draw error!drawingFBO width equal zero!");
                glBindFramebuffer(GL_FRAMEBUFFER, 0);
                glClear(GL_COLOR_BUFFER_BIT);
                produceQueue.put(currentFrame);
                Trace.endSection();
                return;
            }
            drawTextureToFbo(renderConfig, textureIds, drawingFBO, transformMatrix);
        } catch (InterruptedException e) {
            ErrorReporter.report(e);
            Log2.warn(TAG, "take fbo from produce queue failed");
        }

        // Runs after the draw, so the frame records the render config used to draw it.
        packCaptureParams();

        if (!imageReaderMode) {
            renderToCaptureBuffer(currentFrame.fbo);
        }

        // The first frame after setup is finished synchronously: glFinish waits for the GL work,
        // then onReady hands it out with no face data.
        if (currentFrame.firstFrame) {
            glFinish();
            onReady();
        } else {
            frameInFlight = true;

            // ImageReader mode draws the OES texture into the window at the reader's size and
            // renders it; YUV mode only flushes the queued GL commands.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                    processor instanceof ImageReaderProducer) {
                ImageReaderProducer imageProducer = (ImageReaderProducer) processor;
                if (currentFrame.cameraState.frameTrace != null) {
                    currentFrame.cameraState.frameTrace.mark("Acquire_Next_Image");
                }
                drawOesTexture(textureIds, transformMatrix, imageProducer.getWidth(), imageProducer.getHeight());
                videoWindowSurface.render();
            } else {
                glFlush();
            }
            Trace.beginSection("MTProcessData");
            processor.pause();
            Trace.endSection();
        }
        Trace.endSection();
    }

    /**
     * Resets the crop region, then draws the OES texture into the FBO using the SurfaceTexture
     * matrix and previewInfo's texture coordinates; returns the same FBO.
     */
    private FrameBuffer drawTextureToFbo(PreviewInfo previewInfo, int[] textureIds, FrameBuffer drawingFBO, float[] mvpMatrix) {
        renderConfig.getCropRegion().reset();
        renderer.draw(
                GlConstants.VERTEX_LOCATION,
                GlConstants.TEXCOORD_LOCATION,
                textureIds,
                GL_TEXTURE_EXTERNAL_OES,
                drawingFBO.getFboId(),
                previewInfo.getTextureCoords(),
                mvpMatrix);
        return drawingFBO;
    }

    /**
     * Targets framebuffer 0 with a viewport of width by height.
     */
    private void drawOesTexture(int[] textureIds, float[] mvpMatrix, int width, int height) {
        glViewport(0, 0, width, height);
        renderer.draw(
                GlConstants.VERTEX_LOCATION,
                GlConstants.TEXCOORD_LOCATION,
                textureIds,
                GL_TEXTURE_EXTERNAL_OES,
                0,
                GlConstants.OES_PROGRAM,
                mvpMatrix);
    }

    /**
     * Draws the FBO's 2D texture into secondaryFbo with the primary program; renderPrograms and
     * secondaryFbo exist only in YUV mode.
     */
    private void renderToCaptureBuffer(FrameBuffer fbo) {
        GlProgram program = renderPrograms.getPrimaryProgram();
        program.draw(
                GlConstants.VERTEX_LOCATION,
                GlConstants.TEXCOORD_LOCATION,
                new int[]{fbo.getTexture()},
                GLES20.GL_TEXTURE_2D,
                secondaryFbo.getFboId(),
                GlConstants.PROGRAM_2D,
                GlConstants.PROGRAM_FLIP);
    }

    /**
     * Completes currentFrame: gathers face data, copies in the camera parameters and clears
     * currentFrame. If the engine stopped meanwhile, the frame is recycled with returnFrame(-1,
     * ...). Otherwise it goes to the result listener, the in-flight flag clears, and one deferred
     * draw is requested.
     */
    @Override
    public void onReady() {
        prepareFaceData();
        packRenderParams();
        RenderState renderState = currentFrame;
        currentFrame = null;
        if (!state.equals(State.GL_CREATED) || stopping) {
            Log2.warn(TAG, "onFaceDataProcessEnd send output frame return .the curr state is " + state.getName());
            returnFrame(-1, renderState);
            return;
        }
        outputListener.onResult(renderState);
        frameInFlight = false;
        if (pendingDraw) {
            pendingDraw = false;
            // Avoids queuing a second draw when one is already waiting.
            if (!renderHandler.hasMessages(MSG_DRAW_FRAME)) {
                requestDraw();
            }
        }
    }

    /**
     * A failed update is reported, but the matrix is still read, so it belongs to the last image
     * latched successfully.
     */
    private void updateTexImage() {
        try {
            cameraSurfaceTexture.updateTexImage();
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
        }
        cameraSurfaceTexture.getTransformMatrix(transformMatrix);
    }

    /**
     * A non-null buffer goes back to the producer through releaseBuffer; null only clears the
     * currently bound color buffer. Both paths hold yuvLock, so they never overlap
     * rebuildPipeline.
     */
    public void feedYuvData(byte[] data) {
        synchronized (yuvLock) {
            if (data == null) {
                Log2.debug(TAG, "yuv data is null!!!");
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            } else {
                processor.releaseBuffer(data);
            }
        }
    }

    /**
     * First frames, and frames drawn before initYUV's input size reached the render thread, carry
     * no face data.
     */
    private void prepareFaceData() {
        if (!yuvReady || currentFrame.firstFrame) {
            faceData = null;
        } else {
            faceData = processor.acquireFrame();
        }
    }

    /**
     * Copies the producer's per-frame parameters into the outgoing frame, then resets
     * pictureParams so none of them carry over to the next frame.
     */
    private void packRenderParams() {
        FrameConfig.FrameInfo param = currentFrame.cameraState;
        param.previewWidth = pictureParams.previewWidth;
        param.orientation = pictureParams.orientation;
        param.imageWidth = pictureParams.imageWidth;
        param.imageHeight = pictureParams.imageHeight;
        param.format = pictureParams.format;
        param.previewHeight = pictureParams.previewHeight;
        param.stride = pictureParams.stride;
        param.faceData = faceData;
        param.timestamp = pictureParams.timestamp;
        param.frontCamera = pictureParams.frontCamera;
        param.rotation = pictureParams.rotation;
        param.scale = pictureParams.scale;
        param.cropped = currentFrame.previewInfo.isCropped();
        param.validRect.set(currentFrame.previewInfo.getNormalizedRect());
        param.outputSize = pictureParams.outputSize;
        pictureParams.reset();
    }

    /**
     * Moves the engine's first-frame flag onto this frame once and takes a snapshot of
     * renderConfig into it. A pending capture marks the frame dirty, copies the capture inputs and
     * clears the request, so only one frame carries it, and restores the size saved in drawFrame.
     * Any other frame gets reset capture state.
     */
    private void packCaptureParams() {
        if (firstFrame) {
            currentFrame.firstFrame = true;
            firstFrame = false;
        }
        currentFrame.previewInfo.copyFrom(renderConfig);
        currentFrame.cameraState.captureRequested = captureRequested;
        if (captureRequested) {
            currentFrame.dirty = true;
            currentFrame.frameState.copyFrom(captureParams);
            captureRequested = false;
            renderConfig.restoreSurfaceTextureSize(renderConfig.getProcessedSize());
            Log2.info(TAG, "packRenderParamInfo SurfaceTextureSize w,h:" +
                    renderConfig.getSurfaceTextureSize().width + " " +
                    renderConfig.getSurfaceTextureSize().height);
        } else {
            currentFrame.dirty = false;
            currentFrame.frameState.reset();
        }
    }

    /**
     * Null before start and after destroy.
     */
    public Handler getHandler() {
        return renderHandler;
    }

    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    public void setResultListener(ResultListener outputListener) {
        this.outputListener = outputListener;
    }

    /**
     * Duplicates, by equals, are ignored; a listener added after the SurfaceTexture exists hears
     * only about later ones.
     */
    public void addSurfaceTextureListener(FrameConfig.FrameListener stListener) {
        Log2.info(TAG, "addSurfaceTextureListener");
        synchronized (surfaceTextureListeners) {
            if (surfaceTextureListeners.contains(stListener)) {
                Log2.info(TAG, "stListener is exist, ignore.");
            } else {
                surfaceTextureListeners.add(stListener);
            }
        }
    }

    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }

    /**
     * Resumes the producer and sets its preview size before checking the format, so a non-NV21
     * call throws after those changes are made. yuvReady is cleared at once and set again on the
     * render thread together with the input size.
     */
    public void initYUV(final int width, final int height, final int format) {
        Log2.info(TAG, "initYUV:" + width + "," + height);
        processor.resume();
        processor.setPreviewSize(width, height);
        if (format != ImageFormat.NV21) {
            throw new RuntimeException("YUVProcessor support NV21 format only");
        } else {
            yuvReady = false;
            postToRenderThread(new Runnable() {
                @Override
                public void run() {
                    yuvReady = true;
                    renderConfig.setInputSize(width, height);
                }
            });
        }
    }

    /**
     * The callback reaches the producer on each configure call; the view size is set on the caller
     * thread.
     */
    public void setProcessCallback(FrameProcessor.FrameCallback callback, int width, int height) {
        processCallback = callback;
        processor.setViewSize(width, height);
    }

    public void setFirstFrameListener(FrameProcessor.FirstFrameListener firstFrameListener) {
        this.firstFrameListener = firstFrameListener;
    }

    /**
     * The next drawn frame is handled as first: finished synchronously, and announced when it is
     * returned with a result other than 2.
     */
    public void resetIsFirstFrame() {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                Log2.info(TAG, "handle resetIsFirstFrame");
                firstFrame = true;
            }
        });
    }

    /**
     * Clears the frame's first-frame mark before posting, so the listener fires once per mark.
     */
    private void notifyFirstFrameRendered(RenderState renderState) {
        if (renderState.firstFrame) {
            renderState.firstFrame = false;
            postToRenderThread(new Runnable() {
                @Override
                public void run() {
                    Log2.info(TAG, "onFirstFrameRendered");
                    if (firstFrameListener != null) {
                        firstFrameListener.onFirstFrame();
                    }
                }
            });
        }
    }

    /**
     * Applied on the render thread between draws; dropped before start or after destroy.
     */
    public void setSurfaceTextureSize(final int w, final int h) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                Log2.info(TAG, "setSurfaceTextureSize w,h:" + w + "," + h);
                renderConfig.setSurfaceTextureSize(w, h);
            }
        });
    }

    public void setScreenSize(final int w, final int h) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                Log2.info(TAG, "handle setScreenSize");
                renderConfig.setCaptureTextureSize(w, h);
            }
        });
    }

    public void setDisableAutoMirrorWhenCapturing(final boolean disable) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                Log2.info(TAG, "handle setDisableAutoMirrorWhenCapturing");
                renderConfig.setDisableAutoMirror(disable);
            }
        });
    }

    public void setValidRect(final RectF rect) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                Log2.info(TAG, "handle setValidRect:" + rect);
                renderConfig.setNormalizedRect(rect);
            }
        });
    }

    public void setProcessOrientation(final int processOrientation) {
        Log2.info(TAG, "new processOrientation:" + processOrientation);
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                renderConfig.setOrientation(processOrientation);
            }
        });
    }

    public void setHint(final boolean isHint) {
        Log2.info(TAG, "setHint");
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                renderConfig.setHint(isHint);
            }
        });
    }

    /**
     * On the render thread, stores the capture inputs and target size, raises the request and
     * draws at once instead of waiting for a draw message. A null captureSize falls back to the
     * current surface-texture size. If a frame is in flight, the request stays raised and the
     * deferred draw serves it.
     */
    public void captureImage(final FrameConfig.Input inputA, final FrameConfig.Input inputB,
                             final int rotation,
                             final boolean needMirror, final boolean needFlip, final Size captureSize) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                Log2.info(TAG, "need capture image " + captureSize);
                Size targetSize;
                if (captureSize == null) {
                    // 最后兜底，如果传进来的尺寸为空，尝试用预览尺寸作为拍照尺寸
                    targetSize = renderConfig.getSurfaceTextureSize();
                } else {
                    targetSize = captureSize;
                }
                renderConfig.setCaptureSurfaceTextureSize(targetSize.width, targetSize.height);
                captureParams.inputA = inputA;
                captureParams.inputB = inputB;
                captureParams.rotation = rotation;
                captureParams.mirrored = needMirror;
                captureParams.flipped = needFlip;
                captureRequested = true;
                drawFrame();
            }
        });
    }

    /**
     * Gives renderConfig's corrected orientation to the producer, which got this engine through
     * setOrientationProvider.
     */
    @Override
    public int getSize() {
        return renderConfig != null
                ? renderConfig.getCorrectedOrientation()
                : 90;
    }

    /**
     * Read only in initSurfaceTexture below Lollipop, so it must be set before GL setup.
     */
    public void setCameraHandler(Handler handler) {
        Log2.info(TAG, "setCameraHandler");
        this.cameraHandler = handler;
    }

    /**
     * Puts a frame back in the pool. Any faceResult other than 2 announces a pending first frame;
     * any other than 1 also sets the producer's preview size from the frame. Example:
     * returnFrame(-1, f) from onReady does both, then resets f and queues it. A null frame makes
     * put throw NullPointerException, which is reported instead.
     */
    public void returnFrame(int faceResult, RenderState frame) {
        if (faceResult != 2) {
            notifyFirstFrameRendered(frame);
        }
        try {
            if (faceResult != 1 && frame != null && frame.cameraState != null) {
                processor.setPreviewSize(frame.cameraState.previewWidth, frame.cameraState.previewHeight);
            }
            if (frame != null) {
                frame.reset();
            }
            produceQueue.put(frame);
        } catch (InterruptedException e) {
            ErrorReporter.report(e);
            Log2.warn(TAG, "return fbo into produce queue failed");
        } catch (NullPointerException e) {
            ErrorReporter.report(e);
            Log2.warn(TAG, "return fbo into produce queue failed ,renderParam is null");
        }
    }

    /**
     * Public entry to the same YUV fallback that onError uses.
     */
    public void rebuild() {
        rebuildPipeline();
    }

    /**
     * Set directly on the caller thread and read by drawFrame on the render thread.
     */
    public void setPreviewOnly(boolean isPreviewOnly) {
        previewOnly = isPreviewOnly;
    }

    public void setDisplayOrientation(int mode) {
        if (renderConfig != null) {
            renderConfig.setMode(mode);
        }
    }

    /**
     * Applied on the caller thread, unlike the posted setters.
     */
    public void setCaptureMirror(boolean flipHorizontal) {
        renderConfig.setCropEnabled(flipHorizontal);
    }

    /**
     * Runs on the render thread and sends each message code to its handler.
     */
    private class EngineHandler extends Handler {
        public EngineHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SURFACE_CREATED:
                    handleSurfaceCreated();
                    break;
                case MSG_DRAW_FRAME:
                    drawFrame();
                    break;
                case MSG_STOP:
                    handleStop();
                    break;
                case MSG_DESTROY:
                    handleDestroy();
                    break;
                default:
                    break;
            }
        }
    }
}
