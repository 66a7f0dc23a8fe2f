/*
 * Defines an abstract camera control surface, together with a builder that assembles a working
 * instance and the value types, enums and callback classes that cross that surface. Builder
 * collects listeners, callbacks, a strategy and components, then build wraps a CameraController in
 * a StateCamera and hands it to a CameraEventDispatcher, which is returned as the MTCamera. Every
 * component added before build is pointed at that dispatcher, and all components share the
 * builder's node registry with the features added through addFeature. The nested enums map camera
 * parameter strings to constants, and PreviewParams, Size, MeteringArea and SecurityProgram carry
 * configuration and results by value.
 */
package com.renvozo.library.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.MainThread;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.support.annotation.XmlRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.renvozo.library.camera.basecamera.CameraController;
import com.renvozo.library.camera.basecamera.StateCamera;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.MTGestureDetector;
import com.renvozo.library.camera.util.TraceUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import logging.LogSwitch;
import nodes.NodeRegistry;
import nodes.NodesServerHolder;

public abstract class MTCamera {
    /**
     * Package-private, so only classes in this package, such as the dispatcher returned by
     * Builder.build, can extend MTCamera.
     */
    MTCamera() {
    }

    /**
     * Package-private: callers outside this package cannot pause the camera through this type.
     */
    abstract void setPaused(boolean paused);

    /**
     * Closes the camera and opens it again, as after an error of the preview.
     */
    public abstract void restartCamera();

    public abstract void closeCamera();

    @MainThread
    public abstract void onCreate(@Nullable Bundle savedInstanceState);

    @MainThread
    public abstract void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    @MainThread
    public abstract void onStart();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @MainThread
    public abstract void onResume();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @MainThread
    public abstract void onPause();

    @MainThread
    public abstract void onStop();

    @MainThread
    public abstract void onDestroy();

    public abstract void onSaveInstanceState(@NonNull Bundle outState);

    public abstract void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    public abstract void startPreview();

    public abstract void stopPreview();

    public abstract void takePicture();

    /**
     * Single-argument form of the overload below.
     */
    public abstract void takeJpegPicture(boolean isPictureMirror);

    public abstract void takeJpegPicture(boolean isPictureMirror, boolean restartPreview);

    public abstract boolean switchCamera();

    /**
     * Several surface setters exist, for texture and holder targets and for video and preview; an
     * implementation decides which of them it uses.
     */
    @MainThread
    public abstract void setSurfaceTexture(SurfaceTexture surface);

    public abstract void setVideoSurface(SurfaceTexture surface);

    public abstract void setPreviewTexture(SurfaceTexture previewTexture);

    public abstract void setSurfaceHolder(SurfaceHolder surfaceHolder);

    public abstract void setVideoHolder(SurfaceHolder surfaceHolder);

    public abstract void setPreviewHolder(SurfaceHolder surfaceHolder);

    public abstract boolean setZoomLevel(int level);

    public abstract void setFocusAreas(List<MeteringArea> focusAreas, List<MeteringArea> meteringAreas);

    public abstract void setMeteringAreas(List<MeteringArea> meteringAreas);

    public abstract boolean setFocusMode(FocusMode focusMode);

    public abstract void cancelFocus();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @MainThread
    public abstract void setTouchFocusEnabled(boolean enable);

    public abstract void setAutoFocusEnabled(boolean enabled);

    public abstract void setVideoStabilization(boolean enable);

    public abstract boolean setFlashMode(FlashMode flashMode);

    public abstract void setMirror(boolean front, boolean back);

    public abstract void setExposure(int value);

    public abstract void setAutoExposureLock(boolean lock);

    public abstract Handler getCameraHandler();

    @Nullable
    @android.support.annotation.AnyThread
    public abstract CameraInfo getCameraInfo();

    public abstract void setPreviewSize(PreviewSize size);

    public abstract PreviewParams getPreviewParams();

    @UiThread
    public abstract boolean updatePreviewParams(PreviewParams params);

    public abstract void setPreviewFpsRange(int[] range);

    public abstract void openPreviewFrameCallback();

    public abstract void disableOnPreviewFrameIfPossible();

    public abstract boolean isCameraOpened();

    public abstract boolean isCameraProcessing();

    public abstract boolean canTakeJpegPicture();

    public abstract boolean isPreviewing();

    public abstract boolean isFirstFrameAvailable();

    public abstract boolean isFrontFacing();

    public abstract boolean isBackFacing();

    public abstract boolean hasFrontCamera();

    public abstract boolean hasBackCamera();

    public abstract boolean isFaceDetectionSupported();

    public abstract boolean isFlashModeSupported(FlashMode mode);

    public abstract boolean isFocusModeSupported(FocusMode mode);

    public abstract boolean isZoomSupported();

    public abstract boolean isSmoothZoomSupported();

