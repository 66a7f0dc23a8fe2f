/*
 * Runs one location lookup at a time against two providers, the Baidu LocationClient and the
 * Android LocationManager network provider. It hands the first outcome that settles to every
 * registered LocationObserver, then drops all observers. requestLocation registers the observer,
 * starts both providers and arms a timer. Whichever callback settles first calls notifyResult,
 * which cancels the timer, clears the locating flag and empties the observer list. The two
 * callbacks coordinate through the shared flags useBaiduFallback and needFallback, which record
 * whether the other provider should still be awaited. Baidu results carry a description and
 * Address, while network-provider results and timeout results carry bare coordinates.
 */
package app.location.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于查找地理位置，包括经纬度、位置描述、地址信息等，内部并不处理查找的结果。
 */
public class LocationFinder {

    public static String TAG = "locate";

    /**
     * 如果在给定的时间里没有可用的结果，将通知所有的观察者。
     */
    private static final int TIMEOUT_MS = 10 * 1000; // 10秒

    /**
     * Latest value passed to the Baidu callback, possibly null; the timeout task reads it, and it
     * is kept across requests.
     */
    private BDLocation lastBaiduLocation;
    /**
     * 查找地理位置并通知注册的观察者
     */
    private static volatile LocationFinder instance;

    /**
     * Timer for the current lookup; replaced on each new lookup and torn down by cancelTimeout.
     */
    private Timer timeoutTimer;

    /**
     * True from the start of a lookup until cancelTimeout runs; while true, requestLocation only
     * registers the observer and returns false.
     */
    private boolean locating;

    private LocationClient baiduClient = null;

    private BDLocationListener baiduListener = new BaiduResultListener();

    private LocationManager locationManager;

    private boolean baiduStarted = false;

    private boolean googleStarted = false;

    /**
     * Set false when Baidu starts or delivers a usable coordinate, and true when Baidu returns
     * nothing usable or there is no Baidu client; while true, the network-provider callbacks
     * settle the lookup themselves, even with null.
     */
    private boolean useBaiduFallback = true;

    /**
     * Cleared when the network provider is registered or returns a fix, and set when it returns
     * null or is disabled; while true, the Baidu callback settles the lookup on its own.
     */
    private boolean needFallback = true;

    /**
     * 注册到 Baidu Location 上，并且实现该接口，作为 Baidu 查询地理位置信息后的回调
     */
    private class BaiduResultListener implements BDLocationListener {

        /**
         * stopBaiduLocation runs first on every path; needFallback then decides whether this
         * callback settles the lookup alone or defers to the network provider.
         */
        @Override
        public void a(BDLocation location) {

            stopBaiduLocation();
            Debug.a(TAG, "---- BDLocationListener  onReceiveLocation-----");

            lastBaiduLocation = location;

            // No network provider is pending, so this callback settles the lookup: null gives a
            // null result, and anything else is converted with its address and delivered, still
            // subject to the coordinate filter in notifyResult.
            if (needFallback) {
                locating = false;
                if (location == null) {
                    useBaiduFallback = true;
                    notifyResult(null);
                } else {
                    useBaiduFallback = false;
                    GeoLocation locate = convertBaiduLocation(location);
                    notifyResult(locate);
                }
            } else {

                // The network provider is pending, so only a coordinate passing isValidCoordinate
                // is delivered here, and the network request is removed first; otherwise the flag
                // lets the network callback deliver its own result.
                if (location == null) {
                    useBaiduFallback = true;//不使用百度返回的结果，等待google回调
                } else if (isValidCoordinate(location.j(), location.k())) {
                    stopGoogleLocation();
                    useBaiduFallback = false;
                    GeoLocation locate = convertBaiduLocation(location);
                    notifyResult(locate);
                } else {
                    useBaiduFallback = true;//不使用百度返回的结果，等待google回调
                }
            }
        }
    }


    /**
     * The network-provider callback removes its own updates first, so later fixes for this lookup
     * are not used.
     */
    private LocationListener googleListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {

            stopGoogleLocation();
            // Baidu has already failed or there is no Baidu client, so this fix, or its absence,
            // settles the lookup.
            if (useBaiduFallback) {
                locating = false;//重置
                GeoLocation locate;

                if (location != null) {
                    needFallback = false;
                    locate = new GeoLocation(location.getLatitude(), location.getLongitude());
                } else {
                    needFallback = true;
                    locate = null;
                }
                notifyResult(locate);
            } else {
                // Baidu is still pending: a non-null fix wins, Baidu is stopped, and needFallback
                // is cleared so any Baidu callback that still arrives takes its deferring branch;
                // a null fix is ignored and Baidu is awaited.
                if (location != null) {
                    needFallback = false;
                    stopBaiduLocation();

                    GeoLocation locate = new GeoLocation(location.getLatitude(), location.getLongitude());
                    notifyResult(locate);
                }

            }
        }

