/*
 * Builds AccountSdkExtra objects for the different entry points and starts the account web
 * activity with them. Target URLs come from buildUrl, which either joins a path to a static base
 * URL set by setBaseUrl or, when none is set, points at the bundled asset web UI. Each start path
 * also hands the extra to VideoRepository before launching.
 */
package com.renvozo.account.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renvozo.account.sdk.util.AccountSdkLog;
import com.renvozo.account.sdk.util.AccountSdkDefaults;
import com.renvozo.library.application.BaseApplication;

import assets.AssetUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AccountSdkWebViewActivity extends BaseAccountSdkWebViewActivity {
	/**
	 * Shared across all callers; null means pages load from bundled assets.
	 */
	private static String baseUrl;

	@Deprecated
	public static void startWithBaseUrl(Activity activity, String url) {
		// An empty url falls back to a fixed remote default, which is also stored as the base URL.
		if (TextUtils.isEmpty(url)) {
			url = "http://presdk.account.example/";
		}
		setBaseUrl(url);
		AccountSdkExtra extra = new AccountSdkExtra(AccountSdkDefaults.getDefaultClientId());
		extra.gotoUrl = url;
		extra.clearCache = false;
		launch(activity, extra, -1);
	}

	@Deprecated
	public static void setBaseUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			baseUrl = null;
		} else {
			// A trailing slash is added so buildUrl can append a bare path: "host/app" becomes
			// "host/app/", and buildUrl("index.html") then yields "host/app/index.html".
			if (!url.endsWith("/")) {
				url = url + "/";
			}
			baseUrl = url;
		}
	}

	@Deprecated
	public static String buildUrl(String path) {
		if (TextUtils.isEmpty(baseUrl)) {
			return "file://" + AssetUrlBuilder.getPath("MTAccountWebUI", path);
		} else {
			return baseUrl + path;
		}
	}

	@Deprecated
	public static String getBaseUrl() {
		return baseUrl;
	}

	public static void start(Activity activity, String clientId) {
		AccountSdkExtra extra = new AccountSdkExtra(clientId);
		// Unlike the other entry points, this sets the asset path directly instead of going
		// through buildUrl, so a configured base URL is ignored.
		extra.gotoUrl = AssetUrlBuilder.getPath("MTAccountWebUI", "index.html");
		VideoRepository.setExtra(extra);

		launch(activity, extra, -1);
	}

	/**
	 * 注册
	 */
	public static void startRegister(Activity activity, String clientId) {
		AccountSdkExtra extra = new AccountSdkExtra(clientId);
		extra.gotoUrl = buildUrl("index.html#!/register");
		extra.clientId = clientId;
		VideoRepository.setExtra(extra);

		launch(activity, extra, -1);
	}

	public static void startPage(Activity activity, String clientId,
			String page) {
		AccountSdkExtra extra = new AccountSdkExtra(clientId);
		if (!TextUtils.isEmpty(page)) {
			extra.gotoUrl = buildUrl(page);
		} else {
			extra.gotoUrl = buildUrl("index.html");
		}
		extra.clientId = clientId;
		VideoRepository.setExtra(extra);

		launch(activity, extra, -1);
	}

	public static void launch(Activity activity, AccountSdkExtra extra,
			int requestCode) {
		// The transparent flag selects the translucent subclass. The extra is stored under the
		// simple class name, which is the key BaseAccountSdkWebViewActivity reads it back with.
		Intent i = new Intent(activity,
				extra.transparent ? AccountSdkWebViewTransActivity.class
						: AccountSdkWebViewActivity.class);
		i.putExtra(AccountSdkExtra.class.getSimpleName(), extra);

		// Any negative request code, such as the -1 used by every start method here, starts the
		// activity without expecting a result.
		if (requestCode >= 0) {
			activity.startActivityForResult(i, requestCode);
		} else {
			activity.startActivity(i);
		}
	}

	public static void transformToken(String clientId, String data) {
		AccountSdkExtra extra = new AccountSdkExtra(clientId);
		String url = null;
		try {
			url = "index.html#!/grant_client_callback?data="
					+ URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		AccountSdkLog.f("transformTokenByClientId: gotoUrl:" + url);
		extra.gotoUrl = buildUrl(url);
		extra.clientId = clientId;
		VideoRepository.setExtra(extra);

		// With no Activity available, the application context is used, which requires
		// FLAG_ACTIVITY_NEW_TASK. This path always opens the non-transparent activity.
		Intent intent = new Intent(BaseApplication.getBaseApplication(),
				AccountSdkWebViewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(AccountSdkExtra.class.getSimpleName(), extra);
		BaseApplication.getBaseApplication().startActivity(intent);
	}
}
