/*
 * Drives one Android Camera API version 1 device through its life cycle and reports each step to
 * listeners through the notify methods inherited from AbsBaseCamera. The constructor lists the
 * device's cameras. saveFile waits on a static lock and then calls deleteFile, which opens a
 * camera by numeric id. After that the caller attaches a surface and commits a preview size
 * through SettingsBuilder, then calls startPreview, and later triggerAutoFocus or setFocusAndMeter
 * to focus or take a picture. Most device work is queued through postToCameraThread. The boolean
 * flags (surfaceReady, previewSizeReady, previewPrepared, previewing, autoFocusing) hold the
 * ordering state that these calls check before acting. resetCamera releases the device, clears
 * that state and reopens the lock for the next open.
 */
package com.renvozo.library.account.camera.library.basecamera;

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
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.support.annotation.AnyThread;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.util.CameraUtils;
import com.renvozo.library.account.util.AccountSdkLog;

import report.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera controller based on the Android Camera API version 1.
 */
public class Camera1Controller extends AbsBaseCamera {
    private static final String TAG = "BaseCamera";
    /**
     * True when assertions are disabled for this class. Every "assertionsOff || params != null"
     * check then passes without looking at params, so the AssertionError branches run only when
     * assertions are enabled and the value is null.
     */
    private static final boolean assertionsOff = !Camera1Controller.class.desiredAssertionStatus();
    /**
     * Despite its use as an open timeout elsewhere by name, here it is only the 3000 ms delay
     * after which triggerAutoFocus runs its fallback focus result if the device never calls back.
     */
    private static final int OPEN_TIMEOUT_MS = 3000;
    /**
     * The open device handle. It is non-null from a successful deleteFile until onCameraClosed or
     * onOpenCameraError, and most public methods refuse to act while it is null.
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private SurfaceTexture surfaceTexture;
    private Runnable focusTimeoutTask;
    private Context context;
    /**
     * Set once a surface holder or texture is attached. Together with previewSizeReady it is
     * required by startPreview and by tryStartPreview.
     */
    private boolean surfaceReady;
    private boolean previewSizeReady;
    /**
     * Guards tryStartPreview so that onPreviewPrepared fires once per surface and preview size
     * pairing. It is reset when the surface is cleared, when a camera is opened and when it is
     * closed.
     */
    private boolean previewPrepared;
    /**
     * Set only after camera.startPreview() succeeds and cleared after stopPreview. Focusing,
     * taking a picture and stopping preview all require it.
     */
    private boolean previewing;
    /**
     * True from startAutoFocusState until a focus result, a cancel or a failure, so that later
     * calls know a device autoFocus is still in flight and can cancel it.
     */
    private boolean autoFocusing;
    private boolean playShutterSound;
    /**
     * Ringer mode saved by onBeforeTakePicture before it silences the phone, and written back by
     * onAfterTakePicture.
     */
    private int ringerMode;
    /**
     * Start time of the current capture, used by PictureListener to log how long the capture took
     * in milliseconds.
     */
    private long takePictureStartTime = 0;

    /**
     * Static, so it is shared by every controller in the process, and created open. saveFile
     * blocks on it and closes it before opening a device. onCameraClosed and onOpenCameraError
     * open it again, so a second open waits until the previous device has been released or has
     * failed to open.
     */
    private static final ConditionVariable cameraLock = new ConditionVariable(true);

    @Override
    public CameraInterface.SettingsBuilder getSettingsBuilder() {
        // Each call returns a new empty builder. Values set on one builder reach the device only
        // through that builder's commit().
        return newSettings();
    }

    public Camera1Controller(Context context) {
        this.context = context;
        // The list of cameras is built once here. Any camera added or reported later is not picked
        // up by this instance.
        enumerateCameras();
    }

