/*
 * Base for the account camera screens. onCreate raises the window brightness and keeps the screen
 * on, while a loading dialog is built on first show, reused after that, and dismissed in
 * onDestroy.
 */
package com.renvozo.library.account.camera.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.widget.CommonDialog;

import report.ErrorReporter;

/**
 * account项目下所有摄像头类Activity的基类
 * 主要处理拍摄界面的亮度与界面常亮问题
 */

public class AccountSdkBaseCameraActivity extends BaseAccountSdkActivity {

    private CommonDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // screenBrightness is a fraction from 0 to 1, so 0.75 sets 75% of full brightness for
            // this window only; if this fails, the error is reported and the keep-on flag is still
            // set.
            params.screenBrightness = 0.75f;
            getWindow().setAttributes(params);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        //保持亮屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 显示LoadingDialog
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CommonDialog.CommonDialogBuilder(this)
                    .create();
        }
        loadingDialog.show();
    }

    /**
     * 关闭LoadingDialog
     */
    protected void dismissLoadingDialog() {
        // Dismisses only a dialog that exists and is showing, so calling this before any show, or
        // twice, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
    }
}
