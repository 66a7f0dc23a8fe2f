/*
 * Adapts the camera stack's listener interfaces and the layout's gesture callbacks onto one
 * MTCamera subclass. The constructor registers this object with the StateCamera, and each
 * overridden method either does nothing or forwards to a simpler hook declared here. Gesture
 * callbacks whose names end in 2 map onto plain hooks such as onSingleTap, onScroll and
 * onDragMove. Picture callbacks map onto onCaptureStart, onCaptureFinish and onCaptureError. Every
 * hook here returns false or does nothing, so a subclass decides what is handled by overriding
 * them.
 */
package com.renvozo.library.camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.renvozo.library.camera.basecamera.CameraControl;
import com.renvozo.library.camera.basecamera.CameraDevice;
import com.renvozo.library.camera.basecamera.StateCamera;
import com.renvozo.library.camera.util.MTGestureDetector;

abstract class CameraEventAdapter extends MTCamera implements MTCameraLayout.CameraLayoutCallback,
        CameraControl.LifecycleListener, CameraControl.ErrorListener, CameraControl.CameraListener,
        CameraControl.PreviewCallback, CameraControl.StateListener, CameraControl.ReadyListener,
        SurfaceRectHelper.ValidRectListener {

    /**
     * Registers this object for error, state, camera, lifecycle and ready callbacks while the
     * subclass constructor has not yet finished, so any callback the StateCamera fires during
     * registration reaches a partly built object.
     */
    CameraEventAdapter(StateCamera camera) {
        camera.addErrorListener(this);
        camera.addStateListener(this);
        camera.addCameraListener(this);
        camera.addLifecycleListener(this);
        camera.addReadyListener(this);
    }

    @Override
    public void onOpened() {}
    @Override
    public void onClosed() {}
    @Override
    public void onPaused() {}
    @Override
    public void onResumed() {}

    @Override
    public void onReady() {}

    @Override
    public void takePicture() {
        // Always takes the JPEG path with false as its only argument.
        takeJpegPicture(false);
    }

    @Override
    public void startPreview() {}

    @Override
    public void stopPreview() {}

    @Override
    public void setPreviewTexture(SurfaceTexture texture) {}

    @Override
    public void setPreviewHolder(SurfaceHolder holder) {}

    @Override
    public void setSurfaceTexture(SurfaceTexture texture) {}

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {}

    @Override
    public void setVideoSurface(SurfaceTexture texture) {}

    @Override
    public void setVideoHolder(SurfaceHolder holder) {}

    @Override
    public void release() {}

    @Override
    public void onOrientationChanged2(int degrees) {
        // Layout orientation reports are handed on unchanged as degrees.
        onOrientationChanged(degrees);
    }

    public void onOrientationChanged(int orientation) {}

    @Override
    public boolean onDown2(MotionEvent e) {
        // The layout's first touch goes to onTouchDown, whose result is returned as is.
        return onTouchDown(e);
    }

    @Override
    public void onCancel2(PointF pointF, MotionEvent event) {
        onTouchPoint(pointF, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {}

    @Override
    public void onCameraError(MTCamera.CameraError e) {}

    @Override
    public void onError(CameraControl camera, @NonNull MTCamera.CameraError e) {}

    @Override
    public void onOpened(CameraControl camera) {}

    @Override
    public void onClosed(CameraControl camera) {}

    @Override
    public void onStarted(CameraControl camera) {}

    @Override
    public void onStopped(CameraControl camera) {}

    @Override
    public void onReleased(CameraControl camera) {}

    @Override
    public void onDisconnected(CameraControl camera) {}

    @Override
    public void beforeTakePicture() {
        onCaptureStart();
    }

    @Override
    public void onTakePictureFailed() {
        onCaptureError();
    }

    @Override
    public void afterTakePicture() {
        onCaptureFinish();
    }

    @WorkerThread
    @Override
    public void onPreviewFrame(byte[] data) {}

    @Override
    public void onCameraOpened(CameraControl camera, @NonNull CameraDevice device) {}

    public void onPictureTaken(MTCamera.PictureInfo data) {}

    @Override
    public void onPreviewSizeChanged(@NonNull MTCamera.PreviewSize size) {}

    @Override
    public void onPictureSizeChanged(@NonNull MTCamera.PictureSize size) {}

    @Override
    public void onFlashModeChanged(@NonNull MTCamera.FlashMode flashMode) {}

    @Override
    public void onFocusModeChanged(@NonNull MTCamera.FocusMode focusMode) {}

    @Override
    public void onLayoutRectChanged(MTCameraLayout layout, Rect layoutRect, Rect previewRect) {}

    // The camera layout's gestures, handed on to the camera's gesture hooks below.
    @Override
    public boolean onTap2(MotionEvent originEvent, MotionEvent exactEvent) {
        // Whether a tap is claimed depends only on isEventInside applied to the exact event; the
        // origin event is not used.
        return isEventInside(exactEvent);
    }

    @Override
    public void onSingleTap2(MotionEvent originEvent, MotionEvent exactEvent, boolean inLimit) {
        // Taps outside the limit never reach onSingleTap, and onSingleTap's result is discarded
        // either way.
        if (inLimit) {
            onSingleTap(exactEvent);
        }
    }

    @Override
    public boolean onLongPress2(MotionEvent e) {
        // Always reports false, whatever onLongPress does.
        onLongPress(e);
        return false;
    }

    @Override
    public boolean onLongPressUp2(MotionEvent e) {
        // A long-press release and a major finger lifting both reach onTouchUp, so that hook
        // cannot tell the two apart.
        return onTouchUp(e);
    }

    @Override
    public void onShowPress2(MotionEvent e) {}

    @Override
    public boolean onFling2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return onFlingAction(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onDoubleTap2(MotionEvent e1, MotionEvent e2, MotionEvent e3) {
        // Passes the first and third events; the second event is not forwarded.
        return onDoubleTap(e1, e3);
    }

    @Override
    public boolean onFlingFromLeftToRight2(MotionEvent e1, MotionEvent e2, float velocityX,
                                          float velocityY) {
        // Horizontal flings reach onFling with true for left-to-right and false for right-to-left,
        // and both report false.
        onFling(e1, e2, true);
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft2(MotionEvent e1, MotionEvent e2, float velocityX,
                                          float velocityY) {
        onFling(e1, e2, false);
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom2(MotionEvent e1, MotionEvent e2, float velocityX,
                                          float velocityY) {
        // Vertical flings in either direction reach onDragMove with the velocities placed in its
        // distance parameters, so the hook tells up from down only by the sign of velocityY or by
        // comparing e1 and e2.
        return onDragMove(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onFlingFromBottomToTop2(MotionEvent e1, MotionEvent e2, float velocityX,
                                          float velocityY) {
        return onDragMove(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onPinchBegin2(MTGestureDetector detector) {
        // onScaleBegin's result decides whether the pinch is taken; it is false unless overridden.
        return onScaleBegin(detector);
    }

    @Override
    public boolean onPinch2(MTGestureDetector detector) {
        // Always reports the pinch step as consumed, whatever onScale does.
        onScale(detector);
        return true;
    }

    @Override
    public void onPinchEnd2(MTGestureDetector detector) {
        // onScaleEnd's boolean result is discarded.
        onScaleEnd(detector);
    }

    @Override
    public boolean onMinorFingerDown2(MotionEvent event) {
        return onDoubleFingerDown(event);
    }

    @Override
    public boolean onMinorFingerUp2(MotionEvent event) {
        return onDoubleFingerUp(event);
    }

    @Override
    public boolean onMajorFingerUp2(MotionEvent event) {
        // Lifting the major finger shares onTouchUp with the long-press release above.
        return onTouchUp(event);
    }

    @Override
    public boolean onMajorScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A one-finger scroll of the major finger reaches onFingerMove rather than onScroll.
        return onFingerMove(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onUnhandledTouch(MotionEvent event) {
        // Touches no other layout callback handled fall through to onTouch.
        return onTouch(event);
    }

    // Gesture hooks of the camera; the camera that hands them to its components overrides them.
    public void onFling(MotionEvent e1, MotionEvent e2, boolean fromLeft) {}

    public boolean onDoubleTap(MotionEvent origin, MotionEvent target) {
        return false;
    }

    public boolean isEventInside(MotionEvent event) {
        return false;
    }

    public boolean onSingleTap(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        return false;
    }

    public boolean onScroll(MotionEvent origin, MotionEvent target, float distanceX, float distanceY) {
        return false;
    }

    public boolean onFlingAction(MotionEvent e1, MotionEvent e2, float velX, float velY) {
        return false;
    }

    /**
     * Its result becomes onPinchBegin2's result.
     */
    public boolean onScaleBegin(MTGestureDetector detector) {
        return false;
    }

    public boolean onScaleEnd(MTGestureDetector detector) {
        return false;
    }

    public void onScale(MTGestureDetector detector) {}

    public boolean onTouchDown(MotionEvent event) {
        return false;
    }

    public boolean onTouchUp(MotionEvent event) {
        return false;
    }

    public boolean onTwoFingerScroll(MotionEvent origin, MotionEvent target1, MotionEvent target2) {
        return false;
    }

    public boolean onDoubleFingerDown(MotionEvent event) {
        return false;
    }

    public boolean onDoubleFingerUp(MotionEvent event) {
        return false;
    }

    public boolean onScrollEnd(MotionEvent origin, MotionEvent target, float distanceX, float distanceY) {
        return false;
    }

    public boolean onDragMove(MotionEvent origin, MotionEvent target, float distanceX, float distanceY) {
        return false;
    }

    public boolean onFingerMove(MotionEvent origin, MotionEvent target, float distanceX, float distanceY) {
        return false;
    }

    public boolean onDoubleFingerMove(MotionEvent origin, MotionEvent target, float distanceX, float distanceY) {
        return false;
    }

    public boolean onTwist(MotionEvent origin, MotionEvent target, float degrees, float rotation) {
        return false;
    }

    public void onTouchPoint(PointF point, MotionEvent event) {}

    public void onLongPress(MotionEvent event) {}

    public boolean onTouch(MotionEvent event) {
        return false;
    }

    // Picture hooks.
    public void onCaptureStart() {}

    /**
     * Reached from afterTakePicture; onCaptureError is reached from onTakePictureFailed.
     */
    public void onCaptureFinish() {}

    public void onCaptureError() {}
}