    public abstract void release();

    /**
     * Fields are package-private, so the dispatcher built from this builder can read them directly
     * rather than through getters.
     */
    public static class Builder {
        DefaultStrategy strategy;
        CameraEventListener cameraEventListener;
        PictureCallback pictureCallback;
        PreviewFrameCallback previewFrameCallback;
        SecurityListener securityListener;
        boolean fpsEnabled;
        boolean fpsLogEnabled;
        boolean debugMode;
        boolean showCoverOnSwitchCamera;
        boolean highlightScreen;
        boolean autoCorrectPreviewOrientation;
        List<CameraComponent> components;
        TouchHandler touchHandler;
        NodeRegistry nodeRegistry;
        CameraContainer host;
        MTGestureDetector gestureDetector;
        /**
         * Stays 0 unless setSecurityProgramsRes is called, since no default is assigned in the
         * constructor.
         */
        int securityProgramsRes;
        int cameraLayoutId;
        /**
         * Class object supplied with the host; it is only stored here.
         */
        Class hostClass;
        CameraStateCallback cameraStateCallback;
        ZoomListener zoomListener;
        ReleaseCallback releaseCallback;
        OrientationCallback orientationCallback;

        /**
         * The defaults are: screen highlight and the cover on camera switch on; fps display, fps
         * log, debug and preview orientation correction off; no security programs list until
         * setSecurityProgramsRes is called. The host object is wrapped once here and later
         * supplies the context for the controller and components.
         */
        public Builder(Object host, Class claz, int cameraLayoutId) {
            strategy = new DefaultStrategy();
            fpsEnabled = false;
            fpsLogEnabled = false;
            debugMode = false;
            components = new ArrayList<>();
            // One registry per builder; addComponent and addFeature both attach to this same
            // instance, so components and features share it.
            nodeRegistry = new NodeRegistry();
            showCoverOnSwitchCamera = true;
            highlightScreen = true;
            autoCorrectPreviewOrientation = false;
            // The raw host is wrapped once; addComponent and createBaseCamera both take their
            // context from this wrapper, so the host must be able to supply one.
            this.host = new CameraContainer(host);
            this.hostClass = claz;
            this.cameraLayoutId = cameraLayoutId;
        }

        public Builder setOrientationCallback(OrientationCallback callback) {
            this.orientationCallback = callback;
            return this;
        }

        public Builder setReleaseCallback(ReleaseCallback callback) {
            this.releaseCallback = callback;
            return this;
        }

        public Builder setHighlightScreen(boolean highlightScreen) {
            this.highlightScreen = highlightScreen;
            return this;
        }

        @Deprecated
        public Builder setGestureDetector(MTGestureDetector detector) {
            gestureDetector = detector;
            return this;
        }

        /**
         * Acts on a static switch at once rather than at build, so it affects every camera in the
         * process; silent = true turns logging off.
         */
        public Builder setSilent(boolean silent) {
            LogSwitch.setEnabled(!silent);
            return this;
        }

        public Builder setShowCoverOnSwitchCamera(boolean showCoverOnSwitchCamera) {
            this.showCoverOnSwitchCamera = showCoverOnSwitchCamera;
            return this;
        }

        public Builder setFpsEnabled(boolean enable) {
            fpsEnabled = enable;
            return this;
        }

        public Builder setFpsLogEnabled(boolean fpsLogEnabled) {
            this.fpsLogEnabled = fpsLogEnabled;
            return this;
        }

        /**
         * Like setSilent, this changes a process-wide static flag immediately, not just this
         * builder's camera.
         */
        public Builder setLogEnabled(boolean enable) {
            CameraLog.setDebugEnabled(enable);
            return this;
        }

        /**
         * The flag is stored for build, which passes it to each component, while the trace switch
         * is flipped right away for the whole process.
         */
        public Builder setDebugMode(boolean debug) {
            debugMode = debug;
            TraceUtils.setEnabled(debug);
            return this;
        }

