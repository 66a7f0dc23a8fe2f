/*
 * Drives one camera screen by passing container lifecycle events, surface callbacks and camera
 * state callbacks into a StateCamera, and keeping an MTCameraLayout in step with it. The usual
 * path runs from the permission check to openCamera, then to onCameraOpened, which applies all
 * settings and attaches the stored surface, then to preview frames, where the first frame hides
 * the preview cover. Aspect-ratio changes, preview-size changes and camera switches stop the
 * preview and finish in later callbacks. The atomic flags hold those in-progress states, and
 * isCameraBusy reads them to refuse overlapping requests. A main-looper handler checks after a
 * preview stop whether frames ever arrived.
 */
package com.renvozo.library.account.camera.library;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.MainThread;
import android.support.annotation.XmlRes;
import android.support.annotation.CallSuper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvozo.library.account.camera.library.basecamera.CameraInterface;
import com.renvozo.library.account.camera.library.basecamera.CameraParams;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;
import com.renvozo.library.account.camera.library.util.CameraPreferences;
import com.renvozo.library.account.camera.library.util.CameraUtils;
import com.renvozo.library.account.camera.library.util.JpegUtils;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;
import com.renvozo.library.account.util.AccountSdkLog;
import res.ResIds;
import security.SecurityProgramFinder;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 相机内部接口封装
 */
class MTCameraImpl extends CameraCallbackAdapter {
    private static final String TAG = "MTCameraImpl";

    /**
     * The only message code the handler acts on. onPreviewStopped schedules it, and
     * onCameraStarted removes any pending copy so a camera that has restarted is not checked.
     */
    private static final int MSG_CHECK_CAMERA = 0;

    /**
     * Passed together with the camera id to camera.saveFile, both when the camera is first opened
     * and when the other camera is opened during a switch.
     */
    private static final long OPEN_CAMERA_DELAY = 5000L;
    /**
     * Window brightness on the 0..1 scale. onRestoreState applies it only when highlightScreen is
     * set and the system brightness mode is automatic.
     */
    private static final float HIGHLIGHT_BRIGHTNESS = 0.7F;

    /**
     * Source of the Context, the Activity and the layout view. A null context disables permission
     * checks, preference saving and the security-program lookup.
     */
    private CameraContainer container;
    private CameraHandler cameraHandler;
    /**
     * Follows device tilt while enabled (from onCameraPaused to onCameraResumed). takePicture
     * records its last rotation.
     */
    private OrientationUpdater orientationUpdater;
    /**
     * Filled from the config's autoFocus field and passed to the layout in setupLayout.
     */
    private boolean fpsEnabled;
    /**
     * Read only while a camera switch is in progress, where it can block the preview cover.
     */
    private boolean coverEnabled = true;
    private MTGestureDetector extraGestureDetector;
    private MTCamera.DefaultCameraConfig cameraConfig;
    private boolean highlightScreen;

    /**
     * Set by the SurfaceHolder callbacks. When both this and surfaceTexture are non-null,
     * attachSurface uses this one.
     */
    private SurfaceHolder surfaceHolder;
    private SurfaceTexture surfaceTexture;
    private MTCameraLayout layout;
    private StateCamera camera;
    /**
     * Null until onCameraOpened. The size choosers, the mode support checks and the picture
     * handling all read it, so most of them must run after the camera has opened.
     */
    private CameraParams cameraParams;
    /**
     * Holds the size asked for while the preview is stopped for a resize. onCameraStarted applies
     * it when previewSizeChanging is still set.
     */
    private MTCamera.PreviewSize pendingPreviewSize;

    private int layoutId;
    /**
     * Id of an XML resource listing security programs. A value of 0 makes findSecurityPrograms use
     * the default array resource.
     */
    @XmlRes
    private int securityProgramsResId;
    /**
     * Always replaced as a whole by updatePreviewParams, never changed in place. getPreviewParams
     * hands out copies.
     */
    private MTCamera.PreviewParams previewParams = new MTCamera.PreviewParams();

    /**
     * Set on each takePicture call. onCameraRestored reads it to decide whether the preview starts
     * again.
     */
    private boolean previewRestartPending;
    /**
     * The camera that switchCamera chose. onPreviewClosed opens it while the switch flag is set.
     */
    private String otherCameraId;
    /**
     * Device rotation (0, 90, 180 or 270) recorded at capture time and copied into the JPEG result
     * for crop orientation.
     */
    private int takePictureOrientation;
    /**
     * Cache for findSecurityPrograms. It is filled only while empty, and the same list object is
     * returned.
     */
    private List<MTCamera.SecurityProgram> securityPrograms = new ArrayList<>();

    /**
     * True from onCameraOpened until onPreviewClosed. isCameraOpened and the same-as checks also
     * require camera.hasCurrentCamera or the camera's own check.
     */
    private boolean cameraOpened;

    /**
     * Set by every preview frame and cleared in onCameraClosed. The delayed check treats it
     * staying false while previewing as a sign of blocked permission.
     */
    private final AtomicBoolean frameReceived = new AtomicBoolean(false);
    /**
     * This flag and the two below make isCameraBusy true while set, so setPreviewParams,
     * setPreviewSize, switchCamera and picture taking are refused.
     */
    private final AtomicBoolean switchingCamera = new AtomicBoolean(false);
    private final AtomicBoolean switchingAspectRatio = new AtomicBoolean(false);
    private final AtomicBoolean previewParamsUpdating = new AtomicBoolean(false);
    /**
     * Lets onPreviewFrame post onFirstFrameShown only once per start. onCameraStarted sets it back
     * to true.
     */
    private final AtomicBoolean waitingFirstFrame = new AtomicBoolean(true);
    /**
     * Second gate for the first-frame post. The base adapter changes it through
     * setPreviewCallbackReady.
     */
    private final AtomicBoolean previewCallbackReady = new AtomicBoolean(true);
    /**
     * Set by onFirstFrameShown and cleared on each start or open. onAspectRatioSwitched needs it
     * before hiding the cover.
     */
    private final AtomicBoolean firstFrameAvailable = new AtomicBoolean(false);
    private final AtomicBoolean previewSizeChanging = new AtomicBoolean(false);
    /**
     * Decides whether showPreviewCoverIfNeeded shows the cover. onCameraResumed clears it so
     * stopping in the background does not show the cover, and later callbacks set it back.
     */
    private final AtomicBoolean previewCoverNeeded = new AtomicBoolean(true);

    /**
     * True from the open in onContainerCreated until the open either succeeds or fails, so
     * onCameraReady does not open a second time.
     */
    private boolean cameraOpening = false;

    /**
     * Copies the config into fields and builds the handler on the main looper. Orientation
     * tracking does not start here; it starts in onCameraPaused.
     */
    public MTCameraImpl(StateCamera camera, MTCamera.CameraConfig cameraConfig) {
        super(camera);
        this.container = cameraConfig.cameraInfoHolder;
        this.camera = camera;
        this.layoutId = cameraConfig.cameraId;
        this.cameraConfig = cameraConfig.cameraConfig;
        this.orientationUpdater = new OrientationUpdater(container.getContext2());
        this.cameraHandler = new CameraHandler(this);
        this.fpsEnabled = cameraConfig.autoFocus;
        this.extraGestureDetector = cameraConfig.gestureDetector;
        this.securityProgramsResId = cameraConfig.previewType;
        this.highlightScreen = cameraConfig.enabled;
        this.coverEnabled = cameraConfig.debugEnabled;
    }

    protected CameraContainer getContainer() {
        return container;
    }

