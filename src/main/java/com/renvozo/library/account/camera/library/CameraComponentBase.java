package com.renvozo.library.account.camera.library;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.MotionEvent;

import com.renvozo.library.account.camera.library.basecamera.CameraParams;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base for camera components. Context, camera, components, container and layout stay null until
 * the owning package code sets them. Every event hook is a no-op or returns false until a subclass
 * overrides it.
 */
public abstract class CameraComponentBase {

    /**
     * The idle worker thread is kept for 10 000 ms, or 10 seconds, before it ends.
     */
    private static final long KEEP_ALIVE_MILLIS = 10000;
    private static final String THREAD_NAME = "MTCameraComponentThread";

    /**
     * The context this component works in.
     *
     * @see #setContext(Context)
     */
    private Context context;
    /**
     * The camera this component works with.
     *
     * @see #setCamera(MTCamera) 
     */
    private MTCamera camera;
    /**
     * The camera container this component works with.
     *
     * @see #onContainerAttached(CameraContainer, Bundle) 
     */
    private CameraContainer container;
    /**
     * The information about the current camera.
     *
     * @see #onCameraSettingsChanged(MTCamera, MTCamera.CameraDetails)
     */
    private MTCamera.CameraDetails cameraSettings;
    /**
     * The camera layout this component works with.
     *
     * @see #onLayoutAttached(CameraContainer, MTCameraLayout, Bundle)
     */
    private MTCameraLayout layout;
    /**
     * The camera display width.
     *
     * @see #getDisplayWidth()
     */
    private int displayWidth;
    /**
     * The camera display height.
     *
     * @see #getDisplayHeight()
     */
    private int displayHeight;
    /**
     * The visibility of this component.
     */
    private boolean visible;
    /**
     * The lock for the creation of executor.
     */
    private final Object lock = new Object();
    /**
     * The executor that runs tasks in a background thread.
     *
     * @see #getExecutor()
     */
    private volatile ThreadPoolExecutor executor;
    /**
     * The component list this whole camera works with.
     *
     * @see #setComponents(List)
     */
    private List<CameraComponentBase> components;

    /**
     * Set the components in order to find each other.
     * @param components This list of the attached camera components.
     */
    void setComponents(List<CameraComponentBase> components) {
        this.components = components;
    }

    void setContext(Context context) {
        this.context = context;
    }

    /**
     * Set the managed camera.
     *
     * @param manager The camera instance.
     */
    void setCamera(MTCamera manager) {
        this.camera = manager;
    }

    protected int getDisplayWidth() {
        return displayWidth;
    }

    protected int getDisplayHeight() {
        return displayHeight;
    }

