/*
 * Wraps the legacy android.hardware.Camera API. It lists the cameras at construction, then opens,
 * configures, previews, focuses, captures with and closes one camera at a time, and reports each
 * step through notify methods inherited from AbsBaseCamera. Open, close, preview start and stop,
 * and capture are queued with runOnCameraThread. The flags previewing, surfaceSet, previewSizeSet
 * and focusing decide which calls are accepted. Preview needs an open camera, a surface from
 * setPreviewDisplay or setPreviewTexture, and a preview size applied through a SettingsEditor;
 * tryStartPreviewIfReady signals readiness once both of the last two are set. A static
 * ConditionVariable, shared by all instances, makes a timed open wait for the previous close, and
 * SettingsEditor batches parameter changes into one setParameters call.
 */
package com.renvozo.library.camera.basecamera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.ConditionVariable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCamera.CameraError;
import com.renvozo.library.camera.MTCamera.Facing;
import com.renvozo.library.camera.MTCamera.FlashMode;
import com.renvozo.library.camera.MTCamera.FocusMode;
import com.renvozo.library.camera.MTCamera.MeteringArea;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.CameraUtils;
import report.ErrorReporter;
import device.DeviceQuirks;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类是{@link Camera}的包装类，封装来相机常见的操作。
 * Wrapper for {@link Camera}，Common operations of camera were encapsulated in this class.
 */
public class CameraController extends AbsBaseCamera {
    private static final String TAG = "BaseCamera";

    /**
     * Gates every AssertionError check in this class; the static block sets it to true, so those
     * checks are skipped.
     */
    private static final boolean assertionsOff;

    /**
     * Delay, in milliseconds, before the posted focusTimeoutTask finishes a focus attempt through
     * resumeFocusMode with success set to true if the driver's AutoFocusCallback has not yet
     * arrived.
     */
    private static final int AUTO_FOCUS_TIMEOUT_MS = 3000;

    // 照相机打开锁
    private static final ConditionVariable openLock;

    static {
        // 初始化断言
        assertionsOff = true;

        // 照相机打开锁
        openLock = new ConditionVariable(true);
    }

    /**
     * Used only to reach the AudioManager around a capture on API 23 and lower.
     */
    private Context context;

    // 当前打开的相机
    private volatile Camera camera;
    // 是否有预览
    private boolean previewing;
    // 预览准备好
    private boolean previewPrepared;
    // 是否设置了Surface
    private boolean surfaceSet;
    /**
     * Set when a SettingsEditor.apply succeeds with a preview size. Together with surfaceSet it
     * gates startPreview and tryStartPreviewIfReady, and onCameraClosed clears it.
     */
    private boolean previewSizeSet;

    // 预览SurfaceTexture。二选一
    private SurfaceTexture surfaceTexture;
    // 预览SurfaceHolder。二选一
    private SurfaceHolder surfaceHolder;

    // 拍照开始时间
    private long pictureStartTime = 0;

    // 是否需要静音拍照
    private boolean shutterSilent;
    // 是否正在对焦
    private boolean focusing;
    /**
     * Ringer mode read in prepareTakePicture before silencing, and written back by
     * restoreAfterTakePicture if the mode differs; it only means something between those two
     * calls.
     */
    private int savedRingerMode;

    // 对焦超时回调
    private Runnable focusTimeoutTask;

    /**
     * 是否已经设置了带缓冲区的预览回调
     */
    private volatile boolean previewCallbackAdded;

    // 预览回调锁
    private final Object previewCallbackLock = new Object();

    /**
     * 构造函数
     *
     * @param context context
     */
    public CameraController(Context context) {
        this.context = context;
        // Cameras are listed eagerly, so the device list and the first and second camera exist
        // before any open call. A failure goes to the error listeners, not to the caller.
        initCameraInfos();
    }

    @Override
    public ParamsBuilder editParameters() {
        // Each call returns a new, empty SettingsEditor; nothing changes on the device until its
        // apply() runs.
        return newSettings();
    }