        public Builder setStrategy(DefaultStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        /**
         * Null and already-present components (by equals) are ignored, so adding the same
         * component twice leaves one entry. Each accepted component gets the shared list, the host
         * context and the node registry. Its camera is set only in build, so a component added
         * after build is never bound.
         */
        public Builder addComponent(CameraComponent component) {
            if (component != null) {
                if (!components.contains(component)) {
                    component.setComponents(components);
                    component.setContext(host.getContext());
                    components.add(component);
                    component.setNodesServer(nodeRegistry);
                }
            }
            return this;
        }

        public Builder setTouchHandler(TouchHandler handler) {
            touchHandler = handler;
            return this;
        }

        public Builder setEventListener(@Nullable CameraEventListener listener) {
            cameraEventListener = listener;
            return this;
        }

        public Builder setPictureCallback(@Nullable PictureCallback cb) {
            pictureCallback = cb;
            return this;
        }

        public Builder setPreviewCallback(@Nullable PreviewFrameCallback cb) {
            previewFrameCallback = cb;
            return this;
        }

        public Builder setSecurityListener(SecurityListener listener) {
            this.securityListener = listener;
            return this;
        }

        public Builder setSecurityProgramsRes(@XmlRes int securityProgramsRes) {
            this.securityProgramsRes = securityProgramsRes;
            return this;
        }

        public Builder setStateCallback(CameraStateCallback cb) {
            cameraStateCallback = cb;
            return this;
        }

        public Builder setZoomListener(ZoomListener listener) {
            zoomListener = listener;
            return this;
        }

        public Builder setAutoCorrectPreviewOrientation(boolean autoCorrectPreviewOrientation) {
            this.autoCorrectPreviewOrientation = autoCorrectPreviewOrientation;
            return this;
        }

        /**
         * Unlike addComponent there is no null or duplicate check here; the feature is given the
         * registry before being registered in it.
         */
        public Builder addFeature(NodesServerHolder feature) {
            feature.setNodesServer(nodeRegistry);
            nodeRegistry.addNode(feature);
            return this;
        }

        /**
         * Each call creates a new controller, StateCamera and dispatcher, and re-points every
         * component at the newest dispatcher, so a builder is meant to be built once.
         */
        public MTCamera build() {
            StateCamera stateCamera = createBaseCamera();
            CameraEventDispatcher eventDispatcher = new CameraEventDispatcher(stateCamera, this);
            // Components receive the dispatcher, not the StateCamera, so their calls pass through
            // the same layer as the app's calls.
            for (CameraComponent component : components) {
                component.setCamera(eventDispatcher);
                component.setDebugMode(debugMode);
            }
            return eventDispatcher;
        }

        /**
         * The controller takes the context from the wrapped host given to the constructor.
         */
        private StateCamera createBaseCamera() {
            return new StateCamera(new CameraController(host.getContext()));
        }

    }

    @MainThread
    public static abstract class CameraStateCallback {
        protected abstract void onCameraOpened(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo);

        protected abstract void onPreviewStarted(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo);

        protected abstract void onPreviewStopped(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo);

        protected abstract void onCameraClosed(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo);
    }

    /**
     * Told of the device orientation and of the camera whose orientation it turns.
     */
    public static abstract class OrientationCallback {
        /**
         * Both hooks are empty by default, so a subclass overrides only the one it needs.
         */
        protected void onOrientationUpdate(int orientation) {
        }

        protected void onCameraOrientationChanged(CameraInfo cameraInfo) {
        }
    }

    public static abstract class ReleaseCallback {
        protected abstract void onRelease();
    }

    /**
     * Each config method is a hook a subclass overrides; the base returns fixed values and nulls,
     * and null here means this strategy makes no choice of its own.
     */
    public static class DefaultStrategy {
        protected FocusMode configFocusMode(@NonNull CameraInfo cameraInfo) {
            return FocusMode.CONTINUOUS_PICTURE;
        }

        protected FlashMode configFlashMode(@NonNull CameraInfo cameraInfo) {
            return FlashMode.OFF;
        }

        /**
         * Returns null regardless of which cameras exist, so the base strategy picks no facing.
         */
        protected Facing configDefaultFacing(boolean hasFront, boolean hasBack) {

            return null;
        }

        /**
         * The base strategy asks for an exposure compensation of -1 (applied only where the camera's
         * range holds it).
         */
        protected int configExposure() {
            return -1;
        }

        /**
         * Returns the same object it receives, so an override can edit it in place and return it.
         */
        protected PreviewParams configPreviewParams(@NonNull PreviewParams previewParams) {
            return previewParams;
        }

        /**
         * Null means no fps range is requested by the strategy.
         */
        protected int[] configPreviewFpsRange() {
            return null;
        }

        /**
         * Receives the chosen picture size, which can be null, so an override can match the
         * preview to it.
         */
        protected PreviewSize configPreviewSize(@NonNull CameraInfo cameraInfo, @Nullable PictureSize pictureSize) {
            return null;
        }

        protected PictureSize configPictureSize(@NonNull CameraInfo cameraInfo) {
            return null;
        }

        /**
         * Video stabilization is requested by default (applied only where the camera supports it).
         */
        protected boolean configVideoStabilization() {
            return true;
        }
    }

    /**
     * Information about the selected camera.
     */
    public interface CameraInfo {
        int getMaxZoom();

        int getMinZoom();

        int getMaxExposureCompensation();

        int getMinExposureCompensation();

        int getMaxFaceCount();

        int getMaxFocusAreas();

        int[] getPreviewFpsRange();

        int getOrientation();

        String getCameraId();

