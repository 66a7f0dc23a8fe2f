/*
 * Wraps another CameraControl and gates its calls by a tracked State. Open, close, start/stop
 * preview, release and preview-callback requests become CameraAction objects queued on the camera
 * handler thread. ActionExecutor runs the head action once its isEnabled check passes; otherwise
 * it re-posts itself until the check passes or the action times out. Immediate calls such as
 * takePicture, setFocusAreas and the StateParametersEditor setters check the state and silently
 * skip when it doesn't fit. The listener callbacks registered in the constructor move the state,
 * and that is how waiting actions become enabled.
 */
package com.renvozo.library.camera.basecamera;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.util.CameraLog;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import report.ErrorReporter;

public class StateCamera implements CameraControl, CameraControl.LifecycleListener, CameraControl.ErrorListener, CameraControl.CameraListener, CameraControl.StateListener {
    private static final String TAG = "StateCamera";
    /**
     * How long an action may stay disabled, counted from when it was created, before the executor
     * drops it without running it.
     */
    private static final long TIMEOUT_MS = 1000;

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
     * Current phase. It starts at IDLE, is written only through setState, and is read by every
     * predicate below.
     */
    private volatile AtomicReference<State> state = new AtomicReference<>(State.IDLE);

    private CameraControl camera;
    /**
     * Pending actions in request order. Only the head is ever tried, so a disabled head holds back
     * everything queued behind it. addAction and the executor touch it on the handler thread;
     * clearActions empties it.
     */
    private ArrayDeque<CameraAction> actionQueue = new ArrayDeque<>();
    /**
     * Single executor reused for every chain of runs; its running flag tells addAction whether a
     * chain is already scheduled.
     */
    private ActionExecutor executor = new ActionExecutor();

    /**
     * Makes one pass over the head of the queue per run, then re-posts itself while work remains,
     * so disabled actions are polled on the handler until they become enabled or expire.
     */
    private class ActionExecutor implements Runnable {
        /**
         * True from the moment addAction starts a chain until a pass ends with an empty queue or
         * no handler, or clearActions resets it.
         */
        private volatile AtomicBoolean running = new AtomicBoolean(false);


        @Override
        public void run() {
            try {
                long startTime = System.currentTimeMillis();
                // The action is peeked, not polled, so a disabled action stays at the head and is
                // checked again on the next pass.
                CameraAction action = actionQueue.peek();
                if (action != null) {
                    boolean isEnabled = action.isEnabled();
                    CameraLog.debug(TAG, "check camera action:" + action.toString() + " enabled is " + isEnabled);
                    if (isEnabled) {
                        action.execute();
                        // The contains check means nothing is removed if the action is no longer
                        // queued, for example because clearActions emptied the queue meanwhile.
                        if (actionQueue.contains(action)) {
                            actionQueue.removeFirst();
                        }
                    } else if (action.isTimedOut()) {
                        CameraLog.warn(TAG, "Action[" + action + "] timeout.");
                        //超时
                        if (actionQueue.contains(action)) {
                            actionQueue.removeFirst();
                        }
                    }
                }
                CameraLog.debug(TAG, "run ActionExecutor action name:" + action + " cost time:" + (System.currentTimeMillis() - startTime));
            } catch (Exception e) {
                // The failure is reported, and the head is dropped so the same failing action is
                // not retried on every later pass.
                ErrorReporter.report(e);
                actionQueue.pollFirst();
            } finally {
                Handler handler = getCameraHandler();
                // The executor stays scheduled while anything is queued, also after an action
                // threw. running is cleared only when the queue is empty or there is no handler,
                // which lets the next addAction start a new chain.
                if (handler != null && !actionQueue.isEmpty()) {
                    handler.post(this);
                } else {
                    running.set(false);
                }
            }
        }

    }


    /**
     * Base for queued requests: isEnabled decides when the action may run, and isTimedOut decides
     * when a disabled one is discarded.
     */
    private static abstract class CameraAction {
        private long startTime;

        public CameraAction() {
            // Stamped when the public method queued the action, not when it reached the head, so
            // time spent waiting behind other actions counts toward the timeout.
            startTime = System.currentTimeMillis();
        }

        public boolean isTimedOut() {
            return System.currentTimeMillis() - startTime > TIMEOUT_MS;
        }

        public abstract boolean isEnabled();

        public abstract void execute();
    }

