/*
 * Runs an OpenGL render loop on its own HandlerThread: callers queue frame states, and the thread
 * draws each camera texture into an off-screen double buffer, lets frame listeners draw over it,
 * then hands the result to each ready output receiver, or reads it back for a still capture.
 * Public calls such as prepare, consume, stop and destroy become messages on that thread, so EGL
 * setup, per-frame drawing and teardown run in order there; the package-private Internal variants
 * run the same handlers on the caller's thread. The state field moves from THREAD_QUITED to
 * THREAD_RUNNING to GL_CREATED and back, and frames are drawn only in GL_CREATED. Lifecycle and
 * error listeners hear of prepare, each rendered frame, stop and EGL build failures.
 */
package com.renvozo.library.flycamera.engine;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.RestrictTo;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.flycamera.gles.exception.MTEglCheckRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;

import egl.EglConfig;
import egl.EglCore;
import report.ErrorReporter;
import filter.FrameListener;
import logging.Log2;
import logging.Trace;
import media.DoubleBuffer;
import media.FrameConfig;
import media.GlConstants;
import media.GlProgram;
import media.ImageReader2;
import media.Size;
import app.output.OutputReceiverBase;
import render.preview.FrameBuffer;
import render.preview.FrameState;
import render.preview.PreviewInfo;
import render.preview.RenderState;
import render.preview.SurfaceConfig;
import render.preview.SyncLock;

public class RenderEngine {
    private static final String THREAD_NAME = "MTRenderEngine";
    private static final String LOG_TAG = THREAD_NAME;

    /**
     * Message codes read by RenderHandler; MSG_PREPARE carries PrepareParams in obj, while the
     * RenderState attached to MSG_CONSUME is ignored and the frame is taken from consumeQueue
     * instead.
     */
    private static final int MSG_PREPARE = 1;
    private static final int MSG_CONSUME = 2;
    private static final int MSG_STOP = 3;
    private static final int MSG_DESTROY = 4;


    private PrepareParams prepareParams;
    private EglCore eglCore;
    /**
     * Bounded hand-off between the producing thread and the render thread; each consume adds one
     * entry and one MSG_CONSUME, and handleFrame removes one entry per message in FIFO order.
     */
    private ArrayBlockingQueue<RenderState> consumeQueue;

    /**
     * Instance field initializers run before the constructor body, so this is already 2 when the
     * queue is built there.
     */
    private final int queueCapacity = 2;

    /**
     * Replaced with a new DoubleBuffer on every successful prepare and released on stop; it stays
     * null until the first prepare, which updateViewport checks for.
     */
    private DoubleBuffer frameRenderer;
    private RenderTexturePrograms glResources;
    private EngineLifeListener lifeListener;
    private ErrorListener errorListener;

    /**
     * Copied from the constructor argument; each listener draws on the shared FrameInfo in list
     * order for every preview frame, and again in a capture when the buffers are redrawn.
     */
    private final List<FrameListener> frameListeners = new ArrayList<>();
    /**
     * After construction this list changes only inside the handleAdd/handleRemove runnables posted
     * to messageHandler, so those changes are ordered with the frames drawn on that thread.
     */
    private final List<OutputReceiverBase> outputReceivers = new ArrayList<>();
    private final BitmapTexture waterMarkManager = new BitmapTexture();
    private HandlerThread renderThread;
    private Handler messageHandler;
    /**
     * Set once by start and never cleared here, so a second start call returns without creating
     * another thread.
     */
    private volatile boolean started;
    /**
     * Volatile because setStopping may be called from any thread; renderFrame reads it between
     * draw steps so a frame can end early, and handleStop resets it to false.
     */
    private volatile boolean stopping = false;

    /**
     * Tells dispatchOutput to check isReady on the next frame after a prepare or a change to the
     * receiver list.
     */
    private boolean outputsChanged = true;
    /**
     * Last preview orientation seen by updateViewport; start sets it to 90, so a first frame with
     * orientation 90 counts as unchanged.
     */
    private int lastRotation;

