/*
 * Holds one camera's description for the camera code. The constructor fixes its id, facing and
 * sensor orientation. updateFromParameters fills the supported sizes, modes and frame-rate ranges
 * from the opened camera's parameters, and setters record the chosen settings that the
 * MTCamera.CameraInfo getters hand back. Capability checks read the stored parameters and answer
 * false or 0 while none are stored, that is before the first update or after clear. clear drops
 * per-opening state, so the next update reads the camera's current picture size, flash mode and
 * focus mode afresh.
 */
package com.renvozo.library.camera.basecamera;

import android.hardware.Camera;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCamera.AspectRatio;
import com.renvozo.library.camera.MTCamera.Facing;
import com.renvozo.library.camera.MTCamera.FlashMode;
import com.renvozo.library.camera.MTCamera.FocusMode;
import com.renvozo.library.camera.MTCamera.PictureSize;
import com.renvozo.library.camera.MTCamera.PreviewSize;

import java.util.ArrayList;
import java.util.List;

/**
 * One camera of android.hardware.Camera: its fixed facts (id, facing, sensor orientation), what
 * its parameters support once it is open (updateFromParameters), and the settings applied to it.
 */
public class CameraDevice implements MTCamera.CameraInfo {

    /**
     * The numeric camera id as text, e.g. id 1 becomes "1".
     */
    private final String cameraId;
    private final Facing facing;
    private final int orientation;
    /**
     * The parameters of the current opening; null until updateFromParameters and after clear,
     * which the capability checks below test for.
     */
    private Camera.Parameters parameters;

    /**
     * Filled by updateFromParameters; the getters return these same list objects, so a caller
     * holding one sees it emptied and refilled on the next update.
     */
    private final List<PreviewSize> previewSizes = new ArrayList<>();
    private final List<PictureSize> pictureSizes = new ArrayList<>();
    private final List<FlashMode> flashModes = new ArrayList<>();
    private final List<FocusMode> focusModes = new ArrayList<>();
    /**
     * Each entry is a min/max pair as Camera.Parameters gives it, in frames per second times 1000,
     * e.g. {15000, 30000}.
     */
    private final List<int[]> fpsRanges = new ArrayList<>();

    private PreviewSize previewSize;
    private PictureSize pictureSize;
    private FlashMode flashMode;
    private FocusMode focusMode;
    private AspectRatio aspectRatio;
    private int[] fpsRange;
    private int zoom;
    private int exposure;
    /**
     * pictureRotation and displayOrientation are set from outside and are not reset by clear.
     */
    private int pictureRotation;
    private int displayOrientation;

    public CameraDevice(int id, Camera.CameraInfo info) {
        cameraId = String.valueOf(id);
        // Only the front facing maps to FRONT; any other value is treated as BACK.
        facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? Facing.FRONT : Facing.BACK;
        orientation = info.orientation;
    }

    /**
     * Reads what the opened camera supports and its current picture size and modes from its
     * parameters. Its preview size is not taken from them: preview starts only once a preview
     * size is set on this opening, and a size equal to the current one is not set again, so a
     * camera reopened with the size it had would never start its preview.
     */
    public void updateFromParameters(Camera.Parameters params) {
        parameters = params;
        previewSizes.clear();
        // Camera.Parameters returns null for a list the camera does not support (a camera without
        // flash has no flash modes). nonNull turns that into an empty list, and isFlashSupported
        // then answers false.
        for (Camera.Size s : nonNull(params.getSupportedPreviewSizes())) {
            previewSizes.add(new PreviewSize(s.width, s.height));
        }
        pictureSizes.clear();
        for (Camera.Size s : nonNull(params.getSupportedPictureSizes())) {
            pictureSizes.add(new PictureSize(s.width, s.height));
        }
        flashModes.clear();
        for (String mode : nonNull(params.getSupportedFlashModes())) {
            // Mode strings that FlashMode.get does not know give null and are left out, so the
            // list holds only modes this code can name.
            FlashMode m = FlashMode.get(mode);
            if (m != null) flashModes.add(m);
        }
        focusModes.clear();
        for (String mode : nonNull(params.getSupportedFocusModes())) {
            FocusMode m = FocusMode.get(mode);
            if (m != null) focusModes.add(m);
        }
        fpsRanges.clear();
        fpsRanges.addAll(nonNull(params.getSupportedPreviewFpsRange()));
        Camera.Size picture = params.getPictureSize();
        // Picture size, flash mode and focus mode are taken from the parameters only while unset,
        // so a value set before this update is kept. After clear, the camera's current values are
        // read.
        if (pictureSize == null && picture != null) pictureSize = new PictureSize(picture.width, picture.height);
        if (flashMode == null && params.getFlashMode() != null) flashMode = FlashMode.get(params.getFlashMode());
        if (focusMode == null && params.getFocusMode() != null) focusMode = FocusMode.get(params.getFocusMode());
    }

    /**
     * Returns a fresh empty list for null so the loops above need no null check.
     */
    private static <T> List<T> nonNull(List<T> list) {
        return list != null ? list : new ArrayList<T>();
    }

    /**
     * Forgets the settings of the last opening; the fixed facts stay.
     */
    public void clear() {
        parameters = null;
        previewSize = null;
        pictureSize = null;
        flashMode = null;
        focusMode = null;
        aspectRatio = null;
        fpsRange = null;
        zoom = 0;
        exposure = 0;
    }

    @Nullable
    public Camera.Parameters getParameters() {
        return parameters;
    }

    public void setPreviewSize(PreviewSize size) {
        previewSize = size;
    }

    public void setPictureSize(PictureSize size) {
        pictureSize = size;
    }

