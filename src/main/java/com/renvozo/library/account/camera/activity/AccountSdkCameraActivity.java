/*
 * Entry screen for card capture. start passes a card action, and onCreate hands it to a new
 * AccountSdkCameraFragment placed in the container. The fragment reports camera events back
 * through CameraFragmentListener, which this activity implements. Camera, enter, headset and
 * volume keys call the fragment's takePhoto on release. When a screen launched with request code 1
 * returns RESULT_OK, this activity also sets RESULT_OK and finishes.
 */
package com.renvozo.library.account.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.renvozo.library.account.camera.fragment.AccountSdkBaseCameraFragment;
import com.renvozo.library.account.camera.fragment.AccountSdkCameraFragment;
import com.renvozo.library.camera.MTCamera;

import com.renvozo.nortadex.R;

import java.util.List;

public class AccountSdkCameraActivity extends AccountSdkBaseCameraActivity
        implements AccountSdkBaseCameraFragment.CameraFragmentListener {

    /**
     * 启动Activity需要的参数
     */
    public static final String EXTRA_CARD_ACTION = "ACCOUNT_CARD_ACTION";

    /**
     * Card action codes: AccountCameraConfirmActivity checks 3, 4 and 5 to choose its crop box,
     * and 1 is used when no action is given.
     */
    public static final int ACTION_TYPE_1 = 1;
    public static final int ACTION_TYPE_2 = 2;

    /**
     * 护照拍摄
     */
    public static final int ACTION_TYPE_3 = 3;
    public static final int ACTION_TYPE_4 = 4;
    public static final int ACTION_TYPE_5 = 5;

    /**
     * 默认类型
     */
    public static final int ACTION_TYPE_DEFAULT = ACTION_TYPE_1;

    /**
     * 主Fragment
     */
    private AccountSdkCameraFragment cameraFragment;

    /**
     * 相机是否已打开
     */
    private boolean cameraReady = false;

    /**
     * 作为入口启动Activity
     */
    public static void start(Activity activity, int cardType, int requestCode) {
        Intent intent = new Intent(activity, AccountSdkCameraActivity.class);
        intent.putExtra(EXTRA_CARD_ACTION, cardType);
        // A requestCode of 0 or below starts the screen without a result.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.accountsdk_camera_activity);

        int action = getIntent().getIntExtra(EXTRA_CARD_ACTION, ACTION_TYPE_DEFAULT);

        // The fragment is only added on first creation. After recreation the manager restores it,
        // and cameraFragment is looked up from the container.
        if (savedInstanceState == null) {
            cameraFragment = AccountSdkCameraFragment.newInstance(action);
            //替换Fragment部分
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_camera_demo_common, cameraFragment)
                    .commitAllowingStateLoss();
            // Runs the replace right away instead of on a later pass, so the fragment is added
            // before onCreate returns.
            getSupportFragmentManager().executePendingTransactions();
        } else if (getSupportFragmentManager().findFragmentById(R.id.fl_camera_demo_common)
                instanceof AccountSdkCameraFragment) {
            cameraFragment = (AccountSdkCameraFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fl_camera_demo_common);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; any other code, or a non-OK result, leaves this screen
        // open.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * 拦截拍照相关按键，按键抬起时触发拍照
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            //拍照键、确认键、耳机键、音量键
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Both the press and the release of these keys return true, so they never reach
                // default handling (volume keys do not change the volume here); only the release
                // takes a photo.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // A release for which isWithinInterval(500) is true is consumed without taking
                    // a photo.
                    if (isWithinInterval(500)) {
                        return true;
                    }

                    //快门触发拍照动作
                    if (cameraFragment != null) {
                        cameraFragment.takePhoto();
                    }
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onCameraOpened(@NonNull MTCamera.CameraInfo cameraInfo) {
        //相机成功打开的回调
        cameraReady = true;
        if (cameraFragment != null) {
            cameraFragment.handleCameraOpened();
        }
    }

    @Override
    public void onCameraError() {
        // The fragment reports onCameraClosed through this callback.
        if (cameraFragment != null) {
            cameraFragment.handleCameraClosed();
        }
    }

    @Override
    public void onSecurityProgramsLoaded(List<MTCamera.SecurityProgram> securityPrograms) {
        // The fragment sends null here for security checks, a denied camera permission, and a
        // picture request made before the camera opens; the list is ignored and the loading dialog
        // is shown, which the base class dismisses in onDestroy.
        showLoadingDialog();

    }

    /**
     * Capture start and end are received but need no action.
     */
    @Override
    public void onCaptureStart() {

    }

    @Override
    public void onCaptureEnd() {
    }
}
