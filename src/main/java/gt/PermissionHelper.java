package gt;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.renvozo.nortadex.common.app.NortadexApplication;

import dialog.GlHelper;

/**
 * The camera screen's permission state: the explanation dialog is shown once, and again only after the permission
 * was granted or the storage state changed in between.
 */
public class PermissionHelper {

    private static boolean dialogShown;

    public static boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(NortadexApplication.getInstance(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void showPermissionDialog(FragmentManager fragmentManager) {
        if (!dialogShown && !fragmentManager.isStateSaved()) {
            dialogShown = true;
            GlHelper.showPermissionDeniedDialog(fragmentManager);
        }
    }

    public static void onPermissionGranted() {
        dialogShown = false;
    }

    public static void onStorageStateChanged() {
        dialogShown = false;
    }
}
