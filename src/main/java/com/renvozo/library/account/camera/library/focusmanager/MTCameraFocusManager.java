/*
 * Turns touch, face-detection and camera-state events into focus and metering area requests for an
 * MTCamera. Touch, face and preview focusing each have an Action and a show-focus-view flag, and
 * every request goes through focusAt. focusAt refuses a lower-priority request while focus is
 * locked, maps the view point into the camera's -1000..1000 area space, shifts the rectangles back
 * inside those bounds and calls setFocusAndMeteringAreas. An accepted touch locks focus for
 * focusLockDelay, and a delayed message on a main-looper Handler releases the lock. Layout
 * callbacks keep the preview and display rectangles current, and shake callbacks toggle suspended
 * to pause face-driven focusing.
 */
package com.renvozo.library.account.camera.library.focusmanager;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.MotionEvent;

import com.renvozo.library.account.camera.library.CameraComponentBase;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.MTCameraLayout;
import com.renvozo.library.account.camera.library.util.DeviceInfoUtil;
import sensor.shake.SensorMonitor;
import sensor.shake.ShakeDetector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Focus、Metering 管理类（Component）
 */

public class MTCameraFocusManager extends CameraComponentBase implements Handler.Callback, ShakeDetector.ShakeListener {
    private static final String TAG = "MTCameraFocusManager";
    /**
     * Message code that handleMessage acts on; lockFocus removes pending copies of it before
     * posting a new one.
     */
    private static final int MSG_UNLOCK_FOCUS = 23424;
    /**
     * Fraction of the stored face's width or height that a new face's left or top edge must shift
     * by to count as moved; with a stored face 200 pixels wide, a shift of more than 100 pixels
     * qualifies.
     */
    private static final float CHANGE_THRESHOLD = 0.5f;
    //较大的数字表示高优先级
    private static final int PRIORITY_TOUCH = 4;
    /**
     * Priorities are compared only in focusAt, and only while focusLocked is set: a request below
     * currentPriority is then refused, so face detection (3) after a touch (4) waits until the
     * lock expires.
     */
    private static final int PRIORITY_FACE_DETECTED = 3;
    private static final int PRIORITY_FACE_LOST = 2;
    private static final int PRIORITY_PREVIEW = 1;
    /** 触摸对焦后锁定对焦的时长 */
    private static final long DEFAULT_FOCUS_LOCK_DELAY = 3000;
    //没有发现脸部 多长时间 才可以进行对焦
    private static final long DEFAULT_FACE_LOST_DELAY = 3000;
    private SensorMonitor focusCallback;
    //最近一次自动对焦是否成功
    private boolean focused;
    private boolean suspended;
    private FocusCallback focusView;
    //自动对焦是否正在进行
    private boolean focusing;
    //是否显示对焦视图
    private boolean showFocusView;
    //上一次聚焦时间 用户判断是否需要重新聚焦
    private long lastFocusTime;
    private boolean autoFocusEnabled = true; //自动对焦是否启用
    /**
     * Set only by lockFocus and cleared by unlockFocus, which runs from the delayed handler
     * message and at the start of every accepted focusAt.
     */
    private final AtomicBoolean focusLocked = new AtomicBoolean(false);
    /**
     * Preview area in view coordinates; focusAt subtracts its origin from the point and uses its
     * size to build the camera mapping.
     */
    private final Rect previewRect = new Rect();
    /**
     * Surface area in view coordinates; the focus point is normalized against it, and face-lost
     * focusing aims at its center.
     */
    private final Rect displayRect = new Rect();
    /**
     * Focus-view rectangle in view coordinates; updateFocusArea rebuilds it only for requests that
     * show the focus view, and the FocusCallback methods receive it.
     */
    private final Rect focusRect = new Rect();
    /**
     * Starts at 0, so the first request of any priority passes the check in focusAt; after that it
     * holds the priority of the last accepted request.
     */
    private int currentPriority = 0; //当前优先级

    @NonNull
    private Action previewAction = Action.NONE;
    private boolean previewShowFocusView = true;
    private boolean previewFocusEnabled = true; //预览就绪时是否对焦

