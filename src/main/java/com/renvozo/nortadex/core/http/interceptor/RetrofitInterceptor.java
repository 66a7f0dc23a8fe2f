/*
 * Adds app, account and device headers and an MD5 signature to every outgoing OkHttp request, then
 * picks a cache policy from the network state and a "from-cache" request header, and rewrites the
 * response's Cache-Control. The constructor captures the values that stay fixed for every request.
 * Telephony and account values are read lazily and kept once they are non-empty. intercept sends
 * the call through AspectDispatcher with a RetrofitInterceptorInvoker closure, whose run calls
 * doIntercept. That path relies on the static join-point part that the class initializer builds.
 */
package com.renvozo.nortadex.core.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import aspect.AspectDispatcher;
import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.appbase.AppConfig;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.http.HttpClientConfig;
import app.crypto.Md5Utils;
import app.device.DeviceInfo;
import app.device.ScreenUtils;
import trace.TraceAnnotation;
import app.user.AccountManager;
import app.user.ServerTimeSync;
import org.aspectj.runtime.reflect.Factory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import org.aspectj.lang.JoinPoint;

public class RetrofitInterceptor implements Interceptor {
    static final String TAG = "g";
    private HttpClientConfig apiConfig;
    final Context context;
    final String versionCode;
    final String version;
    final String appId;
    final String channel;
    final String signSalt;
    final String appSign;
    final String language;
    final String locale;
    final String resolution;
    final DeviceInfo.BuildInfo deviceInfo;
    final String clientId;
    final String macAddr;
    /**
     * These are filled by the lazy getters below and are not final, so a read that came back empty
     * can be tried again.
     */
    String imei;
    String iccid;
    String androidId;
    String carrier;
    String uid;

    /**
     * Reads the app version, signing salt, signature hash, language, country, screen size, build
     * info and MAC address once, so these headers are the same for every request through this
     * instance.
     */
    public RetrofitInterceptor(Context context, HttpClientConfig apiConfig) {
        this.context = context;
        this.apiConfig = apiConfig;
        DeviceInfo.AppInfo appInfo = DeviceInfo.getAppInfo(this.context);
        versionCode = String.valueOf(appInfo.versionCode);
        version = appInfo.versionName;
        appId = apiConfig.getAccountAppID();
        channel = AppConfig.channelId;
        signSalt = apiConfig.getHttpApiSignSalt();
        appSign = DeviceInfo.getSignatureHash(this.context);
        language = DeviceInfo.getLanguage(this.context);
        locale = DeviceInfo.getCountry(this.context);
        resolution = DeviceInfo.getScreenSize(this.context).toString();
        deviceInfo = DeviceInfo.getBuildInfo(this.context);
        clientId = apiConfig.getMTAppClientKey();
        macAddr = ScreenUtils.getMacAddress();
    }

    /**
     * Returns true only when the from-cache header parses as true with Boolean.valueOf, which
     * ignores case, so "TRUE" counts but "1" or "yes" do not.
     */
    boolean isFromCache(Request request) {
        String from_cache = request.header("from-cache");
        return !TextUtils.isEmpty(from_cache) && Boolean.valueOf(from_cache);
    }

    /**
     * Joins the path, the salt and the decimal timestamp, then hashes the result with MD5. For
     * path "/v1/feed" and timestamp 12345, the hashed text is "/v1/feed" followed by the salt and
     * then "12345".
     */
    private static String sign(String path, String signSalt, long timestamp) {
        return Md5Utils.md5(String.format("%s%s%d", path, signSalt, timestamp));
    }