    /**
     * 更新预览旋转角度
     */
    private void updateDisplayOrientation() {
        if (container.getActivity2() != null) {
            int rotation = CameraUtils.getDisplayOrientation(cameraParams, container.getActivity2());
            camera.openCamera(rotation);
        }
    }

    private int getDefaultDisplayOrientation() {
        return cameraConfig.getDefaultDisplayOrientation();
    }

    private boolean isAutoFocusEnabled() {
        return cameraConfig.isAutoFocusEnabled();
    }

    /**
     * 旋转角
     *
     * @return 旋转角
     */
    private int getDefaultRotation() {
        return cameraConfig.getDefaultCameraId();
    }

    /**
     * 计算默认预览参数
     */
    private void initPreviewParams() {
        if (isCameraOpened()) {
            MTCamera.PreviewParams copiedParams = previewParams.copy();
            MTCamera.PreviewParams newParams = cameraConfig.adjustPreviewParams(copiedParams);
            AccountSdkLog.debug("Initialize preview params: " + newParams);
            updatePreviewParams(newParams);
        }
    }

    /**
     * A null or equal value only clears previewParamsUpdating, which ends the busy state that
     * setPreviewParams began. Otherwise the old params are copied before being replaced, so the
     * change handler receives both.
     */
    private void updatePreviewParams(MTCamera.PreviewParams params) {
        if (params == null || previewParams.equals(params)) {
            previewParamsUpdating.set(false);
        } else {
            // 更新预览参数对象
            MTCamera.PreviewParams oldParams = previewParams.copy();
            previewParams = params;

            onPreviewParamsChanged(previewParams, oldParams);
        }
    }

    private void onPreviewParamsChanged(@NonNull MTCamera.PreviewParams newParams, @NonNull MTCamera.PreviewParams oldParams) {
        AccountSdkLog.debug(
                "On preview params changed:\nNewParams: " + newParams + "\nOldParams: " + oldParams
        );

        // The layout's display rect is refreshed for every change, margins included, even when the
        // ratio stays the same.
        updateDisplayRect();

        // Only a ratio change needs camera work. For a margin-only change the update finishes here
        // by clearing the busy flag.
        if (!newParams.aspectRatio.equals(oldParams.aspectRatio)) {
            AccountSdkLog.debug("Aspect ratio changed from " + oldParams.aspectRatio + " to " + newParams.aspectRatio);
            switchAspectRatio(newParams.aspectRatio, oldParams.aspectRatio);
        } else {
            AccountSdkLog.debug("Aspect ratio no changed.");
            previewParamsUpdating.set(false);
        }
    }

    /**
     * 切换为指定比例
     *
     * @param newRatio 比例
     * @param oldRatio 旧比例
     */
    protected void switchAspectRatio(@NonNull MTCamera.AspectRatio newRatio,
                                     @NonNull MTCamera.AspectRatio oldRatio) {
        // When the camera is not open the request is only logged, and switchingAspectRatio is
        // never set.
        if (isCameraOpened()) {
            AccountSdkLog.debug("----------------------- Switch Aspect Ratio Start ------------------------");
            AccountSdkLog.debug("Switch aspect ratio from " + oldRatio + " to " + newRatio);
            switchingAspectRatio.set(true);

            // Writes the new ratio into cameraParams before the size checks, which pass those same
            // params to the config's size choosers.
            configureAspectRatio();

            boolean isPreviewSizeChanged = isPreviewSizeChanged();
            boolean isPictureSizeChanged = isPictureSizeChanged();

            restartPreviewIfNeeded(oldRatio, isPreviewSizeChanged, isPictureSizeChanged);

            // A running preview with a new preview or picture size is stopped, and onCameraStarted
            // applies the sizes later because switchingAspectRatio is set. Otherwise the switch
            // ends at once with a 100 ms cover hide, after the surface rect is updated if the
            // layout rect moved.
            if (isPreviewing() && (isPreviewSizeChanged || isPictureSizeChanged)) {
                camera.stopPreview();
            } else {
                if (layout.isRectChanged()) {
                    updateSurfaceRect();
                }
                onAspectRatioSwitched(newRatio, 100);
            }
        } else {
            AccountSdkLog.warning("Failed to switch aspect ratio for camera is not opened.");
        }
    }

    /**
     * Pushes the current previewParams to the layout and recomputes its preview rect. This must
     * run before the ratio switch reads layout.isRectChanged.
     */
    private void updateDisplayRect() {
        AccountSdkLog.debug("Update display rect: " + previewParams);
        layout.setPreviewParams(previewParams);
        layout.refreshPreviewRect();
    }

    /**
     * Reads the preview size the camera now holds, so callers run it only after new sizes have
     * been applied, as onCameraOpened and onCameraStarted do.
     */
    private void updateSurfaceRect() {
        AccountSdkLog.debug("Update surface rect.");
        layout.setPreviewSize(cameraParams.getPreviewSize());
        layout.refreshSurface();
    }

    /**
     * 需要时显示预览遮罩
     *
     * @param aspectRatio        比例
     * @param previewSizeChanged 预览尺寸是否变化
     * @param pictureSizeChanged 输出尺寸是否变化
     */
    protected void restartPreviewIfNeeded(@NonNull MTCamera.AspectRatio aspectRatio,
                                          boolean previewSizeChanged, boolean pictureSizeChanged) {
        // The cover is shown only when the layout rect or a camera size is about to change, so
        // that the stretched frame is hidden during the switch.
        if (layout.isRectChanged() || previewSizeChanged || pictureSizeChanged) {
            showPreviewCoverIfNeeded();
        }
    }

    /**
     * Both surface callbacks and onCameraOpened call this, so a surface that arrived before the
     * camera was ready gets attached once it is. The holder is used before the texture.
     */
    protected void attachSurface() {
        if (camera.isReadyForSurface()) {
            if (surfaceHolder != null) {
                camera.setSurfaceHolder(surfaceHolder);
            } else if (surfaceTexture != null) {
                camera.setSurfaceTexture(surfaceTexture);
            }
        }
    }

    /**
     * The field is cleared even when the camera cannot take a surface, so a later attachSurface
     * will not reuse it. Each call clears at most one of the two surfaces.
     */
    protected void detachSurface() {
        if (surfaceHolder != null) {
            surfaceHolder = null;

            if (camera.isReadyForSurface()) {
                camera.setSurfaceHolder(null);
            }
        } else if (surfaceTexture != null) {
            surfaceTexture = null;

            if (camera.isReadyForSurface()) {
                camera.setSurfaceTexture(null);
            }
        }
    }

    protected void configureAspectRatio() {
        // When the camera cannot change ratio, cameraParams keeps its old ratio and the size
        // checks run against it.
        if (camera.canChangeAspectRatio()) {
            assert cameraParams != null : "Camera info must not be null on config aspect ratio.";
            cameraParams.setAspectRatio(previewParams.aspectRatio);
        }
    }

    private boolean isPictureSizeChanged() {
        // A null choice from the config counts as no change, so the picture size is left as it is.
        assert cameraParams != null : "Camera info must not be null on config picture size.";

        MTCamera.PictureSize pictureSize = cameraConfig.chooseAspectRatioSize(cameraParams);
        return pictureSize != null && !pictureSize.equals(cameraParams.getPictureSize());
    }

