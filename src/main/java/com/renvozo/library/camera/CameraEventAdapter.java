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

/**
 * Gives every camera, layout, gesture and listener callback an empty body, so subclasses override
 * only what they need. Every method returning boolean returns false until it is overridden.
 */
abstract class CameraEventAdapter extends MTCamera implements MTCameraLayout.CameraLayoutCallback,
        CameraControl.LifecycleListener, CameraControl.ErrorListener, CameraControl.CameraListener,
        CameraControl.PreviewCallback, CameraControl.StateListener, CameraControl.ReadyListener,
        SurfaceRectHelper.ValidRectListener {

    CameraEventAdapter(StateCamera camera) {
        // This is registered before any subclass constructor body runs, so a callback delivered
        // during construction would find subclass fields not yet set. Only these five listener
        // types are added here. Preview frames, valid rect changes and layout callbacks are not
        // registered here.
        camera.addErrorListener(this);
        camera.addStateListener(this);
        camera.addCameraListener(this);
        camera.addLifecycleListener(this);
        camera.addReadyListener(this);
    }

    /**
     * These no-argument lifecycle overrides are separate from the onOpened(CameraControl) style
     * overrides below. Each set has to be overridden on its own.
     */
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

    /**
     * Camera operations inherited from MTCamera do nothing here. A subclass must override them to
     * have any effect.
     */
    @Override
    public void takePicture() {}

    @Override
    public void switchCamera() {}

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
    public void setDisplayHolder(SurfaceHolder holder) {}

    @Override
    public void release() {}

    @Override
    public void attachView(View view, @Nullable Bundle savedInstanceState) {}

    @Override
    public void onCreate2(@Nullable Bundle savedInstanceState) {}

    @Override
    public void onSaveInstanceState2(@NonNull Bundle outState) {}

    @Override
    public void onOrientationChanged2(int degrees) {}

    @Override
    public boolean onDown2(MotionEvent e) {
        return false;
    }

    @Override
    public void onCancel2(PointF pointF, MotionEvent event) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {}

    /**
     * This onError and the CameraControl overload below are not linked, so overriding one does not
     * cover the other.
     */
    @Override
    public void onError(MTCamera.CameraError e) {}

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
    public void onPreviewStarted() {}

    @Override
    public void onPreviewStopped() {}

    @Override
    public void onCaptureStarted() {}

    /**
     * Runs off the main thread, so overrides must not touch views directly.
     */
    @WorkerThread
    @Override
    public void onPreviewFrame(byte[] data) {}

    @Override
    public void onDeviceChanged(CameraControl camera, @NonNull CameraDevice device) {}

    @Override
    public void onPictureTaken(MTCamera.PictureInfo data) {}

    @Override
    public void onPreviewSizeChanged(@NonNull MTCamera.PictureSize size) {}

    @Override
    public void onPictureSizeChanged(@NonNull MTCamera.PreviewSize size) {}

    @Override
    public void onFlashModeChanged(@NonNull MTCamera.FlashMode flashMode) {}

    @Override
    public void onFocusModeChanged(@NonNull MTCamera.FocusMode focusMode) {}

    @Override
    public void onLayoutRectChanged(MTCameraLayout layout, Rect layoutRect, Rect previewRect) {}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTap2(MotionEvent originEvent, MotionEvent exactEvent) {
        return false;
    }

    @Override
    public void onSingleTap2(MotionEvent originEvent, MotionEvent exactEvent, boolean inLimit) {}

    @Override
    public void onLongPress2(MotionEvent e) {}

    @Override
    public boolean onLongPressUp2(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onShowPress2(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onDoubleTap2(MotionEvent e1, MotionEvent e2, MotionEvent e3) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight2(MotionEvent e1, MotionEvent e2, float velocityX,
                                          float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft2(MotionEvent e1, MotionEvent e2, float velocityX,
                                          float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom2(MotionEvent e1, MotionEvent e2, float velocityX,
                                          float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop2(MotionEvent e1, MotionEvent e2, float velocityX,
                                          float velocityY) {
        return false;
    }

    @Override
    public boolean onPinchBegin2(MTGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onPinch2(MTGestureDetector detector) {
        return false;
    }

    @Override
    public void onPinchEnd2(MTGestureDetector detector) {}

    @Override
    public boolean onMinorFingerDown2(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp2(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp2(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

}