    /**
     * A null or empty result is not kept, so the device lookup runs again on each request until it
     * returns text. The other telephony getters follow the same pattern.
     */
    private String getImei() {
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceInfo.getImei(context);
        }
        return imei;
    }

    private String getIccid() {
        if (TextUtils.isEmpty(iccid)) {
            iccid = DeviceInfo.getSimSerialNumber(context);
        }
        return iccid;
    }

    private String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceInfo.getAndroidId(context);
        }
        return androidId;
    }

    private String getCarrier() {
        //空则取一次
        if (TextUtils.isEmpty(carrier)) {
            carrier = DeviceInfo.getSimOperatorName(context);
        }
        return carrier;
    }

    /**
     * Stores the id only when AccountManager reports a positive user id. Before that it returns
     * null, addEncodedHeader then omits the uid header, and the id is asked for again next time.
     * Once set, the value is kept for the life of this interceptor.
     */
    private String getUid() {
        if (uid == null) {
            long userId = AccountManager.getInstance().getUserId();
            if (userId > 0) {
                uid = String.valueOf(userId);
            }
        }
        return uid;
    }

    @Override
    @TraceAnnotation
    public Response intercept(Chain chain) throws IOException {
        try {
            JoinPoint joinPoint = Factory.makeJP(interceptJoinPoint, this, this, chain);
            return (Response) AspectDispatcher.getInstance().dispatch(new RetrofitInterceptorInvoker(new Object[]{this, chain, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static so the closure can pass the interceptor instance in explicitly. All headers are
     * appended with addHeader, so a header the caller already set is sent a second time.
     */
    static final Response doIntercept(RetrofitInterceptor target, Chain chain, JoinPoint joinPoint) throws IOException {
        Request original = chain.request();

        Request.Builder builder = original.newBuilder();
        builder.addHeader("Content-type", "application/json");
        String accessKey = AccountManager.getInstance().getAccountKey();
        // OkHttp rejects a null header value, so a missing account key is sent as an empty
        // access-token header instead.
        if (accessKey == null) {
            accessKey = "";
        }
        String networkType = NetworkUtil.getNetworkTypeName(target.context);
        builder.addHeader("access-token", accessKey);
        builder.addHeader("appId", target.appId);
        builder.addHeader("version", target.version);
        builder.addHeader("versionCode", target.versionCode);
        builder.addHeader("os-name", "android");
        builder.addHeader("app-sign", target.appSign);
        builder.addHeader("network", networkType);
        // Values that may be absent or contain non-ASCII text go through addEncodedHeader, which
        // drops empty values and URL-encodes the rest.
        addEncodedHeader(builder, "client-id", target.clientId);
        addEncodedHeader(builder, "android-id", target.getAndroidId());
        addEncodedHeader(builder, "language", target.language);
        addEncodedHeader(builder, "locale", target.locale);
        addEncodedHeader(builder, "os", target.deviceInfo.releaseVersion);
        addEncodedHeader(builder, "model", target.deviceInfo.model);
        addEncodedHeader(builder, "brand", target.deviceInfo.brand);
        addEncodedHeader(builder, "iccid", target.getIccid());
        addEncodedHeader(builder, "imei", target.getImei());
        // device-info carries the same IMEI value as the imei header.
        addEncodedHeader(builder, "device-info", target.getImei());
        // addEncodedHeader skips empty values, so this call adds no gid-status header.
        addEncodedHeader(builder, "gid-status", "");
        addEncodedHeader(builder, "carrier", target.getCarrier());
        addEncodedHeader(builder, "resolution", target.resolution);
        addEncodedHeader(builder, "channel", target.channel);
        addEncodedHeader(builder, "macAddr", target.macAddr);
        addEncodedHeader(builder, "sdk-type", "universal");//通用版

        addEncodedHeader(builder, "uuid", DeviceInfo.getUuid(target.context));
        addEncodedHeader(builder, "uid", target.getUid());

        //请求的时间跟服务器时间保持同步
        String path = chain.request().url().url().getPath();
        // Falls back to the device clock in milliseconds when no server time is available. The
        // same value feeds both the timestamp header and the signature, so the two always agree.
        Long timestamp = ServerTimeSync.getInstance().getServerTime();
        if (timestamp == null) {
            timestamp = System.currentTimeMillis();
        }
        builder.addHeader("timestamp", String.valueOf(timestamp));
        builder.addHeader("sign", sign(path, target.signSalt, timestamp));
        Request request = builder.build();

        // This check runs on the rebuilt request, which still carries the caller's own headers.
        boolean isCacheResource = target.isFromCache(request);
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(target.context);
        Response originalResponse = null;
        Request.Builder cacheRequestBuilder = null;

        if (!isNetworkAvailable) {//无网络
            String cache = request.cacheControl().toString();
            if (!TextUtils.isEmpty(cache)) {
                request = request.newBuilder()
                        .header("Cache-Control", cache)
                        .removeHeader("Pragma")
                        .build();
            } else {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            }
        } else if (isCacheResource) {
            //缓存接口
            cacheRequestBuilder = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE);
            // Tries the cache first. On a miss OkHttp returns an unsuccessful response, which is
            // closed to free it before the retry with FORCE_NETWORK.
            request = cacheRequestBuilder.build();
            Response response = chain.proceed(request);
            if (response.isSuccessful()) {
                originalResponse = response;
            } else {//缓存未命中
                response.close();
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }
        } else {//无缓存接口请求接口的步骤
            // When online and not marked from-cache, the cache is always bypassed.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
        }

        // Runs on every path except a successful cache hit.
        if (originalResponse == null) {
            originalResponse = chain.proceed(request);
        }

        // These values only shape the Cache-Control on the response handed back to the caller.
        // Five days is 432000 seconds.
        int maxAge = 60;// read from cache for 1 minute
        int maxStale = 60 * 60 * 24 * 5;// tolerate 5-days stale


        Response response;
        // Connectivity is checked again here, so the result can differ from the first check if the
        // network changed during the call.
        if (NetworkUtil.isNetworkAvailable(target.context)) {
            Debug.c("has network maxStale tro=" + maxAge);
            response = originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        } else {
            Debug.c("network error");
            Debug.c("has maxStale=" + maxStale);
            response = originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
            Debug.c("response build maxStale=" + maxStale);
        }
        return response;
    }

    /**
     * Skips a null or empty key or value. Otherwise it URL-encodes the value as UTF-8 so non-ASCII
     * text fits header rules; for example "a b" becomes "a+b".
     */
    private static void addEncodedHeader(Request.Builder builder, String key, String value) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            builder.addHeader(key, URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Debug.a(TAG, e);
        }
    }

    // Rethrows the exception unchanged; the woven advice and its closure do not declare checked exceptions.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart interceptJoinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        // Describes the public intercept(Chain) method, which throws IOException and returns
        // Response, for the makeJP call in intercept.
        Factory factory = new Factory("RetrofitInterceptor.java", RetrofitInterceptor.class);
        interceptJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "intercept", "com.renvozo.nortadex.core.http.interceptor.RetrofitInterceptor", "okhttp3.Interceptor$Chain", "chain", "java.io.IOException", "okhttp3.Response"), 136);
    }
}
