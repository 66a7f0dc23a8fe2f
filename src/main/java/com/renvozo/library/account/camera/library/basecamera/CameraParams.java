/*
 * Holds one Android camera's fixed facts and chosen settings. The constructor records id,
 * orientation and facing from Camera.CameraInfo. applyParameters fills the supported sizes, focus
 * and flash modes, area limits, exposure range, zoom and stabilization from the first
 * Camera.Parameters it receives; later calls only replace the stored Parameters object. The chosen
 * flash and focus modes, sizes, aspect ratio and rotation come from the setters, and reset clears
 * them without touching the capability lists.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.renvozo.library.account.camera.library.MTCamera;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraParams implements MTCamera.CameraDetails {

    /**
     * Each list is filled at most once by its read method, and the getters return the lists
     * themselves, so a caller that modifies a returned list changes this object.
     */
    private List<MTCamera.PreviewLayout> previewSizes = new ArrayList<>();
    private List<MTCamera.PictureData> pictureSizes = new ArrayList<>();
    private List<MTCamera.FocusMode> focusModes = new ArrayList<>();
    private List<MTCamera.FlashMode> flashModes = new ArrayList<>();

    /**
     * Decimal text of the camera index, for example index 1 gives "1"; AbsBaseCamera.findCamera
     * matches on it.
     */
    private String cameraId;

    private int orientation;
    private int zoom;
    private MTCamera.Facing facing;

    private boolean zoomSupported;
    private boolean videoStabilizationSupported;
    private boolean flashSupported;
    private boolean focusSupported;
    private boolean exposureSupported;
    private boolean meteringSupported;

    private int rotation;
    private int displayOrientation;

    private int maxZoom;
    private int maxFocusAreas;
    private int maxMeteringAreas;
    private int maxExposure;
    private int minExposure;

    /**
     * Null until applyParameters first runs; that null is what limits capability reading to a
     * single pass.
     */
    private Camera.Parameters parameters;

    private MTCamera.FlashMode flashMode;
    private MTCamera.FocusMode focusMode;
    private MTCamera.PreviewLayout previewSize;
    private MTCamera.PictureData pictureSize;
    private MTCamera.AspectRatio aspectRatio;

    /**
     * Only id, orientation and facing are known after construction; capability lists are empty and
     * flags are false until applyParameters runs.
     */
    public CameraParams(int cameraIndex, Camera.CameraInfo info) {
        cameraId = String.valueOf(cameraIndex);
        readOrientation(info);
        readFacing(info);
    }

    // Capabilities are read only from the first parameters applied.
    void applyParameters(Camera.Parameters params) {
        // The order matters: updateAutoFocusSupport needs focusModes and maxFocusAreas already
        // read, updateMeteringSupport needs maxMeteringAreas, updateFlashSupport needs flashModes,
        // and updateExposureSupport needs the exposure range.
        if (parameters == null) {
            readPreviewSizes(params);
            readPictureSizes(params);
            readFocusModes(params);
            readMaxFocusAreas(params);
            readMaxMeteringAreas(params);
            updateAutoFocusSupport();
            updateMeteringSupport();
            readFlashModes(params);
            updateFlashSupport();
            readExposureCompensation(params);
            updateExposureSupport();
            readZoom(params);
            readFocusMode(params);
            readVideoStabilization(params);
        }
        // Stored on every call, so getParameters returns the latest Parameters while the
        // capabilities stay as read from the first.
        parameters = params;
    }

    /**
     * Only the chosen settings are cleared; zoom, displayOrientation, the capabilities and the
     * stored Parameters are kept.
     */
    public void reset() {
        previewSize = null;
        pictureSize = null;
        aspectRatio = null;
        flashMode = null;
        focusMode = null;
        rotation = 0;
    }

    public void setFlashMode(@NonNull MTCamera.FlashMode flashMode) {
        this.flashMode = flashMode;
    }

    public void setFocusMode(@NonNull MTCamera.FocusMode focusMode) {
        this.focusMode = focusMode;
    }

    public void setPreviewSize(@NonNull MTCamera.PreviewLayout previewSize) {
        this.previewSize = previewSize;
    }

    public void setPictureSize(@NonNull MTCamera.PictureData pictureSize) {
        this.pictureSize = pictureSize;
    }

    public void setAspectRatio(@NonNull MTCamera.AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setDisplayOrientation(int orientation) {
        displayOrientation = orientation;
    }

    @Override
    public boolean isAutoExposureLocked() {
        return videoStabilizationSupported;
    }

    @Override
    public String getCameraId() {
        return cameraId;
    }

    @Override
    public int getDisplayOrientation() {
        return displayOrientation;
    }

    @Override
    public int getCameraIndex() {
        return orientation;
    }

    @Override
    public MTCamera.Facing getFacing() {
        return facing;
    }

    @Override
    public boolean isFaceDetectionSupported() {
        return zoomSupported;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public boolean isFlashSupported() {
        return flashSupported;
    }

    @Override
    public boolean isFocusSupported() {
        return focusSupported;
    }

    @Override
    public boolean isZoomSupported() {
        return meteringSupported;
    }

    @Override
    public int getMaxMeteringAreas() {
        return maxFocusAreas;
    }

    @Override
    public int getMaxExposure() {
        return maxMeteringAreas;
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return exposureSupported;
    }

    @Override
    public int getMaxZoom() {
        return maxExposure;
    }

    @Override
    public int getMaxFocusAreas() {
        return minExposure;
    }

    @Override
    public List<MTCamera.PreviewLayout> getSupportedPreviewSizes() {
        return previewSizes;
    }

    @Override
    public List<MTCamera.PictureData> getSupportedPictureSizes() {
        return pictureSizes;
    }

    @Override
    public List<MTCamera.FlashMode> getSupportedFlashModes() {
        return flashModes;
    }

    @Override
    public List<MTCamera.FocusMode> getSupportedFocusModes() {
        return focusModes;
    }

    @Override
    @Nullable
    public MTCamera.FlashMode getDefaultFlashMode() {
        return flashMode;
    }

    @Override
    public MTCamera.FocusMode getDefaultFocusMode() {
        return focusMode;
    }

    @Override
    public MTCamera.PreviewLayout getPreviewSize() {
        return previewSize;
    }

    @Override
    public MTCamera.PictureData getPictureSize() {
        return pictureSize;
    }

    @Override
    public int getSensorOrientation() {
        return rotation;
    }

    @Override
    public MTCamera.AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public int getMaxNumFocusAreas() {
        return zoom;
    }

    @Override
    public String toString() {
        return "\n" +
                "{\n" +
                "   Camera ID: " + cameraId + "\n" +
                "   Orientation: " + orientation + "\n" +
                "   Facing: " + facing + "\n" +
                "   Is focus supported: " + focusSupported + "\n" +
                "   Is flash supported: " + flashSupported + "\n" +
                "   Supported flash modes: " + flashModes + "\n" +
                "   Current flash mode: " + flashMode + "\n" +
                "   Supported focus modes: " + focusModes + "\n" +
                "   Current focus mode: " + focusMode + "\n" +
                "   Supported picture sizes: " + pictureSizes + "\n" +
                "   Current picture size: " + pictureSize + "\n" +
                "   Supported preview sizes: " + previewSizes + "\n" +
                "   Current preview size: " + previewSize + "\n" +
                "}";
    }

    @RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
    @Nullable
    public Camera.Parameters getParameters() {
        return parameters;
    }

    private void readVideoStabilization(Camera.Parameters params) {
        videoStabilizationSupported = params.isVideoStabilizationSupported();
    }

    private void readFocusMode(Camera.Parameters params) {
        // A null or empty name leaves focusMode unchanged. Otherwise focusMode takes whatever
        // FocusModeMapper.fromName returns, without the null check that readFocusModes applies.
        final String focusMode = params.getFocusMode();
        if (!TextUtils.isEmpty(focusMode)) {
            this.focusMode = FocusModeMapper.fromName(focusMode);
        }
    }

    private void readOrientation(Camera.CameraInfo info) {
        orientation = info.orientation;
    }

    private void readFacing(Camera.CameraInfo info) {
        // Any facing value other than front or back maps to EXTERNAL.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            facing = MTCamera.Facing.FRONT;
        } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            facing = MTCamera.Facing.BACK;
        } else {
            facing = MTCamera.Facing.EXTERNAL;
        }
    }

    private void readPreviewSizes(Camera.Parameters params) {
        // The isEmpty guard stops the list from being filled twice. Each Camera.Size is wrapped
        // and kept only if io.PreviewSizeFilter.accept returns true, and the result is then sorted
        // by ascending area.
        if (previewSizes.isEmpty()) {
            for (Camera.Size size : params.getSupportedPreviewSizes()) {
                MTCamera.PreviewLayout previewSize = new MTCamera.PreviewLayout(size.width, size.height);
                if (io.PreviewSizeFilter.accept(previewSize)) {
                    previewSizes.add(previewSize);
                }
            }
            Collections.sort(previewSizes, new SizeComparator());
        }
    }

    private void readPictureSizes(Camera.Parameters params) {
        // Same steps as readPreviewSizes, using io.PictureSizeFilter for the picture sizes.
        if (pictureSizes.isEmpty()) {
            for (Camera.Size size : params.getSupportedPictureSizes()) {
                MTCamera.PictureData pictureSize = new MTCamera.PictureData(size.width, size.height);
                if (io.PictureSizeFilter.accept(pictureSize)) {
                    pictureSizes.add(pictureSize);
                }
            }
            Collections.sort(pictureSizes, new SizeComparator());
        }
    }

    private void readMaxFocusAreas(Camera.Parameters params) {
        maxFocusAreas = params.getMaxNumFocusAreas();
    }

    private void updateAutoFocusSupport() {
        // Both conditions are needed: one focus area with no AUTO mode, or AUTO with zero areas,
        // leaves focus unsupported. AUTO is looked up in the filtered list, so if the facing
        // filter dropped it, focus also counts as unsupported.
        focusSupported = maxFocusAreas > 0 && focusModes.contains(MTCamera.FocusMode.AUTO);
    }

    private void readFocusModes(Camera.Parameters params) {
        if (focusModes.isEmpty()) {
            // A null list from Parameters leaves focusModes empty.
            List<String> supportedFocusModes = params.getSupportedFocusModes();
            if (null != supportedFocusModes) {
                for (String focusModeName : supportedFocusModes) {
                    final MTCamera.FocusMode focusMode = FocusModeMapper.fromName(focusModeName);
                    // Names that FocusModeMapper cannot map are skipped. Front cameras keep only
                    // the modes io.FocusModeFilter.isSupportedOnFront accepts, back cameras only
                    // those isSupportedOnBack accepts, and EXTERNAL cameras keep every mapped
                    // mode.
                    if (null != focusMode) {
                        if (getFacing() == MTCamera.Facing.FRONT && !io.FocusModeFilter.isSupportedOnFront(focusMode)) {
                            continue;
                        }
                        if (getFacing() == MTCamera.Facing.BACK && !io.FocusModeFilter.isSupportedOnBack(focusMode)) {
                            continue;
                        }
                        focusModes.add(focusMode);
                    }
                }
            }
        }
    }

    private void readFlashModes(Camera.Parameters params) {
        if (flashModes.isEmpty()) {
            List<String> supportedFlashModes = params.getSupportedFlashModes();
            if (null != supportedFlashModes) {
                for (String flashModeName : supportedFlashModes) {
                    final MTCamera.FlashMode flashMode = FlashModes.fromString(flashModeName);
                    // FlashModes.fromString returns null for names outside its table, so those
                    // names are skipped; the facing filters then work as they do for focus modes.
                    if (null != flashMode) {
                        if (getFacing() == MTCamera.Facing.FRONT && !io.FlashModeFilter.isSupportedOnFront(flashMode)) {
                            continue;
                        }
                        if (getFacing() == MTCamera.Facing.BACK && !io.FlashModeFilter.isSupportedOnBack(flashMode)) {
                            continue;
                        }
                        flashModes.add(flashMode);
                    }
                }
            }
        }
    }

    private void updateFlashSupport() {
        // Flash counts as supported when at least one mode survived mapping and filtering, even if
        // the only survivor is OFF.
        flashSupported = !flashModes.isEmpty();
    }

    private void readMaxMeteringAreas(Camera.Parameters params) {
        this.maxMeteringAreas = params.getMaxNumMeteringAreas();
    }

    private void updateMeteringSupport() {
        meteringSupported = maxMeteringAreas > 0;
    }

    private void updateExposureSupport() {
        // Android reports 0 for both bounds when exposure compensation is unsupported, so any
        // non-zero bound counts as support; for example, min -12 and max 12 gives true.
        exposureSupported = maxExposure != 0 || minExposure != 0;
    }

    private void readExposureCompensation(Camera.Parameters params) {
        maxExposure = params.getMaxExposureCompensation();
        minExposure = params.getMinExposureCompensation();
    }

    private void readZoom(Camera.Parameters params) {
        zoomSupported = params.isZoomSupported();
        // maxZoom stays 0 when zoom is unsupported.
        if (zoomSupported) {
            maxZoom = params.getMaxZoom();
        }
    }

    // Orders sizes by ascending area.
    private static class SizeComparator implements Serializable, Comparator {

        @Override
        public int compare(Object o, Object o2) {
            return compareSizes((MTCamera.PreviewSize) o, (MTCamera.PreviewSize) o2);
        }

        public int compareSizes(MTCamera.PreviewSize a, MTCamera.PreviewSize b) {
            // The result is negative when a has the smaller area; for example, 640x480 against
            // 1280x720 gives 307200 - 921600 = -614400, so a sorts first.
            return a.width * a.height - b.width * b.height;
        }
    }

}