    @NonNull
    private Action faceAction = Action.NONE;
    private boolean faceShowFocusView = false;
    /**
     * Last face used for focusing; empty means no face is tracked, which onFaceDetected treats as
     * a first sighting and which onFaceLost restores.
     */
    private final Rect faceRect = new Rect();

    @NonNull
    private Action touchAction = Action.FOCUS_AND_METERING;
    private boolean touchShowFocusView = true;
    private boolean touchEnabled = true;
    private long focusLockDelay = DEFAULT_FOCUS_LOCK_DELAY;
    private long faceLostDelay = DEFAULT_FACE_LOST_DELAY;

    private final PointF focusPoint = new PointF(0, 0);
    /**
     * Bound to the main looper, so the unlock message is handled on the main thread whichever
     * thread called lockFocus.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    @IdRes
    private int focusViewId;
    private int focusAreaWidth;
    private int focusAreaHeight;

    /**
     * Copies every configured value from the builder; touchEnabled, previewFocusEnabled and
     * autoFocusEnabled keep their field defaults of true.
     */
    private MTCameraFocusManager(Builder builder) {
        focusViewId = builder.focusViewId;
        focusAreaWidth = builder.focusAreaWidth;
        focusAreaHeight = builder.focusAreaHeight;
        previewAction = builder.previewAction;
        previewShowFocusView = builder.previewShowFocusView;
        faceAction = builder.faceAction;
        faceShowFocusView = builder.faceShowFocusView;
        touchAction = builder.touchAction;
        touchShowFocusView = builder.touchShowFocusView;
        focusLockDelay = builder.focusLockDelay;
        faceLostDelay = builder.faceLostDelay;
    }

    //收到通知 解除对焦锁定
    @Override
    public synchronized boolean handleMessage(Message msg) {
        // Returning false lets Handler go on to its own handleMessage after this callback.
        if (msg.what == MSG_UNLOCK_FOCUS) {
            unlockFocus();
        }
        return false;
    }

    /***
     * 当相机父布局container连接的时候的回调函数
     */
    @Override
    protected void onContainerAttached(@NonNull CameraContainer container, @Nullable Bundle intent) {
        super.onContainerAttached(container, intent);
    }

    @Override
    protected void onLayoutAttached(@NonNull CameraContainer container, @NonNull MTCameraLayout layout, Bundle intent) {
        super.onLayoutAttached(container, layout, intent);
        // The view with focusViewId must implement FocusCallback, or this cast throws
        // ClassCastException; if no such view is found, focusView stays null and every focus-view
        // notification is skipped.
        focusView = (FocusCallback) container.findViewById(focusViewId);
    }

    //自动对焦开始的回调
    @Override
    protected void onCameraPrepared(@NonNull MTCamera camera) {
        super.onCameraPrepared(camera);
        // showFocusView holds the flag of the last accepted focusAt request, so these
        // notifications follow whichever source last set the focus.
        if (focusView != null && showFocusView) {
            DeviceInfoUtil.log(TAG, "Callback FocusView.onAutoFocusStart()");
            focusing = true;
            focusView.onFocusStart(focusRect);
        }
    }

    @Override
    protected void onCameraClosing(@NonNull MTCamera camera) {
        super.onCameraClosing(camera);
        focused = true;
        if (focusView != null && showFocusView) {
            DeviceInfoUtil.log(TAG, "Callback FocusView.onAutoFocusSuccess()");
            focusView.onFocusSuccess(focusRect);
        }
    }

    @Override
    protected void onCameraOpening(@NonNull MTCamera camera) {
        super.onCameraOpening(camera);
        focused = false;
        if (focusView != null && showFocusView) {
            DeviceInfoUtil.log(TAG, "Callback FocusView.onAutoFocusFailed()");
            focusView.onFocusFailed(focusRect);
        }
    }

