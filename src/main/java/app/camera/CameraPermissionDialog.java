package app.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.CameraUtils;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.nortadex.R;

import java.util.List;

/**
 * Told by the camera when it could not open for want of permission: asks the user to allow the
 * camera in the app's settings, naming a security program that may have blocked it.
 */
public class CameraPermissionDialog extends MTCamera.SecurityListener {

    private final Context context;

    public CameraPermissionDialog(Context context) {
        this.context = context;
    }

    @Override
    protected void onSecurityCheck() {
        show(context.getString(R.string.camera_permission_denied));
    }

    @Override
    protected void onSecurityProgramsFound(@NonNull List<MTCamera.SecurityProgram> programs) {
        String name = programs.isEmpty() ? null : programs.get(0).getLabel();
        show(name == null ? context.getString(R.string.camera_permission_denied)
                : context.getString(R.string.camera_permission_denied_by, name));
    }

    private void show(String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final Activity activity = (Activity) context;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.camera_permission_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CameraUtils.openAppSettings(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