    /**
     * Find the current camera.
     *
     * @return The camera instance working with this component.
     */
    @NonNull
    protected MTCamera getCamera() {
        return camera;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Return the current container of the camera.
     *
     * @return The container where the camera is attached.
     */
    protected CameraContainer getContainer() {
        return container;
    }

    @Nullable
    protected MTCamera.CameraDetails getCameraSettings() {
        return cameraSettings;
    }

    /**
     * Find the current camera view layout.
     *
     * @return The current camera's layout view.
     */
    @Nullable
    protected MTCameraLayout getLayout() {
        return layout;
    }

    /**
     * Find camera component in the whole component list.
     *
     * @param type The type of the component to search for.
     * @param <T> The type of the component search for.
     *
     * @return The first camera component of the search type, or null if no search type component found.
     */
    @Nullable
    protected <T extends CameraComponentBase> T findComponent(Class<T> type) {
        // Returns null before setComponents has run. Otherwise it returns the first match in list
        // order, and a subclass of type also matches.
        if (components != null) {
            for (CameraComponentBase component : components) {
                if (type.isInstance(component)) {
                    //noinspection unchecked
                    return (T) type.cast(component);
                }
            }
        }
        return null;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    boolean isVisible() {
        return visible;
    }

    /**
     * Overrides must call super, or getContainer() keeps returning null.
     */
    @CallSuper
    protected void onContainerAttached(@NonNull CameraContainer container, @Nullable Bundle savedInstanceState) {
        this.container = container;
    }

    /**
     * Overrides must call super, or getLayout() keeps returning null.
     */
    @CallSuper
    protected void onLayoutAttached(@NonNull CameraContainer container, @NonNull MTCameraLayout layout, Bundle savedInstanceState) {
        this.layout = layout;
    }

    /**
     * Stores the camera settings and, when they carry camera parameters, reports them.
     *
     * @param camera The camera.
     * @param settings The settings applied to the camera.
     */
    @CallSuper
    protected void onCameraSettingsChanged(@NonNull MTCamera camera, @NonNull MTCamera.CameraDetails settings) {
        // Settings are stored for every kind of details object. The applied hook fires only for
        // CameraParams that hold non-null parameters, so other details reach subclasses only
        // through getCameraSettings().
        this.cameraSettings = settings;
        if (settings instanceof CameraParams) {
            Camera.Parameters parameters = ((CameraParams) settings).getParameters();
            if (parameters != null) {
                onCameraSettingsApplied(settings.getCameraId(), settings.getFacing(), parameters);
            }
        }
    }

    @CallSuper
    protected void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    @CallSuper
    protected void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    @CallSuper
    protected void setCameraEnabled(boolean enable) {
        // Before setCamera has run, the request is dropped silently.
        if (camera != null) {
            camera.setCameraEnabled(enable);
        }
    }

    @CallSuper
    protected void refreshCamera() {
        // Same rule: with no camera set, nothing is reset.
        if (camera != null) {
            camera.onInternalReset();
        }
    }

    /**
     * Execute the runnable on a background thread.
     *
     * @param runnable The runnable to execute.
     */
    @AnyThread
    protected void runOnWorkerThread(@NonNull Runnable runnable) {
        // Callable from any thread. Work is queued behind earlier tasks from this component, never
        // run in parallel with them.
        ThreadPoolExecutor executor = getExecutor();
        executor.execute(runnable);
    }

    /**
     * Lazily creates the single-thread executor for background work.
     *
     * @return The executor for worker thread.
     */
    private ThreadPoolExecutor getExecutor() {
        // Double-checked creation. The field is volatile so another thread never sees a partly
        // built executor. Only the first caller to take the lock builds it.
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    // With core size 0, max 1 and an unbounded queue, tasks never get rejected and
                    // run one at a time in submission order. The single thread exits after
                    // KEEP_ALIVE_MILLIS idle, and the next task starts a new one.
                    executor = new ThreadPoolExecutor(0, 1, KEEP_ALIVE_MILLIS, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        public Thread newThread(@NonNull Runnable r) {
                            // All worker threads share one name; at most one exists at a time.
                            return new Thread(r, THREAD_NAME);
                        }
                    });
                }
            }
        }
        return executor;
    }

    /*---------------------------------------------------- Event Callbacks --------------------------------------------------------------*/

    protected void onZoomChanged(float zoom) {

    }

    protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    protected void onPointTouched(PointF point, MotionEvent event) {

    }

    protected void onPreviewRectChanged(@NonNull Rect surfaceRect, @NonNull Rect placeholder) {

    }

    protected void onScrollEvent(MotionEvent e1, MotionEvent e2, boolean horizontal) {

    }


    protected void onAspectRatioChanged(@NonNull MTCamera.AspectRatio scaleRatio) {

    }

    protected void onCameraFeatureChanged(@NonNull MTCamera.PictureData cameraData) {

    }

    protected void onFrameCallbackSet(@NonNull MTCamera.PreviewLayout previewLayout) {

    }

    protected void onCameraError(@NonNull MTCamera camera, @NonNull MTCamera.CameraError cameraError) {

    }

    protected void onCameraEvent(@NonNull MTCamera camera, MTCamera.JpegResult jpegResult) {

    }

    protected void onContainerChanged(@NonNull CameraContainer container) {

    }

    protected void onCameraSettingsApplied(@NonNull String cameraId, @NonNull MTCamera.Facing facing, @NonNull Camera.Parameters params) {

    }

    /**
     * Runs off the main thread; keep view access out of overrides.
     */
    @WorkerThread
    protected void onPreviewFrame(byte[] data) {

    }

    /**
     * Event hooks returning boolean default to false, so the event counts as not consumed by this
     * component.
     */
    protected boolean onDownEvent(MotionEvent e) {
        return false;
    }

    protected boolean onFlingEvent(MotionEvent e1, MotionEvent e2) {
        return false;
    }

    protected boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    protected boolean onPinchEvent(MotionEvent event, MotionEvent preEvent, MotionEvent currentEvent) {
        return false;
    }

    protected void onLayoutRectChanged(@NonNull Rect layoutRect, @NonNull Rect oldRect) {

    }

    protected void onTouchUp(MotionEvent e) {

    }

    protected void onPreviewSizeChanged(@NonNull MTCamera.AspectRatio size) {

    }

    protected void onCameraStarted(@NonNull MTCamera camera) {

    }

    protected void onCameraFailed(@NonNull MTCamera camera, @NonNull MTCamera.CameraError error) {

    }

    protected void onContainerDetached(@NonNull CameraContainer container) {

    }

    protected void onContainerStateSaved(@NonNull CameraContainer container, @NonNull Bundle outState) {

    }

    protected void onSecurityProgramsChanged(@NonNull List<MTCamera.SecurityProgram> securityPrograms) {

    }

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    protected void onDisplayRectChanged(@NonNull Rect rect, @NonNull Rect oldRect) {

    }

    protected boolean onLongPress(MotionEvent e) {
        return false;
    }

    protected boolean onTouchMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    protected void onCameraClosed(@NonNull MTCamera camera) {

    }

    protected void onContainerDestroyed(@NonNull CameraContainer container) {

    }

    protected void onCameraResumed(@NonNull MTCamera camera) {

    }

    protected boolean onScaleBegin(MotionEvent e1, MotionEvent e2, float previousSpan, float currentSpan) {
        return false;
    }

    protected void onContainerStopped(@NonNull CameraContainer container) {

    }

    protected boolean onShowPress(MotionEvent e) {
        return false;
    }

    protected void onCameraStopped(@NonNull MTCamera camera) {

    }

    protected boolean onTouchDown(MotionEvent e) {
        return false;
    }

    protected boolean onScaleChanged(MotionEvent e1, MotionEvent e2, float previousSpan, float currentSpan) {
        return false;
    }

    protected void onContainerResumed(@NonNull CameraContainer container) {

    }

    protected boolean onTouchCancel(MotionEvent e) {
        return false;
    }

    protected boolean onRotate(MotionEvent e1, MotionEvent e2, float previousAngle, float angle) {
        return false;
    }

    protected void onCameraSwitched(@NonNull MTCamera camera) {

    }

    protected boolean onPinchZoom(MotionEvent event) {
        return false;
    }

    protected void onCameraPaused(@NonNull MTCamera camera) {

    }

    protected boolean onSwipe(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        return false;
    }

    protected void onCameraRestored(@NonNull MTCamera camera) {

    }

    protected boolean onHoverEvent(MotionEvent event) {
        return false;
    }

    protected void onStart() {

    }

    protected void onCameraAttached(@NonNull MTCamera camera) {

    }

    protected boolean onGenericMotion(MotionEvent event) {
        return false;
    }

    protected void onCameraDetached(@NonNull MTCamera camera) {

    }

    protected boolean onBackPressed() {
        return false;
    }

    protected void onStop() {

    }

    protected void onCameraRecycled(@NonNull MTCamera camera) {

    }

    protected void onCameraPrepared(@NonNull MTCamera camera) {

    }

    protected void onDestroy() {

    }

    protected void onCameraClosing(@NonNull MTCamera camera) {

    }

    protected void onResume() {

    }

    protected void onCameraOpening(@NonNull MTCamera camera) {

    }

    protected void onPause() {

    }

    protected void onCameraPausing(@NonNull MTCamera camera) {

    }

}
