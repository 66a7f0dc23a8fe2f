/*
 * Static helpers for camera and display rotation arithmetic, null-tolerant list membership, and
 * checking whether a package is installed.
 */
package com.renvozo.library.camera.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Surface;

import com.renvozo.library.camera.MTCamera;

import java.util.List;

public class CameraUtils {

    /**
     * The front camera subtracts the screen rotation and other cameras add it: sensor orientation
     * 270 with screen 90 gives (270-90+360)%360=180 on the front and (270+90)%360=0 on the back.
     */
    public static int getPreviewRotation(MTCamera.CameraInfo info, int screenRotation) {
        int preRotation = 0;
        // -1: screen rotation unknown
        if (screenRotation != -1) {
            if (info.getFacing() == MTCamera.Facing.FRONT) {
                preRotation = (info.getOrientation() - screenRotation + 360) % 360;
            } else {
                preRotation = (info.getOrientation() + screenRotation) % 360;
            }
        }

        return preRotation;
    }

    public static int getImageRotation(MTCamera.CameraInfo info) {
        int imageRotation;
        if (info.getFacing() == MTCamera.Facing.FRONT) {
            // Front sensors are reversed: orientation 270 gives (360-270)%360=90, and orientation
            // 0 gives 0 rather than 360.
            imageRotation = (360 - info.getOrientation()) % 360;
        } else {
            imageRotation = info.getOrientation() % 360;
        }
        return imageRotation;
    }

    public static int getScreenRotation(Activity activity) {
        int degree = 0;
        // Converts the display's Surface rotation constant to degrees; an unrecognised value
        // leaves 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
            default:
                break;
        }
        return degree;
    }

    public static <T> boolean containsItem(T item, List<T> list) {
        return item != null && list != null && list.contains(item);
    }

    public static boolean hasPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Scans all installed packages linearly; a null packageName never matches, so the method
        // returns false.
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfoList) {
            if (!TextUtils.isEmpty(packageInfo.packageName)) {
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
