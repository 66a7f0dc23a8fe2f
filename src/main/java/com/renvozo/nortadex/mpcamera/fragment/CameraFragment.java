/*
 * Wraps a configured MTCamera in a support fragment. onCreate builds the camera from its
 * components (ratio control, preview, face detection, focus, auxiliary, audio and two recorders)
 * and lets subclasses extend the builder through configureCamera before build. The fragment
 * lifecycle is then forwarded to the camera. Inner callback classes route picture, face-frame,
 * recording and camera-state events back to the listeners the host supplies. A capturing flag is
 * raised by the capture and record entry points and lowered when a picture arrives or recording
 * stops. The attached context must implement CameraInteractAction.
 */
package com.renvozo.nortadex.mpcamera.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.core.facedetect.FaceDetector;
import com.renvozo.core.facedetect.MTFaceConstant;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.camera.CameraComponent;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.focusmanager.MTCameraFocusManager;
import com.renvozo.library.camera.component.previewmanager.MTCameraPreviewManager;
import com.renvozo.library.camera.component.videorecorder.DualVideoRecorder;
import com.renvozo.library.camera.component.videorecorder.MTAudioProcessor;
import com.renvozo.library.camera.component.videorecorder.MTVideoRecorder;
import com.renvozo.library.util.Debug.Debug;

import auxiliary.AuxiliaryComponent;
import app.facedetect.FaceDetectionManager;
import nodes.NodesServerHolder;
import interact.CameraInteractAction;
import app.camera.settings.CameraSettings;
import app.camera.settings.RatioCameraConfig;
import app.face.FaceDetectorManager;
import mpcamera.R;

public class CameraFragment extends Fragment {

    private static final String TAG = CameraFragment.class.getSimpleName();

    /**
     * Receives events from both recorders through RecorderListener; startRecording sets it.
     */
    public interface RecordListener {
        void onStart3();

        void onProgress(long timestamp);

        void onError(MTVideoRecorder.ErrorCode error);

        void onStop3(final String path, boolean validForMinDuration);

        void onSkipped(long skipTime);
    }

    /**
     * Receives the result of a still capture, delivered through PictureTakenCallback.
     */
    public interface CameraCallback {
        void onPictureTaken(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo, @NonNull MTCamera.PictureInfo pictureInfo);
    }

    public interface FaceListener {
        /**
         * 未经处理过的图片
         *
         * @param input 图片
         * @param count 人脸数量
         * @param data  人脸信息
         */
        void onInputBitmapWithFaces(@Nullable Bitmap input, int count, @Nullable FaceData data);

        /**
         * 经过MTCamera处理过之后的图片
         *
         * @param output 图片
         * @param count  人脸数量
         * @param data   人脸信息
         */
        void onOutputBitmapWithFaces(@Nullable Bitmap output, int count, @Nullable FaceData data);
    }

