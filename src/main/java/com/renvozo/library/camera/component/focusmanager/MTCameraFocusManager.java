/*
 * Chooses where the camera focuses and meters, using three sources: a single tap, the preview
 * becoming ready, and face-detection results. It converts those view points into rectangles in the
 * -1000..1000 coordinate space of the Android camera area API. Each request carries a priority
 * (touch 4, face 3, face lost 2, preview 1), and autoFocus2 and autoMetering record the priority
 * of the last accepted request. While focusLocked is set, a request with a lower priority is
 * refused. An accepted tap locks focus and posts a delayed main-thread message that clears the
 * lock. Face results are rate-limited against the last face rectangle and the last request time,
 * then posted to the camera handler; once faces have been gone long enough, the metering areas are
 * reset.
 */
package com.renvozo.library.camera.component.focusmanager;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.view.MotionEvent;

import com.renvozo.core.types.FaceData;
import com.renvozo.library.camera.CameraComponent;
import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.util.CameraLog;

import app.facedetect.FaceResultCallback;
import nodes.NodeRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 具备人脸检测功能的对焦区域设置管理器
 */
public class MTCameraFocusManager extends CameraComponent implements Handler.Callback, FaceResultCallback {
    private static final String TAG = "MTCameraFocusManager";

    /**
     * Message code for the delayed unlock; lockFocus posts it and handleMessage consumes it.
     */
    private static final int MSG_UNLOCK_FOCUS = 0x5b80;
    /**
     * A face counts as moved only when its top-left corner shifts by more than this fraction of
     * the region size; with previewWidth2 300, that means more than 180 px horizontally.
     */
    private static final float AREA_RATIO = 0.6F;

    /**
     * Priorities are compared in autoFocus2 and autoMetering. A lower value is refused only while
     * focusLocked is set; equal or higher values always pass.
     */
    private static final int PRIORITY_TOUCH = 4;
    private static final int PRIORITY_FACE = 3;
    private static final int PRIORITY_FACE_LOST = 2;
    private static final int PRIORITY_PREVIEW = 1;

    /**
     * Selects which of focus and metering areas a source sets; NONE disables that source. For
     * faces, only METERING_ONLY and FOCUS_AND_METERING lead to a camera call.
     */
    public enum Action {
        NONE,
        FOCUS_ONLY,
        METERING_ONLY,
        FOCUS_AND_METERING
    }

    /**
     * Implemented by the view found through viewId. The start, success and failure callbacks fire
     * only when the last accepted autoFocus2 call asked to show the view, and they receive
     * focusArea in view pixels.
     */
    public interface FocusView {
        void onFocusStart(@NonNull Rect focusArea);

        void onFocusSuccess(@NonNull Rect focusArea);

        void onFocusFailed(@NonNull Rect focusArea);

        void onFocusCanceled();
    }

    /**
     * Default tap lock length, the minimum gap after an autoFocus2 request before a face can take
     * over again, and how long after the last face metering a lost face resets metering.
     */
    private static final long FOCUS_LOCK_DURATION = 3000;
    private static final long METERING_HOLD_DURATION = 5000;
    private static final long FACE_LOST_TIMEOUT = 1000;

    private long focusLockDelay = FOCUS_LOCK_DURATION;
    private long meteringDelay = METERING_HOLD_DURATION;
    /**
     * Written only by autoFocus2; read by focusOnFaces to decide whether meteringDelay has passed.
     */
    private long lastFocusTime;
    /**
     * Rotated, normalized point (0..1 on each axis) from the last accepted autoFocus2 call;
     * getFocusPoint returns this same instance.
     */
    private final PointF focusPoint = new PointF(0.0f, 0.0f);
    private NodeRegistry nodesServer2;

    /**
     * Bound to the main looper with this class as callback, so the unlock message always runs on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    private FocusView focusView;
    @IdRes
    private int viewId;

    /**
     * Size of the requested region, not of the preview. It is passed as width and height to every
     * focus or metering request, sizes the FocusView rectangle, and scales the face-motion
     * threshold.
     */
    private int previewWidth2;
    private int previewHeight2;

