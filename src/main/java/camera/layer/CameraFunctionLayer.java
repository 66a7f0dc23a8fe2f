package camera.layer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.NonNull;

import app.camera.CameraPermissionDialog;
import app.common.R;
import app.facedetect.FaceDetectionManager;
import app.facedetect.FaceResultCallback;
import app.filter.FilterFeature;
import app.io.AssetCopier;
import app.res.AppResources;
import app.skin.FrontCameraHelper;
import app.thread.ThreadUtils;
import camera.capture.CameraConfig;
import com.renvozo.core.facedetect.FaceDetector;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.focusmanager.MTCameraFocusManager;
import com.renvozo.library.camera.component.previewmanager.MTCameraPreviewManager;
import com.renvozo.nortadex.galderel.beautyfunction.FaceDetectorHelper;
import com.renvozo.nortadex.galderel.beautyfunction.analysic.BeautyCheckStatusActivity;
import nodes.NodesServerHolder;

/**
 * Owns the camera and its components and forwards each page lifecycle call to it. After a picture
 * is saved, it opens the result page.
 */
public class CameraFunctionLayer extends BaseLayer {

	private static final String TAG = "CameraFucLayer";

	private MTCamera camera;
	private FaceDetectionManager faceLayer;
	private MTCameraPreviewManager previewManager;
	private boolean fromCheck;
	private FaceResultCallback frameListener;
	private int fromType;

	public CameraFunctionLayer(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera is built here. Every other lifecycle method uses it without a null check, so
		// onCreate must run first.
		setupCamera();
		camera.a(savedInstanceState);
		if (context instanceof Activity) {
			Intent intent = ((Activity) context).getIntent();
			if (intent != null) {
				// Defaults to 0 when the extra is missing. It is passed on to the result page.
				fromType = intent.getIntExtra("key_from_type", 0);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		camera.a();
	}

	@Override
	public void onResume() {
		super.onResume();
		camera.b();
	}

	@Override
	public void onStop() {
		super.onStop();
		camera.d();
	}

	@Override
	public void onPause() {
		super.onPause();
		camera.c();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		camera.e();
	}

	@Override
	public void onSaveState(Bundle bundle) {
		super.onSaveState(bundle);
		camera.b(bundle);
	}

	private void setupCamera() {
		MTCamera.b_2 builder = new MTCamera.b_2(context, SurfaceTexture.class, AppResources.id.camera_layout);
		builder.a(new CameraConfig());
		builder.a(new PhotoSaveCallback());
		builder.a(new CameraPermissionDialog(context));
		builder.a(new CameraEventCallback());
		builder.c(true);
		builder.f(true);
		builder.d(false);

		// All components must be registered before builder.a() builds the camera. Later
		// registration has no effect on this instance.
		setupFaceDetection(builder);
		setupPreview(builder);
		setupFocus(builder);
		setupFilter(builder);

		// The builder takes whatever frameListener holds right now, possibly null.
		// setFrameListener must therefore be called before onCreate.
		builder.a(frameListener);

		this.camera = builder.a();
		this.camera.c(0);
	}

	private void setupFaceDetection(MTCamera.b_2 builder) {
		faceLayer = new FaceDetectionManager.FaceDetectionManagerBuilder().setComponentId(AppResources.id.face_view).build();
		FaceDetector detector = FaceDetectorHelper.getInstance().getDetector();
		if (detector != null) {
			faceLayer.setFaceDetector(detector);
			// The feature type is registered only when a detector is available.
			faceLayer.putFeatureType("MTSkin:MTFace", 11);
		}
		builder.a(faceLayer);
	}

	public void setFrameListener(FaceResultCallback listener) {
		this.frameListener = listener;
	}

	public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		this.camera.a(requestCode, permissions, grantResults);
	}

	private void setupPreview(MTCamera.b_2 builder) {
		previewManager = new MTCameraPreviewManager.a_2()
				.a(MTCameraPreviewManager.OrientationModeEnum.ORIENTATION_AUTO)
				.a(1f)
				.a(true)
				.a();
		builder.a(previewManager);
	}

	private void setupFocus(MTCamera.b_2 builder) {
		int focusWidth = context.getResources().getDimensionPixelOffset(R.dimen.focusWidth);
		int focusHeight = context.getResources().getDimensionPixelOffset(R.dimen.focusHeight);
		MTCameraFocusManager focusManager = new MTCameraFocusManager.a_2(focusWidth, focusHeight)
				.a(MTCameraFocusManager.Action.FOCUS_ONLY, false)
				.c(MTCameraFocusManager.Action.FOCUS_AND_METERING, true)
				.a();
		// The same focus manager is registered twice. Each cast selects a different builder
		// overload.
		builder.a((NodesServerHolder) focusManager);
		builder.a((com.renvozo.library.camera.c_2) focusManager);
	}

	private void setupFilter(MTCamera.b_2 builder) {
		builder.a(new FilterFeature(null));
	}

	public void setFromCheck(boolean fromCheck) {
		if (camera != null) {
			// Before onCreate builds the camera, this call does nothing, not even storing the
			// flag.
			this.fromCheck = fromCheck;
			this.camera.b(true);
		}
	}

	public void releaseCamera() {
		if (camera != null) {
			camera.q();
		}
	}

	private class CameraEventCallback extends MTCamera.h_2 {
		@Override
		protected void a(@NonNull MTCamera camera, @NonNull MTCamera.d_2 cameraInfo) {
			super.a(camera, cameraInfo);
			if (layerController != null)
				layerController.onCameraInfo(cameraInfo);
		}
	}

	private class PhotoSaveCallback extends MTCamera.m_2 {
		@Override
		protected void a(@NonNull MTCamera camera, @NonNull MTCamera.d_2 cameraInfo, @NonNull final MTCamera.n_2 pictureInfo) {
			// Saving runs on a worker thread. The result is handled back on the main thread.
			ThreadUtils.execute(new Runnable() {
				@Override
				public void run() {
					String path = FrontCameraHelper.tempImagePath;
					if (!AssetCopier.exists(path))
						AssetCopier.createDirectory(path);
					final boolean saved = FrontCameraHelper.saveImageToFile(pictureInfo, path);
					// 回到主线程处理结果
					ThreadUtils.postToMain(new Runnable() {
						@Override
						public void run() {
							// The layer may be torn down before the save finishes.
							if (CameraFunctionLayer.this.camera == null)
								return;
							if (saved) {//截取成功
								// A null o() is treated as the back camera.
								boolean isFront = CameraFunctionLayer.this.camera.o() != null && CameraFunctionLayer.this.camera.o().c() == MTCamera.Facing.FRONT;
								// On success this opens the result page with the image path,
								// facing, origin flag and type. It then closes this Activity.
								BeautyCheckStatusActivity.start(context, path, fromCheck, isFront,false,fromType);
								if (context instanceof Activity)
									((Activity) context).finish();
							} else {//截取失败
								// On failure the page stays open and makes the same camera call as
								// onResume.
								CameraFunctionLayer.this.camera.b();
							}
						}
					});
				}
			});
		}
	}
}
