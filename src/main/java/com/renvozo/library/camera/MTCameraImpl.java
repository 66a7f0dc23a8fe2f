/*
 * Runs one camera through a StateCamera. It opens the camera that the configured strategy picks
 * when the camera permission is granted, and once the camera opens it applies the picture size,
 * preview size, flash, focus, fps, stabilization and exposure in a single batch. Host lifecycle
 * calls and StateCamera state callbacks share a set of atomic flags: switching camera, switching
 * aspect ratio, setting preview params, setting preview size, and first-frame state. Those flags
 * decide what each callback does next, such as opening the other camera, or applying new sizes and
 * restarting preview after it stops. Aspect-ratio edits flow from updatePreviewParams through
 * applyPreviewParams and onPreviewParamsChanged into onAspectRatioChanged, and a main-looper
 * handler posts the follow-up work and a delayed check for missing preview frames. Captured JPEGs
 * get mirror, rotation, EXIF and a crop rectangle before they are passed on.
 */
package com.renvozo.library.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.XmlRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvozo.library.camera.basecamera.CameraControl;
import com.renvozo.library.camera.basecamera.CameraDevice;
import com.renvozo.library.camera.basecamera.StateCamera;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.CameraPreferences;
import com.renvozo.library.camera.util.CameraUtils;
import com.renvozo.library.camera.util.ExifUtils;
import com.renvozo.library.camera.util.MTGestureDetector;
import com.renvozo.nortadex.R;
import security2.SecurityProgramFinder;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 摄像头控制类
 * 在预览完成后做一个3.5s的检测，防止权限弹窗因某些原因而卡住相机不再正常恢复
 */
class MTCameraImpl extends CameraEventAdapter {
    private static final String TAG = "MTCameraImpl";
    /**
     * 3.5s做一次检测，防止权限弹窗导致相机不再正常
     */
    private static final int MSG_CHECK_CAMERA = 0;

    // 打开相机的超时时间
    private static final long OPEN_CAMERA_TIMEOUT = 1000 * 5L;
    /**
     * 高亮屏幕时的屏幕亮度
     */
    private static final float HIGHLIGHT_SCREEN_BRIGHTNESS = 0.7F;
    /**
     * Fallback order used when the strategy's focus mode is null or unsupported: both
     * getFocusModeForCamera and setFocusMode take the first entry that the opened camera lists as
     * supported.
     */
    private static final MTCamera.FocusMode[] DEFAULT_FOCUS_MODES = new MTCamera.FocusMode[] {
            MTCamera.FocusMode.CONTINUOUS_PICTURE,
            MTCamera.FocusMode.AUTO,
            MTCamera.FocusMode.FIXED
    };
    //用于计算全面屏最接近的真实宽高比，在构造时填充
    private static List<MTCamera.AspectRatio> sAspectRatios = new ArrayList<MTCamera.AspectRatio>();

    /**
     * Supplies the context, the activity, the window and view lookups. getContext may return null,
     * and several methods check for that before using it.
     */
    private CameraContainer hostContext;
    /**
     * Camera commands are routed through this object. Its state checks (canCapture, canSetSurface,
     * canChangeFocus, isPreviewing, isBusy) gate most of the public methods here.
     */
    private StateCamera stateCamera; //表示实际操作CameraControl的类
    /**
     * Bound in bindCameraLayout, from onCreate for activity containers or from onViewCreated
     * otherwise. It is null until then, so most uses check it first.
     */
    private MTCameraLayout cameraLayout;

    /**
     * At most one of surfaceHolder and surfaceTexture is sent to the camera. applySurface prefers
     * the holder when both are set.
     */
    private SurfaceHolder surfaceHolder;
    private SurfaceTexture surfaceTexture;
    /**
     * The current params. getPreviewParams hands out copies, and applyPreviewParams replaces this
     * field only when the new value differs by equals.
     */
    private MTCamera.PreviewParams previewParams = new MTCamera.PreviewParams();
    /**
     * Set in onCameraOpened and not cleared when the camera closes. The supported-mode checks
     * treat null as no camera opened yet.
     */
    private CameraDevice openedCameraInfo;
    /**
     * True from onCameraOpened until onOpened runs. It is combined with StateCamera's own state in
     * isCameraOpened, isFrontFacing and isBackFacing.
     */
    private boolean cameraOpened;
    /**
     * Chosen for each capture in takeJpegPicture and read in afterTakePicture.
     */
    private boolean restartPreviewAfterCapture;
    /**
     * Id of the camera to open while a switch is in progress. switchCamera chooses it and onOpened
     * opens it.
     */
    private String switchCameraId;
    /**
     * Lazily filled cache used by getSecurityPrograms. An empty lookup leaves it empty, so the
     * lookup is tried again on the next failure.
     */
    private List<MTCamera.SecurityProgram> securityPrograms = new ArrayList<>();

    private final AtomicBoolean hasPreviewFrame = new AtomicBoolean(false); //当有预览数据回来后置true
    private final AtomicBoolean openedOnPermissionGranted = new AtomicBoolean(false);//权限授予后打开相机时置true，onStop时置false
    private final AtomicBoolean switchingCamera = new AtomicBoolean(false);//切换前后摄像头置true
    private final AtomicBoolean switchingAspectRatio = new AtomicBoolean(false);//切换比例时置true
    private final AtomicBoolean settingPreviewParams = new AtomicBoolean(false);//设置预览参数时置true
    /**
     * Starts true. onPreviewFrame clears it when it posts the first-frame notice, and
     * onDisconnected sets it back, so each new preview reports its first frame once.
     */
    private final AtomicBoolean awaitingFirstFrame = new AtomicBoolean(true);
    private final AtomicBoolean firstFrameDetectionEnabled = new AtomicBoolean(true); //是否检测首帧
    private final AtomicBoolean firstFrameAvailable = new AtomicBoolean(false); //首帧可用时为true
    private final AtomicBoolean settingPreviewSize = new AtomicBoolean(false); //当调用setPreviewSize时才为true
    /**
     * Set false in onPause and true again in onResume, onDisconnected and onOpened. While it is
     * false, showPreviewCoverIfNeeded does nothing.
     */
    private final AtomicBoolean previewCoverAllowed = new AtomicBoolean(true);

    /**
     * 控制切换前后摄像头的时候要不要给预览加相机图片
     */
    private boolean showCoverOnSwitchCamera = true;
    /**
     * Set when onContainerAttached starts an open, so onStart does not open a second time. Cleared
     * on open success and in onError.
     */
    private boolean openingOnCreate = false;
    /**
     * Set on each successful open. While it is set, preview frames are requested through
     * isPreviewFrameCallbackReady. The first onStopped afterwards clears it and schedules the 3.5
     * s frame check.
     */
    private boolean permissionCheckPending;
    /**
     * Latest rects reported to onRectsChanged. displayArea feeds the full-screen ratio estimate
     * when no layout is bound, and displayAreaF becomes the crop rect of captured pictures.
     */
    private Rect displayArea = new Rect();
    private RectF displayAreaF = new RectF();  //camera预览显示在屏幕的区域位置
    /**
     * Runs on the main looper and carries both posted runnables and the delayed check message
     * (what 0).
     */
    private MTCameraImpl.CameraHandler handler;
    /**
     * View id looked up in the host to find the MTCameraLayout.
     */
    private int cameraLayoutId;
    private MTCameraImpl.OrientationListener orientationListener;
    /**
     * Strategy asked for the default facing, picture size, preview size, flash and focus modes,
     * fps range, exposure, stabilization and preview params.
     */
    private MTCamera.DefaultStrategy cameraConfig;
    private boolean fpsEnabled; //是否要打开显示PFS的功能
    private boolean fpsLogEnabled; //是否要用日志的方式打印PFS
    /**
     * XML resource that lists security programs. 0 selects the bundled list in
     * getSecurityPrograms.
     */
    @XmlRes
    private int securityProgramsRes;
    /**
     * Shared with the layout in bindCameraLayout. It receives new preview params and display sizes
     * from this class and reports whether the cover view must be redrawn.
     */
    private SurfaceRectHelper surfaceRectHelper;
    private MTGestureDetector gestureDetector;
    private boolean autoCorrectPreviewOrientation = false; //是否自动校正预览方向，默认false
    private MTCamera.PreviewSize pendingPreviewSize;
    /**
     * Orientation bucket (0, 90, 180 or 270) recorded when takeJpegPicture runs, and copied to
     * PictureInfo.deviceOrientation when the JPEG arrives.
     */
    private int pictureOrientation;
    private boolean highlightScreen;//打开相机的时候屏幕拉高亮度