    /**
     * Copied from the most recent accepted autoFocus2 call; gates the FocusView start, success and
     * failure callbacks.
     */
    private boolean showFocusView;
    /**
     * Set when a start was shown, so that a later cancel still reaches the view even if the next
     * request hides it.
     */
    private boolean focusStarted;

    // 是否能够对焦
    private boolean focusEnabled = true;
    // 焦点是否被锁定
    private final AtomicBoolean focusLocked = new AtomicBoolean(false);
    // 是否对焦成功
    private boolean focusSucceeded;
    // 是否已重置测光区域
    private boolean meteringReset;
    // 是否刚发起过对焦请求
    private boolean focusRequested;

    /**
     * displayRect's origin is subtracted from view points, and its size drives the camera-space
     * transform. previewRect normalizes focusPoint and supplies the center used on preview start.
     */
    private final Rect displayRect = new Rect();
    private final Rect previewRect = new Rect();
    private final Rect focusArea = new Rect();
    /**
     * Priority of the last accepted request. It starts at 0, so no first request is ever refused.
     */
    private int priority = 0;

    @NonNull
    private Action previewAction = Action.NONE;
    private boolean previewShowFocusView = true;
    private boolean focusOnPreviewReady = true;

    @NonNull
    private Action faceAction = Action.NONE;
    private boolean faceShowFocusView = false;
    private final Rect lastFaceRect = new Rect();
    /**
     * Long.MIN_VALUE means no face metering is waiting to be reset; otherwise it holds the capture
     * time of the last face that was metered.
     */
    private long faceLostTime = Long.MIN_VALUE;

    @NonNull
    private Action touchAction = Action.FOCUS_AND_METERING;
    private boolean touchShowFocusView = true;
    private boolean touchEnabled = true;

    /**
     * Ensures onFaceLost runs only after at least one face has been seen since the last reset.
     */
    private boolean faceDetected = false;

    private boolean cameraFocusSupported = true;

    /**
     * 构造方法
     *
     * @param builder
     */
    private MTCameraFocusManager(Builder builder) {
        // Copies the builder's settings; the public setters below can still change most of them at
        // run time.
        viewId = builder.viewId;
        previewWidth2 = builder.previewWidth;
        previewHeight2 = builder.previewHeight;
        previewAction = builder.previewAction;
        previewShowFocusView = builder.previewShowFocusView;
        faceAction = builder.faceAction;
        faceShowFocusView = builder.faceShowFocusView;
        touchAction = builder.touchAction;
        touchShowFocusView = builder.touchEnabled;
        focusLockDelay = builder.focusLockDelay;
        meteringDelay = builder.meteringDelay;
    }

