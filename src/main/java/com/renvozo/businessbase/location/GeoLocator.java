/*
 * Locates the device by running the Baidu SDK client and the Android network location provider in
 * parallel. Results go to observers registered through requestLocationWithObserver or addObserver;
 * notifyLocated sends one result to all of them and then clears the list. The shared flags
 * locating, baiduIdle and noFixYet decide which source's callback, or the timeout task, makes that
 * final call. A scheduled timeout stops both sources and delivers the last Baidu result, or null.
 * Static helpers check coordinates, keep the last position in preferences, and build and parse
 * Google geocode requests.
 */
package com.renvozo.businessbase.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import app.util.PreferenceUtils;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In the same time, google position and baidu position will be called,
 * so the first effective data will be delivery to each observer.
 *
 * 如果调用多次地理定位接口，服务还没有成功返回，那么此次调用将失败
 *
 *
 * 调用方法：
 * GeoLocator.getInstance().requestLocation(new LocateObserver() {
 *     public void onLocated(GeoModel model) {
 *         if (model == null) {
 *             // not locate success,can't use the model status info, model always is null.
 *         } else {
 *             // model not null;
 *             // process your action here.
 *         }
 *     }
 * });
 */
public class GeoLocator implements LocationService {

    public static String TAG = "c";

    /**
     * Preference keys for the saved latitude, longitude and address; shared by saveLocation,
     * toGeoModel and the getSaved methods.
     */
    private static final String KEY_LAT = "SP_KEY_BAIDU_ADDR_LAT";
    private static final String KEY_LNG = "SP_KEY_BAIDU_ADDR_LNG";
    private static final String KEY_ADDR = "SP_KEY_BAIDU_ADDR";
    /**
     * Static, so each constructor that calls initBaiduClient replaces the client that every
     * instance then starts and stops.
     */
    private static LocationClient baiduClient;
    private static GeoLocator instance;
    private BDLocationListener baiduListener = new BaiduLocationListener();

    /**
     * Default wait used by requestLocation and startLocating.
     */
    private static final int LOCATE_TIMEOUT_MS = 10 * 1000;
    private Handler handler = new Handler();
    private Runnable timeoutTask;
    /**
     * True from the start of a request until cancelTimeout runs inside notifyLocated; while true,
     * further start calls return false.
     */
    private boolean locating;
    /**
     * Kept even when null so that the timeout task can deliver the latest Baidu result.
     */
    private BDLocation lastBaiduLocation;

    private boolean baiduActive = false;
    private boolean googleActive = false;
    /**
     * True when no Baidu result is pending; the Google listener then treats its own result, even
     * null, as final.
     */
    private boolean baiduIdle = true;

    /**
     * True when Google has nothing to offer; the Baidu listener then delivers its result, even
     * null or invalid, at once.
     */
    private boolean noFixYet = true;

    private LocationManager locationManager;
    private LocationListener googleListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            // Removing updates first means each request takes at most one Google callback.
            stopGoogleLocation();

