/*
 * Handles account notices from the web page by reading a code and a data string, applying that
 * code's local effect, then posting the activity, code and data on the default EventBus. The two
 * strings come either from a JSON params payload fetched through ScriptRequest or straight from
 * the URI query. Codes 5000, 2000/2001 and 2003 rewrite the cached user JSON in SharedPreferences,
 * and 5000 and 2000/2001 also save a user history record. Code 5001 releases the SDK, 5003 asks
 * the callback to refresh, and 1009 stores a collection flag and sends client info back to the
 * page. The handler name read from the URI is kept in a static field that buildClientInfoScript
 * puts into that reply.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkMTAppClientInfo;
import com.renvozo.library.account.bean.AccountSdkUserExBean;
import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.JsonUtil;
import com.renvozo.library.account.util.SdkPrefs;
import com.renvozo.library.account.util.PreferenceReader;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.ScriptRequest;
import com.renvozo.webview.utils.UnProguard;

import report.ErrorReporter;

import it.ActivityTwoStringPair;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSdkJsFunAccountNotice extends AccountSdkJsFunction {
    /**
     * Key and preference table that hold the cached user JSON; every branch of handleUserEvent
     * that touches the cache reads or writes here.
     */
    private static final String PREFERENCES_KEY = "PREFERENCES_KEY_USER";
    private static final String ACCOUNT_TABLE = "ACCOUNT_TABLE";
    private static final String CODE_KEY = "code";
    private static final String DATA_KEY = "data";
    /**
     * Handler name from the most recent handle call; because it is static, the reply script uses
     * whichever notice arrived last.
     */
    private static String handlerName = "";
    private static String handlerKey = "handler";

    @Override
    public void onEnterUri(Uri uri) {

    }

    @Override
    public void onLeaveUri(Uri uri) {

    }

    @Override
    public boolean handle(final Uri uri, final Activity activity, final CommonWebView view) {
        ScriptRequest backgroundExecutor = new ScriptRequest(activity, view, uri);
        // Stored before the branch so the name is already set when the async params arrive and
        // code 1009 builds the reply.
        handlerName = getParam(uri, handlerKey);
        if (backgroundExecutor.isAsync()) {
            backgroundExecutor.requestParams(backgroundExecutor.new ParamsCallback<Model>(Model.class) {
                @Override
                protected void onReceiveJson(String json) {
                    try {
                        // optString gives "" for a missing key, so an unknown or absent code
                        // matches no branch and only the event is posted; malformed JSON is
                        // reported and nothing is posted.
                        JSONObject jsonObject = new JSONObject(json);
                        String code = jsonObject.optString(CODE_KEY);
                        String data = jsonObject.optString(DATA_KEY);
                        handleUserEvent(code, data, view);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ActivityTwoStringPair(activity, code, data));
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }

                @Override
                protected void onReceiveModel(Model model) {
                }
            });
        } else {
            // The synchronous path takes code and data directly from the URI query parameters.
            String code = getParam(uri, CODE_KEY);
            String data = getParam(uri, DATA_KEY);
            handleUserEvent(code, data, view);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ActivityTwoStringPair(activity, code, data));
        }
        return true;
    }

    /**
     * Each branch is chosen by exact string comparison of code; a code that matches none has no
     * local effect.
     */
    private void handleUserEvent(String code, String data, CommonWebView view) {
        if ("5000".equals(code)) {
            AccountSdkLog.debug("update user info:" + data);
            try {
                // For 5000, data is the full user JSON: a few fields go into the history record,
                // while the raw data string replaces the cached user unchanged.
                JSONObject dataJson = new JSONObject(data);
                AccountSdkUserHistoryBean accountSdkUserHistoryBean = new AccountSdkUserHistoryBean();
                accountSdkUserHistoryBean.setUid(dataJson.optString("id"));
                accountSdkUserHistoryBean.setAvatar(dataJson.optString("avatar"));
                accountSdkUserHistoryBean.setScreen_name(dataJson.optString("screen_name"));
                accountSdkUserHistoryBean.setPhone_cc(dataJson.optString("phone_cc"));
                accountSdkUserHistoryBean.setEmail(dataJson.optString("email"));
                accountSdkUserHistoryBean.setPhone(dataJson.optString("phone"));
                // 更新历史库
                SdkPrefs.saveUserHistory(accountSdkUserHistoryBean);
                // 更新sp 缓存
                SharedPreferences.Editor editor = BaseApplication.getApplication().getSharedPreferences(ACCOUNT_TABLE, Context.MODE_PRIVATE).edit();
                editor.putString(PREFERENCES_KEY, data);
                editor.apply();
                AccountSdkLog.debug("update info finish:" + data);
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
        } else if ("5001".equals(code)) {
            AccountSdkLog.debug("clear history user info");
            // Code 5001 only calls releaseSdk; no cache is written here.
            AccountSdk.releaseSdk();
        } else if ("5003".equals(code)) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onRefresh();
            }
        } else if ("2001".equals(code) || "2000".equals(code)) {
            // For 2000 and 2001 only phone fields change, and the uid comes from the logged-in
            // account rather than from data.
            AccountSdkLog.debug("user change phone success" + data);
            try {
                JSONObject dataJson = new JSONObject(data);
                AccountSdkUserHistoryBean change = new AccountSdkUserHistoryBean();
                change.setUid(MTAccount.getUserId());
                change.setPhone_cc(dataJson.optString("phone_cc"));
                change.setPhone(dataJson.optString("phone"));
                //更新历史库
                SdkPrefs.saveUserHistory(change);
                //更新SharePreference 缓存
                SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(ACCOUNT_TABLE, Context.MODE_PRIVATE);
                String userJson = sharedPreferences.getString(PREFERENCES_KEY, "");
                AccountSdkLog.debug("original user data: " + userJson);
                // If fromJson yields null, the cached user is left as it was and only the history
                // record has been updated.
                AccountSdkUserExBean userExBean = JsonUtil.fromJson(userJson, AccountSdkUserExBean.class);
                if (userExBean != null) {
                    userExBean.setPhone_cc(change.getPhone_cc());
                    userExBean.setPhone(change.getPhone());
                    // Association fields are overwritten only when non-empty, so keys missing from
                    // data keep their cached values; a non-empty assoc_phone also sets
                    // has_assoc_phone to true.
                    if (!TextUtils.isEmpty(dataJson.optString("assoc_uid"))) {
                        userExBean.setAssoc_uid(dataJson.optString("assoc_uid"));
                    }
                    if (!TextUtils.isEmpty(dataJson.optString("assoc_phone_cc"))) {
                        userExBean.setAssoc_phone_cc(dataJson.optString("assoc_phone_cc"));
                    }
                    if (!TextUtils.isEmpty(dataJson.optString("assoc_phone"))) {
                        userExBean.setAssoc_phone(dataJson.optString("assoc_phone"));
                        userExBean.setHas_assoc_phone(true);
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    String newUserJson = JsonUtil.toJson(userExBean);
                    editor.putString(PREFERENCES_KEY, newUserJson);
                    editor.apply();
                    AccountSdkLog.debug("update user data: " + newUserJson);
                }
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
        } else if ("2003".equals(code)) {
            AccountSdkLog.debug("user delete phone success" + data);
            try {
                JSONObject dataJson = new JSONObject(data);
                SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(ACCOUNT_TABLE, Context.MODE_PRIVATE);
                String userJson = sharedPreferences.getString(PREFERENCES_KEY, "");
                AccountSdkLog.debug("original user data: " + userJson);
                AccountSdkUserExBean userExBean = JsonUtil.fromJson(userJson, AccountSdkUserExBean.class);
                if (userExBean != null) {
                    String deletePhone = dataJson.optString("phone");
                    // The association is cleared only when the deleted phone equals the cached
                    // assoc_phone; otherwise the cached user is written back unchanged.
                    if (!TextUtils.isEmpty(deletePhone) && deletePhone.equals(userExBean.getAssoc_phone())) {
                        userExBean.setAssoc_uid("");
                        userExBean.setAssoc_phone("");
                        userExBean.setAssoc_phone_cc("");
                        userExBean.setHas_assoc_phone(false);
                    }

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    String newUserJson = JsonUtil.toJson(userExBean);
                    editor.putString(PREFERENCES_KEY, newUserJson);
                    editor.apply();
                    AccountSdkLog.debug("update user data: " + newUserJson);
                }
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
        } else if ("1009".equals(code)) {
            try {
                JSONObject dataJson = new JSONObject(data);
                // optBoolean gives false when the key is missing. When logged in, the value sets
                // safety verification; when logged out, it sets password login.
                boolean isAllowCollection = dataJson.optBoolean("allowCollection");
                if (MTAccount.isLogin()) {
                    AccountSdk.setSafetyVerifyEnabled(isAllowCollection);
                } else {
                    AccountSdk.setPasswordLoginEnabled(isAllowCollection);
                }
                loadClientInfoScript(view, isAllowCollection);
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * The script is built on the calling thread, and post runs loadUrl on the view's UI thread.
     */
    public void loadClientInfoScript(final CommonWebView webView, boolean isNeedCollection) {
        final String script = buildClientInfoScript(isNeedCollection);
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }

    /**
     * 客户端的信息
     */
    public static String buildClientInfoScript(boolean isNeedCollection) {
        // A null handler name becomes "", which toHandlerLiteral then quotes.
        if (TextUtils.isEmpty(handlerName)) {
            handlerName = "";
        }
        AccountSdkMTAppClientInfo info = new AccountSdkMTAppClientInfo();
        // When collection is not allowed, every device field is sent as an empty string rather
        // than left out.
        info.setClient_network(isNeedCollection ? PreferenceReader.getNetworkType(BaseApplication.getApplication()) : "");
        info.setClient_operator(isNeedCollection ? PreferenceReader.getOperator(BaseApplication.getApplication()) : "");
        info.setImei(isNeedCollection ? PreferenceReader.getImei(BaseApplication.getApplication(), "") : "");
        info.setAndroid_id(isNeedCollection ? PreferenceReader.getAndroidId(BaseApplication.getApplication()) : "");
        info.setClient_model(isNeedCollection ? PreferenceReader.getModel() : "");
        info.setDevice_name(isNeedCollection ? PreferenceReader.getDeviceName() : "");
        info.setClient_os(isNeedCollection ? PreferenceReader.getOs() : "");
        info.setMac(isNeedCollection ? PreferenceReader.getMac(BaseApplication.getApplication()) : "");
        info.setIccid(isNeedCollection ? PreferenceReader.getIccid(BaseApplication.getApplication(), "") : "");
        AccountSdkLog.debug("getAllowCollectionData():" + JsonUtil.toJson(info));
        // Produces a javascript: URL that passes the handler literal and the client info JSON to
        // WebviewJsBridge.postMessage.
        return "javascript:WebviewJsBridge.postMessage({handler: " + toHandlerLiteral(handlerName) + ",data: " + JsonUtil.toJson(info) + "});";
    }

    /**
     * A digits-only name is written bare ("12" gives 12); any other name is JSON-quoted ("cb"
     * gives "cb" in quotes, "" gives empty quotes); null returns "".
     */
    private static String toHandlerLiteral(String handler) {
        if (handler == null) {
            return "";
        }
        return !handler.isEmpty() && TextUtils.isDigitsOnly(handler) ? handler : JSONObject.quote(handler);
    }

    public static class Model implements UnProguard {
    }
}