    /**
     * Picks the preview size for the chosen picture size, or 640x480 when the config returns null.
     * For example, with a current preview of 1280x720 and a choice of 1920x1080, the result is
     * true.
     */
    private boolean isPreviewSizeChanged() {
        assert cameraParams != null : "Camera info must not be null on config preview size.";

        MTCamera.PictureSize pictureSize = cameraConfig.chooseAspectRatioSize(cameraParams);
        MTCamera.PreviewSize newPreviewSize = cameraConfig.chooseSurfaceSize(cameraParams, pictureSize);
        if (newPreviewSize == null) {
            newPreviewSize = new MTCamera.PreviewSize(640, 480);
        }

        if (!newPreviewSize.equals(cameraParams.getPreviewSize())) {
            AccountSdkLog.debug("Preview size changed from "
                    + cameraParams.getPreviewSize() + " to " + newPreviewSize);
            return true;
        }

        return false;
    }

    /**
     * Same choice as isPreviewSizeChanged, but returns the new size, or null when it equals the
     * current one, for direct use in the settings builder.
     */
    @Nullable
    private MTCamera.PreviewSize getChangedPreviewSize(MTCamera.PictureSize pictureSize) {
        MTCamera.PreviewSize newPreviewSize = cameraConfig.chooseSurfaceSize(cameraParams, pictureSize);
        if (newPreviewSize == null) {
            newPreviewSize = new MTCamera.PreviewSize(640, 480);
        }

        if (!newPreviewSize.equals(cameraParams.getPreviewSize())) {
            return newPreviewSize;
        }

        return null;
    }

    /**
     * Besides the camera callback, this runs after each preview size change, so the layout resizes
     * its surface to the new frame size.
     */
    @Override
    public void onFrameCallback(@NonNull MTCamera.PreviewSize size) {
        layout.setPreviewSize(size);
        layout.refreshSurface();
    }

    /**
     * Returns the config's picture size only when it differs from the current one, and null
     * otherwise, including when the config returns null.
     */
    @Nullable
    private MTCamera.PictureSize getChangedPictureSize() {
        MTCamera.PictureSize pictureSize = cameraConfig.chooseAspectRatioSize(cameraParams);
        if (pictureSize != null && !pictureSize.equals(cameraParams.getPictureSize())) {
            return pictureSize;
        }

        return null;
    }

    @Override
    @Nullable
    public MTCamera.CameraInfo getCameraParams() {
        return cameraParams;
    }

    /**
     * Returns the config's default flash mode only when the opened camera supports it. Before
     * open, cameraParams is null, so the result is null.
     */
    @Nullable
    private MTCamera.FlashMode getFlashMode() {
        MTCamera.FlashMode flashMode = cameraConfig.getDefaultFlashMode(cameraParams);
        if (isFlashModeSupported(flashMode)) {
            return flashMode;
        }

        return null;
    }

    /**
     * Fallback order used when the requested or default focus mode is unsupported. The first
     * supported entry is chosen.
     */
    private static final MTCamera.FocusMode[] FOCUS_MODE_ORDER = {
            MTCamera.FocusMode.CONTINUOUS_PICTURE,
            MTCamera.FocusMode.AUTO,
            MTCamera.FocusMode.FIXED,
            MTCamera.FocusMode.OFF
    };

    /**
     * For example, if the config asks for a mode the device lacks and the device supports AUTO and
     * FIXED, then AUTO is returned. If none of the four is supported the result is null.
     */
    @Nullable
    private MTCamera.FocusMode getFocusMode() {
        MTCamera.FocusMode focusMode = cameraConfig.getDefaultFocusMode(cameraParams);
        if (focusMode != null && isFocusModeSupported(focusMode)) {
            return focusMode;
        }

        for (MTCamera.FocusMode mode : FOCUS_MODE_ORDER) {
            if (isFocusModeSupported(mode)) {
                return mode;
            }
        }

        return null;
    }

    /**
     * The facing from the config picks between the two ids. FRONT maps to the picture camera and
     * BACK to the preview camera. For example, if BACK is chosen and no preview camera exists, the
     * picture camera id is used. With neither camera the result is null.
     */
    @Nullable
    private String getCameraIdToOpen() {
        boolean hasPreviewCamera = camera.hasPreviewCamera();
        boolean hasPictureCamera = camera.hasPictureCamera();
        MTCamera.Facing facing = cameraConfig.chooseFacing(hasPictureCamera, hasPreviewCamera);
        if (facing == null) {
            if (hasPictureCamera) {
                facing = MTCamera.Facing.FRONT;
            } else if (hasPreviewCamera){
                facing = MTCamera.Facing.BACK;
            }
        }

        String cameraId = null;
        if (facing == MTCamera.Facing.FRONT && hasPictureCamera) {
            cameraId = camera.getPictureCameraId();
        } else if (facing == MTCamera.Facing.BACK && hasPreviewCamera) {
            cameraId = camera.getPreviewCameraId();
        } else if (hasPictureCamera) {
            cameraId = camera.getPictureCameraId();
        } else if (hasPreviewCamera) {
            cameraId = camera.getPreviewCameraId();
        }

        return cameraId;
    }

    /**
     * A null layout is ignored, and the field keeps its earlier value, which may itself be null.
     */
    private void setLayout(MTCameraLayout cameraLayout) {
        if (cameraLayout != null) {
            cameraLayout.setCameraLayoutCallback(this);
            this.layout = cameraLayout;
        }
    }

    /**
     * 判断当前相机是否处于忙状态
     *
     * @return true表示相机忙碌；否则，返回false
     */
    @Override
    public boolean isCameraBusy() {
        // Busy means any preview-size, preview-params, camera-switch or aspect-ratio change is in
        // progress, or the state camera reports that it is processing.
        return previewSizeChanging.get()
                || previewParamsUpdating.get()
                || switchingCamera.get()
                || switchingAspectRatio.get()
                || previewSizeChanging.get()
                || camera.isProcessing();
    }

    /**
     * @return true if current state allow to take jpeg picture; otherwise, return false
     */
    @Override
    public boolean canTakePicture() {
        return !isCameraBusy() && camera.canTakePicture();
    }

    @Override
    public boolean hasPreviewCamera() {
        return camera.hasPreviewCamera();
    }

    @Override
    public boolean hasPictureCamera() {
        return camera.hasPictureCamera();
    }

    @Override
    public boolean isCurrentSameAsPreview() {
        // Returns false before onCameraOpened and after onPreviewClosed, whatever the state camera
        // reports.
        return camera.isCurrentSameAsPreview() && cameraOpened;
    }

    @Override
    public boolean isPreviewing() {
        return camera.isPreviewing();
    }

    @Override
    public boolean isFirstFrameAvailable() {
        return firstFrameAvailable.get();
    }

    @Override
    public boolean isCurrentSameAsPicture() {
        return camera.isCurrentSameAsPicture() && cameraOpened;
    }

    @Override
    public boolean isFocusModeSupported(MTCamera.FocusMode focusMode) {
        // Returns false until the camera has opened, because supported modes come from
        // cameraParams.
        return cameraParams != null && CameraUtils.isModeSupported(focusMode, cameraParams.getSupportedFocusModes());
    }

    @Override
    public boolean isCameraOpened() {
        return camera.hasCurrentCamera() && cameraOpened;
    }

