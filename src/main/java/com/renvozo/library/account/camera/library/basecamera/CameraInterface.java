/*
 * Contract between camera clients and an implementation such as AbsBaseCamera. Clients open a
 * camera by index, attach a SurfaceTexture or SurfaceHolder, start and stop preview, trigger focus
 * and metering, and register listeners; nested listener interfaces carry events back. Listeners
 * marked @MainThread are called on the main thread, and FrameListener is called on a worker
 * thread. SettingsBuilder setters return the builder so that calls can be chained, and
 * isSettingsValid reports on the settings collected so far.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.annotation.IntRange;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.List;

public interface CameraInterface {

    SettingsBuilder getSettingsBuilder();

    void release();

    void openCamera(int defaultOpenCameraIndex);

    @MainThread
    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    @MainThread
    void setSurfaceHolder(SurfaceHolder surfaceHolder);

    @MainThread
    void addPictureListener(PictureListener pictureListener);

    @MainThread
    void addErrorListener(ErrorListener errorListener);

    @MainThread
    void addStateListener(StateListener stateListener);

    /**
     * Frame listeners are the only ones AbsBaseCamera calls off the main thread, directly on the
     * delivering thread.
     */
    @MainThread
    void addFrameListener(CameraInterface.FrameListener frameListener);

    /**
     * AbsBaseCamera ignores a ready listener that is already registered, and this interface offers
     * no matching remove method.
     */
    @MainThread
    void addReadyListener(CameraInterface.ReadyListener readyListener);

    @MainThread
    void addFocusListener(FocusListener focusListener);

    void saveFile(String data, long createdAt);

    /**
     * Takes separate focus and metering rectangle lists; AbsBaseCamera leaves this to subclasses.
     */
    void triggerAutoFocus(List<MTCamera.FrameRect> focus, List<MTCamera.FrameRect> metering);

    void setFocusAndMeter(int mode, boolean focusingEnabled, boolean meteringEnabled);

    @MainThread
    void removePictureListener(PictureListener pictureListener);

    @MainThread
    void removeErrorListener(ErrorListener errorListener);

    @MainThread
    void removeStateListener(StateListener stateListener);

    @MainThread
    void removeFrameListener(CameraInterface.FrameListener frameListener);

    @MainThread
    void removeFocusListener(FocusListener focusListener);

    void deleteFile(String data);

    @Nullable
    String getPreviewCameraId();

    @Nullable
    String getPictureCameraId();

    boolean hasCurrentCamera();

    boolean hasPictureCamera();

    boolean hasPreviewCamera();

    boolean isCurrentSameAsPreview();

    boolean isCurrentSameAsPicture();

    /**
     * In AbsBaseCamera this returns null after the camera thread has been stopped, so callers must
     * check before posting.
     */
    Handler getCameraHandler();

    void resetCamera();

    void startPreview();

    void stopPreview();

    /**
     * AbsBaseCamera calls each of these from a runnable posted to the main looper, and the camera
     * argument is that AbsBaseCamera instance.
     */
    @MainThread
    public interface StateListener {

        void onCameraOpened(CameraInterface camera);

        void onCameraError(CameraInterface camera, @NonNull MTCamera.CameraError error);

        /**
         * The params object is passed by reference, so it reflects any change made between the
         * notify call and delivery.
         */
        void onCameraParamsChanged(CameraInterface camera, @NonNull CameraParams params);

        void onCameraClosed(CameraInterface camera);

        void onFlashModeChanged(@NonNull MTCamera.FlashMode mode);

        void onFocusModeChanged(@NonNull MTCamera.FocusMode mode);

        void onPreviewSizeChanged(@NonNull MTCamera.PreviewLayout size);

        void onPreviewStarted(CameraInterface camera);

        void onPreviewStopped(CameraInterface camera);

        void onPreviewPaused(CameraInterface camera);

        void onPreviewResumed(CameraInterface camera);

        void onPictureSizeChanged(@NonNull MTCamera.PictureData size);

    }

    @MainThread
    public interface FocusListener {

        /**
         * The result may come from the focus path of an implementation; AbsBaseCamera passes it
         * through unchanged.
         */
        void onFocusResult(MTCamera.JpegResult jpegResult);

        void onFocusCancelled();

        void onFocusStarted();

        void onFocusStopped();
    }

    @MainThread
    public interface ErrorListener {

        void onError(MTCamera.CameraError error);

    }

    public interface ReadyListener {

        void onReady();

    }

    public interface FrameListener {

        /**
         * Called synchronously, one listener after another, so slow work here delays the next
         * listener and the thread that delivers frames.
         */
        @WorkerThread
        void onFrameAvailable(byte[] data);

    }

    @MainThread
    public interface PictureListener {

        void onPictureStarted();

        void onPictureTaken();

        void onPictureSaved();

        void onPictureFinished();
    }

    public interface SettingsBuilder {

        SettingsBuilder setZoom(int zoom);

        SettingsBuilder setPreviewFpsRange(@IntRange(from = 10L, to = 24L) int min
                , @IntRange(from = 10L, to = 24L) int max);

        SettingsBuilder setFlashMode(MTCamera.FlashMode flashMode);

        SettingsBuilder setFocusMode(MTCamera.FocusMode focusMode);

        SettingsBuilder setPictureSize(MTCamera.PictureData pictureSize);

        SettingsBuilder setPreviewSize(MTCamera.PreviewLayout previewSize);

        SettingsBuilder setVideoStabilization(boolean enable);

        boolean isSettingsValid();

        SettingsBuilder setRotation(int rotation);

        SettingsBuilder setPlayShutterSound(boolean enable);

        SettingsBuilder setJpegQuality(int quality);

        SettingsBuilder setExposureCompensation(int compensation);
    }
}