    /**
     * 初始化相机参数信息，包括获取硬件上支持的相机列表信息。
     * Initial camera parameters.
     */
    private void initCameraInfos() {
        try {
            // openCamera parses its string id as an integer and passes it to Camera.open, so ids
            // line up with the index i used here.
            final int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                final Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                final CameraDevice cameraDevice = new CameraDevice(i, info);
                addCameraDevice(cameraDevice);

                // Front-facing devices become the second camera and back-facing ones the first;
                // each later device facing the same way calls the setter again.
                if (cameraDevice.getFacing() == Facing.FRONT) {
                    setSecondCamera(cameraDevice);
                } else if (cameraDevice.getFacing() == Facing.BACK) {
                    setFirstCamera(cameraDevice);
                }
            }
        } catch (Exception e) {
            // Any exception stops the listing, so only the devices added before it remain
            // registered.
            ErrorReporter.report(e);
            notifyErrorListeners(CameraError.FAILED_TO_GET_CAMERA_INFO);
        }
    }

    /**
     * 获取相机的参数信息。
     * Get all parameters from camera HAL.
     *
     * @return 相机参数信息
     */
    @Nullable
    public Camera.Parameters getCameraParameters() {
        // Returns null when no camera is open or when reading the parameters throws, so every
        // caller must check for null.
        if (camera == null) return null;

        Camera.Parameters parameters = null;
        try {
            parameters = camera.getParameters();
            // Each successful read also refreshes mCurrentCamera from the driver values, which is
            // why openCamera assigns mCurrentCamera before calling this.
            mCurrentCamera.updateFromParameters(parameters);
        } catch (Exception e) {
            ErrorReporter.report(e);
            CameraLog.error(TAG, "Failed to get camera parameters for " + e.getMessage());
            return null;
        }
        return parameters;
    }

    /**
     * 按照相机ID打开相机。
     * Open a camera specified by {@code cameraId}
     *
     * @param cameraId 相机ID标识
     */
    @Override
    @MainThread
    public void openCamera(final String cameraId) {
        // The whole open runs on the camera thread; the caller learns the outcome only through the
        // opened or failed notifications.
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only one camera is held at a time; this early return sends no notification.
                    if (camera != null) {
                        CameraLog.error(TAG, "You must close current camera before open a new camera.");
                        return;
                    }

                    // A null or empty id counts as a failed open and is reported to listeners.
                    if (TextUtils.isEmpty(cameraId)) {
                        CameraLog.error(TAG, "Camera id must not be null or empty on open camera.");
                        onOpenCameraFailed(CameraError.OPEN_CAMERA_ERROR);
                        return;
                    }

                    // 打开摄像，设置相机参数
                    previewPrepared = false;
                    // A non-numeric id throws NumberFormatException here, and the catch below
                    // turns it into OPEN_CAMERA_ERROR.
                    final int id = Integer.parseInt(cameraId);
                    // If Camera.open throws, camera is still null, so onOpenCameraFailed has
                    // nothing to release.
                    camera = Camera.open(id);
                    mCurrentCamera = findCameraById(cameraId);
                    final Camera.Parameters parameters = getCameraParameters();
                    // If either value is null the open fails; onOpenCameraFailed then releases any
                    // camera object already obtained and reopens openLock.
                    if (camera == null || parameters == null) {
                        CameraLog.error(TAG, "Failed to open camera for camera parameters is null.");
                        onOpenCameraFailed(CameraError.OPEN_CAMERA_ERROR);
                        return;
                    }
                    mCurrentCamera.updateFromParameters(parameters);
                    // On success openLock stays closed until onCameraClosed reopens it, and that
                    // is what makes a timed open wait for the previous close.
                    onCameraOpened(cameraId, camera);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    CameraLog.error(TAG, "Failed to open camera for " + e.getMessage());
                    onOpenCameraFailed(CameraError.OPEN_CAMERA_ERROR);
                }
            }
        });
    }

    /**
     * 等待先前的相机关闭后再打开相机，超时则打开失败。
     */
    @Override
    @MainThread
    public void openCamera(final String cameraId, final long timeoutMs) {
        // Blocks the camera thread, not the caller, for up to timeoutMs while an earlier camera
        // still holds openLock.
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // The start time measures how long block() waited. openLock starts open, so the
                // first open goes through at once.
                final long startTime = System.currentTimeMillis();
                // 等待先前的相机释放锁
                if (!openLock.block(timeoutMs)) {
                    CameraLog.error(TAG, "Open camera timeout.");
                    onOpenCameraFailed(CameraError.OPEN_CAMERA_TIMEOUT);
                    return;
                }

                // 关闭相机锁
                openLock.close();
                // Example: if block returns 120 ms after startTime because a close reopened the
                // lock, a 120 ms warning is logged; a return within the same millisecond logs
                // nothing.
                final long openLockTime = System.currentTimeMillis() - startTime;
                if (openLockTime > 0) {
                    CameraLog.warn(TAG, "It takes " + openLockTime + "ms to close previous camera.");
                }

                // The lock stays closed while the untimed open runs. It is reopened by
                // onOpenCameraFailed on failure or by onCameraClosed after a later close.
                openCamera(cameraId);
            }
        });
    }

    /**
     * 当相机对焦开始时，回调该方法。
     * Called when auto focus started.
     */
    private void startAutoFocus() {
        CameraLog.debug(TAG, "Start auto focus.");

        // focusing guards each later cancelAutoFocus call on the device; resumeFocusMode,
        // onAutoFocusCanceled and the failure path of setFocusAreas clear it.
        focusing = true;
        // 通知 生命周期 开始中
        notifyLifecycleStarted();
    }

    /**
     * 取消对焦。
     * Cancel auto focus.
     */
    private void onAutoFocusCanceled() {
        CameraLog.debug(TAG, "Cancel auto focus.");

        focusing = false;
        // 通知 生命周期 结束
        notifyLifecycleReleased();
    }

    @Override
    public void cancelAutoFocus() {
        // Posted to the camera thread, and run only if a camera is still open when it executes.
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (camera != null) {
                    cancelFocusIfActive();
                }
            }
        });
    }

    /**
     * 如果对焦还在进行则取消对焦。
     * Cancel auto focus if it's focusing.
     */
    private void cancelFocusIfActive() {
        // Without this check, the canceled notification would also fire when no focus is in
        // progress.
        if (focusing) {
            camera.cancelAutoFocus();
            onAutoFocusCanceled();
        }
    }

    /**
     * 设置对焦区域并且触发对焦。
     * Trigger auto focus within the focus areas specified.
     *
     * @param focusAreas        对焦区域，为空表示清除对焦区域。
     * @param meteringAreaAdats 测光区域，为空表示清除测光区域。
     */
    @android.support.annotation.AnyThread
    @Override
    public void setFocusAreas(List<MeteringArea> focusAreas, @Nullable List<MeteringArea> meteringAreaAdats) {
        // Every early return in this method only logs; no error listener is notified.
        if (!previewing) {
            CameraLog.error(TAG, "You must start preview before trigger focus.");
            return;
        }

        if (mCurrentCamera == null) {
            CameraLog.error(TAG, "Opened camera info must not be null on auto focus.");
            return;
        }

        // Support for either focus or metering is enough to continue; the part the device lacks is
        // skipped below.
        if (!mCurrentCamera.isFocusSupported() && !mCurrentCamera.isMeteringSupported()) {
            CameraLog.warn(TAG, "Camera device don't support focus or metering.");
            return;
        }

        // The mode in force before this call is captured so that resumeFocusMode can restore it
        // after the forced AUTO focus.
        final FocusMode focusMode = mCurrentCamera.getFocusMode();
        if (focusMode == null) {
            CameraLog.warn(TAG, "Failed to auto focus for current focus mode is null.");
            return;
        }

        Camera.Parameters parameters = null;
        try {
            // A focus still running from an earlier tap is canceled first, so focusing is false
            // before the new attempt starts.
            cancelFocusIfActive();

            parameters = getCameraParameters();
            if (parameters == null) {
                CameraLog.error(TAG, "Failed to trigger auto focus for camera parameters is null.");
                return;
            }

            if (mCurrentCamera.isFocusSupported()) {
                // A null or empty list clears the focus areas by passing null, which tells the
                // driver to use its default region.
                if (focusAreas == null || focusAreas.isEmpty()) {
                    parameters.setFocusAreas(null);
                } else {
                    final List<Camera.Area> list = new ArrayList<>();
                    for (MeteringArea area : focusAreas) {
                        // The rect and index of MeteringArea map onto the rect and weight of
                        // Camera.Area with no change, so coordinates must already be in the
                        // driver's -1000 to 1000 space.
                        list.add(new Camera.Area(area.rect, area.index));
                    }
                    parameters.setFocusAreas(list);
                }
            }
            if (mCurrentCamera.isMeteringSupported()) {
                if (meteringAreaAdats == null || meteringAreaAdats.isEmpty()) {
                    parameters.setMeteringAreas(null);
                } else {
                    final List<Camera.Area> list = new ArrayList<>();
                    for (MeteringArea area : meteringAreaAdats) {
                        list.add(new Camera.Area(area.rect, area.index));
                    }
                    parameters.setMeteringAreas(list);
                }
            }
            final List<FocusMode> supportedFocusModes = mCurrentCamera.getSupportedFocusModes();
            // Example: with a continuous mode active and AUTO supported, this attempt switches to
            // AUTO; if AUTO is not supported the current mode stays and autoFocus is still called.
            if (focusMode != FocusMode.AUTO && CameraUtils.containsItem(FocusMode.AUTO, supportedFocusModes)) {
                CameraLog.debug(TAG, "Switch to AUTO mode to trigger focus.");
                parameters.setFocusMode(FocusMode.AUTO.toString());
            }

            // Areas and mode reach the device in one setParameters call, and the focus lifecycle
            // starts only when that call succeeds.
            if (applyParameters(parameters)) {
                startAutoFocus();

                // A timeout left over from an earlier attempt is removed so that only one is
                // pending.
                if (focusTimeoutTask != null) {
                    removeMainThreadCallbacks(focusTimeoutTask);
                    focusTimeoutTask = null;
                }

                // If the driver never answers, this fallback runs on the main thread after
                // AUTO_FOCUS_TIMEOUT_MS and ends the attempt as a success.
                focusTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        CameraLog.debug(TAG, "Execute custom autoFocus callback.");
                        resumeFocusMode(focusMode, true);
                    }
                };
                postToMainThreadDelayed(focusTimeoutTask, AUTO_FOCUS_TIMEOUT_MS);
                // 调用这个方法之前必须要先开启预览
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // When the driver answers first, the pending timeout is removed so it does
                        // not also call resumeFocusMode.
                        if (focusTimeoutTask != null) {
                            removeMainThreadCallbacks(focusTimeoutTask);
                            focusTimeoutTask = null;
                        }
                        resumeFocusMode(focusMode, success);
                    }
                });
            } else {
                CameraLog.error(TAG, "Failed to trigger auto focus for unable to apply camera parameters.");
            }
        } catch (Exception e) {
            // On an exception the timeout is dropped. If focus had started, listeners get the
            // failure notification before the device focus is canceled; errors thrown during this
            // cleanup are only reported.
            ErrorReporter.report(e);
            try {
                CameraLog.error(TAG, "Failed to trigger auto focus: " + e.getMessage());
                notifyErrorListeners(CameraError.TRIGGER_AUTO_FOCUS_ERROR);
                if (focusTimeoutTask != null) {
                    removeMainThreadCallbacks(focusTimeoutTask);
                    focusTimeoutTask = null;
                }
                if (focusing) {
                    onAutoFocusFailed();
                    focusing = false;
                    camera.cancelAutoFocus();
                }
            } catch (Exception e2) {
                ErrorReporter.report(e2);
            }
        }
    }

    @Override
    public void setMeteringAreas(List<MeteringArea> meteringAreaAdats) {
        if (!previewing) {
            CameraLog.error(TAG, "You must start preview before trigger focus.");
            return;
        }

        if (mCurrentCamera == null) {
            CameraLog.error(TAG, "Opened camera info must not be null on auto focus.");
            return;
        }

        if (!mCurrentCamera.isMeteringSupported()) {
            CameraLog.warn(TAG, "Camera device don't support metering.");
            return;
        }

        final FocusMode focusMode = mCurrentCamera.getFocusMode();
        if (focusMode == null) {
            CameraLog.warn(TAG, "Failed to auto metering for current focus mode is null.");
            return;
        }

        Camera.Parameters parameters = null;
        try {
            parameters = getCameraParameters();
            if (parameters == null) {
                CameraLog.error(TAG, "Failed to trigger auto focus for camera parameters is null.");
                return;
            }

            if (mCurrentCamera.isMeteringSupported()) {
                if (meteringAreaAdats != null && !meteringAreaAdats.isEmpty()) {
                    final List<Camera.Area> list = new ArrayList<>();
                    for (MeteringArea area : meteringAreaAdats) {
                        list.add(new Camera.Area(area.rect, area.index));
                    }
                    parameters.setMeteringAreas(list);

                } else {
                    parameters.setMeteringAreas(null);
                }
            }

            // The result is only logged; the caller gets no return value and no notification.
            final boolean ret=applyParameters(parameters);
            CameraLog.error(TAG, "trigger auto metering is "+ret);

        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 重新设置对焦模式，并且清除对焦和测光区域。
     * Clear focus and metering areas, then resume focus mode.
     *
     * @param focusMode 对焦模式
     * @param success   是否成功
     */
    private void resumeFocusMode(FocusMode focusMode, boolean success) {
        // Called from either the driver callback or the timeout task. It sends the focus outcome,
        // clears focusing and cancels the device focus, then restores the saved mode.
        try {
            if (camera == null) {
                return;
            }

            // A failure counts only when the device supports focus, so a device with metering
            // alone always reports success here.
            if (!success && mCurrentCamera.isFocusSupported()) {
                onAutoFocusFailed();
            } else {
                onAutoFocusSuccess();
            }

            focusing = false;
            camera.cancelAutoFocus();
        } catch (Exception e) {
            focusing = false;
            ErrorReporter.report(e);
        } finally {
            // This finally block restores the mode from before the tap even if the notification or
            // the cancel threw. When that mode was AUTO nothing is rewritten. With no camera open,
            // the early return still reaches this block, which then logs the null-parameters
            // error.
            if (focusMode != FocusMode.AUTO) {
                final Camera.Parameters parameters = getCameraParameters();
                if (parameters != null) {
                    parameters.setFocusMode(focusMode.toString());
                    if (applyParameters(parameters)) {
                        CameraLog.debug(TAG, "Resume to " + focusMode + " mode and clear areas.");
                    } else {
                        CameraLog.error(TAG, "Failed to resume to " + focusMode + " mode.");
                    }
                } else {
                    CameraLog.error(TAG, "Failed to reset camera parameters in focus callback,parameters is null.");
                }
            }
        }
    }

    /**
     * 当相机对焦成功时，回调该方法。
     * Called when auto focus success.
     */
    private void onAutoFocusSuccess() {
        CameraLog.debug(TAG, "Auto focus success.");
        // 通知 生命周期 完成
        notifyLifecycleStopped();
    }

    /**
     * 当相机对焦失败时，回调该方法。
     * Called when auto focus failed.
     */
    private void onAutoFocusFailed() {
        CameraLog.error(TAG, "Failed to auto focus.");
        // 通知 生命周期 改变
        notifyLifecycleChanged();
    }

    /**
     * 当相机打开成功时，回调该方法。
     * Called when the camera has been opened success.
     *
     * @param cameraId 相机ID
     * @param camera   照相机
     */
    @WorkerThread
    private void onCameraOpened(String cameraId, Camera camera) {
        CameraLog.debug(TAG, "Camera has been opened success.");
        // Listeners receive the CameraDevice for the opened id, already refreshed from the driver
        // parameters.
        notifyCameraDeviceOpened(mCurrentCamera);
    }

    /**
     * 当相机打开失败时，回调该方法。
     * Called when open camera fail.
     *
     * @param error 打开相机失败的类型
     */
    @WorkerThread
    private void onOpenCameraFailed(@NonNull CameraError error) {
        CameraLog.warn(TAG, "Failed to open camera.");

        // Releases a half-opened camera so the hardware is freed and isOpened returns false.
        try {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        // 重新打开相机锁
        openLock.open();

        // 通知 相机开启失败
        notifyCameraError(error);
        // The same error value goes to both the camera-error channel and the error listeners.
        notifyErrorListeners(error);
    }

    /**
     * 关闭当前已打开的相机。
     * Close current opened camera.
     */
    @Override
    public void closeCamera() {
        if (camera == null) {
            CameraLog.error(TAG, "You must open camera before close it.");
            return;
        }

        // These steps run on the calling thread: any pending focus is canceled and flash is forced
        // OFF before the release is queued on the camera thread.
        if (focusing) {
            camera.cancelAutoFocus();
            onAutoFocusCanceled();
        }

        // Flash goes OFF through applyFlashMode with now set to false, so the device and the
        // cached mode change but no flash-mode notification fires. If flash is already OFF, the
        // editor leaves the flash field unset.
        if (CameraUtils.containsItem(FlashMode.OFF, mCurrentCamera.getSupportedFlashModes())) {
            newSettings().applyFlashMode(FlashMode.OFF, false).apply();
        }

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // camera is checked again on the camera thread because a close queued earlier may
                // already have cleared it.
                if (camera != null) {
                    try {
                        // 释放相机
                        camera.release();
                        // 处理相机被关闭的相关逻辑
                        onCameraClosed();
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                        // If release throws, onCameraClosed does not run, so the state flags and
                        // openLock stay as they were.
                        notifyErrorListeners(CameraError.CLOSE_CAMERA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * 判断当前是否拥有相机资源。
     * Check if camera has been opened.
     *
     * @return 如果相机已打开返回true，若果为null或则为关闭返回false。
     */
    @Override
    public boolean isOpened() {
        return camera != null;
    }

    /**
     * 当相机关闭时，回调该方法。可以在此处处理一些相机关闭的逻辑。
     * Called when camera has been closed.
     */
    @WorkerThread
    private void onCameraClosed() {
        CameraLog.debug(TAG, "On camera closed.");

        // Resets the preview, surface and focus flags and drops both surface references, so the
        // next openCamera starts from the same state as a new controller.
        camera = null;
        // The cached device is cleared before the reference is dropped, so a later open of the
        // same id starts from fresh values.
        mCurrentCamera.clear();
        mCurrentCamera = null;

        surfaceSet = false;
        previewSizeSet = false;
        previewPrepared = false;
        previewing = false;
        focusing = false;
        surfaceHolder = null;
        surfaceTexture = null;
        // 通知 相机已关闭
        notifyCameraOpened();
        // 解锁相机打开锁
        openLock.open();
    }

    @WorkerThread
    private void beforeStartPreview() {
        // Runs on the camera thread right before Camera.startPreview.
        CameraLog.debug(TAG, "Before camera start preview.");

        // 重置预览回调状态，重新判断是否需要设置回调
        previewCallbackAdded = false;
        // previewCallbackAdded is reset first so startPreviewCallback queues buffers again for
        // this preview session instead of trusting the flag from an earlier one.
        startPreviewCallback();

        // 通知 相机已开启
        notifyCameraStarted();
    }

    /**
     * 判断是否需要添加带缓冲区的预览回调，需要则设置。
     * Try to set preview callback frame data if need.
     */
    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void startPreviewCallback() {
        // previewCallbackLock serializes this with the add, remove and stopPreviewCallback
        // methods, so a listener change cannot interleave with buffer setup.
        synchronized (previewCallbackLock) {
            final long startTime = System.currentTimeMillis();
            // 判断是否需要添加回调
            final boolean hasOnPreviewFrameListener = hasPreviewCallbacks();
            CameraLog.debug(TAG, "tryOpenPreviewCallbackWithBuffer hasOnPreviewFrameListener:"
                    + hasOnPreviewFrameListener
                    + " mIsAddOnPreviewCallback:"
                    + previewCallbackAdded);

            // With listeners and no buffers yet, three buffers are queued; if buffers are already
            // installed it returns; with no listeners, the driver callback is removed.
            if (hasOnPreviewFrameListener) {
                if (previewCallbackAdded) {
                    // 如果已经设置 则不重复设置
                    CameraLog.debug(TAG, "tryOpenPreviewCallbackWithBuffer mIsAddOnPreviewCallback was true");
                    return;
                }
                final Camera.Parameters parameters = getCameraParameters();
                if (parameters != null) {
                    CameraLog.debug(TAG, "addOnPreviewFrameListener");
                    // Set the buffer size
                    final MTCamera.Size size = mCurrentCamera.getPreviewSize();
                    final int previewWidth = size.width;
                    final int previewHeight = size.height;
                    final int previewFormat = parameters.getPreviewFormat();
                    final PixelFormat pixelFormat = new PixelFormat();
                    PixelFormat.getPixelFormatInfo(previewFormat, pixelFormat);
                    // Example: 1280x720 in NV21 (12 bits per pixel) gives 1280*720*12/8 =
                    // 1,382,400 bytes. Multiplying before the division by 8 keeps fractional bytes
                    // per pixel from being truncated.
                    final int bufferSize = previewWidth * previewHeight * pixelFormat.bitsPerPixel / 8;
                    // With three buffers the driver can fill one while others are still in frame
                    // handling. PreviewFrameListener hands each buffer back after dispatch, so the
                    // pool stays at three.
                    for (int i = 0; i < 3; ++i) {
                        final byte[] data = new byte[bufferSize];
                        camera.addCallbackBuffer(data);
                    }

                    // Set camera preview callback with buffer
                    camera.setPreviewCallbackWithBuffer(new PreviewFrameListener());
                    previewCallbackAdded = true;
                } else {
                    CameraLog.error(TAG, "Failed to set preview buffer and listener for camera parameters is null.");
                }
                CameraLog.debug(TAG, "tryOpenPreviewCallbackWithBuffer cost time:"
                        + (System.currentTimeMillis() - startTime));
            } else {
                CameraLog.debug(TAG, "it's not need to set preview buffer , hasOnPreviewFrameListener is null");
                camera.setPreviewCallbackWithBuffer(null);
                previewCallbackAdded = false;
            }
        }
    }

    @Override
    public void addPreviewCallback(PreviewCallback l) {
        // Held under previewCallbackLock so the listener set does not change while
        // startPreviewCallback or stopPreviewCallback reads it. Adding a listener does not install
        // buffers by itself; that happens only when startPreviewCallback runs again.
        synchronized (previewCallbackLock) {
            CameraLog.debug(TAG, "addOnPreviewFrameListener");
            super.addPreviewCallback(l);
        }
    }

    @Override
    public boolean removePreviewCallback(PreviewCallback l) {
        synchronized (previewCallbackLock) {
            CameraLog.debug(TAG, "removeOnPreviewFrameListener");
            return super.removePreviewCallback(l);
        }
    }

    @Override
    public void stopPreviewCallback() {
        synchronized (previewCallbackLock) {
            // The driver callback is removed only when no listeners remain; otherwise frames keep
            // flowing to the others.
            if (!hasPreviewCallbacks()) {
                CameraLog.debug(TAG, "tryClosePreviewCallbackWithBuffer");
                camera.setPreviewCallbackWithBuffer(null);
                previewCallbackAdded = false;
            } else {
                CameraLog.debug(TAG, "tryClosePreviewCallbackWithBuffer failed, it also has other preview frame listeners");
            }
        }
    }

    /**
     * 开始出图。
     * Start preview.
     */
    @Override
    public void startPreview() {
        // The preconditions are checked on the calling thread and only logged: preview needs an
        // open camera, a surface and an applied preview size.
        if (camera == null) {
            CameraLog.error(TAG, "You must open camera before start preview.");
            return;
        }

        if (!surfaceSet) {
            CameraLog.error(TAG, "You must set surface before start preview.");
            return;
        }

        if (!previewSizeSet) {
            CameraLog.error(TAG, "You must set preview size before start preview.");
            return;
        }

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Buffers and the callback are installed before Camera.startPreview so the
                    // first frames already have somewhere to go.
                    beforeStartPreview();
                    camera.startPreview();
                    // onPreviewStarted runs only after waitForMainThread returns, so previewing
                    // turns true only at that point.
                    waitForMainThread();
                    CameraLog.debug(TAG, "Start preview.");
                    onPreviewStarted();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    CameraLog.error(TAG, "Failed to start preview.");
                    // previewing stays false on failure, so focus, capture and stopPreview keep
                    // refusing.
                    notifyErrorListeners(CameraError.START_PREVIEW_ERROR);
                }
            }
        });
    }

    /**
     * 每一帧的回调。
     * Every frame callback will call this method.
     *
     * @param data 每一帧的数据
     */
    @WorkerThread
    private void onPreviewFrame2(byte[] data) {
        // 传递预览帧数据
        dispatchPreviewFrame(data);
    }

    /**
     * 当开始出图，回调该方法。
     * Called when preview started.
     */
    @WorkerThread
    private void onPreviewStarted() {
        CameraLog.debug(TAG, "After camera start preview.");

        // previewing gates setFocusAreas, setMeteringAreas, takePicture and stopPreview.
        previewing = true;
        // 通知 相机开启完成
        notifyCameraStopped();
    }

    /**
     * 处理拍摄前的一些逻辑。
     * Called before take picture.
     */
    @WorkerThread
    private void prepareTakePicture() {
        CameraLog.debug(TAG, "Before take picture.");

        // 如果焦点还在进行，需要取消对焦
        cancelFocusIfActive();

        // 静音
        if (!shutterSilent && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // The ringer is switched to silent only when the capture was not requested as silent
            // and the platform is API 23 (M) or lower.
            final AudioManager audio = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                try {
                    savedRingerMode = audio.getRingerMode();
                    // Silent or vibrate modes are left as they are; the saved value still lets
                    // restoreAfterTakePicture compare and skip.
                    if (savedRingerMode == AudioManager.RINGER_MODE_SILENT
                            || savedRingerMode == AudioManager.RINGER_MODE_VIBRATE) {
                        // Don't set ringer mode while the silence mode is on. Or else, the silence mode will be off.
                    } else {
                        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                } catch (Exception e) {
                    // A failure is reported and the capture continues with the ringer unchanged.
                    ErrorReporter.report(e);
                }
            }
        }
        // 通知 照片拍摄开始
        notifyPreviewStarted();
    }

    /**
     * 设置照片方向并拍照。
     * Set picture rotation and take picture.
     *
     * @param rotation 拍摄的方向
     */
    @Override
    public void takePicture(final int rotation, boolean mirror, final boolean silent) {
        if (!previewing) {
            CameraLog.error(TAG, "You must start preview before take picture.");
            return;
        }

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // shutterSilent is stored before prepareTakePicture and read again by
                    // restoreAfterTakePicture, so both make the ringer decision the same way.
                    shutterSilent = silent;

                    // 拍照前准备...
                    prepareTakePicture();
                    // The capture itself is issued only after waitForMainThread returns.
                    waitForMainThread();

                    final Camera.Parameters parameters = getCameraParameters();
                    if (parameters != null) {
                        // The rotation goes into the JPEG settings through setRotation. If the
                        // apply fails it is logged and the capture still goes ahead, while the
                        // cached picture rotation is updated either way.
                        parameters.setRotation(rotation);
                        // 只针对CameraDevice中的方向旋转,而不是相机HAL
                        mCurrentCamera.setPictureRotation(rotation);
                        if (!applyParameters(parameters)) {
                            CameraLog.error(TAG, "Failed to set picture rotation before take picture.");
                        } else {
                            CameraLog.debug(TAG, "Set picture rotation: " + rotation);
                        }
                    } else {
                        CameraLog.error(TAG, "Failed to set picture rotation for camera parameters is null.");
                    }

                    // pictureStartTime feeds the duration that onJpegPictureTaken logs.
                    pictureStartTime = System.currentTimeMillis();
                    // A shutter callback is passed only for silent captures, so notifyReady fires
                    // only then. Raw data is not requested, and the JPEG goes to PictureListener.
                    camera.takePicture(silent ? new ShutterListener() : null, null, new PictureListener());
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    CameraLog.error(TAG, "Failed to take picture: " + e.getMessage());
                    // When takePicture throws, the failure is sent and the ringer restored here,
                    // because PictureListener will not run for this capture.
                    onTakePictureFailed();
                    restoreAfterTakePicture();
                }
            }
        });
    }

    /**
     * 处理相机拍摄失败逻辑。如果拍摄失败回调该方法。
     * Called when take picture failed.
     */
    @WorkerThread private void onTakePictureFailed() {
        CameraLog.debug(TAG, "On take picture failed.");
        // 通知 照片拍摄取消
        notifyPreviewStopped();
    }

    /**
     * 处理相机照片保存。
     * Called when JPEG picture has been taken.
     * @param jpegData 照片JPEG数据
     */
    @WorkerThread private void onJpegPictureTaken(@NonNull byte[] jpegData) {
        CameraLog.debug(TAG, "On JPEG picture taken.");

        // mCurrentCamera is read once into a local, so the rest of the method works on one
        // reference even if the field changes.
        final CameraDevice cameraDevice = mCurrentCamera;
        if (cameraDevice == null) {
            CameraLog.error(TAG, "Opened camera info must not be null on jpeg picture taken.");
            return;
        }

        final long currentTime = System.currentTimeMillis();
        // The logged time runs from the takePicture call to JPEG delivery.
        CameraLog.debug(TAG, "It takes " + (currentTime - pictureStartTime) + "ms to take picture("
                + cameraDevice.getPictureSize() + ").");
        if (!assertionsOff && cameraDevice.getPreviewRatio() == null) {
            throw new AssertionError("Preview ratio must not be null on jpeg picture taken.");
        }

        // PictureInfo carries only jpegData; orientation comes from the rotation set on the
        // parameters before capture.
        final MTCamera.PictureInfo info = new MTCamera.PictureInfo();
        info.jpegData = jpegData;
        // 通知 拍摄照片的数据
        notifyStateChanged(info);
    }

    /**
     * 处理拍摄后的一些逻辑。
     * Called after take picture.
     */
    @WorkerThread
    private void restoreAfterTakePicture() {
        CameraLog.debug(TAG, "After take picture.");

        // Same conditions as in prepareTakePicture, so the ringer is restored only in the cases
        // where it may have been changed there.
        if (!shutterSilent && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            final AudioManager audio = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                try {
                    final int ringerMode = audio.getRingerMode();
                    // Writing only when the mode differs leaves a phone that was already silent
                    // untouched.
                    if (ringerMode != savedRingerMode) {
                        audio.setRingerMode(savedRingerMode);
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        }

        // 通知 快门
        notifyCaptureStarted();
    }

    /**
     * 处理关闭预览之前的一些操作逻辑。
     * Called before stop preview.
     */
    @WorkerThread private void beforeStopPreview() {
        CameraLog.debug(TAG, "Before camera stop preview.");
        // The frame callback is removed before stopping, so listeners are told preview is ending
        // only after frames stop being routed to them.
        camera.setPreviewCallbackWithBuffer(null);
        // 通知 相机等待恢复
        notifyCameraResumed();
    }

    /**
     * 停止出图。
     * Stop preview.
     */
    @Override
    public void stopPreview() {
        if (!previewing) {
            CameraLog.error(TAG, "You must start preview before stop preview.");
            return;
        }

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                try {
                    beforeStopPreview();
                    // Camera.stopPreview runs only after waitForMainThread returns.
                    waitForMainThread();
                    // 停止预览
                    camera.stopPreview();
                    CameraLog.debug(TAG, "Stop preview.");
                    onPreviewStopped();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    CameraLog.error(TAG, "Failed to stop preview: " + e.getMessage());
                    notifyErrorListeners(CameraError.STOP_PREVIEW_ERROR);
                }
            }
        });
    }

    @WorkerThread private void onPreviewStopped() {
        CameraLog.debug(TAG, "After camera stop preview.");
        // previewing turns false only after the driver stop succeeds; if it throws, previewing
        // stays true.
        previewing = false;
        // Cleared because beforeStopPreview removed the callback; beforeStartPreview installs it
        // again on the next start.
        previewCallbackAdded = false;
        // 通知 相机已转换
        notifyCameraSwitched();
    }

    /**
     * 设置出图SurfaceHolder。
     * Set preview surface holder.
     *
     * @param holder SurfaceHolder对象，若传入为null，则表示之前设置的SurfaceHolder被取消。
     */
    @Override
    @MainThread
    public void setPreviewDisplay(SurfaceHolder holder) {
        if (camera == null) {
            CameraLog.error(TAG, "You must open camera before set surface.");
            return;
        }

        // Setting the same holder again does nothing, so readiness is not signaled twice; a new
        // holder is bound and may complete the preview preconditions.
        if (holder != null && holder != surfaceHolder) {
            try {
                CameraLog.debug(TAG, "Set camera preview surface.");
                camera.setPreviewDisplay(holder);
                surfaceHolder = holder;
                surfaceSet = true;
                // If the preview size was already applied, this is the step that fires the ready
                // notification.
                tryStartPreviewIfReady();
            } catch (Exception e) {
                ErrorReporter.report(e);
                CameraLog.error(TAG, "Failed to set preview surface holder.");
                notifyErrorListeners(CameraError.SET_SURFACE_ERROR);
            }
        } else if (holder == null) {
            // previewPrepared is cleared so that a later surface signals readiness again.
            surfaceHolder = null;
            surfaceSet = false;
            previewPrepared = false;
        }
    }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) {
        if (camera == null) {
            CameraLog.error(TAG, "You must open camera before set surface.");
            return;
        }

        // Works like setPreviewDisplay for a SurfaceTexture. Both share surfaceSet, so either one
        // satisfies the surface precondition.
        if (texture != null && texture != surfaceTexture) {
            try {
                CameraLog.debug(TAG, "Set camera preview surface.");
                camera.setPreviewTexture(texture);
                surfaceTexture = texture;
                surfaceSet = true;
                tryStartPreviewIfReady();
            } catch (Exception e) {
                ErrorReporter.report(e);
                CameraLog.error(TAG, "Failed to set preview surface texture.");
                notifyErrorListeners(CameraError.SET_SURFACE_ERROR);
            }
        } else if (texture == null) {
            CameraLog.debug(TAG, "Clear camera preview surface.");
            surfaceTexture = null;
            surfaceSet = false;
            previewPrepared = false;
        }
    }

    /**
     * 刷新预览的一些参数。
     * Update camera parameters.
     * @return {@link SettingsEditor}
     */
    public SettingsEditor newSettings() {
        return new SettingsEditor();
    }

    /**
     * 设置屏幕方向。
     * Set orientation for display.
     *
     * @param degrees 角度数值
     */
    @Override public void setDisplayOrientation(int degrees) {
        if (camera == null) {
            CameraLog.error(TAG, "You must open camera before set display orientation.");
            return;
        }

        final CameraDevice cameraDevice = mCurrentCamera;
        if (!assertionsOff && cameraDevice == null) {
            throw new AssertionError("Opened camera info must not be null on set display orientation.");
        }

        try {
            // The driver call comes first, so the cached orientation changes only if the driver
            // accepts the value; Camera.setDisplayOrientation accepts 0, 90, 180 and 270.
            camera.setDisplayOrientation(degrees);
            cameraDevice.setDisplayOrientation(degrees);
        } catch (Exception e) {
            ErrorReporter.report(e);
            CameraLog.error(TAG, e.getMessage());
        }
    }

    /**
     * 应用相机参数。
     * Apply camera parameters.
     */
    private boolean applyParameters(Camera.Parameters parameters) {
        // The single point where parameters reach the driver. It returns false when no camera is
        // open, when parameters is null, or when setParameters throws on a rejected value.
        if (camera != null && parameters != null) {
            try {
                camera.setParameters(parameters);
                return true;
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return false;
    }

    /**
     * Surface与预览尺寸全部设置好后，通知可以开始预览。
     * Notify that preview can be started once surface and preview size have been set.
     */
    private void tryStartPreviewIfReady() {
        // previewPrepared makes this fire once: the ready notification is sent once until a
        // surface clear or a close resets it. Example: a size applied first does nothing, then
        // setPreviewTexture sets surfaceSet and the notification fires.
        if (previewSizeSet && surfaceSet && !previewPrepared) {
            onPreparedToStartPreview();
            previewPrepared = true;
        }
    }

    private void onPreparedToStartPreview() {
        CameraLog.debug(TAG, "Camera is prepared to start preview.");
        notifyCameraReleased();
    }

    /**
     * 设置编辑器
     * Settings editor.
     */
    public class SettingsEditor implements ParamsBuilder {

        /**
         * Same value as the outer assertionsOff, so the checks inside the editor are skipped as
         * well.
         */
        private static final boolean assertionsOff = true;
        /**
         * Each field starts at its unset value: null for objects and -1 for zoom, beautyLevel and
         * iso. applyAllParameters writes only the fields that differ from these.
         */
        private FlashMode flashMode = null;
        private boolean flashApplyNow;
        private FocusMode focusMode = null;

        private MTCamera.PreviewSize previewSize = null;
        private MTCamera.PictureSize pictureSize = null;
        /**
         * -1 means unset, so a zoom of -1 cannot be requested; 0 is a valid zoom index.
         */
        private int zoom = -1;
        private int[] previewFpsRange = null;

        private Integer exposureCompensation = null;

        private Boolean oisEnabled = null;
        private int[] meiosFpsRange = null;
        private int beautyLevel = -1;

        private Boolean videoStabilization = null;
        private Boolean autoExposureLock = null;
        private Boolean recordingHint = null;
        private int iso = -1;

        /**
         * Editors are created only by the outer class, through newSettings or editParameters.
         */
        private SettingsEditor() {
        }

        /**
         * Reads fresh parameters, overlays each requested field, then writes them in one
         * setParameters call, so one unsupported value makes the whole batch fail.
         */
        private boolean applyAllParameters() {
            final Camera.Parameters parameters = getCameraParameters();
            if (parameters == null) {
                return false;
            }

            if (flashMode != null) {
                parameters.setFlashMode(flashMode.toString());
            }
            if (focusMode != null) {
                parameters.setFocusMode(focusMode.toString());
            }
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                // The picture format is forced to JPEG whenever a picture size is set.
                parameters.setPictureFormat(ImageFormat.JPEG);
            }
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            if (this.zoom != -1) {
                parameters.setZoom(zoom);
            }
            // previewFpsRange needs at least two elements. Camera expects rates scaled by 1000,
            // for example {15000, 30000} for 15 to 30 fps.
            if (previewFpsRange != null) {
                parameters.setPreviewFpsRange(previewFpsRange[0], previewFpsRange[1]);
            }
            if (exposureCompensation != null) {
                parameters.setExposureCompensation(exposureCompensation);
            }
            if (oisEnabled != null) {
                parameters.set("meitu-ois-onoff", oisEnabled ? 1 : 0);
            }
            // Applied after previewFpsRange, so when both are set this range wins.
            if (meiosFpsRange != null && meiosFpsRange.length == 2) {
                parameters.setPreviewFpsRange(meiosFpsRange[0], meiosFpsRange[1]);
            }
            if (beautyLevel != -1) {
                parameters.set("face-beauty", beautyLevel);
            }
            if (videoStabilization != null) {
                parameters.setVideoStabilization(videoStabilization);
            }
            if (autoExposureLock != null) {
                parameters.setAutoExposureLock(autoExposureLock);
            }
            // JPEG quality 95 and a recording hint of false are written on every apply; the hint
            // changes only if setRecording was called.
            parameters.setJpegQuality(95);
            parameters.setRecordingHint(false);
            if (recordingHint != null) {
                parameters.setRecordingHint(recordingHint);
            }
            if (iso != -1) {
                parameters.set("iso", String.valueOf(iso));
            }

            // On devices that DeviceQuirks flags, antibanding is forced to 50 Hz when the driver
            // lists it; otherwise the current setting stays.
            if(DeviceQuirks.need50HzAntibanding()){
                String antibanding = parameters.getAntibanding();
                if(!("50hz".equals(antibanding))){
                    List<String> supportAntibandList = parameters.getSupportedAntibanding();
                    if(supportAntibandList != null
                            && supportAntibandList.size() > 0
                            && supportAntibandList.contains("50hz")){
                        String target = "50hz";
                        parameters.setAntibanding(target);
                    }
                }
            }

            return applyParameters(parameters);
        }

        @Override
        public boolean apply() {
            // Cached CameraDevice values and notifications follow only a successful write, so
            // within apply the cache never runs ahead of the driver.
            final boolean succeed = applyAllParameters();

            CameraDevice cameraDevice = mCurrentCamera;
            if (succeed) {
                // 将每一个选项设置为最新值
                if (cameraDevice != null) {
                    if (flashMode != null) {
                        cameraDevice.setFlashMode(flashMode);
                        // The flash notification is skipped for the internal OFF from closeCamera,
                        // which passes now as false.
                        if(flashApplyNow){
                            notifyFlashModeChanged(flashMode);
                        }
                        CameraLog.debug(TAG, "Set flash mode: " + flashMode);
                    }

                    if (focusMode != null) {
                        cameraDevice.setFocusMode(focusMode);
                        // 通知 对焦模式改变
                        notifyFocusModeChanged(focusMode);
                        CameraLog.debug(TAG, "Set focus mode: " + focusMode);
                    }

                    if (previewSize != null) {
                        cameraDevice.setPreviewSize(previewSize);
                        // Applying a size here can complete the preview preconditions, so a size
                        // set after the surface also signals readiness.
                        previewSizeSet = true;
                        tryStartPreviewIfReady();
                        // 通知 预览尺寸改变
                        notifyPreviewSizeChanged(previewSize);
                        CameraLog.debug(TAG, "Set preview size: " + previewSize);
                    }

                    if (pictureSize != null) {
                        cameraDevice.setPictureSize(pictureSize);
                        // 通知 相片尺寸改变
                        notifyPictureSizeChanged(pictureSize);
                        CameraLog.debug(TAG, "Set picture size: " + pictureSize);
                    }

                    if (zoom != -1) {
                        cameraDevice.setZoom(zoom);
                        CameraLog.debug(TAG, "Set zoom value: " + zoom);
                    }

                    if (previewFpsRange != null) {
                        cameraDevice.setFpsRange(previewFpsRange);
                        if(previewFpsRange.length > 1) {
                            CameraLog.debug(TAG, "Set preview fps: " + previewFpsRange[0]
                                    + "-" + previewFpsRange[1]);
                        }else{
                            CameraLog.debug(TAG, "Set preview fps error params.");
                        }
                    }
                    if (exposureCompensation != null) {
                        CameraLog.debug(TAG, "Set exposure value: " + exposureCompensation);
                        cameraDevice.setExposure(exposureCompensation);
                    }
                    // Video stabilization, auto exposure lock, ISO, the recording hint and the
                    // vendor keys are written to the driver but not cached in CameraDevice.
                    if (videoStabilization != null) {
                        CameraLog.debug(TAG, "Set video stabilization: " + videoStabilization);
                    }
                }
            } else {
                // On failure nothing is cached: each requested field is logged and listeners get
                // one INIT_CAMERA_PARAMETERS_ERROR.
                if (flashMode != null) {
                    CameraLog.error(TAG, "Failed to set flash mode: " + flashMode);
                }
                if (focusMode != null) {
                    CameraLog.error(TAG, "Failed to set focus mode: " + focusMode);
                }
                if (previewSize != null) {
                    CameraLog.error(TAG, "Failed to set preview size: " + previewSize);
                }
                if (pictureSize != null) {
                    CameraLog.error(TAG, "Failed to set picture size: " + pictureSize);
                }
                if (zoom != -1) {
                    CameraLog.error(TAG, "Failed to set zoom value: " + zoom);
                }
                if (previewFpsRange != null) {
                    CameraLog.error(TAG, "Failed to set preview fps: " + previewFpsRange[0] + "-" + previewFpsRange[1]);
                }
                if (exposureCompensation != null) {
                    CameraLog.error(TAG, "Failed to set exposure value: " + exposureCompensation);
                }
                if (videoStabilization != null) {
                    CameraLog.error(TAG, "Failed Set video stabilization: " + videoStabilization);
                }
                // 通知 相机参数初始化出错
                notifyErrorListeners(CameraError.INIT_CAMERA_PARAMETERS_ERROR);
            }
            return succeed;
        }

        @Override
        public ParamsBuilder setFlashMode(FlashMode mode) {
            // Flash changes made through this public method notify listeners after apply;
            // closeCamera calls applyFlashMode directly with now set to false.
            return applyFlashMode(mode, true);
        }

        private ParamsBuilder applyFlashMode(FlashMode mode, boolean now) {
            if (camera == null) {
                CameraLog.error(TAG, "You must open camera before set flash mode.");
                return this;
            }

            CameraDevice cameraDevice = mCurrentCamera;
            if (!assertionsOff && cameraDevice == null) {
                throw new AssertionError("Opened camera info must not be null on set flash mode.");
            }

            // An unsupported mode is dropped with a warning, leaving any earlier request in this
            // editor unchanged.
            if (!CameraUtils.containsItem(mode, cameraDevice.getSupportedFlashModes())) {
                CameraLog.warn(TAG, "Flash mode [" + mode + "] is not supported.");
                return this;
            }

            final FlashMode current = cameraDevice.getFlashMode();
            // A mode equal to the cached one is not stored, so apply neither writes it nor
            // notifies about it.
            if (current == null || !current.equals(mode)) {
                flashMode = mode;
                flashApplyNow=now;
            }
            return this;
        }

        @Override
        public ParamsBuilder setFocusMode(FocusMode mode) {
            if (camera == null) {
                CameraLog.error(TAG, "You must open camera before set focus mode.");
                return this;
            }

            CameraDevice cameraDevice = mCurrentCamera;
            if (!assertionsOff && cameraDevice == null) {
                throw new AssertionError("Opened camera info must not be null on set focus mode.");
            }

            if (!CameraUtils.containsItem(mode, cameraDevice.getSupportedFocusModes())) {
                CameraLog.warn(TAG, "Focus mode [" + mode + "] is not supported.");
                return this;
            }

            // A running focus is canceled as soon as a new mode is requested, before apply writes
            // it.
            if (focusing) {
                camera.cancelAutoFocus();
                onAutoFocusCanceled();
            }

            FocusMode current = cameraDevice.getFocusMode();
            if (current == null || !current.equals(mode)) {
                focusMode = mode;
            }

            return this;
        }

        @Override
        public ParamsBuilder setPreviewSize(MTCamera.PreviewSize size) {
            if (size == null) {
                CameraLog.error(TAG, "Preview size must not be null on set preview size.");
                return this;
            }

            if (camera == null) {
                CameraLog.error(TAG, "You must open camera before set preview size.");
                return this;
            }

            CameraDevice cameraDevice = mCurrentCamera;
            if (!assertionsOff && cameraDevice == null) {
                throw new AssertionError("Opened camera info must not be null on set preview size.");
            }

            // The comparison uses equals against the cached size, and an equal size is not queued,
            // so apply then leaves previewSizeSet and readiness untouched.
            MTCamera.Size current = cameraDevice.getPreviewSize();
            if (current == null || !current.equals(size)) {
                previewSize = size;
            }
            return this;
        }

        @Override
        public ParamsBuilder setPictureSize(MTCamera.PictureSize size) {
            if (camera == null) {
                CameraLog.error(TAG, "You must open camera before set picture size.");
                return this;
            }

            if (size == null) {
                CameraLog.error(TAG, "Picture size must not be null.");
                return this;
            }

            CameraDevice cameraDevice = mCurrentCamera;

            if (!assertionsOff && cameraDevice == null) {
                throw new AssertionError("Opened camera info must not be null on set picture size");
            }
            MTCamera.Size current = cameraDevice.getPictureSize();
            if (current == null || !current.equals(size)) {
                pictureSize = size;
            }
            return this;
        }

        @Override
        public ParamsBuilder setZoom(int zoom) {
            if (camera == null) {
                CameraLog.error(TAG, "You must open camera before set zoom.");
                return this;
            }

            if (!assertionsOff && mCurrentCamera == null) {
                throw new AssertionError("Opened camera info must not be null on set zoom");
            }
            // Zoom is stored without a range check; an out-of-range value makes setParameters
            // reject the whole batch on apply.
            this.zoom = zoom;
            return this;
        }

        @Override
        public ParamsBuilder setFpsRange(int[] expectedFps) {
            if (camera == null) {
                CameraLog.error(TAG, "You must open camera before setPreviewFps.");
                return this;
            }
            // The array is kept by reference, so changes the caller makes to it before apply are
            // what gets written.
            previewFpsRange = expectedFps;
            return this;
        }

        @Override
        public ParamsBuilder setRotation(int level) {
            if (camera == null) {
                CameraLog.error(TAG, "You must open camera before setMeiosBeautyLevel.");
                return this;
            }

            // The level is stored only on devices whose Build.MANUFACTURER matches the fixed
            // string, and only if it is not negative; otherwise the call does nothing.
            // applyAllParameters writes it under the face-beauty key.
            if (!"Meitu".equalsIgnoreCase(Build.MANUFACTURER)) {
                return this;
            }

            if (level < 0) {
                return this;
            }

            beautyLevel = level;

            return this;
        }

        @Override
        public ParamsBuilder setAutoFocus(boolean enable) {
            if (camera == null) {
                CameraLog.error(TAG, "You must open camera before setMeiosOisEnabled.");
                return this;
            }

            CameraDevice cameraDevice = mCurrentCamera;
            if (!assertionsOff && cameraDevice == null) {
                throw new AssertionError("Opened camera info must not be null on setMeiosOisEnabled");
            }

            // Stores oisEnabled for the vendor key, only on the fixed manufacturer and only for a
            // camera not facing BACK.
            if (!"Meitu".equalsIgnoreCase(Build.MANUFACTURER)) {
                return this;
            }

            if (cameraDevice.getFacing() == Facing.BACK) {
                return this;
            }

            oisEnabled = enable;

            return this;
        }

        @Override
        public ParamsBuilder setPreviewFpsRange(int min, int max) {
            if (camera == null) {
                CameraLog.error(TAG, "You must open camera before setMeiosPreviewFpsRange.");
                return this;
            }

            if (!assertionsOff && mCurrentCamera == null) {
                throw new AssertionError("Opened camera info must not be null on setMeiosPreviewFpsRange");
            }

            if (!"Meitu".equalsIgnoreCase(Build.MANUFACTURER)) {
                return this;
            }

            // A new two-element array is built, so this range always passes the length check in
            // applyAllParameters and, when set, overrides setFpsRange.
            meiosFpsRange = new int[] { min, max };

            return this;
        }

        @Override
        public ParamsBuilder setExposure(int value) {
            if (camera == null) {
                CameraLog.error(TAG, "You must open camera before set Exposure value.");
                return this;
            }

            CameraDevice cameraDevice = mCurrentCamera;
            if (!assertionsOff && cameraDevice == null) {
                throw new AssertionError("Opened camera info must not be null on Exposure value");
            }

            if (!cameraDevice.isExposureSupported()) {
                return this;
            }

            // Values outside the device's compensation range are ignored without a log. Example:
            // with a range of -12 to 12, 13 is dropped and -12 is kept.
            if (value > cameraDevice.getMaxExposure() || value < cameraDevice.getMinExposure()) {
                return this;
            }

            exposureCompensation = value;
            return this;
        }

        @Override
        public ParamsBuilder setRecording(boolean enabled) {
            // No open-camera check here; the hint is simply queued for the next apply.
            recordingHint = enabled;
            return this;
        }

        @Override
        public ParamsBuilder setIso(int value) {
            // ISO is sent as a string under the iso key; -1 is the unset marker, so -1 cannot be
            // requested.
            iso = value;
            return this;
        }

        /**
         * android.hardware.Camera sizes its output to the surface it is given, so this sets nothing.
         */
        @Override
        public ParamsBuilder setSurfaceSize(int width, int height) {
            return this;
        }

        @Override
        public ParamsBuilder setVideoStabilization(boolean enabled) {
            if (camera == null) {
                CameraLog.error(TAG, "You must open camera before set video stabilization value.");
                return this;
            }

            // Requests on a device without stabilization support are ignored.
            if (!mCurrentCamera.isVideoStabilizationSupported()) {
                return this;
            }

            videoStabilization = enabled;
            return this;
        }

        @Override
        public ParamsBuilder setAutoExposureLock(boolean enabled) {
            if (camera == null) {
                CameraLog.error(TAG, "You must open camera before set video stabilization value.");
                return this;
            }

            // Requests on a device without auto exposure lock support are ignored.
            if (!mCurrentCamera.isAutoExposureLockSupported()) {
                return this;
            }

            autoExposureLock = enabled;
            return this;
        }
    }

    /**
     * 相机快门监听
     */
    private class ShutterListener implements Camera.ShutterCallback {
        @Override public void onShutter() {
            // Runs only for silent captures, since takePicture passes this listener only then.
            notifyReady();
        }
    }

    /**
     * 相机预览帧监听
     */
    private class PreviewFrameListener implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The buffer is handed back only after dispatch returns. Listeners may read it during
            // the call, but must copy it to keep it, because the driver refills it.
            onPreviewFrame2(data);
            camera.addCallbackBuffer(data);
        }
    }

    /**
     * 相机拍照监听
     */
    private class PictureListener implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            onJpegPictureTaken(data);
            // The ringer restore follows JPEG delivery, so listeners get the picture before the
            // notification sent from restoreAfterTakePicture.
            restoreAfterTakePicture();
        }
    }
}