    /**
     * Refuses the change when the camera is busy, closed, has no params, or already uses this
     * size. Otherwise it sets previewSizeChanging and either stops the preview to finish later or
     * applies the size at once.
     */
    @Override
    public void setPreviewSize(MTCamera.PreviewSize size) {
        if (isCameraBusy()) {
            AccountSdkLog.warning("Can't set preview size for camera is busy.");
            return;
        }

        if (!isCameraOpened()) {
            AccountSdkLog.warning("Can't set preview size for camera is not opened.");
            return;
        }

        if (cameraParams == null) {
            AccountSdkLog.warning("Can't set preview size for opened camera info is null.");
            return;
        }

        MTCamera.Size previewSize = cameraParams.getPreviewSize();
        if (previewSize != null && previewSize.equals(size)) {
            AccountSdkLog.warning("Can't set preview size for preview size not changed.");
            return;
        }

        previewSizeChanging.set(true);

        // During a preview the size cannot be applied directly. The size is kept, the preview is
        // stopped, and onCameraStarted applies pendingPreviewSize. onPreviewStopped clears the
        // flag.
        if (isPreviewing()) {
            showPreviewCoverIfNeeded();

            pendingPreviewSize = size;
            camera.stopPreview();
        } else {
            // Without a running preview the size is applied now, and the flag is cleared straight
            // away. checkSizeRatio only logs if the new ratio no longer matches the picture ratio.
            camera.getSettingsBuilder()
                    .setPreviewSize(size)
                    .apply();

            onFrameCallback(size);

            previewSizeChanging.set(false);
            checkSizeRatio(cameraParams);
        }
    }

    @Override
    public boolean isFlashModeSupported(MTCamera.FlashMode flashMode) {
        return cameraParams != null && CameraUtils.isModeSupported(flashMode, cameraParams.getSupportedFlashModes());
    }

    /**
     * 第一步初始化
     *
     * @param savedInstanceState 上一次状态保存
     */
    @Override
    public void onRestoreState(@Nullable Bundle savedInstanceState) {
        AccountSdkLog.debug("onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");

        // Brightness is raised only for a window whose system brightness mode is automatic. A
        // setting that cannot be read counts as manual, so nothing is changed.
        if (container.getActivity2() != null && highlightScreen) {
            AccountSdkLog.debug("Highlight screen.");
            Window window = container.getActivity2().getWindow();
            int mode = android.provider.Settings.System.getInt(
                    container.getActivity2().getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                    android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            if (mode == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.screenBrightness = HIGHLIGHT_BRIGHTNESS;
                window.setAttributes(params);
            }
        }
        onContainerCreated(container, savedInstanceState);

        // An activity container already has its views at this point. Other containers get their
        // layout set up in onViewCreated.
        if (container.isActivityContainer()) {
            // 需在onCreate阶段设置Layout
            MTCameraLayout cameraLayout = (MTCameraLayout) container.findViewById2(layoutId);
            setLayout(cameraLayout);
            setupLayout(container, cameraLayout, savedInstanceState);
        }
    }

    /**
     * Opens the camera right away when permission is granted, and sets cameraOpening first so the
     * later onCameraReady does not start a second open.
     */
    @MainThread
    @CallSuper
    protected void onContainerCreated(CameraContainer cameraContainer, @Nullable Bundle savedInstanceState) {
        if (hasCameraPermission()) {
            AccountSdkLog.debug("Open camera onCreate");
            cameraOpening = true;
            openCamera();
        } else {
            AccountSdkLog.warning("Failed to open camera on start due to camera permission denied at runtime.");
        }
    }

    /**
     * Looks up the layout by layoutId and sets it up for every container, without checking the
     * container type.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // 需在onViewCreated阶段设置Layout
        MTCameraLayout cameraLayout = (MTCameraLayout) container.findViewById2(layoutId);
        setLayout(cameraLayout);
        setupLayout(container, cameraLayout, savedInstanceState);
    }

    /**
     * The layout gets a config-adjusted copy for its first rect. The stored previewParams change
     * only later, through initPreviewParams.
     */
    protected void setupLayout(@NonNull CameraContainer cameraContainer, @NonNull MTCameraLayout cameraLayout, Bundle savedInstanceState) {
        cameraLayout.setFpsEnabled(fpsEnabled);
        cameraLayout.setExtraGestureDetector(extraGestureDetector);
        cameraLayout.setPreviewParams(cameraConfig.adjustPreviewParams(previewParams.copy()));
        cameraLayout.refreshPreviewRect();
    }

    /**
     * Activity的onStart回调
     */
    @Override
    @MainThread
    public void onCameraReady() {
        // The cover goes up before the preview can show. The camera is opened here only when no
        // open is already in progress from onContainerCreated.
        AccountSdkLog.debug("onStart() called");
        showPreviewCoverIfNeeded();

        if (!cameraOpening) {
            if (hasCameraPermission()) {
                AccountSdkLog.debug("Open camera onStart");
                openCamera();
            } else {
                AccountSdkLog.warning("Failed to open camera on start due to camera permission denied at runtime.");
            }
        }
    }

    /**
     * 打开指定摄像头
     */
    private void openCamera() {
        // A null or empty id, meaning no usable camera, leaves the camera unopened without any
        // log.
        String cameraId = getCameraIdToOpen();
        if (!TextUtils.isEmpty(cameraId)) {
            camera.saveFile(cameraId, OPEN_CAMERA_DELAY);
        }
    }

    @Override
    public void startPreview() {
        camera.startPreview();
    }

    @Override
    public void stopPreview() {
        camera.stopPreview();
    }

    /**
     * Activity的onResume回调
     */
    @Override
    public void onCameraPaused() {
        // Starts orientation tracking and restarts a preview that was left paused.
        AccountSdkLog.debug("onResume() called");
        orientationUpdater.enable();

        if (camera.isPreviewPaused()) {
            camera.startPreview();
        }
    }

    /**
     * Activity的onPause回调
     */
    @Override
    public void onCameraResumed() {
        // Stops orientation tracking and the preview. The cover flag is cleared first so this stop
        // does not put up the cover.
        AccountSdkLog.debug("onPause() called");

        orientationUpdater.disable();

        previewCoverNeeded.set(false);
        camera.stopPreview();
    }

    /**
     * Activity的onStop回调
     */
    @Override
    @MainThread
    public void onCameraStopped() {
        // Clears the switch flags so an interrupted switch or ratio change does not leave
        // isCameraBusy true once the camera is closed and reset.
        AccountSdkLog.debug("onStop() called");
        switchingCamera.set(false);
        switchingAspectRatio.set(false);

        camera.closeCamera();
        camera.resetCamera();

        showPreviewCoverIfNeeded();
    }

    /**
     * 打开相机回调
     */
    @Override
    public void onCameraStarted(CameraInterface cameraInterface) {
        // Each start resets first-frame tracking and cancels any pending frame check, then
        // finishes whichever operation stopped the preview.
        super.onCameraStarted(cameraInterface);
        waitingFirstFrame.set(true);
        firstFrameAvailable.set(false);
        previewCoverNeeded.set(true);

        cameraHandler.removeMessages(MSG_CHECK_CAMERA);

        // During a camera switch the started camera is reset so that it closes, and
        // onPreviewClosed then opens the other id.
        if (switchingCamera.get()) {
            camera.resetCamera();
        } else if (switchingAspectRatio.get()) {
            // 配置输出参数并开启预览
            MTCamera.PictureSize pictureSize = getChangedPictureSize();
            MTCamera.PreviewSize previewSize = getChangedPreviewSize(pictureSize);

            camera.getSettingsBuilder()
                    .setPictureSize(pictureSize)
                    .setPreviewSize(previewSize)
                    .apply();

            updateSurfaceRect();
            camera.startPreview();
        } else if (previewSizeChanging.get() && pendingPreviewSize != null) {
            // Finishes a deferred setPreviewSize by applying the stored size, resizing the layout
            // surface and restarting the preview.
            camera.getSettingsBuilder()
                    .setPreviewSize(pendingPreviewSize)
                    .apply();

            onFrameCallback(pendingPreviewSize);
            camera.startPreview();
        }
    }

    /**
     * 关闭相机回调
     */
    @Override
    public void onCameraReleased() {
        AccountSdkLog.debug("onDestroy() called");

        camera.release();
    }

    @Override
    public void onSaveState(@NonNull Bundle outState) {
        AccountSdkLog.debug("onSaveInstanceState() called with: outState = [" + outState + "]");
    }

    /**
     * 新建SurfaceView回调
     *
     * @param surface 当前SurfaceHolder
     */
    @Override
    public void onSurfaceCreated2(SurfaceHolder surface) {
        // Handled like a change, so the holder is stored and attached in one place.
        AccountSdkLog.debug("onSurfaceCreated() called with: surface = [" + surface + "]");
        onSurfaceChanged2(surface);
    }

    /**
     * surfaceChange回调
     *
     * @param surface 当前SurfaceHolder
     */
    @Override
    public void onSurfaceChanged2(SurfaceHolder surface) {
        AccountSdkLog.debug("onSurfaceChanged() called with: surface = [" + surface + "]");

        surfaceHolder = surface;
        attachSurface();
    }

    /**
     * 新建TextureView的surfaceTexture可用
     *
     * @param surfaceTexture SurfaceTexture
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture) {
        // Handled like an update, so the texture is stored and attached in one place.
        AccountSdkLog.debug("onSurfaceCreated() called with: surface = [" + surfaceTexture + "]");
        onSurfaceTextureUpdated(surfaceTexture);
    }

    /**
     * TextureView的surfaceTextureChanged回调
     *
     * @param surfaceTexture SurfaceTexture
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        AccountSdkLog.debug("onSurfaceChanged() called with: surface = [" + surfaceTexture + "]");

        this.surfaceTexture = surfaceTexture;
        attachSurface();
    }

    /**
     * TextureView的SurfaceTexture回收回调
     *
     * @param surfaceTexture 回收的SurfaceTexture
     */
    @Override
    public void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The texture is stored first so that, when no holder is set, detachSurface finds it
        // non-null, clears it and hands null to the camera.
        AccountSdkLog.debug("onSurfaceDestroyed() called with: surface = [" + surfaceTexture + "]");

        this.surfaceTexture = surfaceTexture;
        detachSurface();
    }

