/*
 * Fans out the base camera's lifecycle, camera, layout and gesture hooks to three kinds of
 * receivers fixed at construction: an ordered list of components, the nodes of a registry chosen
 * by the callback interface each implements, and single optional listeners taken from the builder.
 * Almost every override runs the base class first, then the components in list order, then
 * matching nodes, then the listener. Most boolean gesture hooks join every answer with a
 * non-short-circuit OR, so all receivers are asked and the event counts as handled if any claims
 * it. Null listeners are skipped; the component list and registry are not null-checked.
 */
package com.renvozo.library.camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.MotionEvent;

import com.renvozo.library.camera.basecamera.CameraControl;
import com.renvozo.library.camera.basecamera.CameraDevice;
import com.renvozo.library.camera.basecamera.StateCamera;
import com.renvozo.library.camera.util.MTGestureDetector;

import java.util.List;

import callbacks2.DetectionNode;
import callbacks2.LayoutListener;
import callbacks2.LifecycleListener;
import callbacks2.ModeListener;
import callbacks2.RectChangeListener;
import callbacks2.TouchListener;
import nodes.NodeRegistry;
import nodes.NodesServerHolder;

/**
 * Forwards camera, lifecycle and gesture events to the components, nodes and listeners
 * supplied by the builder.
 */
class CameraEventDispatcher extends MTCameraImpl {
    /**
     * Constant true, so each `!ASSERTIONS_DISABLED && ...` test below fails at its first operand,
     * and none of the null checks on picture or device data is ever evaluated or can throw.
     */
    static final boolean ASSERTIONS_DISABLED = true;
    /**
     * Optional receiver of camera-control events such as open, start, error, flash, focus and
     * aspect-ratio changes. When null, those events stop at the components and nodes.
     */
    private MTCamera.CameraEventListener cameraListener;
    /**
     * Optional preview-frame receiver. Through needsPreviewFrame() it gates frame delivery, and it
     * also helps decide whether frames are requested at all. It is told of the first frame whether
     * or not it currently wants frames.
     */
    private MTCamera.PreviewFrameCallback jpegListener;
    /**
     * Optional receiver of camera open, close and preview events. It is always called after every
     * component has handled the same event.
     */
    private MTCamera.CameraStateCallback lifecycleListener;
    /**
     * Optional touch handler. It is bound to the layout on attach and has the last say in most
     * gesture hooks, where its boolean answer is ORed into the result.
     */
    private MTCamera.TouchHandler listener;
    /**
     * Optional receiver of orientation updates and camera-info changes. It is notified after both
     * the components and the ModeListener nodes.
     */
    private MTCamera.OrientationCallback orientationCallback;
    /**
     * Registry whose nodes are rescanned on every event and filtered with instanceof. A node
     * implementing several callback interfaces therefore receives each matching event. It must be
     * non-null, because getNodes() is called without a check.
     */
    private NodeRegistry listenerManager;
    /**
     * Components in the builder's order. The field holds the builder's list by reference rather
     * than a copy, so later edits to that list are seen here. It must be non-null, since each hook
     * calls size() on it.
     */
    private List<CameraComponent> plugins;
    /**
     * Optional receiver of the capture sequence: start, picture taken, finish and error. It is
     * always told after the components.
     */
    private MTCamera.PictureCallback takePictureListener;
    /**
     * Optional receiver of security-program results and permission denial.
     */
    private MTCamera.SecurityListener securityListener;
    /**
     * Optional callback run once release() has completed the base class's release.
     */
    private MTCamera.ReleaseCallback releaseListener;

    /**
     * The base constructor receives the same builder before any field here is set, so the base
     * class cannot rely on these fields during construction. No value is checked. Null optional
     * listeners are tolerated by every later hook, but a null component list or registry fails at
     * the first dispatched event.
     */
    public CameraEventDispatcher(StateCamera camera, MTCamera.Builder builder) {
        super(camera, builder);
        this.securityListener = builder.securityListener;
        this.cameraListener = builder.cameraEventListener;
        this.takePictureListener = builder.pictureCallback;
        this.jpegListener = builder.previewFrameCallback;
        this.lifecycleListener = builder.cameraStateCallback;
        this.listener = builder.touchHandler;
        this.orientationCallback = builder.orientationCallback;
        this.plugins = builder.components;
        this.releaseListener = builder.releaseCallback;
        this.listenerManager = builder.nodeRegistry;
    }

