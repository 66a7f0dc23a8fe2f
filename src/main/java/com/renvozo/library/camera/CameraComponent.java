/*
 * Base class for pluggable camera features. The camera injects shared objects through
 * package-private setters and the attach callbacks, and the getters hand those objects to
 * subclasses. Each getter returns null until its setter or attach callback has run. The many
 * protected hooks for host lifecycle, device state, capture, focus, preview frames and gestures
 * are empty or return false here, so a subclass overrides only the ones it needs. findComponent
 * lets one component reach a sibling through the shared list. applyCameraOption and releaseCamera
 * call back into the injected camera and do nothing while none is set.
 */
package com.renvozo.library.camera;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.MotionEvent;

import com.renvozo.library.camera.basecamera.CameraDevice;
import nodes.NodeRegistry;

import java.util.List;

/**
 * 相机组件对象
 */
@Deprecated
public abstract class CameraComponent {
    private static final String TAG = "MTCameraComponentThread";
    private boolean locked;
    private boolean paused;
    private boolean enabled;
    private boolean debugMode;
    private boolean scaleEnabled;
    private static final long TIMEOUT_MS = 10000;

    //外部注入的对象
    private MTCamera camera;
    /**
     * Stored by onContainerAttached; null until that callback has run through this class's
     * version.
     */
    private CameraContainer container;
    /**
     * Stored by onLayoutAttached; null until then.
     */
    private MTCameraLayout layout;
    /**
     * Stored by onCameraAttached, which onCameraOpened also calls, so it tracks the most recently
     * opened device.
     */
    private MTCamera.CameraInfo controller;
    private Context context;
    /**
     * Searched in list order by findComponent; null until setComponents runs.
     */
    private List<CameraComponent> components;

    /**
     * Written only through setPreviewWidth and setPreviewHeight; zero until they are called.
     */
    private int previewWidth;
    private int previewHeight;

    /**
     * Injected by setNodesServer and returned as is by getNodesServer; null until set.
     */
    private NodeRegistry nodesServer;

    void setNodesServer(NodeRegistry server) {
        nodesServer = server;
    }