    /**
     * surface消亡
     *
     * @param surface 当前SurfaceHolder
     */
    @Override
    public void onSurfaceDestroyed2(SurfaceHolder surface) {
        super.onSurfaceDestroyed2(surface);
        AccountSdkLog.debug("onSurfaceDestroyed() called with: surface = [" + surface + "]");

        // Stored first so detachSurface takes its holder branch, clears the field and hands null
        // to the camera.
        this.surfaceHolder = surface;
        detachSurface();
    }

    @Override
    public void takePicture(boolean autoFocus) {
        takePicture(autoFocus, false);
    }

    /**
     * Stores the restart flag and the device rotation, converts that rotation with the opened
     * camera's params into a picture rotation, and passes it to setFocusAndMeter. A refused
     * request calls onCameraPausedInternal.
     */
    @Override
    public void takePicture(boolean autoFocus, boolean previewRestartPending) {
        if (canTakePicture()) {
            assert orientationUpdater != null : "Orientation updater must not be null on take picture.";
            assert cameraParams != null : "Opened camera info must not be null on take picture.";

            if (camera.canTakePicture()) {
                this.previewRestartPending = previewRestartPending;
                int orientationWhenTakingPicture = orientationUpdater.getRotation();
                takePictureOrientation = orientationWhenTakingPicture;

                int rotation = CameraUtils.getPictureRotation(cameraParams, orientationWhenTakingPicture);
                camera.setFocusAndMeter(rotation, false, autoFocus);
            }
        } else {
            AccountSdkLog.warning("Current camera state is not allow to take jpeg picture.");
            onCameraPausedInternal();
        }
    }

    /**
     * 设置对焦区域和测光区域
     *
     * @param focusAreas 对焦区域
     * @param meteringAreas 测光区域
     */
    @Override
    public void onFocusAreasChanged(List<MTCamera.CameraListener> focusAreas, List<MTCamera.CameraListener> meteringAreas) {
        // Areas are passed on only when the camera reports it can take them. Otherwise the call is
        // dropped.
        if (camera.isCameraReadyForAreas()) {
            camera.setFocusAndMeteringAreas(focusAreas, meteringAreas);
        }
    }

    /**
     * Turns raw tilt degrees into one of 0, 90, 180 or 270, with hysteresis, and reports only real
     * changes through onRotationChanged.
     */
    private class OrientationUpdater extends OrientationEventListener {
        private static final int FIRST_BOUNDARY = 45;
        private static final int SECOND_BOUNDARY = 135;
        private static final int THIRD_BOUNDARY = 225;
        private static final int FOURTH_BOUNDARY = 315;

        /**
         * Starts at 0, so a picture taken before any reading uses rotation 0.
         */
        private int lastOrientation;

        public OrientationUpdater(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Readings of ORIENTATION_UNKNOWN (device lying flat) are ignored entirely. Every
            // other reading also goes to onRawOrientationChanged.
            if (orientation != ORIENTATION_UNKNOWN) {
                int rotation = calculateRotation(orientation, lastOrientation);
                if (lastOrientation != rotation) {
                    lastOrientation = rotation;
                    onRotationChanged(rotation);
                }

                onRawOrientationChanged(orientation);
            }
        }

        public int getRotation() {
            return lastOrientation;
        }

        // 角度落在各区间之间的缓冲带时保持上一次的旋转角
        private int calculateRotation(int degrees, int lastRotation) {
            int rotation = lastRotation;
            if ((degrees >= 0 && degrees <= 40)
                    || (degrees < 360 && degrees >= 320)) {
                rotation = 0;
            } else if (degrees >= 50 && degrees <= 130) {
                rotation = 90;
            } else if (degrees >= 140 && degrees <= 220) {
                rotation = 180;
            } else if (degrees >= 230 && degrees <= 310) {
                rotation = 270;
            }

            return rotation;
        }
    }

    /**
     * Hook for subclasses that runs whenever the snapped device rotation changes.
     */
    protected void onRotationChanged(int rotation) {
    }

    /**
     * Hook for subclasses that receives each valid raw orientation in degrees.
     */
    protected void onRawOrientationChanged(int rotation) {
    }

    /**
     * 打开相机回调
     *
     * @param cameraInterface 相机实例
     */
    @Override
    public void onCameraOpened(CameraInterface cameraInterface, @NonNull CameraParams params) {
        // The params must be stored first, because the preview params, ratio, display orientation
        // and every chooser below read them. The surface is attached here in case it arrived
        // before the camera.
        cameraOpened = true;
        cameraOpening = false;
        cameraParams = params;
        initPreviewParams();
        configureAspectRatio();
        updateDisplayOrientation();
        attachSurface();

        MTCamera.PictureSize pictureSize = getChangedPictureSize();
        MTCamera.PreviewSize previewSize = getChangedPreviewSize(pictureSize);
        MTCamera.FlashMode flashMode = getFlashMode();
        MTCamera.FocusMode focusMode = getFocusMode();
        int rotation = getDefaultRotation();
        boolean autoFocus = isAutoFocusEnabled();
        int displayOrientation = getDefaultDisplayOrientation();
        // All chosen values go to the camera in one builder apply. A null size means the chooser
        // found no change.
        camera.getSettingsBuilder()
                .setPictureSize(pictureSize)
                .setPreviewSize(previewSize)
                .setFlashMode(flashMode)
                .setFocusMode(focusMode)
                .setRotation(rotation)
                .setAutoFocus(autoFocus)
                .setDisplayOrientation(displayOrientation)
                .apply();
        // The surface rect is updated after the apply, so it reads the preview size actually in
        // use.
        layout.setCameraOpened(true);

        updateSurfaceRect();

        Context context = container.getContext2();
        if (context != null) {
            // Supported sizes are saved per facing so they can be read without opening the camera.
            // This is skipped when there is no context.
            CameraPreferences.saveSupportedPictureSizes(context, params.getFacing(), params.getSupportedPictureSizes());
            CameraPreferences.saveSupportedPreviewSizes(context, params.getFacing(), params.getSupportedPreviewSizes());
        }

        firstFrameAvailable.set(false);
        previewSizeChanging.set(false);
    }

