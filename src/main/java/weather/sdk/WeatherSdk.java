package weather.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.weibo.tqt.sdk.model.CityInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiResponse;
import api.JsonParser;
import api.WeatherClient;
import app.io.AesDecryptor;
import app.io.CodecUtils;
import app.model.ActionDispatcher;
import app.model.ConfigItem;
import net.jalvovia.HttpClient;
import net.jalvovia.HttpGetClient;

/**
 * 对外SDK入口
 */
public final class WeatherSdk {

    /**
     * 需要依赖的Android基础权限
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE
    };

    private DeviceInfo deviceInfo;
    /**
     * 用弱引用，避免hold住外面的Context
     */
    private WeakReference<Application> appRef;
    private WeatherClient apiClient;
    private CodecUtils hasher;
    private AesDecryptor cipher;
    private JsonParser parser;
    private HttpClient httpClient;

    private HandlerThread workerThread;

    private static boolean initialized = false;

    /**
     * InstanceHolder类
     */
    final static class InstanceHolder {
        private final static WeatherSdk INSTANCE = new WeatherSdk();
    }

    public static WeatherSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 私有构造函数
     */
    private WeatherSdk() {
    }

    /**
     * 判断是否已经有所需要的权限
     *
     * @param app 上下文
     * @return true表示有权限
     */
    public final boolean hasPermissions(Application app) {
        // All three permissions must be granted, and any exception during the check also counts as
        // missing.
        try {
            for (final String permission : PERMISSIONS) {
                if (PackageManager.PERMISSION_GRANTED != app.checkPermission(permission,
                        Process.myPid(), Process.myUid())) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 初始化类对象
     *
     * @param application 一般为当前的application对象
     * @param apikey      所申请的APIKey
     */
    public final void init(final Application application, String apikey) {
        // Only a weak reference is kept; once the Application is collected, getApplicationOrNull
        // quits the worker thread.
        this.appRef = new WeakReference<>(application);

        // A repeated init quits the previous worker thread first, so only one keeps running.
        if (workerThread != null) {
            workerThread.quit();
        }
        workerThread = new HandlerThread("TQT.workerThread");
        workerThread.start();

        Handler workerHandler = new Handler(workerThread.getLooper());
        this.deviceInfo = DeviceInfo.getInstance();
        this.hasher = new CodecUtils();
        byte[] data1 = Keys.SECONDARY_KEY;
        byte[] data2 = Keys.PRIMARY_KEY;
        try {
            // A construction failure aborts init as an unchecked exception before any client is
            // built.
            this.cipher = new AesDecryptor(data1, data2);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        this.parser = new JsonParser();
        this.httpClient = new HttpGetClient();
        WeakReference<Application> ref = this.appRef;
        String was = DeviceInfo.getApiKey(application);
        String packageName = application.getPackageName();
        String signatureHash = DeviceInfo.getSignatureHash(application, this.hasher);
        String deviceModel = Build.MODEL;
        String macAddress;
        if (application == null) {
            macAddress = "";
        } else {
            macAddress = ((WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
            // A null MAC address is sent as an empty string.
            if (macAddress == null) {
                macAddress = "";
            }
        }
        String osVersion = Build.VERSION.SDK + " " + Build.VERSION.RELEASE;
        AesDecryptor cipher = this.cipher;
        CodecUtils hasher = this.hasher;
        JsonParser parser = this.parser;
        HttpClient httpClient = this.httpClient;
        WeatherClient apiClient = new WeatherClient(ref, was, apikey, packageName, signatureHash, "1.3", "zeus", deviceModel, macAddress, osVersion, cipher, hasher, parser, httpClient);
        // Assigned before the tasks below are posted, because they read this field when they run,
        // not when they are created.
        this.apiClient = apiClient;
        // 如果已经初始化过，就不要重复再调一遍initialized、report和config
        // Report and config run once per process. initialized is static and is set only after the
        // network check passes.
        if (!initialized) {
            final ActionDispatcher dispatcher = new ActionDispatcher(this.httpClient, this.apiClient, new Object[0]);
            try {
                // 无网络时直接返回，不标记为已初始化
                boolean isConnected = this.isNetworkAvailable();
                if (!isConnected) {
                    // Leaves initialized false, so the next init call retries report and config.
                    return;
                }
                final Map<String, ConfigItem> mapping = new HashMap<String, ConfigItem>();
                final Runnable stat = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            WeatherSdk.this.apiClient.report(DeviceInfo.getDeviceId(application), DeviceInfo.getTimeZoneName(), DeviceInfo.currentTimeSeconds());
                        }
                        catch (Exception ex) {}
                    }
                };
                // Report failures are swallowed and never affect init.
                dispatcher.post(stat);
                // Config
                final Runnable get = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final ApiResponse<List<ConfigItem>> resp = WeatherSdk.this.apiClient.getConfig(DeviceInfo.getDeviceId(application), DeviceInfo.getTimeZoneName(), DeviceInfo.currentTimeSeconds());
                            // An error response or missing data skips every config item silently.
                            if (resp == null || resp.error != null) {
                                return;
                            }
                            if (resp.data == null) {
                                return;
                            }
                            // Items go to the dispatcher in the order of the response list.
                            for (final ConfigItem item : resp.data) {
                                dispatcher.dispatch(application, DeviceInfo.getDeviceId(application), DeviceInfo.getTimeZoneName(), DeviceInfo.currentTimeSeconds(), item);
                            }
                        }
                        catch (Exception ex) {
                        }
                    }
                };
                dispatcher.post(get);
            }
            catch (Exception ex) {}
        }
        // Also reached when posting threw, so a failed post is not retried.
        initialized = true;
    }

