/*
 * Builds, signs and sends requests to a weather service, then decodes the replies into ApiResponse
 * values. Most public calls go through fetch. fetch checks the key/value arguments, resolves a
 * user id (fetched once from the epeius endpoint and cached), derives a hashed device id, and
 * hands a signed and an unsigned parameter map to execute. execute signs, applies any host
 * override, sends, then runs the caller's ResponseReader to decode the body and its ResponseParser
 * to build the typed result. collect calls execute directly. The public methods are synchronized
 * on the instance, which also guards the cached uid.
 */
package api;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.renvozo.appbase.AppConfig;

import com.weibo.tqt.sdk.model.CityInfo;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.io.AesDecryptor;
import app.io.CodecUtils;
import app.model.ConfigItem;
import report.ErrorReporter;
import net.jalvovia.HttpClient;
import net.jalvovia.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WeatherClient {
    /**
     * fetch answers "miss arg(s)" when this reference, or the application it points to, is null.
     */
    private final WeakReference<Application> context;
    private final AesDecryptor cipher;
    private final CodecUtils crypto;
    private final JsonParser parser;
    private final HttpClient httpClient;
    private final String systemVersion;
    private final String apiKey;
    private final String apiSecret;
    private final String pkg;
    private final String pkgSign;
    private final String imei;
    private final String channel;
    private final String device;
    private final String sdkVersion;
    /**
     * Set the first time a call arrives without a uid and the epeius fetch succeeds. It is reused
     * afterwards under the instance lock.
     */
    private String cachedUid = null;


    public WeatherClient(WeakReference<Application> weakReference, String key, String secret, String packageName, String packageSign, String sdk, String source, String deviceModel, String deviceId, String osVersion, AesDecryptor decryptor, CodecUtils codecUtils, JsonParser jsonParser, HttpClient client) {
        this.context = weakReference;
        this.apiKey = key;
        this.apiSecret = secret;
        this.pkg = packageName;
        this.pkgSign = packageSign;
        this.sdkVersion = sdk;
        this.channel = source;
        this.device = deviceModel;
        this.imei = deviceId;
        this.systemVersion = osVersion;
        this.cipher = decryptor;
        this.crypto = codecUtils;
        this.parser = jsonParser;
        this.httpClient = client;
    }


    /**
     * Signed params are copied and signed before plain params are added, so the signature covers
     * only the signed set. A plain key repeating a signed one would overwrite it after signing.
     * The method returns null when no reader is given, or when a non-200 reply does not decode to
     * a JSON object.
     */
    private <T> ApiResponse<T> execute(String url, ResponseReader reader, ResponseParser parser, LinkedHashMap<String, String> signedParams, LinkedHashMap<String, String> plainParams) throws Exception {
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(apiSecret)) {
            return errorResponse("need apiKey and/or apiSecret");
        }
        LinkedHashMap<String, String> allParams = new LinkedHashMap<>();
        if (signedParams != null) {
            for (Map.Entry<String, String> entry : signedParams.entrySet()) {
                allParams.put(entry.getKey(), entry.getValue());
            }
            sign(allParams);
        }
        if (plainParams != null) {
            for (Map.Entry<String, String> entry : plainParams.entrySet()) {
                allParams.put(entry.getKey(), entry.getValue());
            }
        }
        String requestUrl = CodecUtils.appendParams(onHost(url), allParams);
        HttpResponse response = httpClient.request(requestUrl, null);
        if (reader == null) {
            return null;
        }
        // A null here means the reader could not decode the body at all, which is reported as a
        // "500" error.
        Object parsed = reader.read(response);
        if (parsed == null) {
            return errorResponse("500");
        }
        // A non-200 reply is read as the service's error object, taking error_code and
        // error_description into ApiError.
        if (response.statusCode != HttpURLConnection.HTTP_OK) {
            return parsed instanceof JSONObject ? new ApiResponse(new ApiError((JSONObject) parsed), null) : null;
        }
        if (parser == null) {
            return null;
        }
        return parser.parse(parsed);
    }


    /** The service's address on the app's host setting when one is set (a test environment), else as given. */
    static String onHost(String url) {
        String host = AppConfig.getHostOverride();
        if (TextUtils.isEmpty(host) || !url.startsWith(SERVICE_ROOT)) {
            return url;
        }
        return (host.endsWith("/") ? host : host + "/") + url.substring(SERVICE_ROOT.length());
    }

    /**
     * onHost swaps only this prefix, so an Endpoint url must start with it for the override to
     * apply.
     */
    static final String SERVICE_ROOT = "https://weather-api.example/";

    /**
     * Each endpoint pairs its address with the version text that fetch sends as the version
     * parameter.
     */
    enum Endpoint {
        app_citycode("https://weather-api.example/sdk/v3/citycode", "1.0"),
        app_info("https://weather-api.example/sdk/v3/info", "1.1"),
        app_conf("https://weather-api.example/sdk/v3/conf", "2.0"),
        data_collect("https://weather-api.example/data/collect.php", "1.0"),
        epeius("https://weather-api.example/sdk/v3/epeius", "1.0");


        public final String url;
        public final String version;

        Endpoint(String url, String version) {
            this.url = url;
            this.version = version;
        }
    }


    /**
     * Turns the decoded body of a 200 reply into the typed result.
     */
    interface ResponseParser {

        public <T> ApiResponse<T> parse(Object parsed) throws Exception;
    }

    /**
     * Decodes the raw HTTP body into a JSON value, returning null when nothing can be decoded.
     */
    interface ResponseReader {

        public Object read(HttpResponse response) throws Exception;
    }

    public final synchronized ApiResponse<String> getCityCode(String uid, String timezone, String date, String adCode) throws Exception {
        return fetchDefault(uid, timezone, date, Endpoint.app_citycode, new ResponseReader() {

            @Override
            public final Object read(HttpResponse response) throws Exception {
                JsonParser jsonParser = WeatherClient.this.parser;
                AesDecryptor aesDecryptor = WeatherClient.this.cipher;
                byte[] body = response.body;
                JSONObject json = null;
                // Only 2xx bodies are tried as encrypted JSON. Error bodies, and bodies that fail
                // decryption, fall back to plain JSON parsing.
                if (response.statusCode >= 200 && response.statusCode < 300) {
                    json = jsonParser.parseEncryptedObject(body, aesDecryptor);
                }
                if (json == null) {
                    return jsonParser.parseObject(body);
                }
                return json;
            }
        }, new ResponseParser() {

            @Override
            public final ApiResponse<String> parse(Object response) throws Exception {
                if (!(response instanceof JSONObject)) {
                    return WeatherClient.errorResponse("500");
                }
                // getString throws when city_code is missing, so the caller sees an exception
                // instead of an error response.
                return new ApiResponse<>(null, ((JSONObject) response).getString("city_code"));
            }
        }, "adcode", adCode);
    }


    public final synchronized ApiResponse<CityInfo> getCityInfo(String uid, String timezone, String date, String cityCode) throws Exception {
        return fetchDefault(uid, timezone, date, Endpoint.app_info, new ResponseReader() {

            @Override
            public final Object read(HttpResponse response) throws Exception {
                return WeatherClient.this.parser.parseResponse(response, WeatherClient.this.cipher, WeatherClient.this.crypto);
            }
        }, new ResponseParser() {

            @Override
            public final ApiResponse<CityInfo> parse(Object response) throws Exception {
                if (!(response instanceof JSONObject)) {
                    return WeatherClient.errorResponse("500");
                }
                return new ApiResponse<>(null, new CityInfo.Builder().fromJson((JSONObject) response));
            }
        }, "citycode", cityCode);
    }

    public final synchronized ApiResponse<List<ConfigItem>> getConfig(String uid, String timezone, String date) throws Exception {
        return fetchDefault(uid, timezone, date, Endpoint.app_conf, new ResponseReader() {

            @Override
            public final Object read(HttpResponse response) throws Exception {
                JsonParser jsonParser = WeatherClient.this.parser;
                AesDecryptor aesDecryptor = WeatherClient.this.cipher;
                byte[] body = response.body;
                JSONArray jsonArray = null;
                JSONObject jsonObject = (response.statusCode >= 200 && response.statusCode < 300) ? jsonParser.parseEncryptedObject(body, aesDecryptor) : null;
                if (jsonObject == null) {
                    jsonObject = jsonParser.parseObject(body);
                }
                // An object is tried first so that a JSON error body survives for execute's status
                // check. The body is read as an array only when neither encrypted nor plain object
                // parsing works.
                if (jsonObject != null) {
                    return jsonObject;
                }
                if (response.statusCode >= 200 && response.statusCode < 300) {
                    jsonArray = jsonParser.parseEncryptedArray(body, aesDecryptor);
                }
                if (jsonArray == null) {
                    return jsonParser.parseArray(body);
                }
                return jsonArray;
            }
        }, new ResponseParser() {

            @Override
            public final ApiResponse<List<ConfigItem>> parse(Object response) throws Exception {
                // A 200 reply that decoded to an object rather than an array becomes a "500"
                // error.
                if (!(response instanceof JSONArray)) {
                    return WeatherClient.errorResponse("500");
                }
                return new ApiResponse<>(null, ConfigItem.parseList((JSONArray) response));
            }
        });
    }

    /**
     * Passing false keeps fetch from calling resolveUid, so fetching the uid does not recurse. The
     * empty array still adds the auth parameters, with a device id hashed from a null uid.
     */
    private synchronized ApiResponse<String> getUid(String uid, String language, String date) throws Exception {
        return fetch(uid, language, date, Endpoint.epeius, new ResponseReader() {

            @Override
            public final Object read(HttpResponse response) throws Exception {
                return WeatherClient.this.parser.parseResponse(response, WeatherClient.this.cipher, WeatherClient.this.crypto);
            }
        }, new ResponseParser() {

            @Override
            public final ApiResponse<String> parse(Object response) throws Exception {
                if (!(response instanceof JSONObject)) {
                    return WeatherClient.errorResponse("500");
                }
                return new ApiResponse<>(null, ((JSONObject) response).getString("0UE67M7Oa1"));
            }
        }, false, new String[0]);
    }


    /**
     * Passes its arguments into fetch's uid, timezone and date slots as given. With no reader,
     * execute sends the request and returns null, so the reply is ignored.
     */
    public final synchronized void report(String cityCode, String version, String date) throws Exception {
        fetchDefault(cityCode, version, date, Endpoint.data_collect, null, null, new String[0]);
    }


    // extraParams holds key/value pairs; every value must be non-empty.
    private <T> ApiResponse<T> fetch(String uid, String timezone, String date, Endpoint endpoint, ResponseReader reader, ResponseParser parser, boolean useApiKey, String... extraParams) throws Exception {
        // A null array counts as valid and skips both the check and the auth parameters. An empty
        // array also passes but still gets them.
        boolean valid = extraParams == null;
        String baseUrl = endpoint.url;
        String version = endpoint.version;
        if (extraParams != null) {
            int i = 0;
            // Walks the array in pairs. A pair with an empty value stops the loop with valid still
            // false; for example {"citycode", ""} fails with "miss arg(s)".
            while (true) {
                if (i >= extraParams.length) {
                    valid = true;
                    break;
                } else if (TextUtils.isEmpty(extraParams[i + 1])) {
                    break;
                } else {
                    i += 2;
                }
            }
        }
        if (!valid || context == null || context.get() == null) {
            return errorResponse("miss arg(s)");
        }
        String userId = null;
        if (useApiKey) {
            String resolvedUserId = resolveUid(uid, timezone, date);
            if (TextUtils.isEmpty(resolvedUserId)) {
                return errorResponse("no net or need permission");
            }
            userId = resolvedUserId;
        }
        // The device id is hashed from the resolved uid, so it changes once a uid becomes known.
        String deviceId = cacheKey(userId, imei, crypto);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (extraParams != null) {
            for (int i2 = 0; i2 < extraParams.length; i2 += 2) {
                // Keys and values are trimmed. The auth parameters go in afterwards, so a caller
                // pair cannot replace api_key, ts or the other auth entries.
                params.put(extraParams[i2].trim(), extraParams[i2 + 1].trim());
            }
            params.putAll(authParams(version, date, deviceId));
        }
        // Caller pairs and auth parameters are signed; the system parameters travel unsigned.
        return execute(baseUrl, reader, parser, params, systemParams(userId, timezone));
    }


    private <T> ApiResponse<T> fetchDefault(String uid, String timezone, String date, Endpoint endpoint, ResponseReader reader, ResponseParser parser, String... extraParams) throws Exception {
        return fetch(uid, timezone, date, endpoint, reader, parser, true, extraParams);
    }


    /**
     * Sends to any given URL with auth parameters but no version, skipping fetch's argument and
     * uid checks. An unresolved uid just leaves uid out of the query, and the device id is hashed
     * from a null uid.
     */
    public final synchronized Void collect(String url, String uid, String timezone, String date) throws Exception {
        String userId = resolveUid(uid, timezone, date);
        execute(url, null, null, authParams(null, date, cacheKey(userId, imei, crypto)), systemParams(userId, timezone));
        return null;
    }

    private LinkedHashMap<String, String> authParams(String version, String date, String deviceId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("api_key", apiKey);
        // Concatenating with an empty string turns a null date into the text "null" instead of
        // throwing.
        params.put("ts", date + "");
        if (!TextUtils.isEmpty(version)) {
            params.put("version", version);
        }
        params.put("pkg", pkg);
        params.put("pkg_sign", pkgSign);
        params.put("device_id", deviceId);
        return params;
    }

    private LinkedHashMap<String, String> systemParams(String uid, String timezone) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("sdk_version", sdkVersion);
        params.put("from", channel);
        // uid is omitted when empty, as happens in getUid's own request and when collect cannot
        // resolve one.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        params.put("sv", systemVersion);
        params.put("device", device);
        params.put("timezone", timezone);
        return params;
    }


    // Adds a "sign" entry: hash of the sorted key=value pairs followed by the API secret.
    private void sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>();
        keys.addAll(params.keySet());
        // Sorting makes the signature independent of insertion order. For example, {ts=5,
        // api_key=k} hashes "api_key=kts=5" followed by the secret, with no separator between
        // pairs.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
        }
        sb.append(apiSecret);
        // A failed or empty hash leaves the request unsigned instead of failing the call.
        try {
            String signature = crypto.md5Text(sb.toString());
            if (!TextUtils.isEmpty(signature)) {
                params.put("sign", signature);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * A caller-supplied uid is returned as is and never cached; only a fetched uid is cached. A
     * failed fetch or a missing value yields null without caching, so the next call tries again,
     * and fetch then reports "no net or need permission".
     */
    private String resolveUid(String uid, String language, String date) {
        if (TextUtils.isEmpty(uid)) {
            if (TextUtils.isEmpty(cachedUid)) {
                ApiResponse<String> uidResponse = null;
                try {
                    uidResponse = getUid(uid, language, date);
                } catch (Exception ignored) {
                }
                if (uidResponse == null || uidResponse.data == null) {
                    return null;
                }
                cachedUid = uidResponse.data;
            }
            return cachedUid;
        }
        return uid;
    }

    /**
     * Local failures use Integer.MIN_VALUE as the code. This is the same value ApiError gets from
     * a JSON error body lacking error_code, so the two cannot be told apart by code.
     */
    public static ApiResponse errorResponse(String detail) {
        return new ApiResponse<>(new ApiError(Integer.MIN_VALUE, detail), null);
    }

    // Hashes uid, device id and hardware info; keeps the middle 16 characters of a full-length hash.
    private static String cacheKey(String uid, String imei, CodecUtils codecUtils) {
        String suffix;
        // A null uid formats as the text "null", so requests made before a uid is known all share
        // one key per device.
        String rawKey = String.format("%s_%s_%s_%s", uid, imei, Build.MANUFACTURER, Build.MODEL);
        try {
            suffix = codecUtils.md5Text(rawKey);
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.report(e);
            suffix = rawKey;
        }
        // A 32-character hash keeps the characters at indices 8 through 23, sixteen in all. The
        // raw fallback key is returned whole when shorter than 32 and is cut the same way when
        // longer.
        if (suffix.length() >= 32) {
            return suffix.substring(8, 24);
        }
        return suffix;
    }
}
