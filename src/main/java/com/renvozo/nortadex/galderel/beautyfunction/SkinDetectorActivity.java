package com.renvozo.nortadex.galderel.beautyfunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.beautyfunction.widget.FaceView;
import com.renvozo.nortadex.galderel.retrofit.bean.base.TipAudioVO;

import camera.layer.CameraFunctionLayer;
import camera.layer.CameraLayer;
import camera.layer.CameraLayerCallback;
import camera.layer.CameraMaskLayer;
import camera.layer.FaceGuideLayer;

/**
 * The skin-detection camera: the camera layer (MTCamera, face detection), the mask layer (face
 * guide frame, countdown, voice tips) and the one-time guide, over one screen. When the mask layer
 * finds the face ready it asks for the picture, which the camera layer saves and hands to the
 * analysis page.
 */
public class SkinDetectorActivity extends Activity implements CameraLayerCallback {

    private static final String KEY_FROM_TYPE = "key_from_type";
    private static final String KEY_TEST_SELF = "key_test_self";

    private CameraFunctionLayer functionLayer;
    private CameraMaskLayer maskLayer;
    private FaceGuideLayer guideLayer;
    private CameraLayer[] layers;
    private boolean testSelf;

    public static void start(Context context) {
        startWithFromType(context, 0);
    }

    public static void startWithFromType(Context context, int fromType) {
        start(context, true, fromType);
    }

    /**
     * From the analysis page's retake: a detection for oneself unless notSelfTest.
     */
    public static void startForSelfTest(Activity activity, boolean notSelfTest, int fromType) {
        start(activity, !notSelfTest, fromType);
    }

    private static void start(Context context, boolean testSelf, int fromType) {
        Intent intent = new Intent(context, SkinDetectorActivity.class);
        intent.putExtra(KEY_TEST_SELF, testSelf);
        intent.putExtra(KEY_FROM_TYPE, fromType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_detector);
        testSelf = getIntent().getBooleanExtra(KEY_TEST_SELF, true);
        maskLayer = new CameraMaskLayer(this);
        guideLayer = new FaceGuideLayer(this);
        functionLayer = new CameraFunctionLayer(this);
        layers = new CameraLayer[]{maskLayer, guideLayer, functionLayer};
        maskLayer.setController(this);
        guideLayer.setController(this);
        functionLayer.setController(this);
        functionLayer.setFrameListener(maskLayer.faceListener);
        ((FaceView) findViewById(R.id.face_view)).setFaceCaptureListener(maskLayer.getFaceViewListener());
        for (CameraLayer layer : layers) {
            layer.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (CameraLayer layer : layers) {
            layer.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (CameraLayer layer : layers) {
            layer.onResume();
        }
    }

    @Override
    protected void onPause() {
        for (CameraLayer layer : layers) {
            layer.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (CameraLayer layer : layers) {
            layer.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (CameraLayer layer : layers) {
            layer.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (CameraLayer layer : layers) {
            layer.onSaveState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        functionLayer.onPermissionResult(requestCode, permissions, grantResults);
    }

    /** The opened camera's facing decides the mask layer's flow (countdown in front, voice tips behind). */
    @Override
    public void onCameraInfo(MTCamera.CameraInfo cameraInfo) {
        maskLayer.setFrontCamera(cameraInfo.getFacing() == MTCamera.Facing.FRONT);
    }

    /** The mask layer plays the chosen tip audio itself. */
    @Override
    public void onTipAudio(TipAudioVO audioVO) {
    }

    /** The voice tips were switched on or off; the mask layer's trigger follows it. */
    @Override
    public void onFrontChanged(boolean front) {
    }

    /** The face is ready: the camera layer takes the picture. */
    @Override
    public void onShowGuide() {
        functionLayer.setFromCheck(testSelf);
    }

    /** The camera-turn button; the skin detection camera opens the front camera where there is one (CameraConfig). */
    @Override
    public void onCapture() {
    }
}
