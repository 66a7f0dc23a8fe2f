package weather.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.TimeZone;

import app.io.CodecUtils;
import report.ErrorReporter;

/**
 * 设备相关信息
 */
public class DeviceInfo {

    static final class InstanceHolder {
        public static DeviceInfo INSTANCE = new DeviceInfo();
    }

    public static DeviceInfo getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 私有构造函数
     */
    private DeviceInfo() {
    }

    /**
     * 获取当前时间，注意：此时间非服务端时间，可能被用户修改
     *
     * @return 当前时间
     */
    public static String currentTimeSeconds() {
        // Integer division drops the milliseconds: 1234567 ms becomes "1234".
        return "" + System.currentTimeMillis() / 1000;
    }

    /**
     * 获取时区相关信息
     *
     * @return 时区名
     */
    public static String getTimeZoneName() {
        // Standard-time short name in Locale.US, so the value does not change with daylight saving
        // or the user's language.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US);
    }

    /**
     * 获取设备ID
     *
     * @param context 上下文
     * @return 设备ID
     */
    public static String getDeviceId(Context context) {
        // A null context yields an empty string, not null.
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        // If a call here throws, imei stays an empty string and the fallback below is skipped.
        try {
            // 调用 getDeviceId 方法需要用到 "android.permission.READ_PHONE_STATE" 权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                imei = tm.getDeviceId();
            } else {
                imei = tm.getImei();
                if (imei == null) {
                    imei = tm.getMeid();
                }
            }
        } catch (Exception ex) {
            // do nothing here
        }
        // 有可能不支持 getDeviceId(), 所以这里增加一层判断
        if (imei == null) {
            // Also reached on Android O and later when both IMEI and MEID are null; the result may
            // still be null.
            try {
                imei = tm.getDeviceId();
            } catch (Exception ex) {
                // do nothing here
            }
        }
        return imei;
    }

    /**
     * 获取应用的apikey
     *
     * @param context 上下文
     * @return 该参数
     */
    public static String getApiKey(Context context) {
        // Returns null when the package is not found or the meta-data bundle lacks the key. Other
        // exceptions propagate.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle == null) {
                return null;
            }
            String stringKey = bundle.getString("com.weibo.tqt.sdk.API_KEY");
            return stringKey;

        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 计算应用的签名
     *
     * @param context
     * @param hasher
     * @return 该签名
     */
    public static String getSignatureHash(Context context, CodecUtils hasher) {
        byte[] signature = getSignatureBytes(context);
        // A missing signature gives an empty string, as does an empty or failed MD5.
        if (signature == null) {
            return "";
        }

        try {
            String hash = CodecUtils.md5(signature);
            if (!TextUtils.isEmpty(hash)) {
                return hash;
            }
        }
        catch (NoSuchAlgorithmException ex) {
            // do nothing here
        }
        return "";
    }

    //--------------------------------------------------------------------------------------
    //
    //  内部方法
    //
    //--------------------------------------------------------------------------------------

    /**
     * 获取签名信息
     *
     * @param context 上下文
     * @return 签名信息
     */
    private static byte[] getSignatureBytes(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed; a package without one has no hash.
            if (pi.signatures == null || pi.signatures.length == 0) {
                return null;
            }
            Signature sign = pi.signatures[0];
            return sign.toByteArray();
        } catch (PackageManager.NameNotFoundException e) {
            // Logged and returned as null, which getSignatureHash turns into an empty string.
            ErrorReporter.report(e);
            return null;
        }
    }
}
