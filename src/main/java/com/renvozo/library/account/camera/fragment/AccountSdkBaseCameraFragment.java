/*
 * Base camera fragment that builds an MTCamera in onCreate and forwards its lifecycle calls, saved
 * state and permission results to it. Camera callbacks update shared state: whether the camera is
 * open, the camera info and the torch flag. They then pass events to the host activity through
 * CameraFragmentListener, which onAttach requires the host to implement. A captured picture
 * reaches the subclass through onPreviewReady. takePicture and toggleTorch rely on the open flag
 * set by the state callback.
 */
package com.renvozo.library.account.camera.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import camera.config.CameraConfig;
import camera.preview.PinchZoomCamera;
import camera.preview.SurfaceCamera;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.focusmanager.MTCameraFocusManager;
import com.renvozo.library.account.fragment.AccountSdkBaseFragment;
import com.renvozo.library.account.util.AccountSdkLog;

import com.renvozo.nortadex.R;

import com.renvozo.nortadex.common.utils.DensityUtils;

import java.util.List;

/**
 * 拍摄界面Fragment的基类
 */

public abstract class AccountSdkBaseCameraFragment extends AccountSdkBaseFragment {

    public static final String FRAGMENT_NAME = "com.renvozo.library.account.camera.fragment.AccountSdkBaseCameraFragment";

    /**
     * 相机实例
     */
    private MTCamera camera;

    /**
     * 相机打开/关闭监听
     */
    private MTCamera.CameraStateCallback cameraCallback = new MTCamera.CameraStateCallback() {
        @Override
        protected void onCameraOpened(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo) {
            AccountSdkBaseCameraFragment.this.cameraInfo = cameraInfo;
            cameraOpened = true;
            // The torch flag starts from the camera's default flash mode, so toggleTorch turns the
            // torch off first if the camera opens in TORCH mode.
            torchOn = MTCamera.FlashMode.TORCH.equals(cameraInfo.getDefaultFlashMode());
            if (listener != null) {
                listener.onCameraOpened(cameraInfo);
            }
        }

        @Override
        protected void onCameraClosed(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo) {
            // A close is reported to the host as onCameraError, whatever the reason.
            cameraOpened = false;
            if (listener != null) {
                listener.onCameraError();
            }
        }

        @Override
        protected void onPreviewStarted(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo) {
        }

        @Override
        protected void onPreviewStopped(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo) {
        }
    };

    /**
     * 缩放监听（空实现）
     */
    private PinchZoomCamera.ZoomListener sensorListener = new PinchZoomCamera.ZoomListener() {
        @Override
        public void onPreviewResumed() {
        }

        @Override
        public void onZoomChanged(int dZoom) {
        }

        @Override
        public void onZoomReset() {
        }
    };

    /**
     * 拍照回调
     */
    private MTCamera.PictureCallback cameraStateCallback = new MTCamera.PictureCallback() {
        /**
         * 开始拍照
         */
        @Override
        protected void onCaptureStart(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo) {
            if (listener != null) {
                listener.onCaptureStart();
            }
        }

        /**
         * 这里是拍照后回调
         */
        @Override
        protected void onPictureTaken(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo,
                                      @NonNull MTCamera.PictureInfo pictureInfo) {
            // The picture result goes to the subclass unchanged; the host is told only about
            // capture start and finish.
            onPreviewReady(cameraInfo, pictureInfo);
        }

        /**
         * 拍照结束
         */
        @Override
        protected void onCaptureFinish(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo) {
            if (listener != null) {
                listener.onCaptureEnd();
            }
        }
    };

    /**
     * 预览帧回调（空实现）
     */
    private MTCamera.PreviewFrameCallback pictureCallback = new MTCamera.PreviewFrameCallback() {
        @Override
        protected void onPreviewFrame(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo, byte[] data) {
        }
    };

    /**
     * 触摸屏幕监听
     */
    private MTCamera.TouchHandler gestureCallback = new MTCamera.TouchHandler() {

        @Override
        public boolean onMajorFingerDown(MotionEvent ev) {
            // Each touch handler only logs, and the boolean ones all return false.
            AccountSdkLog.debug("onMajorFingerDown");
            return false;
        }

        @Override
        protected boolean onTouchUp(MotionEvent ev) {
            AccountSdkLog.debug("onMajorFingerUp");
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent previousEvent, MotionEvent currentEvent) {
            AccountSdkLog.debug("onTap");
            return false;
        }

        @Override
        public boolean onTouchDown(MotionEvent e) {
            AccountSdkLog.debug("onDown");
            return false;
        }

        @Override
        protected void onFling(MotionEvent e1, MotionEvent e2, boolean isAboveCameraButton) {
            AccountSdkLog.debug("onFling: fromPreview=" + isAboveCameraButton);
        }

        @Override
        protected boolean onFlingAction(MotionEvent e1, MotionEvent e2, float velocityX,
                                                 float velocityY) {
            // A positive horizontal velocity is logged as left-to-right, anything else as
            // right-to-left.
            AccountSdkLog.debug(velocityX > 0 ? "onFlingFromLeftToRight" : "onFlingFromRightToLeft");
            return false;
        }
    };

    /**
     * 安全程序监听
     */
    private MTCamera.SecurityListener securityCallback = new MTCamera.SecurityListener() {
        @Override
        protected void onSecurityProgramsFound(@NonNull List<MTCamera.SecurityProgram> securityPrograms) {
            if (listener != null) {
                // The found list is not forwarded; the host receives null both for found programs
                // and for a check.
                listener.onSecurityProgramsLoaded(null);
            }
        }

        @Override
        protected void onSecurityCheck() {
            if (listener != null) {
                listener.onSecurityProgramsLoaded(null);
            }
        }
    };