        Facing getFacing();

        int getPictureRotation();

        int getSensorOrientation();

        int getMaxPreviewWidth();

        int getMaxPreviewHeight();

        List<int[]> getSupportedFpsRanges();

        List<PreviewSize> getSupportedPreviewSizes();

        List<PictureSize> getSupportedPictureSizes();

        List<FlashMode> getSupportedFlashModes();

        List<FocusMode> getSupportedFocusModes();

        FocusMode getDefaultFocusMode();

        FlashMode getDefaultFlashMode();


        PreviewSize getPreviewSize();

        PictureSize getPictureSize();

        boolean isFlashSupported();

        boolean isVideoStabilizationSupported();

        boolean isSmoothZoomSupported();

        boolean isAutoFocusSupported();

        boolean isExposureLockSupported();

        boolean isAwbLockSupported();

        boolean isMeteringSupported();

        AspectRatio getDefaultAspectRatio();
    }

    /**
     * Immutable pair of dimensions, used as the base of both preview and picture sizes.
     */
    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object obj) {
            // Uses instanceof rather than comparing classes, so a PreviewSize and a PictureSize
            // with the same width and height are equal to each other.
            if (!(obj instanceof Size)) {
                return false;
            }
            Size s = (Size) obj;
            return (width == s.width && height == s.height);
        }

        /**
         * Float division: 640 x 480 gives 1.333; a height of 0 gives Infinity, or NaN when width
         * is also 0.
         */
        public float getAspectRatio() {
            return width / (float) height;
        }

        @Override
        public String toString() {
            return width + " x " + height;
        }