    @Override
    public void onCameraOpenError(CameraInterface cameraInterface, @NonNull MTCamera.CameraError error) {
        // Every open error ends the opening state. Only open failure and permission denial, the
        // latter also raised by the frame check, lead to failure handling.
        cameraOpening = false;
        switch (error) {
            case OPEN_CAMERA_ERROR:
            case CAMERA_PERMISSION_DENIED:
                handleOpenFailure();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCameraError(MTCamera.CameraError error) {
        super.onCameraError(error);
        if (error == MTCamera.CameraError.FAILED_TO_GET_CAMERA_INFO) {
            handleOpenFailure();
        }
    }

    /**
     * 处理启动失败显示内容
     */
    private void handleOpenFailure() {
        // The list and the field are the same object. A non-empty result reports suspect programs,
        // and an empty one reports a generic security denial.
        List<MTCamera.SecurityProgram> list = findSecurityPrograms();
        if (!list.isEmpty()) {
            onDoubtfulSecurityPrograms(securityPrograms);
        } else {
            onPermissionDeniedBySecurity();
        }
    }

    /**
     * 查找可能的安全程序
     *
     * @return 安全程序
     */
    private List<MTCamera.SecurityProgram> findSecurityPrograms() {
        // The finder runs only while the cache is empty. A null or empty result therefore means it
        // runs again on the next failure.
        Context context = container.getContext2();

        if (securityPrograms.isEmpty() && context != null) {
            SecurityProgramFinder programFinder = new SecurityProgramFinder(context);
            if (securityProgramsResId != 0) {
                List<MTCamera.SecurityProgram> programs = programFinder.findSecurityPrograms(securityProgramsResId);
                if (programs != null) {
                    securityPrograms.addAll(programs);
                }
            } else {
                List<MTCamera.SecurityProgram> programs = programFinder.findSecurityPrograms(
                        ResIds.array.accountsdk_mtcamera_security_programs);
                if (programs != null) {
                    securityPrograms.addAll(programs);
                }
            }
        }

        return securityPrograms;
    }

    /**
     * 安全程序中止权限操作
     *
     * @param securityPrograms 可疑的安全程序列表
     */
    protected void onDoubtfulSecurityPrograms(@NonNull List<MTCamera.SecurityProgram> securityPrograms) {
        // Hook for subclasses that receives the cached list of suspect programs. By default it
        // only logs.
        AccountSdkLog.warning("Doubtful security programs: " + securityPrograms);
    }

    /**
     * 安全程序中止相机权限
     */
    protected void onPermissionDeniedBySecurity() {
        // Hook for subclasses that runs when no known program explains the failure. By default it
        // only logs.
        AccountSdkLog.warning("Camera permission denied by unknown security programs.");
    }

    @Override
    public void onCameraRestored() {
        // Restarts the preview only when the last takePicture call asked for it.
        if (previewRestartPending) {
            camera.startPreview();
        }
    }

    /**
     * 拍照回调
     *
     * @param data 照片字节流
     */
    @Override
    public void onCameraEvent(MTCamera.JpegResult data) {
        // On one device model the JPEG bounds are read without decoding pixels, and a result whose
        // pixel count differs from the configured picture size is dropped without filling any
        // field. For example, 4000x3000 gives 12,000,000 pixels.
        if ("GN151".equalsIgnoreCase(android.os.Build.MODEL) && isCurrentSameAsPicture() && data.data != null) {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data.data);
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inScaled = false;
            options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options2.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, new Rect(), options2);
            MTCamera.Size size = cameraParams.getPictureSize();
            assert size != null;
            if (size.width * size.height != options2.outWidth * options2.outHeight) {
                return;
            }
        }

        // Mirroring and rotation depend on facing and sensor orientation. Without a context they
        // fall back to no mirror and 0 degrees.
        Context context = container.getContext2();
        if (context != null) {
            data.needMirror = JpegUtils.isMirrorNeeded(context, cameraParams.getFacing() == MTCamera.Facing.FRONT);
            data.rotation = JpegUtils.getJpegRotation(
                    context,
                    data.data,
                    cameraParams.getFacing() == MTCamera.Facing.FRONT,
                    cameraParams.getOrientation());
        } else {
            data.needMirror = false;
            data.rotation = 0;
            AccountSdkLog.error("Failed to init mirror flag and rotation as context is null.");
        }
        // Both the EXIF value computed from rotation and mirroring and the value already in the
        // JPEG are kept.
        data.exif = JpegUtils.getExifOrientation(data.rotation, data.needMirror);
        data.exifRotation = JpegUtils.readExifOrientation(data.data);
        data.aspectRatio = cameraParams.getAspectRatio();
        data.deviceOrientation = takePictureOrientation;

        // The crop comes from the layout's display rect on the surface, set to the orientation the
        // picture was taken in.
        RectF displayRect = layout.getDisplayRectOnSurface();
        int displayRotation = CameraPreferences.getDisplayRotation(context, cameraParams.getFacing());
        // The Surface rotation constants 1, 2 and 3 are turned into degrees. For example,
        // ROTATION_90 becomes 90, while ROTATION_0 stays 0.
        if (displayRotation == Surface.ROTATION_90
                || displayRotation == Surface.ROTATION_180
                || displayRotation == Surface.ROTATION_270) {
            displayRotation *= 90;
        }

        // For example, a device rotation of 270 with a display rotation of 90 gives 0, so the rect
        // is kept, while 90 with 0 gives 90, so the rect is transposed.
        int rotation = (data.deviceOrientation + displayRotation) % 360;

        if (rotation == 0 || rotation == 180) {
            data.cropRect = new RectF(
                    displayRect.left,
                    displayRect.top,
                    displayRect.right,
                    displayRect.bottom);
        } else {
            // For quarter-turn results the rect's axes are swapped, left with top and right with
            // bottom, to match the picture's orientation.
            data.cropRect = new RectF(
                    displayRect.top,
                    displayRect.left,
                    displayRect.bottom,
                    displayRect.right);
        }

        AccountSdkLog.debug("On jpeg picture taken: " + data);
    }

    /**
     * 切换摄像头回调
     *
     * @param cameraInterface 相机实例
     */
    @Override
    public void onCameraSwitched(CameraInterface cameraInterface) {
        // After a switch the new camera starts previewing if its preview is paused.
        if (camera.isPreviewPaused()) {
            camera.startPreview();
        }
    }

    @Override
    public void onCameraClosed(CameraInterface cameraInterface) {
        // Frame tracking restarts at false for the next preview, which the delayed frame check
        // relies on.
        frameReceived.set(false);

        assert cameraParams != null : "Opened camera info must not be null before start preview.";

        checkSizeRatio(cameraParams);
    }

