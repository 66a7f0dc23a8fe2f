/*
 * Holds the account API hosts and paths, builds the common request parameters, and signs requests.
 * buildBaseParams collects client and device fields. The three signing methods add the token under
 * "Access-Token" only while signing, pass the map's values and a path taken from the URL to
 * SigEntity.generatorSig, then remove the token again. The caller is left with its own map plus
 * the signature fields, or with a URL that has them appended. addSignedParams signs a map and
 * writes every entry into an HttpRequest, and getHttpClient lazily creates one shared HttpManager.
 */
package com.renvozo.library.account.util;

import android.net.Uri;
import android.text.TextUtils;

import app.http.HttpManager;
import app.http.HttpRequest;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.webauth.AccountSdkSigMessage;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.secret.SigEntity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class ApiConfig {
    /**
     * volatile, so the double-checked locking in getHttpClient shows other threads a fully
     * constructed instance.
     */
    private static volatile HttpManager httpClientInstance;

    /**
     * The host and path fields are public and not final, so they can be reassigned at runtime; the
     * test, beta, staging and pre hosts share one value here.
     */
    public static String TEST_API_HOST = "http://beta-api.account.example";
    public static String BETA_API_HOST = "http://beta-api.account.example";
    public static String API_HOST = "https://api.account.example";
    public static String STAGING_API_HOST = "http://beta-api.account.example";
    public static String PRE_API_HOST = "http://beta-api.account.example";
    public static String GAPI_HOST = "https://gapi.account.example";

    public static String REFRESH_TOKEN_PATH = "/oauth/refresh_token.json";
    public static String GRANT_BY_CLIENT_PATH = "/oauth/grant_by_client.json";
    public static String WEB_VIEW_AUTH_LIST_PATH = "/api/web_view_auth/auth_list.json";
    public static String API_ACCESS_TOKEN_PATH = "/api/oauth/access_token.json";
    public static String CONFIRM_AGE_INFO_PATH = "/users/get_confirm_age_info.json";

    public static String LOGIN_VERIFY_CODE_PATH = "/common/login_verify_code.json";
    public static String ACCESS_TOKEN_PATH = "/oauth/access_token.json";
    public static String CHECK_OFFLINE_PATH = "/account/check_offline.json";

    private static final String SIGN_APP_KEY = "YOUR_SIG_APP_ID";
    public static String APP_CONFIG_PATH = "/init/get_app_config.json";
    public static String LOGOUT_PATH = "/users/logout.json";
    private static final String ACCESS_TOKEN_HEADER = "Access-Token";

    public static void addSignedParams(HttpRequest request,
                                       boolean isFile,
                                       String token,
                                       HashMap<String, String> params) {
        // Signing happens first, so the sig, sigVersion and sigTime entries added to params are
        // also written to the request.
        addSignToParams(request.getUrl(), token, params);
        Set<String> keys = params.keySet();
        // Each entry goes through renameFile when isFile is true and through writeText otherwise;
        // HashMap iteration gives no fixed order.
        for (String key : keys) {
            if (isFile) {
                request.renameFile(key, params.get(key));
            } else {
                request.writeText(key, params.get(key));
            }

        }
    }

    public static void putClientId(HashMap<String, String> params, String clientId) {
        params.put("client_id", clientId);
    }

    /**
     * client_id is added only when non-empty; version, sdk_version, os_type="android" and an is_eu
     * of "0" or "1" are always present.
     */
    public static HashMap<String, String> buildBaseParams(String clientId) {
        HashMap<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(clientId)) {
            param.put("client_id", clientId);
        }
        String sVersion = PreferenceReader.getVersion();
        param.put("version", sVersion);
        param.put("sdk_version", AccountSdk.getSdkVersion());
        param.put("os_type", "android");

        String gid = PreferenceReader.getGid();
        if (!TextUtils.isEmpty(gid)) {
            param.put("gid", gid);
        }

        String sVaid = AccountSdk.getHostName();
        if (!TextUtils.isEmpty(sVaid)) {
            param.put("client_channel_id", sVaid);
        }

        String language = AccountLanauageUtil.getLanguageCode();
        if (!TextUtils.isEmpty(language)) {
            param.put("client_language", language);
        }

        if (!PreferenceReader.isEu()) {
            param.put("is_eu", "0");
        } else {
            param.put("is_eu", "1");
        }

        // Logged-in users follow the safety-verify switch and others the password-login switch;
        // the result only matters inside the EU.
        boolean isEnableReadPrivacyInfo = MTAccount.isLogin() ? AccountSdk.isSafetyVerifyEnabled() : AccountSdk.isPasswordLoginEnabled();
        // 非欧盟地区可以写入隐私数据(欧盟地区根据isEnableReadPrivacyInfo来判断)
        if (!PreferenceReader.isEu() || isEnableReadPrivacyInfo) {
            String sIccid = PreferenceReader.getIccid(BaseApplication.getApplication(), "");
            if (!TextUtils.isEmpty(sIccid)) {
                param.put("iccid", sIccid);
            }
            String sImei = PreferenceReader.getImei(BaseApplication.getApplication(), "");
            if (!TextUtils.isEmpty(sImei)) {
                param.put("imei", sImei);
            }
            String sAndroidId = PreferenceReader.getAndroidId(BaseApplication.getApplication());
            if (!TextUtils.isEmpty(sAndroidId)) {
                param.put("android_id", sAndroidId);
            }
            String sModel = PreferenceReader.getModel();
            if (!TextUtils.isEmpty(sModel)) {
                param.put("client_model", sModel);
            }
            String sMac = PreferenceReader.getMac(BaseApplication.getApplication());
            if (!TextUtils.isEmpty(sMac)) {
                param.put("mac", sMac);
            }
            String sNettype = PreferenceReader.getNetworkType(BaseApplication.getApplication());
            if (!TextUtils.isEmpty(sNettype)) {
                param.put("client_network", sNettype);
            }
            String sOperator = PreferenceReader.getOperator(BaseApplication.getApplication());
            if (!TextUtils.isEmpty(sOperator)) {
                param.put("client_operator", sOperator);
            }
            String sOs = PreferenceReader.getOs();
            if (!TextUtils.isEmpty(sOs)) {
                param.put("client_os", sOs);
            }
        }
        return param;
    }

    public static HashMap<String, String> buildDefaultParams() {
        // Same as buildBaseParams, using the host's client id.
        return buildBaseParams(AccountSdk.getHostClientId());
    }


    /**
     * 给URL拼装签名算法需要的数据
     */
    public static String appendSignToUrl(String url, String token, HashMap<String, String> urlPostSuffix) {
        // Returns url unchanged when url is empty or there are no params, so nothing is signed and
        // no token is added.
        if (TextUtils.isEmpty(url) || null == urlPostSuffix || urlPostSuffix.isEmpty()) {
            return url;
        }
        boolean isContainTokenParam = false;
        if (!TextUtils.isEmpty(token)) {
            isContainTokenParam = true;
            // The token takes part only in the signature call and is removed before returning, so
            // the caller's map ends as it began.
            urlPostSuffix.put(ACCESS_TOKEN_HEADER, token);
        }

        // Only the values are signed, not the keys, and they are taken in the map's iteration
        // order.
        Collection<String> values = urlPostSuffix.values();
        String[] params = values.toArray(new String[0]);

        String urlPath = url;
        Uri originUri = Uri.parse(url);
        String urlPathPrefix = originUri.getPath();
        if (!TextUtils.isEmpty(urlPathPrefix)) {
            urlPath = urlPathPrefix.substring(1);
        }

        AccountSdkLog.debug("addParamsSign2GetUrlSuffix url = " + url + " urlPath = " + urlPath);
        //单独处理ssoEnabled=false的情况
        SigEntity sigEntity = AccountSdk.isSsoEnabled() ? SigEntity.generatorSig(urlPath, params, SIGN_APP_KEY, BaseApplication.getApplication())
                : SigEntity.generatorSig(urlPath, params, SIGN_APP_KEY);

        // Always joins with "&", so the result is a well-formed query only when url already
        // carries "?"; the map's own params are not put in the URL, only the three signature
        // fields.
        StringBuilder urlBuilder = new StringBuilder(url).append("&").append("sig").append("=").append(sigEntity.sig)
                .append("&").append("sigVersion").append("=").append(sigEntity.sigVersion).append("&").append("sigTime").append("=")
                .append(sigEntity.sigTime);
        if (isContainTokenParam) {
            urlPostSuffix.remove(ACCESS_TOKEN_HEADER);
        }
        return urlBuilder.toString();
    }

    /**
     * Mutates urlPostSuffix in place by adding sig, sigVersion and sigTime; an empty url or an
     * empty map leaves it untouched.
     */
    public static void addSignToParams(String url, String token, HashMap<String, String> urlPostSuffix) {
        if (TextUtils.isEmpty(url) || null == urlPostSuffix || urlPostSuffix.isEmpty()) {
            return;
        }
        boolean isContainTokenParam = false;
        if (!TextUtils.isEmpty(token)) {
            isContainTokenParam = true;
            urlPostSuffix.put(ACCESS_TOKEN_HEADER, token);
        }

        Collection<String> values = urlPostSuffix.values();
        String[] params = values.toArray(new String[0]);

        String urlPath = url;
        Uri originUri = Uri.parse(url);
        String originHost = originUri.getHost();
        if (!TextUtils.isEmpty(originHost)) {
            int iStartIndex = url.indexOf(originHost) + originHost.length();
            int iFirstXieGangIndex = url.indexOf("/", iStartIndex) + 1;
            if (iFirstXieGangIndex <= url.length()) {
                urlPath = url.substring(iFirstXieGangIndex);
            }
        }

        AccountSdkLog.debug("addParamsSignHashMap url = " + url + " urlPath = " + urlPath);
        //单独处理ssoEnabled=false的情况
        SigEntity sigEntity = AccountSdk.isSsoEnabled() ? SigEntity.generatorSig(urlPath, params, SIGN_APP_KEY, BaseApplication.getApplication())
                : SigEntity.generatorSig(urlPath, params, SIGN_APP_KEY);

        urlPostSuffix.put("sig", sigEntity.sig);
        urlPostSuffix.put("sigVersion", sigEntity.sigVersion);
        urlPostSuffix.put("sigTime", sigEntity.sigTime);
        if (isContainTokenParam) {
            urlPostSuffix.remove(ACCESS_TOKEN_HEADER);
        }

    }

    /**
     * Returns null for an empty url or map. Otherwise it signs the map like addSignToParams and
     * also returns the path, the joined values, sig and sigTime.
     */
    public static AccountSdkSigMessage buildSigMessage(String url, String token, HashMap<String, String> urlPostSuffix) {
        if (TextUtils.isEmpty(url) || null == urlPostSuffix || urlPostSuffix.isEmpty()) {
            return null;
        }
        AccountSdkSigMessage accountSdkSigMessage = new AccountSdkSigMessage();
        boolean isContainTokenParam = false;
        if (!TextUtils.isEmpty(token)) {
            isContainTokenParam = true;
            urlPostSuffix.put(ACCESS_TOKEN_HEADER, token);
        }

        Collection<String> values = urlPostSuffix.values();
        String[] params = values.toArray(new String[0]);

        String urlPath = url;
        Uri originUri = Uri.parse(url);
        String originHost = originUri.getHost();
        if (!TextUtils.isEmpty(originHost)) {
            int iStartIndex = url.indexOf(originHost) + originHost.length();
            int iFirstXieGangIndex = url.indexOf("/", iStartIndex) + 1;
            if (iFirstXieGangIndex <= url.length()) {
                urlPath = url.substring(iFirstXieGangIndex);
            }
        }

        AccountSdkLog.debug("addParamsSignHashMap url = " + url + " urlPath = " + urlPath);
        accountSdkSigMessage.setPath(urlPath);
        if (null != params) {
            StringBuilder strBuilder = new StringBuilder();
            // Each value, including the token when one was given, is followed by a comma: values a
            // and b give "a,b,".
            for (String param : params) {
                strBuilder.append(param).append(",");
            }
            accountSdkSigMessage.setParam_str(strBuilder.toString());
        }
        //单独处理ssoEnabled=false的情况
        SigEntity sigEntity = AccountSdk.isSsoEnabled() ? SigEntity.generatorSig(urlPath, params, SIGN_APP_KEY, BaseApplication.getApplication())
                : SigEntity.generatorSig(urlPath, params, SIGN_APP_KEY);

        urlPostSuffix.put("sig", sigEntity.sig);
        urlPostSuffix.put("sigVersion", sigEntity.sigVersion);
        urlPostSuffix.put("sigTime", sigEntity.sigTime);
        accountSdkSigMessage.setSig(sigEntity.sig);
        accountSdkSigMessage.setSigTime(sigEntity.sigTime);
        if (isContainTokenParam) {
            urlPostSuffix.remove(ACCESS_TOKEN_HEADER);
        }
        return accountSdkSigMessage;
    }

    public static HttpManager getHttpClient() {
        // Double-checked lock on the HttpManager class object; the inner null check stops two
        // threads that both saw null from each creating a client.
        if (httpClientInstance == null) {
            synchronized (HttpManager.class) {
                if (httpClientInstance == null) {
                    httpClientInstance = new HttpManager();
                }
            }
        }
        return httpClientInstance;
    }
}
