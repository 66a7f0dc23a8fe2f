package callbacks2;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;

import common2.NodeProvider;

/**
 * A detector fed by the camera's frames (face detection), told of the camera's changes.
 */
public interface DetectionNode extends NodeProvider {

    void onCameraSettingsChanged(MTCamera camera, MTCamera.CameraInfo cameraInfo);

    void onCameraInfo(MTCamera.CameraInfo cameraInfo);

    void onPreviewStarted();

    void onPreviewReady();

    void onPreviewStopped();

    void onCameraIdle();

    void onSecondaryModeEnabled();

    void onSecondaryModeDisabled();

    void onCaptureStarted();

    void onCaptureFinished();

    void onCaptureCancelled();

    void onAspectRatioChanged(@NonNull MTCamera.AspectRatio ratio);

    void onAspectRatioSwitched(@NonNull MTCamera.AspectRatio before, @NonNull MTCamera.AspectRatio after);

    void onCameraError(MTCamera.CameraError error);

    void onCameraErrorCleared(MTCamera.CameraError error);

    /**
     * Before and after a still frame is captured; a detector with nothing to change does nothing.
     */
    default void prepareCapture() {
    }

    default void finishCapture() {
    }
}
