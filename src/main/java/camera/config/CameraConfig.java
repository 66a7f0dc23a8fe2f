/*
 * Camera strategy that chooses the default facing and picks picture and preview sizes for the
 * camera library. Both size methods narrow the device's supported sizes with a 16:9 aspect-ratio
 * filter and a 720x1280 size limit. If no size passes, they fall back to 1280x720. The facing
 * comes from a static field that the constructor writes, so every instance shares it.
 */
package camera.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraSizePicker;

import java.util.List;

public class CameraConfig extends MTCamera.DefaultStrategy {
    public static final int PREVIEW_WIDTH = 720;
    public static final int PREVIEW_HEIGHT = 1280;
    private static final float ASPECT_RATIO = (float) 16 / (float) 9;

    /**
     * Static, so the last constructed CameraConfig decides the facing for all instances; 1 selects
     * the back camera, and any other value selects the front one.
     */
    public static int facing = 1;

    public CameraConfig(int facing) {
        // Writes the shared static field through the instance reference.
        this.facing = facing;
    }

    @Override
    public MTCamera.Facing configDefaultFacing(boolean canSwitch, boolean isFacingSupported) {
        return facing == 1 ? MTCamera.Facing.BACK : MTCamera.Facing.FRONT;
    }

    @Override
    public MTCamera.PictureSize configPictureSize(@NonNull MTCamera.CameraInfo details) {
        List<MTCamera.PictureSize> pictureSizes = details.getSupportedPictureSizes();

        // A fresh picker on each call, so filters never pile up between calls.
        MTCameraSizePicker selector = new MTCameraSizePicker();
        selector.addFilter(new MTCameraSizePicker.AspectRatioFilter(ASPECT_RATIO));
        // The picture and preview pickers differ only in this last SizeLimitFilter argument: 0
        // here and 1 for preview.
        selector.addFilter(new MTCameraSizePicker.SizeLimitFilter(PREVIEW_WIDTH, PREVIEW_HEIGHT, 0));
        return selector.pickSizeOrDefault(pictureSizes, 100, new MTCamera.PictureSize(1280, 720));
    }

    @Override
    protected MTCamera.PreviewParams configPreviewParams(@NonNull MTCamera.PreviewParams params) {
        // Preview is always forced to full-screen aspect, whatever params came in.
        params.aspectRatio = MTCamera.AspectRatio.FULL_SCREEN;
        return params;
    }

    @Override
    protected MTCamera.PreviewSize configPreviewSize(@NonNull MTCamera.CameraInfo details, @Nullable MTCamera.PictureSize pictureSize) {
        List<MTCamera.PreviewSize> previewSizes = details.getSupportedPreviewSizes();

        MTCameraSizePicker selector = new MTCameraSizePicker();
        selector.addFilter(new MTCameraSizePicker.AspectRatioFilter(ASPECT_RATIO));
        selector.addFilter(new MTCameraSizePicker.SizeLimitFilter(PREVIEW_WIDTH, PREVIEW_HEIGHT, 1));
        return selector.pickSizeOrDefault(previewSizes, 100, new MTCamera.PreviewSize(1280, 720));
    }


    @Override
    protected MTCamera.FlashMode configFlashMode(@NonNull MTCamera.CameraInfo details) {
        return super.configFlashMode(details);
    }
}
