/*
 * Owns the MTCamera for the capture screen and passes page lifecycle calls on to it. onCreate
 * builds the camera with CameraConfig, face detection, preview, focus, filter and the frame
 * listener supplied from outside, then reads the launching intent. setFromCheck triggers a JPEG
 * capture. PhotoSaveCallback then writes the picture on a worker thread and, back on the main
 * thread, opens BeautyCheckStatusActivity and finishes the page, or resumes the camera if saving
 * failed. cameraReleased lets that late main-thread step bail out once the camera has been
 * destroyed or released.
 */
package camera.layer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.NonNull;

import app.camera.CameraPermissionDialog;
import app.facedetect.FaceDetectionManager;
import app.facedetect.FaceResultCallback;
import app.filter.FilterFeature;
import common.AssetCopier;
import com.renvozo.nortadex.R;
import app.skin.FrontCameraHelper;
import app.thread.ThreadUtils;
import camera.capture.CameraConfig;
import com.renvozo.core.facedetect.FaceDetector;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.focusmanager.MTCameraFocusManager;
import com.renvozo.library.camera.component.previewmanager.MTCameraPreviewManager;
import app.face.FaceDetectorManager;
import com.renvozo.nortadex.galderel.beautyfunction.analysic.BeautyCheckStatusActivity;
import nodes.NodesServerHolder;

public class CameraFunctionLayer extends BaseLayer {

	private static final String TAG = "CameraFucLayer";

	private MTCamera camera;
	private FaceDetectionManager faceLayer;
	private MTCameraPreviewManager previewManager;
	private boolean fromCheck;
	private FaceResultCallback frameListener;
	private int fromType;
	private boolean cameraReleased;

	public CameraFunctionLayer(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera must exist before it receives onCreate, and setFrameListener must have run
		// before this point because the builder reads frameListener.
		setupCamera();
		camera.onCreate(savedInstanceState);
		if (context instanceof Activity) {
			Intent intent = ((Activity) context).getIntent();
			if (intent != null) {
				// Defaults to 0 when the extra is absent; the value is passed unchanged to
				// BeautyCheckStatusActivity.
				fromType = intent.getIntExtra("key_from_type", 0);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		camera.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		camera.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		camera.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		camera.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set before the camera is destroyed, so a save result still queued for the main thread is
		// dropped.
		cameraReleased = true;
		camera.onDestroy();
	}

	@Override
	public void onSaveState(Bundle bundle) {
		super.onSaveState(bundle);
		camera.onSaveInstanceState(bundle);
	}

	private void setupCamera() {
		MTCamera.Builder builder = new MTCamera.Builder(context, SurfaceTexture.class, R.id.camera_layout);
		builder.setStrategy(new CameraConfig());
		builder.setPictureCallback(new PhotoSaveCallback());
		builder.setSecurityListener(new CameraPermissionDialog(context));
		builder.setEventListener(new CameraEventCallback());
		builder.setShowCoverOnSwitchCamera(true);
		builder.setHighlightScreen(true);
		builder.setDebugMode(false);

		setupFaceDetection(builder);
		setupPreview(builder);
		setupFocus(builder);
		setupFilter(builder);

		builder.addFeature(frameListener);

		this.camera = builder.build();
		this.camera.setExposure(0);
	}

	private void setupFaceDetection(MTCamera.Builder builder) {
		faceLayer = new FaceDetectionManager.FaceDetectionManagerBuilder().setComponentId(R.id.face_view).build();
		FaceDetector detector = FaceDetectorManager.getInstance().getFaceDetector();
		// Without a detector, the face layer is still added, just with no detector or feature type
		// set.
		if (detector != null) {
			faceLayer.setFaceDetector(detector);
			faceLayer.putFeatureType("MTSkin:MTFace", 11);
		}
		builder.addFeature(faceLayer);
	}

	public void setFrameListener(FaceResultCallback listener) {
		this.frameListener = listener;
	}

	public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		this.camera.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private void setupPreview(MTCamera.Builder builder) {
		previewManager = new MTCameraPreviewManager.Builder()
				.setOrientationMode(MTCameraPreviewManager.OrientationModeEnum.ORIENTATION_AUTO)
				.setPreviewScale(1f)
				.setUseCaptureMode(true)
				.build();
		builder.addComponent(previewManager);
	}

	private void setupFocus(MTCamera.Builder builder) {
		int focusWidth = context.getResources().getDimensionPixelOffset(R.dimen.focusWidth);
		int focusHeight = context.getResources().getDimensionPixelOffset(R.dimen.focusHeight);
		MTCameraFocusManager focusManager = new MTCameraFocusManager.Builder(focusWidth, focusHeight)
				.setPreviewAction(MTCameraFocusManager.Action.FOCUS_ONLY, false)
				.setTouchAction(MTCameraFocusManager.Action.FOCUS_AND_METERING, true)
				.build();
		// The same focus manager is registered both as a feature and as a component, through a
		// cast to each type.
		builder.addFeature((NodesServerHolder) focusManager);
		builder.addComponent((com.renvozo.library.camera.CameraComponent) focusManager);
	}

	private void setupFilter(MTCamera.Builder builder) {
		builder.addFeature(new FilterFeature(null));
	}

	public void setFromCheck(boolean fromCheck) {
		// Before onCreate builds the camera, this does nothing and does not even store the flag.
		if (camera != null) {
			this.fromCheck = fromCheck;
			// The flag is stored before the picture is requested, so PhotoSaveCallback reads the
			// new value.
			this.camera.takeJpegPicture(true);
		}
	}

	public void releaseCamera() {
		if (camera != null) {
			cameraReleased = true;
			camera.release();
		}
	}

	private class CameraEventCallback extends MTCamera.CameraEventListener {
		@Override
		protected void onCameraStarted(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo) {
			super.onCameraStarted(camera, cameraInfo);
			// Forwards the started camera's info to the controller if one is set.
			if (layerController != null)
				layerController.onCameraInfo(cameraInfo);
		}
	}

	private class PhotoSaveCallback extends MTCamera.PictureCallback {
		@Override
		protected void onPictureTaken(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo, @NonNull final MTCamera.PictureInfo pictureInfo) {
			ThreadUtils.execute(new Runnable() {
				@Override
				public void run() {
					String path = FrontCameraHelper.tempImagePath;
					// Creates the temp directory first if it is missing.
					if (!AssetCopier.exists(path))
						AssetCopier.createDirectory(path);
					final boolean saved = FrontCameraHelper.saveImageToFile(pictureInfo, path);
					// 回到主线程处理结果
					ThreadUtils.postToMain(new Runnable() {
						@Override
						public void run() {
							// Skipped if the layer was destroyed or released while the save was
							// running.
							if (CameraFunctionLayer.this.camera == null || cameraReleased)
								return;
							if (saved) {//截取成功
								// Front is true only when camera info exists and reports front
								// facing.
								boolean isFront = CameraFunctionLayer.this.camera.getCameraInfo() != null && CameraFunctionLayer.this.camera.getCameraInfo().getFacing() == MTCamera.Facing.FRONT;
								BeautyCheckStatusActivity.start(context, path, fromCheck, isFront,false,fromType);
								if (context instanceof Activity)
									((Activity) context).finish();
							} else {//截取失败
								// After a failed save, the camera is resumed instead of leaving
								// the page.
								CameraFunctionLayer.this.camera.onResume();
							}
						}
					});
				}
			});
		}
	}
}