    //自动对焦被取消的回调
    @Override
    protected void onCameraPausing(@NonNull MTCamera camera) {
        super.onCameraPausing(camera);
        // Cancellation is also sent when focusing is still set but the focus view is no longer
        // requested; clearing focusing stops a later pause without showFocusView from sending it
        // again.
        if (focusView != null && (showFocusView || focusing)) {
            focusing = false;
            DeviceInfoUtil.log(TAG, "Callback FocusView.onAutoFocusCanceled()");
            focusView.onFocusCanceled();
        }
    }

    @Override
    protected void onPreviewRectChanged(@NonNull Rect previewRect, @NonNull Rect previousPreviewRect) {
        super.onPreviewRectChanged(previewRect, previousPreviewRect);
        this.previewRect.set(previewRect);
    }

    /**
     * 记录显示区域
     */
    @Override
    protected void onSurfaceRectChanged(@NonNull Rect surfaceRect, @NonNull Rect previousSurfaceRect) {
        super.onSurfaceRectChanged(surfaceRect, previousSurfaceRect);
        displayRect.set(surfaceRect);
    }

    /***
     * 锁定聚焦 并且设置延时 再 delayMills 毫秒之后释放锁定聚焦
     */
    private synchronized void lockFocus(long delayMillis) {
        DeviceInfoUtil.log(TAG, "Lock focus: " + delayMillis);
        focusLocked.set(true);
        // Removing any pending unlock first makes repeated touches restart the timer: with a 3000
        // ms delay, touches at t=0 and t=2000 hold the lock until t=5000 instead of releasing it
        // at t=3000.
        handler.removeMessages(MSG_UNLOCK_FOCUS);
        handler.sendEmptyMessageDelayed(MSG_UNLOCK_FOCUS, delayMillis);
    }

    /***
     * 解除对焦锁定
     */
    private synchronized void unlockFocus() {
        // The check only skips the log when the lock is already off; repeated calls have no
        // further effect.
        if (focusLocked.get()) {
            DeviceInfoUtil.log(TAG, "Unlock focus.");
            focusLocked.set(false);
        }
    }

    /***
     * 最近一次自动对焦是否成功
     */
    public boolean getExecutor() {
        // Returns focused; onFaceDetected uses it to retry face focusing once faceLostDelay has
        // passed while focused is false.
        return focused;
    }