    private MTCamera camera;
    private MTCameraPreviewManager previewManager;
    private FaceDetectionManager faceManager;
    /**
     * Controls the preview aspect ratio and reports scale changes, which initCamera forwards to
     * previewManager.
     */
    private RatioCameraConfig zoomManager;
    /**
     * Wraps the main and live recorders, so mode changes, start and stop go through one object.
     */
    private DualVideoRecorder recorderManager;
    /**
     * Set when the camera reports it has started; isCameraReady returns it.
     */
    private boolean cameraOpened;
    /**
     * Raised by setCameraCallback, setFaceListener and startRecording; lowered when a picture is
     * delivered or stopRecording runs.
     */
    private boolean capturing;
    private CameraCallback captureCallback;
    private RecordListener recordListener;
    private FaceListener faceListener;
    /**
     * The host context, held from onAttach to onDetach so camera-start events can be reported to
     * it.
     */
    private CameraInteractAction interactAction;
    private View rootView;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes the camera and showing it again restarts it. The null checks
        // cover a call before onCreate has built the camera.
        if (hidden) {
            if (camera != null) {
                camera.closeCamera();
            }
        } else {
            if (camera != null) {
                camera.restartCamera();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreate2, because initCamera creates the camera. The lifecycle
        // methods below use the camera without a null check.
        initCamera();
        camera.onCreate2(savedInstanceState);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Fails at once with a RuntimeException if the host does not implement
        // CameraInteractAction.
        if (activity instanceof CameraInteractAction) {
            interactAction = (CameraInteractAction) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement CameraInteractAction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that CameraStateCallback skips the host once the fragment is detached.
        interactAction = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The preview is started both here and in onResume, and stopped in both onPause and
        // onStop, so it follows whichever pair of callbacks runs.
        camera.startPreview();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mp_camera_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the inflated layout and the saved state to the camera that initCamera created in
        // onCreate.
        camera.attachView(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        camera.startPreview();
    }

    @Override
    public void onPause() {
        // The preview stops before the parent's onPause runs.
        camera.stopPreview();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        camera.stopPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        camera.release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the camera add its own state to the bundle that onCreate2 later receives.
        camera.onSaveInstanceState2(outState);
    }

    private void initCamera() {
        //zoom manager
        zoomManager = createZoomManager();
        // previewManager is still null at this point, because setupPreview runs later in this
        // method; a ratio change reported before then is ignored.
        zoomManager.setListener(new RatioCameraConfig.RatioListener() {
            @Override
            public void onRatioChanged(float previewScale) {
                if (previewManager != null) {
                    previewManager.setPreviewScale(previewScale);
                }
            }
        });

        MTCamera.Builder camBuilder = new MTCamera.Builder(this, SurfaceTexture.class, R.id.vg_camera_wrapper);
        camBuilder.addComponent(zoomManager);

        //set camera state callback
        PictureTakenCallback pictureCallback = new PictureTakenCallback();
        camBuilder.setPictureCallback(pictureCallback);

        CameraStateCallback stateCallback = new CameraStateCallback();
        camBuilder.setCameraEventListener(stateCallback);

        camBuilder.setCacheEnabled(true);
        camBuilder.setLogEnabled(true);
        // Auto focus starts off. CameraStateCallback turns it on after a picture-size change, when
        // the camera supports smooth zoom.
        camBuilder.setAutoFocus(false);

        setupPreview(camBuilder);

        setupFaceDetection(camBuilder);

        setupFocus(camBuilder);

        setupAuxiliary(camBuilder);

        setupRecorder(camBuilder);

        // setupPreview and setupFaceDetection have run by now, so the managers passed to the
        // subclass hook are non-null.
        MTCamera.Builder builder = configureCamera(camBuilder, previewManager, faceManager);
        camera = builder.build();
    }

    /**
     * Overridable factory, so a subclass can supply its own ratio controller.
     */
    protected RatioCameraConfig createZoomManager() {
        return new RatioCameraConfig();
    }

    private void setupFocus(MTCamera.Builder camBuilder) {
        int focusWidth = getResources().getDimensionPixelOffset(R.dimen.focusWidth);
        int focusHeight = getResources().getDimensionPixelOffset(R.dimen.focusHeight);
        // A view id of 0 is passed when isFocusEnabled is false, so no focus indicator view is
        // bound. A touch focuses and meters, while the preview action only focuses.
        MTCameraFocusManager focusManager = new MTCameraFocusManager.Builder(focusWidth, focusHeight)
                .setViewId(isFocusEnabled() ? R.id.vw_camera_focus : 0)
                .setPreviewAction(MTCameraFocusManager.Action.FOCUS_ONLY, false)
                .setTouchAction(MTCameraFocusManager.Action.FOCUS_AND_METERING, true)
                .build();

        // The same object is registered in both roles; each cast throws ClassCastException if the
        // manager does not implement that type.
        camBuilder.addNodesServer((NodesServerHolder) focusManager);
        camBuilder.addComponent((CameraComponent) focusManager);
    }

    private void setupAuxiliary(MTCamera.Builder camBuilder) {
        // 辅助组件，只需要attach到Builder中，其他的不需要处理
        AuxiliaryComponent auxiliaryComponent = new AuxiliaryComponent(null);
        camBuilder.addComponent(auxiliaryComponent);
    }

    private void setupPreview(MTCamera.Builder camBuilder) {
        //preview manager
        MTCameraPreviewManager.Builder previewBuilder = new MTCameraPreviewManager.Builder();
        // Preview frames captured here go to PreviewFaceCallback, which forwards them to
        // faceListener.
        previewBuilder.setCaptureCallback(new PreviewFaceCallback());
        previewBuilder.setScale(0.8f);
        previewManager = previewBuilder.build();
        camBuilder.addComponent(previewManager);
    }

    private void setupFaceDetection(MTCamera.Builder camBuilder) {
        // The component id is 0 when isFaceEnabled is false, the same convention setupFocus uses.
        faceManager = new FaceDetectionManager.FaceDetectionManagerBuilder()
                .setComponentId(isFaceEnabled() ? R.id.vw_camera_face : 0)
                .build();
        FaceDetector faceDetector = FaceDetectorManager.getInstance().getFaceDetector(getFaceDetectMode());
        // The detector is looked up for the mode from getFaceDetectMode. If none is available, the
        // manager is still added, only without a detector, and a warning is logged.
        if (faceDetector != null) {
            faceManager.setFaceDetectMode(getFaceDetectMode());
            faceManager.setSecondaryFaceDetectMode(getFaceDetectMode());
            faceManager.setFaceDetector(faceDetector);
        } else {
            Debug.logWarning(TAG, "initMTFaceDetectionManager failed. Face library has not been initialized!");
        }

        camBuilder.addComponent(faceManager);
    }

    private void setupRecorder(MTCamera.Builder camBuilder) {
        MTAudioProcessor audioProcessor =
                new MTAudioProcessor.Builder().setChannelConfig(MTAudioProcessor.ChannelConfig.CHANNEL_IN_MONO).build();

        MTVideoRecorder mainRecorder = createRecorder(1);
        MTVideoRecorder liveRecorder = createRecorder(0);
        recorderManager = new DualVideoRecorder(mainRecorder, liveRecorder);

        // The audio processor, both recorders and the wrapper are each registered as components,
        // not only the wrapper.
        camBuilder.addComponent(audioProcessor);
        camBuilder.addComponent(mainRecorder);
        camBuilder.addComponent(liveRecorder);
        camBuilder.addComponent(recorderManager);

        // Mode 1 is set only on API 18 and above. Below that, the wrapper keeps its default until
        // startRecording sets a mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            recorderManager.setMode(1);
        }
    }

    /**
     * Overridable. The same mode selects the detector and is set as both the primary and the
     * secondary detection mode.
     */
    protected MTFaceConstant.FaceDetectMode getFaceDetectMode() {
        return MTFaceConstant.FaceDetectMode.FaceDetectMode_FT_FD_FAST;
    }

    private MTVideoRecorder createRecorder(@MTVideoRecorder.RecorderMode int mode) {
        MTVideoRecorder.Builder recBuilder = new MTVideoRecorder.Builder();
        // Each recorder gets its own RecorderListener, so events from both arrive at the single
        // recordListener.
        recBuilder.setRecordListener(new RecorderListener());
        recBuilder.setRecorderMode(mode);
        return recBuilder.build();
    }

    public void setCameraCallback(CameraCallback callback) {
        // The callback fires later through PictureTakenCallback, which also lowers capturing.
        capturing = true;
        captureCallback = callback;
        camera.setMirror(true, true);
    }

    public void setFaceListener(FaceListener faceListener) {
        capturing = true;
        // Assigned before the frame request, because PreviewFaceCallback calls faceListener
        // without a null check.
        this.faceListener = faceListener;
        previewManager.captureFrameKeepPreview(true, true, true, true);
    }

    public void releaseCamera() {
        camera.releaseResources();
    }

    public void setAspectRatio(MTCamera.AspectRatio aspectRatio) {
        // Set picture ratio
        MTCamera.PreviewParams previewParams = camera.getPreviewParams();
        if (zoomManager != null) {
            zoomManager.applyAspectRatio(previewParams, aspectRatio);
        }
        camera.updatePreviewParams(previewParams);
    }

    public void setFlashMode(MTCamera.FlashMode flashMode) {
        camera.setFlashMode(flashMode);
    }

    public void startRecording(int mode, MTVideoRecorder.RecordParams params, RecordListener listener) {
        capturing = true;
        // The listener is assigned before startRecord, because RecorderListener forwards to it
        // without a null check. The mode passed here overrides the one set in setupRecorder.
        recordListener = listener;
        recorderManager.setMode(mode);
        recorderManager.startRecord(params);
    }

    public void stopRecording() {
        if (recorderManager != null) {
            recorderManager.stopRecord();
        }
        // capturing is cleared even when no recorder exists.
        capturing = false;
    }

    public boolean isCameraReady() {
        return cameraOpened;
    }

    public boolean isCapturing() {
        return capturing;
    }

    protected MTCamera.Builder configureCamera(MTCamera.Builder builder, MTCameraPreviewManager previewManager, FaceDetectionManager faceManager) {
        // Subclass hook, called once from initCamera just before build; the default returns the
        // builder unchanged.
        return builder;
    }

    /**
     * Overridable switch read during initCamera; returning false here, or from isFaceEnabled,
     * passes view id 0 to the matching manager.
     */
    protected boolean isFocusEnabled() {
        return true;
    }

    protected boolean isFaceEnabled() {
        return true;
    }

    /**
     * Forwards every recorder event to recordListener, which must have been set through
     * startRecording before any event arrives.
     */
    private class RecorderListener extends MTVideoRecorder.RecordListenerAdapter {

        @Override
        public void onStart3() {
            recordListener.onStart3();
        }

        @Override
        public void onProgress(long timestamp) {
            recordListener.onProgress(timestamp);
        }

        @Override
        protected void onSkipped(long skippedTime) {
            recordListener.onSkipped(skippedTime);
        }

        @Override
        public void onStop3(String path, boolean validForMinDuration) {
            recordListener.onStop3(path, validForMinDuration);
        }

        @Override
        public void onError(MTVideoRecorder.ErrorCode errorCode) {
            recordListener.onError(errorCode);
        }
    }

    private class PictureTakenCallback extends MTCamera.PictureCallback {
        @Override
        protected void onPictureTaken(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo, @NonNull MTCamera.PictureInfo pictureInfo) {
            // Unlike the recorder and face listeners, the capture callback is optional here;
            // capturing is lowered either way.
            if (captureCallback != null) {
                captureCallback.onPictureTaken(camera, cameraInfo, pictureInfo);
            }
            capturing = false;
        }
    }

    /**
     * Relays raw and processed preview frames to faceListener, so setFaceListener must have run
     * first.
     */
    private class PreviewFaceCallback extends MTCameraPreviewManager.CaptureCallback {

        @Override
        protected void onInputBitmapWithFaces(@Nullable Bitmap input, int faceCount, @Nullable FaceData faceData) {
            faceListener.onInputBitmapWithFaces(input, faceCount, faceData);
        }

        @Override
        protected void onOutputBitmapWithFaces(@Nullable Bitmap output, int faceCount, @Nullable FaceData faceData) {
            faceListener.onOutputBitmapWithFaces(output, faceCount, faceData);
        }
    }

    private class CameraStateCallback extends MTCamera.CameraEventListener {
        @Override
        protected void onCameraStarted(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo) {
            super.onCameraStarted(camera, cameraInfo);
            cameraOpened = true;
            if (interactAction != null) {
                interactAction.onCameraUpdated(camera, cameraInfo);
            }

            // Stores in CameraSettings whether the camera that just started faces front.
            CameraSettings.setFilterFrontCamera(MTCamera.Facing.FRONT == cameraInfo.getFacing());
        }

        @Override
        protected void onPictureAspectRatioChanged(@NonNull MTCamera.AspectRatio aspectRatio) {
            super.onPictureAspectRatioChanged(aspectRatio);
            // Keeps the ratio controller in step with the aspect-ratio changes the camera reports.
            if (zoomManager != null) {
                zoomManager.setAspectRatio(aspectRatio);
            }
        }

        @Override
        protected void onPictureSizeChanged(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo) {
            super.onPictureSizeChanged(camera, cameraInfo);
            // Enables the auto focus that initCamera turned off, but only for cameras that report
            // smooth-zoom support.
            if (cameraInfo.isSmoothZoomSupported()) {
                camera.setAutoFocusEnabled(true);
            }
        }
    }
}