    /**
     * Written on the render thread: start sets THREAD_RUNNING, handlePrepare sets GL_CREATED,
     * handleStop returns to THREAD_RUNNING, and handleDestroy sets THREAD_QUITED.
     */
    @NonNull
    private State state = State.THREAD_QUITED;
    private Handler renderHandler;
    /**
     * When true, only frames whose dirty flag is set (capture requests) are rendered; a capture
     * and each prepare set it back to false.
     */
    private volatile boolean paused = false;

    public interface EngineLifeListener {

        /**
         * Codes passed to onFrameRendered: RESULT_ERROR for a rejected or aborted frame,
         * RESULT_DRAWN for a capture, RESULT_SKIPPED when the state's enabled flag is set, and
         * RESULT_OK for a normal preview frame.
         */
        int RESULT_OK = 0;
        int RESULT_ERROR = -1;
        int RESULT_SKIPPED = 1;
        int RESULT_DRAWN = 2;


        void onPrepareSuccess(EglConfig eglConfig);

        void onFrameRendered(int result, RenderState renderState);

        void onStopBefore(State state);

        void onStopAfter(State state);

    }

    public interface ErrorListener {
        /**
         * Sent with the exception text when the EGL core build fails with EGL_BAD_MATCH; other EGL
         * errors are rethrown instead.
         */
        int ERROR_EGL = 1;

        void onError(int what, String message);
    }

    /**
     * addAll copies the elements, so later changes to the caller's lists do not reach the engine.
     */
    public RenderEngine(List<FrameListener> inputFilterList, List<OutputReceiverBase> outputReceiverList) {
        frameListeners.addAll(inputFilterList);
        outputReceivers.addAll(outputReceiverList);
        consumeQueue = new ArrayBlockingQueue<>(queueCapacity);
    }

    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setLifeListener(EngineLifeListener lifeListener) {
        this.lifeListener = lifeListener;
    }

    public EglCore getEglCore() {
        return eglCore;
    }

    /**
     * Drops the action silently when no handler has been set; start sets the handler to the render
     * thread's handler.
     */
    public void post(Runnable action) {
        if (messageHandler != null) {
            messageHandler.post(action);
        }
    }

    private class RenderHandler extends Handler {
        RenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Dispatches on msg.what; unknown codes fall through to the default branch and are
            // ignored.
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_PREPARE:
                    handlePrepare((PrepareParams) msg.obj);
                    break;
                case MSG_CONSUME:
                    handleFrame();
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

