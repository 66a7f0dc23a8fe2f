/*
 * Writes the user's access token as cookies for the web hosts and domains that the account server
 * lists. writeAccessToken is the entry point. When the static cache is empty, it first loads the
 * host list from the server into that cache. It then writes the given token or, if none is given,
 * fetches a token for the client id and writes that. writeTokenToCookies sets up to three cookies
 * per host or domain and then flushes or syncs the cookie store. The base URL for each request
 * depends on a host override and the SDK login type. A list reply with meta code 10104 is reported
 * to a statistics endpoint.
 */
package com.renvozo.library.account.webauth;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvozo.appbase.AppConfig;
import com.renvozo.library.account.bean.AccountAuthBean;
import com.renvozo.library.account.bean.AccountAuthBean.AuthBean;
import com.renvozo.library.account.bean.AccountSdkFuzzyTokenBean;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.ApiConfig;
import com.renvozo.library.account.util.JsonUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonCookieManager;
import com.renvozo.webview.core.CommonCookieSyncManager;

import app.http.HttpRequest;

import app.callback.TextCallback;

import report.ErrorReporter;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class WebAuthManager {

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    private static volatile WebAuthManager instance;
    // turned off when the cookie managers could not be set up
    private static boolean enabled = true;
    /**
     * Base URLs chosen by getAccountBaseUrl from the login type; they are public and not final, so
     * any code can replace them.
     */
    public static String preAccountUrl = "http://preaccount.example";
    public static String betaAccountUrl = "https://betaaccount.example";
    public static String accountUrl = "https://account.example";
    /**
     * Statistics endpoints for reportSigVerifyFailed: the production one for login type 0 and the
     * beta one for every other type, which differs from the three-way choice in getAccountBaseUrl.
     */
    private static final String betaSigVerifyFailedUrl = "http://beta-api.account.example/statistics/sig_verify_failed.json";
    private static final String sigVerifyFailedUrl = "https://api.account.example/statistics/sig_verify_failed.json";
    private static final String ACCESS_TOKEN_COOKIE = "__mt_access_token__";
    private static final String CLIENT_ID_COOKIE = "__mt_client_id__";
    private static final String ACCOUNT_CLIENT_ID_COOKIE = "__mt_account_client_id__";
    /**
     * Hosts and domains that receive token cookies. cacheAuthList fills this once, and
     * writeTokenToCookies reads it; while it is empty, no cookie is written.
     */
    private static List<AuthBean> authBeans = new ArrayList<>();

    public static WebAuthManager getInstance() {
        if (instance == null) {
            synchronized (WebAuthManager.class) {
                if (instance == null) {
                    instance = new WebAuthManager();
                }
            }
        }
        return instance;
    }


    /**
     * Sets up the cookie sync manager with the application context and turns on cookie acceptance.
     * If either step throws, enabled becomes false, and from then on flushCookies,
     * writeAccessToken and writeTokenToCookies all return at once.
     */
    private WebAuthManager() {
        try {
            CommonCookieSyncManager.getInstanceWithContext(BaseApplication.getApplication());
            CommonCookieManager.getInstance().setAcceptCookie(true);
        } catch (Exception e) {
            enabled = false;
            ErrorReporter.report(e);
        }
    }

    /**
     * Despite its name, this clears every cookie the shared cookie manager holds, skipping the
     * call when it holds none.
     */
    public void flushCookies() {
        if (!enabled) {
            return;
        }

        CommonCookieManager cookieManager = CommonCookieManager.getInstance();
        if (cookieManager.hasCookies()) {
            cookieManager.clearAllCookies();
        }
    }

    /**
     * An empty accessToken makes this request a token for clientId from the server instead.
     * expire_time is in epoch seconds and is passed through unchanged. An empty clientId or a
     * disabled manager does nothing.
     */
    public void writeAccessToken(final String clientId, final long expire_time, final String accessToken) {
        AccountSdkLog.debug("writeAccessTokenToCookie");
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(clientId)) {
            return;
        }

        if (authBeans.isEmpty()) {
            // This callback runs only after a successful, well-formed list reply; on any failure
            // nothing is written. fetchAuthList has already cached the list, so the cacheAuthList
            // call here changes nothing.
            fetchAuthList(new AuthListCallback() {
                @Override
                public void onAuthListLoaded(@NonNull List<AuthBean> authBeans) {
                    cacheAuthList(authBeans);
                    if (!TextUtils.isEmpty(accessToken)) {
                        writeTokenToCookies(accessToken, expire_time);
                    } else {
                        fetchFuzzyToken(clientId, expire_time);
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(accessToken)) {
                writeTokenToCookies(accessToken, expire_time);
            } else {
                fetchFuzzyToken(clientId, expire_time);
            }
        }
    }

    /**
     * Synchronized, so the empty check and the append happen together and two replies cannot both
     * append. Only the first non-empty list is kept. An empty list leaves the cache empty, so the
     * next write fetches again.
     */
    private static synchronized void cacheAuthList(List<AuthBean> authList) {
        if (authBeans.isEmpty()) {
            authBeans.addAll(authList);
        }
    }

    /**
     * Requests an access token for clientId from the account API and writes it to cookies with the
     * given expiry. A token is written only from an HTTP 200 reply whose meta is absent or has
     * code 0 and whose response holds a non-empty access_token. Network errors are only logged;
     * malformed JSON is also reported.
     */
    private void fetchFuzzyToken(final String clientId, final long expire_time) {

        if (TextUtils.isEmpty(clientId)) {
            return;
        }

        HttpRequest httpRequest = new HttpRequest();
        String url = getAccountBaseUrl() + ApiConfig.API_ACCESS_TOKEN_PATH;
        httpRequest.deleteFile(url);
        HashMap<String, String> params = ApiConfig.buildDefaultParams();
        ApiConfig.addSignedParams(httpRequest, false, clientId, params);
        httpRequest.copyFile("Access-Token", clientId);
        ApiConfig.getHttpClient().request(httpRequest, new TextCallback() {

            @Override
            public void onError(HttpRequest request, Exception e) {
                AccountSdkLog.debug(e.toString());
            }

            @Override
            public void onSuccess(int responseCode, Map<String, List<String>> headers, String responseString) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    AccountSdkLog.debug("read fuzzy token from online");

                    try {
                        AccountSdkFuzzyTokenBean accountSdkFuzzyTokenBean = JsonUtil.fromJson(responseString, AccountSdkFuzzyTokenBean.class);
                        if (accountSdkFuzzyTokenBean == null) {
                            return;
                        }
                        AccountSdkFuzzyTokenBean.MetaBean meta = accountSdkFuzzyTokenBean.getMeta();
                        if (meta == null || meta.getCode() == 0) {
                            AccountSdkFuzzyTokenBean.ResponseBean response = accountSdkFuzzyTokenBean.getResponse();
                            if (response != null) {
                                String access_token = response.getAccess_token();
                                if (!TextUtils.isEmpty(access_token)) {
                                    writeTokenToCookies(access_token, expire_time);
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        AccountSdkLog.debug("read fuzzy token  fail from online: json error");
                        ErrorReporter.report(e);
                    }
                }
            }
        });
    }

    /**
     * Writes the token to every host and domain in the cached list, then makes the store save it.
     * A null token is written as an empty value, and an empty cache writes nothing.
     */
    public void writeTokenToCookies(String accessToken, long expire_time) {
        if (!enabled) {
            return;
        }
        AccountSdkLog.debug("write to cookie");
        if (accessToken == null) {
            accessToken = "";
        }

        if (authBeans.isEmpty()) {
            AccountSdkLog.debug("error: web auth list is empty");
            return;
        }

        CommonCookieManager cookieManager = CommonCookieManager.getInstance();
        // expire_time is in seconds. For example, 0 becomes the expires value "Thu 1 Jan 1970
        // 00:00:00 GMT". Formatting in US English and the GMT zone keeps day and month names and
        // the zone independent of the device settings.
        Date date = new Date(expire_time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String expStr = sdf.format(date);
        AccountSdkLog.debug("write to cookie token expire time " + expStr);
        for (AuthBean authBean : authBeans) {
            if (authBean == null) {
                continue;
            }

            // A host entry gets cookies with no domain attribute: the access token, the entry's
            // own client id when it has one, and the SDK's client id.
            if (!TextUtils.isEmpty(authBean.getHost())) {
                cookieManager.setCookie(authBean.getHost(), ACCESS_TOKEN_COOKIE + "=" + accessToken + "; " +
                        "expires=" + expStr);
                if (!TextUtils.isEmpty(authBean.getClient_id())) {
                    cookieManager.setCookie(authBean.getHost(), CLIENT_ID_COOKIE + "=" + authBean.getClient_id() + "; " +
                            "expires=" + expStr);
                }
                cookieManager.setCookie(authBean.getHost(), ACCOUNT_CLIENT_ID_COOKIE + "=" + AccountSdk.getClientId() + ";" +
                        " expires=" + expStr);
            }

            // A domain entry gets the same cookies with a domain attribute that always starts with
            // a dot. "example.com" is written as "domain=.example.com", while ".example.com" is
            // kept as it is; the URL passed to setCookie is the domain unchanged.
            if (!TextUtils.isEmpty(authBean.getDomain())) {
                if (authBean.getDomain().startsWith(".")) {
                    cookieManager.setCookie(authBean.getDomain(), ACCESS_TOKEN_COOKIE + "=" + accessToken + "; domain="
                            + authBean.getDomain() + "; " + "expires=" + expStr);
                    if (!TextUtils.isEmpty(authBean.getClient_id())) {
                        cookieManager.setCookie(authBean.getDomain(), CLIENT_ID_COOKIE + "=" +
                                authBean.getClient_id() + "; domain=" +
                                authBean.getDomain() + "; " +
                                "expires=" + expStr);
                    }
                    cookieManager.setCookie(authBean.getDomain(), ACCOUNT_CLIENT_ID_COOKIE + "=" +
                            AccountSdk.getClientId() + ";" +
                            " domain=" + authBean.getDomain() +
                            "; expires=" + expStr);
                } else {
                    cookieManager.setCookie(authBean.getDomain(), ACCESS_TOKEN_COOKIE + "=" + accessToken + "; domain=."
                            + authBean.getDomain() + "; " + "expires=" + expStr);
                    if (!TextUtils.isEmpty(authBean.getClient_id())) {
                        cookieManager.setCookie(authBean.getDomain(), CLIENT_ID_COOKIE + "=" +
                                authBean.getClient_id() + "; domain=" +
                                "." + authBean.getDomain() + "; " +
                                "expires=" + expStr);
                    }
                    cookieManager.setCookie(authBean.getDomain(), ACCOUNT_CLIENT_ID_COOKIE + "=" +
                            AccountSdk.getClientId() + ";" +
                            " domain=." + authBean.getDomain() +
                            "; expires=" + expStr);
                }
            }
        }

        // On Lollipop and later, the cookie manager's flushCookies is called. Older versions fetch
        // the sync manager with the application context again and call sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flushCookies();
        } else {
            CommonCookieSyncManager.getInstanceWithContext(BaseApplication.getApplication());
            CommonCookieSyncManager.getInstance().sync();
        }

    }

    private static String getAccountBaseUrl() {
        // the app's own host setting (a test environment) points the account pages at it too
        if (!TextUtils.isEmpty(AppConfig.getHostOverride())) {
            return AccountSdk.getLoginUrl();
        }
        // Without an override, login type 2 selects betaAccountUrl, 1 selects preAccountUrl and
        // any other value keeps accountUrl.
        String accountBaseUrl = accountUrl;
        if (AccountSdk.getLoginType() == 2) {
            accountBaseUrl = betaAccountUrl;
        } else if (AccountSdk.getLoginType() == 1) {
            accountBaseUrl = preAccountUrl;
        }
        return accountBaseUrl;
    }

    /**
     * Loads the hosts and domains that should receive token cookies. The reply's data is a list of
     * groups, each holding cookie entries. All entries are flattened into one list, skipping null
     * groups and groups with no entries, then cached and passed to the callback. The callback is
     * not called on network errors, non-200 replies, bad JSON, other meta codes or a missing data
     * list.
     */
    public static void fetchAuthList(final AuthListCallback authListCallback) {
        HttpRequest httpRequest = new HttpRequest();
        String url = getAccountBaseUrl() + ApiConfig.WEB_VIEW_AUTH_LIST_PATH;
        httpRequest.deleteFile(url);
        HashMap<String, String> params = ApiConfig.buildDefaultParams();
        // The signature message is built from the request's URL and the default params before
        // sending, so reportSigVerifyFailed has it if the reply carries meta code 10104.
        final AccountSdkSigMessage accountSdkSigMessage = ApiConfig.buildSigMessage(httpRequest.getUrl(), "", params);
        for (String key : params.keySet()) {
            httpRequest.writeText(key, params.get(key));
        }

        ApiConfig.getHttpClient().request(httpRequest, new TextCallback() {

            @Override
            public void onError(HttpRequest request, Exception e) {
                AccountSdkLog.debug(e.toString());
            }

            @Override
            public void onSuccess(int responseCode, Map<String, List<String>> headers, String responseString) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    AccountSdkLog.debug("read auth list from online:" + responseString);

                    AccountAuthBean accountAuthBean = null;
                    try {
                        accountAuthBean = JsonUtil.fromJson(responseString, AccountAuthBean.class);
                    } catch (JsonSyntaxException e) {
                        AccountSdkLog.debug("read auth list fail from online: json error");
                        ErrorReporter.report(e);
                    }

                    // Bad JSON leaves the bean null, so a parse failure ends here just like an
                    // empty reply.
                    if (accountAuthBean == null) {
                        return;
                    }
                    AccountAuthBean.MetaBean meta = accountAuthBean.getMeta();
                    if (meta == null || meta.getCode() == 0) {
                        AccountAuthBean.ResponseBean response = accountAuthBean.getResponse();
                        if (response != null) {
                            List<AuthBean> tmpAuthList = new ArrayList<>();
                            List<AccountAuthBean.Cookies> cookiesList = response.getData();
                            if (cookiesList != null) {
                                for (AccountAuthBean.Cookies cookies : cookiesList) {
                                    if (cookies != null && cookies.getCookies() != null) {
                                        tmpAuthList.addAll(cookies.getCookies());
                                    }
                                }
                                // An empty flattened list is still passed to the callback but
                                // leaves the cache empty, so the cookie write that follows logs an
                                // error and stops.
                                cacheAuthList(tmpAuthList);
                                if (authListCallback != null) {
                                    authListCallback.onAuthListLoaded(tmpAuthList);
                                }
                            }
                        }
                    } else if (meta.getCode() == 10104) {
                        try {
                            reportSigVerifyFailed(accountSdkSigMessage);
                        } catch (Exception e) {
                            ErrorReporter.report(e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the signature's path, parameter string, signature and time, writing only the fields
     * that are non-empty. No callback is given, so the reply is ignored.
     */
    private static void reportSigVerifyFailed(AccountSdkSigMessage accountSdkSigMessage) {
        if (accountSdkSigMessage == null) {
            return;
        }
        HttpRequest httpRequest = new HttpRequest();
        if (AccountSdk.getLoginType() == 0) {
            httpRequest.deleteFile(sigVerifyFailedUrl);
        } else {
            httpRequest.deleteFile(betaSigVerifyFailedUrl);
        }
        if (!TextUtils.isEmpty(accountSdkSigMessage.getPath())) {
            httpRequest.writeText("path", accountSdkSigMessage.getPath());
        }
        if (!TextUtils.isEmpty(accountSdkSigMessage.getParam_str())) {
            httpRequest.writeText("param_str", accountSdkSigMessage.getParam_str());
        }
        if (!TextUtils.isEmpty(accountSdkSigMessage.getSig())) {
            httpRequest.writeText("sig", accountSdkSigMessage.getSig());
        }
        if (!TextUtils.isEmpty(accountSdkSigMessage.getSigTime())) {
            httpRequest.writeText("sigTime", accountSdkSigMessage.getSigTime());
        }
        ApiConfig.getHttpClient().request(httpRequest, null);
    }

    /**
     * Called with the flattened list after a successful fetchAuthList; the list passed in is a new
     * one and never null.
     */
    public interface AuthListCallback {
        void onAuthListLoaded(@NonNull List<AuthBean> authBeans);
    }

}