    protected NodeRegistry getNodesServer() {
        return nodesServer;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later additions or removals in that
     * list change what findComponent can find.
     */
    void setComponents(List<CameraComponent> components) {
        this.components = components;
    }

    void setContext(Context context) {
        this.context = context;
    }

    void setCamera(MTCamera camera) {
        this.camera = camera;
    }

    protected int getPreviewWidth() {
        return previewWidth;
    }

    protected int getPreviewHeight() {
        return previewHeight;
    }

    protected MTCamera getCamera() {
        return camera;
    }

    protected Context getContext() {
        return context;
    }

    protected CameraContainer getContainer() {
        return container;
    }

    @Nullable
    protected MTCamera.CameraInfo getController() {
        return controller;
    }

    @Nullable
    protected MTCameraLayout getLayout() {
        return layout;
    }

    /**
     * Overrides must call super, or getContainer keeps returning null or the previous container;
     * args is not used here.
     */
    @CallSuper
    protected void onContainerAttached(@NonNull CameraContainer container, @Nullable Bundle args) {
        this.container = container;
    }

    /**
     * Only the layout is stored; the container and args parameters are not used by this base
     * version.
     */
    @CallSuper
    protected void onLayoutAttached(@NonNull CameraContainer container,
                                 @NonNull MTCameraLayout layout, Bundle args) {
        this.layout = layout;
    }

    /**
     * Stores the controller first, then fires onCameraParametersReady synchronously if the
     * controller is a CameraDevice with non-null parameters. Other controller types and null
     * parameters produce no parameters callback from here, so a subclass must not rely on that
     * hook for every attach.
     */
    @CallSuper
    protected void onCameraAttached(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo controller) {
        this.controller = controller;
        if (controller instanceof CameraDevice) {
            Camera.Parameters parameters = ((CameraDevice) controller).getParameters();
            if (null != parameters) {
                onCameraParametersReady(controller.getCameraId(), controller.getFacing(), parameters);
            }
        }
    }

    /**
     * 查找指定类型Component<br>
     * 只在当前注册的组件列表中查找<br>
     * @param tClass 要查找的类型
     * @return 找到的第一个Component, 找不到时返回 null
     */
    @Nullable
    protected <T extends CameraComponent> T findComponent(Class<T> tClass) {
        // Returns the first match in list order. isInstance also accepts subclasses, so asking for
        // a base type can return a derived component that was registered earlier. Without an
        // injected list the result is null.
        if (components != null) {
            for (CameraComponent component : components) {
                if (tClass.isInstance(component)) {
                    return tClass.cast(component);
                }
            }
        }
        return null;
    }

    /**
     * 设置是否已启用
     * @param enabled enabled
     */
    void setDebugMode(boolean debug) {
        // Stores the flag for isDebugMode, then passes it on to the setTraceEnabled hook, which is
        // empty unless a subclass overrides it.
        this.debugMode = debug;
        setTraceEnabled(debug);
    }

    /**
     * Called with the camera's debug mode; components trace their work while it is on.
     */
    protected void setTraceEnabled(boolean enabled) {}

    protected boolean isDebugMode() {
        return debugMode;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 是否已启用
     * @return 是否已启用
     */
    boolean isEnabled() {
        return enabled;
    }

    /**
     * The locked and paused flags are only stored here; in this class nothing but isLocked and
     * isPaused reads them.
     */
    protected void setLocked(boolean locked) {
        this.locked = locked;
    }

    protected void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Overrides must call super, otherwise getPreviewWidth keeps its old value; the same holds for
     * setPreviewHeight.
     */
    @CallSuper
    protected void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    @CallSuper
    protected void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    /**
     * Passes lock straight to the injected camera's setPaused; does nothing before setCamera has
     * supplied a camera.
     */
    @CallSuper
    protected void applyCameraOption(boolean lock) {
        if (null != camera) {
            camera.setPaused(lock);
        }
    }

    /**
     * Calls restartCamera on the injected camera; skips silently while no camera has been set.
     */
    @CallSuper
    protected void releaseCamera() {
        if (null != camera) {
            camera.restartCamera();
        }
    }

    // Lifecycle of the host, in the order the camera hands it on.
    protected void onCreate(@NonNull CameraContainer container) {}
    protected void onStart(@NonNull CameraContainer container) {}
    protected void onResume(@NonNull CameraContainer container, @Nullable Bundle savedInstanceState) {}
    protected void onPause(@NonNull CameraContainer container) {}
    protected void onStop(@NonNull CameraContainer container) {}
    protected void onDestroy(@NonNull CameraContainer container) {}

    protected void onOrientationChanged(int orientation) {}
    protected void onOrientationUpdate(int orientation) {}
    protected void onCameraInfoChanged(int orientation) {}

    protected void onSecurityProgramsDoubtful(@NonNull List<MTCamera.SecurityProgram> doubtful) {}
    protected void onCameraPermissionDenied() {}

    protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {}

    protected void onAspectRatioChanged(@NonNull MTCamera.AspectRatio ratio) {}
    protected void onAspectRatioFinish(@NonNull MTCamera.AspectRatio ratio) {}

    protected void onPreviewSizeChanged(@NonNull MTCamera.PreviewSize previewSize) {}
    protected void onPictureSizeChanged(@NonNull MTCamera.PictureSize pictureSize) {}

    protected void onLayoutRectChanged(@NonNull Rect oldRect, @NonNull Rect appRect) {}
    protected void onPreviewRectChanged(@NonNull Rect oldRect, @NonNull Rect previewRect) {}
    protected void onPictureRectChanged(@NonNull Rect oldRect, @NonNull Rect pictureRect) {}

    protected void onCameraParametersReady(@NonNull String cameraId,
                                           @NonNull MTCamera.Facing facing,
                                           @NonNull Camera.Parameters parameters) {}

    // The camera device: opened, preview started and stopped, closed.
    protected void onCameraOpened(@NonNull MTCamera camera, @NonNull CameraDevice device) {
        // Routes the opened device through onCameraAttached, so an override of either method that
        // skips super also skips the controller update and the parameters callback.
        onCameraAttached(camera, device);
    }
    protected void onStarted(@NonNull MTCamera camera) {}
    protected void onStopped(@NonNull MTCamera camera) {}
    protected void onClosed(@NonNull MTCamera camera) {}
    protected void onDisconnected(@NonNull MTCamera camera) {}
    protected void onOpened(@NonNull MTCamera camera) {}
    protected void onReleased(@NonNull MTCamera camera) {}
    protected void onSecurityChecked(@NonNull MTCamera camera) {}
    protected void onCameraStarted(@NonNull MTCamera camera) {}
    protected void onCameraStopped(@NonNull MTCamera camera) {}
    protected void onPreviewStopped(@NonNull MTCamera camera) {}
    protected void onCameraClosed(@NonNull MTCamera camera) {}
    protected void onPreviewStarted2() {}
    protected void onPreviewFrameDisabled() {}
    protected void onFirstFrameAvailable() {}
    protected void showPreviewCover() {}
    protected void hidePreviewCover() {}

    /**
     * onError and onCameraError are separate empty hooks; overriding one does not receive calls
     * made to the other.
     */
    protected void onError(@NonNull MTCamera camera, @NonNull MTCamera.CameraError error) {}
    protected void onCameraError(@NonNull MTCamera camera, @NonNull MTCamera.CameraError error) {}

    // Taking a picture.
    protected void onCaptureStart(@NonNull MTCamera camera) {}
    protected void onPictureTaken(@NonNull MTCamera camera, MTCamera.PictureInfo data) {}
    protected void onCaptureFinish(@NonNull MTCamera camera) {}
    protected void onCaptureError(@NonNull MTCamera camera) {}

    // Auto focus, as the camera reports it.
    protected void onAutoFocusStart(@NonNull MTCamera camera) {}
    protected void onAutoFocusSuccess(@NonNull MTCamera camera) {}
    protected void onAutoFocusFailed(@NonNull MTCamera camera) {}
    protected void onAutoFocusCanceled(@NonNull MTCamera camera) {}

    /**
     * 此方法在子线程回调
     * @param data 颜色数据
     */
    @WorkerThread
    protected void onPreviewFrame(byte[] data) {}

    /**
     * Called for a frame this component was paused for.
     */
    @WorkerThread
    protected void onFrameDropped() {}

    // Gestures. All return false unless a subclass overrides them.
    protected void onFling(MotionEvent e1, MotionEvent e2, boolean fromPreview) {}
    protected boolean onDoubleTap(MotionEvent e1, MotionEvent e2) { return false; }
    protected boolean isEventInside(MotionEvent e) { return false; }
    protected boolean onSingleTap(MotionEvent e) { return false; }
    protected boolean onMajorFingerDown(MotionEvent e) { return false; }
    protected boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
    protected boolean onFlingAction(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }
    protected boolean onTouchDown(MotionEvent e) { return false; }
    protected boolean onTouchUp(MotionEvent e) { return false; }
    protected boolean onTwoFingerScroll(MotionEvent e1, MotionEvent e2, MotionEvent e3) { return false; }
    protected boolean onDoubleFingerDown(MotionEvent e) { return false; }
    protected boolean onDoubleFingerUp(MotionEvent e) { return false; }
    protected boolean onScrollEnd(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
    protected boolean onDragMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
    protected boolean onFingerMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
    protected boolean onDoubleFingerMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
    protected boolean onTwist(MotionEvent e1, MotionEvent e2, float degrees, float rotation) { return false; }
    protected void onTouchPoint(PointF point, MotionEvent e) {}
    protected void onLongPress(MotionEvent e) {}
    protected boolean onHover(MotionEvent e) { return false; }
    protected boolean onBackPressed() { return false; }

    // Pinch zoom.
    protected boolean isScaleEnabled() { return scaleEnabled; }
    /**
     * Only stores the flag that isScaleEnabled returns; nothing in this class checks it before
     * onScaleFactor or resetScale.
     */
    protected void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    protected void onScaleFactor(float scaleFactor) {}
    protected void resetScale() {}

}