    /**
     * Components get the host context instead of the container. Lifecycle nodes get the container
     * itself together with the saved state.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void onContainerAttached(CameraContainer container, @Nullable Bundle savedInstanceState) {
        super.onContainerAttached(container, savedInstanceState);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onContainerAttached(getHostContext(), savedInstanceState);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof LifecycleListener) {
                ((LifecycleListener) nodesServerHolder).onCreateWithState(container, savedInstanceState);
            }
        }
    }

    /**
     * The touch handler is given the layout before any component or node runs. This means it is
     * already bound when they react to the new layout.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void onLayoutAttached(@NonNull CameraContainer container, @NonNull MTCameraLayout layout, Bundle savedInstanceState) {
        super.onLayoutAttached(container, layout, savedInstanceState);
        if (this.listener != null) {
            this.listener.setLayout(layout);
        }
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onLayoutAttached(getHostContext(), layout, savedInstanceState);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof LifecycleListener) {
                ((LifecycleListener) nodesServerHolder).onCreateWithLayout(container, layout, savedInstanceState);
            }
        }
    }

    /**
     * Components and nodes receive only the host context, so the saved state is seen by the base
     * class alone in this hook.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onCreate(getHostContext());
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof LifecycleListener) {
                ((LifecycleListener) nodesServerHolder).onCreate(getHostContext());
            }
        }
    }

    /**
     * Start runs base class, components, then lifecycle nodes, the same order as every other
     * host-lifecycle hook here.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onStart() {
        super.onStart();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onStart(getHostContext());
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof LifecycleListener) {
                ((LifecycleListener) nodesServerHolder).onStart(getHostContext());
            }
        }
    }

    /**
     * Pause is forwarded only after the base class has paused, so components and nodes observe the
     * already-paused base state.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onPause() {
        super.onPause();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onPause(getHostContext());
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof LifecycleListener) {
                ((LifecycleListener) nodesServerHolder).onPause(getHostContext());
            }
        }
    }

    /**
     * Stop follows the same base-first order. The builder's single listeners are not told of host
     * stop.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onStop() {
        super.onStop();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onStop(getHostContext());
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof LifecycleListener) {
                ((LifecycleListener) nodesServerHolder).onStop(getHostContext());
            }
        }
    }

    /**
     * The base class is torn down first, so components and nodes run their destroy handling after
     * it has already finished.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onDestroy(getHostContext());
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof LifecycleListener) {
                ((LifecycleListener) nodesServerHolder).onDestroy(getHostContext());
            }
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onResume() {
        super.onResume();
        // The host's state is handed on at creation; resuming carries none.
        Bundle savedInstanceState = null;
        // The null bundle is passed in both loops, so a component or node must accept a null state
        // on every resume.
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onResume(getHostContext(), savedInstanceState);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof LifecycleListener) {
                ((LifecycleListener) nodesServerHolder).onResume(getHostContext(), savedInstanceState);
            }
        }
    }

    /**
     * Components also receive this dispatcher as the camera, so they can query it while handling
     * the error; nodes get only the error. No builder listener hears this hook; the camera
     * listener is reached through onError instead.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onCameraError(MTCamera.CameraError cameraError) {
        super.onCameraError(cameraError);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onCameraError(this, cameraError);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof DetectionNode) {
                ((DetectionNode) nodesServerHolder).onCameraError(cameraError);
            }
        }
    }

    /**
     * getCameraInfo() is read after the base class has processed the start, so nodes and the
     * camera listener see whatever info it holds at that point. The info is fetched again for each
     * detection node.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onStarted(CameraControl control) {
        super.onStarted(control);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onStarted(this);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof DetectionNode) {
                ((DetectionNode) nodesServerHolder).onCameraInfo(getCameraInfo());
            }
        }
        if (this.cameraListener != null) {
            this.cameraListener.onPreviewSizeChanged(this, getCameraInfo());
        }
    }

    /**
     * Each receiver type has its own callback for this event. Components get onStopped, detection
     * nodes get onPreviewStarted, and the camera listener gets onPictureSizeChanged, always in
     * that order.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onStopped(CameraControl control) {
        super.onStopped(control);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onStopped(this);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof DetectionNode) {
                ((DetectionNode) nodesServerHolder).onPreviewStarted();
            }
        }
        if (this.cameraListener != null) {
            this.cameraListener.onPictureSizeChanged(this, getCameraInfo());
        }
    }

    /**
     * Components get onClosed, detection nodes get onPreviewStopped, and the camera listener gets
     * onFocusStarted, each after the base class has closed.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onClosed(CameraControl control) {
        super.onClosed(control);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onClosed(this);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof DetectionNode) {
                ((DetectionNode) nodesServerHolder).onPreviewStopped();
            }
        }
        if (this.cameraListener != null) {
            this.cameraListener.onFocusStarted(this, getCameraInfo());
        }
    }

    /**
     * Components get onDisconnected, detection nodes get onCameraIdle, and the camera listener
     * gets onFocusEnded with the current camera info.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onDisconnected(CameraControl control) {
        super.onDisconnected(control);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onDisconnected(this);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof DetectionNode) {
                ((DetectionNode) nodesServerHolder).onCameraIdle();
            }
        }
        if (this.cameraListener != null) {
            this.cameraListener.onFocusEnded(this, getCameraInfo());
        }
    }

    /**
     * The switch start is forwarded as onReleased to components, as onCaptureCancelled to
     * detection nodes, and as onSmoothZoomChanged to the camera listener.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void onCameraSwitchStart() {
        super.onCameraSwitchStart();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onReleased(this);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof DetectionNode) {
                ((DetectionNode) nodesServerHolder).onCaptureCancelled();
            }
        }
        if (this.cameraListener != null) {
            this.cameraListener.onSmoothZoomChanged(this, getCameraInfo());
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void onCameraSwitchFinish() {
        super.onCameraSwitchFinish();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onSecurityChecked(this);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof DetectionNode) {
                ((DetectionNode) nodesServerHolder).onCaptureFinished();
            }
        }
        if (this.cameraListener != null) {
            this.cameraListener.onSecurityChecked(this, getCameraInfo());
        }
    }

    // Auto focus of the camera (its focus listener), handed on to the components.
    @Override
    public void onOpened() {
        // In each of these four no-argument hooks only components are notified, never nodes or
        // listeners. Opened maps to onAutoFocusStart, closed to success, paused to failed, and
        // resumed to canceled.
        super.onOpened();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onAutoFocusStart(this);
        }
    }

    @Override
    public void onClosed() {
        super.onClosed();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onAutoFocusSuccess(this);
        }
    }

    @Override
    public void onPaused() {
        super.onPaused();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onAutoFocusFailed(this);
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onAutoFocusCanceled(this);
        }
    }

    /**
     * Components hear of a capture before the picture callback does. Nodes are never told of any
     * capture event in this class.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onCaptureStart() {
        super.onCaptureStart();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onCaptureStart(this);
        }
        if (this.takePictureListener != null) {
            this.takePictureListener.onCaptureStart(this, getCameraInfo());
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onPictureTaken(MTCamera.PictureInfo pictureInfo) {
        super.onPictureTaken(pictureInfo);
        // With ASSERTIONS_DISABLED true these three checks never run. A picture whose jpeg data,
        // ratio or crop rect is null still reaches every component and the picture callback, so
        // receivers must handle null fields themselves.
        if (!ASSERTIONS_DISABLED && pictureInfo.jpegData == null) {
            throw new AssertionError("Jpeg picture data must not be null on jpeg picture taken.");
        }
        if (!ASSERTIONS_DISABLED && pictureInfo.aspectRatio == null) {
            throw new AssertionError("Jpeg picture ratio must not be null on jpeg picture taken.");
        }
        if (!ASSERTIONS_DISABLED && pictureInfo.cropRect == null) {
            throw new AssertionError("Jpeg picture crop rect must not be null on jpeg picture taken.");
        }
        // The same PictureInfo instance is passed to each component and then to the callback, so
        // changes a component makes to it are visible to everything after it.
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onPictureTaken(this, pictureInfo);
        }
        if (this.takePictureListener != null) {
            this.takePictureListener.onPictureTaken(this, getCameraInfo(), pictureInfo);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onCaptureFinish() {
        // Finish is forwarded base first, then components, then the picture callback with freshly
        // read camera info.
        super.onCaptureFinish();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onCaptureFinish(this);
        }
        if (this.takePictureListener != null) {
            this.takePictureListener.onCaptureFinish(this, getCameraInfo());
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onCaptureError() {
        // A capture error carries no detail here. Receivers learn only that it happened, along
        // with the current camera info for the callback.
        super.onCaptureError();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onCaptureError(this);
        }
        if (this.takePictureListener != null) {
            this.takePictureListener.onCaptureError(this, getCameraInfo());
        }
    }

    /**
     * Runs on a worker thread, so every component's onPreviewFrame and the frame listener are
     * invoked off the main thread with the same byte array.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    @WorkerThread
    public void onPreviewFrame(byte[] data) {
        super.onPreviewFrame(data);
        for (int i = 0; i < this.plugins.size(); i++) {
            CameraComponent plugin = this.plugins.get(i);
            // A component gets the frame only while isLocked() is true. The isPaused() test is
            // separate, not an else, so a component that is both locked and paused first receives
            // the frame and then onFrameDropped for that same frame. A component that is neither
            // gets nothing.
            if (plugin.isLocked()) {
                plugin.onPreviewFrame(data);
            }
            if (plugin.isPaused()) {
                plugin.onFrameDropped();
            }
        }
        // needsPreviewFrame() is read again on every frame, so the listener's answer at that
        // moment decides delivery of this frame.
        if (this.jpegListener != null && this.jpegListener.needsPreviewFrame()) {
            this.jpegListener.onPreviewFrame(this, getCameraInfo(), data);
        }
    }

    /**
     * Frames are wanted if the base class, any locked component, or the frame listener wants them.
     * Using | instead of || calls every component's isLocked() even after the result is true. For
     * example, base false with components [false, true, false] gives true after three calls. With
     * no components and no listener, the base answer stands.
     */
    @Override // com.renvozo.library.camera.MTCameraImpl
    protected boolean isPreviewFrameCallbackReady() {
        boolean isReady = super.isPreviewFrameCallbackReady();
        for (int i = 0; i < this.plugins.size(); i++) {
            isReady |= this.plugins.get(i).isLocked();
        }
        return isReady | (this.jpegListener != null && this.jpegListener.needsPreviewFrame());
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onCameraOpened(CameraControl control, @NonNull CameraDevice device) {
        super.onCameraOpened(control, device);
        // These four checks never run because ASSERTIONS_DISABLED is true. A device with null
        // default modes, ratio or preview size is passed on unchanged.
        if (!ASSERTIONS_DISABLED && device.getDefaultFlashMode() == null) {
            throw new AssertionError("Current flash mode must not be null on camera opened.");
        }
        if (!ASSERTIONS_DISABLED && device.getDefaultFocusMode() == null) {
            throw new AssertionError("Current focus mode must not be null on camera opened.");
        }
        if (!ASSERTIONS_DISABLED && device.getDefaultAspectRatio() == null) {
            throw new AssertionError("Current preview ratio must not be null on camera opened.");
        }
        if (!ASSERTIONS_DISABLED && device.getPreviewSize() == null) {
            throw new AssertionError("Current preview size must not be null on camera opened.");
        }
        // Components receive the device before detection nodes, and the camera listener hears
        // onCameraStarted last with the same device.
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onCameraOpened(this, device);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof DetectionNode) {
                ((DetectionNode) nodesServerHolder).onCameraSettingsChanged(this, device);
            }
        }
        if (this.cameraListener != null) {
            this.cameraListener.onCameraStarted(this, device);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onError(CameraControl control, @NonNull MTCamera.CameraError cameraError) {
        // A control error reaches components as onError, detection nodes as onCameraErrorCleared,
        // and the camera listener as onCameraError, all with the same error object.
        super.onError(control, cameraError);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onError(this, cameraError);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof DetectionNode) {
                ((DetectionNode) nodesServerHolder).onCameraErrorCleared(cameraError);
            }
        }
        if (this.cameraListener != null) {
            this.cameraListener.onCameraError(this, cameraError);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onOpened(CameraControl control) {
        // Opening is forwarded as onOpened to components, as onCaptureStarted to detection nodes,
        // and as onCameraStopped to the camera listener.
        super.onOpened(control);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onOpened(this);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof DetectionNode) {
                ((DetectionNode) nodesServerHolder).onCaptureStarted();
            }
        }
        if (this.cameraListener != null) {
            this.cameraListener.onCameraStopped(this, getCameraInfo());
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onValidRectFChanged(RectF validRect) {
        // Only nodes implementing RectChangeListener are told of the valid rect; components and
        // listeners are not.
        super.onValidRectFChanged(validRect);
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof RectChangeListener) {
                ((RectChangeListener) nodesServerHolder).onRectChanged(validRect);
            }
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onRectsChanged(RectF rectF, boolean isPreviewRectChanged, Rect previewRect, boolean isPictureRectChanged, Rect pictureRect) {
        super.onRectsChanged(rectF, isPreviewRectChanged, previewRect, isPictureRectChanged, pictureRect);
        for (int i = 0; i < this.plugins.size(); i++) {
            // Each changed rectangle is passed in both argument positions of the component
            // callback. A rectangle whose flag is false is not reported to components at all.
            if (isPictureRectChanged) {
                this.plugins.get(i).onPictureRectChanged(pictureRect, pictureRect);
            }
            if (isPreviewRectChanged) {
                this.plugins.get(i).onPreviewRectChanged(previewRect, previewRect);
            }
        }
        // Layout nodes get all five values unfiltered, including both flags, so they are called
        // even when neither rectangle changed.
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof LayoutListener) {
                ((LayoutListener) nodesServerHolder).onLayoutChanged(rectF, isPreviewRectChanged, previewRect, isPictureRectChanged, pictureRect);
            }
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onLayoutRectChanged(MTCameraLayout layout, Rect newPreviewRect, Rect newPictureRect) {
        // Only components receive the new preview and picture rects; the layout argument stops at
        // the base class.
        super.onLayoutRectChanged(layout, newPreviewRect, newPictureRect);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onLayoutRectChanged(newPreviewRect, newPictureRect);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onOrientationChanged(int orientation) {
        // Only components are told of this orientation change; the orientation callback is reached
        // through onOrientationUpdate instead.
        super.onOrientationChanged(orientation);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onOrientationChanged(orientation);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onCameraStarted() {
        // The lifecycle listener hears this as onCameraOpened, after every component has run
        // onCameraStarted.
        super.onCameraStarted();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onCameraStarted(this);
        }
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onCameraOpened(this, getCameraInfo());
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onCameraStopped() {
        // The lifecycle listener hears this as onPreviewStarted, after components have handled the
        // stop.
        super.onCameraStopped();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onCameraStopped(this);
        }
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onPreviewStarted(this, getCameraInfo());
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onPreviewStopped() {
        // Preview stop runs base, components, then the lifecycle listener, each given this
        // dispatcher as the camera.
        super.onPreviewStopped();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onPreviewStopped(this);
        }
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onPreviewStopped(this, getCameraInfo());
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onCameraClosed() {
        // Camera close reaches the lifecycle listener as onCameraClosed with camera info read
        // after the base class closed.
        super.onCameraClosed();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onCameraClosed(this);
        }
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onCameraClosed(this, getCameraInfo());
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onPreviewSizeChanged(@NonNull MTCamera.PreviewSize previewSize) {
        // Only components learn of the new preview size; nodes and listeners are not told here.
        super.onPreviewSizeChanged(previewSize);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onPreviewSizeChanged(previewSize);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onPictureSizeChanged(@NonNull MTCamera.PictureSize pictureSize) {
        // Only components learn of the new picture size; the camera listener's size callbacks come
        // from other hooks.
        super.onPictureSizeChanged(pictureSize);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onPictureSizeChanged(pictureSize);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void onSecurityProgramsDoubtful(@NonNull List<MTCamera.SecurityProgram> succeed) {
        // The same list instance goes to each component and then to the security listener, so
        // changes a component makes to it are seen by later receivers.
        super.onSecurityProgramsDoubtful(succeed);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onSecurityProgramsDoubtful(succeed);
        }
        if (this.securityListener != null) {
            this.securityListener.onSecurityProgramsFound(succeed);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void onCameraPermissionDenied() {
        // Components are told first. The security listener then gets onSecurityCheck with no
        // arguments, so it cannot tell this denial apart from other calls of that method.
        super.onCameraPermissionDenied();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onCameraPermissionDenied();
        }
        if (this.securityListener != null) {
            this.securityListener.onSecurityCheck();
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void onOrientationUpdate(int orientation) {
        // The same orientation value goes to components, then to ModeListener nodes as
        // onModeChanged, then to the orientation callback, in that order.
        super.onOrientationUpdate(orientation);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onOrientationUpdate(orientation);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof ModeListener) {
                ((ModeListener) nodesServerHolder).onModeChanged(orientation);
            }
        }
        if (this.orientationCallback != null) {
            this.orientationCallback.onOrientationUpdate(orientation);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void onCameraInfoChanged(MTCamera.CameraInfo cameraInfo, int info) {
        // Components receive only the int, ModeListener nodes receive both values, and the
        // orientation callback receives only the camera info.
        super.onCameraInfoChanged(cameraInfo, info);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onCameraInfoChanged(info);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof ModeListener) {
                ((ModeListener) nodesServerHolder).onModeChangedFor(cameraInfo, info);
            }
        }
        if (this.orientationCallback != null) {
            this.orientationCallback.onCameraOrientationChanged(cameraInfo);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onFlashModeChanged(@NonNull MTCamera.FlashMode flashMode) {
        // Only the camera listener is told of flash changes; components and nodes are not.
        super.onFlashModeChanged(flashMode);
        if (this.cameraListener != null) {
            this.cameraListener.onFlashModeChanged(flashMode);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onFocusModeChanged(@NonNull MTCamera.FocusMode focusMode) {
        // Only the camera listener is told of focus-mode changes; components and nodes are not.
        super.onFocusModeChanged(focusMode);
        if (this.cameraListener != null) {
            this.cameraListener.onFocusModeChanged(focusMode);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void beforeAspectRatioChanged(@NonNull MTCamera.AspectRatio newPreviewRatio, @NonNull MTCamera.AspectRatio newPictureRatio, boolean isChangingPicture, boolean isChangingPreview) {
        // Components and the camera listener get only the new picture ratio, while detection nodes
        // get both ratios. The two change flags are used by the base class alone, so receivers are
        // called even when only one ratio changes.
        super.beforeAspectRatioChanged(newPreviewRatio, newPictureRatio, isChangingPicture, isChangingPreview);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onAspectRatioChanged(newPictureRatio);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof DetectionNode) {
                ((DetectionNode) nodesServerHolder).onAspectRatioSwitched(newPreviewRatio, newPictureRatio);
            }
        }
        if (this.cameraListener != null) {
            this.cameraListener.onPictureAspectRatioChanged(newPictureRatio);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void onPreviewFrameDisabled() {
        // Only components are told that preview frames are disabled; the frame listener is not.
        super.onPreviewFrameDisabled();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onPreviewFrameDisabled();
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void onPreviewStarted2() {
        // Only components are forwarded this preview-start hook.
        super.onPreviewStarted2();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onPreviewStarted2();
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void onAspectRatioFinish(@NonNull MTCamera.AspectRatio newRatio) {
        // The final ratio goes to components, then to detection nodes as onAspectRatioChanged,
        // then to the camera listener.
        super.onAspectRatioFinish(newRatio);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onAspectRatioFinish(newRatio);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof DetectionNode) {
                ((DetectionNode) nodesServerHolder).onAspectRatioChanged(newRatio);
            }
        }
        if (this.cameraListener != null) {
            this.cameraListener.onAspectRatioFinish(newRatio);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void onFirstFrameAvailable() {
        // The frame listener is told of the first frame without consulting needsPreviewFrame(),
        // unlike per-frame delivery.
        super.onFirstFrameAvailable();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onFirstFrameAvailable();
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof DetectionNode) {
                ((DetectionNode) nodesServerHolder).onPreviewReady();
            }
        }
        if (this.jpegListener != null) {
            this.jpegListener.onFirstFrameAvailable();
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void showPreviewCover() {
        // Showing the preview cover is forwarded only to components, after the base class.
        super.showPreviewCover();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).showPreviewCover();
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    protected void hidePreviewCover() {
        // Hiding the preview cover is forwarded only to components, after the base class.
        super.hidePreviewCover();
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).hidePreviewCover();
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onFling(MotionEvent e1, MotionEvent e2, boolean flag) {
        // This fling variant returns nothing, so every component and the handler are called with
        // no notion of consumption.
        super.onFling(e1, e2, flag);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onFling(e1, e2, flag);
        }
        if (this.listener != null) {
            this.listener.onFling(e1, e2, flag);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onDoubleTap(MotionEvent origin, MotionEvent target) {
        // The result starts from the base class and is ORed with each component and the handler
        // using |, so every receiver sees the tap even after one claims it. For example, base
        // false, one component true and handler false returns true.
        boolean handled = super.onDoubleTap(origin, target);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onDoubleTap(origin, target);
        }
        if (this.listener != null) {
            return handled | this.listener.onDoubleTap(origin, target);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean isEventInside(MotionEvent event) {
        // Components answer through isEventInside, but the touch handler is consulted through its
        // onSingleTap. Its answer is still ORed into the result.
        boolean handled = super.isEventInside(event);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).isEventInside(event);
        }
        if (this.listener != null) {
            return handled | this.listener.onSingleTap(event);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onSingleTap(MotionEvent event) {
        // Components answer through onSingleTap, while the touch handler is consulted through
        // onSingleTapUp.
        boolean handled = super.onSingleTap(event);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onSingleTap(event);
        }
        if (this.listener != null) {
            return handled | this.listener.onSingleTapUp(event);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onMajorFingerDown(MotionEvent event) {
        // Every component is asked, even after an earlier one returns true, because of the
        // non-short-circuit OR.
        boolean handled = super.onMajorFingerDown(event);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onMajorFingerDown(event);
        }
        if (this.listener != null) {
            return handled | this.listener.onMajorFingerDown(event);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onScroll(MotionEvent origin, MotionEvent target, float distanceX, float distanceY) {
        // Scroll distances are passed unchanged to every receiver; the result is true if the base,
        // any component or the handler returns true.
        boolean handled = super.onScroll(origin, target, distanceX, distanceY);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onScroll(origin, target, distanceX, distanceY);
        }
        if (this.listener != null) {
            return handled | this.listener.onScroll(origin, target, distanceX, distanceY);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onFlingAction(MotionEvent e1, MotionEvent e2, float velX, float velY) {
        // The velocities reach each receiver unchanged; the result is the OR of all their answers.
        boolean handled = super.onFlingAction(e1, e2, velX, velY);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onFlingAction(e1, e2, velX, velY);
        }
        if (this.listener != null) {
            return handled | this.listener.onFlingAction(e1, e2, velX, velY);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onScaleBegin(MTGestureDetector detector) {
        boolean handled = super.onScaleBegin(detector);
        for (int i = 0; i < this.plugins.size(); i++) {
            // A component contributes its isScaleEnabled() state rather than a gesture result. The
            // scale gesture is therefore claimed if any component has scaling enabled or the
            // handler accepts it.
            boolean scaleEnabled = this.plugins.get(i).isScaleEnabled();
            this.plugins.get(i).setScaleEnabled(scaleEnabled);
            handled |= scaleEnabled;
        }
        if (this.listener != null) {
            return handled | this.listener.onScaleBegin(detector);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onScaleEnd(MTGestureDetector detector) {
        // The detector's final factor is read once, before any receiver runs, and handed only to
        // enabled components. The base class is not consulted, and the method returns true
        // whatever the handler does.
        float scaleFactor = detector.getScaleFactor();
        for (int i = 0; i < this.plugins.size(); i++) {
            if (this.plugins.get(i).isEnabled()) {
                this.plugins.get(i).onScaleFactor(scaleFactor);
            }
        }
        if (this.listener != null) {
            this.listener.onScaleEnd(detector);
        }
        return true;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onScale(MTGestureDetector detector) {
        super.onScale(detector);
        // During the gesture, enabled components only get resetScale(); the factor itself reaches
        // them at onScaleEnd. Disabled components are skipped entirely.
        for (int i = 0; i < this.plugins.size(); i++) {
            if (this.plugins.get(i).isEnabled()) {
                this.plugins.get(i).resetScale();
            }
        }
        if (this.listener != null) {
            this.listener.onScale(detector);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onTouchDown(MotionEvent event) {
        // The result is the OR of base, every component and the handler, so one true answer marks
        // the down event handled.
        boolean handled = super.onTouchDown(event);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onTouchDown(event);
        }
        if (this.listener != null) {
            return handled | this.listener.onTouchDown(event);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onTouchUp(MotionEvent event) {
        // Same OR rule as touch down: all receivers are called in order, and any true result makes
        // the whole call true.
        boolean handled = super.onTouchUp(event);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onTouchUp(event);
        }
        if (this.listener != null) {
            return handled | this.listener.onTouchUp(event);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onTwoFingerScroll(MotionEvent origin, MotionEvent target1, MotionEvent target2) {
        // All three events go to every receiver unchanged; the result is the OR of their answers.
        boolean handled = super.onTwoFingerScroll(origin, target1, target2);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onTwoFingerScroll(origin, target1, target2);
        }
        if (this.listener != null) {
            return handled | this.listener.onTwoFingerScroll(origin, target1, target2);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onDoubleFingerDown(MotionEvent event) {
        // Every component is asked regardless of earlier answers, then the handler, whose answer
        // is ORed in last.
        boolean handled = super.onDoubleFingerDown(event);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onDoubleFingerDown(event);
        }
        if (this.listener != null) {
            return handled | this.listener.onDoubleFingerDown(event);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onDoubleFingerUp(MotionEvent event) {
        // Same combination as double-finger down: base, each component, then the handler, all ORed
        // together.
        boolean handled = super.onDoubleFingerUp(event);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onDoubleFingerUp(event);
        }
        if (this.listener != null) {
            return handled | this.listener.onDoubleFingerUp(event);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onScrollEnd(MotionEvent origin, MotionEvent target, float distanceX, float distanceY) {
        // The end-of-scroll distances are passed unchanged; the result is true if any receiver
        // returns true.
        boolean handled = super.onScrollEnd(origin, target, distanceX, distanceY);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onScrollEnd(origin, target, distanceX, distanceY);
        }
        if (this.listener != null) {
            return handled | this.listener.onScrollEnd(origin, target, distanceX, distanceY);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onDragMove(MotionEvent origin, MotionEvent target, float distanceX, float distanceY) {
        // Drag movement is offered to every receiver; consumption is the OR of all answers.
        boolean handled = super.onDragMove(origin, target, distanceX, distanceY);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onDragMove(origin, target, distanceX, distanceY);
        }
        if (this.listener != null) {
            return handled | this.listener.onDragMove(origin, target, distanceX, distanceY);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onFingerMove(MotionEvent origin, MotionEvent target, float distanceX, float distanceY) {
        // Finger movement follows the same rule: no receiver can stop later ones from being
        // called.
        boolean handled = super.onFingerMove(origin, target, distanceX, distanceY);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onFingerMove(origin, target, distanceX, distanceY);
        }
        if (this.listener != null) {
            return handled | this.listener.onFingerMove(origin, target, distanceX, distanceY);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onDoubleFingerMove(MotionEvent origin, MotionEvent target, float distanceX, float distanceY) {
        // Two-finger movement is offered to every receiver, and the result is the OR of their
        // answers.
        boolean handled = super.onDoubleFingerMove(origin, target, distanceX, distanceY);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onDoubleFingerMove(origin, target, distanceX, distanceY);
        }
        if (this.listener != null) {
            return handled | this.listener.onDoubleFingerMove(origin, target, distanceX, distanceY);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onTwist(MotionEvent origin, MotionEvent target, float degrees, float rotation) {
        // Both angle values reach each receiver unchanged; the result is the OR of all answers.
        boolean handled = super.onTwist(origin, target, degrees, rotation);
        for (int i = 0; i < this.plugins.size(); i++) {
            handled |= this.plugins.get(i).onTwist(origin, target, degrees, rotation);
        }
        if (this.listener != null) {
            return handled | this.listener.onTwist(origin, target, degrees, rotation);
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onTouchPoint(PointF point, MotionEvent event) {
        // The point is handed to every receiver with no return value, so none of them can consume
        // it.
        super.onTouchPoint(point, event);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onTouchPoint(point, event);
        }
        if (this.listener != null) {
            this.listener.onTouchPoint(point, event);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onLongPress(MotionEvent event) {
        // The long press is forwarded to all components and then the handler, with no notion of
        // consumption.
        super.onLongPress(event);
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onLongPress(event);
        }
        if (this.listener != null) {
            this.listener.onLongPress(event);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public boolean onTouch(MotionEvent event) {
        boolean handled = super.onTouch(event);
        for (int i = 0; i < this.plugins.size(); i++) {
            // Raw touches go to components as onHover and then to TouchListener nodes. The touch
            // handler is not consulted here, and | ensures every component and node is asked.
            handled |= this.plugins.get(i).onHover(event);
        }
        for (NodesServerHolder nodesServerHolder : this.listenerManager.getNodes()) {
            if (nodesServerHolder instanceof TouchListener) {
                handled |= ((TouchListener) nodesServerHolder).onTouch(event);
            }
        }
        return handled;
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only components see permission results; the same arrays are passed to each component in
        // turn.
        for (int i = 0; i < this.plugins.size(); i++) {
            this.plugins.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override // com.renvozo.library.camera.MTCameraImpl
    public void release() {
        // The release callback fires only after the base class has released. Components and nodes
        // are not told of release in this hook.
        super.release();
        if (this.releaseListener != null) {
            this.releaseListener.onRelease();
        }
    }
}