        // A disabled provider leaves Baidu to settle on its own; if Baidu has already failed, the
        // lookup ends with null immediately.
        @Override
        public void onProviderDisabled(String provider) {

            Debug.j(TAG, "google onProviderDisabled provider=" + provider);
            needFallback = true;
            if (useBaiduFallback) {
                notifyResult(null);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {

            Debug.j(TAG, "google onProviderEnabledr provider->" + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

            Debug.j(TAG, "google onStatusChanged->provider=" + provider + " status=" + status);
        }
    };

    /**
     * Sets up both providers for the singleton; both init methods read
     * BaseApplication.getApplication(), so the application must be available before first use.
     */
    private LocationFinder() {
        initBaiduClient();
        initLocationManager();
    }


    /**
     * Builder-only constructor; a provider that is not requested keeps its field null, and each
     * start and stop method skips a null client or manager.
     */
    private LocationFinder(boolean useGoogle, boolean useBaidu) {

        if (!useBaidu && !useGoogle) {
            throw new IllegalArgumentException("Without locate server work, must with google or baidu.");
        }

        if (useGoogle) {
            initLocationManager();
        }

        if (useBaidu) {
            initBaiduClient();
        }

    }

    /**
     * 单例!!!
     */
    public static LocationFinder getInstance() {

        // Double-checked locking; because instance is volatile, another thread cannot see a partly
        // built finder.
        if (instance == null) {
            synchronized (LocationFinder.class) {
                if (instance == null) {
                    instance = new LocationFinder();
                }
            }
        }
        return instance;
    }


    /**
     * 检查经纬度是否有效，排除(1.0, 1.0)及Double.MIN_VALUE
     */
    private static boolean isValidCoordinate(double lat, double lng) {

        // Only the exact pair (1.0, 1.0) is rejected; (1.0, 2.0) passes.
        if (lat == 1.0 && lng == 1.0)
            return false;

        // Double.MIN_VALUE is the smallest positive double, not the most negative, so only that
        // tiny value is rejected; 0.0 and negative coordinates pass.
        if (lat == Double.MIN_VALUE || lng == Double.MIN_VALUE)
            return false;

        return true;
    }

    /**
     * 请求获取新的地理位置。
     * <p/>
     * observer          收到消息的观察者对象
     * respectTimeout    查找地理位置的超时时间
     */
    public synchronized boolean requestLocation(LocationObserver observer, int respectTimeout) {
        Debug.a(TAG, "requestLocation");
        // Registration happens even while a lookup is running, so a second caller still receives
        // the outcome of the lookup already in flight.
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            } else {
                Debug.j(TAG, "already register ILocateObserver=" + observer);
            }
        }

        if (!locating) {
            // Disposes of any timer left from an earlier lookup before a new one is created.
            cancelTimeout();
            locating = true;
            // Baidu must start first: startBaiduLocation sets useBaiduFallback to false, so when
            // the network provider is off, startGoogleLocation does not settle with null at once.
            startBaiduLocation();
            startGoogleLocation();

            timeoutTimer = new Timer();
            // On timeout both providers are removed, and the last Baidu value's coordinates,
            // without address, are delivered; if Baidu never answered, observers get null. The
            // default delay is 10000 ms.
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    stopBaiduLocation();
                    stopGoogleLocation();

                    GeoLocation locate = null;
                    if (lastBaiduLocation != null) {
                        locate = new GeoLocation(lastBaiduLocation.j(), lastBaiduLocation.k());
                    }
                    notifyResult(locate);
                }
            }, respectTimeout);
            // True means this call started a new lookup; false means the observer joined one
            // already running.
            return true;
        } else {
            Debug.j(TAG, "requestLocation while locating = true");
            return false;
        }
    }

    /**
     * 请求获取新的地理位置。
     * <p/>
     * observer          收到消息的观察者对象
     */
    public boolean requestLocation(LocationObserver observer) {
        return requestLocation(observer, TIMEOUT_MS);
    }

    private void startGoogleLocation() {

        if (locationManager == null) {
            return;
        }

        try {
            // Exceptions from the manager, such as a SecurityException when location permission is
            // missing, are caught, leaving the lookup to Baidu or the timeout.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Debug.a(TAG, "----- begin GoogleLocation ------");
                // Zero minimum time and distance ask for the first available fix; clearing
                // needFallback makes the Baidu callback defer to this provider.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, googleListener);
                needFallback = false;
            } else {
                Debug.j(TAG, "isProviderEnabled NETWORK_PROVIDER false");
                // The provider is off and Baidu has already failed, so the lookup settles with
                // null now.
                if (useBaiduFallback) {
                    notifyResult(null);
                }
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }


    private void startBaiduLocation() {

        if (baiduClient != null) {
            // Marks Baidu as pending before the listener is handed to the client.
            useBaiduFallback = false;
            baiduClient.b(baiduListener);
            if (!baiduClient.e()) {//百度需要开启service仅需要start一次
                baiduClient.h();
                Debug.a(TAG, "----- begin BaiduLocation ------");
            }
        }
    }

    private void stopBaiduLocation() {

        if (baiduClient != null) {
            baiduClient.i();
        }
    }

    /**
     * Also resets locating, so every path through notifyResult or removeObserver lets
     * requestLocation start a new lookup.
     */
    private void cancelTimeout() {

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
        locating = false;
    }

    private void stopGoogleLocation() {

        if (locationManager != null) {
            try {
                // Exceptions are swallowed, so stopping never breaks the result delivery that
                // follows it.
                locationManager.removeUpdates(googleListener);
            } catch (Exception e) {
                Debug.c(e);
            }
        }
    }

    private void initBaiduClient() {

        baiduClient = new LocationClient(BaseApplication.getApplication().getApplicationContext());
        // 配置百度定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.a("gcj02");
        option.a(30 * 1000);
        option.a(true);
        option.h(true);
        option.b(10 * 1000);
        baiduClient.setLocOption(option);
    }

    private void initLocationManager() {
        // Google Location
        locationManager = (LocationManager) BaseApplication.getApplication().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Adds the observer without starting a lookup; it receives the outcome of the next lookup that
     * settles, and an observer already present (by equals) is not added twice.
     */
    public void addObserver(LocationObserver observer) {

        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * Removing the last observer stops both providers and the timer, so an empty list gets no
     * result; a null observer is ignored.
     */
    public void removeObserver(LocationObserver observer) {
        if (observer != null) {
            synchronized (observers) {
                observers.remove(observer);

                if (observers.isEmpty()) {// 没有观察者时停止定位
                    stopBaiduLocation();
                    stopGoogleLocation();
                    cancelTimeout();
                }
            }
        }
    }

    /**
     * Delivers to every non-null observer, then clears the list, so each registration receives one
     * result and must be renewed for the next. Coordinates failing isValidCoordinate arrive as
     * null; a GeoLocation at (1.0, 1.0) reaches observers as null. It runs on the calling thread,
     * which may be the timer thread.
     */
    public void notifyResult(GeoLocation location) {

        // Cancelling first keeps the timer from firing after a result and delivering a second
        // time.
        cancelTimeout();

        synchronized (observers) {

            for (LocationObserver observer : observers) {
                if (observer != null) {
                    if (location != null && isValidCoordinate(location.getLatitude(), location.getLongitude())) {
                        observer.onLocationFound(location);
                    } else {
                        observer.onLocationFound(null);
                    }
                }
            }

            observers.clear();
        }
    }

    private String formatBaiduLocation(BDLocation location) {

        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(location.i());
        sb.append("\nerror code : ");
        sb.append(location.s());
        sb.append("\nlatitude : ");
        sb.append(location.j());
        sb.append("\nlontitude : ");
        sb.append(location.k());
        sb.append("\nradius : ");
        sb.append(location.n());
        if (location.s() == BDLocation.TypeGpsLocation) {
            sb.append("\nspeed : ");
            sb.append(location.m());
            sb.append("\nsatellite : ");
            sb.append(location.u());
            sb.append("\ndirection : ");
            sb.append("\naddr : ");
            sb.append(location.A());
            sb.append(location.w());

        } else if (location.s() == BDLocation.TypeNetWorkLocation) {
            sb.append("\naddr : ");
            sb.append(location.A() + " " + location.E() + " " + location.F() + " " + location.C()
                    + " " + location.D() + " " + location.G() + " " + location.H());
            sb.append("\noperationers : ");
            sb.append(location.T());
            sb.append("\naddr : ");
            sb.append(location.A());

        }
        return sb.toString();

    }

    private String formatPoiLocation(BDLocation location) {

        StringBuffer sb = new StringBuffer(256);
        sb.append("Poi time : ");
        sb.append(location.i());
        sb.append("\nerror code : ");
        sb.append(location.s());
        sb.append("\nlatitude : ");
        sb.append(location.j());
        sb.append("\nlontitude : ");
        sb.append(location.k());
        sb.append("\nradius : ");
        sb.append(location.n());
        if (location.s() == BDLocation.TypeNetWorkLocation) {
            sb.append("\naddr : ");
            sb.append(location.A());
        }

        return sb.toString();
    }

    /**
     * Returns null for null input; null address fields print as the text null.
     */
    public static String toDebugString(GeoLocation location) {

        if (location == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer(256);
        sb.append("lat : ");
        sb.append(location.getLatitude());
        sb.append(" lon: ");
        sb.append(location.getLongitude());
        sb.append(" location : ");
        sb.append(location.getLocationDescription());

        if (location.getAddress() != null) {
            sb.append(" " + location.getAddress().country);
            sb.append(" " + location.getAddress().province);
            sb.append(" " + location.getAddress().town);
            sb.append(" " + location.getAddress().district);
            sb.append(" " + location.getAddress().street);
            sb.append(" " + location.getAddress().streetNumber);
        }

        return sb.toString();
    }


    /**
     * The values of j() and k() become latitude and longitude, and A() becomes the description;
     * eight more getters fill the Address, whose build also derives formattedAddress.
     */
    private GeoLocation convertBaiduLocation(BDLocation location) {

        if (location == null) {
            return null;
        }

        GeoLocation result = new GeoLocation(location.j(), location.k());
        String locationDescription = location.A();
        result.setLocationDescription(locationDescription);

        result.setAddress(new Address.AddressBuilder()
                .setDistrict(location.C())          // 获取区县信息
                .setTown(location.D())              // 获取镇信息
                .setProvince(location.E())          // 获取省信息
                .setCountry(location.F())           // 获取国家信息
                .setCity(location.B())             //获取城市信息
                .setStreet(location.G())            // 获取街道信息
                .setStreetNumber(location.H())      // 获取街道号码
                .setPoi(location.I())               // 兴趣点
                .build());

        return result;
    }

    /**
     * 构建 Google Geocoding API 的反查地址请求，结果为英文。
     **/
    public static String buildGeocodeUrl(double lat, double lng, final String language) {
        // Coordinates use Java's default double-to-string form, so 39.9 and 116.4 give
        // latlng=39.9,116.4.
        String url = "https://maps.google.com/maps/api/geocode/json?" +
                "latlng=" + lat + "," + lng +
                "&sensor=true&language=" + "en";
        return url;
    }

    private static String[] parseGeocodeResponse(final String response) throws JSONException {

        // 判断返回数据类型
        if (!response.startsWith("{")) {
            return null;
        }

        JSONObject jsonResponse = new JSONObject(response);

        String status = jsonResponse.optString("status");
        if (TextUtils.isEmpty(status) || !status.equals("OK")) {
            return null;
        }

        JSONArray results = jsonResponse.getJSONArray("results");

        if (results != null && results.length() > 0) {

            int length = results.length();
            if (length >= 3) { // 最后一个结果取国家简称，倒数第三个结果取格式化地址
                JSONObject jsonObject = results.getJSONObject(length - 1);
                JSONObject addressObject = results.getJSONObject(length - 3);
                String addressJson = jsonObject.optString("address_components", null);
                String[] document = new String[2];
                if (!TextUtils.isEmpty(addressJson) && !addressJson.equalsIgnoreCase("null")) {
                    JSONArray addressArray = new JSONArray(addressJson);
                    if (addressArray.length() > 0) {
                        document[0] = addressArray.getJSONObject(0).optString("short_name", null);
                    } else {
                        document[0] = null;
                    }
                } else {
                    document[0] = null;
                }

                String addressFormat = addressObject.optString("formatted_address", null);
                if (!TextUtils.isEmpty(addressFormat) && !addressFormat.equalsIgnoreCase("null")) {
                    if (addressFormat.indexOf(",") > -1) {
                        String[] arrays = addressFormat.split(",");
                        if (arrays.length > 0) {
                            String str = arrays[0];
                            document[1] = str.toUpperCase();
                        }
                    }
                } else {
                    document[1] = null;
                }

                return document;
            }
        }
        return null;
    }

    /**
     * Shared observer list, guarded by its own monitor, which is separate from the instance lock
     * that requestLocation holds.
     */
    private final ArrayList<LocationObserver> observers = new ArrayList<>();

    /**
     * 按所选定位服务构建 LocationFinder 实例。
     */
    public static class LocationFinderBuilder {

        /**
         * Both providers are on by default; each option method below switches one of them off.
         */
        private boolean useGoogle = true;
        private boolean useBaidu = true;
        private boolean needAddress = false;

        /**
         * Switches to Baidu only; it fails if useGoogleOnly was called earlier.
         */
        public LocationFinderBuilder useBaiduAddress() {

            if (!useBaidu) {
                throw new IllegalArgumentException("needAddress must with baidu server");
            }
            useGoogle = false;

            needAddress = true;

            return this;
        }

        /**
         * Switches to the network provider only; it fails after useBaiduAddress, so the two
         * options cannot be combined.
         */
        public LocationFinderBuilder useGoogleOnly() {

            if (needAddress) {
                throw new IllegalArgumentException("needAddress must with baidu server");
            }

            useBaidu = false;
            return this;
        }

        public LocationFinder build() {

            // Returns a new finder on every call, separate from the getInstance singleton and from
            // other built finders.
            return new LocationFinder(useGoogle, useBaidu);
        }
    }
}
