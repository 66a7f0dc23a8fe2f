/*
 * Connects an MTCamera session to a preview render controller and organises the per-frame work
 * around it. Camera bytes go into the controller. The controller's worker thread calls back to run
 * each selected drawable node's detection, then pushes frame data to frame listeners, hands node
 * results back to nodes and runs the enabled frame processors over a double buffer. Capture
 * requests temporarily set the surface to full preview scale and crop face data to the layout's
 * valid rectangle. Results, fps figures and errors reach client callbacks on the main thread
 * through one main-looper handler.
 */
package com.renvozo.library.camera.component.previewmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.support.annotation.AnyThread;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.core.facedetect.MTFaceUtils;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.camera.CameraComponent;
import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.CameraUtils;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.FrameRateCounter;
import com.renvozo.library.camera.util.ObjectPool;
import com.renvozo.library.camera.util.OrientationUtils;
import com.renvozo.library.camera.util.TraceUtils;
import callbacks2.DetectionNode;
import callbacks2.FrameListener;
import app.callback2.MessageListener;
import app.output.OutputReceiverBase;
import media.DoubleBuffer;
import media.FrameConfig;
import media.FrameData;
import media.Packet;
import media.RenderEngine;
import media.Size;
import nodes.DrawableNode;
import nodes.NodesServerHolder;
import render.preview.PerfTimer;
import render.preview.RenderState;
import timing.TimeFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A locked camera component, built only through Builder. Most state is set on the main thread in
 * the lifecycle overrides, while the frame, render and surface callbacks run on the controller's
 * worker thread and read the same fields.
 */
public class MTCameraPreviewManager extends CameraComponent {
    private static final String TAG = "MTCameraPreviewManager";
    /**
     * Default multiplier from camera preview size to surface-texture size; 1 means the surface
     * matches the preview.
     */
    private static final float DEFAULT_PREVIEW_SCALE = 1f;
    private static final OrientationModeEnum DEFAULT_ORIENTATION = OrientationModeEnum.ORIENTATION_AUTO;
    private static final TextureMode DEFAULT_TEXTURE_MODE = TextureMode.TEXTURE_MODE_OES;
    /**
     * Sentinel used both as the ORIENTATION_AUTO value and as the Builder's default maximum frame
     * count.
     */
    public static final int UNSET_VALUE = -1;
    /**
     * Cap on the shorter side of the size handed with the frame callback; see computePreviewSize
     * for a worked case.
     */
    private static final int MAX_PREVIEW_SIZE = 480;
    /**
     * Used as the initial capacity of the surface listener list.
     */
    private static final int SURFACE_POOL_SIZE = 10;
    private static final int FACE_POOL_SIZE = 10;
    /**
     * Used as the initial capacity of the preview data callback list.
     */
    private static final int FRAME_POOL_SIZE = 10;
    private static final int RESULT_POOL_SIZE = 10;
    private static final int CALLBACK_POOL_SIZE = 10;

    /** Event listeners and tracking */
    private final class SurfaceLifecycleListener implements FrameConfig.SurfaceListener {
        /**
         * Kept because onSurfaceDestroyed gets no argument, yet listeners and the camera must be
         * told which texture is going away.
         */
        private SurfaceTexture mSurfaceTexture;