    /**
     * 获取Application，如果为null，说明已经被回收，线程也退出了，要注意检查
     */
    private Application getApplicationOrNull() {
        final Application app;
        if (this.appRef != null) {
            app = this.appRef.get();
            if (app == null) {
                // Stops the worker thread once the Application is gone, since nothing further can
                // use it.
                this.workerThread.quit();
            }
            return app;
        }
        return null;
    }

    /**
     * 判断网络是否有效
     *
     * @return 网络是否有效
     */
    private boolean isNetworkAvailable() {
        boolean isConnected = false;
        final Application app = this.getApplicationOrNull();
        if (app == null) {
            return false;
        }

        try {
            // Without ACCESS_NETWORK_STATE this throws a SecurityException, which is caught below,
            // so a missing permission reads as no network.
            final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            isConnected = (info != null && info.isConnectedOrConnecting());
        } catch (Exception ex) {
            isConnected = false;
        }

        return isConnected;
    }

    //----------------------------------------------
    // 对外的方法
    //----------------------------------------------

    /**
     * 根据cityCode来获取cityInfo
     *
     * @param cityCode 所输入的cityCode
     * @return API返回结果，其中错误时会返回message，如无网络时等
     * @throws Exception 抛错时返回的结果
     */
    public final synchronized ApiResponse<CityInfo> getCityInfo(String cityCode) throws Exception {
        // Offline or permission-denied calls return an error response instead of throwing. Both
        // getters lock the singleton, so queries run one at a time.
        if (!isNetworkAvailable()) {
            return WeatherClient.errorResponse("no net or need permission");
        }
        return apiClient.getCityInfo(DeviceInfo.getDeviceId(appRef.get()), DeviceInfo.getTimeZoneName(), DeviceInfo.currentTimeSeconds(), cityCode);
    }

    /**
     * 根据指定的cityname来查找cityCode
     *
     * @param cityName 所指定的城市名
     * @return API返回结果，其中错误时会返回message，如无网络时等
     * @throws Exception 抛错时返回的结果
     */
    public final synchronized ApiResponse<String> getCityCode(String cityName) throws Exception {
        if (!isNetworkAvailable()) {
            return WeatherClient.errorResponse("no net or need permission");
        }
        return apiClient.getCityCode(DeviceInfo.getDeviceId(appRef.get()), DeviceInfo.getTimeZoneName(), DeviceInfo.currentTimeSeconds(), cityName);
    }

    @Deprecated
    public final void setLegacyData(Object object) {
        // 这个接口已经废弃，不处理
    }
}
