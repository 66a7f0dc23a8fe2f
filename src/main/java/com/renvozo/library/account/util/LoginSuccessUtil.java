/*
 * Handles a login response. It builds a login bean, either parsed from the JSON or created fresh
 * with just the platform, and fills in suggested info, user data, tokens and per-client module
 * tokens. It then stores the tokens, the user history and the raw response, and posts an EventBus
 * event. Direct logins read tokens from top-level fields, while other types read a
 * module_client_token object keyed by client id. The event class depends on uiType.
 */
package com.renvozo.library.account.util;

import android.app.Activity;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountModuleClientBean;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.bean.AccountSdkLoginSuccessBean;
import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;

import it.ActivityStringPairHolder;
import it.ActivityTwoStringHolder;
import report.ErrorReporter;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginSuccessUtil {
    public static final String KEY_MODULE_CLIENT_TOKEN = "module_client_token";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_WEBVIEW_TOKEN = "webview_token";
    public static final String KEY_EXPIRES_AT = "expires_at";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_REFRESH_EXPIRES_AT = "refresh_expires_at";
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * TYPE_DIRECT equals TYPE_NORMAL, so the value 1 selects direct handling when passed as type
     * and the normal event when passed as uiType.
     */
    public static final int TYPE_DIRECT = TYPE_NORMAL;
    public static final int TYPE_BIND = 2;
    private static final String KEY_SUGGESTED_INFO = "suggested_info";
    private static final String KEY_USER = "user";

    public static void handleLoginSuccess(Activity activity, int type, String platform, String data, int uiType) {
        AccountSdkLog.debug("AccountSdkLoginSuccessUtil successLoginAction:" + data);
        AccountSdkLoginConnectBean accountSdkLoginConnectBean = null;
        // Only type 1 builds the bean by hand; every other type, TYPE_UNKNOWN included, parses
        // data with Gson.
        if (type == TYPE_DIRECT) {
            accountSdkLoginConnectBean = new AccountSdkLoginConnectBean();
            accountSdkLoginConnectBean.setPlatform(platform);
        } else {
            accountSdkLoginConnectBean = JsonUtil.fromJson(data, AccountSdkLoginConnectBean.class);
        }
        // Ends with no event when data is empty or parsing yields null; a direct login always has
        // a bean, so for it only empty data stops here.
        if (accountSdkLoginConnectBean == null || TextUtils.isEmpty(data)) {
            // 没有可处理的数据
            return;
        }
        JSONObject rootJSONObject = null;
        try {
            // When this parse fails, all storage below is skipped, but the event is still posted.
            rootJSONObject = new JSONObject(data);
        } catch (JSONException e) {
            rootJSONObject = null;
        }
        if (rootJSONObject != null) {
            // 推荐信息的存储
            JSONObject suggestedJSONObject = rootJSONObject.optJSONObject(KEY_SUGGESTED_INFO);
            if (suggestedJSONObject != null) {
                AccountSdkLog.debug("AccountSdkLoginSuccessUtil suggestedInfo：" + suggestedJSONObject.toString());
                accountSdkLoginConnectBean.setSuggested_info_ex(suggestedJSONObject.toString());
            }
            // 登录信息的存储
            JSONObject userJSONObject = rootJSONObject.optJSONObject(KEY_USER);
            if (userJSONObject != null) {
                AccountSdkLog.debug("AccountSdkLoginSuccessUtil user：" + userJSONObject.toString());
                String id = userJSONObject.optString("id");
                accountSdkLoginConnectBean.setUser_ex(userJSONObject.toString());
                accountSdkLoginConnectBean.setId_ex(id);

                // History uses the bean's platform: the argument for direct logins, or whatever
                // Gson parsed for the other types.
                saveUserHistory(userJSONObject, accountSdkLoginConnectBean.getPlatform());
            }

            // Direct logins take tokens and a one-entry module list from the root object; the
            // other path keeps the tokens as Gson parsed them.
            if(type == TYPE_DIRECT){
                accountSdkLoginConnectBean.setAccess_token(rootJSONObject.optString(KEY_ACCESS_TOKEN));
                accountSdkLoginConnectBean.setWebview_token(rootJSONObject.optString(KEY_WEBVIEW_TOKEN));
                accountSdkLoginConnectBean.setExpires_at(rootJSONObject.optLong(KEY_EXPIRES_AT));
                accountSdkLoginConnectBean.setModuleClients(parseModuleClients(rootJSONObject));
            } else {
                accountSdkLoginConnectBean.setModuleClients(parseModuleClientsByKey(rootJSONObject));
            }

            // Stored under the host client id, after the module clients have been set.
            AccountTokenStore.keepAccessToken(accountSdkLoginConnectBean, AccountSdk.getHostClientId());
            // 最近登录
            saveLoginSuccessInfo(data);
        }
        // TYPE_BIND posts ActivityStringPairHolder; 1 and every other value post
        // ActivityTwoStringHolder with the same three fields.
        if (uiType == TYPE_NORMAL) {
            EventBus.getDefault().post(
                    new ActivityTwoStringHolder(
                            activity,
                            accountSdkLoginConnectBean.getPlatform(),
                            data));
        } else if(uiType == TYPE_BIND){
            EventBus.getDefault().post(
                    new ActivityStringPairHolder(
                            activity,
                            accountSdkLoginConnectBean.getPlatform(),
                            data));
        }else{
            EventBus.getDefault().post(
                    new ActivityTwoStringHolder(
                            activity,
                            accountSdkLoginConnectBean.getPlatform(),
                            data));
        }
    }

    /**
     * platform must be non-null because equals is called on it. Absent user fields are stored as
     * "" because of optString.
     */
    public static void saveUserHistory(JSONObject userJSONObject,String platform) {
        AccountSdkLog.debug("AccountSdkLoginSuccessUtil keepHistoryLoginMsg："+userJSONObject.toString()+" | "+platform);
        AccountSdkUserHistoryBean accountSdkUserHistoryBean = new AccountSdkUserHistoryBean();
        accountSdkUserHistoryBean.setUid(userJSONObject.optString(UserInfoKeys.KEY_ID));
        accountSdkUserHistoryBean.setAvatar(userJSONObject.optString(UserInfoKeys.KEY_AVATAR));
        accountSdkUserHistoryBean
                .setScreen_name(userJSONObject.optString(UserInfoKeys.KEY_SCREEN_NAME));
        accountSdkUserHistoryBean.setPhone_cc(userJSONObject.optString(UserInfoKeys.KEY_PHONE_CC));
        // One-click carriers go into one_click with an empty platform: "ctcc" gives one_click
        // "ctcc" and platform "".
        if (platform.equals("cmcc") || platform.equals("ctcc")) {
            accountSdkUserHistoryBean.setOne_click(platform);
            accountSdkUserHistoryBean.setPlatform("");
        } else {
            accountSdkUserHistoryBean.setPlatform(platform);
        }
        accountSdkUserHistoryBean.setEmail(userJSONObject
                .optString(UserInfoKeys.KEY_EMAIL));
        accountSdkUserHistoryBean.setPhone(userJSONObject
                .optString(UserInfoKeys.KEY_PHONE));
        SdkPrefs.saveUserHistory(accountSdkUserHistoryBean);
    }

    public static void saveLoginSuccessInfo(String data) {
        AccountSdkLog.debug("AccountSdkLoginSuccessUtil keepLoginSuccessInfo："+data);
        // The whole response is parsed again, this time into a success bean for storage.
        SdkPrefs.saveLoginSuccessInfo(JsonUtil.fromJson(data, AccountSdkLoginSuccessBean.class));
    }

    /**
     * Builds a list of at most one entry from top-level fields, and a null input gives an empty
     * list. Missing tokens become null and missing expiry times become 0.
     */
    public static ArrayList<AccountModuleClientBean> parseModuleClients(JSONObject jsonObject) {
        AccountSdkLog.debug("AccountSdkLoginSuccessUtil getModuleClientListFromJsonObject："+jsonObject);
        ArrayList<AccountModuleClientBean> accountModuleClientBeans = new ArrayList<AccountModuleClientBean>();
        if (jsonObject != null) {
            try {
                AccountModuleClientBean accountModuleClientBean = new AccountModuleClientBean();
                // client_id is required: getString throws when it is absent, and the catch then
                // reports the error and returns null instead of a list.
                accountModuleClientBean.setClient_id(jsonObject.getString("client_id"));
                accountModuleClientBean.setAccess_token(jsonObject.optString(KEY_ACCESS_TOKEN, null));
                accountModuleClientBean.setRefresh_token(jsonObject.optString(KEY_REFRESH_TOKEN, null));
                accountModuleClientBean.setExpires_at(jsonObject.optLong(KEY_EXPIRES_AT, 0));
                accountModuleClientBean.setRefresh_expires_at(jsonObject.optLong(KEY_REFRESH_EXPIRES_AT, 0));
                accountModuleClientBeans.add(accountModuleClientBean);
            } catch (Exception e) {
                ErrorReporter.report(e);
                return null;
            }
        }
        return accountModuleClientBeans;
    }


    /**
     * jsonObject must be non-null; an absent module_client_token object gives an empty list.
     */
    public static ArrayList<AccountModuleClientBean> parseModuleClientsByKey(JSONObject jsonObject) {
        AccountSdkLog.debug("AccountSdkLoginSuccessUtil getModuleClientListFromJsonObjectByKey："+jsonObject);
        JSONObject moduleJSONObject = jsonObject.optJSONObject(KEY_MODULE_CLIENT_TOKEN);
        ArrayList<AccountModuleClientBean> accountModuleClientBeans = new ArrayList<AccountModuleClientBean>();
        if (moduleJSONObject != null) {
            Iterator<String> iterator = moduleJSONObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each non-empty key becomes one entry with the key as client id:
                // {"abc":{"access_token":"t"}} gives client_id "abc", access_token "t", a null
                // refresh token and both expiry times 0.
                if (!TextUtils.isEmpty(key)) {
                    AccountModuleClientBean accountModuleClientBean = new AccountModuleClientBean();
                    JSONObject childObject = moduleJSONObject.optJSONObject(key);
                    accountModuleClientBean.setClient_id(key);
                    accountModuleClientBean.setAccess_token(childObject.optString(KEY_ACCESS_TOKEN, null));
                    accountModuleClientBean.setRefresh_token(childObject.optString(KEY_REFRESH_TOKEN, null));
                    accountModuleClientBean.setExpires_at(childObject.optLong(KEY_EXPIRES_AT, 0));
                    accountModuleClientBean.setRefresh_expires_at(childObject.optLong(KEY_REFRESH_EXPIRES_AT, 0));
                    accountModuleClientBeans.add(accountModuleClientBean);
                }
            }
        }
        return accountModuleClientBeans;
    }
}