    /**
     * 根据卡片类型创建相机
     */
    private MTCamera createCamera() {
        // The preview is built on a SurfaceHolder inside the view with id account_camera_layout,
        // so that id must exist in the inflated layout.
        MTCamera.Builder cameraBuilder = new MTCamera.Builder(this, SurfaceHolder.class, R.id.account_camera_layout);
        cameraBuilder.setStateCallback(cameraCallback);
        cameraBuilder.setPictureCallback(cameraStateCallback);
        cameraBuilder.setPreviewCallback(pictureCallback);
        cameraBuilder.setTouchHandler(gestureCallback);
        cameraBuilder.setSecurityListener(securityCallback);
        //真正设置拍摄类型
        cameraBuilder.setStrategy(new CameraConfig(cardAction));
        cameraBuilder.setDebugMode(true);
        SurfaceCamera mCamera = new SurfaceCamera();
        cameraBuilder.addComponent(mCamera);
        //设置对焦类型MTCameraFocusManager
        int touchLength = DensityUtils.dpToPx(80.0f);
        cameraBuilder.addComponent(new MTCameraFocusManager.Builder(touchLength, touchLength)
                .setViewId(R.id.account_camera_focus_view)
                .setPreviewAction(MTCameraFocusManager.Action.FOCUS_ONLY, false)
                .setTouchAction(MTCameraFocusManager.Action.FOCUS_AND_METERING, true).build());
        return cameraBuilder.build();
    }

    /**
     * 拍摄类型
     */
    public int cardAction = 1;

    /**
     * 相机打开状态
     */
    private boolean cameraOpened = false;

    /**
     * 当前是否为手电筒模式
     */
    private boolean torchOn = false;

    /**
     * 相机信息
     */
    private MTCamera.CameraInfo cameraInfo;

    private CameraFragmentListener listener;

    /**
     * Takes the picture (mirrored when asked). Needs camera, which exists only after onCreate.
     * Ignored while the camera is busy; before it opens, the host is notified instead.
     */
    public void takePicture(boolean enabled) {
        if (camera.isCameraProcessing()) {
            return;
        }

        if (cameraOpened) {
            camera.takeJpegPicture(enabled);
        } else {
            if (listener != null) {
                // With AccountSdkCameraActivity as host, this shows its loading dialog.
                listener.onSecurityProgramsLoaded(null);
            }
        }
    }

    /**
     * 获取相机信息，相机打开后才有值
     */
    public MTCamera.CameraInfo getCameraInfo() {
        return this.cameraInfo;
    }

    /**
     * 电筒设置开关，是闪光灯模式设置
     * 开启
     */
    public void turnOnTorch() {
        // Unlike toggleTorch, this checks neither the open state nor flash support; the flag
        // simply follows the last mode set.
        camera.setFlashMode(MTCamera.FlashMode.TORCH);
        torchOn = true;
    }

    /**
     * 电筒设置开关，是闪光灯模式设置
     * 关闭
     */
    private void turnOffTorch() {
        camera.setFlashMode(MTCamera.FlashMode.OFF);
        torchOn = false;
    }

    /**
     * 切换手电筒的状态
     */
    public boolean toggleTorch() {
        // Needs camera info, focus support and an open camera. The choice follows the info's
        // current torch state, and true means the torch was turned on.
        if (cameraInfo != null && cameraInfo.isFlashSupported() && cameraOpened) {
            // torchOn reflects the last mode this fragment set, or the default flash mode seen at
            // open; false is returned both after turning the torch off and when the checks fail,
            // so false does not tell the two apart.
            if (torchOn) {
                turnOffTorch();
                return false;
            } else {
                turnOnTorch();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera must be built and given onCreate before the view and later lifecycle calls
        // reach it, since every forwarding method uses it without a null check.
        camera = createCamera();
        camera.onCreate(savedInstanceState);

        //android 6.0 以上需要动态申请权限
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.accountsdk_camera_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        camera.onViewCreated(view, savedInstanceState);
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
    public void onPause() {
        super.onPause();
        camera.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        camera.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        camera.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        camera.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty array, as when the request is interrupted,
        // notifies no one.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            //权限被拒绝时通知Activity
            if (listener != null) {
                listener.onSecurityProgramsLoaded(null);
            }
        }

        // The camera receives the result in all cases, after the host has been told.
        camera.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement CameraFragmentListener fails at attach time with a
        // RuntimeException.
        if (context instanceof CameraFragmentListener) {
            listener = (CameraFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener turns every later callback into a no-op, since each one checks for
        // null.
        listener = null;
    }

    /**
     * 拍照回调
     * @param cameraInfo 相机信息
     * @param pictureInfo 拍照的相关信息
     */
    abstract void onPreviewReady(@NonNull MTCamera.CameraInfo cameraInfo, @NonNull MTCamera.PictureInfo pictureInfo);

    /**
     * Implemented by AccountSdkCameraActivity, the host of this fragment.
     */
    public interface CameraFragmentListener {
        /**
         * 相机打开后回调
         * @param mCameraInfo 相机信息
         */
        void onCameraOpened(@NonNull MTCamera.CameraInfo mCameraInfo);

        void onSecurityProgramsLoaded(List<MTCamera.SecurityProgram> securityPrograms);

        /**
         * 开始拍照
         */
        void onCaptureStart();

        /**
         * 拍照结束
         */
        void onCaptureEnd();

        /**
         * 相机关闭
         */
        void onCameraError();
    }
}
