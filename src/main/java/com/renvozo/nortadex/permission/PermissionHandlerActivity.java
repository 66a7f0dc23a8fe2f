/*
 * Runs the system permission prompt for the request that PermissionManager currently holds, then
 * either reports the result or first sends the user to the app's settings page. A request is
 * reported from the prompt result, the settings dialog's cancel button, a failed settings launch,
 * or the return from settings. After each of these, checkPermissions asks the manager again, and
 * the activity finishes with no transition once no request is returned. The permissionRequest
 * field is the request being worked on and is replaced on every check.
 */
package com.renvozo.nortadex.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.component.dialog.CommonDialog;

public class PermissionHandlerActivity extends Activity implements ActivityCompat
        .OnRequestPermissionsResultCallback {

    /**
     * Separate request codes tell the permission prompt result apart from the return from the
     * settings screen.
     */
    private static final int REQUEST_CODE_PERMISSION = 0;
    private static final int REQUEST_CODE_SETTINGS = 2;
    private PermissionRequest permissionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissions();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkPermissions();
    }

    /**
     * Called on create, on each new intent and after every reported result, so one activity
     * instance can serve successive requests.
     */
    private void checkPermissions() {
        permissionRequest =
                PermissionManager.getInstance().getCurrentRequest(getApplicationContext());
        if (permissionRequest != null) {
            String[] permissions = permissionRequest.getPermissions();
            // An empty permission list returns without prompting and without finishing.
            if (permissions == null || permissions.length <= 0) {
                return;
            }
            try {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION);
            } catch (Exception e) {
                // If the system request throws, all rationales are joined and the settings dialog
                // offers the manual route instead.
                String[] rationales = permissionRequest.getRationales();
                showSettingsDialog(this, joinMessages(rationales));
            }
        } else {
            this.finish();
            this.overridePendingTransition(0, 0);
        }
    }

    /**
     * Concatenates the messages with no separator; null or empty input gives an empty string.
     */
    private String joinMessages(String[] messages) {
        StringBuilder result = new StringBuilder();

        if (messages == null || messages.length == 0) {
            return result.toString();
        }

        for (String message : messages) {
            result.append(message);
        }
        return result.toString();
    }

    /**
     * Collects the rationale of each denied permission for which
     * shouldShowRequestPermissionRationale returns false, then shows one settings dialog for all
     * of them. It returns true when that dialog was shown, which tells the caller to leave
     * reporting to the dialog. For example, with three permissions where only the second is denied
     * this way and rationales[1] is "Camera;", the message is "Camera;" and the result is true.
     */
    private boolean handleDeniedPermissions(String[] permissions, String[] rationales, int[]
            grantResults) {
        StringBuilder message = new StringBuilder();
        boolean needShowDialog = false;

        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale
                        (PermissionHandlerActivity.this, permissions[i])) {
                    // 记录需要展示统一的权限提示文案
                    if (rationales != null && i < rationales.length && !TextUtils.isEmpty(rationales[i])) {
                        message.append(rationales[i]);
                    }
                    needShowDialog = true;
                }
            }
        }

        if (needShowDialog) {
            showSettingsDialog(PermissionHandlerActivity.this, message.toString());
        }
        return needShowDialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // With no request held, the result is not recorded and the manager is asked again.
            if (permissionRequest == null) {
                checkPermissions();
                return;
            }
            // grantResults is indexed in step with permissions, as the system supplies them.
            for (int i = 0; i < permissions.length; i++) {
                permissionRequest.updatePermissionState(permissions[i], grantResults[i]);
            }

            // Reports at once when rationales are not wanted or no settings dialog was needed;
            // otherwise the dialog's buttons or the return from settings do the reporting.
            if (!permissionRequest.isNeedRationale() || !handleDeniedPermissions(permissions,
                    permissionRequest.getRationales(), grantResults)) {
                permissionRequest.notifyCallback();
                checkPermissions();
            }
        }
    }

    private void openAppSettings() {
        try {
            // Opens this app's details page in system settings, and the result comes back through
            // onActivityResult. If the launch fails, the current states are reported and the next
            // request is checked, so the flow does not stall.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", this.getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, REQUEST_CODE_SETTINGS);
        } catch (Exception e) {
            Debug.a("MTPermission", "open app setting failed");
            if (permissionRequest != null) {
                permissionRequest.notifyCallback();
            }
            checkPermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTINGS) {
            // The held request is replaced with what PermissionManager.refreshRequest returns for
            // it, and that request, if not null, is reported.
            permissionRequest = PermissionManager.getInstance().refreshRequest(getApplicationContext(), permissionRequest);
            if (permissionRequest != null) {
                permissionRequest.notifyCallback();
            }
            checkPermissions();
        }
    }

    private void showSettingsDialog(Context context, String message) {
        // No dialog is shown once the activity is finishing.
        if (this.isFinishing()) {
            return;
        }
        String displayMessage = "";
        if (TextUtils.isEmpty(message)) {
            displayMessage = getString(PermissionResources.StringResources.common_permission_tips);
        } else {
            // A non-empty message loses its last character before the fixed settings-path text is
            // appended; for example "abc;" becomes "abc".
            displayMessage = message.substring(0, message.length() - 1);
        }
        displayMessage = displayMessage + "。\n设置路径：设置->应用->示例应用->权限";
        // Neither back nor an outside touch closes the dialog, so the user must choose settings or
        // cancel; cancel reports the current states and moves on.
        new CommonDialog.Builder(context)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(getString(PermissionResources.StringResources.common_permission_title))
                .setMessage(displayMessage)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (permissionRequest != null) {
                            permissionRequest.notifyCallback();
                        }
                        checkPermissions();
                    }
                })
                .build()
                .show();
    }

    /**
     * Back is ignored, so the activity can only be left through the permission flow.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }
}
