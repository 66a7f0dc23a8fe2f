/*
 * Supplies do-nothing bodies for the layout callback and the six camera listener interfaces this
 * camera implements, so a concrete subclass overrides only the events it needs. Construction
 * subscribes the object to the given state camera for error, focus, state, frame, picture and
 * ready events, which is how those camera callbacks reach the overrides below; the layout
 * callbacks are not registered here. Every void hook is empty and every boolean hook returns
 * false.
 */
package com.renvozo.library.account.camera.library;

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

import com.renvozo.library.account.camera.library.basecamera.BaseCamera;
import com.renvozo.library.account.camera.library.basecamera.CameraParams;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;

/**
 * A camera that registers itself as every listener of the state camera and implements all callbacks empty.
 */
abstract class CameraCallbackAdapter extends MTCamera
        implements MTCameraLayout.CameraLayoutCallback, BaseCamera.PictureListener, BaseCamera.ErrorListener, BaseCamera.StateListener, BaseCamera.FrameListener, BaseCamera.ReadyListener, BaseCamera.FocusListener {

    /**
     * The camera must be non-null, since each add call dereferences it. The six registrations run
     * before any subclass constructor body, so the object is already subscribed while subclass
     * fields are still unset.
     */
    CameraCallbackAdapter(StateCamera camera) {
        camera.addErrorListener((BaseCamera.ErrorListener) this);
        camera.addFocusListener((BaseCamera.FocusListener) this);
        camera.addStateListener((BaseCamera.StateListener) this);
        camera.addFrameListener((BaseCamera.FrameListener) this);
        camera.addPictureListener((BaseCamera.PictureListener) this);
        camera.addReadyListener((BaseCamera.ReadyListener) this);
    }

    /**
     * The empty host lifecycle and saved-state hooks that follow leave the bundles untouched, so
     * nothing is saved or restored unless a subclass overrides them.
     */
    @Override
    public void onCallbackViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onCallbackSaveState(@NonNull Bundle outState) {

    }

    @Override
    public void onCallbackRestoreState(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onCallbackStart() {

    }

    @Override
    public void onCallbackStop() {

    }

    @Override
    public void onCallbackDestroy() {

    }

    @Override
    public void onCallbackResume() {

    }

    @Override
    public void onCallbackPause() {

    }

    /**
     * Layout changes and preview-rectangle changes are ignored unless a subclass overrides these
     * three hooks.
     */
    @Override
    public void onLayoutChanged(MTCameraLayout layout, Rect rect, Rect aspect) {

    }

    @Override
    public void onLayoutReset(MTCameraLayout layout, Rect rect, Rect aspect) {

    }

    @Override
    public void onPreviewRectChanged(MTCameraLayout layout, Rect placeholder, Rect surface) {

    }

    @Override
    public void onPointTouched(PointF point, MotionEvent event) {

    }

    @Override
    public void onScrollEvent(MotionEvent e1, MotionEvent e2, boolean horizontal) {

    }

    /**
     * Surface callbacks for both the texture path and the holder path do nothing here, so the
     * default keeps no reference to any surface.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface) {

    }

    @Override
    public void onSurfaceTextureDestroyed(SurfaceTexture surface) {

    }

    @Override
    public void onSurfaceCreated2(SurfaceHolder holder) {

    }

    @Override
    public void onSurfaceChanged2(SurfaceHolder holder) {

    }

    @Override
    public void onSurfaceDestroyed2(SurfaceHolder holder) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * From here on each boolean gesture hook returns false until overridden, so a subclass must
     * override a hook to return true for that gesture.
     */
    @Override
    public boolean onDownEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onShowPress(MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchUp(MotionEvent e) {

    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onTouchCancel(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFlingEvent(MotionEvent e1, MotionEvent e2) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSwipe(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScaleBegin(MotionEvent e1, MotionEvent e2, float previousSpan, float currentSpan) {
        return false;
    }

    @Override
    public boolean onScaleChanged(MotionEvent e1, MotionEvent e2, float previousSpan, float currentSpan) {
        return false;
    }

    @Override
    public boolean onPinchEvent(MotionEvent event, MotionEvent preEvent, MotionEvent currentEvent) {
        return false;
    }

    @Override
    public boolean onPinchZoom(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onRotate(MotionEvent e1, MotionEvent e2, float previousAngle, float angle) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    /**
     * Of the three detector-based gesture hooks, begin and changed return false by default, while
     * end has no result.
     */
    @Override
    public boolean onGestureBegin(MTGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onGestureChanged(MTGestureDetector detector) {
        return false;
    }

    @Override
    public void onGestureEnd(MTGestureDetector detector) {

    }

    /**
     * Runs on a worker thread per its annotation, so an override must not touch views directly;
     * the default ignores the YUV buffer.
     */
    @WorkerThread
    @Override
    public void onPreviewFrame(byte[] yuv) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * State listener events for start, stop, close, open and release of the underlying camera, all
     * ignored by default.
     */
    @Override
    public void onCameraStarted(BaseCamera camera) {

    }

    @Override
    public void onCameraStopped(BaseCamera camera) {

    }

    @Override
    public void onCameraClosing(BaseCamera camera) {

    }

    @Override
    public void onCameraClosed(BaseCamera camera) {

    }

    @Override
    public void onCameraOpening(BaseCamera camera) {

    }

    @Override
    public void onCameraReleased(BaseCamera camera) {

    }

    /**
     * Receives the opened camera's parameters, which the annotation marks as never null.
     */
    @Override
    public void onCameraOpened(BaseCamera camera, @NonNull CameraParams params) {

    }

    /**
     * Open failures arrive here with a non-null error; the default drops it, so a subclass that
     * needs to react must override this.
     */
    @Override
    public void onCameraOpenFailed(BaseCamera camera, @NonNull MTCamera.CameraError error) {

    }

    /**
     * Ready events for camera readiness, preview start and stop, and the first frame.
     */
    @Override
    public void onCameraReady() {

    }

    @Override
    public void onPreviewStarted() {

    }

    @Override
    public void onPreviewStopped() {

    }

    @Override
    public void onFirstFrameAvailable() {

    }

    /**
     * Focus listener events; the default neither retries on failure nor reports it.
     */
    @Override
    public void onFocusStarted() {

    }

    @Override
    public void onFocusSucceeded() {

    }

    @Override
    public void onFocusFailed() {

    }

    /**
     * Shutter and JPEG result events, both ignored by default.
     */
    @Override
    public void onShutter() {

    }

    @Override
    public void onCameraEvent(MTCamera.JpegResult result) {

    }

    /**
     * Error events; with this empty default, errors go unreported unless a subclass overrides it.
     */
    @Override
    public void onCameraError(MTCamera.CameraError error) {

    }

    /**
     * Mode, frame-layout and feature change notifications with non-null arguments, all ignored by
     * default.
     */
    @Override
    public void onFocusModeChanged(@NonNull FocusMode focusMode) {

    }

    @Override
    public void onFlashModeChanged(@NonNull FlashMode flashMode) {

    }

    @Override
    public void onFrameCallback(@NonNull PreviewLayout previewLayout) {

    }

    @Override
    public void onCameraFeatureChanged(@NonNull PictureData cameraData) {

    }
}