        @Override
        @WorkerThread
        public void onSurfaceCreated(SurfaceTexture surface) {
            mSurfaceTexture = surface;
            // Listeners and the camera learn of the texture before frame callbacks are wired, so a
            // frame that arrives at once still finds a consumer.
            dispatchSurfaceTextureAvailable(mSurfaceTexture);
            // The overload that takes a Handler exists only from API 21; there frame-available
            // callbacks run on the camera handler's thread. On older APIs the single-argument form
            // is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                surface.setOnFrameAvailableListener(new FrameAvailableListener(),
                                                    getCamera().getCameraHandler());
            } else {
                surface.setOnFrameAvailableListener(new FrameAvailableListener());
            }
        }

        @Override
        @WorkerThread
        public void onSurfaceDestroyed() {
            dispatchSurfaceTextureDestroyed(mSurfaceTexture);
        }
    }

    /**
     * The engine may call this from its own thread, so the camera release is posted to the main
     * looper instead of being run in place.
     */
    private final class RestartPreviewListener implements RenderEngine.RestartListener {
        @Override
        public void onRestart() {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    releaseCamera();
                }
            });
        }
    }

    /**
     * Drives the fps figure drawn on the camera layout from the render engine's per-source
     * statistics.
     */
    private final class FpsListener implements RenderEngine.StatsListener {
        @Override
        public void onRenderState(int source, RenderState state) {
            // Only the output source updates the displayed fps
            if (source != 0) {
                return;
            }

            final MTCameraLayout layout = getLayout();
            if (layout != null) {
                // The counter returns a frame rate only when it has a new figure; zero or less
                // leaves the layout showing its previous value.
                long fps = outputFpsCounter.update(state.cameraState.perfTimer.getTotals());
                if (fps > 0) {
                    layout.setFps(fps);
                }
            }
        }
    }

    /**
     * Forwards the controller's capture start and stop to the methods that notify FrameListener
     * nodes and free textures.
     */
    private final class ProcessingListener implements FrameConfig.LifecycleListener {
        @Override
        public void onStart() {
            onCaptureStart();
        }

        @Override
        public void onStop() {
            onCaptureStop();
        }
    }

    /**
     * Each new camera frame on the surface texture only asks the controller to render; the drawing
     * itself happens later on the render thread.
     */
    private final class FrameAvailableListener
            implements SurfaceTexture.OnFrameAvailableListener {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            if (mPreviewController != null) {
                mPreviewController.requestRender();
            }
        }
    }

    /**
     * Bridges the render engine to this class: the node flag mask and per-frame detection both
     * come from the current drawable nodes.
     */
    private final class FrameProcessorAdapter implements RenderEngine.FrameCallback {
        @Override
        public int getNodeFlags() {
            return collectNodeFlags();
        }

        @Override
        public Packet processFrame(FrameData frameData) {
            return onProcessFrame(frameData);
        }
    }

    private final class FrameRenderListener implements FrameConfig.InfoListener {
        @Override
        public void onFrameRender(FrameConfig.FrameInfo info) {
            onRenderFrame(info);
        }
    }

    private final class RenderResultListener implements RenderEngine.NodeRenderListener {
        @Override
        public void onNodeRender(FrameConfig.FrameInfo info) {
            runNodesOnRender(info);
        }
    }

    /**
     * Wraps the client's error listener so that some codes also change local state before the
     * message is passed on.
     */
    private class ErrorNotifierProxy implements MessageListener {
        @Override
        public void onMessage(int messageCode, String data) {
            CameraLog.error(TAG, "MTErrorNotifierProxy notifyError code:" + messageCode);
            // These errors disable the image reader and restart the camera
            if (messageCode == 16 || messageCode == 18) {
                setImageReaderEnabled(false);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getCamera().restartCamera();
                    }
                });
            }
            // The client listener gets every message, including those that triggered a restart
            // above.
            if (errorListener != null) {
                errorListener.onMessage(messageCode, data);
            }
        }

    }

    /**
     * Delivered on the main thread: the counters built in the constructor post each update through
     * the main handler.
     */
    @MainThread
    public interface FpsCallback {
        void onFpsUpdate(long elapsedMillis, @Nullable Map<String, FrameRateCounter.ValueStats> stats);
    }

    /**
     * Called on the worker thread that owns the surface, in the same call that creates or destroys
     * it.
     */
    public interface SurfaceFrameListener {
        @WorkerThread
        void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture);

        @WorkerThread
        void onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture);
    }

    /**
     * Receives the raw frame bytes, size and rotation from onProcessFrame, after all node
     * detection for that frame has finished.
     */
    public interface PreviewDataCallback {
        @WorkerThread
        void onPreviewData(byte[] data, int width, int height, int orientation);
    }

    /**
     * One step in the GPU chain that applyProcessors runs. process receives both framebuffers and
     * both textures of the double buffer plus its size, and its return value goes to
     * DoubleBuffer.handleResult. isEnabled is read only when the active list is rebuilt.
     */
    public interface FrameProcessor {
        @WorkerThread
        int process(int frameA, int frameB, int texA, int texB, int width, int height);

        /**
         * getProfileName supplies the label under which applyProcessors times this step on the
         * frame's PerfTimer.
         */
        String getName();

        String getProfileName();

        @AnyThread
        boolean isEnabled();
    }

    /** Builder */
    public static final class Builder {
        /**
         * Every field starts at the same default as the matching manager field, so an unset option
         * leaves the manager's default in place.
         */
        private float previewScale = DEFAULT_PREVIEW_SCALE;
        private OrientationModeEnum orientationMode = DEFAULT_ORIENTATION;
        private FpsCallback primaryFpsCallback;
        private FpsCallback inputFpsCallback;
        private FpsCallback secondaryFpsCallback;
        private CaptureCallback captureCallback;
        private MessageListener errorListener;
        private List<OutputReceiverBase> outputListeners;
        /**
         * Package-private so the manager constructor can read it to turn on detailed stats in both
         * fps counters.
         */
        boolean debugEnabled = false;
        private int maxFrameCount = UNSET_VALUE;
        private boolean useCaptureMode = true;
        private boolean previewEnabled = false;

        public Builder setMaxFrameCount(int maxCount) {
            this.maxFrameCount = maxCount;
            return this;
        }

        /**
         * Still honoured: the constructor feeds this callback and the secondary one from the same
         * output counter.
         */
        @Deprecated
        public Builder setPrimaryFpsCallback(FpsCallback fpsCb) {
            primaryFpsCallback = fpsCb;
            return this;
        }

        /**
         * Receives input frame-rate stats, counted each time the camera preview reports a new
         * frame.
         */
        public Builder setInputFpsCallback(FpsCallback fpsCb) {
            inputFpsCallback = fpsCb;
            return this;
        }

        public Builder setSecondaryFpsCallback(FpsCallback fpsCb) {
            secondaryFpsCallback = fpsCb;
            return this;
        }

        public Builder setCaptureCallback(CaptureCallback cb) {
            captureCallback = cb;
            return this;
        }

        /**
         * PerfTimer.enabled is static, so this takes effect at once and for every PerfTimer user,
         * before build is called.
         */
        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            PerfTimer.enabled = debugEnabled;
            return this;
        }

        public Builder setOrientationMode(OrientationModeEnum mode) {
            orientationMode = mode;
            return this;
        }

        public Builder setPreviewScale(float scale) {
            previewScale = scale;
            return this;
        }

        public Builder setErrorListener(MessageListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Capture mode is later forwarded to the controller and also decides whether touch focus
         * is turned on when a camera attaches.
         */
        public Builder setUseCaptureMode(boolean value) {
            this.useCaptureMode = value;
            return this;
        }

        /**
         * The list is created on first use; unlike the manager's own addOutputListener, duplicates
         * are not filtered here.
         */
        public Builder addOutputListener(OutputReceiverBase listener) {
            if (outputListeners == null) {
                outputListeners = new ArrayList<>();
            }
            outputListeners.add(listener);
            return this;
        }

        public MTCameraPreviewManager build() {
            return new MTCameraPreviewManager(this);
        }
    }

    /**
     * Fixed values are in degrees; updateOrientation adds 90 and wraps at 360, so ORIENTATION_90
     * gives 180 and ORIENTATION_270 gives 0. AUTO carries -1 and makes updateOrientation use
     * getPreviewHeight instead.
     */
    public enum OrientationModeEnum {
        ORIENTATION_AUTO(UNSET_VALUE),
        ORIENTATION_90(90),
        ORIENTATION_180(180),
        ORIENTATION_270(270),
        ORIENTATION_0(0);
        private int mValue;

        OrientationModeEnum(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * Payload of a pooled Packet. It holds each selected node's output keyed by node id, the last
     * face data found and the camera facing at the time the frame was processed.
     */
    private static class FrameResult {
        /**
         * Cleared when the packet goes back to the pool; faceData and facing are overwritten on
         * the next use.
         */
        public final Map<String, Object> results = new HashMap<>();
        @Nullable
        private FaceData faceData;
        public MTCamera.Facing facing;
    }

    /**
     * Every method has an empty body, so subclasses override only the results they want.
     * captureFrame invokes them on the main thread, with the Data methods for raw captures and the
     * two Bitmap methods otherwise.
     */
    public abstract static class CaptureCallback {
        protected void onInputData(@Nullable MTCamera.PreviewFrame frame, int orientation,
                                   @Nullable FaceData faceData) {
        }

        protected void onInputBitmap(@Nullable Bitmap bitmap, int orientation) {
        }

        protected void onInputBitmapWithFaces(@Nullable Bitmap bitmap, int orientation,
                                              @Nullable FaceData faceData) {
        }

        protected void onOutputData(@Nullable MTCamera.PreviewFrame frame, int orientation,
                                    @Nullable FaceData faceData) {
        }

        protected void onOutputBitmap(@Nullable Bitmap bitmap, int orientation) {
        }

        protected void onOutputBitmapWithFaces(@Nullable Bitmap bitmap, int orientation,
                                               @Nullable FaceData faceData) {
        }
    }

    private enum TextureMode {
        TEXTURE_MODE_OES(0), TEXTURE_MODE_YUV(1);

        private int value;

        TextureMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Controller and state */
    private PreviewController mPreviewController;

    /** Processor and filter handling */
    private FrameProcessor[] processors;
    /**
     * The last enabled entry that also sits in the active chain marks the step after which the
     * preview is drawn.
     */
    private FrameProcessor[] postProcessors;

    /** View context */
    @NonNull
    private final Handler mMainHandler;
    @NonNull
    private final List<SurfaceFrameListener> surfaceListeners = new ArrayList<>(SURFACE_POOL_SIZE);
    @NonNull
    private final List<PreviewDataCallback> frameDataCallbacks = new ArrayList<>(FRAME_POOL_SIZE);
    /**
     * onCaptureStop deletes two GL texture names from here and clears the array, so they must be
     * released on the thread that holds the GL context.
     */
    private int[] textureIds;
    private int textureWidth;
    private int textureHeight;
    /**
     * Reused target for face data handed to nodes, so a node never holds the FaceData stored in a
     * pooled packet that is about to be recycled.
     */
    private FaceData faceDataCopy;
    /**
     * Private copy of the layout's valid rectangle in texture coordinates, refreshed when the
     * layout or preview rectangle changes.
     */
    private RectF validRectOnTexture;
    /**
     * Size last sent to setSurfaceTextureSize. null forces the next applyPreviewScale to send a
     * size, and computeCaptureSize compares against it.
     */
    private MTCamera.PreviewSize surfaceSize;

    /** Display and preview scale */
    private float previewScale = DEFAULT_PREVIEW_SCALE;
    private OrientationModeEnum orientationMode = DEFAULT_ORIENTATION;
    /**
     * true between a capture that asked for a full-scale surface and the capture callback that
     * restores previewScale.
     */
    private boolean scaleAdjusted = false;
    /**
     * Rotation in degrees sent to the controller, set by updateOrientation and handed to a new
     * controller in onContainerAttached.
     */
    private int displayRotation;
    private int previewWidthHint = 0;
    private int previewHeightHint = 0;
    /**
     * Starts true so the first rendered frame builds activeProcessors from processors.
     */
    private boolean processorsDirty = true;
    private List<FrameProcessor> activeProcessors = new ArrayList<>();
    /**
     * Index in activeProcessors after which the preview is rendered mid-chain. -2 means render the
     * unprocessed texture before the first processor.
     */
    private int insertIndex = -2;
    /**
     * Rebuilding the active list sets this again, because list positions may have shifted.
     */
    private boolean postProcessorsDirty = true;

    /** System services */
    private AudioManager audioManager;
    private ShutterSoundController soundController;

    /** Error handling */
    private boolean imageReaderAllowed = true;
    private boolean previewEnabled = false;
    private MessageListener errorListener;
    private ErrorNotifierProxy errorNotifier = new ErrorNotifierProxy();

    /** Capture handling */
    private boolean useCaptureMode = true;
    private CaptureCallback captureCallback;

    /** Output listeners and FPS */
    private List<OutputReceiverBase> outputListeners;
    /**
     * Always built, even without callbacks, because the layout's fps display and its force-enabled
     * flag also use them.
     */
    private final FrameRateCounter outputFpsCounter;
    private final FrameRateCounter inputFpsCounter;
    private FpsCallback primaryFpsCallback;
    private FpsCallback inputFpsCallback;
    private FpsCallback secondaryFpsCallback;
    private int maxFrameCount;

    private FaceData lastFaceData;
    private int frameCounter;

    /**
     * Builder values are copied one by one; the builder may be reused, but only its list of output
     * listeners is shared by reference.
     */
    private MTCameraPreviewManager(Builder builder) {
        FrameRateCounter.StatsCallback outputDelegate;

        mMainHandler = new Handler(Looper.getMainLooper());

        errorListener = builder.errorListener;
        previewScale = builder.previewScale;

        primaryFpsCallback = builder.primaryFpsCallback;
        inputFpsCallback = builder.inputFpsCallback;

        secondaryFpsCallback = builder.secondaryFpsCallback;
        orientationMode = builder.orientationMode;

        captureCallback = builder.captureCallback;
        outputListeners = builder.outputListeners;
        // A non-null list is needed because addOutputListener and removeOutputListener use it
        // without checks.
        if (outputListeners == null) {
            outputListeners = new ArrayList<>();
        }

        useCaptureMode = builder.useCaptureMode;

        // One delegate fans out to both primary and secondary callbacks on the main thread; with
        // neither set the counter gets a null delegate.
        if (primaryFpsCallback != null || secondaryFpsCallback != null) {
            outputDelegate = new FrameRateCounter.StatsCallback() {
                @Override
                public void onFrameStats(final long elapsedMillis,
                                         final Map<String, FrameRateCounter.ValueStats> stats) {
                    // Stats arrive on the counting thread, so delivery is posted to the main
                    // looper to keep FpsCallback on the main thread.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (primaryFpsCallback != null) {
                                primaryFpsCallback.onFpsUpdate(elapsedMillis, stats);
                            }
                            if (secondaryFpsCallback != null) {
                                secondaryFpsCallback.onFpsUpdate(elapsedMillis, stats);
                            }
                        }
                    });
                }
            };
        } else {
            outputDelegate = null;
        }

        // Built only when an input callback exists; otherwise the input counter also gets a null
        // delegate.
        FrameRateCounter.StatsCallback inputDelegate = null;
        if (inputFpsCallback != null) {
            inputDelegate = new FrameRateCounter.StatsCallback() {
                @Override
                public void onFrameStats(final long elapsedMillis,
                                         final Map<String, FrameRateCounter.ValueStats> stats) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            inputFpsCallback.onFpsUpdate(elapsedMillis, stats);
                        }
                    });
                }
            };
        }
        outputFpsCounter = new FrameRateCounter("OutputFps", outputDelegate);
        inputFpsCounter = new FrameRateCounter("InputFps", inputDelegate);

        // Both counters follow the builder's debug flag for detailed per-label stats.
        outputFpsCounter.setDetailedStatsEnabled(builder.debugEnabled);
        inputFpsCounter.setDetailedStatsEnabled(builder.debugEnabled);

        maxFrameCount = builder.maxFrameCount;
        previewEnabled = builder.previewEnabled;

        // Allocated once here and reused for every frame in applyNodeResults.
        faceDataCopy = new FaceData();

        // It takes every preview frame: the camera hands frames to the components that are locked.
        setLocked(true);
    }

    /**
     * Builds the render controller and wires every listener into it. It must run before any method
     * here that uses mPreviewController without a null check.
     */
    @Override
    protected void onContainerAttached(@NonNull CameraContainer container,
                                       @Nullable Bundle bundle) {
        super.onContainerAttached(container, bundle);
        final Context context = getContext();

        // canUseImageReader is read once here and passed as a value, so later changes to the flag
        // take effect only when a new controller is built.
        mPreviewController = new PreviewRenderer(
                context,
                canUseImageReader(),
                errorListener,
                previewScale);

        mPreviewController.setPreviewEnabled(previewEnabled);
        mPreviewController.setCameraHandler(getCamera().getCameraHandler());
        mPreviewController.addSurfaceListener(new SurfaceLifecycleListener());
        mPreviewController.addRestartListener(new RestartPreviewListener());
        mPreviewController.addFpsListener(new FpsListener());
        mPreviewController.addProcessingListener(new ProcessingListener());
        mPreviewController.addFrameRenderListener(new FrameRenderListener());
        mPreviewController.addRenderResultListener(new RenderResultListener());
        // The same list object held here is handed over, so listeners added before attach reach
        // the controller at this point.
        mPreviewController.setOutputReceivers(outputListeners);
        // displayRotation is still 0 unless updateOrientation already ran; onCameraStarted sets
        // the real value.
        mPreviewController.setOrientation(displayRotation);
        mPreviewController.setErrorNotifier(errorNotifier);
        mPreviewController.setMaxFrameCount(maxFrameCount);
        mPreviewController.setUseCaptureMode(useCaptureMode);

        // The shutter controller starts at volume 0; playShutterSoundIfAudible checks the system
        // notification volume before playing.
        soundController = new ShutterSoundController();
        soundController.setVolume(0);
        audioManager = (AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void setTraceEnabled(boolean enabled) {
        super.setTraceEnabled(enabled);
        TraceUtils.setEnabled(enabled);
    }

    /**
     * Relies on onContainerAttached having built the controller, since the size is passed on with
     * no null check.
     */
    @Override
    protected void onPreviewSizeChanged(@NonNull MTCamera.PreviewSize previewSize) {
        super.onPreviewSizeChanged(previewSize);
        mPreviewController.setPreviewSize(previewSize.width, previewSize.height);
    }

    /**
     * The controller is released before the processor references are dropped; soundController is
     * also assumed to exist from attach.
     */
    @Override
    protected void onDestroy(@NonNull CameraContainer container) {
        super.onDestroy(container);
        if (mPreviewController != null) {
            mPreviewController.release();
        }
        releaseProcessors();
        soundController.release();
    }

    /**
     * The preview view fills the layout, and the layout itself is registered as a node so it takes
     * part in frame and render dispatch.
     */
    @Override
    protected void onLayoutAttached(@NonNull CameraContainer container,
                                    @NonNull MTCameraLayout layout,
                                    Bundle savedInstanceState) {
        super.onLayoutAttached(container, layout, savedInstanceState);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPreviewController.setBackgroundColor(layout.getSurfaceCoverColor());
        layout.addPreviewView(mPreviewController.getPreviewView(), params);
        getNodesServer().addNode(layout);
        // When the layout shows fps, both counters are forced on even without stats callbacks.
        outputFpsCounter.setForceEnabled(layout.isFpsShown());
        inputFpsCounter.setForceEnabled(layout.isFpsShown());
    }

    @Override
    protected void onResume(@NonNull CameraContainer container, @Nullable Bundle savedInstanceState) {
        super.onResume(container, savedInstanceState);
        if (mPreviewController != null) {
            mPreviewController.onResume();
        }
    }

    @Override
    protected void onPause(@NonNull CameraContainer container) {
        super.onPause(container);
        if (mPreviewController != null) {
            mPreviewController.onPause();
        }
    }

    /**
     * Touch focus follows capture mode; the max frame count is re-sent because the controller may
     * have been built before the camera attached.
     */
    @Override
    protected void onCameraAttached(@NonNull MTCamera camera,
                                    @NonNull MTCamera.CameraInfo info) {
        super.onCameraAttached(camera, info);
        applyCameraOption(false);
        camera.setTouchFocusEnabled(useCaptureMode);
        if (mPreviewController != null) {
            mPreviewController.setMaxFrameCount(maxFrameCount);
            mPreviewController.setMaxPreviewHeight(info.getMaxPreviewHeight());
        }
    }

    /** Lifecycle callbacks from the render controller */
    @WorkerThread
    protected void onCaptureStart() {
        for (NodesServerHolder holder : getNodesServer().getNodes()) {
            if (holder instanceof FrameListener) {
                FrameListener recorder = (FrameListener) holder;
                recorder.onCaptureStart();
            }
        }
    }

    /**
     * Textures are freed first, then width and height go back to 0, before nodes hear of the stop.
     */
    @WorkerThread
    protected void onCaptureStop() {
        if (textureIds != null) {
            GLES20.glDeleteTextures(2, textureIds, 0);
            textureIds = null;
        }
        textureWidth = 0;
        textureHeight = 0;
        for (NodesServerHolder holder : getNodesServer().getNodes()) {
            if (holder instanceof FrameListener) {
                FrameListener recorder = (FrameListener) holder;
                recorder.onCaptureStop();
            }
        }
    }

    /** Surface and frame listener management */
    @AnyThread
    public boolean addSurfaceFrameListener(SurfaceFrameListener listener) {
        return listener != null && !surfaceListeners.contains(listener) && surfaceListeners.add(listener);
    }

    /**
     * The camera's setVideoSurface is posted to the main thread while listeners are called at once
     * on this thread, so listeners may see the texture before the camera does.
     */
    @WorkerThread
    protected void dispatchSurfaceTextureAvailable(@NonNull final SurfaceTexture surfaceTexture) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                getCamera().setVideoSurface(surfaceTexture);
            }
        });
        for (int i = 0; i < surfaceListeners.size(); i++) {
            surfaceListeners.get(i).onSurfaceTextureAvailable(surfaceTexture);
        }
    }

    /**
     * On destroy the camera gets the same texture through setPreviewTexture, again posted to the
     * main thread; listeners are called synchronously first.
     */
    @WorkerThread
    protected void dispatchSurfaceTextureDestroyed(@NonNull final SurfaceTexture surfaceTexture) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                getCamera().setPreviewTexture(surfaceTexture);
            }
        });
        for (int i = 0; i < surfaceListeners.size(); i++) {
            surfaceListeners.get(i).onSurfaceTextureDestroyed(surfaceTexture);
        }
    }

    /**
     * Raw preview bytes from the camera are passed straight to the controller, which later drives
     * onProcessFrame with them.
     */
    @Override
    @WorkerThread
    protected void onPreviewFrame(byte[] bytes) {
        super.onPreviewFrame(bytes);
        if (mPreviewController != null) {
            mPreviewController.setPreviewData(bytes);
        }
    }

    /**
     * Counts one input frame per call; the null argument means no per-label totals. Only a
     * positive fps reaches the layout.
     */
    @Override
    protected void onPreviewStarted2() {
        super.onPreviewStarted2();
        if (mPreviewController != null) {
            MTCameraLayout layout = getLayout();
            long fps = inputFpsCounter.update(null);
            if (layout != null && fps > 0) {
                layout.setInputFps(fps);
            }
        }
    }

    /**
     * Resetting the counter and showing 0 stops a stale input fps staying on screen after preview
     * ends.
     */
    @Override
    protected void onPreviewStopped(@NonNull MTCamera camera) {
        super.onPreviewStopped(camera);
        inputFpsCounter.reset();
        if (mPreviewController != null) {
            MTCameraLayout layout = getLayout();
            if (layout != null) {
                layout.setInputFps(0);
            }
        }
    }

    /**
     * Same rule as addSurfaceFrameListener: null and duplicates are refused and reported as false.
     */
    @AnyThread
    public boolean addPreviewDataCallback(PreviewDataCallback listener) {
        return listener != null && !frameDataCallbacks.contains(listener) && frameDataCallbacks.add(listener);
    }

    /** Frame processing and node handling */
    @WorkerThread
    private int collectNodeFlags() {
        int nodeFlags = 0;
        for (NodesServerHolder holder : getNodesServer().getNodes()) {
            if (holder instanceof DrawableNode) {
                DrawableNode drawableNode = (DrawableNode) holder;
                nodeFlags |= drawableNode.getIndex();
            }
        }
        return nodeFlags;
    }

    /**
     * Runs on the frame callback thread. A pooled packet is filled with each selected node's
     * bindSource result; the packet later comes back as FrameInfo.packet to applyNodeResults,
     * which returns it to the pool.
     */
    @WorkerThread
    protected Packet onProcessFrame(FrameData frameData) {
        // 采集到的帧数据
        Packet packet = acquireFrameResult();
        FrameResult result = (FrameResult) packet.payload;
        PerfTimer perfTimer = frameData.perfTimer;
        ArrayList<DrawableNode> nodes = getNodesServer().getDrawableNodes();

        // When several nodes return FaceData, the last one in node order is the one stored as the
        // frame's faceData.
        FaceData faceData = null;
        for (DrawableNode node : nodes) {
            if (!node.isSelected()) {
                continue;
            }
            String profileName = node.getLabel();
            TraceUtils.beginSection(profileName);
            Object nodeResult;
            // Timing and trace sections wrap only bindSource, each labelled by the node's label,
            // so per-node cost shows in both tools.
            if (perfTimer != null) {
                perfTimer.start(profileName);
            }
            nodeResult = node.bindSource(frameData);
            if (perfTimer != null) {
                perfTimer.stop(profileName);
            }
            TraceUtils.endSection();
            String resultKey = getNodesServer().getNodeId(node);
            // null results are stored as well, so applyNodeResults hands null to a node whose
            // detector found nothing.
            result.results.put(resultKey, nodeResult);
            if (nodeResult != null) {
                if (nodeResult instanceof FaceData) {
                    faceData = ((FaceData) nodeResult);
                }
            }
        }
        result.faceData = faceData;
        result.facing = getFacing();
        // count carries the face total: 0 when no node produced FaceData.
        packet.count = faceData != null ? faceData.getFaceCount() : 0;
        // Preview data callbacks run after all detection, in the order they were added, on this
        // same worker thread.
        for (int i = 0; i < frameDataCallbacks.size(); i++) {
            PreviewDataCallback callback = frameDataCallbacks.get(i);
            callback.onPreviewData(frameData.data, frameData.width, frameData.height, frameData.rotation);
        }
        return packet;
    }


    /**
     * Render pass over drawable nodes; unlike detection it filters on isEnabled rather than
     * isSelected, and times each node by its label.
     */
    @WorkerThread
    private void runNodesOnRender(FrameConfig.FrameInfo info) {
        ArrayList<DrawableNode> nodes = getNodesServer().getDrawableNodes();
        for (DrawableNode node : nodes) {
            if (!node.isEnabled()) {
                continue;
            }
            String profileName = node.getLabel();
            TraceUtils.beginSection(profileName);
            if (info.perfTimer != null) {
                info.perfTimer.start(profileName);
            }
            node.render(info);
            if (info.perfTimer != null) {
                info.perfTimer.stop(profileName);
            }
            TraceUtils.endSection();
        }
    }

    /**
     * The order matters: frame listeners get the frame first, then nodes get their detection
     * results, and only then the processors draw, so processors see data set for this frame.
     */
    @WorkerThread
    public void onRenderFrame(FrameConfig.FrameInfo info) {
        DoubleBuffer buffer = info.buffer;

        //设置人脸检测等node的渲染结果
        applyRenderParams(info);

        applyNodeResults(info);
        applyProcessors(buffer, info);
    }

    /**
     * Delivers a processed packet's results to the nodes and then recycles the packet. When info
     * carries no packet it returns early and nothing is recycled.
     */
    private void applyNodeResults(FrameConfig.FrameInfo info) {
        Packet packet = info.packet;
        if (packet == null) {
            return;
        }
        FrameResult results = (FrameResult) packet.payload;
        if (results != null) {
            MTCamera.Facing facing = getFacing();
            RectF rect = getValidRectOnTexture();

            // Results count as valid when the packet's size equals this frame's index or the
            // camera facing has not changed since the frame was processed.
            boolean valid = (packet.size == info.frameIndex || results.facing == facing);

            String resultKey;
            ArrayList<DrawableNode> nodes = getNodesServer().getDrawableNodes();
            for (DrawableNode node : nodes) {
                if (!node.isSelected()) {
                    continue;
                }
                resultKey = getNodesServer().getNodeId(node);
                Object nodeResult = results.results.get(resultKey);

                // With valid results, FaceData is first copied into faceDataCopy; with invalid
                // ones setDataWithBounds gets null, though setData below still receives the raw
                // result.
                if (valid) {
                    if (nodeResult instanceof FaceData) {
                        FaceData faceData = (FaceData) nodeResult;
                        faceData.copyTo(faceDataCopy);
                        node.setDataWithBounds(faceDataCopy, info, rect);
                    } else {
                        node.setDataWithBounds(nodeResult, info, rect);
                    }
                } else {
                    node.setDataWithBounds(null, info, rect);
                }
                node.setData(nodeResult);
            }
        }
        // Recycling clears the results map, so nodes must not keep a reference to the map itself.
        releaseFrameResult(packet);
    }


    /**
     * Sends each FrameListener node the frame bytes, size, mirror and facing flags and a rotation.
     * It does nothing while no controller is present.
     */
    private void applyRenderParams(FrameConfig.FrameInfo info) {
        MTCamera.CameraInfo controller = getController();
        if (controller == null) {
            return;
        }
        final boolean isBackCamera = controller.getFacing() == MTCamera.Facing.BACK;
        boolean isMirror = isFrontMirror();

        int rotation;
        // A frame with its own rotation uses the sensor value; otherwise the rotation is derived
        // from the camera facing and the display orientation.
        if (info.hasRotation) {
            rotation = OrientationUtils.getSensorRotation(info.sensorRotation);
        } else {
            rotation = OrientationUtils.getOrientation(isBackCamera, info.displayOrientation);
        }

        for (NodesServerHolder holder : getNodesServer().getNodes()) {
            if (holder instanceof FrameListener) {
                FrameListener recorder = (FrameListener) holder;

                recorder.onFrameData(
                        info.fromCapture,
                        info.frameIndex,
                        isMirror,
                        isBackCamera,
                        info.data,
                        info.width,
                        info.height,
                        rotation);
            }
        }
    }

    /**
     * Mirroring is flagged for a back camera with orientation 270 and a front camera with
     * orientation 90; false when there is no controller.
     */
    private boolean isFrontMirror() {
        MTCamera.CameraInfo controller = getController();
        if (controller == null) {
            return false;
        }
        boolean isBackCamera = controller.getFacing() == MTCamera.Facing.BACK;
        boolean isMirror;

        if (isBackCamera) {
            isMirror = getController().getOrientation() == 270;
        } else {
            isMirror = getController().getOrientation() == 90;
            // One device, matched by brand and model, never reports a mirrored front camera.
            if (isBlacklistedDevice()) {
                isMirror = false;
            }
        }

        return isMirror;
    }

    private boolean isBlacklistedDevice() {
        // Brand and model are joined with no separator and compared exactly, so case must match
        // too.
        final String BLACKLIST = Build.BRAND + Build.MODEL;
        if (BLACKLIST.equals("xiaolajiao4A")) {
            return true;
        }
        return false;
    }

    /** Camera lifecycle */
    @Override
    protected void onCameraStarted(@NonNull MTCamera camera) {
        super.onCameraStarted(camera);
        updateOrientation();
        MTCamera.CameraInfo info = getController();
        if (info != null) {
            MTCamera.PreviewSize previewSize = info.getPreviewSize();
            if (previewSize != null) {
                // Clearing the stored size guarantees applyPreviewScale below sends a size to the
                // new session even if it matches the old one.
                surfaceSize = null;
                mPreviewController.setPreviewFormat(previewSize.width, previewSize.height,
                        ImageFormat.NV21);
                int[] preSize = computePreviewSize(previewSize);
                mPreviewController.setFrameCallback(new FrameProcessorAdapter(), preSize[0], preSize[1]);
                // The aligned scale replaces previewScale, so later restores after capture reuse
                // the aligned value.
                previewScale = findAlignedScale(previewScale);
                applyPreviewScale(previewScale);
            } else {
                CameraLog.error(TAG, "Failed to setup preview size.");
            }
        }
    }

    @Override
    protected void onCameraClosed(@NonNull MTCamera camera) {
        super.onCameraClosed(camera);
        mPreviewController.stop();
    }

    /**
     * Scales both sides so the shorter one is at most MAX_PREVIEW_SIZE, keeping the aspect ratio
     * with truncation. For 1280x720 the ratio is 480/720, giving 853x480; 640x480 is returned
     * unchanged.
     */
    private int[] computePreviewSize(MTCamera.PreviewSize previewSize) {
        int iWidth = previewSize.width;
        int iHeight = previewSize.height;

        int minPreviewSize = Math.min(iWidth, iHeight);
        int width, height;
        float ratio;
        if (minPreviewSize > MAX_PREVIEW_SIZE) {
            ratio = (float) MAX_PREVIEW_SIZE / minPreviewSize;
            width = (int) (iWidth * ratio);
            height = (int) (iHeight * ratio);
        } else {
            width = iWidth;
            height = iHeight;
        }
        return new int[] {width, height};
    }

    /**
     * Adjusts scale so the scaled preview has width and height divisible by 4, while keeping the
     * preview's aspect ratio exactly. With no controller, renderer or preview size, or when no
     * match is found, scale comes back as given.
     */
    private float findAlignedScale(float scale) {
        MTCamera.CameraInfo info = getController();
        if (info == null || mPreviewController == null) {
            return scale;
        }
        MTCamera.PreviewSize previewSize = info.getPreviewSize();
        if (previewSize == null) {
            return scale;
        }
        int width = (int) (previewSize.width * scale);
        int height = (int) (previewSize.height * scale);
        // Already aligned sizes return early; for example 1280x720 at 0.5 gives 640x360.
        if (width % 4 == 0 && height % 4 == 0) {
            return scale;
        }
        // Offsets up to 19 are tried on both sides. For each pair the wider candidate is checked
        // before the narrower, and the taller height before the shorter. Ratios must be exactly
        // equal as floats.
        int range = 20;
        float originRatio = (float) previewSize.width / previewSize.height;
        for (int i = 0; i < range; i++) {
            for (int j = 0; j < range; j++) {
                float tempWidth = width + i;
                float tempHeight = height + j;
                if (tempWidth % 4 == 0 && ((tempWidth / tempHeight == originRatio
                        && tempHeight % 4 == 0) || ((tempWidth / (height - j) == originRatio)
                                && (height - j) % 4 == 0))) {
                    // Example: 1000x750 at 0.5 gives 500x375. The first match is i=4, j=3 on the
                    // narrower check: 496/372 equals 1000/750 and both are divisible by 4, so
                    // 0.496 is returned.
                    return tempWidth / previewSize.width;
                }

                tempWidth = width - i;
                if (tempWidth % 4 == 0 && ((tempWidth / tempHeight == originRatio
                        && tempHeight % 4 == 0) || ((tempWidth / (height - j) == originRatio)
                                && (height - j) % 4 == 0))) {
                    return tempWidth / previewSize.width;
                }
            }
        }
        return scale;
    }

    /**
     * @return return true if scale changed.
     */
    private boolean applyPreviewScale(float scale) {
        MTCamera.CameraInfo info = getController();
        if (info == null || mPreviewController == null) {
            return false;
        }
        MTCamera.PreviewSize previewSize = info.getPreviewSize();
        if (previewSize == null) {
            return false;
        }
        // Casting to int truncates, so scale 0.5 on 1281x721 gives 640x360.
        int width = (int) (previewSize.width * scale);
        int height = (int) (previewSize.height * scale);
        if (surfaceSize == null || surfaceSize.width != width || surfaceSize.height != height) {
            CameraLog.debug(TAG, "Set surface texture size: " + width + "x" + height);
            mPreviewController.setSurfaceTextureSize(width, height);
            surfaceSize = new MTCamera.PreviewSize(width, height);
            return true;
        }
        return false;
    }

    /**
     * Works like applyPreviewScale but sends nothing and stores nothing. It returns the size only
     * when it differs from the current surface, else null, which tells captureFrame that no resize
     * is needed.
     */
    private MTCamera.PreviewSize computeCaptureSize(float scale) {
        MTCamera.CameraInfo info = getController();
        if (info == null || mPreviewController == null) {
            return null;
        }
        MTCamera.PreviewSize previewSize = info.getPreviewSize();
        if (previewSize == null) {
            return null;
        }
        int width = (int) (previewSize.width * scale);
        int height = (int) (previewSize.height * scale);
        if (surfaceSize == null || surfaceSize.width != width || surfaceSize.height != height) {
            CameraLog.debug(TAG, "getCapture surface texture size: " + width + "x" + height);
            return new MTCamera.PreviewSize(width, height);
        }
        return null;
    }

    /** Layout and rect updates */
    @Override
    protected void setPreviewHeight(int height) {
        super.setPreviewHeight(height);
        updateOrientation();
    }

    @Override
    protected void onLayoutRectChanged(@NonNull Rect previewRect,
                                        @NonNull Rect textureRect) {
        // The layout's rectangle is copied, so later changes inside the layout do not alter the
        // stored one; the controller gets the layout's own object.
        super.onLayoutRectChanged(previewRect, textureRect);
        final MTCameraLayout layout = getLayout();
        if (layout != null) {
            RectF rectF = layout.getValidRectOnTextureF();
            final Rect rect = layout.getTextureRect();
            validRectOnTexture = new RectF(rectF.left, rectF.top,
                    rectF.right, rectF.bottom);
            mPreviewController.setValidRectOnTexture(rectF);
            mPreviewController.setTextureRect(rect);
        }
    }

    public RectF getValidRectOnTexture() {
        return validRectOnTexture;
    }

    /**
     * Requires a controller; callers in this class use it only while a camera is attached.
     */
    public MTCamera.Facing getFacing() {
        MTCamera.CameraInfo controller = getController();
        assert (controller != null);
        return controller.getFacing();
    }

    /**
     * Does the same as onLayoutRectChanged, so both kinds of rectangle change keep the controller
     * and validRectOnTexture in step.
     */
    @Override
    protected void onPreviewRectChanged(@NonNull Rect previewRect, @NonNull Rect textureRect) {
        super.onPreviewRectChanged(previewRect, textureRect);
        final MTCameraLayout layout = getLayout();
        if (layout != null) {
            RectF rectF = layout.getValidRectOnTextureF();
            validRectOnTexture = new RectF(rectF.left, rectF.top,
                    rectF.right, rectF.bottom);
            final Rect rect = layout.getTextureRect();
            mPreviewController.setValidRectOnTexture(rectF);
            mPreviewController.setTextureRect(rect);
        }
    }

    /**
     * Only re-sends the camera's max preview height, and only when renderer, controller and layout
     * all exist.
     */
    public void onDisplayRotation(int rotation) {
        MTCamera.CameraInfo controller = getController();
        final MTCameraLayout layout = getLayout();
        if (mPreviewController != null && controller != null && layout != null) {
            mPreviewController.setMaxPreviewHeight(controller.getMaxPreviewHeight());
        }
    }

    public int getDisplayRotation() {
        return displayRotation;
    }

    /**
     * Adds 90 to the base angle and wraps at 360. In AUTO mode getPreviewHeight() 270 gives 0;
     * fixed ORIENTATION_180 gives 270. Nothing happens before a controller exists.
     */
    private void updateOrientation() {
        if (mPreviewController != null) {
            if (orientationMode == OrientationModeEnum.ORIENTATION_AUTO) {
                displayRotation = (getPreviewHeight() + 90) % 360;
                mPreviewController.setOrientation(displayRotation);

                CameraLog.debug(TAG, "Update process orientationA: " + displayRotation);
            } else {
                displayRotation = (orientationMode.value() + 90) % 360;
                mPreviewController.setOrientation(displayRotation);
                CameraLog.debug(TAG, "Update process orientationB: " + displayRotation);
            }
        }
    }

    /** Preview controller access */
    public void postToPreviewThread(Runnable runnable) {
        mPreviewController.post(runnable);
    }

    public void removeFromPreviewThread(Runnable runnable) {
        if (mPreviewController != null) {
            mPreviewController.remove(runnable);
        }
    }

    /**
     * Takes a packet from the pool, or builds a fresh packet with an empty FrameResult when the
     * pool is empty, so detection never waits.
     */
    private Packet acquireFrameResult() {
        Packet packet = frameResultPool.acquire();
        if (packet == null) {
            packet = new Packet();
            packet.payload = new FrameResult();
        }
        return packet;
    }

    /**
     * Holds up to 4 recycled packets; extra releases are left to the pool's own policy.
     */
    private ObjectPool<Packet> frameResultPool =
            new ObjectPool<Packet>(4);

    private void releaseFrameResult(Packet packet) {
        if (packet != null) {
            ((FrameResult) packet.payload).results.clear();
            frameResultPool.release(packet);
        }
    }

    /**
     * Stores the scale as given, without findAlignedScale; alignment happens again only on the
     * next camera start.
     */
    @MainThread
    public void setPreviewScale(float previewScale) {
        this.previewScale = previewScale;
        applyPreviewScale(previewScale);
    }

    /**
     * Reflects the last size sent to the controller; null before onCameraStarted has sent one.
     */
    @NonNull
    public MTCamera.Size getSurfaceTextureSize() {
        return surfaceSize;
    }

    @NonNull
    public PreviewController getPreviewController() {
        return mPreviewController;
    }

    /** Processor chain configuration */
    private void applyProcessors(DoubleBuffer doubleBuffer, FrameConfig.FrameInfo info) {
        refreshActiveProcessors();
        updateInsertIndex();
        final int processorCount = activeProcessors.size();
        for (int i = 0; i < processorCount; i++) {
            if (i == 0 && insertIndex == -2) {
                renderWithProcessor(doubleBuffer,  doubleBuffer.getCurrentTexture());
            }
            FrameProcessor processor = activeProcessors.get(i);

            String profileName = processor.getProfileName();
            int result;
            if (info.perfTimer != null) {
                info.perfTimer.start(profileName);
            }

            result = processor.process(
                    doubleBuffer.getFboA(),
                    doubleBuffer.getFboB(),
                    doubleBuffer.getCurrentTexture(),
                    doubleBuffer.getCurrentAltTexture(),
                    doubleBuffer.getWidth(),
                    doubleBuffer.getHeight());
            if (info.perfTimer != null) {
                info.perfTimer.stop(profileName);
            }
            // handleResult receives the processor's return value, so each step reads the texture
            // left by the previous one.
            doubleBuffer.handleResult(result);
            if (i == insertIndex && i != processorCount -1) {
                renderWithProcessor(doubleBuffer, doubleBuffer.getCurrentTexture());
            }
        }
    }

    /**
     * An empty call is ignored and keeps the previous chain. Otherwise the list is marked dirty
     * only when length or any element identity changes, so an enabled-state change needs
     * invalidateProcessors.
     */
    public void setProcessors(@NonNull FrameProcessor... processors) {
        if (processors.length == 0) {
            return;
        }

        if (this.processors != null) {
            if (this.processors.length != processors.length) {
                processorsDirty = true;
            } else {
                for (int i = 0; i < this.processors.length; i++) {
                    if (this.processors[i] != processors[i]) {
                        processorsDirty = true;
                        break;
                    }
                }
            }
        } else {
            processorsDirty = true;
        }
        this.processors = processors;
    }

    /**
     * null or empty input resets insertIndex to -2 and returns, keeping the stored post
     * processors. Otherwise a recompute is requested only when the last element differs by
     * identity.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setPostProcessors(FrameProcessor... postProcessors) {
        if (postProcessors == null || postProcessors.length == 0) {
            insertIndex = -2;
            return;
        }
        if (this.postProcessors != null) {
            if (this.postProcessors[this.postProcessors.length - 1]
                    == postProcessors[postProcessors.length - 1]) {
                postProcessorsDirty = false;
            } else {
                postProcessorsDirty = true;
            }
        } else {
            postProcessorsDirty = true;
        }
        this.postProcessors = postProcessors;
    }

    public void setFrameRate(long frameRate) {
        mPreviewController.setFrameRate(frameRate);
    }

    public void setTimeFilter(TimeFilter timeFilter) {
        mPreviewController.setTimeFilter(timeFilter);
    }

    private void renderWithProcessor(DoubleBuffer doubleBuffer, int texture) {
        if (mPreviewController != null) {
            mPreviewController.renderFrame(doubleBuffer, texture);
        }
    }

    /**
     * Forces activeProcessors, and through it insertIndex, to be rebuilt on the next rendered
     * frame, re-reading every isEnabled.
     */
    public void invalidateProcessors() {
        processorsDirty = true;
    }

    /**
     * Rebuilds the enabled subset in its original order. A null processors array leaves it empty,
     * so no processor or mid-chain draw runs.
     */
    private void refreshActiveProcessors() {
        if (processorsDirty) {
            activeProcessors.clear();
            if (processors != null) {
                for (int i = 0; i < processors.length; i++) {
                    if (processors[i].isEnabled()) {
                        activeProcessors.add(processors[i]);
                    }
                }
            }
            postProcessorsDirty = true;
            processorsDirty = false;
        }
    }

    /** Finds the position of the last enabled post processor in the active chain, or -2. */
    private void updateInsertIndex() {
        if (postProcessorsDirty) {
            if (postProcessors != null && postProcessors.length > 0) {
                // Example: post processors [P, Q] with Q disabled and P at active index 1 gives 1.
                // When activeProcessors is empty the inner loop never runs and insertIndex keeps
                // its earlier value.
                for (int i = postProcessors.length - 1; i >= 0; i--) {
                    FrameProcessor processor = postProcessors[i];
                    if (processor.isEnabled()) {
                        for (int j = 0; j < activeProcessors.size(); j++) {
                            if (activeProcessors.get(j) == processor) {
                                insertIndex = j;
                                break;
                            }
                            if (j == activeProcessors.size() - 1) {
                                insertIndex = -2;
                            }
                        }
                        break;
                    }
                    if (i == 0) {
                        insertIndex = -2;
                    }
                }
            }
            postProcessorsDirty = false;
        }
    }

    /**
     * After this, processors is null and activeProcessors is gone, so it is called only from
     * onDestroy.
     */
    private void releaseProcessors() {
        if (processors != null) {
            processors = null;
        }
        if (activeProcessors != null) {
            activeProcessors.clear();
            activeProcessors = null;
        }
    }

    /**
     * The shorter overloads all end in the seven-argument captureFrame: these pass no shutter
     * sound, keep the preview, not raw, and 0 for width and height.
     */
    public void captureFrame(boolean outputInput, boolean outputOutput) {
        captureFrameKeepPreview(outputInput, outputOutput, false, true);
    }

    public void captureFrameWithSound(boolean outputInput, boolean outputOutput, boolean shutter) {
        captureFrameKeepPreview(outputInput, outputOutput, shutter, true);
    }

    public void captureFrameKeepPreview(boolean outputInput,
                                        boolean outputOutput,
                                        boolean shutter,
                                        boolean keepPreview) {
        captureFrameWithOptions(outputInput, outputOutput, shutter, keepPreview, false);
    }

    public void captureFrameWithOptions(boolean outputInput,
                                        boolean outputOutput,
                                        boolean shutter,
                                        boolean keepPreview,
                                        boolean isRaw) {
        captureFrame(outputInput, outputOutput, shutter, keepPreview, isRaw, 0, 0);
    }

    /**
     * The only overload that passes a capture width and height through to the bitmap scaling step.
     */
    public void captureFrameSized(boolean outputInput,
                                  boolean outputOutput,
                                  boolean shutter,
                                  boolean keepPreview,
                                  int captureWidth,
                                  int captureHeight) {
        captureFrame(outputInput, outputOutput, shutter, keepPreview, false, captureWidth,
                captureHeight);
    }

    /**
     * Requests one frame from the controller. The input and/or output result comes back as a
     * bitmap, or a raw frame when isRaw is set, with face data cropped to the layout's valid
     * rectangle, and is delivered to captureCallback on the main thread.
     */
    public void captureFrame(final boolean outputInput, final boolean outputOutput, final boolean shutter,
                             final boolean keepPreview, final boolean isRaw, final int captureWidth,
                             final int captureHeight) {
        CameraLog.debug(TAG, "captureOneFrame w:h " + captureWidth + ":" + captureHeight);
        // With neither output requested there is nothing to deliver, so the call returns before
        // any state changes.
        if (!outputInput && !outputOutput) {
            return;
        }

        final MTCameraLayout layout = getLayout();
        if (captureCallback == null || layout == null) {
            return;
        }

        // The orientation is fixed at call time and handed unchanged to every callback, even if it
        // changes before the result arrives.
        final int orientation = getPreviewHeight();
        MTCamera mtCamera = getCamera();
        mPreviewController.setKeepPreview(keepPreview);
        if (shutter) {
            playShutterSoundIfAudible();
        }

        // Without face detection support no capture runs: each requested side gets null results
        // posted to the main thread right away.
        if (!mtCamera.isFaceDetectionSupported()) {
            if (outputInput) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRaw) {
                            captureCallback.onInputData(null, orientation, null);
                        } else {
                            captureCallback.onInputBitmap(null, orientation);
                            captureCallback.onInputBitmapWithFaces(null, orientation,
                                    null);
                        }
                    }
                });
            }
            if (outputOutput) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRaw) {
                            captureCallback.onOutputData(null, orientation, null);
                        } else {
                            captureCallback.onOutputBitmap(null, orientation);
                            captureCallback.onOutputBitmapWithFaces(null, orientation,
                                    null);
                        }
                    }
                });
            }
            return;
        }


        // From API 18 the surface is switched to full preview scale for the capture. When
        // computeCaptureSize returns null because the surface already matches, captureSize stays
        // null and scaleAdjusted is not touched.
        final boolean isScalePreview = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        Size captureSize = null;
        if (isScalePreview) {
            CameraLog.debug(TAG, "Set preview size scale to 1.0 before capture frame.");
            MTCamera.PreviewSize size = computeCaptureSize(1.0f);
            if (size != null) {
                scaleAdjusted = true;
                captureSize = new Size(size.width, size.height);
            }
        }

        // Every DetectionNode is prepared here; finishCapture runs in whichever callback comes
        // last, always in the output callbacks and in the input callbacks only when no output is
        // requested.
        for (NodesServerHolder holder : getNodesServer().getNodes()) {
            if (holder instanceof DetectionNode) {
                DetectionNode node = (DetectionNode) holder;
                node.prepareCapture();
            }
        }
        FrameConfig.ProcessCallback inputCallback = null;
        // A final copy of the scale flag for the anonymous callbacks below.
        final boolean scale = isScalePreview;
        if (outputInput) {
            inputCallback = new FrameConfig.ProcessCallback() {
                @Override
                public boolean isRawFrame() {
                    return isRaw;
                }
                //当前是Bitmap时,返回Bitmap
                @Override
                public void onBitmap(final Bitmap bitmap, final Object data) {
                    // The scale is restored only when no output callback will follow, because the
                    // output callbacks restore it themselves.
                    if (scale && !outputOutput) {
                        CameraLog.debug(TAG, "Set preview size scale to " + previewScale + " after capture frame.");
                        applyPreviewScale(previewScale);
                        scaleAdjusted = false;
                    }
                    if (!outputOutput) {
                        for (NodesServerHolder holder : getNodesServer().getNodes()) {
                            if (holder instanceof DetectionNode) {
                                DetectionNode node = (DetectionNode) holder;
                                node.finishCapture();
                            }
                        }
                    }
                    // In AUTO mode the bitmap is not rotated. Otherwise getPreviewHeight() is
                    // wrapped into 0..359, so -90 becomes 270.
                    int orient = orientationMode == OrientationModeEnum.ORIENTATION_AUTO ? 0
                                    : (getPreviewHeight() + 360) % 360;
                    RectF rectF = layout.getValidRectF();
                    RectF recF;
                    // For orientations other than 0 and 180 the rectangle's x and y are swapped
                    // before it is applied to the face data.
                    if (orientation == 0 || orientation == 180) {
                        recF = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
                    } else {
                        recF = new RectF(rectF.top, rectF.left, rectF.bottom, rectF.right);
                    }
                    Bitmap cpuBitmap = CameraUtils.rotateBitmap(bitmap, orient, true);
                    final Bitmap cutBitmap = CameraUtils.scaleBitmap(cpuBitmap, captureWidth, captureHeight, true);

                    // Face data is copied, then cut to the valid rectangle in detector pixels; for
                    // example a detect width of 480 and a left edge of 0.1 give a left bound of
                    // 48.
                    FaceData copy = null;
                    if (data != null && data instanceof FrameResult) {
                        FrameResult result = (FrameResult) data;
                        FaceData mValues = result.faceData;
                        if (mValues != null) {
                            copy = mValues.copy();
                            int left = (int) (copy.getDetectWidth() * recF.left);
                            int right = (int) (copy.getDetectWidth() * recF.right);
                            int top = (int) (copy.getDetectHeight() * recF.top);
                            int bottom = (int) (copy.getDetectHeight() * recF.bottom);
                            Rect srcRect = new Rect(left, top, right, bottom);
                            MTFaceUtils.cutFaceData(copy, srcRect);
                        }
                    }
                    final FaceData cutFaceData = copy;
                    // The bitmap work and face cropping run on the calling thread; only delivery
                    // is posted to the main looper.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            captureCallback.onInputBitmap(cutBitmap, orientation);
                            captureCallback.onInputBitmapWithFaces(cutBitmap, orientation, cutFaceData);
                        }
                    });
                }

                // Raw-frame path: no rotation or scaling of the frame, but the same scale restore,
                // finishCapture rule and face cropping as the bitmap path.
                @Override

                public void onFrame(final MTCamera.PreviewFrame frame, final Object data) {
                    if (scale && !outputOutput) {
                        CameraLog.debug(TAG, "Set preview size scale to " + previewScale + " after capture frame.");
                        applyPreviewScale(previewScale);
                        scaleAdjusted = false;
                    }
                    if (!outputOutput) {
                        for (NodesServerHolder holder : getNodesServer().getNodes()) {
                            if (holder instanceof DetectionNode) {
                                DetectionNode node = (DetectionNode) holder;
                                node.finishCapture();
                            }
                        }
                    }
                    RectF rectF = layout.getValidRectF();
                    RectF recF;
                    if (orientation == 0 || orientation == 180) {
                        recF = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
                    } else {
                        recF = new RectF(rectF.top, rectF.left, rectF.bottom, rectF.right);
                    }

                    FaceData copy = null;
                    if (data != null && data instanceof FrameResult) {
                        FrameResult result = (FrameResult) data;
                        FaceData mValues = result.faceData;
                        if (mValues != null) {
                            copy = mValues.copy();
                            int left = (int) (copy.getDetectWidth() * recF.left);
                            int right = (int) (copy.getDetectWidth() * recF.right);
                            int top = (int) (copy.getDetectHeight() * recF.top);
                            int bottom = (int) (copy.getDetectHeight() * recF.bottom);
                            Rect srcRect = new Rect(left, top, right, bottom);
                            MTFaceUtils.cutFaceData(copy, srcRect);
                        }
                    }
                    final FaceData cutFaceData = copy;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            captureCallback.onInputData(frame, orientation, cutFaceData);
                        }
                    });
                }
            };
        }
        // Output callbacks always restore the scale and finish node capture, because they are the
        // last step whenever output was requested.
        FrameConfig.ProcessCallback outputCallback = null;
        if (outputOutput) {
            outputCallback = new FrameConfig.ProcessCallback() {
                @Override
                public boolean isRawFrame() {
                    return isRaw;
                }

                @Override
                public void onBitmap(final Bitmap bitmap, final Object data) {
                    if (scale) {
                        CameraLog.debug(TAG, "Set preview size scale to " + previewScale + " after capture frame.");
                        applyPreviewScale(previewScale);
                        scaleAdjusted = false;
                    }
                    for (NodesServerHolder holder : getNodesServer().getNodes()) {
                        if (holder instanceof DetectionNode) {
                            DetectionNode node = (DetectionNode) holder;
                            node.finishCapture();
                        }
                    }
                    int orient = orientationMode == OrientationModeEnum.ORIENTATION_AUTO ? 0
                            : (getPreviewHeight() + 360) % 360;
                    RectF rectF = layout.getValidRectF();
                    RectF recF;
                    if (orientation == 0 || orientation == 180) {
                        recF = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
                    } else {
                        recF = new RectF(rectF.top, rectF.left, rectF.bottom, rectF.right);
                    }
                    Bitmap cpuBitmap = CameraUtils.rotateBitmap(bitmap, orient, true);
                    final Bitmap cutBitmap = CameraUtils.scaleBitmap(cpuBitmap, captureWidth, captureHeight, true);

                    FaceData cutFaceData = null;
                    if (data != null && data instanceof FrameResult) {
                        FrameResult result = (FrameResult) data;
                        FaceData mValues = result.faceData;
                        if (mValues != null) {
                            cutFaceData = mValues.copy();
                            int left = (int) (cutFaceData.getDetectWidth() * recF.left);
                            int right = (int) (cutFaceData.getDetectWidth() * recF.right);
                            int top = (int) (cutFaceData.getDetectHeight() * recF.top);
                            int bottom = (int) (cutFaceData.getDetectHeight() * recF.bottom);
                            Rect srcRect = new Rect(left, top, right, bottom);
                            MTFaceUtils.cutFaceData(cutFaceData, srcRect);
                        }
                    }
                    final FaceData faceData = cutFaceData;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            captureCallback.onOutputBitmap(cutBitmap, orientation);
                            captureCallback.onOutputBitmapWithFaces(cutBitmap, orientation, faceData);

                        }
                    });

                }
                @Override
                public void onFrame(final MTCamera.PreviewFrame frame, final Object data) {
                    if (scale) {
                        CameraLog.debug(TAG, "Set preview size scale to " + previewScale + " after capture frame.");
                        applyPreviewScale(previewScale);
                        scaleAdjusted = false;
                    }
                    for (NodesServerHolder holder : getNodesServer().getNodes()) {
                        if (holder instanceof DetectionNode) {
                            DetectionNode node = (DetectionNode) holder;
                            node.finishCapture();
                        }
                    }
                    RectF rectF = layout.getValidRectF();
                    RectF recF;
                    if (orientation == 0 || orientation == 180) {
                        recF = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
                    } else {
                        recF = new RectF(rectF.top, rectF.left, rectF.bottom, rectF.right);
                    }

                    FaceData cutFaceData = null;
                    if (data != null && data instanceof FrameResult) {
                        FrameResult result = (FrameResult) data;
                        FaceData mValues = result.faceData;
                        if (mValues != null) {
                            cutFaceData = mValues.copy();
                            int left = (int) (cutFaceData.getDetectWidth() * recF.left);
                            int right = (int) (cutFaceData.getDetectWidth() * recF.right);
                            int top = (int) (cutFaceData.getDetectHeight() * recF.top);
                            int bottom = (int) (cutFaceData.getDetectHeight() * recF.bottom);
                            Rect srcRect = new Rect(left, top, right, bottom);
                            MTFaceUtils.cutFaceData(cutFaceData, srcRect);
                        }
                    }
                    final FaceData faceData = cutFaceData;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            captureCallback.onOutputData(frame, orientation, faceData);
                        }
                    });
                }
            };
        }

        // Callbacks left null mean that side was not requested. The fourth argument is 1 in AUTO
        // orientation mode and 0 otherwise, and captureSize is null when no resize is needed.
        mPreviewController.capture(
                inputCallback,
                outputCallback,
                false,
                orientationMode == OrientationModeEnum.ORIENTATION_AUTO ? 1 : 0,
                captureSize);
    }

    /**
     * The shutter plays only when the notification stream's current volume is above 0, which
     * follows the device's silent settings.
     */
    private void playShutterSoundIfAudible() {
        int oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        if (oldVolume != 0) {
            soundController.play(0);
        }
    }

    /** Image reader and output management */
    private boolean canUseImageReader() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && imageReaderAllowed;
    }

    /**
     * Switches both the controller's preview rendering and the layout's visibility; GONE also
     * removes the layout from the view layout pass.
     */
    public void setPreviewVisible(boolean visible) {
        if (mPreviewController != null) {
            mPreviewController.setPreviewEnabled(visible);
            MTCameraLayout layout = getLayout();
            if (layout != null) {
                layout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The new value affects canUseImageReader right away, but the renderer learns of it only when
     * onContainerAttached builds a new one.
     */
    public void setImageReaderEnabled(boolean enabled) {
        CameraLog.debug(TAG, "setEnableImageReader=" + enabled);
        imageReaderAllowed = enabled;
    }

    public boolean isImageReaderDisabled() {
        return !canUseImageReader();
    }

    /**
     * Duplicates by equals are ignored. The controller is told at once when it exists; otherwise
     * the listener is handed over in onContainerAttached.
     */
    @MainThread
    public void addOutputListener(OutputReceiverBase listener) {
        if (!outputListeners.contains(listener)) {
            outputListeners.add(listener);
            if (mPreviewController != null) {
                mPreviewController.addOutputReceiver(listener);
            }
        }
    }

    /**
     * Removes from the local list and, when a controller exists, from the controller as well.
     */
    @MainThread
    public void removeOutputListener(OutputReceiverBase listener) {
        if (outputListeners.contains(listener)) {
            outputListeners.remove(listener);
            if (mPreviewController != null) {
                mPreviewController.removeOutputReceiver(listener);
            }
        }
    }

    /**
     * Hands a stats map back to the output counter through releaseStats.
     */
    public void updateFpsCounters(Map<String, FrameRateCounter.ValueStats> results) {
        if (outputFpsCounter != null) {
            outputFpsCounter.releaseStats(results);
        }
    }

}