    public void setFlashMode(FlashMode mode) {
        flashMode = mode;
    }

    public void setFocusMode(FocusMode mode) {
        focusMode = mode;
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
    }

    public void setFpsRange(int[] range) {
        fpsRange = range;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    public void setPictureRotation(int rotation) {
        pictureRotation = rotation;
    }

    public void setDisplayOrientation(int degrees) {
        displayOrientation = degrees;
    }

    public FlashMode getFlashMode() {
        return flashMode;
    }

    public FocusMode getFocusMode() {
        return focusMode;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    /**
     * The ratio of the preview size (long side over short side), null before one is known.
     */
    @Nullable
    public AspectRatio getPreviewRatio() {
        return aspectRatio;
    }

    /**
     * 1 when the sensor is mounted landscape (90 or 270 degrees), 0 otherwise.
     */
    public int getOrientationType() {
        // Sensor orientation 90 or 270 leaves a remainder of 90, giving 1; 0 or 180 gives 0.
        return orientation % 180 != 0 ? 1 : 0;
    }

    public int getMinExposure() {
        return getMinExposureCompensation();
    }

    public int getMaxExposure() {
        return getMaxExposureCompensation();
    }

    public boolean isExposureSupported() {
        // Both bounds are 0 when the camera has no exposure compensation or no parameters are
        // stored; a range of -12 to 12, for example, counts as supported.
        return getMinExposureCompensation() != 0 || getMaxExposureCompensation() != 0;
    }

    public boolean isFocusSupported() {
        // Focus support here means the camera accepts focus areas, not that it has an autofocus
        // mode; isAutoFocusSupported checks that.
        return parameters != null && parameters.getMaxNumFocusAreas() > 0;
    }

    public boolean isAutoExposureLockSupported() {
        return isExposureLockSupported();
    }

    @Override
    public int getMaxZoom() {
        // Zoom indexes run from 0 up to getMaxZoom, so 0 here also stands for a camera with no
        // zoom or no parameters yet.
        return parameters != null && parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
    }

    @Override
    public int getMinZoom() {
        return 0;
    }

    @Override
    public int getMaxExposureCompensation() {
        return parameters != null ? parameters.getMaxExposureCompensation() : 0;
    }

    @Override
    public int getMinExposureCompensation() {
        return parameters != null ? parameters.getMinExposureCompensation() : 0;
    }

    @Override
    public int getMaxFaceCount() {
        return parameters != null ? parameters.getMaxNumDetectedFaces() : 0;
    }

    @Override
    public int getMaxFocusAreas() {
        return parameters != null ? parameters.getMaxNumFocusAreas() : 0;
    }

    @Override
    public int[] getPreviewFpsRange() {
        return fpsRange;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public String getCameraId() {
        return cameraId;
    }

    @Override
    public Facing getFacing() {
        return facing;
    }

    @Override
    public int getPictureRotation() {
        return pictureRotation;
    }

    @Override
    public int getSensorOrientation() {
        return orientation;
    }

    @Override
    public int getMaxPreviewWidth() {
        int max = 0;
        // Width and height maxima are taken separately, so they may come from different sizes:
        // 1920x1080 and 1440x1440 give 1920 and 1440. Both are 0 before the first update.
        for (PreviewSize size : previewSizes) max = Math.max(max, size.width);
        return max;
    }

    @Override
    public int getMaxPreviewHeight() {
        int max = 0;
        for (PreviewSize size : previewSizes) max = Math.max(max, size.height);
        return max;
    }

    @Override
    public List<int[]> getSupportedFpsRanges() {
        return fpsRanges;
    }

    @Override
    public List<PreviewSize> getSupportedPreviewSizes() {
        return previewSizes;
    }

    @Override
    public List<PictureSize> getSupportedPictureSizes() {
        return pictureSizes;
    }

    @Override
    public List<FlashMode> getSupportedFlashModes() {
        return flashModes;
    }

    @Override
    public List<FocusMode> getSupportedFocusModes() {
        return focusModes;
    }

    @Override
    public FocusMode getDefaultFocusMode() {
        // The default modes and ratio are the current ones, as set or read at the last update, not
        // a separately stored default.
        return focusMode;
    }

    @Override
    public FlashMode getDefaultFlashMode() {
        return flashMode;
    }

    @Override
    public PreviewSize getPreviewSize() {
        return previewSize;
    }

    @Override
    public PictureSize getPictureSize() {
        return pictureSize;
    }

    @Override
    public boolean isFlashSupported() {
        // True when at least one flash mode that FlashMode.get knows was read at the last update.
        return !flashModes.isEmpty();
    }

    @Override
    public boolean isVideoStabilizationSupported() {
        return parameters != null && parameters.isVideoStabilizationSupported();
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return parameters != null && parameters.isSmoothZoomSupported();
    }

    @Override
    public boolean isAutoFocusSupported() {
        // Checks only the AUTO mode; continuous focus modes alone do not count.
        return focusModes.contains(FocusMode.AUTO);
    }

    @Override
    public boolean isExposureLockSupported() {
        return parameters != null && parameters.isAutoExposureLockSupported();
    }

    @Override
    public boolean isAwbLockSupported() {
        return parameters != null && parameters.isAutoWhiteBalanceLockSupported();
    }

    @Override
    public boolean isMeteringSupported() {
        return parameters != null && parameters.getMaxNumMeteringAreas() > 0;
    }

    @Override
    public AspectRatio getDefaultAspectRatio() {
        return aspectRatio;
    }

    @Override
    public String toString() {
        return "CameraDevice{id=" + cameraId + ", facing=" + facing + ", orientation=" + orientation + "}";
    }
}