    /**
     * Copies the builder options and creates the orientation listener, handler and rect helper.
     * The listener only starts receiving readings once onResume enables it.
     */
    public MTCameraImpl(StateCamera stateCamera, MTCamera.Builder builder) {
        super(stateCamera);
        this.hostContext = builder.host;
        this.stateCamera = stateCamera;
        this.cameraLayoutId = builder.cameraLayoutId;
        this.cameraConfig = builder.strategy;
        this.orientationListener = new MTCameraImpl.OrientationListener(this.hostContext.getContext());
        // The handler holds this instance only weakly, so a pending delayed check does not keep it
        // alive.
        this.handler = new MTCameraImpl.CameraHandler(this);
        //以下为MTCamera.Builder类相关信息
        this.fpsEnabled = builder.fpsEnabled;
        this.fpsLogEnabled = builder.fpsLogEnabled;
        this.gestureDetector = builder.gestureDetector;
        this.securityProgramsRes = builder.securityProgramsRes;
        this.highlightScreen = builder.highlightScreen;
        this.showCoverOnSwitchCamera = builder.showCoverOnSwitchCamera;
        this.autoCorrectPreviewOrientation = builder.autoCorrectPreviewOrientation;
        // The list is static, so only the first instance fills it. Its order matters:
        // calcNearestFullScreenRatio keeps the earlier entry when two entries are equally close.
        if (sAspectRatios.isEmpty()) {
            sAspectRatios.add(MTCamera.AspectRatio.RATIO_18_9);
            sAspectRatios.add(MTCamera.AspectRatio.RATIO_16_9);
            sAspectRatios.add(MTCamera.AspectRatio.RATIO_4_3);
            sAspectRatios.add(MTCamera.AspectRatio.RATIO_1_1);
            sAspectRatios.add(MTCamera.AspectRatio.RATIO_9_16);
        }
        this.surfaceRectHelper = new SurfaceRectHelper(this);
    }

    protected CameraContainer getHostContext() {
        return this.hostContext;
    }

    /**
     * Combines the activity's screen rotation with the opened camera's mounting through
     * CameraUtils.getPreviewRotation and sends the result to the camera. Does nothing without an
     * activity or opened camera info.
     */
    private void setDisplayRotation() {
        Activity host = this.hostContext.getActivity();
        CameraDevice camera = this.openedCameraInfo;
        if (host != null && camera != null) {
            int orientation = CameraUtils.getPreviewRotation(camera, CameraUtils.getScreenRotation(host));
            this.stateCamera.setDisplayOrientation(orientation);
        }

    }

    /**
     * Passes the activity's configuration orientation to the layout. It needs an activity, opened
     * camera info and a bound layout, and runs both on open and on each orientation change.
     */
    private void updateOrientation() {
        Activity host = this.hostContext.getActivity();
        if (host != null) {
            Configuration config = host.getResources().getConfiguration();
            if (config != null && this.openedCameraInfo != null && this.cameraLayout != null) {
                this.cameraLayout.setActivityOrientation(config.orientation);
            }
        }

    }

    /**
     * These three plain strategy reads feed the parameter batch that onCameraOpened applies.
     */
    private int getExposure() {
        return this.cameraConfig.configExposure();
    }

    private boolean isVideoStabilizationEnabled() {
        return this.cameraConfig.configVideoStabilization();
    }

    private int[] getPreviewFpsRange() {
        return this.cameraConfig.configPreviewFpsRange();
    }

    /**
     * 通过摄像头的信息初始化预览参数
     */
    private void initPreviewParams() {
        // The strategy works on a copy, so applyPreviewParams compares the unchanged current
        // params against the strategy's result.
        if (isCameraOpened()) {
            MTCamera.PreviewParams params = this.cameraConfig.configPreviewParams(this.previewParams.copy());
            CameraLog.debug(TAG, "Initialize preview params: " + params);
            applyPreviewParams(params);
        }

    }

    /**
     * Returns true only when p is non-null and differs from the current params. In that case it
     * swaps them in and runs the change handling with a copy of the old ones. With no change it
     * clears settingPreviewParams, which updatePreviewParams may have set, so the busy state does
     * not stick.
     */
    private boolean applyPreviewParams(MTCamera.PreviewParams p) {
        if (p != null && !this.previewParams.equals(p)) {
            MTCamera.PreviewParams oldParams = this.previewParams.copy();
            this.previewParams = p;
            this.onPreviewParamsChanged(this.previewParams, oldParams);
            return true;
        } else {
            this.settingPreviewParams.set(false);
            return  false;
        }
    }

    /**
     * A changed ratio goes to onAspectRatioChanged, which leaves settingPreviewParams set until
     * onAspectRatioFinish. Any other field change re-applies the ratio, recomputes rects and
     * clears the flag here. A null ratio on either side logs and returns without touching the
     * flag.
     */
    private void onPreviewParamsChanged(@NonNull MTCamera.PreviewParams newParams, @NonNull MTCamera.PreviewParams oldParams) {
        CameraLog.debug(TAG, "On preview params changed:\nNewParams: " + newParams + "\nOldParams: " + oldParams);
        if (oldParams.aspectRatio == null || newParams.aspectRatio == null) {
            CameraLog.error(TAG, "old or new aspectRatio is null ");
            return;
        }
        if (isAspectRatioChanged(oldParams.aspectRatio, newParams.aspectRatio)) { //比例改了
            CameraLog.debug(TAG, "Aspect ratio changed from " + oldParams.aspectRatio + " to " + newParams.aspectRatio);
            this.onAspectRatioChanged(newParams.aspectRatio, oldParams.aspectRatio);
        } else {
            this.applyAspectRatio();
            if (this.surfaceRectHelper.updatePreviewParams(previewParams) && this.cameraLayout != null) {
                this.cameraLayout.updateCoverView();
            }
            CameraLog.debug(TAG, "Aspect ratio no changed.");
            this.settingPreviewParams.set(false);
        }
    }

    /**
     * FULL_SCREEN is compared through its nearest real ratio when one can be computed. If the
     * layout's height/width equals RATIO_18_9.value(), FULL_SCREEN is treated as RATIO_18_9, and a
     * switch between the two returns false.
     */
    private boolean isAspectRatioChanged(MTCamera.AspectRatio oldRatio, MTCamera.AspectRatio newRatio) {
        if (oldRatio == MTCamera.AspectRatio.FULL_SCREEN) {
            this.calcNearestFullScreenRatio(oldRatio);
            if (oldRatio.getFullScreenNearestAspectRatio() != null) {
                oldRatio = oldRatio.getFullScreenNearestAspectRatio();
            }
        }

        if (newRatio == MTCamera.AspectRatio.FULL_SCREEN) {
            this.calcNearestFullScreenRatio(newRatio);
            if (newRatio.getFullScreenNearestAspectRatio() != null) {
                newRatio = newRatio.getFullScreenNearestAspectRatio();
            }
        }

        // A null new ratio counts as no change.
        return newRatio != null && !newRatio.equals(oldRatio);
    }

