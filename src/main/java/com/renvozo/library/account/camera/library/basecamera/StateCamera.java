/*
 * Wraps another CameraInterface and controls when its operations may run, using a state machine.
 * Lifecycle commands (saveFile, deleteFile, resetCamera, release, startPreview, stopPreview) are
 * queued as CameraAction objects. ActionRunner runs them one at a time on the wrapped camera's
 * handler, waiting until the head action can run or dropping it once it expires. The constructor
 * registers listeners on the wrapped camera, and those callbacks move the state forward when work
 * completes. Immediate calls (focus, capture, surfaces, ParametersEditor settings) check the
 * current state and otherwise do nothing. The state reference and the action deque are shared and
 * guarded by the instance monitor.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import report.ErrorReporter;

/**
 * 相机管理的状态机
 */
public class StateCamera implements CameraInterface, CameraInterface.PictureListener, CameraInterface.ErrorListener,
        CameraInterface.StateListener, CameraInterface.FocusListener {

    private static final String TAG = "StateCamera";

    /**
     * Once more than this many milliseconds have passed since an action was created, ActionRunner
     * drops it if it still cannot run when it reaches the head of the queue.
     */
    private static final long ACTION_TIMEOUT_MS = 1000L;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every real camera operation is forwarded to this object; this class only decides whether and
     * when.
     */
    private CameraInterface camera;
    /**
     * Pending lifecycle actions in FIFO order; each runner pass tries only the head. It is touched
     * from synchronized methods and from ActionRunner, which locks on the same instance.
     */
    private ArrayDeque<CameraAction> actions = new ArrayDeque<>();
    private ActionRunner actionRunner = new ActionRunner();

    /**
     * Starts IDLE. Queued actions set it when they begin, and callbacks from the wrapped camera
     * set it when an operation finishes or fails.
     */
    private volatile AtomicReference<State> state = new AtomicReference<>(State.IDLE);

    /**
     * The listener registrations are what drive the state, because onCameraOpened, onPrepared,
     * onAfterStartPreview and the others below arrive through them.
     */
    public StateCamera(CameraInterface boss) {
        camera = boss;
        boss.addErrorListener(this);
        boss.addStateListener(this);
        boss.addFocusListener(this);
        boss.addPictureListener(this);
    }

    /**
     * If the wrapped camera has no handler, the action is discarded. The scheduled flag keeps at
     * most one runner post outstanding, and the runner reposts itself while actions remain.
     */
    private void enqueue(CameraAction action) {
        final Handler cameraHandler = getCameraHandler();
        if (cameraHandler != null) {
            actions.add(action);
            if (!actionRunner.scheduled.get()) {
                actionRunner.scheduled.set(true);
                cameraHandler.post(actionRunner);
            }
        }
    }

    /**
     * True in transitional states that wait for a completion callback; FOCUSING is not counted as
     * busy.
     */
    public synchronized boolean isBusy() {
        return isInState(State.OPENING, State.STARTING_PREVIEW, State.STOPPING_PREVIEW,
                State.CAPTURING, State.CLOSING);
    }

    @Override
    public Handler getCameraHandler() {
        return camera.getCameraHandler();
    }

    @Override
    @Nullable
    public synchronized String getPreviewCameraId() {
        return camera.getPreviewCameraId();
    }

    @Override
    @Nullable
    public synchronized String getPictureCameraId() {
        return camera.getPictureCameraId();
    }

    @Override
    public synchronized boolean isCurrentSameAsPreview() {
        return camera.isCurrentSameAsPreview();
    }

    @Override
    public synchronized boolean isCurrentSameAsPicture() {
        return camera.isCurrentSameAsPicture();
    }

    @Override
    public synchronized boolean hasCurrentCamera() {
        return camera.hasCurrentCamera();
    }

    /**
     * Ignored unless preview is running or focusing, and no listener is told in that case.
     */
    @Override
    public void triggerAutoFocus(List<MTCamera.CameraListener> cameraListeners, List<MTCamera.CameraListener> async2Listeners) {
        if (canTriggerAutoFocus()) {
            camera.triggerAutoFocus(cameraListeners, async2Listeners);
        }
    }

    /**
     * Logs and stores the new state without checking that the transition is allowed, so callers
     * must check first.
     */
    private void setState(State state) {
        AccountSdkLog.c("Camera state change from " + this.state.get() + " to " + state);
        this.state.set(state);
    }

    /**
     * Only PREVIEWING enters FOCUSING, so a focus callback during CAPTURING or STOPPING_PREVIEW
     * leaves that state untouched.
     */
    @Override
    public synchronized void onFocusStart() {
        if (state.get() == State.PREVIEWING) {
            setState(State.FOCUSING);
        }
    }

    /**
     * Success, failure and cancellation all return FOCUSING to PREVIEWING and are ignored in any
     * other state.
     */
    @Override
    public synchronized void onFocusSuccess() {
        if (state.get() == State.FOCUSING) {
            setState(State.PREVIEWING);
        }
    }

    @Override
    public synchronized void onFocusFailed() {
        if (state.get() == State.FOCUSING) {
            setState(State.PREVIEWING);
        }
    }

    @Override
    public synchronized void onFocusCancelled() {
        if (state.get() == State.FOCUSING) {
            setState(State.PREVIEWING);
        }
    }

    public synchronized boolean canTriggerAutoFocus() {
        return isInState(State.PREVIEWING, State.FOCUSING);
    }

    @Override
    public synchronized boolean hasPreviewCamera() {
        return camera.hasPreviewCamera();
    }

    @Override
    public synchronized boolean hasPictureCamera() {
        return camera.hasPictureCamera();
    }

    /**
     * Queued, and it runs only once the state is IDLE, for example after a queued close has
     * finished. It sets OPENING before forwarding, so later queued actions keep waiting until a
     * callback moves the state on.
     */
    @Override
    public synchronized void deleteFile(final String text) {
        enqueue(new CameraAction("Open Camera") {
            @Override
            public boolean canRun() {
                return isIdle();
            }

            @Override
            public void execute() {
                AccountSdkLog.c("Execute open camera action.");
                StateCamera.this.setState(State.OPENING);
                camera.deleteFile(text);
            }
        });
    }

    /**
     * Runs as soon as it reaches the head of the queue, whatever the state. OPENING then becomes
     * OPENED through onCameraOpened, or IDLE again through onOpenCameraError.
     */
    @Override
    public synchronized void saveFile(final String cameraInfo, final long cameraId) {
        AccountSdkLog.c("Add camera action: openCamera");
        enqueue(new CameraAction("Open Camera") {
            @Override
            public void execute() {
                setState(State.OPENING);
                camera.saveFile(cameraInfo, cameraId);
            }

            @Override
            public boolean canRun() {
                return true;
            }
        });
    }

    public synchronized boolean isIdle() {
        return isInState(State.IDLE);
    }

    /**
     * Waits while the state is IDLE, OPENING or CLOSING, so a close queued behind an open runs
     * only after the open has reported back. CLOSING becomes IDLE in onCameraClosed.
     */
    @Override
    public synchronized void resetCamera() {
        AccountSdkLog.c("Add camera action: closeCamera");
        enqueue(new CameraAction("Close Camera") {
            @Override
            public boolean canRun() {
                return canClose();
            }

            @Override
            public void execute() {
                AccountSdkLog.c("Execute close camera action.");
                StateCamera.this.setState(State.CLOSING);
                StateCamera.this.camera.resetCamera();
            }
        });
    }

    public synchronized boolean canClose() {
        return isNotInState(State.IDLE, State.OPENING, State.CLOSING);
    }

    public synchronized boolean isPreviewActive() {
        return isInState(State.PREVIEWING, State.FOCUSING);
    }

    /**
     * Ordered behind earlier queued actions but never waits and leaves the state unchanged.
     */
    @Override
    public synchronized void release() {
        enqueue(new CameraAction("Release Camera") {
            @Override
            public void execute() {
                camera.release();
            }

            @Override
            public boolean canRun() {
                return true;
            }
        });
    }

    /**
     * Waits until PREPARED. STARTING_PREVIEW then becomes PREVIEWING in onAfterStartPreview, or
     * falls back to PREPARED on START_PREVIEW_ERROR.
     */
    @Override
    public synchronized void startPreview() {
        AccountSdkLog.c("Add camera action: startPreview");
        enqueue(new CameraAction("Start Preview") {
            @Override
            public boolean canRun() {
                return canStartPreview();
            }

            @Override
            public void execute() {
                AccountSdkLog.c("Execute start preview action.");
                StateCamera.this.setState(State.STARTING_PREVIEW);
                camera.startPreview();
            }
        });
    }

    public synchronized boolean canStartPreview() {
        return isInState(State.PREPARED);
    }

    /**
     * Not queued: it is forwarded at once, and only while preview is active, moving the state to
     * CAPTURING. The callbacks below that set PREVIEWING, such as onPreviewResumed, bring it back.
     */
    @Override
    public synchronized void setFocusAndMeter(final int requestId, final boolean focus, final boolean async2) {
        if (canCapture()) {
            setState(State.CAPTURING);
            camera.setFocusAndMeter(requestId, focus, async2);
        }
    }

    public synchronized boolean canCapture() {
        return isPreviewActive();
    }

    /**
     * Clears pending actions and every callback and message on the camera handler, including a
     * posted runner. Resetting scheduled lets the next enqueue post the runner again.
     */
    public synchronized void clearActions() {
        actions.clear();
        getCameraHandler().removeCallbacksAndMessages(null);
        actionRunner.scheduled.set(false);
    }


    /**
     * Waits until preview is active. STOPPING_PREVIEW becomes PREPARED in onAfterStopPreview, or
     * returns to PREVIEWING on STOP_PREVIEW_ERROR.
     */
    @Override
    public synchronized void stopPreview() {
        AccountSdkLog.c("Add camera action: stopPreview");
        enqueue(new CameraAction("Stop Preview") {
            @Override
            public boolean canRun() {
                return canStopPreview();
            }

            @Override
            public void execute() {
                AccountSdkLog.c("Execute stop preview action.");
                if (isPreviewActive()) {
                    setState(State.STOPPING_PREVIEW);
                }
                camera.stopPreview();
            }
        });
    }

    public synchronized boolean canStopPreview() {
        return isPreviewActive();
    }

    /**
     * Allowed only once the camera is open and not closing. A null holder forces the state back to
     * OPENED, even from PREPARED or a preview state; a non-null holder leaves it unchanged, since
     * only onPrepared sets PREPARED.
     */
    @Override
    public synchronized void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (canSetSurface()) {
            camera.setSurfaceHolder(surfaceHolder);
            if (surfaceHolder == null) {
                setState(State.OPENED);
            }
        }
    }

    public synchronized boolean canSetSurface() {
        return isNotInState(State.IDLE, State.OPENING, State.CLOSING);
    }

    /**
     * Same rules as setSurfaceHolder: a null texture resets the state to OPENED.
     */
    @Override
    public synchronized void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (canSetSurface()) {
            camera.setSurfaceTexture(surfaceTexture);
            if (surfaceTexture == null) {
                setState(State.OPENED);
            }
        }
    }

    /**
     * These can* checks gate the ParametersEditor setters, each listing the states where its
     * setting passes through. For example, zoom is allowed in PREVIEWING but rotation is not.
     */
    public synchronized boolean canSetPreviewSize() {
        return isInState(State.OPENED, State.PREPARED);
    }

    public synchronized boolean isNotIdleOrOpening() {
        return isNotInState(State.IDLE, State.OPENING);
    }

    public synchronized boolean canSetZoom() {
        return isInState(State.OPENED, State.PREPARED, State.STARTING_PREVIEW, State.PREVIEWING);
    }

    public synchronized boolean canSetRotation() {
        return isInState(State.OPENED, State.PREPARED, State.STARTING_PREVIEW);
    }

    public synchronized boolean canSetDisplayOrientation() {
        return isInState(State.OPENED, State.PREPARED, State.STARTING_PREVIEW, State.PREVIEWING);
    }

    /**
     * Forwarded only in OPENED and leaves the state as it is.
     */
    @Override
    public synchronized void openCamera(final int requestId) {
        if (isOpened()) {
            camera.openCamera(requestId);
        }
    }

    public synchronized boolean isOpened() {
        return isInState(State.OPENED);
    }

    public synchronized boolean canSetAutoExposureLock() {
        return isInState(State.OPENED, State.PREPARED, State.STARTING_PREVIEW);
    }

    public synchronized boolean canSetPictureSize() {
        return isInState(State.OPENED, State.PREPARED);
    }

    public synchronized boolean canSetExposureCompensation() {
        return isInState(State.OPENED, State.PREPARED, State.PREVIEWING);
    }

    public synchronized boolean canSetFlashMode() {
        return isInState(State.OPENED, State.PREPARED, State.PREVIEWING);
    }

    /**
     * Returns the wrapped builder directly, with no state checks; ParametersEditor is the gated
     * alternative.
     */
    @Override
    public SettingsBuilder getSettingsBuilder() {
        return camera.getSettingsBuilder();
    }

    public synchronized boolean canSetFocusMode() {
        return isInState(State.OPENED, State.PREPARED) || isPreviewActive();
    }

    /**
     * Registration goes straight to the wrapped camera, so these listeners receive its callbacks
     * directly, not through this class.
     */
    @Override
    public synchronized void addErrorListener(CameraInterface.ErrorListener errorListener) {
        camera.addErrorListener(errorListener);
    }

    @Override
    public void addReadyListener(CameraInterface.ReadyListener readyListener) {
        camera.addReadyListener(readyListener);
    }

    @Override
    public synchronized void removeErrorListener(CameraInterface.ErrorListener errorListener) {
        camera.removeErrorListener(errorListener);
    }

    @Override
    public synchronized void addStateListener(CameraInterface.StateListener stateListener) {
        camera.addStateListener(stateListener);
    }

    @Override
    public synchronized void removeStateListener(CameraInterface.StateListener stateListener) {
        camera.removeStateListener(stateListener);
    }

    @Override
    public synchronized void addFocusListener(CameraInterface.FocusListener focusListener) {
        camera.addFocusListener(focusListener);
    }

    @Override
    public synchronized void removeFocusListener(CameraInterface.FocusListener focusListener) {
        camera.removeFocusListener(focusListener);
    }

    @Override
    public synchronized void addFrameListener(CameraInterface.FrameListener frameListener) {
        camera.addFrameListener(frameListener);
    }

    @Override
    public synchronized void removeFrameListener(CameraInterface.FrameListener frameListener) {
        camera.removeFrameListener(frameListener);
    }

    @Override
    public synchronized void addPictureListener(CameraInterface.PictureListener pictureListener) {
        camera.addPictureListener(pictureListener);
    }

    @Override
    public synchronized void removePictureListener(CameraInterface.PictureListener pictureListener) {
        camera.removePictureListener(pictureListener);
    }

    /**
     * Only preview start and stop errors roll the state back to where it was before the queued
     * action; any other error leaves the state unchanged.
     */
    @Override
    public synchronized void notifyCameraError(MTCamera.CameraError error) {
        switch (error) {
            case START_PREVIEW_ERROR:
                setState(State.PREPARED);
                break;
            case STOP_PREVIEW_ERROR:
                setState(State.PREVIEWING);
                break;
        }
    }

    @Override
    public synchronized void onCameraOpened(CameraInterface camera, @NonNull CameraParams cameraParams) {
        setState(State.OPENED);
    }

    @Override
    public synchronized void onCameraClosed(CameraInterface camera) {
        setState(State.IDLE);
    }

    @Override
    public synchronized void onBeforeStartPreview(CameraInterface camera) {
    }

    @Override
    public synchronized void onAfterStartPreview(CameraInterface camera) {
        setState(State.PREVIEWING);
    }

    @Override
    public synchronized void onBeforeTakePicture(CameraInterface camera) {
    }

    /**
     * Acts only when this class started the stop (STOPPING_PREVIEW); otherwise the state stays
     * unchanged.
     */
    @Override
    public synchronized void onAfterStopPreview(CameraInterface camera) {
        if (state.get() == State.STOPPING_PREVIEW) {
            setState(State.PREPARED);
        }
    }

    /**
     * The picture callbacks below do not affect the state machine.
     */
    @Override
    public synchronized void onPictureTaken() {

    }

    @Override
    public synchronized void notifyFocusResult(MTCamera.JpegResult result) {

    }

    @Override
    public synchronized void onPictureStarted() {

    }

    /**
     * Sets PREVIEWING and then queues a stop, which can run at once because preview now counts as
     * active.
     */
    @Override
    public synchronized void onPreviewResumed() {
        setState(State.PREVIEWING);
        stopPreview();
    }

    /**
     * A failed open returns to IDLE, which lets a queued deleteFile action waiting on isIdle run.
     */
    @Override
    public synchronized void onOpenCameraError(CameraInterface camera, @NonNull MTCamera.CameraError error) {
        setState(State.IDLE);
    }

    @Override
    public synchronized void onPrepared(CameraInterface camera) {
        setState(State.PREPARED);
    }


    /**
     * The timestamp is taken at construction, so expiry counts time spent waiting behind earlier
     * actions too. Example: an action created at t reaches the head at t+600 but cannot run. It is
     * kept while no more than 1000 ms have passed, and dropped on the first pass after t+1000.
     */
    private abstract static class CameraAction {
        private final String name;
        private long createdAt = System.currentTimeMillis();

        public abstract void execute();

        public abstract boolean canRun();

        public CameraAction(String name) {
            this.name = name;
        }

        public boolean isExpired() {
            return System.currentTimeMillis() - createdAt > ACTION_TIMEOUT_MS;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Runs the queued actions one by one on the camera handler; an action that cannot run
     * before it expires is dropped.
     */
    private class ActionRunner implements Runnable {
        /**
         * True while a runner post is pending on the camera handler; enqueue reads it to avoid
         * posting twice.
         */
        private volatile AtomicBoolean scheduled = new AtomicBoolean(false);

        @Override
        public void run() {
            // The whole pass holds the instance lock, so canRun, execute and the removal cannot
            // interleave with callbacks or enqueue.
            synchronized (StateCamera.this) {
            try {
                CameraAction action = actions.peek();
                if (action != null) {
                    if (action.canRun()) {
                        action.execute();
                        // The action is removed only if it is still queued, since execute may have
                        // emptied the deque through clearActions, and removeFirst on an empty
                        // ArrayDeque throws.
                        if (actions.contains(action)) {
                            actions.removeFirst();
                        }
                    } else if (action.isExpired()) {
                        AccountSdkLog.e("Action[" + action + "] timeout.");
                        if (actions.contains(action)) {
                            actions.removeFirst();
                        }
                    }
                }
                // A head that is waiting stays queued and the runner reposts, so the head is
                // polled on each handler turn until it runs or expires.
                Handler cameraHandler = getCameraHandler();
                if (cameraHandler != null && !actions.isEmpty()) {
                    cameraHandler.post(this);
                } else {
                    scheduled.set(false);
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
                scheduled.set(false);
            }
            }
        }
    }

    /**
     * Takes a builder from the wrapped camera at construction. Each setter forwards only when the
     * current state allows it, skips otherwise without notice, and returns this for chaining.
     */
    public class ParametersEditor implements CameraInterface.SettingsBuilder {
        private SettingsBuilder builder;
        private boolean destroyed;

        public ParametersEditor() {
            builder = camera.getSettingsBuilder();
        }

        @Override
        public CameraInterface.SettingsBuilder setFlashMode(MTCamera.FlashMode flashMode) {
            if (canSetFlashMode()) {
                builder.setFlashMode(flashMode);
            }
            return this;
        }

        @Override
        public CameraInterface.SettingsBuilder setFocusMode(MTCamera.FocusMode focusMode) {
            if (canSetFocusMode()) {
                builder.setFocusMode(focusMode);
            }
            return this;
        }

        @Override
        public CameraInterface.SettingsBuilder setPreviewSize(MTCamera.PreviewLayout previewLayout) {
            if (canSetPreviewSize()) {
                builder.setPreviewSize(previewLayout);
            }
            return this;
        }

        @Override
        public CameraInterface.SettingsBuilder setPictureSize(MTCamera.PictureData pictureData) {
            if (canSetPictureSize()) {
                builder.setPictureSize(pictureData);
            }
            return this;
        }

        @Override
        public CameraInterface.SettingsBuilder setZoom(int zoom) {
            if (canSetZoom()) {
                builder.setZoom(zoom);
            }
            return this;
        }

        @Override
        public CameraInterface.SettingsBuilder setRotation(int rotation) {
            if (canSetRotation()) {
                builder.setRotation(rotation);
            }
            return this;
        }

        @Override
        public CameraInterface.SettingsBuilder setDisplayOrientation(int orientation) {
            if (canSetDisplayOrientation()) {
                builder.setDisplayOrientation(orientation);
            }
            return this;
        }

        @Override
        public CameraInterface.SettingsBuilder setAutoExposureLock(boolean toLock) {
            if (canSetAutoExposureLock()) {
                builder.setAutoExposureLock(toLock);
            }
            return this;
        }

        @Override
        public CameraInterface.SettingsBuilder setPreviewFpsRange(int min, int max) {
            // The preview frame rate range may change only before preview starts, in OPENED or
            // PREPARED.
            if (isInState(State.OPENED, State.PREPARED)) {
                builder.setPreviewFpsRange(min, max);
            }
            return this;
        }

        @Override
        public CameraInterface.SettingsBuilder setExposureCompensation(int compensation) {
            if (canSetExposureCompensation()) {
                builder.setExposureCompensation(compensation);
            }
            return this;
        }

        @Override
        public CameraInterface.SettingsBuilder setVideoStabilization(boolean enable) {
            // Video stabilization passes through only while preview is running or focusing.
            if (isPreviewActive()) {
                builder.setVideoStabilization(enable);
            }
            return this;
        }

        /**
         * Single use: the first call marks the editor destroyed and returns the builder's result.
         * Later calls only log and return false.
         */
        @Override
        public boolean apply() {
            if (!destroyed) {
                destroyed = true;
                return builder.apply();
            } else {
                AccountSdkLog.c("ParametersEditor has been destroyed.");
            }
            return false;
        }

    }

    /**
     * The main path is IDLE, OPENING, OPENED, PREPARED, STARTING_PREVIEW, then PREVIEWING.
     * FOCUSING and CAPTURING branch off PREVIEWING, STOPPING_PREVIEW leads back to PREPARED, and
     * CLOSING leads back to IDLE.
     */
    public enum State {
        IDLE,
        OPENING,
        OPENED,
        PREPARED,
        STARTING_PREVIEW,
        PREVIEWING,
        STOPPING_PREVIEW,
        CAPTURING,
        FOCUSING,
        CLOSING
    }

    /**
     * Reads the state again for each candidate and takes no lock itself, so callers that need a
     * stable answer hold the monitor. With no arguments it returns false.
     */
    public boolean isInState(State... states) {
        for (State s : states) {
            if (state.get() == s) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true with no arguments, and false as soon as the current state matches any argument.
     */
    public boolean isNotInState(State... states) {
        for (State s : states) {
            if (state.get() == s) {
                return false;
            }
        }
        return true;
    }

    public boolean canFocusNow() {
        return isPreviewActive();
    }

    public State getState() {
        return state.get();
    }

    /**
     * Setting change notifications do not affect the state machine.
     */
    @Override
    public void notifyPreviewSizeChanged(@NonNull MTCamera.PreviewLayout previewLayout) {

    }

    @Override
    public void notifyFocusModeChanged(@NonNull MTCamera.FocusMode focusMode) {

    }

    @Override
    public void notifyFlashModeChanged(@NonNull MTCamera.FlashMode flashMode) {

    }

    @Override
    public void notifyPictureSizeChanged(@NonNull MTCamera.PictureData pictureData) {

    }
}
