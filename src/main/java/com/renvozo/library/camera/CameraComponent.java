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
    /**
     * References are injected through package-private setters and attach callbacks. Each getter
     * returns null, or zero for the preview size, until its setter or attach call has run.
     */
    private static final String TAG = "MTCameraComponentThread";
    private boolean locked;
    private boolean paused;
    private boolean enabled;
    private static final long TIMEOUT_MS = 10000;

    //外部注入的对象
    private MTCamera camera;
    private CameraContainer container;
    private MTCameraLayout layout;
    private MTCamera.CameraInfo controller;
    private Context context;
    private List<CameraComponent> components;

    private int previewWidth;
    private int previewHeight;

    private NodeRegistry nodesServer;

    void setNodesServer(NodeRegistry server) {
        nodesServer = server;
    }

    protected NodeRegistry getNodesServer() {
        return nodesServer;
    }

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
     * Overrides must call super, otherwise getContainer() keeps returning null or the previous
     * container.
     */
    @CallSuper
    protected void onContainerAttached(@NonNull CameraContainer container, @Nullable Bundle args) {
        this.container = container;
    }

    /**
     * Overrides must call super, otherwise getLayout() keeps returning null or the previous
     * layout.
     */
    @CallSuper
    protected void onLayoutAttached(@NonNull CameraContainer container,
                                 @NonNull MTCameraLayout layout, Bundle args) {
        this.layout = layout;
    }

    /**
     * Only a CameraDevice controller with non-null parameters triggers onCameraParametersReady.
     * Any other CameraInfo skips that hook. Overrides must call super, or getController() goes
     * stale and the hook never fires.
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
        // Returns the first match in list order, and subclasses of tClass count as matches. If
        // this component is in the list and matches, it is returned like any other. Returns null
        // when setComponents has not run.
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
     * Only stores the flag and nothing in this class reacts to it. applyCameraOption is the call
     * that reaches the camera.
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
     * Overrides must call super, otherwise getPreviewWidth() keeps the old value.
     */
    @CallSuper
    protected void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    /**
     * Overrides must call super, otherwise getPreviewHeight() keeps the old value.
     */
    @CallSuper
    protected void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    @CallSuper
    protected void applyCameraOption(boolean lock) {
        // The lock flag is passed straight through as the camera's paused state. Does nothing
        // before setCamera.
        if (null != camera) {
            camera.setPaused(lock);
        }
    }

    @CallSuper
    protected void releaseCamera() {
        // Does nothing before setCamera.
        if (null != camera) {
            camera.prepareCamera();
        }
    }

    /**
     * onResume and onPause are marked as worker-thread callbacks, so overrides must not touch
     * views directly.
     */
    @WorkerThread
    protected void onResume() {}

    protected void onStart() {}
    @WorkerThread
    protected void onPause() {}
    protected void onStop() {}
    protected void onSaveState() {}

    protected void onClean() {}

    protected void onPrepared() {}

    protected void onDestroy() {}

    public void onOrientationChanged2(int orientation) {}

    protected void onSecurityProgramsDoubtful(@NonNull List<MTCamera.SecurityProgram> doubtful) {}

    protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {}

    protected void onAspectRatioFinish(@NonNull MTCamera.AspectRatio ratio) {}

    protected void onValidRectChanged(@NonNull Rect oldRect, @NonNull Rect validRect) {}

    protected void onPreviewSizeChanged(@NonNull MTCamera.PictureSize previewSize) {}

    protected void onPictureSizeChanged(@NonNull MTCamera.PreviewSize pictureSize) {}

    protected void onFocusLockChanged(boolean lock) {}

    protected void onLayoutRectChanged(@NonNull Rect oldRect, @NonNull Rect appRect) {}

    protected void onSurfaceRectChanged(@NonNull Rect oldRect, @NonNull Rect surfaceRect) {}


    protected void calcNearestFullScreenRatio(@NonNull MTCamera.AspectRatio ratio) {}

    protected void onCameraParametersReady(@NonNull String cameraId,
                                           @NonNull MTCamera.Facing facing,
                                           @NonNull Camera.Parameters parameters) {}

    protected void onZoomChanged(float zoom) {}

    protected void onCameraPreviewing(@NonNull MTCamera camera) {}
    protected void onCameraReleased(@NonNull MTCamera camera) {}
    protected void onCameraDestroyed(@NonNull MTCamera camera) {}

    protected void onCameraPrepared(@NonNull MTCamera camera) {}
    protected void onCameraCapturing(@NonNull MTCamera camera) {}
    protected void onCameraPreparing(@NonNull MTCamera camera) {}

    protected void onCameraStarted(@NonNull MTCamera camera) {}
    protected void onCameraStopped(@NonNull MTCamera camera) {}


    protected void onCameraResumed(@NonNull MTCamera camera) {}
    protected void onCameraPaused(@NonNull MTCamera camera) {}

    protected void onCameraOpened(@NonNull MTCamera camera) {}
    protected void onCameraClosed(@NonNull MTCamera camera) {}
    protected void onCameraDisconnected(@NonNull MTCamera camera) {}
    protected void onCameraChanged(@NonNull MTCamera camera) {}


    protected void onError(@NonNull MTCamera camera, @NonNull MTCamera.CameraError error) {}
    protected void onCameraError(@NonNull MTCamera camera, @NonNull MTCamera.CameraError error) {}


    protected void onPictureTaken(@NonNull MTCamera camera, MTCamera.PictureInfo data) {}


    protected void onContainerChanged(@NonNull CameraContainer container) {}

    protected void onContainerDisposed(@NonNull CameraContainer container) {}
    protected void onContainerRestored(@NonNull CameraContainer container, @NonNull Bundle savedInstanceState) {}
    protected void onContainerReleased(@NonNull CameraContainer container) {}
    protected void onContainerDetached(@NonNull CameraContainer container) {}

    protected void onContainerDestroyed(@NonNull CameraContainer container) {}

    /**
     * 此方法在子线程回调
     * @param data 颜色数据
     */
    @WorkerThread
    protected void onPreviewFrame(byte[] data) {}

    /**
     * All gesture and back-press hooks return false unless a subclass overrides them.
     */
    protected boolean onTap2(MotionEvent originEvent, MotionEvent exactEvent){ return false; }
    protected boolean onBackPressed() { return false; }

    protected void onSingleTap2(MotionEvent originEvent, MotionEvent exactEvent, boolean inLimit) {}
    protected boolean onSingleTapUp(MotionEvent e){ return false; }
    protected boolean onLongPressUp2(MotionEvent e) {return false; }
    protected void onLongPress2(MotionEvent e) {}
    protected boolean onShowPress2(MotionEvent e) { return false; }
    protected boolean onFlingFromLeftToRight2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }
    protected boolean onFlingFromRightToLeft2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }
    protected boolean onFlingFromTopToBottom2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }
    protected boolean onFlingFromBottomToTop2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }
    protected boolean onFling2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }
    protected boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
    protected boolean onDoubleTap2(MotionEvent e1, MotionEvent e2, MotionEvent e3) { return false; }
    protected boolean onDown2(MotionEvent e) { return false; }
    protected void onCancel2(PointF pinchPoint, MotionEvent e) {}

    protected boolean onMinorFingerDown2(MotionEvent event) { return false; }
    protected boolean onMinorFingerUp2(MotionEvent event) { return false; }
    protected boolean onMajorFingerUp2(MotionEvent event) { return false; }
    protected boolean onMajorScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }

    protected boolean onUnhandledTouch(MotionEvent touchEvent) { return false; }

}
