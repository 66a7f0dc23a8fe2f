package camera.capture;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.skin.FrontCameraHelper;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraSizePicker;

import java.util.List;

/**
 * Camera setup for a portrait 1080x1920 full-screen preview, with the flash forced on.
 */
public class CameraConfig extends MTCamera.c_2 {
	
	private static final int PREVIEW_WIDTH = 1080;
	private static final int PREVIEW_HEIGHT = 1920;
	/**
	 * 1920 / 1080 ≈ 1.78. Both size pickers filter candidate sizes by this ratio.
	 */
	private static final float ASPECT_RATIO = 1920f / 1080f;

	@Override
	protected MTCamera.p_2 a(@NonNull MTCamera.p_2 previewParams) {
		previewParams.k = 1;
		previewParams.l = MTCamera.AspectRatio.FULL_SCREEN;
		previewParams.g = 0;
		previewParams.i = 0;
		return previewParams;
	}

	@Override
	protected MTCamera.FlashMode b(@NonNull MTCamera.d_2 cameraInfo) {
		return MTCamera.FlashMode.ON;
	}

	@Override
	protected MTCamera.Facing a(boolean forceFrontCamera, boolean forceBackCamera) {
		// Both force flags are ignored. The helper alone decides between front and back.
		return FrontCameraHelper.canUseFrontCamera() ? MTCamera.Facing.FRONT : MTCamera.Facing.BACK;
	}

	@Override
	protected MTCamera.o_2 c(@NonNull MTCamera.d_2 cameraInfo) {
		// An absent info or an absent size list yields null instead of a size.
		if (cameraInfo == null)
			return null;

		List<MTCamera.o_2> sizeList = cameraInfo.q();
		if (sizeList == null)
			return null;

		final MTCameraSizePicker sizePicker = new MTCameraSizePicker();
		sizePicker.a(new MTCameraSizePicker.AspectRatioFilter(ASPECT_RATIO));
		// PREVIEW_HEIGHT is passed first, which matches ASPECT_RATIO being 1920 / 1080. Swapping
		// the two would no longer match the filter.
		return sizePicker.a(sizeList, 100, new MTCamera.o_2(PREVIEW_HEIGHT, PREVIEW_WIDTH));
	}

	@Override
	protected MTCamera.q_2 a(@NonNull MTCamera.d_2 cameraInfo, @Nullable MTCamera.o_2 pictureSize)
	{
		if (cameraInfo == null)
			return null;

		List<MTCamera.q_2> sizeList = cameraInfo.p();
		if (sizeList == null)
			return null;

		final MTCameraSizePicker sizePicker = new MTCameraSizePicker();
		sizePicker.a(new MTCameraSizePicker.AspectRatioFilter(ASPECT_RATIO));
		sizePicker.a(new MTCameraSizePicker.e_2(PREVIEW_WIDTH, PREVIEW_HEIGHT, 1));
		return sizePicker.a(sizeList, 100, new MTCamera.q_2(PREVIEW_HEIGHT, PREVIEW_WIDTH));
	}
}
