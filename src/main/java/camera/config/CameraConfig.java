package camera.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.SizeSelector;

import java.util.List;

public class CameraConfig extends MTCamera.DefaultCameraConfig {
    public static final int PREVIEW_WIDTH = 720;
    public static final int PREVIEW_HEIGHT = 1280;
    /**
     * Both size choices keep only sizes near this 16:9 ratio, about 1.778.
     */
    private static final float ASPECT_RATIO = (float) 16 / (float) 9;

    /**
     * Static, so every instance shares it and the last constructor call wins.
     */
    public static int facing = 1;

    public CameraConfig(int facing) {
        this.facing = facing;
    }

    @Override
    public MTCamera.Facing chooseFacing(boolean canSwitch, boolean isFacingSupported) {
        // Only 1 selects the back camera; any other value selects front. Both arguments are
        // ignored.
        return facing == 1 ? MTCamera.Facing.BACK : MTCamera.Facing.FRONT;
    }

    @Override
    public MTCamera.PictureData chooseAspectRatioSize(@NonNull MTCamera.CameraDetails details) {
        List<MTCamera.PictureData> pictureSizes = details.getSupportedPictureSizes();

        SizeSelector selector = new SizeSelector();
        selector.add(new SizeSelector.AspectRatioFilter(ASPECT_RATIO));
        selector.add(new SizeSelector.SizeFilter(PREVIEW_WIDTH, PREVIEW_HEIGHT, 0));
        MTCamera.PictureData finalPictureSize = selector.select(pictureSizes, 100, new MTCamera.PictureData(1280, 720));
        return finalPictureSize;
    }

    @Override
    protected MTCamera.DeviceConfig adjustPreviewParams(@NonNull MTCamera.DeviceConfig params) {
        // Forces full screen regardless of what the caller requested.
        params.aspectRatio = MTCamera.AspectRatio.FULL_SCREEN;
        return params;
    }

    @Override
    protected MTCamera.PreviewLayout chooseSurfaceSize(@NonNull MTCamera.CameraDetails details, @Nullable MTCamera.PictureData pictureSize) {
        List<MTCamera.PreviewLayout> previewSizes = details.getSupportedPreviewSizes();

        SizeSelector selector = new SizeSelector();
        selector.add(new SizeSelector.AspectRatioFilter(ASPECT_RATIO));
        // Uses the same filters as the picture size, except the SizeFilter's last argument is 1
        // instead of 0.
        selector.add(new SizeSelector.SizeFilter(PREVIEW_WIDTH, PREVIEW_HEIGHT, 1));
        MTCamera.PreviewLayout finalPreviewSize = selector.select(previewSizes, 100, new MTCamera.PreviewLayout(1280, 720));
        return finalPreviewSize;
    }


    @Override
    protected MTCamera.FlashMode getDefaultFlashMode(@NonNull MTCamera.CameraDetails details) {
        return super.getDefaultFlashMode(details);
    }
}
