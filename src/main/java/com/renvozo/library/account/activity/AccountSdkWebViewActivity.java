package com.renvozo.library.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.UrlUtils;

import report.ErrorReporter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 登录,用户信息,AccountSdk的H5界面的Activity
 *
 */
public class AccountSdkWebViewActivity extends BaseAccountSdkWebViewActivity {

    public static void startWithUrl(Activity activity, String clientId) {

        AccountSdkExtra extra = new AccountSdkExtra(clientId);
        extra.targetUrl = UrlUtils.getLocalFilePath("MTAccountWebUI","index.html");

        AccountSdkExtraDefaults.applyDefaults(extra);

        launch(activity, extra, -1);
    }

    /**
     * Same page as startWithUrl, but it goes through startWithExtra, so it works from any Context,
     * not only an Activity, and never returns a result.
     */
    public static void startFromContext(Context context,String clientId) {

        AccountSdkExtra extra = new AccountSdkExtra(clientId);
        extra.targetUrl = UrlUtils.getLocalFilePath("MTAccountWebUI","index.html");

        AccountSdkExtraDefaults.applyDefaults(extra);

        startWithExtra(context,extra);
    }

    public static void startWithExtra(Context context,AccountSdkExtra extra) {
        // If putExtra throws, the Intent's extras class loader is set to the one that loaded
        // AccountSdkExtra and the put is retried once; an exception on the retry propagates.
        Intent intent = new Intent(context, extra.transparent ? AccountSdkWebViewTransActivity.class : AccountSdkWebViewActivity.class);
        try {
            intent.putExtra(AccountSdkExtra.class.getSimpleName(), extra);
        } catch (Exception e) {
            intent.setExtrasClassLoader(AccountSdkExtra.class.getClassLoader());
            intent.putExtra(AccountSdkExtra.class.getSimpleName(), extra);
        }

        // A new-task flag lets the start succeed when context is not an Activity, for example the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startRegister(Activity activity, String clientId) {

        AccountSdkExtra extra = new AccountSdkExtra(clientId);

        // The register route is built through buildUrl, so it follows baseUrl when one is set.
        String targetUrl = buildUrl("index.html#!/register");
        extra.targetUrl = targetUrl;

        extra.clientId = clientId;

        AccountSdkExtraDefaults.applyDefaults(extra);

        launch(activity, extra, -1);
    }

    public static void startWithPaths(Activity activity, String clientId, String path, String targetClientId) {
        AccountSdkExtra extra = new AccountSdkExtra(clientId);

        if (!TextUtils.isEmpty(path)) {
            extra.targetUrl = buildUrl(path);
        } else {
            extra.targetUrl = buildUrl("index.html");
        }

        if (!TextUtils.isEmpty(targetClientId)) {
            extra.targetUrl = extra.targetUrl + targetClientId;
        }

        extra.clientId = clientId;

        AccountSdkExtraDefaults.applyDefaults(extra);

        launch(activity, extra, -1);
    }

    /**
     * Builds the URL the same way as startWithPaths. isTrans is applied after applyDefaults and
     * decides whether launch opens AccountSdkWebViewTransActivity.
     */
    public static void startTransWithPaths(Activity activity, String clientId, String path, String targetClientId, boolean isTrans) {
        AccountSdkExtra extra = new AccountSdkExtra(clientId);

        if (!TextUtils.isEmpty(path)) {
            extra.targetUrl = buildUrl(path);
        } else {
            extra.targetUrl = buildUrl("index.html");
        }

        if (!TextUtils.isEmpty(targetClientId)) {
            extra.targetUrl = extra.targetUrl + targetClientId;
        }

        extra.clientId = clientId;

        AccountSdkExtraDefaults.applyDefaults(extra);

        extra.transparent = isTrans;

        launch(activity, extra, -1);
    }

    public static void startWithPath(Activity activity, String clientId, String path) {
        startWithPaths(activity, clientId, path, null);
    }

    public static void launch(Activity activity, AccountSdkExtra extra, int requestCode) {
        Intent intent = new Intent(activity, extra.transparent ? AccountSdkWebViewTransActivity.class : AccountSdkWebViewActivity.class);
        try {
            intent.putExtra(AccountSdkExtra.class.getSimpleName(), extra);
        } catch (Exception e) {
            intent.setExtrasClassLoader(AccountSdkExtra.class.getClassLoader());
            intent.putExtra(AccountSdkExtra.class.getSimpleName(), extra);
        }

        // A negative requestCode, such as the -1 every starter here passes, opens the page without
        // expecting a result. Zero or more uses startActivityForResult, so the calling activity's
        // onActivityResult receives the reply.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }


    public static void startTokenTransform(String clientId, String accessToken) {
        AccountSdkExtra extra = new AccountSdkExtra(clientId);

        String gotoUrl = null;
        try {
            // The token is URL-encoded as UTF-8 so that characters such as & or # cannot break the
            // route's data query parameter.
            gotoUrl = "index.html#!/grant_client_callback" + "?data=" + URLEncoder.encode(accessToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ErrorReporter.report(e);
        }

        // the token data is left out of the log
        AccountSdkLog.error("transformTokenByClientId: gotoUrl:" + "index.html#!/grant_client_callback");

        extra.targetUrl = buildUrl(gotoUrl);
        extra.clientId = clientId;

        AccountSdkExtraDefaults.applyDefaults(extra);

        // Started from the application context with a new-task flag, so no Activity is needed; it
        // opens the opaque activity whatever transparent holds.
        Intent intent = new Intent(BaseApplication.getApplication(), AccountSdkWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AccountSdkExtra.class.getSimpleName(), extra);
        BaseApplication.getApplication().startActivity(intent);
    }

    /**
     * Loads targetUrl as given, with local set to false and applyDefaults skipped, so webUiName
     * and packageUrl stay null; clientId comes from AccountSdk.getClientId().
     */
    public static void startDirect(Activity activity, String targetUrl) {
        AccountSdkExtra extra = new AccountSdkExtra(AccountSdk.getClientId());

        extra.targetUrl = targetUrl;
        extra.local = false;

        launch(activity, extra, -1);
    }

    /**
     * The bundled account pages' file at that path.
     */
    public static String getLocalUrl(String path) {
        return UrlUtils.getLocalFilePath("MTAccountWebUI", path);
    }

    private static String baseUrl;

    @Deprecated
    public static void startWithBase(Activity activity, String host) {
        // An empty host falls back to a fixed default host, which both becomes the base URL and is
        // loaded directly.
        if (TextUtils.isEmpty(host)) {
            host = "http://presdk.account.example/";
        }

        setBaseUrl(host);
        // startDirect receives host exactly as given, while setBaseUrl stores it with a trailing
        // slash added.
        startDirect(activity, host);
    }

    @Deprecated
    public static void setBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            baseUrl = null;
        } else {
            if (!url.endsWith("/")) {
                url += "/";
            }
            baseUrl = url;
        }
    }

    @Deprecated
    public static String buildUrl(String targetUrl) {

        if (TextUtils.isEmpty(baseUrl)) {
            return "file://" + UrlUtils.getLocalFilePath("MTAccountWebUI",targetUrl);
        } else {
            return baseUrl + targetUrl;
        }
    }

    @Deprecated
    public static String getBaseUrl() {
        return baseUrl;
    }

}
