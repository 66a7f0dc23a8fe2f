package bq;

import android.content.pm.PackageManager;

import com.renvozo.nortadex.common.app.NortadexApplication;

/**
 * What the device's camera hardware offers.
 */
public class CameraCapability {

    public static boolean hasFlash() {
        return NortadexApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