    @UiThread
    private void onFaceDetected(final List<Rect> faces) {
        // Returns at once while faceAction is NONE, which is its default, or while a shake is in
        // progress.
        if (faceAction == Action.NONE || suspended) {
            return;
        }

        // Only the first face in the list is used, so the list must not be empty.
        final Rect face = faces.get(0);
        //面部识别 水平偏移距离，不是具体的坐标点
        int horizontalDiff = Math.abs(face.left - faceRect.left);
        //面部识别 垂直偏移距离，不是具体的坐标点
        int verticalDiff = Math.abs(face.top - faceRect.top);
        final long currTime = System.currentTimeMillis();
        boolean faceMoved = horizontalDiff > faceRect.width() * CHANGE_THRESHOLD
                || verticalDiff > faceRect.height() * CHANGE_THRESHOLD; //判断是否移动了
        // faceRect is empty before the first detection and after onFaceLost.
        boolean firstFoundFace = faceRect.isEmpty();
        //判断是否可以进行聚焦了
        boolean faceLostDelayPassed = currTime - lastFocusTime > faceLostDelay;

        // Refocuses when face focusing is not the current priority, on the first face, when the
        // face moved and faceLostDelay has passed, or when the delay has passed and focused is
        // false. With a 3000 ms delay, a face moving 1 s after the last focus is ignored, but the
        // same move at 4 s triggers a refocus.
        if (currentPriority != PRIORITY_FACE_DETECTED || (faceMoved && faceLostDelayPassed) || firstFoundFace
                || (faceLostDelayPassed && !getExecutor())) {
            runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    int centerX = face.centerX();
                    int centerY = face.centerY();
                    boolean focus = faceAction == Action.FOCUS_ONLY || faceAction == Action.FOCUS_AND_METERING;
                    boolean metering = faceAction == Action.METERING_ONLY || faceAction == Action.FOCUS_AND_METERING;
                    // The sizes passed are half the face's width and height, and focusAt halves
                    // them again, so a 200x200 face gives a 100x100 focus rectangle centered on
                    // the face before mapping.
                    if (focusAt(PRIORITY_FACE_DETECTED, centerX, centerY, face.width() / 2, face.height() / 2, focus, metering, faceShowFocusView)) {
                        DeviceInfoUtil.log(TAG, "Try to focus on face detected.");
                    }
                    // These updates run whether or not focusAt accepted the request, so a refused
                    // attempt still restarts the faceLostDelay window.
                    faceRect.set(face); //更新人脸所在的位置区域
                    lastFocusTime = currTime;//做好了重新聚焦的准备
                }
            });
        }
    }

    @UiThread
    private void onFaceLost() {
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // faceRect is cleared before the suspended check, so the next detection counts as
                // a first sighting even during a shake.
                faceRect.setEmpty();
                DeviceInfoUtil.log(TAG, "Try to focus on face lost.");
                if (suspended) {
                    return;
                }
                int centerX = displayRect.centerX();
                int centerY = displayRect.centerY();
                long currTime = System.currentTimeMillis();
                // Refocusing at the display center is limited to once per faceLostDelay, measured
                // from the last face or face-lost focus time.
                if (currTime - lastFocusTime > faceLostDelay) {
                    DeviceInfoUtil.log(TAG, "Try to focus on face lost.");
                    lastFocusTime = currTime;
                    // Both area flags are false, so an accepted request records
                    // PRIORITY_FACE_LOST, hides the focus view and passes null for both area
                    // lists.
                    focusAt(PRIORITY_FACE_LOST, centerX, centerY, focusAreaWidth, focusAreaHeight, false, false, false);
                }
            }
        });
    }

    /**
     * 人为触摸改变聚焦的控制
     */
    @Override
    protected void onScrollEvent(MotionEvent ev, MotionEvent e2, boolean distance) {
        super.onScrollEvent(ev, e2, distance);
        // Touch focusing starts only from scroll callbacks with the distance flag set, and the
        // point comes from the first event, ev.
        if (touchAction != Action.NONE && touchEnabled && distance) {
            //坐标索引
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            boolean focus = touchAction == Action.FOCUS_ONLY || touchAction == Action.FOCUS_AND_METERING;
            boolean meterring = touchAction == Action.METERING_ONLY || touchAction == Action.FOCUS_AND_METERING;
            DeviceInfoUtil.log(TAG, "Try to focus on touch.");
            // Only an accepted touch starts the lock, which holds off face and face-lost requests
            // for focusLockDelay.
            if (focusAt(PRIORITY_TOUCH, x, y, focusAreaWidth, focusAreaHeight, focus, meterring, touchShowFocusView)) {
                lockFocus(focusLockDelay);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (previewAction != Action.NONE && previewFocusEnabled) {
            int centerX = displayRect.centerX();
            int centerY = displayRect.centerY();
            boolean focus = previewAction == Action.FOCUS_ONLY || previewAction == Action.FOCUS_AND_METERING;
            boolean metering = previewAction == Action.METERING_ONLY || previewAction == Action.FOCUS_AND_METERING;
            if (focusAt(PRIORITY_PREVIEW, centerX, centerY, focusAreaWidth, focusAreaHeight, focus, metering, previewShowFocusView)) {
                DeviceInfoUtil.log(TAG, "Try to focus on preview ready.");
            }

        }
    }

    public void setPreviewFocusEnabled(boolean enabled) {
        previewFocusEnabled = enabled;
    }

    public boolean isPreviewFocusEnabled() {
        return previewFocusEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /**
     * When false, focusAt refuses every request from every source.
     */
    public void setAutoFocusEnabled(boolean enabled) {
        autoFocusEnabled = enabled;
    }

    public boolean isAutoFocusEnabled() {
        return autoFocusEnabled;
    }

    public long getFocusLockDelay() {
        return focusLockDelay;
    }

    /**
     * Applies from the next accepted touch; an unlock already posted keeps the delay it was posted
     * with.
     */
    public void setFocusLockDelay(long focusLockDelay) {
        this.focusLockDelay = focusLockDelay;
    }

    public long getFaceLostDelay() {
        return faceLostDelay;
    }

    public void setFaceLostDelay(long faceLostDelay) {
        this.faceLostDelay = faceLostDelay;
    }

    public void setPreviewAction(Action action, boolean showFocusView) {
        previewAction = action;
        previewShowFocusView = showFocusView;
    }

    private void setFaceAction(@NonNull Action action, boolean showFocusView) {
        faceAction = action;
        faceShowFocusView = showFocusView;
    }

    public void setTouchAction(@NonNull Action action, boolean showFocusView) {
        touchAction = action;
        touchShowFocusView = showFocusView;
    }

    /**
     * Uses the configured area size, not the per-request width and height: an area of 200x100 at
     * (500,400) gives (400,350)-(600,450).
     */
    private void updateFocusArea(int viewX, int viewY) {

        int halfwidth = focusAreaWidth / 2;
        int halfheight = focusAreaHeight / 2;

        focusRect.left = viewX - halfwidth;
        focusRect.top = viewY - halfheight;
        focusRect.right = viewX + halfwidth;
        focusRect.bottom = viewY + halfheight;
    }

    /**
     * @return the focusPoint 实例对象
     */
    @NonNull
    public PointF getFocusPoint() {
        // Returns the live instance, which updateFocusPoint overwrites in place on each accepted
        // request.
        return focusPoint;
    }

    /**
     * Stores the point as fractions of displayRect: with displayRect (0,0,1080,1920), a tap at
     * (540,480) gives (0.5,0.25) before the rotation about (0.5,0.5) is applied.
     */
    private void updateFocusPoint(int viewX, int viewY) {
        //聚焦位置点 相对显示区域的位置
        float relativeX = viewX - displayRect.left;
        float relativeY = viewY - displayRect.top;
        //在surface上的位置点(范围0~1之间)
        float[] surface = new float[]{relativeX / displayRect.width(), relativeY / displayRect.height()};

        int displayHeight = getDisplayHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(displayHeight, 0.5f, 0.5f);
        matrix.mapPoints(surface); //得到已经旋转过的 点

        focusPoint.set(surface[0], surface[1]);
    }

    /**
     * @param priority    对焦操作分了四种优先级 优先级越高的 可以顶替掉优先级小的
     * @param viewX       聚焦点在surfaceview上x的坐标值
     * @param viewY       聚焦点在surfaceview上y的坐标值
     * @param width       聚焦区域宽
     * @param height      聚焦区域高
     * @param setFocus    是否设置对焦
     * @param meterring   是否设置测光
     * @param showFocView 是否显示对焦框
     * @return 是否执行了对焦
     */
    protected synchronized boolean focusAt(int priority, int viewX, int viewY, int width, int height, boolean setFocus, boolean meterring, boolean showFocView) {
        // Refused with no side effects when camera settings are null, autofocus is disabled, the
        // camera is not ready, or a lower-priority request arrives while focus is locked.
        final MTCamera.CameraInfo cameraInfo = getCameraSettings();
        final MTCamera mtCamera = getCamera();
        if (cameraInfo == null || !autoFocusEnabled || !mtCamera.isReady() || (priority < currentPriority && focusLocked.get())) {
            //auto focus is disabled or check failed
            return false;
        }

        DeviceInfoUtil.log(TAG, "autoFocus() called with: priority = [" + priority + "], viewX = [" + viewX + "], viewY = ["
                + viewY + "], width = [" + width + "], height = [" + height + "], setFocusArea = ["
                + setFocus + "], setMeteringArea = ["
                + meterring + "], showFocusView = ["
                + showFocView + "]");

        // Accepting a request clears any lock first, so the touch path has to call lockFocus after
        // this method returns true.
        unlockFocus();//解锁对焦权限
        currentPriority = priority; //记录当前优先级
        if (showFocView) {
            updateFocusArea(viewX, viewY);
        }
        showFocusView = showFocView;
        //焦点位置按view坐标计算
        updateFocusPoint(viewX, viewY);
        //转换为相对预览区域的坐标
        viewX = viewX - previewRect.left;
        viewY = viewY - previewRect.top;

        // width and height are full sizes; taking halves centers the rectangle on the
        // preview-relative point.
        int halfwidth = width / 2;
        int halfheight = height / 2;

        //对焦区域的四个角的坐标
        RectF focusRect = new RectF();
        // This local RectF shadows the focusRect field, so the view-space focus-view rectangle is
        // left as updateFocusArea set it.
        focusRect.left = viewX - halfwidth;
        focusRect.top = viewY - halfheight;
        focusRect.right = viewX + halfwidth;
        focusRect.bottom = viewY + halfheight;

        //测光区域的四个角的坐标 比对焦区域大1.5倍
        RectF meteringRect = new RectF();
        // Metering reaches 1.5 times the half sizes on each side, so a 100-wide focus area gets a
        // 150-wide metering area with the same center.
        meteringRect.left = viewX - halfwidth * 1.5f;
        meteringRect.top = viewY - halfheight * 1.5f;
        meteringRect.right = viewX + halfwidth * 1.5f;
        meteringRect.bottom = viewY + halfheight * 1.5f;

        Rect afRect = new Rect();
        Rect aeRect = new Rect();

        //将预览区域坐标转换到相机区域坐标(-1000~1000)
        Matrix fromScreen = createFocusMatrix(cameraInfo.getFacing() == MTCamera.Facing.FRONT,
                cameraInfo.getDisplayOrientation(), previewRect.width(), previewRect.height());
        // Maps both rectangles from preview pixels into camera area space, where the preview spans
        // -1000..1000 on each axis, mirrored for the front camera and rotated by the display
        // orientation.
        fromScreen.mapRect(focusRect);
        fromScreen.mapRect(meteringRect);

        meteringRect.round(aeRect);
        focusRect.round(afRect);

        // Target range for the area coordinates; the checks below only shift a rectangle back
        // inside and never shrink it, so one wider than 2000 stays out on the other side.
        Rect bounds = new Rect(-1000, -1000, 1000, 1000);

        int dx = 0, dy = 0;
        // One side is tested per axis: an afRect spanning -1100 to -900 gets dx 100 and ends at
        // -1000 to -800.
        if (afRect.left < bounds.left) {

            dx = bounds.left - afRect.left;

        } else if (afRect.right > bounds.right) {

            dx = bounds.right - afRect.right;
        }

        if (afRect.top < bounds.top) {

            dy = bounds.top - afRect.top;

        } else if (afRect.bottom > bounds.bottom) {

            dy = bounds.bottom - afRect.bottom;

        }

        afRect.offset(dx, dy);

        if (aeRect.left < bounds.left) {

            dx = bounds.left - aeRect.left;

        } else if (aeRect.right > bounds.right) {

            dx = bounds.right - aeRect.right;
        }

        if (aeRect.top < bounds.top) {

            dy = bounds.top - aeRect.top;

        } else if (aeRect.bottom > bounds.bottom) {

            dy = bounds.bottom - aeRect.bottom;

        }

        aeRect.offset(dx, dy);

        List<MTCamera.FrameRect> afrectarray = null;
        List<MTCamera.FrameRect> aerectarray = null;

        // An axis turned off by its flag sends null for that list; an enabled list holds a single
        // FrameRect built from 1 and the shifted rectangle.
        if (setFocus) {

            afrectarray = new ArrayList<>();
            afrectarray.add(new MTCamera.FrameRect(1, afRect));
        }

        if (meterring) {

            aerectarray = new ArrayList<>();
            aerectarray.add(new MTCamera.FrameRect(1, aeRect));
        }

        mtCamera.setFocusAndMeteringAreas(afrectarray, aerectarray);
        return true;
    }

    /**
     * Builds the forward map from camera area space to preview pixels (mirror x for the front
     * camera, rotate by the orientation, scale 2000 units to the preview size, move the origin to
     * the center) and returns its inverse. For a 1080x1920 preview with no mirror or rotation,
     * pixel (540,960) maps to (0,0) and (1080,1920) to (1000,1000).
     */
    private Matrix createFocusMatrix(boolean isMirror, int sensorOrientation, int mWidth, int mHeight) {
        final Matrix output = new Matrix();
        final Matrix input = new Matrix();

        int mirror = isMirror ? -1 : 1;
        int roation = sensorOrientation;
        output.setScale(mirror, 1);
        output.postRotate(roation);

        output.postScale(mWidth / 2000f, mHeight / 2000f);
        output.postTranslate(mWidth / 2f, mHeight / 2f);

        // invert fills input only when output is invertible; a zero preview width or height makes
        // the scale singular and leaves input as the identity.
        output.invert(input);

        return input;
    }

    /**
     * Holds configuration for the private constructor; its defaults match the manager's field
     * defaults, and only the focus area size must be given.
     */
    public static class Builder {
        @IdRes
        private int focusViewId;
        private int focusAreaWidth;
        private int focusAreaHeight;
        @NonNull
        private Action previewAction = Action.NONE;
        private boolean previewShowFocusView = true;

        @NonNull
        private Action faceAction = Action.NONE;
        private boolean faceShowFocusView = false;

        @NonNull
        private Action touchAction = Action.FOCUS_AND_METERING;
        private boolean touchShowFocusView = true;

        private long focusLockDelay = DEFAULT_FOCUS_LOCK_DELAY;
        private long faceLostDelay = DEFAULT_FACE_LOST_DELAY;

        /**
         * Focus area size in view pixels, used for touch, preview and face-lost requests and for
         * the focus-view rectangle.
         */
        public Builder(int width, int height) {
            focusAreaWidth = width;
            focusAreaHeight = height;
        }

        public MTCameraFocusManager build() {
            return new MTCameraFocusManager(this);
        }

        public Builder setFocusLockDelay(long focusLockDelay) {
            this.focusLockDelay = focusLockDelay;
            return this;
        }

        public Builder setFaceLostDelay(long faceLostDelay) {
            this.faceLostDelay = faceLostDelay;
            return this;
        }

        public Builder setFocusViewId(@IdRes int focusViewId) {
            this.focusViewId = focusViewId;
            return this;
        }

        public Builder setPreviewAction(Action action, boolean showFocusView) {
            previewAction = action;
            previewShowFocusView = showFocusView;
            return this;
        }

        private Builder setFaceAction(@NonNull Action action, boolean showFocusView) {
            faceAction = action;
            faceShowFocusView = showFocusView;
            return this;
        }

        public Builder setTouchAction(@NonNull Action action, boolean showFocusView) {
            touchAction = action;
            touchShowFocusView = showFocusView;
            return this;
        }
    }

    /**
     * FOCUS_ONLY and FOCUS_AND_METERING turn on the focus area, METERING_ONLY and
     * FOCUS_AND_METERING turn on metering, and NONE makes touch, face and preview handling return
     * before calling focusAt.
     */
    public enum Action {
        NONE,
        FOCUS_ONLY,
        METERING_ONLY,
        FOCUS_AND_METERING,
    }

    /**
     * Implemented by the focus view; the Rect arguments are the shared view-space focusRect field.
     */
    public interface FocusCallback {

        void onFocusCanceled();

        void onFocusStart(@NonNull Rect focusRect);

        void onFocusSuccess(@NonNull Rect focusRect);

        void onFocusFailed(@NonNull Rect focusRect);
    }

    /**
     * suspended is checked only on the face-detected and face-lost paths; touch focusing ignores
     * it.
     */
    @Override
    public void onShakeStarted() {
        suspended = true;
    }

    @Override
    public void onShakeStopped() {
        suspended = false;
    }

    @Override
    protected void onContainerChanged(@NonNull CameraContainer container) {
        super.onContainerChanged(container);
        if (focusCallback != null) {
            focusCallback.start();
        }
    }

    @Override
    protected void onContainerResumed(@NonNull CameraContainer container) {
        super.onContainerResumed(container);
        if (focusCallback != null) {
            focusCallback.stop();
        }
    }

}
