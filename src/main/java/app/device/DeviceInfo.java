/*
 * Reads device, locale, screen, package and telephony facts from a Context. Many getters catch
 * failures and return a default such as "", false or -1 instead of throwing. AppInfo, BuildInfo
 * and ScreenSize are plain holders with one-line toString summaries. The only shared state is
 * cachedUuid, which getUuid fills once and then reuses.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renvozo.library.util.Debug.Debug;

import app.crypto.Md5Utils;
import app.datetime.DateUtils;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfo {

    private static final String logTag = "c";

    /**
     * Filled by getAppInfo; both time fields are formatted strings, not numbers.
     */
    public static class AppInfo {
        public String packageName;
        public String versionName;
        public int versionCode;
        public String lastUpdateTime;
        public String firstInstallTime;

        @Override
        public String toString() {
            return String.format("[pkgName=%s, version=%s, versionCode=%d, lastUpdateTime=%s, firstIntallTime=%s]",
                    packageName, versionName, versionCode, lastUpdateTime, firstInstallTime);
        }
    }

    /**
     * The fields are read from android.os.Build when the object is constructed. sdkVersion holds
     * the string SDK field, and toString leaves it out.
     */
    public static class BuildInfo {
        public String brand = Build.BRAND;
        public String model = Build.MODEL;
        public String sdkVersion = Build.VERSION.SDK;
        public String releaseVersion = Build.VERSION.RELEASE;

        @Override
        public String toString() {
            return String.format("brand=%s, model=%s, osVersion=%s",
                    brand, model, releaseVersion);
        }
    }

    /**
     * Holds the pixel size and density of a display, filled by getScreenSize or getRealScreenSize.
     */
    public static class ScreenSize {
        public int width;
        public int height;
        public int densityDpi;

        /**
         * Keeps this screen's aspect ratio: on 1080x1920, scaleToHeight(540) gives 1920/1080*540 =
         * 960, truncated to int.
         */
        public int scaleToHeight(int width) {
            return (int)((height * 1.0 / this.width) * width);
        }

        /**
         * Does the reverse of scaleToHeight: on 1080x1920, scaleToWidth(960) gives 1080/1920*960 =
         * 540.
         */
        public int scaleToWidth(int height) {
            return (int)((width * 1.0 / this.height) * height);
        }

        @Override
        public String toString() {
            return String.format("%d*%d", width, height);
        }
    }

    /**
     * Tests only the language code of the configuration's primary locale, so the region never
     * affects the result.
     */
    public static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;    
        String language = locale.getLanguage();    
        if (language.endsWith("zh"))    
            return true;    
        else   
            return false;    
    }

    /**
     * Returns the country's display name rather than a code, or an empty string when no locale is
     * set.
     */
    public static String getCountry(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null)
            return locale.getDisplayCountry();
        else
            return "";
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;    
        return locale.getLanguage();
    }

    /**
     * Scans the running app processes for the given pid. The result is "" when the list is null or
     * empty, or when no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null || runningApps.isEmpty()) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return "";
    }

    /**
     * Reads this package's own PackageInfo. On NameNotFoundException, versionName becomes
     * "Unknow", versionCode becomes -1 and both time fields stay null.
     */
    public static AppInfo getAppInfo(Context context) {
        String pkgName = context.getPackageName();
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = (pkgName);
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
            // Both times are epoch milliseconds rendered with the pattern "yyyyMMddHHmm".
            appInfo.lastUpdateTime = (DateUtils.formatMillis(pi.lastUpdateTime, "yyyyMMddHHmm"));
            appInfo.firstInstallTime = (DateUtils.formatMillis(pi.firstInstallTime, "yyyyMMddHHmm"));
            // Keeps only the text before the first underscore, e.g. "2.3.1_beta" gives "2.3.1"; a
            // name without an underscore is kept whole.
            String[] vers = pi.versionName.split("_");
            appInfo.versionName = (vers[0]);
            appInfo.versionCode = (pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            appInfo.versionName = ("Unknow");
            appInfo.versionCode = (-1);
        }
        return appInfo;
    }

    /**
     * getMetrics reports the area available to the app, which can leave out system decorations.
     * getRealScreenSize below uses getRealMetrics to get the full display.
     */
    public static ScreenSize getScreenSize(Context context) {
        ScreenSize screenSize = new ScreenSize();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenSize.width = (dm.widthPixels);
        screenSize.height = (dm.heightPixels);
        screenSize.densityDpi = (dm.densityDpi);
        return screenSize;
    }

    public static ScreenSize getRealScreenSize(Context context) {
        ScreenSize screenSize = new ScreenSize();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        screenSize.width = (dm.widthPixels);
        screenSize.height = (dm.heightPixels);
        screenSize.densityDpi = (dm.densityDpi);
        return screenSize;
    }

    public static BuildInfo getBuildInfo(Context context) {
        return new BuildInfo();
    }

    /**
     * Holds getUuid's value for the whole process; it stays null until the first call.
     */
    static String cachedUuid;

    /**
     * Looks first in memory, then in the "uuid" preference, and only then makes a new random UUID.
     * A new id is written back, and the AppInfo summary is stored beside it under "uuid_appinfo".
     * This way the id survives restarts and records the app version it was made under. Clearing
     * the preferences produces a new id.
     */
    public static String getUuid(Context context) {
        if (cachedUuid != null) return cachedUuid;
        cachedUuid = PreferenceUtils.getString("uuid", null);
        if (cachedUuid == null) {
            cachedUuid = UUID.randomUUID().toString();
            PreferenceUtils.putString("uuid", cachedUuid);
            String appInfo = getAppInfo(context).toString();
            PreferenceUtils.putString("uuid" + "_appinfo", appInfo);
        }
        return cachedUuid;
    }

    /**
     * A few recognized operator codes map to a localized carrier name, and any other value is
     * returned unchanged. If getSimOperator returns null, null is returned. If a throwable occurs
     * before the assignment, it goes to Debug.a and the initial "" is returned.
     */
    public static String getSimOperatorName(Context context) {
        String simOperatorName = "";
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            simOperatorName = tm.getSimOperator();

            if (null != simOperatorName) {
                if (simOperatorName.equals("46000") || simOperatorName.equals("46002") || simOperatorName.equals("46007")) {
                    return "中国移动";
                } else if (simOperatorName.equals("46001")) {
                    return "中国联通";
                } else if (simOperatorName.equals("46003")) {
                    return "中国电信";
                }
            }
        } catch (Throwable t) {
            Debug.a(t);
        }
        return simOperatorName;
    }

    /**
     * Returns whatever getDeviceId gives, which can be null. Any throwable, such as a
     * SecurityException when the phone-state permission is missing, goes to Debug.a and "" is
     * returned.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Throwable t) {
            Debug.a(t);
        }
        return imei;
    }

    /**
     * Reads the Settings.Secure ANDROID_ID value; a throwable yields "".
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = android.provider.Settings.Secure.getString(
                    context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            Debug.a(t);
        }
        return androidId;
    }

    /**
     * Follows the same pattern as getImei: the platform value is returned as it is, or "" after a
     * throwable.
     */
    @SuppressLint("MissingPermission")
    public static String getSimSerialNumber(Context context) {
        String serialNumber = "";
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            serialNumber = tm.getSimSerialNumber();
        } catch (Throwable t) {
            Debug.a(t);
        }
        return serialNumber;
    }

    /**
     * Returns true if a direct package lookup or a scan of the full installed list finds the
     * package. The scan runs only when the direct lookup fails.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageExist(context, packageName) || isPackageInInstalledList(context, packageName);
    }

    public static boolean isPackageExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies every installed package name into a list and tests membership. A null list gives
     * false, and so does any exception.
     */
    public static boolean isPackageInInstalledList(Context context, String packageName) {
        try {
            List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
            List<String> list = new ArrayList<String>();
            if (pInfo != null) {
                for (PackageInfo pi : pInfo) {
                    list.add(pi.packageName);
                }
            }   
            return list.contains(packageName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the two-step isAppInstalled check, whereas isQqInstalled below uses only the direct
     * lookup.
     */
    public static boolean isWeixinInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqInstalled(Context context) {
        return isPackageExist(context, "com.tencent.mobileqq");
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of this app's ApplicationInfo; any failure returns false.
     */
    public static boolean isDebuggable(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                return (0 != (pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            }
        } catch (Exception e) {
        }
        return false;
    }
    
    /**
     * Passes the first signature's character form to Md5Utils.md5. On any throwable, which goes to
     * Debug.c, the result is "".
     */
    public static String getSignatureHash(Context context) {
        String appInfo = "";
        PackageManager pm = context.getPackageManager();
        String pkgName = context.getPackageName();
        try {
            String sign = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
            appInfo = Md5Utils.md5(sign);
        } catch (Throwable t) {
            Debug.c(t);
        }
        return appInfo;
    }

}