        @Override
        public int hashCode() {
            // Agrees with equals because it uses only width and height; 640 x 480 gives 640 *
            // 32713 + 480 = 20936800.
            return width * 32713 + height;
        }
    }

    public static class PreviewSize extends Size {
        /**
         * Shared constant; its fields are final, so it cannot be altered through this reference.
         */
        public final static PreviewSize DEFAULT = new PreviewSize(640, 480);

        public PreviewSize(int width, int height) {
            super(width, height);
        }
    }

    public static class PictureSize extends Size {
        public final static PictureSize DEFAULT = new PictureSize(640, 480);

        public PictureSize(int width, int height) {
            super(width, height);
        }
    }

    /*
     * Callbacks of the security program check.
     */
    public static abstract class SecurityListener {

        protected abstract void onSecurityCheck();

        protected abstract void onSecurityProgramsFound(@NonNull List<SecurityProgram> programs);
    }

    /**
     * Callback of camera state change.
     */
    @MainThread
    public static abstract class CameraEventListener {
        protected void onCameraStarted(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {
        }

        protected void onCameraStopped(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {
        }

        protected void onCameraError(@NonNull MTCamera camera, @NonNull CameraError error) {
        }

        protected void onFocusModeChanged(@NonNull FocusMode focusMode) {
        }

        protected void onFocusStarted(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {
        }

        protected void onFocusEnded(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {
        }

        protected void onFlashModeChanged(@NonNull FlashMode flashMode) {
        }

        protected void onAspectRatioFinish(@NonNull AspectRatio aspectRatio) {
        }

        protected void onPictureAspectRatioChanged(@NonNull AspectRatio aspectRatio) {
        }

        protected void onPreviewSizeChanged(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {
        }

        protected void onPictureSizeChanged(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {
        }

        protected void onSmoothZoomChanged(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {
        }

        protected void onSecurityChecked(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {
        }
    }

    @MainThread
    public static abstract class PictureCallback {
        protected void onCaptureStart(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {
        }

        protected abstract void onPictureTaken(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo, @NonNull PictureInfo pictureInfo);

        protected void onCaptureFinish(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {
        }

        protected void onCaptureError(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {
        }
    }

    public static class PictureInfo {
        /**
         * All fields are public and mutable, filled in by the producer of the picture; toString
         * leaves out jpegData so the bytes are not printed.
         */
        public byte[] jpegData;
        public RectF cropRect;
        public AspectRatio aspectRatio;
        public int exif;
        public int exifRotation;
        public int rotation;
        public int deviceOrientation;
        public boolean needMirror;

        @Override
        public String toString() {
            return "PictureInfo{" +
                    "aspectRatio=" + aspectRatio +
                    ", cropRect=" + cropRect +
                    ", exif=" + exif +
                    ", exifRotation=" + exifRotation +
                    ", rotation=" + rotation +
                    ", deviceOrientation=" + deviceOrientation +
                    ", needMirror=" + needMirror +
                    '}';
        }
    }

    public static abstract class PreviewFrameCallback {
        @WorkerThread
        protected void onPreviewFrame(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo, byte[] data) {
        }

        /**
         * Frames are not requested by default; an override returning true asks for them.
         */
        protected boolean needsPreviewFrame() {
            return false;
        }

        @MainThread
        protected void onFirstFrameAvailable() {
        }
    }

    public static class PreviewFrame {
        /**
         * Plain holder with public fields and no copying; whoever creates it owns the buffer.
         */
        public ByteBuffer buffer;
        public int width;
        public int height;
    }

    public static abstract class ZoomListener {
        protected void onZoomLevelChanged(int zoomLevel) {
        }

        protected void onZoomStopped(int finalLevel) {
        }
    }

    /**
     * Handler of touch events on the camera layout.
     */
    public static abstract class TouchHandler {

        /**
         * Null until setLayout is called; the isPointInside and isEventInside checks dereference
         * it, so they throw a NullPointerException before a layout is bound.
         */
        private MTCameraLayout layout;

        /**
         * Do not use.
         *
         * @param layout the bind layout
         * @hide
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public void setLayout(MTCameraLayout layout) {
            this.layout = layout;
        }

        protected void onTouchPoint(PointF pointF, MotionEvent e) {
        }

        /**
         * Whether a point lies in the display area of the layout.
         *
         * @param x the x value
         * @param y the y value
         * @return whether point inside
         */
        protected boolean isPointInside(float x, float y) {
            return layout.isInDisplayArea(x, y);
        }

        /**
         * Whether an event lies in the display area of the layout.
         *
         * @param e event
         * @return whether event inside
         */
        protected boolean isEventInside(MotionEvent e) {
            // Tests the event's own x and y, which MotionEvent reports relative to the view that
            // received it.
            return layout.isInDisplayArea(e.getX(), e.getY());
        }

        protected void onFling(MotionEvent e1, MotionEvent e2, boolean fromPreview) {
        }

        /**
         * Every boolean gesture hook returns false in the base class; void hooks do nothing, so a
         * subclass overrides only the gestures it needs.
         */
        protected boolean onScale(MTGestureDetector detector) {
            return false;
        }

        protected boolean onFlingAction(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        protected boolean onScrollEnd(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        protected boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        protected boolean onTouchUp(MotionEvent e) {
            return false;
        }

        protected boolean onTouchDown(MotionEvent e) {
            return false;
        }

        protected boolean onMajorFingerDown(MotionEvent e) {
            return false;
        }

        protected boolean onScaleBegin(MTGestureDetector detector) {
            return false;
        }

        protected void onLongPress(MotionEvent e) {
        }

        protected boolean onSingleTap(MotionEvent e) {
            return false;
        }

        protected boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        protected boolean onTwist(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        protected boolean onDragMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        protected boolean onFingerMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        protected boolean onDoubleTap(MotionEvent e1, MotionEvent e2) {
            return false;
        }

        protected void onScaleEnd(MTGestureDetector detector) {
        }

        protected boolean onDoubleFingerDown(MotionEvent event) {
            return false;
        }

        protected boolean onDoubleFingerMove(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
            return false;
        }

        protected boolean onDoubleFingerUp(MotionEvent event) {
            return false;
        }

        protected boolean onTwoFingerScroll(MotionEvent first, MotionEvent second, MotionEvent third) {
            return false;
        }
    }

    /**
     * All fields are public and mutable; a new field has to be added to both constructors,
     * toString, equals and hashCode to keep copies and comparisons complete.
     */
    public static class PreviewParams {
        /**
         * Align top.
         */
        public static final int ALIGN_TOP = 0;
        /**
         * Align center.
         */
        public static final int ALIGN_CENTER = 1;
        /**
         * Align bottom.
         */
        public static final int ALIGN_BOTTOM = 2;

        /**
         * Preview layout align flag.
         */
        public int surfaceAlign;

        /**
         * Vertical offset that goes with surfaceAlign, just as previewOffsetY goes with
         * previewAlign.
         */
        public int surfaceOffsetY;
        /**
         * The preview margin left.
         */
        public int previewMarginLeft;
        /**
         * The preview margin top.
         */
        public int previewMarginTop;
        /**
         * The preview margin right.
         */
        public int previewMarginRight;
        /**
         * The preview margin bottom.
         */
        public int previewMarginBottom;

        /**
         * Align offset.
         */
        public int previewOffsetY;

        /**
         * Align type.
         */
        public int previewAlign;

        /**
         * Preview aspect ratio.
         */
        public AspectRatio aspectRatio;

        /**
         * Do not use me.
         *
         * @hide
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        PreviewParams() {
            // Defaults: both alignments top, every margin and offset 0, and no aspect ratio.
            surfaceAlign = ALIGN_TOP;
            surfaceOffsetY = 0;
            previewMarginLeft = 0;
            previewMarginTop = 0;
            previewMarginRight = 0;
            previewMarginBottom = 0;
            previewOffsetY = 0;
            previewAlign = ALIGN_TOP;
            aspectRatio = null;
        }

        /**
         * Field-by-field copy; aspectRatio is an enum constant, so sharing the reference is
         * enough.
         */
        private PreviewParams(PreviewParams pp) {
            previewMarginLeft = pp.previewMarginLeft;
            previewMarginTop = pp.previewMarginTop;
            previewMarginRight = pp.previewMarginRight;
            previewMarginBottom = pp.previewMarginBottom;
            surfaceAlign = pp.surfaceAlign;
            surfaceOffsetY = pp.surfaceOffsetY;
            aspectRatio = pp.aspectRatio;
            previewOffsetY = pp.previewOffsetY;
            previewAlign = pp.previewAlign;
        }

        @Override
        public String toString() {
            return "PreviewParams{" +
                    "surfaceAlign=" + surfaceAlign +
                    ", surfaceOffsetY=" + surfaceOffsetY +
                    ", previewMarginLeft=" + previewMarginLeft +
                    ", previewMarginTop=" + previewMarginTop +
                    ", previewMarginRight=" + previewMarginRight +
                    ", previewMarginBottom=" + previewMarginBottom +
                    ", previewOffsetY=" + previewOffsetY +
                    ", previewAlign=" + previewAlign +
                    ", aspectRatio=" + aspectRatio +
                    '}';
        }

        /**
         * Make a copy of preview params
         *
         * @return new PreviewParams
         * @hide
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        PreviewParams copy() {
            // Callers can change the returned copy without touching this instance.
            return new PreviewParams(this);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null) {
                return false;
            }
            if (!(other instanceof PreviewParams)) {
                return false;
            }
            PreviewParams params = (PreviewParams) other;
            return previewOffsetY == params.previewOffsetY
                    && previewAlign == params.previewAlign
                    && surfaceAlign == params.surfaceAlign
                    && surfaceOffsetY == params.surfaceOffsetY
                    && previewMarginLeft == params.previewMarginLeft
                    && previewMarginTop == params.previewMarginTop
                    && previewMarginRight == params.previewMarginRight
                    && previewMarginBottom == params.previewMarginBottom
                    && aspectRatio == params.aspectRatio;
        }

        @Override
        public int hashCode() {
            // 31-multiplier chain over the same fields equals compares. Default params hash to 0;
            // setting only previewAlign to ALIGN_CENTER gives 1.
            int result = surfaceAlign;
            result = 31 * result + surfaceOffsetY;
            result = 31 * result + previewMarginLeft;
            result = 31 * result + previewMarginTop;
            result = 31 * result + previewMarginRight;
            result = 31 * result + previewMarginBottom;
            result = 31 * result + previewOffsetY;
            result = 31 * result + previewAlign;
            result = 31 * result + (aspectRatio != null ? aspectRatio.hashCode() : 0);
            return result;
        }
    }

    public enum Facing {
        /**
         * Front facing camera.
         */
        FRONT("FRONT_FACING"),

        /**
         * Back facing camera.
         */
        BACK("BACK_FACING"),


        /**
         * Each constant's toString returns its label string, not the constant name, so FRONT
         * prints as FRONT_FACING.
         */
        EXTERNAL("EXTERNAL");

        private final String value;

        Facing(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public enum FlashMode {
        /**
         * FLASH OFF
         */
        OFF("off"),

        /**
         * FLASH AUTO
         */
        AUTO("auto"),

        /**
         * FLASH ON
         */
        ON("on"),

        /**
         * TORCH ON
         */
        TORCH("torch");

        private final String value;

        FlashMode(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Exact, case-sensitive match on the same strings toString returns; any other string gives
         * null, and a null argument throws a NullPointerException from the string switch.
         */
        public static FlashMode get(String value) {
            switch (value) {
                case "off":
                    return OFF;
                case "auto":
                    return AUTO;
                case "on":
                    return ON;
                case "torch":
                    return TORCH;
            }
            return null;
        }
    }

    public enum FocusMode {
        AUTO("auto"),
        CONTINUOUS_PICTURE("continuous-picture"),
        CONTINUOUS_VIDEO("continuous-video"),
        FIXED("fixed"),
        INFINITY("infinity"),
        MACRO("macro"),
        EDOF("edof");

        private final String value;

        FocusMode(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Reverse of toString: an unknown string returns null, so callers must check before using
         * the result; a null argument throws from the switch.
         */
        public static FocusMode get(String value) {
            switch (value) {
                case "auto":
                    return AUTO;
                case "continuous-picture":
                    return CONTINUOUS_PICTURE;
                case "continuous-video":
                    return CONTINUOUS_VIDEO;
                case "fixed":
                    return FIXED;
                case "infinity":
                    return INFINITY;
                case "macro":
                    return MACRO;
                case "edof":
                    return EDOF;
            }
            return null;
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class MeteringArea {
        /**
         * Index plus area bounds; the separate ints and rect hold the same four values.
         */
        public final int index;
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;
        public final Rect rect;

        public MeteringArea(int index, int left, int top, int right, int bottom) {
            this.index = index;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            // The bounds are taken as given, with no check that left is below right or top below
            // bottom.
            rect = new Rect(left, top, right, bottom);
        }

        public MeteringArea(int index, Rect rect) {
            this.index = index;
            left = rect.left;
            top = rect.top;
            right = rect.right;
            bottom = rect.bottom;
            // Copied so later changes to the caller's Rect do not alter this area.
            this.rect = new Rect(rect);
        }
    }

    public static class SecurityProgram implements Parcelable {
        @Nullable
        private String mPackageName;
        @Nullable
        private String mLabel;
        @Nullable
        private String mVersionName;
        private int mVersionCode;
        private Intent mIntent;
        @Nullable
        private String mName;
        @Nullable
        private String mSignature;
        @Nullable
        private String mManufacturer;
        @Nullable
        private String mDownloadUrl;

        public SecurityProgram(@Nullable String name, Intent intent, int versionCode, @Nullable String versionName,
                @Nullable String packageName, @Nullable String label, @Nullable String manufacturer, @Nullable String signature, @Nullable String downloadUrl) {
            mName = name;
            mIntent = intent;
            mVersionCode = versionCode;
            mVersionName = versionName;
            mPackageName = packageName;
            mLabel = label;
            mSignature = signature;
            mManufacturer = manufacturer;
            mDownloadUrl = downloadUrl;
        }

        /**
         * Does nothing when either the activity or the stored intent is null.
         */
        public void launch(Activity activity) {
            if (activity != null && mIntent != null) {
                activity.startActivity(mIntent);
            }
        }

        @Nullable
        public String getDownloadUrl() {
            return mDownloadUrl;
        }

        @Nullable
        public String getName() {
            return mName;
        }

        @Nullable
        public String getPackageName() {
            return mPackageName;
        }

        /**
         * Maps the manufacturer, or else the package name, to a short vendor key.
         */
        @Nullable
        public String getVendorKey() {
            // A non-empty manufacturer takes priority: it is lower-cased and matched against a
            // fixed list, and when it matches nothing the result is null without the package name
            // being consulted.
            if (!TextUtils.isEmpty(mManufacturer)) {
                switch (mManufacturer.toLowerCase()) {
                    case "meitu":
                        return "meitu";
                    case "huawei":
                        return "huawei";
                    case "samsung":
                        return "samsung";
                    case "htc":
                        return "htc";
                    case "xiaomi":
                        return "xiaomi";
                    case "meizu":
                        return "meizu";
                }
            } else if (!TextUtils.isEmpty(mPackageName)) {
                switch (mPackageName) {
                    case "com.qihoo360.mobilesafe":
                    case "com.qihoo.antivirus":
                        return "qihoo";
                    case "com.tencent.qqpimsecure":
                        return "sjgj";
                    case "com.lbe.security":
                        return "lbe";
                    case "com.lenovo.safecenter":
                        return "laq";
                    case "com.kingroot.master":
                        return "jhds";
                    case "com.yulong.android.security":
                    case "com.yulong.android.seccenter":
                        return "kgj";
                    case "com.iqoo.secure":
                        return "igj";
                    case "com.zte.heartyservice":
                        return "zxgj";
                    case "com.coloros.safecenter":
                        return "oppo";
                }
            }
            return null;
        }

        @Nullable
        public String getVersionName() {
            return mVersionName;
        }

        public int getVersionCode() {
            return mVersionCode;
        }

        @Nullable
        public String getSignature() {
            return mSignature;
        }

        @Nullable
        public String getLabel() {
            return mLabel;
        }

        @Nullable
        public String getManufacturer() {
            return mManufacturer;
        }

        @Override
        public String toString() {
            // Lists only package name, intent, name, version name and version code; label,
            // signature, manufacturer and download URL are left out.
            return "SecurityProgram{" +
                    "mPackageName='" + mPackageName + '\'' +
                    ", mIntent=" + mIntent +
                    ", mName='" + mName + '\'' +
                    ", mVersionName='" + mVersionName + '\'' +
                    ", mVersionCode=" + mVersionCode +
                    '}';
        }

        /**
         * equals matches on any one of three fields, so no field-based hash can stay consistent
         * with it. A constant keeps equal objects at equal hash codes.
         */
        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Exact class comparison, so an instance of a subclass never equals a plain
            // SecurityProgram.
            if (o == null || getClass() != o.getClass()) return false;

            SecurityProgram that = (SecurityProgram) o;

            // Equal as soon as package name, label or manufacturer are set on both sides and match
            return (mPackageName != null && that.mPackageName != null && mPackageName.equals(that.mPackageName))
                    || (mLabel != null && that.mLabel != null && mLabel.equals(that.mLabel))
                    || (mManufacturer != null && that.mManufacturer != null && mManufacturer.equals(that.mManufacturer));
        }

        /**
         * Required by Parcelable for unparceling; it delegates to the protected Parcel
         * constructor.
         */
        public static final Creator<SecurityProgram> CREATOR = new Creator<SecurityProgram>() {
            @Override
            public SecurityProgram createFromParcel(Parcel source) {
                return new SecurityProgram(source);
            }

            @Override
            public SecurityProgram[] newArray(int size) {
                return new SecurityProgram[size];
            }
        };

        /**
         * Fields are read back in exactly the order writeToParcel writes them: name, package name,
         * version name, version code, intent, signature, label, manufacturer, download URL.
         * Changing the order on one side without the other shifts every later field into the
         * wrong member.
         */
        protected SecurityProgram(Parcel in) {
            this.mName = in.readString();
            this.mPackageName = in.readString();
            this.mVersionName = in.readString();
            this.mVersionCode = in.readInt();
            // Reads with the Intent class loader, matching the writeParcelable call on the writing
            // side.
            this.mIntent = in.readParcelable(Intent.class.getClassLoader());
            this.mSignature = in.readString();
            this.mLabel = in.readString();
            this.mManufacturer = in.readString();
            this.mDownloadUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int type) {
            dest.writeString(this.mName);
            dest.writeString(this.mPackageName);
            dest.writeString(this.mVersionName);
            dest.writeInt(this.mVersionCode);
            // The intent is written as a nested parcelable with no flags.
            dest.writeParcelable(this.mIntent, 0);
            dest.writeString(this.mSignature);
            dest.writeString(this.mLabel);
            dest.writeString(this.mManufacturer);
            dest.writeString(this.mDownloadUrl);
        }
    }

    public enum AspectRatio {
        /**
         * NaN sides make value() return NaN for FULL_SCREEN until setLongSide and setShortSide
         * give it real sizes.
         */
        FULL_SCREEN("[Full Screen]", Float.NaN, Float.NaN),
        RATIO_18_9("[Ration 18:9]", 18, 9),
        RATIO_16_9("[Ration 16:9]", 16, 9),
        RATIO_9_16("[Ration 9:16]", 9, 16),
        RATIO_4_3("[Ratio 4:3]", 4, 3),
        RATIO_1_1("[Ratio 1:1]", 1, 1);

        private final String mName;
        /**
         * Not final: the setters below change them, and since enum constants are single shared
         * instances, a change is seen by every user in the process.
         */
        private float mShortSide;
        private float mLongSide;
        /**
         * Null until setFullScreenNearestAspectRatio is called; like the sides, it is shared state
         * on the constant.
         */
        private AspectRatio fullScreenNearestAspectRatio;

        /**
         * Parameters are in long-then-short order, and each constant passes its two numbers in the
         * order written in its name.
         */
        AspectRatio(String value, float longSide, float shortSide) {
            mName = value;
            mLongSide = longSide;
            mShortSide = shortSide;
        }

        protected void setShortSide(float shortSide) {
            mShortSide = shortSide;
        }

        protected void setLongSide(float longSide) {
            mLongSide = longSide;
        }

        public AspectRatio getFullScreenNearestAspectRatio() {
            return fullScreenNearestAspectRatio;
        }

        public void setFullScreenNearestAspectRatio(AspectRatio mFullScreenRatio) {
            this.fullScreenNearestAspectRatio = mFullScreenRatio;
        }

        public float value() {
            // Long side over short side as stored: RATIO_16_9 gives 16 / 9 = 1.778, RATIO_4_3
            // gives 1.333, and RATIO_9_16 gives 9 / 16 = 0.5625.
            return mLongSide / mShortSide;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    /**
     * Error kinds passed to CameraEventListener.onCameraError.
     */
    public enum CameraError {
        UNKNOWN,
        OPEN_CAMERA_ERROR,
        CAMERA_PERMISSION_DENIED,
        CAMERA_IN_USE,
        CAMERA_DISABLED,
        FAILED_TO_GET_CAMERA_INFO,
        OPEN_CAMERA_TIMEOUT,
        CLOSE_CAMERA_ERROR,
        START_PREVIEW_ERROR,
        STOP_PREVIEW_ERROR,
        SET_SURFACE_ERROR,
        SET_FLASH_MODE_ERROR,
        SET_FOCUS_MODE_ERROR,
        SET_PREVIEW_SIZE_ERROR,
        SET_PICTURE_SIZE_ERROR,
        TRIGGER_AUTO_FOCUS_ERROR,
        INIT_CAMERA_PARAMETERS_ERROR
    }
}
