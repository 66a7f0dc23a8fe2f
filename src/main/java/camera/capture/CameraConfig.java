/*
 * Supplies the camera strategy: a centred full-screen preview with no margins, flash always on,
 * the front camera whenever FrontCameraHelper allows it, and picture and preview sizes filtered to
 * a 1920:1080 aspect ratio.
 */
package camera.capture;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.skin.FrontCameraHelper;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraSizePicker;

import java.util.List;

public class CameraConfig extends MTCamera.DefaultStrategy {
	
	private static final int PREVIEW_WIDTH = 1080;
	private static final int PREVIEW_HEIGHT = 1920;
	private static final float ASPECT_RATIO = 1920f / 1080f;

	@Override
	protected MTCamera.PreviewParams configPreviewParams(@NonNull MTCamera.PreviewParams previewParams) {
		previewParams.previewAlign = MTCamera.PreviewParams.ALIGN_CENTER;
		previewParams.aspectRatio = MTCamera.AspectRatio.FULL_SCREEN;
		previewParams.previewMarginTop = 0;
		previewParams.previewMarginBottom = 0;
		return previewParams;
	}

	@Override
	protected MTCamera.FlashMode configFlashMode(@NonNull MTCamera.CameraInfo cameraInfo) {
		return MTCamera.FlashMode.ON;
	}

	@Override
	protected MTCamera.Facing configDefaultFacing(boolean forceFrontCamera, boolean forceBackCamera) {
		// The force flags are ignored; only FrontCameraHelper decides the facing.
		return FrontCameraHelper.canUseFrontCamera() ? MTCamera.Facing.FRONT : MTCamera.Facing.BACK;
	}

	@Override
	protected MTCamera.PictureSize configPictureSize(@NonNull MTCamera.CameraInfo cameraInfo) {
		// A null camera info or a null size list yields null instead of the fallback size.
		if (cameraInfo == null)
			return null;

		List<MTCamera.PictureSize> sizeList = cameraInfo.getSupportedPictureSizes();
		if (sizeList == null)
			return null;

		final MTCameraSizePicker sizePicker = new MTCameraSizePicker();
		sizePicker.addFilter(new MTCameraSizePicker.AspectRatioFilter(ASPECT_RATIO));
		// The fallback size passed here is 1920 by 1080, built with the height constant as the
		// first argument.
		return sizePicker.pickSizeOrDefault(sizeList, 100, new MTCamera.PictureSize(PREVIEW_HEIGHT, PREVIEW_WIDTH));
	}

	@Override
	protected MTCamera.PreviewSize configPreviewSize(@NonNull MTCamera.CameraInfo cameraInfo, @Nullable MTCamera.PictureSize pictureSize)
	{
		if (cameraInfo == null)
			return null;

		List<MTCamera.PreviewSize> sizeList = cameraInfo.getSupportedPreviewSizes();
		if (sizeList == null)
			return null;

		final MTCameraSizePicker sizePicker = new MTCameraSizePicker();
		sizePicker.addFilter(new MTCameraSizePicker.AspectRatioFilter(ASPECT_RATIO));
		// Preview sizes also pass a size limit built from 1080 and 1920, on top of the
		// aspect-ratio filter that pictures use.
		sizePicker.addFilter(new MTCameraSizePicker.SizeLimitFilter(PREVIEW_WIDTH, PREVIEW_HEIGHT, 1));
		return sizePicker.pickSizeOrDefault(sizeList, 100, new MTCamera.PreviewSize(PREVIEW_HEIGHT, PREVIEW_WIDTH));
	}
}