    /**
     * Posts the enqueue to the camera handler, so the queue is only touched on that thread. If no
     * handler exists yet, the request is silently lost.
     */
    private void addAction(final CameraAction action) {
        final Handler handler = getCameraHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    actionQueue.add(action);
                    // Starts a chain inline only if none is running. Otherwise the already
                    // scheduled executor picks the action up on a later pass.
                    if (!executor.running.get()) {
                        executor.running.set(true);
                        executor.run();
                    }
                }
            });
        }
    }

    /**
     * Registers this object for error, camera, state and lifecycle callbacks on the wrapped
     * camera, so the tracked state follows that camera's events.
     */
    public StateCamera(CameraControl camera) {
        this.camera = camera;
        this.camera.addErrorListener(this);
        this.camera.addCameraListener(this);
        this.camera.addStateListener(this);
        this.camera.addLifecycleListener(this);
    }

    /**
     * True in transitional states, where a request of the same kind would be queued behind the one
     * in flight.
     */
    public synchronized boolean isBusy() {
        return isOneOf(State.OPENING, State.STARTING_PREVIEW, State.STOPPING_PREVIEW, State.CAPTURING, State.CLOSING);
    }

    @Override
    public Handler getCameraHandler() {
        return camera.getCameraHandler();
    }

    @Nullable
    @Override
    public synchronized String getBackCameraId() {
        return camera.getBackCameraId();
    }

    @Nullable
    @Override
    public  synchronized String getFrontCameraId() {
        return camera.getFrontCameraId();
    }

    @Override
    public synchronized boolean isBackFacing() {
        return camera.isBackFacing();
    }

    @Override
    public synchronized boolean isFrontFacing() {
        return camera.isFrontFacing();
    }

    @Override
    public synchronized boolean isOpened() {
        return camera.isOpened();
    }

    @Override
    public void setFocusAreas(List<MTCamera.MeteringArea> previewSizeList, List<MTCamera.MeteringArea> meteringAreas) {
        // Applied immediately, only while PREVIEWING or FOCUSING; in any other state the call is
        // dropped, not queued.
        if (isPreviewing()) {
            camera.setFocusAreas(previewSizeList, meteringAreas);
        }
    }

    @Override
    public void setMeteringAreas(List<MTCamera.MeteringArea> previewSizeList) {
        if (isPreviewing()) {
            camera.setMeteringAreas(previewSizeList);
        }
    }

    /**
     * Logs the old and new state, then stores the new one. It does not check whether the
     * transition is allowed.
     */
    private void setState(State state) {
        CameraLog.debug(TAG, "Camera state change from " + this.state.get() + " to " + state);
        this.state.set(state);
    }

    @Override
    public synchronized void onOpened() {
        // The only path into FOCUSING: allowed from PREVIEWING. The three no-argument callbacks
        // below return FOCUSING to PREVIEWING.
        if (this.state.get() == State.PREVIEWING) {
            setState(State.FOCUSING);
        }
    }

    @Override
    public synchronized void onClosed() {
        if (this.state.get() == State.FOCUSING) {
            setState(State.PREVIEWING);
        }
    }

    @Override
    public synchronized void onPaused() {
        if (this.state.get() == State.FOCUSING) {
            setState(State.PREVIEWING);
        }
    }

    @Override
    public synchronized void onResumed() {
        if (this.state.get() == State.FOCUSING) {
            setState(State.PREVIEWING);
        }
    }

    ////////////////////////////// 查询操作 //////////////////////////////////


    public synchronized boolean isPreviewing() {
        return isOneOf(State.PREVIEWING, State.FOCUSING);
    }

    @Override
    public synchronized boolean hasFrontCamera() {
        return camera.hasFrontCamera();
    }

    @Override
    public synchronized boolean hasBackCamera() {
        return camera.hasBackCamera();
    }

    /////////////////////////////// 拍照准备操作 ///////////////////////////////////

    @Override
    public synchronized void openCamera(final String params) {
        // Runs only from IDLE. If the state is still CLOSING from a close that has not finished,
        // this open waits at the head and is discarded after TIMEOUT_MS if IDLE never comes.
        addAction(new CameraAction() {
            @Override
            public void execute() {
                CameraLog.debug(TAG, "Execute open camera action.");
                setState(State.OPENING);
                camera.openCamera(params);
            }

            @Override
            public boolean isEnabled() {
                return isIdle();
            }

            @Override
            public String toString() {
                return "Open Camera";
            }
        });
    }

    @Override
    public synchronized void openCamera(final String cameraId, final long true_if_front_else_rear) {
        CameraLog.debug(TAG, "Add camera action: openCamera");
        addAction(new CameraAction() {
            @Override
            public void execute() {
                // Sets OPENING before delegating; onCameraOpened later moves the state to OPENED,
                // and onError moves it back to IDLE.
                setState(State.OPENING);
                camera.openCamera(cameraId, true_if_front_else_rear);
            }

            @Override
            public boolean isEnabled() {
                // Enabled in IDLE, or while the previous camera is closing: the timed open waits
                // for that close itself.
                return isOneOf(State.IDLE, State.CLOSING);
            }

            @Override
            public String toString() {
                return "Open Camera";
            }
        });
    }


    public synchronized boolean isIdle() {
        return isOneOf(State.IDLE);
    }

    @Override
    public synchronized void closeCamera() {
        CameraLog.debug(TAG, "Add camera action: closeCamera");
        // Enabled once the camera is past opening, that is in OPENED, PREPARED or any preview or
        // capture state. A close queued during OPENING therefore waits until the open completes.
        addAction(new CameraAction() {
            @Override
            public boolean isEnabled() {
                return isNotOpenOrClosing();
            }


            @Override
            public void execute() {
                CameraLog.debug(TAG, "Execute close camera action.");
                setState(State.CLOSING);
                camera.closeCamera();
            }

            @Override
            public String toString() {
                return "Close Camera";
            }
        });
    }

    @Override
    public synchronized void cancelAutoFocus() {
        // Immediate and not queued; ignored outside PREVIEWING and FOCUSING.
        if (isPreviewOrFocusing()) {
            camera.cancelAutoFocus();
        }
    }

    public synchronized boolean isNotOpenOrClosing() {
        return isNoneOf(State.IDLE, State.OPENING, State.CLOSING);
    }

    @Override
    public synchronized void release() {
        // Always enabled, but it still runs in order behind a disabled head. It leaves the state
        // alone; the onReleased callback sets PREPARED.
        addAction(new CameraAction() {
            @Override
            public void execute() {
                camera.release();
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public String toString() {
                return "Release Camera";
            }
        });
    }

    @Override
    public synchronized void startPreview() {
        CameraLog.debug(TAG, "Add camera action: startPreview");
        // Waits for PREPARED. Within this class, PREPARED is entered only from onReleased, from
        // onDisconnected during STOPPING_PREVIEW, and from a START_PREVIEW_ERROR.
        addAction(new CameraAction() {
            @Override
            public boolean isEnabled() {
                return isPrepared();
            }

            @Override
            public void execute() {
                CameraLog.debug(TAG, "Execute start preview action.");
                setState(State.STARTING_PREVIEW);
                camera.startPreview();
            }

            @Override
            public String toString() {
                return "Start Preview";
            }
        });
    }

    public synchronized boolean isPrepared() {
        return isOneOf(State.PREPARED);
    }

    @Override
    public synchronized void takePicture(int display_orientation, boolean previewOptimizeEnable, boolean captureNotifyEnable) {
        // CAPTURING is set before delegating, so repeated calls during a capture are ignored.
        // afterTakePicture later restores PREVIEWING.
        if (canCapture()) {
            setState(State.CAPTURING);
            camera.takePicture(display_orientation, previewOptimizeEnable, captureNotifyEnable);
        }
    }

    public synchronized boolean canCapture() {
        return isPreviewOrFocusing();
    }

    /**
     * Clears the queue, then removes every pending callback and message on the camera handler,
     * including pending addAction posts and executor re-posts. Resetting running lets the next
     * addAction start a fresh chain.
     */
    public synchronized void clearActions() {
        actionQueue.clear();
        getCameraHandler().removeCallbacksAndMessages(null);
        executor.running.set(false);
    }

    @Override
    public synchronized void stopPreview() {
        CameraLog.debug(TAG, "Add camera action: stopPreview");
        addAction(new CameraAction() {
            @Override
            public boolean isEnabled() {
                return canStopPreview();
            }

            @Override
            public void execute() {
                CameraLog.debug(TAG, "Execute stop preview action.");
                // The state is moved only from a preview state, but stopPreview is delegated
                // either way. onStopped then moves the state to PREVIEWING, and onDisconnected
                // moves it to PREPARED.
                if (isPreviewOrFocusing()) {
                    setState(State.STOPPING_PREVIEW);
                }
                camera.stopPreview();
            }

            @Override
            public String toString() {
                return "Stop Preview";
            }
        });
    }

    public synchronized boolean canStopPreview() {
        return isPreviewOrFocusing();
    }

    @Override
    public synchronized void setPreviewDisplay(SurfaceHolder holder) {
        // Applied only once the camera is past opening. Passing null detaches the surface and
        // drops the state back to OPENED, which disables preview-dependent actions.
        if (canSetSurface()) {
            camera.setPreviewDisplay(holder);
            if (holder == null) {
                setState(State.OPENED);
            }
        }
    }

    public synchronized boolean canSetSurface() {
        return isNoneOf(State.IDLE, State.OPENING, State.CLOSING);
    }

    @Override
    public synchronized void setPreviewTexture(SurfaceTexture surfaceTexture) {
        if (canSetSurface()) {
            camera.setPreviewTexture(surfaceTexture);
            // Same as setPreviewDisplay: a null texture returns the state to OPENED.
            if (surfaceTexture == null) {
                setState(State.OPENED);
            }
        }
    }

    public synchronized boolean isOpenedOrPrepared() {
        return isOneOf(State.OPENED, State.PREPARED);
    }

    public synchronized boolean isNotOpening() {
        return isNoneOf(State.IDLE, State.OPENING);
    }

    /**
     * Covers the same states as isOpenedOrPreviewingState.
     */
    public synchronized boolean isOpenedOrPreviewing() {
        return isOneOf(State.OPENED, State.PREPARED, State.STARTING_PREVIEW, State.PREVIEWING);
    }

    public synchronized boolean isReadyOrStarting() {
        return isOneOf(State.OPENED, State.PREPARED, State.STARTING_PREVIEW);
    }

    public synchronized boolean isOpenedOrPreviewingState() {
        return isOneOf(State.OPENED, State.PREPARED, State.STARTING_PREVIEW, State.PREVIEWING);
    }

    @Override
    public synchronized void setDisplayOrientation(int degrees) {
        // Excludes IDLE, OPENING, CLOSING and PREPARED; outside the listed states the orientation
        // change is silently skipped.
        if (isActiveState()) {
            camera.setDisplayOrientation(degrees);
        }
    }


    public synchronized boolean isActiveState() {
        return isOneOf(State.OPENED, State.STARTING_PREVIEW, State.PREVIEWING, State.CAPTURING, State.FOCUSING, State.STOPPING_PREVIEW);
    }

    public synchronized boolean isOpenedPreparedStarting() {
        return isOneOf(State.OPENED, State.PREPARED, State.STARTING_PREVIEW);
    }

    public synchronized boolean isOpenedOrPreparedState() {
        return isOneOf(State.OPENED, State.PREPARED);
    }

    public synchronized boolean isOpenedPreparedOrPreviewing() {
        return isOneOf(State.OPENED, State.PREPARED, State.PREVIEWING);
    }

    public synchronized boolean canSetFlashMode() {
        return isOneOf(State.OPENED, State.PREPARED, State.PREVIEWING);
    }

    @Override
    public ParamsBuilder editParameters() {
        return new StateParametersEditor();
    }

    /**
     * Filters parameter edits by state. Each setter forwards to the wrapped camera's builder only
     * when the current state allows it; otherwise it does nothing. Either way it returns this for
     * chaining. State is checked at each setter call, not at apply.
     */
    public class StateParametersEditor implements ParamsBuilder {
        private ParamsBuilder delegate;
        private boolean closed;

        public StateParametersEditor() {
            // The underlying builder is taken once, when the editor is created.
            delegate = camera.editParameters();
        }

        @Override
        public ParamsBuilder setFlashMode(MTCamera.FlashMode flashMode) {
            if (canSetFlashMode()) {
                delegate.setFlashMode(flashMode);
            }
            return this;
        }

        @Override
        public ParamsBuilder setFocusMode(MTCamera.FocusMode focusMode) {
            if (canChangeFocus()) {
                delegate.setFocusMode(focusMode);
            }
            return this;
        }

        @Override
        public ParamsBuilder setPictureSize(MTCamera.PictureSize size) {
            if (isOpenedOrPrepared()) {
                delegate.setPictureSize(size);
            }
            return this;
        }

        @Override
        public ParamsBuilder setPreviewSize(MTCamera.PreviewSize previewSize) {
            if (isOpenedOrPreparedState()) {
                delegate.setPreviewSize(previewSize);
            }
            return this;
        }

        @Override
        public ParamsBuilder setZoom(int value) {
            if (isOpenedOrPreviewing()) {
                delegate.setZoom(value);
            }
            return this;
        }

        @Override
        public ParamsBuilder setFpsRange(int[] range) {
            if (isReadyOrStarting()) {
                delegate.setFpsRange(range);
            }
            return this;
        }

        @Override
        public ParamsBuilder setRotation(int degree) {
            if (isOpenedOrPreviewingState()) {
                delegate.setRotation(degree);
            }
            return this;
        }

        @Override
        public ParamsBuilder setAutoFocus(boolean auto) {
            if (isOpenedPreparedStarting()) {
                delegate.setAutoFocus(auto);
            }
            return this;
        }

        @Override
        public ParamsBuilder setPreviewFpsRange(int min, int max) {
            // Same states as isOpenedOrPreparedState, checked inline.
            if (isOneOf(State.OPENED, State.PREPARED)) {
                delegate.setPreviewFpsRange(min, max);
            }
            return this;
        }

        @Override
        public ParamsBuilder setExposure(int exposure) {
            if (isOpenedPreparedOrPreviewing()) {
                delegate.setExposure(exposure);
            }
            return this;
        }

        @Override
        public ParamsBuilder setRecording(boolean isRecording) {
            if (isPreviewOrFocusing()) {
                delegate.setRecording(isRecording);
            }
            return this;
        }

        @Override
        public ParamsBuilder setVideoStabilization(boolean enable) {
            if (isPreviewOrFocusing()) {
                delegate.setVideoStabilization(enable);
            }
            return this;
        }

        @Override
        public ParamsBuilder setAutoExposureLock(boolean lock) {
            if (isOpenedPreparedOrPreviewing()) {
                delegate.setAutoExposureLock(lock);
            }
            return this;
        }

        @Override
        public ParamsBuilder setIso(int iso) {
            if (isOpenedPreparedOrPreviewing()) {
                delegate.setIso(iso);
            }
            return this;
        }

        @Override
        public ParamsBuilder setSurfaceSize(int width, int height) {
            // Forwarded in every state, with no state check.
            delegate.setSurfaceSize(width, height);
            return this;
        }

        @Override
        public boolean apply() {
            // The editor can be applied only once. A second apply logs an error and returns false
            // without touching the camera.
            if (!closed) {
                closed = true;
                return delegate.apply();
            } else {
                CameraLog.error(TAG, "ParametersEditor has been destroyed.");
                return false;
            }
        }

    }

    public synchronized boolean canChangeFocus() {
        // Covers OPENED, PREPARED, PREVIEWING and FOCUSING, so focus mode can be changed before
        // and during preview.
        return isOneOf(State.OPENED, State.PREPARED) || isPreviewOrFocusing();
    }

    public synchronized boolean isPreviewOrFocusing() {
        return isOneOf(State.PREVIEWING, State.FOCUSING);
    }

    private synchronized boolean isPreviewingForTask() {
        return isPreviewOrFocusing();
    }

    private synchronized boolean isPreviewingForCallback() {
        return isPreviewOrFocusing();
    }


    @Override
    public synchronized void addErrorListener(ErrorListener listener) {
        camera.addErrorListener(listener);
    }

    @Override
    public void addReadyListener(ReadyListener listener) {
        camera.addReadyListener(listener);
    }

    @Override
    public synchronized void removeErrorListener(ErrorListener listener) {
        camera.removeErrorListener(listener);
    }

    @Override
    public synchronized void addCameraListener(CameraListener listener) {
        camera.addCameraListener(listener);
    }

    @Override
    public synchronized void removeCameraListener(CameraListener listener) {
        camera.removeCameraListener(listener);
    }

    @Override
    public synchronized void addStateListener(StateListener listener) {
        camera.addStateListener(listener);
    }

    @Override
    public synchronized void removeStateListener(StateListener listener) {
        camera.removeStateListener(listener);
    }

    @Override
    public synchronized void addPreviewCallback(PreviewCallback callback) {
        camera.addPreviewCallback(callback);
    }

    @Override
    public synchronized void startPreviewCallback() {
        // Waits until preview is active. With no toString override, the executor logs the default
        // object string for this action.
        addAction(new CameraAction() {
            @Override
            public boolean isEnabled() {
                return isPreviewingForTask();
            }

            @Override
            public void execute() {
                camera.startPreviewCallback();
            }
        });
    }

    @Override
    public synchronized boolean removePreviewCallback(PreviewCallback sessionTask) {
        return camera.removePreviewCallback(sessionTask);
    }

    @Override
    public synchronized void stopPreviewCallback() {
        addAction(new CameraAction() {
            @Override
            public boolean isEnabled() {
                return isPreviewingForCallback();
            }

            // Always reports timed out, so if preview is not active when this action reaches the
            // head, it is dropped at once instead of waiting.
            @Override
            public boolean isTimedOut() {
                return true;
            }

            @Override
            public void execute() {
                camera.stopPreviewCallback();
            }

            @Override
            public String toString() {
                return "tryClosePreviewCallbackWithBuffer";
            }
        });
    }

    @Override
    public synchronized void addLifecycleListener(LifecycleListener listener) {
        camera.addLifecycleListener(listener);
    }

    @Override
    public synchronized void removeLifecycleListener(LifecycleListener listener) {
        camera.removeLifecycleListener(listener);
    }

    @Override
    public synchronized void onCameraError(MTCamera.CameraError error) {
        // Rolls back after a failed transition: a failed start returns to PREPARED so startPreview
        // can be queued again, and a failed stop returns to PREVIEWING. Other errors leave the
        // state unchanged.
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
    public synchronized void onOpened(CameraControl cameraControl) {
        // This state callback resets the tracked state to IDLE, which enables queued open actions
        // again.
        setState(State.IDLE);
    }

    @Override
    public synchronized void onStarted(CameraControl cameraControl) {

    }

    @Override
    public synchronized void onStopped(CameraControl cameraControl) {
        // After a stop, the tracked state goes back to PREVIEWING.
        setState(State.PREVIEWING);
    }

    @Override
    public synchronized void onClosed(CameraControl cameraControl) {

    }

    @Override
    public synchronized void onError(CameraControl cameraControl, @NonNull MTCamera.CameraError error) {
        // Any camera error reported here resets the state to IDLE.
        setState(State.IDLE);
    }

    @Override
    public synchronized void onDisconnected(CameraControl cameraControl) {
        // Only a disconnect during STOPPING_PREVIEW changes the state, to PREPARED; in other
        // states it is ignored.
        if (this.state.get() == State.STOPPING_PREVIEW) {
            setState(State.PREPARED);
        }
    }

    @Override
    public synchronized void onCameraOpened(CameraControl cameraControl, @NonNull CameraDevice device) {
        // The device is open: preview surfaces, parameters and closeCamera become allowed.
        setState(State.OPENED);
    }

    @Override
    public synchronized void beforeTakePicture() {

    }

    @Override
    public synchronized void onJpegPictureTaken(MTCamera.PictureInfo pictureInfo) {

    }

    @Override
    public void onFocusModeChanged(@NonNull MTCamera.FocusMode focusMode) {

    }

    @Override
    public void onFlashModeChanged(@NonNull MTCamera.FlashMode flashMode) {

    }

    @Override
    public void onPreviewSizeChanged(@NonNull MTCamera.PreviewSize pictureSize) {

    }

    @Override
    public void onPictureSizeChanged(@NonNull MTCamera.PictureSize previewSize) {

    }

    @Override
    public synchronized void onTakePictureFailed() {

    }

    @Override
    public synchronized void afterTakePicture() {
        // PREVIEWING is restored first, because the queued stopPreview below is enabled only in a
        // preview state.
        setState(State.PREVIEWING);
        stopPreview();
    }

    @Override
    public synchronized void onReleased(CameraControl cameraControl) {
        // Release leaves the camera in PREPARED, which is the state that enables a queued
        // startPreview.
        setState(State.PREPARED);
    }

    /**
     * Reads the atomic reference again for each candidate. With no arguments the result is false.
     */
    public boolean isOneOf(State... states) {
        for (State state : states) {
            if (this.state.get() == state) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false as soon as the current state matches a candidate. With no arguments the result
     * is true.
     */
    public boolean isNoneOf(State... states) {
        for (State state : states) {
            if (this.state.get() == state) {
                return false;
            }
        }
        return true;
    }

    /**
     * Despite the name, this is true only in PREVIEWING or FOCUSING.
     */
    public boolean isOpenedOrPreviewingIdle() {
        return isPreviewOrFocusing();
    }

    /**
     * 获取Camera State状态
     *
     * @see #setState(State)
     */
    public State getState() {
        return this.state.get();
    }
}