    @Override
    public synchronized boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UNLOCK_FOCUS:
                unlockFocus();
                break;
        }
        return false;
    }

    @Override
    protected void onLayoutAttached(@NonNull CameraContainer container, @NonNull MTCameraLayout cameraLayout, Bundle savedInstanceState) {
        super.onLayoutAttached(container, cameraLayout, savedInstanceState);
        // The view with viewId must implement FocusView or the cast throws; if the lookup yields
        // null, every FocusView callback is skipped.
        focusView = (FocusView) container.findViewById(viewId);
    }

    /**
     * 自动对焦开始回调
     *
     * @param camera
     */
    @Override
    protected void onAutoFocusStart(@NonNull MTCamera camera) {
        super.onAutoFocusStart(camera);
        // focusArea holds the rectangle from the last request that showed the view, because
        // updateFocusArea runs only in that case.
        if (focusView != null && showFocusView) {
            CameraLog.debug(TAG, "Callback FocusView.onAutoFocusStart()");
            focusStarted = true;
            focusView.onFocusStart(focusArea);
        }
    }

    /**
     * 自动对焦成功回调
     *
     * @param camera
     */
    @Override
    protected void onAutoFocusSuccess(@NonNull MTCamera camera) {
        super.onAutoFocusSuccess(camera);
        // Recorded even when no view is shown, so getFocusSucceeded reflects the last camera
        // result.
        this.focusSucceeded = true;
        if (focusView != null && showFocusView) {
            CameraLog.debug(TAG, "Callback FocusView.onAutoFocusSuccess()");
            focusView.onFocusSuccess(focusArea);
        }
    }

    /**
     * 自动对焦失败回调
     *
     * @param camera
     */
    @Override
    protected void onAutoFocusFailed(@NonNull MTCamera camera) {
        super.onAutoFocusFailed(camera);
        this.focusSucceeded = false;
        if (focusView != null && showFocusView) {
            CameraLog.debug(TAG, "Callback FocusView.onAutoFocusFailed()");
            focusView.onFocusFailed(focusArea);
        }
    }

    @Override
    protected void onAutoFocusCanceled(@NonNull MTCamera camera) {
        super.onAutoFocusCanceled(camera);
        // Also forwarded when only focusStarted is set, so a view that displayed a start indicator
        // is always told it was canceled. The flag is then cleared.
        if (focusView != null && (showFocusView || focusStarted)) {
            focusStarted = false;
            CameraLog.debug(TAG, "Callback FocusView.onAutoFocusCanceled()");
            focusView.onFocusCanceled();
        }
    }

    @Override
    protected void onLayoutRectChanged(@NonNull Rect temp, @NonNull Rect rect) {
        super.onLayoutRectChanged(temp, rect);
        // Only the first rectangle is kept; it anchors the view-to-camera coordinate conversion.
        displayRect.set(temp);
    }

    @Override
    protected void onPreviewRectChanged(@NonNull Rect temp, @NonNull Rect rect) {
        super.onPreviewRectChanged(temp, rect);
        previewRect.set(temp);
    }

    /**
     * 使焦点锁定指定的时间
     *
     * @param delay 延迟的时间
     */
    private synchronized void lockFocus(long delay) {
        // Removing the pending message first restarts the timer. For example, taps at 0 ms and
        // 2000 ms with a 3000 ms delay unlock at 5000 ms, not at 3000 ms.
        CameraLog.debug(TAG, "Lock focus: " + delay);
        focusLocked.set(true);
        handler.removeMessages(MSG_UNLOCK_FOCUS);
        handler.sendEmptyMessageDelayed(MSG_UNLOCK_FOCUS, delay);
    }

    /**
     * 解锁相机的焦点位置
     */
    private synchronized void unlockFocus() {
        // Runs both from the delayed message and at the start of every accepted autoFocus2 call.
        if (focusLocked.get()) {
            CameraLog.debug(TAG, "Unlock focus.");
            focusLocked.set(false);
        }
    }

    /**
     * 获取是否对焦成功
     *
     * @return
     */
    public boolean getFocusSucceeded() {
        return focusSucceeded;
    }

    /**
     * 将相机焦点调整到人脸上
     *
     * @param rects
     */
    @WorkerThread
    private void focusOnFaces(List<Rect> rects) {
        // Runs on the face-callback thread. Only the first face in the list is used.
        if (faceAction == Action.NONE) {
            return;
        }

        final Rect face = rects.get(0);
        int diffX = Math.abs(face.left - lastFaceRect.left);
        int diffY = Math.abs(face.top - lastFaceRect.top);
        final long now = System.currentTimeMillis();
        // Example: with a 300×300 region, a face whose left edge jumps 200 px (more than 180)
        // counts as moved.
        boolean faceMoved = diffX > previewWidth2 * AREA_RATIO || diffY > previewHeight2 * AREA_RATIO;
        boolean firstFace = lastFaceRect.isEmpty();
        boolean focusLockExpired = now - lastFocusTime > meteringDelay;

        // When faces already own the priority, a new face is skipped if it is not the first one
        // and meteringDelay has not passed since lastFocusTime. Once the delay has passed, it is
        // skipped only if the face has not moved and no autoFocus2 request is pending. Any other
        // priority lets the face through, although autoMetering may still refuse it while locked.
        if (priority == PRIORITY_FACE && ((!faceMoved || !focusLockExpired) && !firstFace)
                && (!focusRequested || !focusLockExpired)) {
            return;
        }
        // Clears the pending-request mark so that onFaceLost can act again after this face.
        focusRequested = false;

        Handler handler = getCamera().getCameraHandler();
        if (handler == null) {
            CameraLog.debug(TAG, "getCameraHandler is null!");
            return;
        }
        // 添加相机调整焦点的Runnable
        handler.post(new Runnable() {
            @Override
            public void run() {
                // faceAction is read again when the runnable runs, and FOCUS_ONLY passes the
                // earlier check but stops here.
                if (faceAction != Action.METERING_ONLY && faceAction != Action.FOCUS_AND_METERING) {
                    return;
                }
                int centerX = face.centerX();
                int centerY = face.centerY();
                // The face center is treated as a view point, and previewWidth2 × previewHeight2
                // as the metering size.
                autoMetering(PRIORITY_FACE, centerX, centerY, previewWidth2, previewHeight2);
                // Both are updated even when autoMetering refuses, so the motion check and the
                // lost-face timer still move on.
                lastFaceRect.set(face);
                faceLostTime = now;
            }
        });
    }

    /**
     * 将相机焦点回复到最开始
     */
    @WorkerThread
    private void onFaceLost() {
        // Skipped while an autoFocus2 request is pending. Example: if a face was metered at 10000
        // ms, an empty result at 10500 does nothing, while one at 11000 resets metering.
        if (!focusRequested) {
            if (faceLostTime != Long.MIN_VALUE && System.currentTimeMillis() - faceLostTime >= FACE_LOST_TIMEOUT) {
                faceLostTime = Long.MIN_VALUE;
                // Clearing faceDetected stops further onFaceLost calls until a face is seen again.
                faceDetected = false;
                Handler handler = getCamera().getCameraHandler();
                if (handler == null) {
                    CameraLog.debug(TAG, "getCameraHandler is null!");
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 清空上次检测到的人脸区域
                        lastFaceRect.setEmpty();
                        CameraLog.debug(TAG, "Try to focus on face lost.");
                        // 重置相机的测光区域
                        autoMetering(PRIORITY_FACE_LOST, 0, 0, 0, 0);
                    }
                });
            }
        }
    }

    @Override
    protected boolean onSingleTap(MotionEvent event) {
        // The same event is passed as both arguments with flipped true; returning false leaves the
        // tap unconsumed.
        onTouchEvent(event, event, true);
        return false;
    }

    protected void onTouchEvent(MotionEvent event, MotionEvent sensorEvent, boolean flipped) {
        if (touchAction == Action.NONE || !touchEnabled) {
            return;
        }
        // Only flipped calls are handled; the other path returns without focusing.
        if (!flipped) {
            return;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean focus = false;
        boolean metering = false;
        if (touchAction == Action.FOCUS_ONLY || touchAction == Action.FOCUS_AND_METERING) {
            focus = true;
        }
        if (touchAction == Action.METERING_ONLY || touchAction == Action.FOCUS_AND_METERING) {
            metering = true;
        }
        CameraLog.debug(TAG, "Try to focus on touch.");
        // Locks only when autoFocus2 accepted the request, so a refused tap never extends an
        // existing lock.
        if (autoFocus2(PRIORITY_TOUCH, x, y, previewWidth2, previewHeight2, focus, metering, touchShowFocusView)) {
            lockFocus(focusLockDelay);
        }
    }

    @Override
    protected void onPreviewStarted2() {
        super.onPreviewStarted2();
        // focusOnPreviewReady is read only here, when the preview starts.
        if (previewAction == Action.NONE || !focusOnPreviewReady) {
            return;
        }
        // Posted on the main handler; previewRect is read when the runnable runs, so the center
        // reflects the latest preview rectangle.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int x = previewRect.centerX();
                int y = previewRect.centerY();
                boolean focus = (previewAction == Action.FOCUS_ONLY || previewAction == Action.FOCUS_AND_METERING);
                boolean metering = (previewAction == Action.METERING_ONLY || previewAction == Action.FOCUS_AND_METERING);
                // The result is only logged, and preview focus never locks, so any later face or
                // tap can override it.
                boolean autoFocus =autoFocus2(PRIORITY_PREVIEW, x, y, previewWidth2, previewHeight2, focus, metering, previewShowFocusView);
                if (autoFocus){
                    CameraLog.debug(TAG, "Try to focus on preview ready.");
                }
            }
        }, getBoardFocusDelay());
    }

    @Override
    protected void onCameraAttached(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo) {
        super.onCameraAttached(camera, cameraInfo);
        if (camera != null) {
            cameraFocusSupported = camera.isZoomSupported();
        }
    }

    /**
     * Returns a 300 ms delay for two specific board and manufacturer pairs and 0 for everything
     * else. A delay of 0 still defers the work to a later pass of the main loop.
     */
    private int getBoardFocusDelay() {
        boolean usesFastSetupDelay = ("msm8994".equalsIgnoreCase(Build.BOARD) && "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER))
                || ("msm8916".equalsIgnoreCase(Build.BOARD) && "motorola".equalsIgnoreCase(Build.MANUFACTURER));
        return usesFastSetupDelay ? 300 : 0;
    }

    public void setFocusOnPreviewReady(boolean focusOnPreviewReady) {
        this.focusOnPreviewReady = focusOnPreviewReady;
    }

    public boolean getFocusOnPreviewReady() {
        return focusOnPreviewReady;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public boolean getTouchEnabled() {
        return touchEnabled;
    }

    /**
     * When false, autoFocus2 and autoMetering both return false without touching the camera.
     */
    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    public boolean getFocusEnabled() {
        return this.focusEnabled;
    }

    public long getFocusLockDelay() {
        return focusLockDelay;
    }

    /**
     * Takes effect at the next accepted tap; a lock already running keeps its scheduled unlock.
     */
    public void setFocusLockDelay(long focusLockDelay) {
        this.focusLockDelay = focusLockDelay;
    }

    public long getMeteringDelay() {
        return meteringDelay;
    }

    /**
     * Read by focusOnFaces when it compares the current time with lastFocusTime.
     */
    public void setMeteringDelay(long meteringDelay) {
        this.meteringDelay = meteringDelay;
    }

    public void setPreviewAction(Action action, boolean showFocusView) {
        this.previewAction = action;
        this.previewShowFocusView = showFocusView;
    }

    /**
     * needsFaceData follows faceAction, so setting NONE stops face delivery through that check.
     */
    public void setFaceAction(@NonNull Action action, boolean showFocusView) {
        this.faceAction = action;
        this.faceShowFocusView = showFocusView;
    }

    public void setTouchAction(@NonNull Action action, boolean showFocusView) {
        this.touchAction = action;
        this.touchShowFocusView = showFocusView;
    }

    /**
     * 将相机对焦区域设置为响应面积内
     *
     * @param viewX
     * @param viewY
     */
    private void updateFocusArea(int viewX, int viewY) {
        // Centers a full previewWidth2 × previewHeight2 rectangle on the point; for example,
        // 200×200 at (500,400) gives (400,300,600,500).
        int focusAreaWidth = previewWidth2 / 2;
        int focusAreaHeight = previewHeight2 / 2;
        focusArea.left = viewX - focusAreaWidth;
        focusArea.top = viewY - focusAreaHeight;
        focusArea.right = viewX + focusAreaWidth;
        focusArea.bottom = viewY + focusAreaHeight;
    }

    /**
     * 获取相机调用的焦点
     *
     * @return
     */
    @NonNull
    public PointF getFocusPoint() {
        return focusPoint;
    }

    /**
     * 将焦点转变为预览面积内
     *
     * @param viewX
     * @param viewY
     */
    private void updateFocusPoint(int viewX, int viewY) {
        // Normalizes against previewRect. Example: with previewRect 0,0,1080,1440, a tap at
        // (540,360) gives (0.5,0.25), and a 90-degree rotation around the center turns that into
        // (0.75,0.5). A zero-size previewRect makes the float division produce a non-finite value.
        float xD = viewX - previewRect.left;
        float yD = viewY - previewRect.top;
        float[] tmp = {xD / previewRect.width(), yD / previewRect.height()};

        // Called only from autoFocus2, after it has checked that the controller is not null.
        MTCamera.CameraInfo controller = getController();
        Matrix matrix = new Matrix();
        matrix.setRotate(controller.getPictureRotation(), 0.5F, 0.5F);
        matrix.mapPoints(tmp);

        focusPoint.set(tmp[0], tmp[1]);
    }

    /**
     * 自动对焦核心方法，对于对焦区域的处理
     *
     * @param priority
     * @param viewX
     * @param viewY
     * @param width
     * @param height
     * @param setFocusArea
     * @param setMeteringArea
     * @param showFocusView
     * @return
     */
    protected synchronized boolean autoFocus2(int priority, int viewX, int viewY, int width, int height, boolean setFocusArea,
                                              boolean setMeteringArea, boolean showFocusView) {
        // A request is refused when there is no controller, focusing is disabled, the camera is
        // closed, or a lower priority meets an active lock.
        MTCamera.CameraInfo controller = getController();
        MTCamera camera = getCamera();
        if (controller == null || !focusEnabled) {
            return false;
        }
        if (!camera.isCameraOpened()) {
            return false;
        }

        if (priority < this.priority && focusLocked.get()) {
            return false;
        }

        CameraLog.debug(TAG, "autoFocus() called with: priority = [" + priority + "], viewX = [" + viewX + "], viewY = [" + viewY + "], width = [" + width + "], height = [" + height + "], setFocusArea = [" + setFocusArea + "], setMeteringArea = [" + setMeteringArea + "], showFocusView = [" + showFocusView + "]");

        // Any accepted request drops the current lock; onTouchEvent re-locks after a tap succeeds.
        unlockFocus();
        this.priority = priority;
        // Without showFocusView, focusArea keeps its previous rectangle.
        if (showFocusView) {
            updateFocusArea(viewX, viewY);
        }
        this.showFocusView = showFocusView;

        // Camera areas use points relative to displayRect, whereas focusPoint uses the raw view
        // point against previewRect.
        int cameraViewX = viewX - displayRect.left;
        int cameraViewY = viewY - displayRect.top;
        updateFocusPoint(viewX, viewY);

        // The focus box spans the full width × height, and the metering box is 1.5 times larger;
        // with width 200, metering spans 300 view pixels. A null list is passed for any kind the
        // action does not set.
        int halfWidth = width / 2;
        int halfHeight = height / 2;

        List<MTCamera.MeteringArea> focusAreas = null;
        List<MTCamera.MeteringArea> meteringAreas = null;
        if (setFocusArea) {
            focusAreas = createFocusAreas(cameraViewX, cameraViewY, halfWidth, halfHeight, controller);
        }
        if (setMeteringArea) {
            meteringAreas = new ArrayList<>();
            meteringAreas.add(createFocusArea(cameraViewX, cameraViewY, (int) ((float) halfWidth * 1.5f), (int) ((float) halfHeight * 1.5f), 1, controller));
        }

        camera.setFocusAreas(focusAreas, meteringAreas);

        // Marks the request for focusOnFaces and onFaceLost, which hold back face handling while
        // it is recent or pending.
        lastFocusTime = System.currentTimeMillis();
        focusRequested = true;
        return true;
    }

    /**
     * 设置相机的测光区域
     *
     * @param priority
     * @param viewX
     * @param viewY
     * @param width
     * @param height
     * @return
     */
    protected synchronized boolean autoMetering(int priority, int viewX, int viewY, int width, int height) {
        MTCamera.CameraInfo controller = getController();
        MTCamera camera = getCamera();
        if (controller == null || !focusEnabled) {
            return false;
        }
        if (!camera.isCameraOpened()) {
            return false;
        }

        if (priority < this.priority && focusLocked.get()) {
            return false;
        }

        // A zero width and height mean reset. meteringReset makes repeated resets return true
        // without calling the camera again, and the reset branch leaves the priority unchanged.
        if (width == 0 && height == 0) {
            if (meteringReset) {
                return true;
            }
            meteringReset = true;
            camera.setMeteringAreas((List<MTCamera.MeteringArea>) null);
            CameraLog.debug(TAG, "autoMetering null");
        } else {
            meteringReset = false;
            CameraLog.debug(TAG, "autoMetering ");

            // Only a real metering area takes the priority, so a lost-face reset cannot lower it.
            this.priority = priority;

            int cameraViewX = viewX - displayRect.left;
            int cameraViewY = viewY - displayRect.top;

            int halfWidth = width / 2;
            int halfHeight = height / 2;
            // Unlike autoFocus2, this uses the plain half size without the 1.5 factor.
            List<MTCamera.MeteringArea> focusAreas = new ArrayList<>();
            focusAreas.add(createFocusArea(cameraViewX, cameraViewY, halfWidth, halfHeight, 1, controller));
            camera.setMeteringAreas(focusAreas);
        }

        return true;
    }

    /**
     * 创建相机的对焦区域
     *
     * @param x
     * @param y
     * @param halfWidth
     * @param halfHeight
     * @param index
     * @param controller
     * @return
     */
    private MTCamera.MeteringArea createFocusArea(int x, int y, int halfWidth, int halfHeight, int index, MTCamera.CameraInfo controller) {
        // Builds the rectangle around the point in display pixels and maps it into camera space
        // with the inverted transform. It is then shifted, not shrunk, back inside -1000..1000.
        // Example: in a 1000×1000 display with no mirror or rotation, x maps to (x-500)*2, so a
        // box from -50 to 150 becomes -1100..-700 and shifts by 100 to -1000..-600.
        RectF rectF = new RectF();
        rectF.left = x - halfWidth;
        rectF.top = y - halfHeight;
        rectF.right = x + halfWidth;
        rectF.bottom = y + halfHeight;

        Rect resultRect = new Rect();
        Matrix matrix = createTransformMatrix(MTCamera.Facing.FRONT == controller.getFacing(),
                controller.getPictureRotation(),
                displayRect.width(),
                displayRect.height());
        matrix.mapRect(rectF);
        rectF.round(resultRect);

        Rect maxRect = new Rect(-1000, -1000, 1000, 1000);
        int offX = 0;
        int offY = 0;
        if (resultRect.left < maxRect.left) {
            offX = maxRect.left - resultRect.left;
        } else if (resultRect.right > maxRect.right) {
            offX = maxRect.right - resultRect.right;
        }
        if (resultRect.top < maxRect.top) {
            offY = maxRect.top - resultRect.top;
        } else if (resultRect.bottom > maxRect.bottom) {
            offY = maxRect.bottom - resultRect.bottom;
        }
        resultRect.offset(offX, offY);

        // index is passed as the first MeteringArea argument; every caller in this class passes 1.
        return new MTCamera.MeteringArea(index, resultRect);
    }

    /**
     * 创建自动对焦的区域
     *
     * @param x
     * @param y
     * @param halfWidth
     * @param halfHeight
     * @param controller
     * @return
     */
    private List<MTCamera.MeteringArea> createFocusAreas(int x, int y, int halfWidth, int halfHeight, MTCamera.CameraInfo controller) {
        // Same mapping and shift as createFocusArea, with index 1, returned as a one-element list.
        RectF rectF = new RectF();
        rectF.left = x - halfWidth;
        rectF.top = y - halfHeight;
        rectF.right = x + halfWidth;
        rectF.bottom = y + halfHeight;

        Rect resultRect = new Rect();
        Matrix matrix = createTransformMatrix(MTCamera.Facing.FRONT == controller.getFacing(),
                controller.getPictureRotation(),
                displayRect.width(),
                displayRect.height());
        matrix.mapRect(rectF);
        rectF.round(resultRect);

        Rect maxRect = new Rect(-1000, -1000, 1000, 1000);
        int offX = 0;
        int offY = 0;
        if (resultRect.left < maxRect.left) {
            offX = maxRect.left - resultRect.left;
        } else if (resultRect.right > maxRect.right) {
            offX = maxRect.right - resultRect.right;
        }
        if (resultRect.top < maxRect.top) {
            offY = maxRect.top - resultRect.top;
        } else if (resultRect.bottom > maxRect.bottom) {
            offY = maxRect.bottom - resultRect.bottom;
        }
        resultRect.offset(offX, offY);

        List<MTCamera.MeteringArea> result = new ArrayList<>();
        result.add(new MTCamera.MeteringArea(1, resultRect));
        return result;
    }

    /**
     * 创建一个转换相机的转换矩阵
     *
     * @param mirror
     * @param orientation
     * @param width
     * @param height
     * @return
     */
    private Matrix createTransformMatrix(boolean mirror, int orientation, int width, int height) {
        // The forward matrix takes camera-area coordinates to display pixels: it mirrors x for the
        // front camera, rotates by the picture rotation, scales 2000 units to the display size,
        // and moves the origin to the center. Its inverse maps view points back. If the display
        // size is zero, the inversion fails and the identity matrix is returned.
        Matrix matrix = new Matrix();
        Matrix transformInverse = new Matrix();
        matrix.setScale(mirror ? -1.0F : 1.0F, 1.0F);
        matrix.postRotate(orientation);
        matrix.postScale((float) width / 2000.0F, (float) height / 2000.0F);
        matrix.postTranslate((float) width / 2.0F, (float) height / 2.0F);
        matrix.invert(transformInverse);
        return transformInverse;
    }

    @Override
    public NodeRegistry getNodesServer() {
        return nodesServer2;
    }

    @Override
    public boolean needsFaceData() {
        // Asks the face pipeline for results only when faces can affect metering.
        return faceAction != Action.NONE;
    }

    @Override
    public void onFaceResult(FaceData faceData, List<Rect> list, byte[] bytes, int dataWidth, int dataHeight, int videoOrientation, boolean isStop, boolean isCamera2) {
        // Results flagged as stopping are ignored. A non-empty list goes to focusOnFaces, and an
        // empty one goes to onFaceLost only after a face was seen; the pixel data and sizes are
        // not used.
        if (isStop) {
            return;
        }
        boolean detected = list != null && !list.isEmpty();
        if (detected) {
            this.faceDetected = true;
            this.focusOnFaces(list);
        } else if (this.faceDetected) {
            this.onFaceLost();
        }
    }

    @Override
    public void setNodesServer(NodeRegistry nodeRegistry) {
        this.nodesServer2 = nodeRegistry;
    }

    /**
     * Defaults match the manager's field defaults; the region width and height are required.
     */
    public static class Builder {
        // 对焦区域尺寸
        private int previewWidth;
        private int previewHeight;

        // 对焦View
        @IdRes
        private int viewId;

        @NonNull
        private Action previewAction = Action.NONE;
        private boolean previewShowFocusView = true;

        @NonNull
        private Action faceAction = Action.NONE;
        private boolean faceShowFocusView = false;

        @NonNull
        private Action touchAction = Action.FOCUS_AND_METERING;
        private boolean touchEnabled = true;

        private long focusLockDelay = FOCUS_LOCK_DURATION;
        private long meteringDelay = METERING_HOLD_DURATION;

        public Builder(int width, int height) {
            this.previewWidth = width;
            this.previewHeight = height;
        }

        public MTCameraFocusManager build() {
            return new MTCameraFocusManager(this);
        }

        /**
         * 设置焦点
         *
         * @param focusLockDelay
         * @return
         */
        public Builder setFocusLockDelay(long focusLockDelay) {
            this.focusLockDelay = focusLockDelay;
            return this;
        }

        public Builder setMeteringDelay(long meteringDelay) {
            this.meteringDelay = meteringDelay;
            return this;
        }

        public Builder setViewId(@IdRes int viewId) {
            this.viewId = viewId;
            return this;
        }

        public Builder setPreviewAction(Action action, boolean showFocusView) {
            this.previewAction = action;
            this.previewShowFocusView = showFocusView;
            return this;
        }

        public Builder setFaceAction(@NonNull Action action, boolean showFocusView) {
            this.faceAction = action;
            this.faceShowFocusView = showFocusView;
            return this;
        }

        /**
         * The second argument is stored as touchEnabled, and the constructor copies it into
         * touchShowFocusView.
         */
        public Builder setTouchAction(@NonNull Action action, boolean touchEnabled) {
            this.touchAction = action;
            this.touchEnabled = touchEnabled;
            return this;
        }

    }
}