    // 创建相机信息类
    private void enumerateCameras() {
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            // Every camera index is added to the list. Only those whose facing is FRONT or BACK
            // are also recorded as the front or back camera, and if two cameras share a facing,
            // the later index replaces the earlier one.
            for (int id = 0; id < numberOfCameras; id++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(id, cameraInfo);
                CameraParams camera = new CameraParams(id, cameraInfo);
                addCamera(camera);
                if (camera.getFacing() == MTCamera.Facing.FRONT) {
                    setFrontCameraInfo(camera);
                } else if (camera.getFacing() == MTCamera.Facing.BACK) {
                    setBackCameraInfo(camera);
                }
            }
        } catch (Exception e) {
            // An exception stops the loop. Cameras already added stay in the list, and listeners
            // receive FAILED_TO_GET_CAMERA_INFO.
            ErrorReporter.report(e);
            notifyErrorListeners(MTCamera.CameraError.FAILED_TO_GET_CAMERA_INFO);
        }
    }

    /**
     * Get current camera parameters.
     *
     * @return current camera parameters, NULL for any exception occur.
     */
    @Nullable
    public Camera.Parameters getCameraParameters() {
        // Stays null when no camera is open, so callers get null both for "no camera" and for
        // "read failed" and must treat both alike.
        Camera.Parameters parameters = null;
        if (camera != null) {
            try {
                parameters = camera.getParameters();
                // Each read also refreshes the cached CameraParams from the live parameters, so
                // currentCamera must be non-null whenever a camera is open.
                currentCamera.applyParameters(parameters);
            } catch (Exception e) {
                ErrorReporter.report(e);
                AccountSdkLog.error("Failed to get camera parameters for " + e.getMessage());
                return null;
            }
        }
        return parameters;
    }

    @MainThread
    @Override
    public void deleteFile(final String cameraId) {
        // Opens the camera whose id is the decimal string cameraId, on the camera thread. It does
        // not take cameraLock itself; saveFile takes it before calling here. Success ends in
        // notifyCameraOpenSuccess; every failure goes through onOpenCameraError, which releases
        // the device and reopens the lock.
        postToCameraThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Returns without any notify call and without opening cameraLock. A caller
                    // that came through saveFile therefore leaves the lock closed until the
                    // existing camera is closed.
                    if (camera != null) {
                        AccountSdkLog.error("You must close current camera before open a new camera.");
                        return;
                    }
                    if (TextUtils.isEmpty(cameraId)) {
                        AccountSdkLog.error("Camera id must not be null or empty on open camera.");
                        onOpenCameraError(MTCamera.CameraError.OPEN_CAMERA_ERROR);
                        return;
                    }
                    previewPrepared = false;
                    // A non-numeric id makes parseInt throw NumberFormatException. The catch below
                    // turns that into OPEN_CAMERA_ERROR, as it does for a device that is busy or
                    // missing.
                    camera = Camera.open(Integer.parseInt(cameraId));
                    // This must be set before getCameraParameters, because that call pushes the
                    // new parameters into currentCamera.
                    currentCamera = findCamera(cameraId);
                    Camera.Parameters parameters = getCameraParameters();
                    // A failed parameter read counts as a failed open, so a half-opened device is
                    // released by onOpenCameraError rather than kept.
                    if (camera == null || parameters == null) {
                        AccountSdkLog.error("Failed to open camera for camera parameters is null.");
                        onOpenCameraError(MTCamera.CameraError.OPEN_CAMERA_ERROR);
                        return;
                    }
                    currentCamera.applyParameters(parameters);
                    onCameraOpened(cameraId, camera);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    AccountSdkLog.error("Failed to open camera for " + e.getMessage());
                    onOpenCameraError(MTCamera.CameraError.OPEN_CAMERA_ERROR);
                }
            }
        });
    }

    @MainThread
    @Override
    public void saveFile(final String cameraId, final long timeoutMs) {
        // Serialises opens. On the camera thread it waits up to timeoutMs for the previous camera
        // to be released, closes the lock for this open, and then queues the actual open through
        // deleteFile.
        postToCameraThread(new Runnable() {
            @Override
            public void run() {
                long millis = System.currentTimeMillis();
                // ConditionVariable.block(timeout) returns false if the lock is still closed after
                // timeoutMs. A timeoutMs of 0 blocks with no limit. On timeout the lock stays
                // closed and listeners get OPEN_CAMERA_TIMEOUT.
                if (!cameraLock.block(timeoutMs)) {
                    AccountSdkLog.error("Open camera timeout.");
                    onOpenCameraError(MTCamera.CameraError.OPEN_CAMERA_TIMEOUT);
                    return;
                }
                // The close happens right after block returns. A later saveFile will wait until
                // onCameraClosed or onOpenCameraError calls open() again.
                cameraLock.close();
                // The wait time is logged only when it is measurable. For example, a wait of 120
                // ms logs "It takes 120ms to close previous camera."
                long timeMs = System.currentTimeMillis() - millis;
                if (timeMs > 0) {
                    AccountSdkLog.warning("It takes " + timeMs + "ms to close previous camera.");
                }
                deleteFile(cameraId);
            }
        });
    }

    /**
     * Marks a device autoFocus as in flight and notifies listeners. It is paired with
     * cancelAutoFocusState or with onFocusResult clearing the flag.
     */
    private void startAutoFocusState() {
        AccountSdkLog.debug("Start auto focus.");
        autoFocusing = true;
        notifyPictureStarted();
    }

    private void cancelAutoFocusState() {
        AccountSdkLog.debug("Cancel auto focus.");
        autoFocusing = false;
        notifyPictureFinished();
    }

    /**
     * Does nothing unless a focus is in flight, which keeps cancelAutoFocus from being called on
     * every capture. It assumes camera is non-null whenever autoFocusing is true.
     */
    private void cancelPendingFocus() {
        if (autoFocusing) {
            camera.cancelAutoFocus();
            cancelAutoFocusState();
        }
    }

    @AnyThread
    @Override
    public void triggerAutoFocus(List<MTCamera.FrameRect> focusFrames, @Nullable List<MTCamera.FrameRect> meterFrames) {
        // Sets focus and metering areas on the running preview, switches to AUTO focus if that is
        // needed and supported, and starts a device autoFocus. A delayed fallback ensures
        // onFocusResult runs once even if the device never answers. Returns early, with no
        // notification, when preview is off, no camera info exists, the capability checks fail or
        // the default focus mode is null.
        if (!previewing) {
            AccountSdkLog.error("You must start preview before trigger focus.");
            return;
        }
        if (currentCamera == null) {
            AccountSdkLog.error("Opened camera info must not be null on auto focus.");
            return;
        }
        // Returns only when both capability checks on currentCamera are false. If either is true,
        // the matching block below sets its areas.
        if (!currentCamera.isFocusSupported() && !currentCamera.isZoomSupported()) {
            AccountSdkLog.warning("Camera device don't support focus or metering.");
            return;
        }
        // Captured as final so that both the timeout task and the device callback restore this
        // same mode in onFocusResult.
        final MTCamera.FocusMode focusMode = currentCamera.getDefaultFocusMode();
        if (focusMode == null) {
            AccountSdkLog.warning("Failed to auto focus for current focus mode is null.");
            return;
        }
        try {
            // Cancel previous focus if possible
            cancelPendingFocus();
            // Called after cancelPendingFocus so the parameters read already reflect any mode
            // restored by a cancelled focus.
            final Camera.Parameters parameters = getCameraParameters();
            if (parameters == null) {
                AccountSdkLog.error("Failed to trigger auto focus for camera parameters is null.");
                return;
            }
            if (currentCamera.isFocusSupported()) {
                if (focusFrames == null || focusFrames.isEmpty()) {
                    parameters.setFocusAreas(null);
                } else {
                    List<Camera.Area> areas = new ArrayList<>();
                    for (MTCamera.FrameRect frame : focusFrames) {
                        // frame.index is passed as the Camera.Area weight. An empty or null list
                        // clears the areas by passing null, which returns control to the device's
                        // default regions.
                        areas.add(new Camera.Area(frame.rect, frame.index));
                    }
                    parameters.setFocusAreas(areas);
                }
            }
            if (currentCamera.isZoomSupported()) {
                // Metering areas follow the same rule as focus areas: null or empty clears them,
                // otherwise each frame becomes one weighted Camera.Area.
                if (meterFrames == null || meterFrames.isEmpty()) {
                    parameters.setMeteringAreas(null);
                } else {
                    List<Camera.Area> areas = new ArrayList<>();
                    for (MTCamera.FrameRect frame : meterFrames) {
                        areas.add(new Camera.Area(frame.rect, frame.index));
                    }
                    parameters.setMeteringAreas(areas);
                }
            }
            List supportedModes = currentCamera.getSupportedFocusModes();
            // The switch to AUTO happens only when the device lists it. Otherwise the areas are
            // applied under the existing mode, and onFocusResult still writes focusMode back
            // afterwards.
            if (focusMode != MTCamera.FocusMode.AUTO && CameraUtils.isSupported(MTCamera.FocusMode.AUTO, supportedModes)) {
                AccountSdkLog.debug("Switch to AUTO mode to trigger focus.");
                parameters.setFocusMode(FocusModeMapper.toName(MTCamera.FocusMode.AUTO));
            }
            // Areas and mode go to the device in one setParameters call. If that throws, focus is
            // not started and only an error is logged.
            if (applyParameters(parameters)) {
                startAutoFocusState();
                // Removes any fallback left over from an earlier trigger, so at most one timeout
                // task is pending at a time.
                if (focusTimeoutTask != null) {
                    removeCallbacks(focusTimeoutTask);
                    focusTimeoutTask = null;
                }
                // The fallback reports success after OPEN_TIMEOUT_MS, 3000 ms. A device that never
                // calls onAutoFocus still ends in onFocusResult, which clears autoFocusing and
                // restores the previous mode.
                focusTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        AccountSdkLog.debug("Execute custom autoFocus callback.");
                        onFocusResult(focusMode, parameters, true);
                    }
                };
                postDelayed(focusTimeoutTask, OPEN_TIMEOUT_MS);
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // Cancelling the fallback first keeps onFocusResult from running twice for
                        // one trigger: once from here and once from the timeout.
                        if (focusTimeoutTask != null) {
                            removeCallbacks(focusTimeoutTask);
                            focusTimeoutTask = null;
                        }
                        onFocusResult(focusMode, parameters, success);
                    }
                });
            } else {
                AccountSdkLog.error("Failed to trigger auto focus for unable to apply camera parameters.");
            }
        } catch (Exception e) {
            // The inner try keeps the cleanup from throwing out of triggerAutoFocus. If focus had
            // started, listeners get onFocusFailed, the flag is cleared and the device focus is
            // cancelled.
            ErrorReporter.report(e);
            try {
                AccountSdkLog.error("Failed to trigger auto focus: " + e.getMessage());
                notifyErrorListeners(MTCamera.CameraError.TRIGGER_AUTO_FOCUS_ERROR);
                if (focusTimeoutTask != null) {
                    removeCallbacks(focusTimeoutTask);
                    focusTimeoutTask = null;
                }
                if (autoFocusing) {
                    onFocusFailed();
                    autoFocusing = false;
                    camera.cancelAutoFocus();
                }
            } catch (Exception ignored) {
                ErrorReporter.report(ignored);
            }
        }
    }

    /**
     * A failed scan counts as a failure only when currentCamera.isFocusSupported() is true;
     * otherwise it is reported as success. autoFocusing is cleared on both the normal and the
     * exception path.
     */
    private void onFocusResult(MTCamera.FocusMode focusMode, Camera.Parameters parameters, boolean success) {
        try {
            if (!success && currentCamera.isFocusSupported()) {
                onFocusFailed();
            } else {
                onFocusSuccess();
            }
            autoFocusing = false;
            // cancelAutoFocus also makes the device drop its locked focus, so the next trigger or
            // capture starts from a clean state.
            camera.cancelAutoFocus();
        } catch (Exception ignored) {
            autoFocusing = false;
            ErrorReporter.report(ignored);
        } finally {
            // Restore the focus mode that was active before switching to AUTO
            if (focusMode != MTCamera.FocusMode.AUTO) {
                // Runs in finally so the mode saved before the switch is written back even when
                // the listener calls above threw. The same parameters object still carries the
                // areas set when focus was triggered.
                parameters.setFocusMode(FocusModeMapper.toName(focusMode));
                if (applyParameters(parameters)) {
                    AccountSdkLog.debug("Resume to " + focusMode + " mode and clear areas.");
                } else {
                    AccountSdkLog.error("Failed to resume to " + focusMode + " mode.");
                }
            }
        }
    }

    /**
     * Reports a successful focus scan through notifyPictureTaken. onFocusResult also ends here
     * when the scan failed but currentCamera reports no focus support.
     */
    private void onFocusSuccess() {
        AccountSdkLog.debug("Auto focus success.");
        notifyPictureTaken();
    }

    private void onFocusFailed() {
        AccountSdkLog.error("Failed to auto focus.");
        notifyPictureSaved();
    }

    /**
     * Runs on the camera thread after the device and its parameters were read without error. It
     * passes the cached currentCamera to listeners.
     */
    @WorkerThread
    private void onCameraOpened(String cameraId, Camera camera) {
        AccountSdkLog.debug("Camera has been opened success.");
        // 相机已升起
        notifyCameraOpenSuccess(currentCamera);
    }

    /**
     * The single failure path for opening. It releases any half-opened device, reopens cameraLock
     * so a later saveFile is not blocked, and reports the error to both listener channels.
     */
    @WorkerThread
    private void onOpenCameraError(@NonNull MTCamera.CameraError cameraError) {
        AccountSdkLog.warning("Failed to open camera.");
        try {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // Reached even when release throws, so a failed open never leaves the static lock closed.
        cameraLock.open();
        notifyCameraError(cameraError);
        notifyErrorListeners(cameraError);
    }

    @Override
    public void resetCamera() {
        if (camera == null) {
            AccountSdkLog.error("You must open camera before close it.");
            return;
        }
        // Pending focus is cancelled on the calling thread before the release is queued, so no
        // focus callback arrives for a device that is about to be released.
        if (autoFocusing) {
            camera.cancelAutoFocus();
            cancelAutoFocusState();
        }
        if (CameraUtils.isSupported(MTCamera.FlashMode.OFF, currentCamera.getSupportedFlashModes())) {
            // Only changed when the device lists OFF. apply=false keeps notifyFlashModeChanged
            // from firing while closing, but CameraParams is still updated by commit.
            newSettings().setFlashModeInternal(MTCamera.FlashMode.OFF, false).commit();
        }
        // The release runs on the camera thread after any work already queued there. A release
        // failure reports CLOSE_CAMERA_ERROR and skips onCameraClosed, which leaves camera
        // non-null and cameraLock closed.
        postToCameraThread(new Runnable() {
            @Override
            public void run() {
                if (camera != null) {
                    try {
                        camera.release(); // 释放Camera
                        onCameraClosed();
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                        notifyErrorListeners(MTCamera.CameraError.CLOSE_CAMERA_ERROR);
                    }
                }
            }
        });
    }

    @Override
    public boolean hasCurrentCamera() {
        return camera != null;
    }

    /**
     * Resets every piece of per-device state so the next open starts fresh. It opens cameraLock
     * last, after the state is cleared, so a waiting saveFile cannot see stale flags.
     */
    @WorkerThread
    private void onCameraClosed() {
        AccountSdkLog.debug("On camera closed.");
        camera = null;
        // currentCamera.reset() is called before the reference is dropped. The CameraParams object
        // stays in the list built at construction and is found again by findCamera on the next
        // open.
        currentCamera.reset();
        currentCamera = null;
        surfaceReady = false;
        previewSizeReady = false;
        previewPrepared = false;
        autoFocusing = false;
        surfaceHolder = null;
        surfaceTexture = null;
        notifyCameraOpened();
        cameraLock.open();
    }

    @WorkerThread
    private void onBeforeStartPreview() {
        AccountSdkLog.debug("Before camera start preview.");
        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null) {
            AccountSdkLog.error("Failed to set preview buffer and listener for camera parameters is null.");
        } else {
            // The buffer size is derived from the device's current preview format and the cached
            // preview size. Because of this, the preview size must have been committed through
            // SettingsBuilder before preview starts.
            int previewFormat = parameters.getPreviewFormat();
            MTCamera.Size previewSize = currentCamera.getPreviewSize();
            int width = previewSize.width;
            int height = previewSize.height;
            PixelFormat pixelFormatInfo = new PixelFormat();
            PixelFormat.getPixelFormatInfo(previewFormat, pixelFormatInfo);
            // bytes = width × height × bits per pixel ÷ 8. For example, 1280 × 720 in NV21 at 12
            // bits per pixel gives 1280 × 720 × 12 / 8 = 1,382,400 bytes per buffer.
            int bufferSize = width * height * pixelFormatInfo.bitsPerPixel / 8;
            // Three buffers are queued so the device can fill one frame while listeners still hold
            // earlier ones. PreviewListener puts each buffer back after dispatch, so the pool
            // stays at three.
            for (int i = 0; i < 3; ++i) {
                camera.addCallbackBuffer(new byte[bufferSize]);
            }
            // With the buffer variant, frames arrive only while queued buffers are free. A frame
            // that finds none is dropped by the device rather than allocating new memory.
            camera.setPreviewCallbackWithBuffer(new PreviewListener());
        }
        // Called whether or not the buffers were installed, so listeners are told preview is about
        // to start even when parameters could not be read.
        notifyCameraClosed();
    }

    @Override
    public void startPreview() {
        // The three checks mirror the order of setup: open the camera, attach a surface, commit a
        // preview size. Each missing step logs and returns without notifying listeners.
        if (camera == null) {
            AccountSdkLog.error("You must open camera before start preview.");
            return;
        }
        if (!surfaceReady) {
            AccountSdkLog.error("You must set surface before start preview.");
            return;
        }
        if (!previewSizeReady) {
            AccountSdkLog.error("You must set preview size before start preview.");
            return;
        }
        // Buffer setup, the device start and the previewing flag run in order on the camera
        // thread. If startPreview throws, previewing stays false and START_PREVIEW_ERROR is
        // reported.
        postToCameraThread(new Runnable() {
            @Override
            public void run() {
                try {
                    onBeforeStartPreview();
                    camera.startPreview();
                    AccountSdkLog.debug("Start preview.");
                    onAfterStartPreview();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    AccountSdkLog.error("Failed to start preview.");
                    notifyErrorListeners(MTCamera.CameraError.START_PREVIEW_ERROR);
                }
            }
        });
    }

    /**
     * Hands the raw frame to listeners. PreviewListener re-queues the same array right after this
     * returns, so listeners must finish with or copy the data before returning.
     */
    @WorkerThread
    private void dispatchPreviewFrame(byte[] data) {
        notifyFrameAvailable(data);
    }

    /**
     * previewing is set only after the device confirmed the start without an exception. Focus,
     * capture and stop all test this flag.
     */
    @WorkerThread
    private void onAfterStartPreview() {
        AccountSdkLog.debug("After camera start preview.");
        previewing = true;
        notifyPreviewStarted();
    }

    /**
     * Prepares a capture on the camera thread. It cancels any focus in flight and, on API 23 and
     * lower when no shutter sound is wanted, saves the ringer mode and switches the phone to
     * silent.
     */
    @WorkerThread
    private void onBeforeTakePicture() {
        AccountSdkLog.debug("Before take picture.");

        // 取消聚焦
        cancelPendingFocus();

        // The Build.VERSION.SDK_INT <= M check and the playShutterSound field must match those in
        // onAfterTakePicture, or a silenced ringer would not be restored.
        if (!playShutterSound && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                try {
                    // The current mode is saved before any change. If it is already silent or
                    // vibrate it is left as is, and the restore step then finds nothing to change.
                    ringerMode = am.getRingerMode();
                    if (ringerMode != AudioManager.RINGER_MODE_SILENT
                            && ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
                        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        }
        notifyFocusCancelled();
    }

    /**
     * Takes a JPEG picture on the camera thread, with rotation written into the picture
     * parameters. It requires a running preview. The rotation is stored even if applying it fails,
     * and the capture still proceeds.
     */
    @Override
    public void setFocusAndMeter(final int rotation, final boolean auto, final boolean playShutterSound) {
        if (!previewing) {
            AccountSdkLog.error("You must start preview before take picture.");
            return;
        }

        postToCameraThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored on the controller so that onBeforeTakePicture and onAfterTakePicture,
                    // which may run later from the picture callback, see the same choice.
                    Camera1Controller.this.playShutterSound = playShutterSound;
                    onBeforeTakePicture();
                    Camera.Parameters parameters = getCameraParameters();
                    if (parameters == null) {
                        AccountSdkLog.error("Failed to set picture rotation for camera parameters is null.");
                    } else {
                        parameters.setRotation(rotation);
                        currentCamera.setRotation(rotation);
                        if (!applyParameters(parameters)) {
                            AccountSdkLog.error("Failed to set picture rotation before take picture.");
                        } else {
                            AccountSdkLog.debug("Set picture rotation: " + rotation);
                        }
                    }
                    takePictureStartTime = System.currentTimeMillis();
                    // A ShutterListener is passed only when a shutter sound is wanted. No raw
                    // callback is given, and PictureListener receives the JPEG data and then runs
                    // onAfterTakePicture.
                    camera.takePicture(playShutterSound ? new ShutterListener() : null, null, new PictureListener());
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    AccountSdkLog.error("Failed to take picture: " + e.getMessage());
                    // Both steps run on failure so the ringer mode is restored and listeners get
                    // the usual after-capture notification, just as on success.
                    onTakePictureFailed();
                    onAfterTakePicture();
                }
            }
        });
    }

    @WorkerThread
    private void onTakePictureFailed() {
        AccountSdkLog.debug("On take picture failed.");
        notifyFocusStarted();
    }

    /**
     * Builds a PictureInfo holding only the JPEG bytes and hands it to listeners. With assertions
     * enabled, a null currentCamera or aspect ratio throws AssertionError instead.
     */
    @WorkerThread
    private void onJpegPictureTaken(@NonNull byte[] data) {
        AccountSdkLog.debug("On JPEG picture taken.");
        CameraParams params = currentCamera;
        if (assertionsOff || params != null) {
            if (assertionsOff || params.getAspectRatio() != null) {
                MTCamera.PictureInfo pictureInfo = new MTCamera.PictureInfo();
                pictureInfo.data = data;
                notifyFocusResult(pictureInfo);
            } else {
                throw new AssertionError("Preview ratio must not be null on jpeg picture taken.");
            }
        } else {
            throw new AssertionError("Opened camera info must not be null on jpeg picture taken.");
        }
    }

    /**
     * The after-capture step shared by the success and failure paths. It puts the saved ringer
     * mode back only if it differs from the current mode, then notifies listeners.
     */
    @WorkerThread
    private void onAfterTakePicture() {
        AccountSdkLog.debug("After take picture.");
        if (!playShutterSound && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                try {
                    if (am.getRingerMode() != ringerMode) {
                        am.setRingerMode(ringerMode);
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        }
        notifyFocusStopped();
    }

    /**
     * Runs for the JPEG stage of camera.takePicture. It logs the time since takePictureStartTime
     * and then delivers the picture and the after-capture step, in that order.
     */
    private class PictureListener implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            long cost = System.currentTimeMillis() - takePictureStartTime;
            AccountSdkLog.debug("It takes " + cost + "ms to take picture(" + currentCamera.getPictureSize() + ").");
            onJpegPictureTaken(data);
            onAfterTakePicture();
        }
    }

    /**
     * Registered only when a shutter sound was requested. The device calls it at the moment of
     * capture, before the JPEG is ready.
     */
    private class ShutterListener implements Camera.ShutterCallback {

        @Override
        public void onShutter() {
            notifyReady();
        }
    }

    @WorkerThread
    private void onBeforeStopPreview() {
        AccountSdkLog.debug("Before camera stop preview.");
        // The preview callback is removed before the device stops, so no frame is dispatched
        // during or after the stop.
        camera.setPreviewCallbackWithBuffer(null);
        notifyPreviewStopped();
    }

    @Override
    public void stopPreview() {
        // Stopping is refused unless previewing is true. The stop itself runs on the camera
        // thread, and previewing is cleared only after camera.stopPreview() returns without an
        // exception.
        if (!previewing) {
            AccountSdkLog.error("You must start preview before stop preview.");
            return;
        }
        postToCameraThread(new Runnable() {
            @Override
            public void run() {
                try {
                    onBeforeStopPreview();
                    camera.stopPreview();
                    AccountSdkLog.debug("Stop preview.");
                    onAfterStopPreview();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    AccountSdkLog.error("Failed to stop preview: " + e.getMessage());
                    notifyErrorListeners(MTCamera.CameraError.STOP_PREVIEW_ERROR);
                }
            }
        });
    }

    @WorkerThread
    private void onAfterStopPreview() {
        AccountSdkLog.debug("After camera stop preview.");
        previewing = false;
        notifyPreviewPaused();
    }

    @MainThread
    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        if (camera == null) {
            AccountSdkLog.error("You must open camera before set surface.");
            return;
        }
        // Passing the holder already in use does nothing. Passing null only forgets the holder and
        // clears surfaceReady and previewPrepared, so a new surface is needed before the next
        // startPreview.
        if (holder == null || holder == surfaceHolder) {
            if (holder == null) {
                surfaceHolder = null;
                surfaceReady = false;
                previewPrepared = false;
            }
        } else {
            try {
                AccountSdkLog.debug("Set camera preview surface.");
                // setPreviewDisplay is called before the fields change. If it throws, the previous
                // surface state stays and SET_SURFACE_ERROR is reported.
                camera.setPreviewDisplay(holder);
                surfaceHolder = holder;
                surfaceReady = true;
                tryStartPreview();
            } catch (Exception e) {
                ErrorReporter.report(e);
                AccountSdkLog.error("Failed to set preview surface holder.");
                notifyErrorListeners(MTCamera.CameraError.SET_SURFACE_ERROR);
            }
        }
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture texture) {
        if (camera == null) {
            AccountSdkLog.error("You must open camera before set surface.");
            return;
        }
        // The same texture already in use is skipped. Null clears the texture and the two
        // readiness flags, and any other texture is attached and may fire onPreviewPrepared.
        if (texture == null || texture != surfaceTexture) {
            if (texture == null) {
                AccountSdkLog.debug("Clear camera preview surface.");
                surfaceTexture = null;
                surfaceReady = false;
                previewPrepared = false;
            } else {
                try {
                    AccountSdkLog.debug("Set camera preview surface.");
                    camera.setPreviewTexture(texture);
                    surfaceTexture = texture;
                    surfaceReady = true;
                    tryStartPreview();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    AccountSdkLog.error("Failed to set preview surface texture.");
                    notifyErrorListeners(MTCamera.CameraError.SET_SURFACE_ERROR);
                }
            }
        }
    }

    /**
     * Collects setting changes and applies them to the device in a single setParameters call from
     * commit. Each setter records a value only when a camera is open and, where it checks, when
     * the value differs from the one cached in CameraParams. Null and -1 mean "leave unchanged".
     */
    public class SettingsBuilder implements CameraInterface.SettingsBuilder {
        private MTCamera.FlashMode flashMode = null;
        private MTCamera.FocusMode focusMode = null;
        private MTCamera.PictureSize previewSize = null;
        private MTCamera.PreviewSize pictureSize = null;
        /**
         * -1 is the "not set" value for the int settings, so -1 itself can never be requested for
         * zoom, fps, exposure or beauty level.
         */
        private int zoom = -1;
        private int previewFps = -1;
        private int exposureValue = -1;
        private Boolean oisEnabled = null;
        private int[] previewFpsRange = null;
        private int beautyLevel = -1;
        private Boolean videoStabilization =null;
        /**
         * Decides whether commit calls notifyFlashModeChanged. resetCamera sets it to false so
         * that switching the flash off while closing is not announced.
         */
        private boolean applyFlashImmediately;

        private SettingsBuilder() {
        }

        /**
         * Reads fresh parameters, writes only the fields that were set, and applies them in one
         * call. It returns false if the parameters cannot be read or setParameters throws, in
         * which case nothing is applied.
         */
        private boolean applySettings() {
            Camera.Parameters parameters = getCameraParameters();
            if (parameters == null) {
                return false;
            }
            if (flashMode != null) {
                parameters.setFlashMode(FlashModes.toString(flashMode));
            }
            if (focusMode != null) {
                parameters.setFocusMode(FocusModeMapper.toName(focusMode));
            }
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                // The picture format is forced to JPEG with every picture size change, because
                // PictureListener expects JPEG data.
                parameters.setPictureFormat(ImageFormat.JPEG);
            }
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            if (zoom != -1) {
                parameters.setZoom(zoom);
            }
            if (previewFps != -1) {
                List<int[]> list = parameters.getSupportedPreviewFpsRange();
                if (list != null && !list.isEmpty()) {
                    // Camera1 fps ranges are scaled by 1000, so 30 fps becomes 30000. Only a fixed
                    // range such as [30000, 30000] matches. If no range matches, the fps range is
                    // left unchanged.
                    int fps = previewFps * 1000;
                    for (int[] range : list) {
                        if (range[0] == range[1] && range[0] == fps) {
                            parameters.setPreviewFpsRange(range[0], range[1]);
                            break;
                        }
                    }
                }
            }
            if (exposureValue != -1) {
                parameters.setExposureCompensation(exposureValue);
            }
            if (oisEnabled != null) {
                // Written under a vendor-specific parameter key as 1 or 0. setOisEnabled stores a
                // value only on the manufacturer it checks for.
                parameters.set("meitu-ois-onoff", oisEnabled.booleanValue() ? 1 : 0);
            }
            // Applied after the single-fps loop, so an explicit range set with setPreviewFpsRange
            // overrides a match found for previewFps.
            if (previewFpsRange != null && previewFpsRange.length == 2) {
                parameters.setPreviewFpsRange(previewFpsRange[0], previewFpsRange[1]);
            }
            if (beautyLevel !=-1) {
                parameters.set("face-beauty", beautyLevel);
            }
            if(videoStabilization != null){
                parameters.setVideoStabilization(videoStabilization);
            }

            // All fields set above reach the device together. One value the device rejects makes
            // the whole call fail and none of the values are applied.
            return applyParameters(parameters);
        }

        @Override
        public boolean commit() {
            // The device is updated first. CameraParams and listeners are updated only after the
            // device accepted every value, so the cached state never runs ahead of the hardware.
            boolean applied = applySettings();
            CameraParams camera = currentCamera;
            if (applied) {
                // If currentCamera is null here, the device already accepted the values but no
                // cache update or notification happens.
                if (camera != null) {
                    if (flashMode != null) {
                        camera.setFlashMode(flashMode);
                        if (applyFlashImmediately) {
                            notifyFlashModeChanged(flashMode);
                        }
                        AccountSdkLog.debug("Set flash mode: " + flashMode);
                    }
                    if (focusMode != null) {
                        camera.setFocusMode(focusMode);
                        notifyFocusModeChanged(focusMode);
                        AccountSdkLog.debug("Set focus mode: " + focusMode);
                    }
                    if (previewSize != null) {
                        camera.setPreviewSize(previewSize);
                        // A committed preview size marks preview as ready. With a surface already
                        // attached, tryStartPreview fires onPreviewPrepared in the same commit.
                        previewSizeReady = true;
                        tryStartPreview();
                        notifyPreviewSizeChanged(previewSize);
                        AccountSdkLog.debug("Set preview size: " + previewSize);
                    }
                    if (pictureSize != null) {
                        camera.setPictureSize(pictureSize);
                        notifyPictureSizeChanged(pictureSize);
                        AccountSdkLog.debug("Set picture size: " + pictureSize);
                    }
                    if (zoom != -1) {
                        camera.setZoom(zoom);
                        AccountSdkLog.debug("Set zoom value: " + zoom);
                    }
                    if (previewFps != -1) {
                        AccountSdkLog.debug("Set preview fps: " + previewFps);
                    }
                    if (exposureValue != -1) {
                        AccountSdkLog.debug("Set exposure value: " + exposureValue);
                    }
                    if(videoStabilization != null){
                        AccountSdkLog.debug("Set video stabilization: " + videoStabilization);
                    }
                }
            } else {
                if (flashMode != null) {
                    AccountSdkLog.error("Failed to set flash mode: " + flashMode);
                }
                if (focusMode != null) {
                    AccountSdkLog.error("Failed to set focus mode: " + focusMode);
                }
                if (previewSize != null) {
                    AccountSdkLog.error("Failed to set preview size: " + previewSize);
                }
                if (pictureSize != null) {
                    AccountSdkLog.error("Failed to set picture size: " + pictureSize);
                }
                if (zoom != -1) {
                    AccountSdkLog.error("Failed to set zoom value: " + zoom);
                }
                if (previewFps != -1) {
                    AccountSdkLog.error("Failed to set preview fps: " + previewFps);
                }
                if (exposureValue != -1) {
                    AccountSdkLog.error("Failed to set exposure value: " + exposureValue);
                }
                if(videoStabilization != null){
                    AccountSdkLog.error("Failed Set video stabilization: " + videoStabilization);
                }
                // Every failed commit ends in INIT_CAMERA_PARAMETERS_ERROR, after one error log
                // line for each value that had been set.
                notifyErrorListeners(MTCamera.CameraError.INIT_CAMERA_PARAMETERS_ERROR);
            }
            return applied;
        }

        @Override
        public CameraInterface.SettingsBuilder setFlashMode(MTCamera.FlashMode flashMode) {
            setFlashModeInternal(flashMode, true);
            return this;
        }

        /**
         * Records the flash mode only when the device lists it and it differs from the mode cached
         * in CameraParams. Asking for the current mode leaves flashMode null, so commit neither
         * applies nor announces it.
         */
        private CameraInterface.SettingsBuilder setFlashModeInternal(MTCamera.FlashMode flashMode, boolean apply) {
            if (camera == null) {
                AccountSdkLog.error("You must open camera before set flash mode.");
            } else {
                CameraParams params = currentCamera;
                if (assertionsOff || params != null) {
                    List supportedModes = params.getSupportedFlashModes();
                    if (CameraUtils.isSupported(flashMode, supportedModes)) {
                        MTCamera.FlashMode lastFlashMode = params.getDefaultFlashMode();
                        if (!(lastFlashMode != null && lastFlashMode.equals(flashMode))) {
                            this.flashMode = flashMode;
                            // The notify choice is stored together with the mode, so the last
                            // setter call decides whether commit announces the change.
                            applyFlashImmediately = apply;
                        }
                    } else {
                        AccountSdkLog.warning("Flash mode [" + flashMode + "] is not supported.");
                    }
                } else {
                    throw new AssertionError("Opened camera info must not be null on set flash mode.");
                }
            }
            return this;
        }

        @Override
        public CameraInterface.SettingsBuilder setFocusMode(MTCamera.FocusMode focusMode) {
            if (camera == null) {
                AccountSdkLog.error("You must open camera before set focus mode.");
            } else {
                CameraParams params = currentCamera;
                if (assertionsOff || params != null) {
                    List supportedModes = params.getSupportedFocusModes();
                    if (CameraUtils.isSupported(focusMode, supportedModes)) {
                        // A focus in flight is cancelled whenever the requested mode is supported,
                        // even if that mode equals the current one and nothing is recorded.
                        if (autoFocusing) {
                            camera.cancelAutoFocus();
                            cancelAutoFocusState();
                        }
                        // As with flash, asking for the current mode leaves the field null, and
                        // commit neither applies nor notifies it.
                        MTCamera.FocusMode lastFocusMode = params.getDefaultFocusMode();
                        if (!(lastFocusMode != null && lastFocusMode.equals(focusMode))) {
                            this.focusMode = focusMode;
                        }
                    } else {
                        AccountSdkLog.warning("Focus mode [" + focusMode + "] is not supported.");
                    }
                } else {
                    throw new AssertionError("Opened camera info must not be null on set focus mode.");
                }
            }
            return this;
        }

        @Override
        public CameraInterface.SettingsBuilder setPreviewSize(MTCamera.PictureSize size) {
            if (size == null) {
                AccountSdkLog.error("Preview size must not be null on set preview size.");
            } else if (camera == null) {
                AccountSdkLog.error("You must open camera before set preview size.");
            } else {
                CameraParams params = currentCamera;
                if (assertionsOff || params != null) {
                    MTCamera.Size oldSize = params.getPreviewSize();
                    // A size equal to the cached preview size is ignored, so commit does not set
                    // previewSizeReady again for an unchanged size.
                    if (oldSize == null || !oldSize.equals(size)) {
                        previewSize = size;
                    }
                } else {
                    throw new AssertionError("Opened camera info must not be null on set preview size.");
                }
            }
            return this;
        }

        /**
         * A picture size equal to the cached one is ignored. A new size is applied in commit
         * together with a forced JPEG picture format.
         */
        @Override
        public CameraInterface.SettingsBuilder setPictureSize(MTCamera.PreviewSize size) {
            if (camera == null) {
                AccountSdkLog.error("You must open camera before set picture size.");
            } else if (size == null) {
                AccountSdkLog.error("Picture size must not be null.");
            } else {
                CameraParams params = currentCamera;
                if (assertionsOff || params != null) {
                    MTCamera.Size oldSize = params.getPictureSize();
                    if (oldSize == null || !oldSize.equals(size)) {
                        pictureSize = size;
                    }
                } else {
                    throw new AssertionError("Opened camera info must not be null on set picture size");
                }
            }
            return this;
        }

        @Override
        public CameraInterface.SettingsBuilder setZoom(int zoom) {
            if (camera == null) {
                AccountSdkLog.error("You must open camera before set zoom.");
            } else {
                CameraParams params = currentCamera;
                if (assertionsOff || params != null) {
                    if (params.getMaxNumFocusAreas() != this.zoom) {
                        this.zoom = zoom;
                    }
                } else {
                    throw new AssertionError("Opened camera info must not be null on set zoom");
                }
            }
            return this;
        }

        /**
         * Stored without checks against the device. applySettings uses it only if a fixed range
         * with exactly this rate (times 1000) exists.
         */
        @Override
        public CameraInterface.SettingsBuilder setPreviewFps(int fps) {
            if (camera == null) {
                AccountSdkLog.error("You must open camera before setPreviewFps.");
            } else {
                previewFps = fps;
            }

            return this;
        }

        /**
         * Stored only when a camera is open, the manufacturer matches the one checked and the
         * level is 0 or more. In every other case the builder is returned unchanged and silently.
         */
        @Override
        public CameraInterface.SettingsBuilder setBeautyLevel(int level) {
            if (camera == null) {
                AccountSdkLog.error("You must open camera before setMeiosBeautyLevel.");
            } else if (!"Meitu".equalsIgnoreCase(Build.MANUFACTURER)) {
                // 不是 Meitu 的手机,则返回
            } else if (level < 0) {
                // Negative levels are ignored
            } else {
                beautyLevel = level;
            }

            return this;
        }

        /**
         * Stored only on the manufacturer checked and only when the camera's facing is not BACK.
         * Other facings, including FRONT, are accepted.
         */
        @Override
        public CameraInterface.SettingsBuilder setOisEnabled(boolean enabled) {
            if (camera == null) {
                AccountSdkLog.error("You must open camera before setMeiosOisEnabled.");
            } else {
                CameraParams params = currentCamera;
                if (assertionsOff || params != null) {
                    if (!"Meitu".equalsIgnoreCase(Build.MANUFACTURER)) {
                        // 不是 Meitu 的手机，则返回
                    } else if (params.getFacing() == MTCamera.Facing.BACK) {
                        //前置相机才允许开启ois
                    } else {
                        oisEnabled = enabled;
                    }
                } else {
                    throw new AssertionError("Opened camera info must not be null on setMeiosOisEnabled");
                }
            }

            return this;
        }

        /**
         * On the manufacturer checked, min and max are stored as given, with no check against
         * supported ranges. An unsupported pair makes commit's setParameters fail.
         */
        @Override
        public CameraInterface.SettingsBuilder setPreviewFpsRange(int min, int max) {
            if (camera == null) {
                AccountSdkLog.error("You must open camera before setMeiosPreviewFpsRange.");
            } else {
                CameraParams params = currentCamera;
                if (assertionsOff || params != null) {
                    if (!"Meitu".equalsIgnoreCase(Build.MANUFACTURER)) {
                        // 不是 Meitu 的手机，则返回
                    } else {
                        previewFpsRange = new int[] {
                                min, max
                        };
                    }
                } else {
                    throw new AssertionError("Opened camera info must not be null on setMeiosPreviewFpsRange");
                }
            }

            return this;
        }

        /**
         * Rejected values return the builder unchanged with no log line.
         */
        @Override
        public CameraInterface.SettingsBuilder setExposureValue(int ex) {
            if (camera == null) {
                AccountSdkLog.error("You must open camera before set Exposure value.");
            } else {
                CameraParams params = currentCamera;
                if (assertionsOff || params != null) {
                    if (!params.isSmoothZoomSupported() || ex > params.getMaxZoom() || ex < params.getMaxFocusAreas()) {
                    } else {
                        this.exposureValue = ex;
                    }
                } else {
                    throw new AssertionError("Opened camera info must not be null on Exposure value");
                }
            }
            return this;
        }

        /**
         * The value is kept only when the capability check on currentCamera passes. Otherwise it
         * is dropped silently.
         */
        @Override
        public CameraInterface.SettingsBuilder setVideoStabilization(boolean enable) {
            if (camera == null) {
                AccountSdkLog.error("You must open camera before set video stabilization value.");
            } else {
                if (!currentCamera.isAutoExposureLockSupported()) {
                }else {
                    this.videoStabilization = enable;
                }
            }
            return this;
        }
    }

    /**
     * Each builder starts with every field unset. Its setters read the open camera and
     * currentCamera at call time, not at commit time.
     */
    public SettingsBuilder newSettings() {
        return new SettingsBuilder();
    }

    /**
     * Sets the display orientation on the open device and caches it in CameraParams. A device
     * error is logged and reported but not passed to error listeners.
     */
    @Override
    public void openCamera(int rotation) {
        if (camera == null) {
            AccountSdkLog.error("You must open camera before set display orientation.");
        } else {
            CameraParams params = currentCamera;
            if (assertionsOff || params != null) {
                try {
                    camera.setDisplayOrientation(rotation);
                    params.setDisplayOrientation(rotation);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    AccountSdkLog.error(e.getMessage());
                }
            } else {
                throw new AssertionError("Opened camera info must not be null on set display orientation.");
            }
        }
    }

    /**
     * Returns false without throwing when no camera is open, when the parameters are null or when
     * the device rejects them. Callers decide whether a false result is logged or reported.
     */
    private boolean applyParameters(Camera.Parameters parameters) {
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
     * Fires onPreviewPrepared once, when both the surface and the preview size are ready. It does
     * not start the preview itself; the caller still has to call startPreview.
     */
    private void tryStartPreview() {
        if (previewSizeReady && surfaceReady && !previewPrepared) {
            onPreviewPrepared();
            previewPrepared = true;
        }
    }

    private void onPreviewPrepared() {
        AccountSdkLog.debug("Camera is prepared to start preview.");
        notifyPreviewResumed();
    }

    private class PreviewListener implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            dispatchPreviewFrame(data);
            // The same array is handed back to the device after listeners return. This recycling
            // keeps the three-buffer pool from onBeforeStartPreview full.
            camera.addCallbackBuffer(data);
        }

    }
}