    /**
     * 检查预览尺寸和输出图像的尺寸比例
     *
     * @param cameraInfo 相机详情
     */
    private void checkSizeRatio(MTCamera.CameraInfo cameraInfo) {
        // Only logs and changes nothing. For example, a 4000x3000 picture (1.333) with a 1920x1080
        // preview (1.778) differs by 0.444, which is more than 0.05, so a warning is logged.
        if (cameraInfo != null) {
            MTCamera.Size pictureSize = cameraInfo.getPictureSize();
            MTCamera.Size previewSize = cameraInfo.getPreviewSize();
            if (pictureSize != null && previewSize != null) {
                float pictureRatio = (float) pictureSize.width / pictureSize.height;
                float previewRatio = (float) previewSize.width / previewSize.height;
                if (Math.abs(pictureRatio - previewRatio) > 0.05f) {
                    AccountSdkLog.warning("Picture size ratio [" + pictureSize + ", "
                            + pictureRatio + "] must equal to preview size ratio ["
                            + previewSize + ", " + previewRatio + "].");
                }
            }
        }
    }

    /**
     * Controls whether onPreviewFrame may post the first-frame handling.
     */
    @Override
    void setPreviewCallbackReady(boolean ready) {
        previewCallbackReady.set(ready);
    }

    /**
     * 第一帧可用回调
     */
    @Override
    void onFrameAvailable() {
        // Repeated calls do nothing once the first frame has been handled.
        if (!firstFrameAvailable.get()) {
            onFirstFrameShown();
        }
    }

    /**
     * During a ratio switch the first frame ends the switch with a 50 ms delay. Otherwise the
     * cover is hidden through the handler with no delay.
     */
    protected void onFirstFrameShown() {
        AccountSdkLog.debug("On first frame available.");
        firstFrameAvailable.set(true);

        if (switchingAspectRatio.get()) {
            onAspectRatioSwitched(cameraParams.getAspectRatio(), 50);
        } else {
            hidePreviewCoverDelayed(0);
        }
    }

    @Override
    public void onCameraStopping(CameraInterface camera) {
        super.onCameraStopping(camera);
    }

    /**
     * During a camera switch the cover also needs coverEnabled. Otherwise previewCoverNeeded alone
     * decides.
     */
    private void showPreviewCoverIfNeeded() {
        if (switchingCamera.get()) {
            if (previewCoverNeeded.get() && coverEnabled) {
                showPreviewCover();
            }
        } else if (previewCoverNeeded.get()) {
            showPreviewCover();
        }
    }