    //切换比例
    protected void onAspectRatioChanged(@NonNull final MTCamera.AspectRatio newRatio, @NonNull final MTCamera.AspectRatio oldRatio) {
        // With an open camera, the ratio switch recomputes rects, marks switchingAspectRatio and
        // sets the new ratio on the camera info. It then compares the strategy's sizes with the
        // current ones, and the posted step uses that comparison to decide whether preview must
        // stop.
        if (this.isCameraOpened()) {
            CameraLog.debug(TAG, "----------------------- Switch Aspect Ratio Start ------------------------");
            CameraLog.debug(TAG, "Switch aspect ratio from " + oldRatio + " to " + newRatio);
            // Read before the post, so the cover update inside the runnable reflects the new
            // params.
            final boolean changed = this.surfaceRectHelper.updatePreviewParams(this.previewParams);    //更新surface的位置
            this.switchingAspectRatio.set(true);
            // The new ratio is set on openedCameraInfo before the size checks, so the strategy
            // queries below are made against it.
            this.applyAspectRatio();
            final boolean isPreviewSizeChanged = this.isPreviewSizeChanged();
            final boolean isPictureSizeChanged = this.isPictureSizeChanged();
            this.beforeAspectRatioChanged(newRatio, oldRatio, isPreviewSizeChanged, isPictureSizeChanged);
            // Posted to the main looper, so the cover shown by beforeAspectRatioChanged is up
            // before preview is stopped or re-laid out.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    CameraLog.debug(TAG, "onAspectRatioChanged post run");
                    if (changed && MTCameraImpl.this.cameraLayout != null) {
                        MTCameraImpl.this.cameraLayout.updateCoverView();
                    }

                    // When a size differs, preview is stopped. The switchingAspectRatio branch of
                    // onDisconnected then applies the new picture and preview sizes, updates rects
                    // and restarts preview.
                    if (MTCameraImpl.this.isPreviewing() && (isPreviewSizeChanged || isPictureSizeChanged)) {
                        MTCameraImpl.this.stateCamera.stopPreview();
                    } else if (MTCameraImpl.this.isPreviewing()) {
                        CameraLog.debug(TAG, "onAspectRatioChanged post firstFrameAvailable : " + MTCameraImpl.this.firstFrameAvailable.get());
                        MTCameraImpl.this.firstFrameAvailable.set(false);
                        if (MTCameraImpl.this.cameraLayout != null && MTCameraImpl.this.cameraLayout.isDisplayAreaChanged()) {
                            MTCameraImpl.this.updateSurfaceRect();
                            // Posted so onPreviewStarted2 runs in a later main-loop turn than the
                            // rect update.
                            MTCameraImpl.this.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MTCameraImpl.this.onPreviewStarted2();
                                }
                            });
                        } else {
                            MTCameraImpl.this.onPreviewStarted2();
                        }
                    }
                }
            });
        } else {
            // With a closed camera only the rects and cover follow the new params. The ratio
            // reaches the camera on the next open, when onCameraOpened calls applyAspectRatio with
            // the stored previewParams.
            if (this.surfaceRectHelper.updatePreviewParams(this.previewParams)) {
                this.cameraLayout.updateCoverView();
            }

            CameraLog.warn(TAG, "Failed to switch aspect ratio for camera is not opened.");
        }
    }

    /**
     * Feeds the opened camera's current preview size to the rect helper and asks the layout to
     * save its display area. Skipped without a layout, and openedCameraInfo must be set.
     */
    private void updateSurfaceRect() {
        if (this.cameraLayout != null) {
            CameraLog.debug(TAG, "Update surface rect.");
            this.surfaceRectHelper.setDisplaySize(this.openedCameraInfo.getPreviewSize());
            this.cameraLayout.saveDisplayArea();
        }
    }

    /**
     * Shows the cover when the picture will visibly change. Because && binds before ||, a preview
     * or picture size change shows the cover even when no layout is bound.
     */
    protected void beforeAspectRatioChanged(@NonNull MTCamera.AspectRatio newRatio, @NonNull MTCamera.AspectRatio oldRatio, boolean isPreviewSizeChanged, boolean isPictureSizeChanged) {
        CameraLog.debug(TAG, "beforeAspectRatioChanged mCameraLayout:" + this.cameraLayout);
        if (this.cameraLayout != null && this.cameraLayout.isDisplayAreaChanged() || isPreviewSizeChanged || isPictureSizeChanged) {
            this.showPreviewCoverIfNeeded();
        }

    }

    /**
     * Nothing is sent while StateCamera refuses surface changes. onCameraOpened calls this again,
     * so a surface set before the camera opened is applied then.
     */
    protected void applySurface() {
        if (this.stateCamera.canSetSurface()) {
            if (this.surfaceHolder != null) {
                this.stateCamera.setPreviewDisplay(this.surfaceHolder);
            } else if (this.surfaceTexture != null) {
                this.stateCamera.setPreviewTexture(this.surfaceTexture);
            }
        }

    }

    /**
     * Detaches whichever surface is set, holder first. The field is cleared even when the camera
     * refuses the change at that moment.
     */
    protected void clearSurface() {
        if (this.surfaceHolder != null) {
            this.surfaceHolder = null;
            if (this.stateCamera.canSetSurface()) {
                this.stateCamera.setPreviewDisplay((SurfaceHolder)null);
            }
        } else if (this.surfaceTexture != null) {
            this.surfaceTexture = null;
            if (this.stateCamera.canSetSurface()) {
                this.stateCamera.setPreviewTexture((SurfaceTexture)null);
            }
        }

    }

    //设置比例
    protected void applyAspectRatio() {
        // Acts only while StateCamera reports opened. The assert is checked only when assertions
        // are enabled.
        if (this.stateCamera.isOpened()) {
            assert this.openedCameraInfo != null : "Camera info must not be null on config aspect ratio.";

            this.openedCameraInfo.setAspectRatio(this.previewParams.aspectRatio);
        }

    }

    /**
     * True when the strategy picks a non-null picture size that differs from the current one. Null
     * means keep the current size.
     */
    private boolean isPictureSizeChanged() {
        assert this.openedCameraInfo != null : "Camera info must not be null on config picture size.";

        MTCamera.PictureSize newPictureSize = this.cameraConfig.configPictureSize(this.openedCameraInfo);
        return newPictureSize != null && !newPictureSize.equals(this.openedCameraInfo.getPictureSize());
    }

    /**
     * The preview size is chosen for the strategy's picture size. A null strategy answer falls
     * back to 640x480, so a camera running at 1280x720 would count as changed.
     */
    private boolean isPreviewSizeChanged() {
        assert this.openedCameraInfo != null : "Camera info must not be null on config preview size.";

        MTCamera.PictureSize newPictureSize = this.cameraConfig.configPictureSize(this.openedCameraInfo);
        MTCamera.PreviewSize newPreviewSize = this.cameraConfig.configPreviewSize(this.openedCameraInfo, newPictureSize);
        if (newPreviewSize == null) {
            newPreviewSize = new MTCamera.PreviewSize(640, 480);
        }

        if (!newPreviewSize.equals(this.openedCameraInfo.getPreviewSize())) {
            CameraLog.debug(TAG, "Preview size changed from " + this.openedCameraInfo.getPreviewSize() + " to " + newPreviewSize);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as isPreviewSizeChanged, but returns the size to apply, or null when it matches
     * the current one. newPictureSize may be null here when the picture size is unchanged, and the
     * strategy receives that null.
     */
    @Nullable
    private MTCamera.PreviewSize calcPreviewSize(MTCamera.PictureSize newPictureSize) {
        MTCamera.PreviewSize newPreviewSize = this.cameraConfig.configPreviewSize(this.openedCameraInfo, newPictureSize);
        if (newPreviewSize == null) {
            newPreviewSize = new MTCamera.PreviewSize(640, 480);
        }

        return !newPreviewSize.equals(this.openedCameraInfo.getPreviewSize()) ? newPreviewSize : null;
    }

    /**
     * Keeps the rect helper in step with each preview size the camera applies.
     */
    @Override
    public void onPreviewSizeChanged(@NonNull MTCamera.PreviewSize previewSize) {
        CameraLog.debug(TAG, "On preview size changed: " + previewSize);
        this.surfaceRectHelper.setDisplaySize(previewSize);
    }

    /**
     * Returns the strategy's picture size only when it differs from the current one, otherwise
     * null. The result is passed straight into the parameter batch.
     */
    @Nullable
    private MTCamera.PictureSize getNewPictureSize() {
        MTCamera.PictureSize newPictureSize = this.cameraConfig.configPictureSize(this.openedCameraInfo);
        return newPictureSize != null && !newPictureSize.equals(this.openedCameraInfo.getPictureSize()) ? newPictureSize : null;
    }

    @Override
    public Handler getCameraHandler() {
        return this.stateCamera.getCameraHandler();
    }

    /**
     * Returns the last opened camera's info, which stays set after a close, or null before the
     * first open.
     */
    @Override
    @Nullable
    public MTCamera.CameraInfo getCameraInfo() {
        return this.openedCameraInfo;
    }

    /**
     * Returns the strategy's flash mode when the opened camera lists it, otherwise null. Unlike
     * focus, flash has no fallback list.
     */
    @Nullable
    private MTCamera.FlashMode getFlashModeForCamera() {
        MTCamera.FlashMode supportFlashMode = this.cameraConfig.configFlashMode(this.openedCameraInfo);
        return this.isFlashModeSupported(supportFlashMode) ? supportFlashMode : null;
    }

    //获取需要设置的聚焦模式
    @Nullable
    private MTCamera.FocusMode getFocusModeForCamera() {
        // Example: the strategy returns null and the camera supports AUTO and FIXED.
        // CONTINUOUS_PICTURE fails the check, so AUTO is returned.
        MTCamera.FocusMode supportedFocusMode = this.cameraConfig.configFocusMode(this.openedCameraInfo);
        if (supportedFocusMode != null && this.isFocusModeSupported(supportedFocusMode)) {
            return supportedFocusMode;
        } else {
            for (MTCamera.FocusMode focusMode : DEFAULT_FOCUS_MODES) {
                if (this.isFocusModeSupported(focusMode)) {
                    return focusMode;
                }
            }
            return null;
        }
    }

    /**
     * The strategy picks a facing from which cameras exist; with no answer, front is preferred. If
     * the chosen facing has no camera, any existing one is used, front first. Example: strategy
     * says BACK but only a front camera exists, so the front id is returned. Null when neither
     * exists.
     */
    @Nullable
    private String getCameraIdToOpen() {
        boolean hasBack = this.stateCamera.hasBackCamera();
        boolean hasFront = this.stateCamera.hasFrontCamera();
        MTCamera.Facing facing = this.cameraConfig.configDefaultFacing(hasFront, hasBack);
        if (facing == null) {
            if (hasFront) {
                facing = MTCamera.Facing.FRONT;
            } else if (hasBack) {
                facing = MTCamera.Facing.BACK;
            }
        }
        String cameraIdToOpen = null;
        if (facing == MTCamera.Facing.FRONT && hasFront) {
            cameraIdToOpen = this.stateCamera.getFrontCameraId();
        } else if (facing == MTCamera.Facing.BACK && hasBack) {
            cameraIdToOpen = this.stateCamera.getBackCameraId();
        } else if (hasFront) {
            cameraIdToOpen = this.stateCamera.getFrontCameraId();
        } else if (hasBack) {
            cameraIdToOpen = this.stateCamera.getBackCameraId();
        }
        return cameraIdToOpen;
    }

    /**
     * Wires the layout's callbacks to this class and shares the rect helper with it. A null layout
     * leaves the field unchanged.
     */
    private void bindCameraLayout(MTCameraLayout cameraLayout) {
        if (cameraLayout != null) {
            cameraLayout.setCameraLayoutCallback(this);
            cameraLayout.setEnableAutoCorrectPreviewOrientation(this.autoCorrectPreviewOrientation);
            cameraLayout.setMTCameraSurfaceRectHelper(this.surfaceRectHelper);
            this.cameraLayout = cameraLayout;
        }

    }

    /**
     * Busy while a preview-size, params, camera or ratio change is in flight, or while StateCamera
     * reports busy. setPreviewSize, switchCamera, updatePreviewParams and capture refuse to run in
     * that time.
     */
    @Override
    public boolean isCameraProcessing() {
        return this.settingPreviewSize.get() || this.settingPreviewParams.get() || this.switchingCamera.get() || this.switchingAspectRatio.get() || this.settingPreviewSize.get() || this.stateCamera.isBusy();
    }

    @Override
    public boolean canTakeJpegPicture() {
        return !this.isCameraProcessing() && this.stateCamera.canCapture();
    }

    @Override
    public boolean hasBackCamera() {
        return this.stateCamera.hasBackCamera();
    }

    @Override
    public boolean hasFrontCamera() {
        return this.stateCamera.hasFrontCamera();
    }

    /**
     * False once the camera has closed, even if StateCamera still reports the last facing.
     * isFrontFacing follows the same rule.
     */
    @Override
    public boolean isBackFacing() {
        return this.stateCamera.isBackFacing() && this.cameraOpened;
    }

    @Override
    public boolean isPreviewing() {
        return this.stateCamera.isPreviewing();
    }

    @Override
    public boolean isFirstFrameAvailable() {
        return this.firstFrameAvailable.get();
    }

    @Override
    public boolean isFrontFacing() {
        return this.stateCamera.isFrontFacing() && this.cameraOpened;
    }

    @Override
    public boolean isFocusModeSupported(MTCamera.FocusMode mode) {
        return this.openedCameraInfo != null && CameraUtils.containsItem(mode, this.openedCameraInfo.getSupportedFocusModes());
    }

    @Override
    public boolean isCameraOpened() {
        return this.stateCamera.isOpened() && this.cameraOpened;
    }

    @Override
    public void setPreviewSize(MTCamera.PreviewSize previewSize) {
        if (this.isCameraProcessing()) {
            CameraLog.warn(TAG, "Can't set preview size for camera is busy.");
        } else if (!this.isCameraOpened()) {
            CameraLog.warn(TAG, "Can't set preview size for camera is not opened.");
        } else if (this.openedCameraInfo == null) {
            CameraLog.warn(TAG, "Can't set preview size for opened camera info is null.");
        } else {
            MTCamera.Size oldSize = this.openedCameraInfo.getPreviewSize();
            if (oldSize != null && oldSize.equals(previewSize)) {
                CameraLog.warn(TAG, "Can't set preview size for preview size not changed.");
            } else {
                // Marked busy before the stop, so no other change can start until the new size is
                // in.
                this.settingPreviewSize.set(true);
                if (this.isPreviewing()) {
                    this.showPreviewCoverIfNeeded();
                    this.pendingPreviewSize = previewSize; //停止预览后再设置此预览尺寸
                    this.stopPreview();
                } else {
                    this.stateCamera.editParameters().setPreviewSize(previewSize).apply();
                    this.settingPreviewSize.set(false);
                    // Only logs a warning when the picture and preview ratios differ by more than
                    // 0.05.
                    this.checkPictureAndPreviewRatio(this.openedCameraInfo);
                }
            }

        }
    }

    @Override
    public boolean isFlashModeSupported(MTCamera.FlashMode mode) {
        return this.openedCameraInfo != null && CameraUtils.containsItem(mode, this.openedCameraInfo.getSupportedFlashModes());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        CameraLog.debug(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        Window window;
        WindowManager.LayoutParams lp;
        if (this.hostContext.getActivity() != null && this.highlightScreen) { //高亮屏幕
            CameraLog.debug(TAG, "Highlight screen.");
            window = this.hostContext.getActivity().getWindow();
            // With manual brightness the window brightness is left as is. 0.7 is on the window's
            // 0..1 scale.
            if (Settings.System.getInt(this.hostContext.getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                lp = window.getAttributes();
                lp.screenBrightness = 0.7F;
                window.setAttributes(lp);
            }
        }

        this.onContainerAttached(this.hostContext, savedInstanceState);
        if (this.hostContext.isActivityContainer()) {
            // A missing view gives null, and bindCameraLayout then leaves cameraLayout unset.
            MTCameraLayout cameraLayout = (MTCameraLayout)this.hostContext.findViewById(this.cameraLayoutId);
            bindCameraLayout(cameraLayout);
            this.onLayoutAttached(this.hostContext, cameraLayout, savedInstanceState);
        }

    }

    @CallSuper
    @MainThread
    protected void onContainerAttached(CameraContainer hostContext, @Nullable Bundle savedInstanceState) {
        if (this.hasCameraPermission()) {
            CameraLog.debug(TAG, "Open camera onCreate");
            this.openingOnCreate = true;
            this.openCamera();
        } else {
            CameraLog.warn(TAG, "Failed to open camera on start due to camera permission denied at runtime.");
        }

    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        MTCameraLayout cameraLayout = (MTCameraLayout)this.hostContext.findViewById(this.cameraLayoutId);
        this.bindCameraLayout(cameraLayout);
        this.onLayoutAttached(this.hostContext, cameraLayout, savedInstanceState);
    }

    /**
     * Pushes FPS display and gesture options to the layout and lays out the cover from the
     * strategy's params before any camera opens. The strategy works on a copy, and its result is
     * not stored in previewParams.
     */
    protected void onLayoutAttached(@NonNull CameraContainer host, @NonNull MTCameraLayout cameraLayout, Bundle savedInstanceState) {
        cameraLayout.setFpsEnabled(this.fpsEnabled);
        cameraLayout.setFpsLogEnabled(this.fpsLogEnabled);
        cameraLayout.setExtraGestureDetector(this.gestureDetector);
        MTCamera.PreviewParams previewParams = this.cameraConfig.configPreviewParams(this.previewParams.copy());
        if (this.surfaceRectHelper.updatePreviewParams(previewParams)) {
            cameraLayout.updateCoverView();
        }

    }

    @Override
    @CallSuper
    public void onStart() {
        // Shows the cover first. Opens only when onCreate did not start an open and the
        // permission-grant path has not opened already; onStop clears that second flag, so a
        // restart opens again.
        CameraLog.debug(TAG, "onStart() called");
        this.showPreviewCoverIfNeeded();
        if (!this.openingOnCreate) {
            if (this.hasCameraPermission()) {
                CameraLog.debug(TAG, "Open camera onStart");
                if (!this.openedOnPermissionGranted.get()) {
                    this.openCamera();
                }
            } else {
                CameraLog.warn(TAG, "Failed to open camera on start due to camera permission denied at runtime.");
            }
        }

    }

    /**
     * Does nothing when no camera id is available. The 5 s value is the open timeout.
     */
    private void openCamera() {
        String id = this.getCameraIdToOpen();
        if (!TextUtils.isEmpty(id)) {
            this.stateCamera.openCamera(id, 1000 * 5L);
        }

    }

    /**
     * The preview-frame callback is attached or detached first, so it matches the pending
     * permission check before preview starts.
     */
    @Override
    public void startPreview() {
        this.updatePreviewFrameCallback();
        this.stateCamera.startPreview();
    }

    @Override
    public void stopPreview() {
        this.stateCamera.stopPreview();
    }

    /**
     * Starts preview only when StateCamera is already prepared. The cover is allowed again after
     * that call.
     */
    @Override
    public void onResume() {
        CameraLog.debug(TAG, "onResume() called");
        this.orientationListener.enable();
        if (this.stateCamera.isPrepared()) {
            this.startPreview();
        }

        this.previewCoverAllowed.set(true);
    }

    /**
     * The cover is disallowed before the stop, so showPreviewCoverIfNeeded ignores requests until
     * something sets previewCoverAllowed true again.
     */
    @Override
    public void onPause() {
        CameraLog.debug(TAG, "onPause() called");
        this.orientationListener.disable();
        this.previewCoverAllowed.set(false);
        this.stopPreview();
    }

    @Override
    @CallSuper
    public void onStop() {
        // Clears the switch flags so the next open is not treated as the end of a camera or ratio
        // switch. settingPreviewSize and settingPreviewParams are not cleared here.
        CameraLog.debug(TAG, "onStop() called");
        this.openedOnPermissionGranted.set(false);
        this.switchingCamera.set(false);
        this.switchingAspectRatio.set(false);
        this.stateCamera.cancelAutoFocus();
        this.stateCamera.closeCamera();
        this.showPreviewCoverIfNeeded();
    }

    @Override
    public void onDisconnected(CameraControl camera) {
        // Resets first-frame state so the next preview reports its first frame again, and allows
        // the cover. It then continues whichever operation stopped preview: a camera switch closes
        // the camera, a ratio switch applies new sizes and restarts preview, and a parked preview
        // size is applied before restarting.
        super.onDisconnected(camera);
        this.onPreviewStopped();
        this.awaitingFirstFrame.set(true);
        this.firstFrameAvailable.set(false);
        this.previewCoverAllowed.set(true);
        if (this.switchingCamera.get()) {
            // onOpened then opens switchCameraId, because switchingCamera is still set.
            this.stateCamera.closeCamera();
        } else if (this.switchingAspectRatio.get()) {
            MTCamera.PictureSize pictureSize = this.getNewPictureSize();
            MTCamera.PreviewSize previewSize = this.calcPreviewSize(pictureSize);
            this.stateCamera.editParameters().setPictureSize(pictureSize).setPreviewSize(previewSize).apply();
            // Uses the preview size that the batch above set on openedCameraInfo.
            this.updateSurfaceRect();
            this.startPreview();
        } else if (this.settingPreviewSize.get() && this.pendingPreviewSize != null) {
            this.stateCamera.editParameters().setPreviewSize(this.pendingPreviewSize).apply();
            this.startPreview();
        }
    }

    @Override
    public void onDestroy() {
        CameraLog.debug(TAG, "onDestroy() called");
        this.stateCamera.release();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        CameraLog.debug(TAG, "onSaveInstanceState() called with: outState = [" + outState + "]");
    }

    /**
     * The holder and texture setters store the new surface and hand it to the camera when it
     * accepts surfaces; setPreviewTexture and setVideoHolder below detach instead.
     */
    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        CameraLog.debug(TAG, "onSurfaceCreated() called with: surface = [" + holder + "]");
        this.setPreviewHolder(holder);
    }

    @Override
    public void setPreviewHolder(SurfaceHolder holder) {
        CameraLog.debug(TAG, "onSurfaceChanged() called with: surface = [" + holder + "]");
        this.surfaceHolder = holder;
        this.applySurface();
    }

    @Override
    public void setVideoSurface(SurfaceTexture texture) {
        CameraLog.debug(TAG, "onSurfaceCreated() called with: surface = [" + texture + "]");
        this.setSurfaceTexture(texture);
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture texture) {
        CameraLog.debug(TAG, "onSurfaceChanged() called with: surface = [" + texture + "]");
        this.surfaceTexture = texture;
        this.applySurface();
    }

    /**
     * Stores the texture and then detaches. If a holder is set, clearSurface drops the holder and
     * keeps this texture; otherwise it drops the texture just stored.
     */
    @Override
    public void setPreviewTexture(SurfaceTexture texture) {
        CameraLog.debug(TAG, "onSurfaceDestroyed() called with: surface = [" + texture + "]");
        this.surfaceTexture = texture;
        this.clearSurface();
    }

    @Override
    public void setVideoHolder(SurfaceHolder holder) {
        super.setVideoHolder(holder);
        CameraLog.debug(TAG, "onSurfaceDestroyed() called with: surface = [" + holder + "]");
        this.surfaceHolder = holder;
        this.clearSurface();
    }

    /**
     * Defaults restartPreview to false, so preview is not restarted after capture.
     */
    @Override
    public void takeJpegPicture(boolean isPictureMirror) {
        this.takeJpegPicture(isPictureMirror, false);
    }

    @Override
    public void takeJpegPicture(boolean isPictureMirror, boolean restartPreview) {
        if (this.canTakeJpegPicture()) {
            assert this.orientationListener != null : "Orientation updater must not be null on take picture.";

            assert this.openedCameraInfo != null : "Opened camera info must not be null on take picture.";

            if (this.stateCamera.canCapture()) {
                this.restartPreviewAfterCapture = restartPreview;
                // Example: the device is held at about 100°, so the bucket is 90, and both
                // pictureOrientation and the rotation input use 90.
                int deviceOrientation = this.pictureOrientation = this.orientationListener.getOrientation();
                int rotation = CameraUtils.getPreviewRotation(this.openedCameraInfo, deviceOrientation);
                this.stateCamera.takePicture(rotation, false, isPictureMirror);
            }
        } else {
            CameraLog.warn(TAG, "Current camera state is not allow to take jpeg picture.");
            this.onTakePictureFailed();
        }

    }

    /**
     * Focus and metering areas are ignored without notice when StateCamera does not allow focus
     * changes.
     */
    @Override
    public void setFocusAreas(List<MTCamera.MeteringArea> focusAreas, List<MTCamera.MeteringArea> meteringAreas) {
        if (this.stateCamera.canChangeFocus()) {
            this.stateCamera.setFocusAreas(focusAreas, meteringAreas);
        }
    }

    @Override
    public void setMeteringAreas(List<MTCamera.MeteringArea> meteringAreas) {
        if (this.stateCamera.canChangeFocus()) {
            this.stateCamera.setMeteringAreas(meteringAreas);
        }
    }

    @Override
    public void onCameraOpened(CameraControl camera, @NonNull CameraDevice info) {
        // Order matters. Params and ratio come first so the strategy's size picks see the ratio,
        // then display rotation, layout orientation and surface, then one parameter batch. Null
        // sizes or modes from the helpers are passed into that batch as they are.
        CameraLog.debug(TAG, "onCameraOpenSuccess");
        this.cameraOpened = true;
        this.openingOnCreate = false;
        this.openedCameraInfo = info;
        // Arms the frame check: the next startPreview requests frames, and onStopped schedules the
        // 3.5 s check.
        this.permissionCheckPending = true;
        this.initPreviewParams();
        this.applyAspectRatio();
        this.setDisplayRotation();
        this.updateOrientation();
        this.applySurface();
        // The picture size is chosen first, because the preview size is chosen to suit it.
        MTCamera.PictureSize pictureSize = this.getNewPictureSize();
        MTCamera.PreviewSize previewSize = this.calcPreviewSize(pictureSize);
        MTCamera.FlashMode flashMode = this.getFlashModeForCamera();
        MTCamera.FocusMode focusMode = this.getFocusModeForCamera();
        int[] fpsRange = this.getPreviewFpsRange();
        boolean videoStabilizationEnabled = this.isVideoStabilizationEnabled();
        int exposure = this.getExposure();
        this.stateCamera.editParameters().setPictureSize(pictureSize).setPreviewSize(previewSize).setFlashMode(flashMode).setFocusMode(focusMode)
                .setFpsRange(fpsRange).setVideoStabilization(videoStabilizationEnabled).setExposure(exposure).apply();
        if (this.cameraLayout != null) {
            this.cameraLayout.setCameraOpened(true);
            //重新设置取景框
            this.updateSurfaceRect();
        } else {
            CameraLog.error(TAG, "mCameraLayout is null");
        }

        Context context = this.hostContext.getContext();
        if (context != null) { //缓存摄像头支持的尺寸信息
            // Stored per facing, so front and back keep separate size lists.
            CameraPreferences.saveSupportedPictureSizes(context, this.openedCameraInfo.getFacing(), this.openedCameraInfo.getSupportedPictureSizes());
            CameraPreferences.saveSupportedPreviewSizes(context, this.openedCameraInfo.getFacing(), this.openedCameraInfo.getSupportedPreviewSizes());
        }

        // settingPreviewSize is cleared in case a size change was in flight when the camera last
        // closed.
        this.firstFrameAvailable.set(false);
        this.settingPreviewSize.set(false);
        // Told once this open has reached every listener (the components take the camera's info
        // from it), on the main thread.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                MTCameraImpl.this.onCameraStarted();
            }
        });
    }

    /**
     * Only open and permission errors lead to the security-program or permission-denied hooks;
     * other errors are ignored here. Clearing openingOnCreate lets a later onStart try to open
     * again.
     */
    @Override
    public void onError(CameraControl camera, @NonNull MTCamera.CameraError error) {
        this.openingOnCreate = false;
        switch(error) {
            case OPEN_CAMERA_ERROR:
            case CAMERA_PERMISSION_DENIED:
                this.onOpenCameraFailed();
                break;
            default:
                break;
        }

    }

    /**
     * A failure to read camera info is handled like a failed open.
     */
    @Override
    public void onCameraError(MTCamera.CameraError error) {
        super.onCameraError(error);
        if (error == MTCamera.CameraError.FAILED_TO_GET_CAMERA_INFO) {
            this.onOpenCameraFailed();
        }

    }

    /**
     * If any known security program is found, those programs are reported as doubtful; otherwise a
     * plain permission denial is reported.
     */
    private void onOpenCameraFailed() {
        List<MTCamera.SecurityProgram> securityPrograms = this.getSecurityPrograms();
        if (!securityPrograms.isEmpty()) {
            this.onSecurityProgramsDoubtful(this.securityPrograms);
        } else {
            this.onCameraPermissionDenied();
        }

    }

    /**
     * Loads from the configured XML, or from the bundled list when none is set, and caches the
     * result in the field. A null or empty lookup leaves the cache empty, so it is tried again
     * next time.
     */
    private List<MTCamera.SecurityProgram> getSecurityPrograms() {
        Context context = this.hostContext.getContext();
        if (this.securityPrograms.isEmpty() && context != null) {
            SecurityProgramFinder finder = new SecurityProgramFinder(context);
            if (this.securityProgramsRes != 0) {
                List<MTCamera.SecurityProgram> programs = finder.findSecurityPrograms(this.securityProgramsRes);
                if (programs != null) {
                    this.securityPrograms.addAll(programs);
                }
            } else {
                List<MTCamera.SecurityProgram> programs = finder.findSecurityPrograms(R.xml.mtcamera_security_programs);
                if (programs != null) {
                    this.securityPrograms.addAll(programs);
                }
            }
        }
        return this.securityPrograms;
    }

    //拍照后按需恢复预览
    @Override
    public void afterTakePicture() {
        // Uses the flag from the last takeJpegPicture call.
        if (this.restartPreviewAfterCapture) {
            this.startPreview();
        }
    }

    @Override
    public void onJpegPictureTaken(MTCamera.PictureInfo info) {
        if ("GN151".equalsIgnoreCase(Build.MODEL) && this.isFrontFacing() && info.jpegData != null) {
            ByteArrayInputStream stream = new ByteArrayInputStream(info.jpegData);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, new Rect(), options);
            MTCamera.Size picSize = this.openedCameraInfo.getPictureSize();
            assert picSize != null;

            // Compares areas, so a 4000x3000 configured size matches a 3000x4000 decode.
            if (picSize.width * picSize.height != options.outWidth * options.outHeight) {
                return;
            }
        }

        Context context = this.hostContext.getContext();
        if (context != null) {
            boolean flag = this.openedCameraInfo.getFacing() == MTCamera.Facing.FRONT;
            info.needMirror = ExifUtils.shouldMirror(context, flag);
            info.rotation = ExifUtils.computeImageRotation(context, info.jpegData, flag, this.openedCameraInfo.getOrientation());
        } else {
            info.needMirror = false;
            info.rotation = 0;
            CameraLog.error(TAG, "Failed to init mirror flag and rotation as context is null.");
        }

        // exif is built from the computed rotation and mirror flag, while exifRotation is what the
        // JPEG itself declares.
        info.exif = ExifUtils.toExifOrientation(info.rotation, info.needMirror);
        info.exifRotation = ExifUtils.parseJpegOrientation(info.jpegData);
        info.aspectRatio = this.openedCameraInfo.getAspectRatio();
        info.deviceOrientation = this.pictureOrientation; //获取take调用的时候的拍摄预览时的方向

        RectF displayRect = this.displayAreaF;
        // Stored values 1, 2 and 3 are read as quarter turns and scaled to 90, 180 and 270; any
        // other value is used as degrees. Example: a stored 2 becomes 180.
        int storedOrientation = CameraPreferences.getImageOrientation(context, this.openedCameraInfo.getFacing());
        if (storedOrientation == 1 || storedOrientation == 2 || storedOrientation == 3) {
            storedOrientation *= 90;
        }

        // Adds a further 90 unless the camera's orientation type is 1.
        int secondaryOffset = this.openedCameraInfo.getOrientationType() != 1 ? 90 : 0;
        // Example: device 90, stored 180 and offset 90 give 360 % 360 = 0, so the rect is kept.
        // Device 90, stored 0 and offset 0 give 90, so the axes swap.
        int rotation = (info.deviceOrientation + storedOrientation + secondaryOffset) % 360;
        if (rotation != 0 && rotation != 180) {
            // Swaps the axes. A display rect of left 0, top 100, right 1080, bottom 1540 becomes
            // left 100, top 0, right 1540, bottom 1080.
            info.cropRect = new RectF(displayRect.top, displayRect.left, displayRect.bottom, displayRect.right);
        } else {
            info.cropRect = new RectF(displayRect.left, displayRect.top, displayRect.right, displayRect.bottom);
        }

        CameraLog.debug(TAG, "On jpeg picture taken: " + info);
        this.onPictureTaken(info);
    }

    /**
     * Restarts preview when StateCamera reports prepared.
     */
    @Override
    public void onReleased(CameraControl camera) {
        if (this.stateCamera.isPrepared()) {
            this.startPreview();
        }

    }

    @Override
    public void onStarted(CameraControl camera) {
        this.hasPreviewFrame.set(false);
        this.firstFrameAvailable.set(false);
        assert this.openedCameraInfo != null : "Opened camera info must not be null before start preview.";

        this.checkPictureAndPreviewRatio(this.openedCameraInfo);
    }

    protected boolean isPermissionCheckPending() {
        return this.permissionCheckPending;
    }

    /**
     * Whether preview frames are wanted: while the permission check waits for the first one.
     */
    protected boolean isPreviewFrameCallbackReady() {
        return this.isPermissionCheckPending();
    }

    //检查拍照尺寸与预览尺寸的比例是否一致
    private void checkPictureAndPreviewRatio(MTCamera.CameraInfo info) {
        if (info != null) {
            MTCamera.Size picture = info.getPictureSize();
            MTCamera.Size preview = info.getPreviewSize();
            if (picture != null && preview != null) {
                float pictureRatio = (float)picture.width / picture.height;
                float previewRatio = (float)preview.width / preview.height;
                // Example: a 4000x3000 picture (1.333) with a 1920x1080 preview (1.778) differ by
                // 0.44 and log a warning, while a 1280x960 preview (1.333) passes.
                if (Math.abs(pictureRatio - previewRatio) > 0.05F) {
                    CameraLog.warn(TAG, "Picture size ratio [" + picture + ", " + pictureRatio + "] must equal to preview size ratio [" + preview + ", " + previewRatio + "].");
                }
            }
        }

    }

    /**
     * When off, onPreviewFrame does not post the first-frame notice, and notifyFirstFrameIfNeeded
     * can raise it instead.
     */
    void setFirstFrameDetectionEnabled(boolean enabled) {
        this.firstFrameDetectionEnabled.set(enabled);
    }

    /**
     * Raises the first-frame event only while firstFrameAvailable is false.
     */
    void notifyFirstFrameIfNeeded() {
        if (!this.firstFrameAvailable.get()) {
            this.onFirstFrameAvailable();
        }

    }

    @Override
    public void openPreviewFrameCallback() {
        CameraLog.debug(TAG, "openPreviewFrameCallback");
        CameraControl camera = this.stateCamera;
        if (camera != null) {
            camera.addPreviewCallback((CameraControl.PreviewCallback) this);
            camera.startPreviewCallback();
        }
    }

    @Override
    public void setTouchFocusEnabled(boolean enabled) {
        this.surfaceRectHelper.setImmediateNotify(enabled);
    }

    /**
     * Returns without marking the frame if preview stopped before the posted call ran. Otherwise
     * it marks the first frame and finishes any ratio switch, and that step hides the cover.
     */
    protected void onFirstFrameAvailable() {
        CameraLog.debug(TAG, "On first frame available.");
        if (!this.stateCamera.isPreviewing()) {
            CameraLog.warn(TAG, "Current camera state is not allow to set flash mode.");
            return;
        }
        this.firstFrameAvailable.set(true);
        this.onAspectRatioFinish(this.openedCameraInfo.getAspectRatio());
    }

    @Override
    public void onClosed(CameraControl camera) {
        super.onClosed(camera);
        this.handler.removeMessages(0);
    }

    /**
     * During a camera switch, the cover also needs showCoverOnSwitchCamera; otherwise only
     * previewCoverAllowed decides.
     */
    private void showPreviewCoverIfNeeded() {
        if (this.switchingCamera.get()) {
            if (this.previewCoverAllowed.get() && this.showCoverOnSwitchCamera) {
                this.showPreviewCover();
            }
        } else if (this.previewCoverAllowed.get()) {
            this.showPreviewCover();
        }

    }

    private void hidePreviewCoverIfNeeded() {
        this.hidePreviewCover();
    }

    /**
     * Does nothing without a bound layout, and hidePreviewCover below follows the same rule.
     */
    protected void showPreviewCover() {
        CameraLog.debug(TAG, "onShowPreviewCover() called");
        if (this.cameraLayout != null) {
            this.cameraLayout.showPreviewCover();
        }

    }

    protected void hidePreviewCover() {
        CameraLog.debug(TAG, "onHidePreviewCover() called");
        if (this.cameraLayout != null) {
            this.cameraLayout.hidePreviewCover();
        }

    }

    @Override
    public void onPreviewFrame(byte[] data) {
        this.hasPreviewFrame.set(true);
        if (this.firstFrameDetectionEnabled.get() && this.awaitingFirstFrame.get()) {
            this.awaitingFirstFrame.set(false);
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    MTCameraImpl.this.onFirstFrameAvailable();
                }
            });
        }

    }

    @Override
    public void onStopped(CameraControl camera) {
        if (this.switchingCamera.get()) {
            this.onCameraSwitchFinish();
        } else if (this.settingPreviewSize.get()) {
            this.settingPreviewSize.set(false);
            this.checkPictureAndPreviewRatio(this.openedCameraInfo);
        }

        // Only the first call after onCameraOpened schedules the check; later calls during the
        // same open skip it.
        if (this.permissionCheckPending) {
            this.permissionCheckPending = false;
            this.scheduleCameraCheck();
        }

        if (this.cameraLayout != null) {
            this.cameraLayout.setAnimEnabled(true);
        } else {
            CameraLog.error(TAG, "afterCameraStartPreview mCameraLayout is null");
        }
        this.onPreviewStarted2();
        this.onCameraStopped();
    }

    private void updatePreviewFrameCallback() {
        // Frames are wanted only while the permission check is pending; otherwise the callback is
        // detached.
        if (this.isPreviewFrameCallbackReady()) {
            this.stateCamera.addPreviewCallback((CameraControl.PreviewCallback)this);
        } else {
            this.disableOnPreviewFrameIfPossible();
        }
    }

    @Override
    public void disableOnPreviewFrameIfPossible() {
        long start = System.currentTimeMillis();
        if (!this.isPreviewFrameCallbackReady() && this.stateCamera.removePreviewCallback((CameraControl.PreviewCallback)this)) {
            this.stateCamera.stopPreviewCallback();
            this.onPreviewFrameDisabled();
        }

        CameraLog.debug(TAG, "disableOnPreviewFrameIfPossible cost time:" + (System.currentTimeMillis() - start));
    }

    /**
     * Ends a ratio switch and any params update. The cover is hidden only while preview is live
     * and has a first frame. Also fills FULL_SCREEN's nearest ratio if it is still missing.
     */
    protected void onAspectRatioFinish(@NonNull MTCamera.AspectRatio aspectRatio) {
        if (this.isPreviewing() && this.isFirstFrameAvailable()) {
            this.hidePreviewCoverIfNeeded();
        }

        this.switchingAspectRatio.set(false);
        this.settingPreviewParams.set(false);
        this.calcNearestFullScreenRatio(aspectRatio);
        CameraLog.debug(TAG, "----------------------- Switch Aspect Ratio Finish ------------------------");
    }

    //全面屏分辨率计算，原理是按照全屏的比例取列表中最接近的
    private void calcNearestFullScreenRatio(@NonNull MTCamera.AspectRatio aspectRatio) {
        // Runs once for FULL_SCREEN: it is skipped when the nearest ratio is already set or when
        // no display width is known yet. The ratio is the layout's height/width, or the last
        // display rect's when no layout is bound.
        if (aspectRatio == MTCamera.AspectRatio.FULL_SCREEN && aspectRatio.getFullScreenNearestAspectRatio() == null && this.displayArea != null && this.displayArea.width() > 0) {
            CameraLog.debug(TAG, "afterAspectRatioChanged,AspectRatio is full screen,calc nearest real ratio");
            float ratio;
            if (this.cameraLayout != null) {
                ratio = (float)this.cameraLayout.getHeight() / this.cameraLayout.getWidth();
            } else {
                ratio = (float)this.displayArea.height() / this.displayArea.width();
            }

            MTCamera.AspectRatio nearAspect = null;
            // Exact float equality catches 16:9 and 18:9 screens directly. Otherwise the nearest
            // list entry wins, and the earlier entry wins a tie.
            if (ratio == MTCamera.AspectRatio.RATIO_16_9.value()) {
                nearAspect = MTCamera.AspectRatio.RATIO_16_9;
            } else if (ratio == MTCamera.AspectRatio.RATIO_18_9.value()) {
                nearAspect = MTCamera.AspectRatio.RATIO_18_9;
            }

            if (nearAspect == null) {
                // Example: a layout 1080 wide and 2280 high gives about 2.11, and the entry whose
                // value() lies closest to that is picked.
                float diff = Float.MAX_VALUE;
                for (MTCamera.AspectRatio aspect : sAspectRatios) {
                    if (Math.abs(aspect.value() - ratio) < diff) {
                        diff = Math.abs(aspect.value() - ratio);
                        nearAspect = aspect;
                    }
                }
            }

            CameraLog.debug(TAG, "calc nearest real ratio is " + nearAspect);
            // Stored on the FULL_SCREEN object itself, which every caller shares, so
            // isAspectRatioChanged and later calls reuse it.
            aspectRatio.setFullScreenNearestAspectRatio(nearAspect);
        }

    }

    //3.5s后检查是否收到预览数据
    private void scheduleCameraCheck() {
        // CameraHandler's case 0 handles this message.
        this.handler.sendEmptyMessageDelayed(0, 3500L);
    }

    @Override
    public void onOpened(CameraControl camera) {
        // During a switch, the other camera is opened; otherwise layout animation is turned off.
        // In both cases the camera counts as not opened, the cover is shown and onCameraClosed
        // runs. switchingCamera stays set until onStopped calls onCameraSwitchFinish.
        if (this.switchingCamera.get() && !TextUtils.isEmpty(this.switchCameraId)) {
            CameraLog.debug(TAG, "Open the other one camera.");
            this.stateCamera.openCamera(this.switchCameraId, 1000 * 5L);
        } else if (this.cameraLayout != null) {
            this.cameraLayout.setAnimEnabled(false);
        } else {
            CameraLog.error(TAG, "onCameraClosed mCameraLayout is null");
        }

        this.cameraOpened = false;
        this.previewCoverAllowed.set(true);
        this.showPreviewCoverIfNeeded();
        this.onCameraClosed();
    }

    @Override
    public boolean setFlashMode(MTCamera.FlashMode flashMode) {
        if (this.stateCamera.canSetFlashMode() && !this.switchingCamera.get() && !this.switchingAspectRatio.get()) {
            return this.stateCamera.editParameters().setFlashMode(flashMode).apply();
        }
        CameraLog.warn(TAG, "Current camera state is not allow to set flash mode.");
        return false;
    }

    @Override
    public boolean setFocusMode(MTCamera.FocusMode mode) {
        if (this.stateCamera.canChangeFocus()) {
            if (mode != null && this.isFocusModeSupported(mode)) {
                return this.stateCamera.editParameters().setFocusMode(mode).apply();
            }

            for (MTCamera.FocusMode curMode : DEFAULT_FOCUS_MODES) {
                if (this.isFocusModeSupported(curMode)) {
                    return this.stateCamera.editParameters().setFocusMode(curMode).apply();
                }
            }
        }

        return false;
    }

    @Override
    public void setAutoFocusEnabled(boolean enabled) {
        // Ignored unless StateCamera is opened, prepared or starting.
        if (this.stateCamera.isOpenedPreparedStarting()) {
            this.stateCamera.editParameters().setAutoFocus(enabled).apply();
        }

    }

    /**
     * These parameter setters apply at once without any state check. Only setZoomLevel returns the
     * apply result.
     */
    @Override
    public void setAutoExposureLock(boolean locked) {
        this.stateCamera.editParameters().setAutoExposureLock(locked).apply();
    }

    public void setSurfaceSize(int width, int height) {
        this.stateCamera.editParameters().setSurfaceSize(width, height).apply();
    }

    @Override
    public void setVideoStabilization(boolean enabled) {
        this.stateCamera.editParameters().setVideoStabilization(enabled).apply();
    }

    @Override
    public void setExposure(int value) {
        this.stateCamera.editParameters().setExposure(value).apply();
    }

    @Override
    public void setPreviewFpsRange(int[] range) {
        this.stateCamera.editParameters().setFpsRange(range).apply();
    }

    public void setIso(int iso) {
        this.stateCamera.editParameters().setIso(iso).apply();
    }

    @Override
    public boolean setZoomLevel(int level) {
        return this.stateCamera.editParameters().setZoom(level).apply();
    }

    @Override
    public synchronized boolean switchCamera() {
        if (this.isPreviewing() && !this.isCameraProcessing() && this.isFirstFrameAvailable()) {
            if (!this.isCameraProcessing()) {
                this.switchingCamera.set(false);
                this.switchCameraId = null;
                if (this.stateCamera.isFrontFacing() && this.stateCamera.hasBackCamera()) {
                    this.switchCameraId = this.stateCamera.getBackCameraId();
                } else if (this.stateCamera.isBackFacing() && this.stateCamera.hasFrontCamera()) {
                    this.switchCameraId = this.stateCamera.getFrontCameraId();
                }

                if (!TextUtils.isEmpty(this.switchCameraId)) {
                    this.onCameraSwitchStart();
                    CameraLog.debug(TAG, "----------------------- Switch Camera Start ------------------------");
                    CameraLog.debug(TAG, "Switch camera from front facing to back facing.");
                    this.switchingCamera.set(true);
                    CameraLog.debug(TAG, "Close current opened camera.");
                    if (this.stateCamera.isPreviewing()) {
                        this.stopPreview();
                    } else {
                        this.stateCamera.closeCamera();
                    }

                    return true;
                }
            } else {
                CameraLog.warn(TAG, "Failed to switch camera for camera is processing.");
            }

        } else {
            CameraLog.warn(TAG, "You must start preview before switch camera.");
        }
        return false;
    }

    //切换摄像头完成后被回调
    protected void onCameraSwitchFinish() {
        this.switchingCamera.set(false);
        CameraLog.debug(TAG, "Switch camera success.");
        CameraLog.debug(TAG, "----------------------- Switch Camera Finish ------------------------");
    }

    @Override
    public MTCamera.PreviewParams getPreviewParams() {
        return this.previewParams.copy();
    }

    @Override
    public synchronized boolean updatePreviewParams(MTCamera.PreviewParams previewParams) {
        // Accepted only while previewing with a first frame and nothing in flight. For
        // FULL_SCREEN, all four margins are forced to 0 on the caller's object before the
        // comparison. Returns true when the params changed, and settingPreviewParams then stays
        // set until the change completes.
        boolean isCameraProcessing = this.isCameraProcessing();
        boolean isPreviewing = this.isPreviewing();
        if (!isCameraProcessing && isPreviewing && this.isFirstFrameAvailable()) {
            if (previewParams != null && previewParams.aspectRatio == MTCamera.AspectRatio.FULL_SCREEN) {
                if (previewParams.previewMarginTop != 0) {
                    previewParams.previewMarginTop = 0;
                    CameraLog.warn(TAG, "Rest preview margin top 0.");
                }

                if (previewParams.previewMarginBottom != 0) {
                    previewParams.previewMarginBottom = 0;
                    CameraLog.warn(TAG, "Rest preview margin bottom 0.");
                }

                if (previewParams.previewMarginLeft != 0) {
                    previewParams.previewMarginLeft = 0;
                    CameraLog.warn(TAG, "Rest preview margin left 0.");
                }

                if (previewParams.previewMarginRight != 0) {
                    previewParams.previewMarginRight = 0;
                    CameraLog.warn(TAG, "Rest preview margin right 0.");
                }
            }

            CameraLog.debug(TAG, "Set preview params: " + previewParams);
            this.settingPreviewParams.set(true);
            return this.applyPreviewParams(previewParams);
        } else {
            CameraLog.warn(TAG, "Failed to set preview params: isCameraProcessing = " + isCameraProcessing + "; isPreviewing = " + isPreviewing);
            return false;
        }
    }

    private boolean hasCameraPermission() {
        Context context = this.hostContext.getContext();
        // A null context counts as no permission.
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        int cameraPermissionIndex = -1;

        for(int i = 0; i < permissions.length; ++i) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                cameraPermissionIndex = i;
            }
        }

        if (cameraPermissionIndex != -1 && grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults[cameraPermissionIndex] == PackageManager.PERMISSION_GRANTED) {
            this.onCameraPermissionGranted();
        }

    }

    @MainThread
    protected void onCameraPermissionGranted() {
        CameraLog.debug(TAG, "Camera permission has been granted at runtime.");
        CameraLog.debug(TAG, "Open camera on permission granted.");
        if (this.stateCamera.getState() == StateCamera.State.IDLE) {
            this.openedOnPermissionGranted.set(true);
            this.openCamera();
        }

    }

    /**
     * Default hooks only log the security programs or the denial; subclasses can override them.
     */
    protected void onSecurityProgramsDoubtful(@NonNull List<MTCamera.SecurityProgram> securityPrograms) {
        CameraLog.warn(TAG, "Doubtful security programs: " + securityPrograms);
    }

    protected void onCameraPermissionDenied() {
        CameraLog.warn(TAG, "Camera permission denied by unknown security programs.");
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        this.updateOrientation();
    }

    @Override
    public void onRectsChanged(RectF displayRectF, boolean displayRectChanged, Rect displayRect, boolean validRectChanged, Rect validRect) {
        this.displayAreaF.set(displayRectF);
        this.displayArea.set(displayRect);
    }

    /**
     * Empty hooks below let subclasses react to switch start, frames turning off, preview start,
     * rect and orientation changes, and camera open, stop and close.
     */
    protected void onCameraSwitchStart() {
    }

    protected void onPreviewFrameDisabled() {
    }

    @CallSuper
    protected void onPreviewStarted2() {
    }

    @Override
    public void onValidRectFChanged(RectF validRectF) {
    }

    protected void onCameraInfoChanged(MTCamera.CameraInfo cameraInfo, int orientation) {
    }

    protected void onOrientationUpdate(int orientation) {
    }

    // State hooks of the camera: opened, preview started and stopped, closed.
    public void onCameraStarted() {
    }

    public void onCameraStopped() {
    }

    public void onPreviewStopped() {
    }

    public void onCameraClosed() {
    }

    @Override
    public void restartCamera() {
        this.stateCamera.closeCamera();
        this.openCamera();
    }

    @Override
    public void closeCamera() {
        this.stateCamera.closeCamera();
    }

    @Override
    public void cancelFocus() {
        this.stateCamera.cancelAutoFocus();
    }

    @Override
    public void setMirror(boolean front, boolean back) {
        Context context = this.hostContext.getContext();
        if (context != null) {
            com.renvozo.library.camera.CameraUtils.setCameraOption(context, this.isFrontFacing() ? front : back);
        }
    }

    @Override
    void setPaused(boolean paused) {
        if (paused) {
            this.disableOnPreviewFrameIfPossible();
        } else {
            this.openPreviewFrameCallback();
        }
    }

    @Override
    public boolean isFaceDetectionSupported() {
        return this.openedCameraInfo != null && this.openedCameraInfo.getMaxFaceCount() > 0;
    }

    @Override
    public boolean isZoomSupported() {
        return this.openedCameraInfo != null && this.openedCameraInfo.getMaxZoom() > 0;
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return this.openedCameraInfo != null && this.openedCameraInfo.isSmoothZoomSupported();
    }

    /**
     * Turns raw sensor degrees into 0, 90, 180 or 270 with a 10° gap before each boundary, so
     * readings in a gap keep the previous bucket. Bucket changes go to onCameraInfoChanged, and
     * every known reading goes to onOrientationUpdate.
     */
    private class OrientationListener extends OrientationEventListener {
        private static final int ANGLE_45 = 45;
        private static final int ANGLE_135 = 135;
        private static final int ANGLE_225 = 225;
        private static final int ANGLE_315 = 315;
        /**
         * Starts at 0 until a reading lands in a bucket.
         */
        private int orientation;

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int degree) {
            // ORIENTATION_UNKNOWN comes for example when the device lies flat, and it is ignored.
            if (degree != OrientationEventListener.ORIENTATION_UNKNOWN) {
                int orientation = this.calcOrientationBucket(degree, this.orientation);
                if (this.orientation != orientation) {
                    this.orientation = orientation;
                    MTCameraImpl.this.onCameraInfoChanged(MTCameraImpl.this.openedCameraInfo, orientation);
                }

                MTCameraImpl.this.onOrientationUpdate(degree);
            }
        }

        public int getOrientation() {
            return this.orientation;
        }

        /**
         * Example: 45 lies in the 41–49 gap, so the current bucket is kept; 100 gives 90 and 330
         * gives 0.
         */
        private int calcOrientationBucket(int degree, int current) {
            int targetOrientation = current;
            if (degree >= 0 && degree <= 40 || degree < 360 && degree >= 320) {
                targetOrientation = 0;
            } else if (degree >= 50 && degree <= 130) {
                targetOrientation = 90;
            } else if (degree >= 140 && degree <= 220) {
                targetOrientation = 180;
            } else if (degree >= 230 && degree <= 310) {
                targetOrientation = 270;
            }

            return targetOrientation;
        }
    }

    /**
     * A main-looper handler that holds the camera weakly. Messages that arrive after the camera
     * has been collected are dropped.
     */
    private static class CameraHandler extends Handler {
        private WeakReference<MTCameraImpl> cameraRef;

        public CameraHandler(MTCameraImpl camera) {
            super(Looper.getMainLooper());
            this.cameraRef = new WeakReference<>(camera);
        }

        @Override
        public void handleMessage(Message msg) {
            MTCameraImpl camera = this.cameraRef.get();
            if (camera != null) {
                switch(msg.what) {
                    case 0:
                        // After 3.5 s of preview with no frame, and with a certain package
                        // installed, this is treated as a permission block and reported through
                        // onError. In every case, frames are then turned off if they are no longer
                        // needed; permissionCheckPending was cleared when the check was scheduled,
                        // so that detach can go ahead.
                        StateCamera stateCamera = camera.stateCamera;
                        Context context = camera.hostContext.getContext();
                        boolean hasPreviewFrame = camera.hasPreviewFrame.get();
                        if (context != null && stateCamera != null && stateCamera.isPreviewing() && !hasPreviewFrame && CameraUtils.hasPackageInstalled(context, "com.iqoo.secure")) {
                            CameraLog.warn(TAG, "Failed to open camera, maybe the camera permission is denied.");
                            camera.onError(stateCamera, MTCamera.CameraError.CAMERA_PERMISSION_DENIED);
                        }

                        camera.disableOnPreviewFrameIfPossible();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