            if (baiduIdle) {
                locating = false;
                GeoModel geoModel = null;
                if (location != null) {
                    noFixYet = false;
                    if (isValidCoordinate(location.getLatitude(), location.getLongitude())) {
                        // Saved with a null address, so hasSavedLocation reports false after a
                        // save that came only from Google.
                        GeoLocator.saveLocation(location.getLongitude(), location.getLatitude(), null);
                    }
                    geoModel = new GeoModel(location.getLatitude(), location.getLongitude());
                } else {
                    noFixYet = true;
                }

                notifyLocated(geoModel);
            } else {
                // Baidu is still pending, so a null Google result is ignored and Baidu or the
                // timeout decides.
                if (location != null) { //若null返回，不应影响地址解析的数据
                    noFixYet = false;

                    // Google won the race, so Baidu is stopped before it can notify again.
                    stopBaiduLocation();

                    if (isValidCoordinate(location.getLatitude(), location.getLongitude())) {
                        GeoLocator.saveLocation(location.getLongitude(), location.getLatitude(), null);
                    }
                    GeoModel geoModel = new GeoModel(location.getLatitude(), location.getLongitude());
                    notifyLocated(geoModel);
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Debug.j(TAG, "google onStatusChanged->provider=" + provider + " status=" + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Debug.j(TAG, "google onProviderEnabledr provider->" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Debug.j(TAG, "google onProviderDisabled provider=" + provider);
            // With the provider gone Google can give nothing; a null result goes out only if Baidu
            // is not pending.
            noFixYet = true;
            if (baiduIdle)
                notifyLocated(null);
        }
    };

    ////////////////////////////////////////////////////////////////////
    //              Observer Register/Notify Support
    ////////////////////////////////////////////////////////////////////
    private final ArrayList<LocateObserver> observers = new ArrayList<LocateObserver>();

    /**
     * Lazily creates the shared instance with the default constructor, which sets up both sources.
     */
    public static GeoLocator getInstance() {
        if (instance == null) {
            synchronized (GeoLocator.class) {
                if (instance == null) {
                    instance = new GeoLocator();
                }
            }
        }
        return instance;
    }

    /**
     * Both sources are on by default; requireAddress and disableBaidu throw against each other in
     * either order. build passes only the two source flags and returns a new instance, not the
     * shared one.
     */
    public static class Builder {
        private boolean useGoogle = true;
        private boolean useBaidu = true;
        private boolean needAddress = false;

        public Builder requireAddress() {
            if (!useBaidu) {
                throw new IllegalArgumentException("needAddress must with baidu server");
            }
            useGoogle = true;
            needAddress = true;
            return this;
        }

        public Builder disableBaidu() {
            if (needAddress) {
                throw new IllegalArgumentException("needAddress must with baidu server");
            }
            useBaidu = false;
            return this;
        }

        public GeoLocator build() {
            return new GeoLocator(useGoogle, useBaidu);
        }
    }

    ////////////////////////////////////////////////////////////////////
    //                  locate support
    ////////////////////////////////////////////////////////////////////

    private GeoLocator() {
        initBaiduClient();
        initGoogleManager();
    }

    private GeoLocator(boolean useGoogle, boolean useBaidu) {
        if (!useBaidu && !useGoogle) {
            throw new IllegalArgumentException("Without locate server work, must with google or baidu.");
        }

        if (useGoogle) {
            initGoogleManager();
        }

        if (useBaidu) {
            initBaiduClient();
        }
    }

    /**
     * 检测提供的坐标与所在城市是否是有效的
     */
    public static final boolean isValidLocationWithAddress(double latitude, double longitude, String address) {
        // Rejects the pair (1, 1) and any empty address. Example: (31.2, 121.5, "") gives false
        // and (31.2, 121.5, "A") gives true.
        if (latitude == 1d && longitude == 1d) {
            return false;

        } else if (TextUtils.isEmpty(address)) {
            return false;
        }

        // Double.MIN_VALUE is the smallest positive double, not the most negative, so only that
        // exact value is rejected here.
        if (latitude != Double.MIN_VALUE
                && longitude != Double.MIN_VALUE
                && !TextUtils.isEmpty(address)) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测提供的坐标与所在城市是否是有效的
     */
    public static final boolean isValidLocationWithCity(double latitude, double longitude, String address, String city) {
        // Same checks as isValidLocationWithAddress, plus a non-empty city.
        if (latitude == 1d && longitude == 1d) {
            return false;

        } else if (TextUtils.isEmpty(address) || TextUtils.isEmpty(city)) {
            return false;
        }

        if (latitude != Double.MIN_VALUE
                && longitude != Double.MIN_VALUE
                && !TextUtils.isEmpty(address)
                && !TextUtils.isEmpty(city)) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * @param observer notified once with the result
     * @param maxMs    milliseconds to wait before the observers are notified anyway
     * @return false if a location request is already running
     */
    public synchronized boolean requestLocationWithObserver(LocateObserver observer, int maxMs) {
        Debug.a(TAG, "requestLocation");
        // The observer is added even when a request is already running, so it still gets that
        // request's result.
        if (!observers.contains(observer)) {
            observers.add(observer);
        } else {
            Debug.j(TAG, "already register ILocateObserver=" + observer);
        }

        if (!locating) {
            locating = true;
            // Baidu is started first so baiduIdle is false before any Google callback can check
            // it.
            startBaiduLocation();
            startGoogleLocation();

            scheduleTimeout(maxMs);
            return true;
        } else {
            Debug.j(TAG, "requestLocation while locating = true");
            return false;
        }
    }

    /**
     * After duration milliseconds, stops locating and notifies the observers with the
     * last Baidu result, or with null if there is none.
     * @param duration
     */
    private void scheduleTimeout(int duration) {
        // Only one timeout may be pending; the same Runnable is reused across requests.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        if (timeoutTask == null) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    stopBaiduLocation();
                    stopGoogleLocation();

                    // Google results are not kept, so the timeout delivers only the last Baidu
                    // fix, or null.
                    GeoModel geoModel = null;
                    if (lastBaiduLocation != null) {
                        // Saves only when the Baidu fix passes the coordinate and address checks;
                        // it is delivered either way.
                        if (isValidLocationWithAddress(lastBaiduLocation.getLatitude(), lastBaiduLocation.getLongitude(), lastBaiduLocation.getAddrStr())) {
                            saveLocation(lastBaiduLocation.getLongitude(), lastBaiduLocation.getLatitude(), lastBaiduLocation.getAddrStr());
                        }
                        geoModel = new GeoModel(lastBaiduLocation.getLatitude(), lastBaiduLocation.getLongitude());
                    }
                    notifyLocated(geoModel);
                }
            };
        }
        handler.postDelayed(timeoutTask, duration);
    }

    private void cancelTimeout() {
        // Resetting locating here allows the next request to start once a result has been sent.
        locating = false;
        if (timeoutTask != null && handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    public boolean requestLocation(LocateObserver observer) {
        return requestLocationWithObserver(observer, LOCATE_TIMEOUT_MS);
    }

    /**
     * Same start sequence as requestLocationWithObserver but registers no observer, so only
     * observers added through addObserver get the result.
     */
    public boolean startLocating() {
        Debug.a(TAG, "requestLocation");

        if (!locating) {
            locating = true;
            startBaiduLocation();
            startGoogleLocation();

            scheduleTimeout(LOCATE_TIMEOUT_MS);
            return true;
        } else {
            Debug.j(TAG, "requestLocation while locating = true");
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    private void startGoogleLocation() {
        // No location manager means Baidu and the timeout are the only ways to finish.
        if (locationManager == null) {
            return;
        }

        try {
            // 判断定位服务是否开启
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Debug.a(TAG, "----- 开始google定位 ------");
                if (ActivityCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without either permission it returns quietly, leaving Baidu or the timeout
                    // to finish the request.
                    return;
                }
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        0, 0, googleListener);
                // Once Google updates are requested, Baidu notifies only with valid coordinates
                // and otherwise leaves the result to Google.
                noFixYet = false;
            } else {
                Debug.a(TAG, "无法执行google定位->isProviderEnabled NETWORK_PROVIDER false");
                // The provider is off and Baidu is not pending, so the request ends at once with
                // null.
                if (baiduIdle)
                    notifyLocated(null);
            }
        } catch (Exception ex) {
            // Exceptions are logged and dropped; the scheduled timeout still ends the request.
            Debug.b(ex);
        }
    }

    private void startBaiduLocation() {
        if (baiduClient != null) {
            // Marks Baidu as pending before the client can call back.
            baiduIdle = false;
            baiduClient.registerLocationListener(baiduListener);
            // initBaiduClient already starts the client, so start runs here only after a previous
            // stop.
            if (!baiduClient.isStarted()) {
                baiduClient.start();
                Debug.a(TAG, "----- begin BaiduLocation ------");
            }
        }
    }

    private void stopBaiduLocation() {
        if (baiduClient != null) {
            baiduClient.stop();
        }
    }

    @SuppressLint("MissingPermission")
    private void stopGoogleLocation() {
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(googleListener);
            } catch (Exception ex) {
                Debug.c(ex);
            }
        }
    }

    private void initBaiduClient() {
        // Network-only Baidu setup with gcj02 coordinates, address lookup, a 30 s scan span and a
        // 10 s timeout.
        baiduClient = new LocationClient(BaseApplication.getApplication().getApplicationContext());

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(false);

        option.setAddrType("all");
        option.setCoorType("gcj02");
        option.setScanSpan(30 * 1000);
        option.setIsNeedAddress(true);
        option.setTimeOut(10 * 1000);
        option.setPriority(2);

        baiduClient.setLocOption(option);
        // The client starts at construction, before any request.
        baiduClient.start();
    }

    private void initGoogleManager() {
        locationManager = (LocationManager) BaseApplication.getApplication().getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void addObserver(LocateObserver observer) {
        synchronized (observers) {
            // Duplicates are judged by equals, so each observer is told once.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    @Override
    public void notifyLocated(GeoModel geoModel) {
        // Cancelling first clears locating and the pending timeout before observers are called.
        cancelTimeout();
        synchronized (observers) {
            Iterator<LocateObserver> ite = observers.iterator();
            LocateObserver observer;

            while (ite.hasNext()) {
                observer = ite.next();

                if (observer != null) {
                    // Coordinates that fail isValidCoordinate reach observers as null; for example
                    // (0, 0) is delivered as null.
                    if (geoModel == null) {
                        observer.onLocated(null);
                    } else {
                        if (isValidCoordinate(geoModel.getLatitude(), geoModel.getLongitude())) {
                            observer.onLocated(geoModel);
                        } else {
                            observer.onLocated(null);
                        }
                    }
                }
            }

            // Observers are one-shot; a later result with no observers only cancels the timeout.
            observers.clear();
        }
    }

    public void removeObserver(LocateObserver observer) {
        if (observer != null) {
            synchronized (observers) {
                observers.remove(observer);
                // Removing the last observer stops both sources and the timeout, which ends the
                // request with no result.
                if (observers.isEmpty()) {
                    stopBaiduLocation();
                    stopGoogleLocation();
                    cancelTimeout();
                }
            }
        }
    }

    /**
     * Builds a log text of the Baidu fix; the address is added only for network-type fixes.
     */
    private String formatLocation(BDLocation location) {
        StringBuffer sb = new StringBuffer(256);
        sb.append("Poi time : ");
        sb.append(location.getTime());
        sb.append("\nerror code : ");
        sb.append(location.getLocType());
        sb.append("\nlatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        sb.append(location.getRadius());
        if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
        }
        return sb.toString();
    }

    private GeoModel toGeoModel(BDLocation bdLocation) {
        if (bdLocation == null) {
            return null;
        }

        String province = "", city = "";
        if (bdLocation.getProvince() == null) {
            province = "";
        } else {
            // replaceAll removes every occurrence of the suffix character, not only the trailing
            // one.
            if (bdLocation.getProvince().endsWith("省")) {
                province = bdLocation.getProvince().replaceAll("省", "");
            } else {
                province = bdLocation.getProvince();
            }
        }

        if (bdLocation.getCity() == null) {
            city = "";
        } else {
            if (bdLocation.getCity().endsWith("市")) {
                city = bdLocation.getCity().replaceAll("市", "");
            } else {
                city = bdLocation.getCity();
            }
        }

        // The raw province and city go in as address and city, so both must be non-empty before
        // the fix is saved.
        if (isValidLocationWithCity(bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getProvince(), bdLocation.getCity())) {
            PreferenceUtils.putDouble(KEY_LAT, bdLocation.getLatitude());
            PreferenceUtils.putDouble(KEY_LNG, bdLocation.getLongitude());
            // Saved as "province city"; with both empty, mpLocation below becomes a single space.
            PreferenceUtils.putString(KEY_ADDR, province + " " + city);
        }

        GeoModel geoModel = new GeoModel(bdLocation.getLatitude(), bdLocation.getLongitude());
        geoModel.setMpLocation(province + " " + city);
        // The structured address uses the raw SDK fields, not the trimmed names.
        geoModel.setAddress(
                new Address.Builder()
                        .city(bdLocation.getCity())
                        .district(bdLocation.getDistrict())
                        .country(bdLocation.getCountry())
                        .countryCode(bdLocation.getCountryCode())
                        .province(bdLocation.getProvince())
                        .street(bdLocation.getStreet())
                        .streetNumber(bdLocation.getStreetNumber())
                        .cityCode(bdLocation.getCityCode())
                        .build());

        return geoModel;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    ///           google地理位置服务
    ///////////////////////////////////////////////////////////////////////////////////////

    public static String buildGoogleGeocodeUrl(double latitude, double longitude, String language) {
        // Example: (31.2, 121.5, null) gives a query with latlng=31.2,121.5 and language=en, as an
        // empty language falls back to "en".
        StringBuilder fullurl = new StringBuilder();
        fullurl.append("https://maps.google.com/maps/api/geocode/json?latlng=");
        fullurl.append(latitude);
        fullurl.append(",");
        fullurl.append(longitude);

        fullurl.append("&sensor=true&language=");
        fullurl.append(TextUtils.isEmpty(language) ? "en" : language);
        return fullurl.toString();
    }

    /**
     * Parses a Google geocode JSON response into a two-element string array,
     * or returns null when the response can't be used.
     */
    private static String[] parseGeocodeResponse(String input) throws JSONException {

        // Any text not starting with a brace is treated as unusable rather than parsed.
        if (!input.startsWith("{")) {
            return null;
        }

        JSONObject jsonRoot = new JSONObject(input);

        // Check status from server
        String status = jsonRoot.optString("status");
        // Only status "OK" is accepted; any other or missing status gives null.
        if (TextUtils.isEmpty(status) || !status.equals("OK")) {
            return null;
        }

        // A missing "results" key throws JSONException from getJSONArray instead of returning
        // null.
        JSONArray jsonResults = jsonRoot.getJSONArray("results");
        if (jsonResults == null || jsonResults.length() <= 0) {
            return null;
        }

        // Process results
        int resultlen = jsonResults.length();

        // Making assumption that server response (final address) is 3rd last item
        if (resultlen >= 3) {
            // Uses the last result and the third from last; with exactly 3 results these are
            // indexes 2 and 0, and fewer than 3 gives null.
            JSONObject leveloneobjtmp = jsonResults.getJSONObject(resultlen - 1);

            JSONObject addrtmp = jsonResults.getJSONObject(resultlen - 3);

            // The component array is read as text and parsed again below; "null" text counts as
            // absent.
            String city = leveloneobjtmp.optString("address_components", null);

            String authority[] = new String[2];

            if (!TextUtils.isEmpty(city) && !city.equalsIgnoreCase("null")) {
                JSONArray arrayaddrcomponents = new JSONArray(city);
                if (arrayaddrcomponents.length() > 0) {
                    // Index 0 of the result gets the short_name of the first address component.
                    city = arrayaddrcomponents.getJSONObject(0).optString("short_name", null);
                } else {
                    city = null;
                }
            } else {
                city = null;
            }

            authority[0] = city;

            // Processing country name
            String countryname = addrtmp.optString("formatted_address", null);
            // Index 1 gets the text before the first comma, upper-cased; "a st, b, c" gives "A
            // ST", and text with no comma leaves it null.
            if (!TextUtils.isEmpty(countryname) && !countryname.equalsIgnoreCase("null")) {
                // Splitting by comma to leave out street address
                if (countryname.indexOf(",") > -1) {
                    String[] temp = countryname.split(",");
                    if (temp.length > 0) {
                        authority[1] = temp[0].toUpperCase();
                    }
                }
            } else {
                authority[1] = null;
            }

            return authority;
        }

        return null;
    }

    /**
     * Returns null when nothing has been saved.
     */
    public static String getSavedAddress() {
        return PreferenceUtils.getString(KEY_ADDR, null);
    }

    /**
     * Returns 0.0 when nothing has been saved, which hasSavedLocation treats as absent.
     */
    public static double getSavedLatitude() {
        return PreferenceUtils.getDouble(KEY_LAT, 0.0);
    }

    public static double getSavedLongitude() {
        return PreferenceUtils.getDouble(KEY_LNG, 0.0);
    }

    /**
     * Longitude comes before latitude, unlike most methods here.
     */
    public static void saveLocation(double longitude, double latitude, String address) {
        PreferenceUtils.putDouble(KEY_LNG, longitude);
        PreferenceUtils.putDouble(KEY_LAT, latitude);
        PreferenceUtils.putString(KEY_ADDR, address);
    }

    public static boolean hasSavedLocation() {
        double latitude = getSavedLatitude();
        double longitude = getSavedLongitude();
        String address = getSavedAddress();

        // All three must be set; a zero coordinate or an empty address means no saved location.
        boolean result = (latitude != 0 && longitude != 0 && !TextUtils.isEmpty(address));

        return result;
    }

    /**
     * Rejects (1, 1), (0, 0) and Double.MIN_VALUE in either field; one zero alone passes, so (0,
     * 121.5) is valid.
     */
    public static final boolean isValidCoordinate(double latitude, double longitude) {
        if (latitude == 1d && longitude == 1d) {
            return false;

        } else if (latitude == 0 && longitude == 0) {
            return false;

        }

        if (latitude != Double.MIN_VALUE
                && longitude != Double.MIN_VALUE) {
            return true;
        } else {
            return false;
        }
    }

    private class BaiduLocationListener implements BDLocationListener {
        // 接收异步返回的定位结果，参数是BDLocation类型参数。
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping at once keeps the 30 s scan span from producing a second callback for the
            // same request.
            stopBaiduLocation();

            Debug.a(TAG, "---- BDLocationListener  onReceiveLocation-----");
            lastBaiduLocation = location; // 记录最新的结果

            // Google is not in play, so this Baidu result, valid or not, ends the request.
            if (noFixYet) {
                locating = false;

                if (location == null) {
                    baiduIdle = true;
                    notifyLocated(null);
                } else {
                    // Converted even if coordinates are invalid; notifyLocated then hands
                    // observers null.
                    baiduIdle = false;

                    GeoModel geoModel = toGeoModel(location);
                    notifyLocated(geoModel);
                }
            } else {

                // Google is pending, so Baidu ends the request only with valid coordinates and
                // then stops Google.
                if (location == null) {
                    // Marking Baidu idle lets the Google listener deliver its own result, even
                    // null, as final.
                    baiduIdle = true;
                } else {
                    if (isValidCoordinate(location.getLatitude(), location.getLongitude())) {
                        stopGoogleLocation();

                        baiduIdle = false;

                        GeoModel geoModel = toGeoModel(location);
                        notifyLocated(geoModel);
                    } else {
                        // Invalid Baidu coordinates hand the decision to Google or the timeout.
                        baiduIdle = true;
                    }
                }
            }
        }

        /**
         * Stops the shared client and logs the formatted fix if there is one.
         */
        public void stopAndLogLocation(BDLocation location) {
            baiduClient.stop();

            if (null == location) {
                return;
            }

            Debug.a(TAG, formatLocation(location));
        }
    }
}
