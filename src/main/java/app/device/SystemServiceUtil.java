/*
 * Reports whether location and notifications are usable for this app, and opens the app's
 * notification settings screen. isLocationEnabled goes through hasRuntimePermission, which pairs
 * the runtime permission check with isAppOpAllowed. Location counts as enabled only when
 * fine-location permission is granted, its app-op allows it, and the GPS or the network provider
 * is on. The notification methods stand alone and no state is kept.
 */
package app.device;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

public class SystemServiceUtil {
    private static final String logTag="SystemServiceUtil";

    public static boolean isLocationEnabled(Context context) {
        if (!hasRuntimePermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps_enabled || network_enabled;
    }

    /**
     * 检查运行时权限是否已授予，并确认未被 AppOps 限制
     */
    private static boolean hasRuntimePermission(Context context, String permission) {
        boolean bAllowed = false;
        // A null context or an empty permission name counts as not granted.
        if (context == null || TextUtils.isEmpty(permission)) {
            Debug.a(logTag, "runtime permission check params error");
            return false;
        }
        int result;
        try {
            result = ContextCompat.checkSelfPermission(context, permission);
        } catch (Exception e) {
            // M 以下检查异常时按已授予处理
            result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            bAllowed = true;
        }

        // A granted permission can still be switched off through AppOps, so a grant is kept only
        // when isAppOpAllowed also agrees. A denied result skips that lookup.
        if(bAllowed){
            bAllowed = isAppOpAllowed(context, permission);
        }
        return bAllowed;
    }

    /**
     * 检查运行时权限是否被控制
     */
    private static boolean isAppOpAllowed(Context context, String permission) {
        try {
            // AppOps is consulted only on API 23 and above. Older versions, permissions with no
            // mapped op, and any exception during the lookup all count as allowed.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                String permOp = AppOpsManager.permissionToOp(permission);
                if (permOp == null){
                    return true;
                }

                // The op is checked for this app's own uid and package. Any mode other than
                // MODE_ALLOWED, such as ignored or default, is reported as not allowed.
                return appOpsMgr.checkOpNoThrow(permOp, android.os.Process.myUid(),
                        context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
            }
        } catch (Exception e){
        }
        return true;
    }

    /**
     * <p>Answers whether the application should show all the notifications it
     * is attempting to show.
     */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }


    public static void openNotificationSettings(Context context) {

        try {
            Intent intent = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0
                // 这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0
                // 这种方案适用于 API 21——25，即 5.0——7.1 之间的版本可以使用
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // Before API 26 this screen reads the package and uid from these literal extra
                // keys rather than from EXTRA_APP_PACKAGE.
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            } else {
                // Below API 21 there is no per-app notification screen, so the general app details
                // page for this package is opened instead.
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
            // Starting an activity from a non-Activity context, such as an application or service
            // context, needs a new task.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        } catch (Exception e) {
            // Failures, such as no activity handling the intent, end here, so the caller gets no
            // sign that nothing opened.
            Debug.c(e);
        }
    }
}