    public void addOutputReceiver(final OutputReceiverBase outputReceiver) {
        // Adding is deferred to the message thread so that the list is not changed while a frame
        // is being dispatched; messageHandler must already be set.
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                handleAddOutputReceiver(outputReceiver);
            }
        });
    }

    public void removeOutputReceiver(final OutputReceiverBase outputReceiver) {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                handleRemoveOutputReceiver(outputReceiver);
            }
        });
    }

    public void start() {
        Log2.debug(LOG_TAG, "start");
        if (started) {
            return;
        }
        started = true;
        // Runs the render thread at foreground priority; start must come before prepare, consume,
        // stop or destroy, which all send to handlers created here.
        renderThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_FOREGROUND);
        renderThread.start();
        renderHandler = new RenderHandler(renderThread.getLooper());
        // Replaces any handler given earlier through setMessageHandler, so posted runnables and
        // messages then run on the render thread.
        messageHandler = renderHandler;
        lastRotation = 90;
        glResources = new RenderTexturePrograms();
        state = State.THREAD_RUNNING;
    }

    public void prepare(PrepareParams prepareParams) {
        Log2.debug(LOG_TAG, "prepare");
        // The EGL core is built later on the render thread, so getEglCore may still return the old
        // or a null core right after this returns.
        Message message = messageHandler.obtainMessage(MSG_PREPARE, prepareParams);
        messageHandler.sendMessage(message);
    }

    public void consume(RenderState fbo) {
        try {
            // put blocks the caller while two frames are already waiting, so a slow render thread
            // holds back the producer instead of letting frames pile up.
            consumeQueue.put(fbo);
            Message message = messageHandler.obtainMessage(MSG_CONSUME, fbo);
            messageHandler.sendMessage(message);

        } catch (InterruptedException e) {
            ErrorReporter.report(e);
            Log2.error(LOG_TAG, "put in consume queue failed");
        }
    }

    public void setStopping(boolean stopping) {
        this.stopping = stopping;
    }

    public void stop() {
        Log2.debug(LOG_TAG, "stop");
        // The state check only logs; the stop message is sent in every case, and handleStop
        // decides what to release.
        if (!state.equals(State.GL_CREATED)) {
            Log2.error(LOG_TAG, "try stop error, state error! the curr state is " + state.getName());
        }
        messageHandler.sendMessage(messageHandler.obtainMessage(MSG_STOP));
    }

    public void destroy() {
        Log2.debug(LOG_TAG, "[Lifecycle] destroy,the curr state is " + state.getName());
        if (!state.equals(State.THREAD_RUNNING)) {
            Log2.error(LOG_TAG, "[Lifecycle] destroy error! current state error");
        }
        // Sent through renderHandler directly, so destroy needs start to have run first.
        Message message = renderHandler.obtainMessage(MSG_DESTROY);
        renderHandler.sendMessage(message);
    }

    private void handlePrepare(PrepareParams prepareParams) {
        Log2.debug(LOG_TAG, "handlePrepare  mState:" + state.getName());
        // Each prepare resumes rendering and forces a fresh isReady check of every receiver on the
        // next frame.
        setPaused(false);
        outputsChanged = true;
        EglConfig eglConfig = prepareParams.getConfig();
        Log2.debug(LOG_TAG, "handlePrepare  " + eglConfig + " output size:" + outputReceivers.size());
        this.prepareParams = prepareParams;
        // Any previous EGL core is released before the new one is built, so a repeated prepare
        // does not keep two contexts.
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }

        try {
            eglCore = new EglCore.EglCoreBuilder().setConfig(eglConfig).build();
        } catch (MTEglCheckRuntimeException e) {
            Log2.error(LOG_TAG, "egl core build error!" + e.getEglErrorCode());
            ErrorReporter.report(e);
            // EGL_BAD_MATCH is passed to errorListener, which must be set for this case; any other
            // EGL error propagates out of handleMessage on the render thread.
            if (e.getEglErrorCode() == EGL10.EGL_BAD_MATCH) {
                errorListener.onError(ErrorListener.ERROR_EGL, e.toString());
            } else {
                throw e;
            }

            // Returning here leaves state and frameRenderer as they were, so frames keep being
            // rejected until a later prepare succeeds.
            return;
        }
        Log2.info(LOG_TAG, "[EGLLifecycle] EglCore build:" + eglCore);
        // Each receiver is stopped and then prepared again with the new core and the prepare
        // extra, so none keeps resources from the old context.
        for (int i = 0, size = outputReceivers.size(); i < size; i++) {
            OutputReceiverBase surfaceView = outputReceivers.get(i);
            surfaceView.onStop();
            surfaceView.onPrepare(eglCore, prepareParams.getExtra());
        }

        frameRenderer = new DoubleBuffer();
        glResources.initPrograms();
        // Frames queued before the context existed are dropped; their pending MSG_CONSUME messages
        // then find an empty queue.
        consumeQueue.clear();
        notifyPrepareSuccess(eglConfig);
        // State changes only after onPrepareSuccess returns, so the listener still sees the old
        // state while it runs.
        state = State.GL_CREATED;
    }

    /**
     * poll returns null at once when no entry is present, such as after the queue was cleared. The
     * listener is then not called, as there is no frame to hand back.
     */
    private void handleFrame() {
        Trace.beginSection("MTRenderFrame");
        RenderState renderState = null;
        try {
            // A zero timeout never waits; it takes the head entry or returns null at once.
            renderState = consumeQueue.poll(0, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            ErrorReporter.report(e);
            Log2.error(LOG_TAG, "take fbo from consume queue failed");
        } finally {
            // Runs in finally, so a frame is still attempted after an interrupt; with a null state
            // renderFrame returns RESULT_ERROR.
            int statusCode = renderFrame(renderState);
            if (lifeListener != null && renderState != null) {
                lifeListener.onFrameRendered(statusCode, renderState);
            }
            Trace.endSection();
        }
    }

    private int renderFrame(RenderState renderState) {
        FrameBuffer frameBuffer = renderState == null ? null : renderState.fbo;
        if (frameBuffer == null) {
            return EngineLifeListener.RESULT_ERROR;
        }

        FrameConfig.FrameInfo cameraState = renderState.cameraState;
        // The shared double buffer is attached before the checks, so the listener sees it on the
        // FrameInfo even for a rejected frame.
        cameraState.doubleBuffer = frameRenderer;

        // A frame is rejected unless GL is created and no stop is pending; when paused, only dirty
        // capture frames pass.
        if (!state.equals(State.GL_CREATED) || stopping || (paused && !renderState.dirty)) {
            Log2.debug(LOG_TAG, "handleMessage MSG_ON_FRAME_AVAILABLE error, the curr state is " + state.getName() + " mIsStopping:" + stopping);
            return EngineLifeListener.RESULT_ERROR;
        }
        final PreviewInfo previewInfo = renderState.previewInfo;
        int rotation = previewInfo.getOrientation();
        // The resize is done under the shared lock so it does not overlap other code that takes
        // SyncLock.LOCK.
        synchronized (SyncLock.LOCK) {
            updateViewport(frameRenderer, rotation, renderState.previewInfo.getOutputWidth(), renderState.previewInfo.getOutputHeight());
        }
        // A zero width means the buffer has no storage yet; the default framebuffer is cleared so
        // no stale picture stays on screen.
        if (cameraState.doubleBuffer.getWidth() == 0) {
            Log2.error(LOG_TAG, "doubleBuffer width is null, return");
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return EngineLifeListener.RESULT_ERROR;
        }
        int resultCode;
        // A dirty state is a capture request: it replaces the normal preview draw and output for
        // this frame and resumes rendering if paused.
        if (renderState.dirty) {
            setPaused(false);
            takeCapture(renderState, frameBuffer);
            resultCode = EngineLifeListener.RESULT_DRAWN;
        } else {
            // Applies the output region before drawing the source texture into FBO A.
            previewInfo.getOutputRegion().apply();

            // draw the camera texture into frame buffer A
            int currentTexture = frameBuffer.getTexture();
            int oesTexture = cameraState.doubleBuffer.getFboA();
            drawTexture(currentTexture, oesTexture);
            // Stopping is checked after each GL step, as it can be set from another thread while
            // this frame is being drawn.
            if (stopping) {
                Log2.error(LOG_TAG, "draw dispatcherDrawTexture begin, return .the curr state is stopping");
                return EngineLifeListener.RESULT_ERROR;
            }
            // let the frame listeners draw on the frame
            dispatchDraw(renderState.previewInfo, cameraState);
            // The alternate texture is read after the listeners ran, so receivers get the filtered
            // picture.
            final int finalTexture = cameraState.doubleBuffer.getCurrentAltTexture();
            if (stopping) {
                Log2.error(LOG_TAG, "draw dispatcherOutputTexture begin, return .the curr state is stopping");
                return EngineLifeListener.RESULT_ERROR;
            }
            //输出
            dispatchOutput(renderState, cameraState, finalTexture);

            // The frame was drawn and sent to outputs in both cases; enabled only chooses which
            // code the listener gets.
            if (renderState.enabled) {
                resultCode = EngineLifeListener.RESULT_SKIPPED;
            } else {
                resultCode = EngineLifeListener.RESULT_OK;
            }
        }
        return resultCode;
    }

    private void drawTexture(int inputTexture, int outputTexture) {
        // 切换到指定OpenGL绘制，切换glProgram，传入顶点坐标和纹理坐标到指定program
        GlProgram secondaryProgram = glResources.getPrimaryProgram();
        // The shared temporary id array is reused for each draw; only slot 0 is set, to the source
        // texture.
        int[] textures = glResources.getTempIds();
        textures[0] = inputTexture;
        // Draws the input as a GL_TEXTURE_2D into the given framebuffer using the shared full-quad
        // vertex and texture coordinates and the constant texture and MVP matrices.
        secondaryProgram.draw(GlConstants.VERTEX_COORDS, GlConstants.TEXTURE_COORDS, textures,
                GLES20.GL_TEXTURE_2D, outputTexture, GlConstants.TEXTURE_MATRIX, GlConstants.MVP_MATRIX);
    }

    private void dispatchOutput(RenderState renderState, FrameConfig.FrameInfo frameInfo, int textureFbo) {
        boolean makeCurrent;
        int outputReceiverSize = outputReceivers.size();
        for (int i = 0; i < outputReceiverSize; i++) {
            OutputReceiverBase outputReceiver = outputReceivers.get(i);
            if (frameInfo.traceSection != null) {
                frameInfo.traceSection.begin(outputReceiver.getName());
            }
            // isReady is checked for every receiver whenever there are two or more, but with one
            // receiver only on the first frame after a change; e.g. after adding a single
            // receiver, frame 1 checks it and clears the flag, and frame 2 skips the check.
            if (outputsChanged || outputReceiverSize > 1) {
                if (outputsChanged) {
                    outputsChanged = false;
                }
                makeCurrent = outputReceiver.isReady();
                if (!makeCurrent) {
                    Log2.error(LOG_TAG, "onOutPutTexture makeCurrent failed!" + outputReceiver);
                    if (frameInfo.traceSection != null) {
                        frameInfo.traceSection.end(outputReceiver.getName());
                    }
                    // A receiver that is not ready is skipped for this frame only, and its trace
                    // section is still closed.
                    continue;
                }
            }
            // Each receiver gets the engine, so it can use getEglCore or the shared GL resources
            // while drawing its output.
            outputReceiver.onOutputTexture(this, renderState, frameInfo, textureFbo);
            if (frameInfo.traceSection != null) {
                frameInfo.traceSection.end(outputReceiver.getName());
            }
        }
    }

    private void dispatchDraw(PreviewInfo previewInfo, FrameConfig.FrameInfo cameraState) {
        for (int i = 0, size = frameListeners.size(); i < size; i++) {
            FrameListener frameListener = frameListeners.get(i);
            frameListener.onDrawFrame(cameraState);
        }
    }

    private void notifyPrepareSuccess(EglConfig eglConfig) {
        if (lifeListener != null) {
            lifeListener.onPrepareSuccess(eglConfig);
        } else {
            Log2.debug(LOG_TAG, "notifyPrepareSuccess OnEngineLifeListener is null");
        }
    }

    private void notifyStopBefore(State state) {
        if (lifeListener != null) {
            lifeListener.onStopBefore(state);
        } else {
            Log2.debug(LOG_TAG, "notifyPrepareSuccess OnEngineLifeListener is null");
        }
    }

    private void notifyStopAfter(State state) {
        if (lifeListener != null) {
            lifeListener.onStopAfter(state);
        } else {
            Log2.debug(LOG_TAG, "notifyStopAfter OnEngineLifeListener is null");
        }
    }

    private void handleStop() {
        Log2.debug(LOG_TAG, "[Lifecycle] handleStop");
        if (!state.equals(State.GL_CREATED)) {
            Log2.error(LOG_TAG, "the curr state is " + state.getName() + ", try stop error!");
        }

        // The previous state is kept so that GL resources are released only if they were created,
        // and both stop callbacks receive it.
        State lastState = state;
        state = State.THREAD_RUNNING;
        // Clearing the flag here lets frames be drawn again after the next prepare.
        setStopping(false);

        notifyStopBefore(lastState);
        Log2.debug(LOG_TAG, "[Lifecycle] handleStop notifyStopBefore end");
        if (lastState.equals(State.GL_CREATED)) {
            // Receivers, buffers, programs and the watermark texture are released before the EGL
            // core, while the context they were created in still exists.
            for (OutputReceiverBase outputReceiver : outputReceivers) {
                outputReceiver.onReleaseGlResources();
            }
            if (frameRenderer != null) {
                frameRenderer.release();
            }
            if (glResources != null) {
                glResources.release();
            }
            if (consumeQueue != null) {
                // Queued frames are dropped, so pending MSG_CONSUME messages end with an empty
                // poll.
                consumeQueue.clear();
            }
            if (waterMarkManager != null) {
                waterMarkManager.release();
            }
            if (eglCore != null) {
                eglCore.release();
                eglCore = null;
            }
        }

        notifyStopAfter(lastState);
        Log2.debug(LOG_TAG, "[Lifecycle] handleStop end");
    }

    private void handleDestroy() {
        Log2.debug(LOG_TAG, "[Lifecycle] handleDestroy");
        state = State.THREAD_QUITED;
        // Pending prepare, frame, stop and posted messages are dropped before the looper is told
        // to quit.
        renderHandler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // quitSafely, available from API 18, finishes messages already due before quitting;
            // older versions fall back to quit, which stops at once.
            renderThread.quitSafely();
        } else {
            renderThread.quit();
        }
        renderThread = null;
        renderHandler = null;
    }

    private void handleRemoveOutputReceiver(OutputReceiverBase outputReceiver) {
        Log2.debug(LOG_TAG, "handleRemoveOutputReceiver");
        // remove compares with equals and drops only the first match; a receiver that is not
        // present is only logged.
        if (!outputReceivers.remove(outputReceiver)) {
            Log2.debug(LOG_TAG, "handleRemoveOutputReceiver failed, it is not exist!");
            return;
        }
        outputsChanged = true;

        // GL resources are released only while a context exists; otherwise handleStop already
        // released them.
        if (!state.equals(State.GL_CREATED)) {
            Log2.debug(LOG_TAG, "the curr state is " + state.getName() + ",it isn't required to release the output gl resource");
            return;
        }

        outputReceiver.onReleaseGlResources();
    }

    private void handleAddOutputReceiver(OutputReceiverBase outputReceiver) {
        Log2.debug(LOG_TAG, "handleAddOutputReceiver");
        // A receiver already in the list, by equals, is ignored, so no receiver is listed or
        // prepared twice.
        if (outputReceivers.contains(outputReceiver)) {
            Log2.debug(LOG_TAG, "handleAddOutputReceiver failed, it was added!");
            return;
        }

        outputsChanged = true;
        outputReceivers.add(outputReceiver);

        if (!state.equals(State.GL_CREATED)) {
            Log2.debug(LOG_TAG, "the curr state is " + state.getName() + ",it isn't required to release the output gl resource");
            return;
        }

        // With GL already created, the new receiver is prepared at once with the current core;
        // otherwise the next handlePrepare prepares it with the others.
        outputReceiver.onPrepare(eglCore, prepareParams.getExtra());
    }

    public void setWaterMark(final Bitmap bitmap, final SurfaceConfig waterMarkInfo) {
        Log2.debug(LOG_TAG, "post setWaterMark");
        // Posted so that the texture upload runs on the thread that owns the GL context; nothing
        // happens if no handler is set.
        post(new Runnable() {
            @Override
            public void run() {
                Log2.debug(LOG_TAG, "setWaterMark");
                Log2.debug(LOG_TAG, "WaterMarkInfo: " + waterMarkInfo);
                waterMarkManager.setBitmap(bitmap);
                waterMarkManager.setSource(waterMarkInfo);
                waterMarkManager.uploadTexture();
            }
        });
    }

    public void setWaterMarkAlpha(int alpha) {
        // Runs on the caller's thread and creates the source config on first use, so later reads
        // in takeCapture find a non-null config.
        SurfaceConfig config = waterMarkManager.getSource();
        if (config == null) {
            config = new SurfaceConfig();
            waterMarkManager.setSource(config);
        }
        config.setRotation(alpha);
    }

    public void setWaterMarkLayout(Size scale) {
        // Like setWaterMarkAlpha, it creates the config if absent and then stores the size that
        // takeCapture passes as watermarkSize.
        SurfaceConfig surfaceConfig = waterMarkManager.getSource();
        if (surfaceConfig == null) {
            surfaceConfig = new SurfaceConfig();
            waterMarkManager.setSource(surfaceConfig);
        }

        surfaceConfig.setSize(scale);
    }

    /**
     * Holds the EGL config and an opaque extra object; handlePrepare builds the core from the
     * config and passes the extra to each receiver's onPrepare.
     */
    public static class PrepareParams {
        private Object extra;
        private EglConfig config;

        public Object getExtra() {
            return extra;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public EglConfig getConfig() {
            return config;
        }

        public void setConfig(EglConfig config) {
            this.config = config;
        }
    }


    private void takeCapture(RenderState renderState, final FrameBuffer frameBuffer) {
        Log2.debug(LOG_TAG, "takeCapture");
        FrameConfig.FrameInfo cameraState = renderState.cameraState;
        FrameState state = renderState.frameState;
        final PreviewInfo previewInfo = renderState.previewInfo;
        // The capture is mirrored only for a front-facing preview with mirroring enabled.
        boolean mirror = previewInfo.isFrontFacing() && previewInfo.isMirrorEnabled();
        // With frame rotation 0 the read is turned by 90 minus the orientation, e.g. orientation
        // 90 gives 0 and orientation 0 gives 90; any other frame rotation gives 0.
        int rotation = state.rotation == 0 ? 90 - renderState.previewInfo.getOrientation() : 0;
        Object payload = cameraState.packet == null ? null : cameraState.packet.payload;

        // A new reader is made for each capture and draws with the primary program from the shared
        // resources.
        ImageReader2 imageReader = new ImageReader2(glResources.getPrimaryProgram());
        ImageReader2.ReadParams params = new ImageReader2.ReadParams();

        params.rotation = rotation;
        params.mirror = mirror;
        params.width = frameRenderer.getWidth();
        params.height = frameRenderer.getHeight();

        // The watermark texture goes into the read only when the flipped flag is set; without a
        // source config its rotation falls back to 0 and its size to null.
        if (state.flipped) {
            SurfaceConfig waterMarkInfo = waterMarkManager.getSource();
            params.watermarkTextureId = waterMarkManager.getTextureId();
            params.watermarkRotation = waterMarkInfo == null ? 0 : waterMarkInfo.getRotation();
            params.watermarkSize = waterMarkInfo == null ? null : waterMarkInfo.getSize();
        }

        final boolean saveImageDrewFromOES = state.mirrored;
        // With the mirrored flag set, the camera texture is drawn again into FBO A, because the
        // capture path skipped the preview draw for this frame; otherwise the read uses what the
        // buffers already hold.
        if (saveImageDrewFromOES) {
            params.width = cameraState.doubleBuffer.getWidth();
            params.height = cameraState.doubleBuffer.getHeight();
            Log2.debug(LOG_TAG, "capture buffer w,h:" + params.width + "," + params.height + " SurfaceTextureSize w,h:" + previewInfo.getSurfaceTextureSize().width + " " + previewInfo.getSurfaceTextureSize().height + " forceRefresh:" + state.mirrored);

            previewInfo.getOutputRegion().apply();

            drawTexture(frameBuffer.getTexture(), cameraState.doubleBuffer.getFboA());
            Log2.debug(LOG_TAG, "takeCapture draw2DTextureToTarget end");
        }

        // The first callback reads FBO A, the picture before any frame listener has drawn on it.
        if (state.inputA != null) {
            params.fboId = cameraState.doubleBuffer.getFboA();
            params.textureId = cameraState.doubleBuffer.getCurrentTexture();
            // The callback chooses between a native preview frame and a Bitmap; both reads use the
            // same params.
            if (state.inputA.wantsNativeImage()) {
                MTCamera.PreviewFrame frame = imageReader.readNativeImage(params);
                Log2.debug(LOG_TAG, "takeCapture originalNativeImage read end");
                state.inputA.onCaptureCompleted(frame, payload);
                Log2.debug(LOG_TAG, "takeCapture originalNativeImage onCaptureCompleted end");
            } else {
                Bitmap bitmap = imageReader.readBitmap(params);
                Log2.debug(LOG_TAG, "takeCapture originalImage read end");
                state.inputA.onCaptureCompleted(bitmap, payload);
                Log2.debug(LOG_TAG, "takeCapture originalImage onCaptureCompleted end");
            }
        }

        // The second callback reads FBO B and the alternate texture, the picture after the
        // listeners drew; when FBO A was redrawn above, the listeners are run again first so B
        // matches it.
        if (state.inputB != null) {
            if (saveImageDrewFromOES) {
                dispatchDraw(renderState.previewInfo, cameraState);
                Log2.debug(LOG_TAG, "takeCapture filteredImageCallback dispatcherDrawTexture end");
            }

            params.fboId = cameraState.doubleBuffer.getFboB();
            params.textureId = cameraState.doubleBuffer.getCurrentAltTexture();
            if (state.inputB.wantsNativeImage()) {
                MTCamera.PreviewFrame frame = imageReader.readNativeImage(params);
                Log2.debug(LOG_TAG, "takeCapture filteredNativeImage read end");
                state.inputB.onCaptureCompleted(frame, payload);
                Log2.debug(LOG_TAG, "takeCapture filteredNativeImage onCaptureCompleted end");
            } else {
                Bitmap bitmap = imageReader.readBitmap(params);
                Log2.debug(LOG_TAG, "takeCapture filteredImage read end");
                state.inputB.onCaptureCompleted(bitmap, payload);
                Log2.debug(LOG_TAG, "takeCapture filteredImage onCaptureCompleted end");
            }
        }
        // Called after both callbacks have run, with the capture result already delivered.
        state.reset();
        Log2.debug(LOG_TAG, "takeCapture end");
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    private void updateViewport(DoubleBuffer frameRenderer, int orientation, int outputWidth, int outputHeight) {
        // Frames that arrive before the first prepare has made the double buffer are only logged.
        if (frameRenderer == null) {
            Log2.error(LOG_TAG, "not initialized");
            return;
        }

        // Only a change of orientation is passed to resize, e.g. going from 90 to 0 sets the flag
        // for one frame and the next frame at 0 passes false.
        boolean rotationChanged = lastRotation != orientation;
        if (rotationChanged) {
            lastRotation = orientation;
            Log2.info(LOG_TAG, "see this log only if using 1:1 resolution and rotating the device");
        }

        frameRenderer.resize(outputWidth, outputHeight, rotationChanged);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public SurfaceConfig getWaterMarkInfo() {
        if (waterMarkManager == null) {
            return null;
        }

        return waterMarkManager.getSource();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public BitmapTexture getWaterMarkManager() {
        return waterMarkManager;
    }

    public RenderTexturePrograms getGlResources() {
        return glResources;
    }

    // Synchronous variants that run on the calling thread.

    void prepareInternal(PrepareParams prepareParams) {
        // Skips the message queue, so the caller must be on a thread that can own the GL context
        // and must not race the render thread.
        handlePrepare(prepareParams);
    }

    void stopInternal() {
        handleStop();
    }

    void consumeInternal(RenderState fbo) {
        try {
            // Queues and then draws right away, so the frame handled is the queue's head, which
            // may be an older entry still waiting for its own message.
            consumeQueue.put(fbo);
            handleFrame();

        } catch (InterruptedException e) {
            ErrorReporter.report(e);
            Log2.error(LOG_TAG, "put in consume queue failed");
        }
    }

}