    /**
     * Even a delay of 0 posts to the main-looper handler, so the cover is hidden on the main
     * thread after the current work.
     */
    private void hidePreviewCoverDelayed(long delay) {
        cameraHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hidePreviewCover();
            }
        }, delay);
    }

    /**
     * Does nothing before a layout has been set.
     */
    protected void showPreviewCover() {
        AccountSdkLog.debug("onShowPreviewCover() called");
        if (layout != null) {
            layout.showPreviewCover();
        }
    }

    protected void hidePreviewCover() {
        AccountSdkLog.debug("onHidePreviewCover() called");
        if (layout != null) {
            layout.hidePreviewCover();
        }
    }

    /**
     * 预览帧可用回调
     */
    @Override
    public void onPreviewFrame(byte[] data) {
        // Any frame counts for the delayed check. Only the first frame after a start, with
        // callbacks ready, posts onFirstFrameShown to the main-looper handler.
        frameReceived.set(true);

        if (previewCallbackReady.get() && waitingFirstFrame.get()) {
            waitingFirstFrame.set(false);

            cameraHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFirstFrameShown();
                }
            });
        }
    }

    /**
     * 关闭预览回调
     *
     * @param cameraInterface 相机实例
     */
    @Override
    public void onPreviewStopped(CameraInterface cameraInterface) {
        // A stop caused by a switch ends the switch, and a stop caused by a resize ends the
        // resize. Any other stop schedules the frame check.
        if (switchingCamera.get()) {
            onSwitchCameraFinished();
        } else if (previewSizeChanging.get()) {
            previewSizeChanging.set(false);
            checkSizeRatio(cameraParams);
        } else {
            // 开启计时器定时检查摄像头是否可用
            scheduleCheckCamera();
        }

        // Layout animation is turned back on after every stop. onPreviewClosed turns it off for
        // closes that are not part of a switch.
        layout.setAnimEnabled(true);
    }

    /**
     * Clears both busy flags. The cover is hidden only if a frame is already showing; otherwise
     * the later first frame hides it.
     */
    protected void onAspectRatioSwitched(@NonNull MTCamera.AspectRatio aspectRatio, int delay) {
        switchingAspectRatio.set(false);
        previewParamsUpdating.set(false);

        if (isPreviewing() && isFirstFrameAvailable()) {
            hidePreviewCoverDelayed(delay);
        }

        AccountSdkLog.debug("----------------------- Switch Aspect Ratio Finish ------------------------");
    }

    /**
     * 开启定时检查
     */
    private void scheduleCheckCamera() {
        // After 3500 ms the handler reports a permission failure if the camera is previewing but
        // no frame has arrived.
        cameraHandler.sendEmptyMessageDelayed(MSG_CHECK_CAMERA, 3500L);
    }

    /**
     * 关闭预览回调
     *
     * @param cameraInterface 相机实例
     */
    @Override
    public void onPreviewClosed(CameraInterface cameraInterface) {
        // In a switch with a known target, the other camera is opened. Otherwise animation is
        // disabled. In both cases the camera counts as closed and the cover is shown.
        if (switchingCamera.get() && !TextUtils.isEmpty(otherCameraId)) {
            AccountSdkLog.debug("Open the other one camera.");
            camera.saveFile(otherCameraId, OPEN_CAMERA_DELAY);
        } else {
            layout.setAnimEnabled(false);
        }

        cameraOpened = false;
        previewCoverNeeded.set(true);
        showPreviewCoverIfNeeded();
    }

    @Override
    public boolean setFlashMode(MTCamera.FlashMode flashMode) {
        // Flash changes are refused during a camera or ratio switch. The result is whatever the
        // builder's apply returns.
        if (camera.canSetFlashMode()
                && !switchingCamera.get()
                && !switchingAspectRatio.get()) {
            return camera.getSettingsBuilder()
                    .setFlashMode(flashMode).apply();
        } else {
            AccountSdkLog.warning("Current camera state is not allow to set flash mode.");
            return false;
        }
    }

    @Override
    public boolean setFocusMode(MTCamera.FocusMode focusMode) {
        // Uses the same fallback order as getFocusMode when the requested mode is null or
        // unsupported. The result is false when no mode is supported or the camera cannot change
        // modes.
        if (camera.canSetFocusMode()) {
            boolean result = false;
            if (focusMode != null && isFocusModeSupported(focusMode)) {
                result = camera.getSettingsBuilder()
                        .setFocusMode(focusMode).apply();
            } else {
                for (MTCamera.FocusMode mode : FOCUS_MODE_ORDER) {
                    if (isFocusModeSupported(mode)) {
                        result = camera.getSettingsBuilder()
                                .setFocusMode(mode).apply();
                        break;
                    }
                }
            }

            return result;
        }

        return false;
    }

    @Override
    public void setMirror(boolean mirror) {
        // Ignored when the camera reports it cannot mirror.
        if (camera.canSetMirror()) {
            camera.getSettingsBuilder().setMirror(mirror).apply();
        }
    }

    @Override
    public void setFocusPoint(int x, int y) {
        camera.getSettingsBuilder().setFocusPoint(x, y).apply();
    }

    @Override
    public void setAutoFocus(boolean autoFocus) {
        camera.getSettingsBuilder().setAutoFocus(autoFocus).apply();
    }

    @Override
    public void setDisplayOrientation(int orientation) {
        camera.getSettingsBuilder().setDisplayOrientation(orientation).apply();
    }

    @Override
    public void setRotation(int rotation) {
        camera.getSettingsBuilder().setRotation(rotation).apply();
    }

    @Override
    public void setExposureCompensation(int exposureCompensation) {
        camera.getSettingsBuilder().setExposureCompensation(exposureCompensation).apply();
    }

    @Override
    public boolean setZoom(int zoom) {
        // Unlike the other setters, returns whether the builder applied the zoom.
        return camera.getSettingsBuilder().setZoom(zoom).apply();
    }

    /**
     * 切换摄像头
     */
    @Override
    public synchronized void switchCamera() {
        // A switch needs a running preview and an idle camera. The target is the camera not in use
        // right now.
        if (isPreviewing() && !isCameraBusy()) {
            if (!isCameraBusy()) {
                switchingCamera.set(false);
                otherCameraId = null;

                // Switches from the picture camera to the preview camera or the other way round.
                // If no other camera exists, otherCameraId stays null and nothing happens.
                if (camera.isCurrentSameAsPicture() && camera.hasPreviewCamera()) {
                    otherCameraId = camera.getPreviewCameraId();
                } else if (camera.isCurrentSameAsPreview() && camera.hasPictureCamera()) {
                    otherCameraId = camera.getPictureCameraId();
                }

                if (!TextUtils.isEmpty(otherCameraId)) {
                    onSwitchCameraStart();

                    AccountSdkLog.debug("----------------------- Switch Camera Start ------------------------");
                    AccountSdkLog.debug("Switch camera from front facing to back facing.");
                    switchingCamera.set(true);

                    AccountSdkLog.debug("Close current opened camera.");

                    // Stopping a running preview leads to onPreviewStopped and onPreviewClosed,
                    // which end the switch and open otherCameraId. Otherwise the camera is reset.
                    if (camera.isPreviewing()) {
                        camera.stopPreview();
                    } else {
                        camera.resetCamera();
                    }
                }
            } else {
                AccountSdkLog.warning("Failed to switch camera for camera is processing.");
            }
        } else {
            AccountSdkLog.warning("You must start preview before switch camera.");
        }
    }

    /**
     * Hook for subclasses that runs just before the switch flag is set.
     */
    protected void onSwitchCameraStart() {
    }

    /**
     * Clears the switch flag, so isCameraBusy can become false again.
     */
    protected void onSwitchCameraFinished() {
        switchingCamera.set(false);
        AccountSdkLog.debug("Switch camera success.");

        AccountSdkLog.debug("----------------------- Switch Camera Finish ------------------------");
    }

    @Override
    public MTCamera.PreviewParams getPreviewParams() {
        // Returns a copy, so callers cannot change the stored params without going through
        // setPreviewParams.
        return previewParams.copy();
    }

    @Override
    public synchronized void setPreviewParams(MTCamera.PreviewParams previewParams) {
        // Accepted only while previewing and idle. For FULL_SCREEN the caller's object has its
        // four margins set to 0 in place.
        boolean cameraOnWork = isCameraBusy();
        boolean cameraPreviewing = isPreviewing();

        if (!cameraOnWork && cameraPreviewing) {
            if (previewParams != null && previewParams.aspectRatio == MTCamera.AspectRatio.FULL_SCREEN) {
                if (previewParams.previewMarginTop != 0) {
                    previewParams.previewMarginTop = 0;
                    AccountSdkLog.warning("Rest preview margin top 0.");
                }

                if (previewParams.previewMarginBottom != 0) {
                    previewParams.previewMarginBottom = 0;
                    AccountSdkLog.warning("Rest preview margin bottom 0.");
                }

                if (previewParams.previewMarginLeft != 0) {
                    previewParams.previewMarginLeft = 0;
                    AccountSdkLog.warning("Rest preview margin left 0.");
                }

                if (previewParams.previewMarginRight != 0) {
                    previewParams.previewMarginRight = 0;
                    AccountSdkLog.warning("Rest preview margin right 0.");
                }
            }

            AccountSdkLog.debug("Set preview params: " + previewParams);
            // The busy flag is set before the update. updatePreviewParams, onPreviewParamsChanged
            // or onAspectRatioSwitched clears it, depending on what changed.
            previewParamsUpdating.set(true);
            updatePreviewParams(previewParams);
        } else {
            AccountSdkLog.warning("Failed to set preview params: isCameraProcessing = "
                    + cameraOnWork + "; isPreviewing = " + cameraPreviewing);
        }
    }

    private boolean hasCameraPermission() {
        // Returns false when there is no context, so both open paths only log.
        Context context = container.getContext2();
        return context != null
                && ContextCompat.checkSelfPermission(
                context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onDestroy2() {
    }

    @Override
    public void onResume2() {
    }

    /**
     * 处理请求权限
     *
     * @param requestCode  请求code
     * @param permissions  请求权限
     * @param grantResults 请求结果
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If CAMERA appears more than once, the last index is used. The grant is trusted only on
        // Android M or later, where runtime permissions exist.
        int cameraPermissionIndex = -1;
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                cameraPermissionIndex = i;
            }
        }

        if (cameraPermissionIndex != -1 && grantResults.length > 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && grantResults[cameraPermissionIndex]
                == PackageManager.PERMISSION_GRANTED) {
            // 权限申请已被允许
            onCameraPermissionGranted();
        }
    }

    @CallSuper
    protected void onCameraPermissionGranted() {
        // Opens only when the camera is IDLE, so a grant that arrives while an open is already
        // running does not start another one.
        AccountSdkLog.debug("Camera permission has been granted at runtime.");
        AccountSdkLog.debug("Open camera on permission granted.");
        if (camera.getState() == StateCamera.State.IDLE) {
            openCamera();
        }
    }

    /**
     * Runs on the main looper and holds the camera only weakly. A message that arrives after the
     * instance has been collected is ignored.
     */
    private static class CameraHandler extends Handler {
        private WeakReference<MTCameraImpl> cameraRef;

        public CameraHandler(MTCameraImpl camera) {
            super(Looper.getMainLooper());
            this.cameraRef = new WeakReference<>(camera);
        }

        @Override
        public void handleMessage(Message msg) {
            MTCameraImpl camera = cameraRef.get();

            if (camera != null) {
                switch (msg.what) {
                    case MSG_CHECK_CAMERA:
                        StateCamera stateCamera = camera.camera;
                        Context context = camera.container.getContext2();
                        boolean frameReceived = camera.frameReceived.get();

                        // Previewing with no frame since the last close, while a specific security
                        // package is installed, is treated as a permission denial, which then runs
                        // handleOpenFailure.
                        if (context != null && stateCamera != null && stateCamera.isPreviewing()
                                && !frameReceived && CameraUtils.isPackageInstalled(
                                context, "com.iqoo.secure")) {
                            // 预览中但一直未收到预览帧
                            AccountSdkLog.warning("Failed to open camera, maybe the camera permission is denied.");
                            camera.onCameraOpenError(stateCamera, MTCamera.CameraError.CAMERA_PERMISSION_DENIED);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
