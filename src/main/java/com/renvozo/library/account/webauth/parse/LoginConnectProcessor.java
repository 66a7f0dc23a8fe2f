/*
 * Handles the login-connect command. The command's "data" string is parsed as login details, and
 * its access token is sent with the host app's client id and secret to the grant-by-client
 * endpoint. LoginConnectCallback takes the reply and copies the new tokens into the login bean. It
 * adds the suggested info, the user profile and the per-module tokens read from the same raw data,
 * then stores the login through AccountTokenStore and saves the user to the login history.
 * Finally, the registered user-info listener hears of the change and of a login or registration.
 */
package com.renvozo.library.account.webauth.parse;

import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountModuleClientBean;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.bean.AccountSdkRefreshTokenBean;
import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.ApiConfig;
import com.renvozo.library.account.util.JsonUtil;
import com.renvozo.library.account.util.SdkPrefs;
import com.renvozo.library.account.util.AccountTokenStore;

import app.http.HttpRequest;

import app.callback.TextCallback;

import report.ErrorReporter;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginConnectProcessor extends SchemeProcessor {

    /**
     * Keys read from the command object and from its raw login data; the public ones name fields
     * inside each entry of module_client_token.
     */
    private static final String dataKey = "data";
    private static final String suggestedInfoKey = "suggested_info";
    private static final String userKey = "user";

    private static final String idKey = "id";
    private static final String screenNameKey = "screen_name";
    private static final String avatarKey = "avatar";
    private static final String phoneKey = "phone";
    private static final String phoneCcKey = "phone_cc";
    private static final String emailKey = "email";
    public static final String moduleClientTokenKey = "module_client_token";
    public static final String accessTokenKey = "access_token";
    public static final String expiresAtKey = "expires_at";
    public static final String refreshTokenKey = "refresh_token";
    public static final String refreshExpiresAtKey = "refresh_expires_at";

    @Override
    public boolean process(JSONObject ob) {
        // Returns true once the grant request is started, which says nothing about whether the
        // login later succeeds; a null object or empty data returns false.
        if (ob == null) {
            return false;
        }
        String data = ob.optString(dataKey);
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        handleLoginConnect(data);
        return true;
    }


    /**
     * Nothing is sent unless the data parses and carries an access token. The raw string goes to
     * the callback, which reads the user, suggested_info and module_client_token objects from it
     * directly.
     */
    private void handleLoginConnect(String rawJson) {
        AccountSdkLog.debug("web post loginConnected");
        if (TextUtils.isEmpty(rawJson)) {
            return;
        }
        final AccountSdkLoginConnectBean tmpConnectBean = JsonUtil.fromJson(rawJson, AccountSdkLoginConnectBean.class);
        if (tmpConnectBean == null || TextUtils.isEmpty(tmpConnectBean.getAccess_token())) {
            return;
        }
        HttpRequest httpRequest = new HttpRequest();
        String url = AccountSdk.getLoginUrl() + ApiConfig.GRANT_BY_CLIENT_PATH;
        httpRequest.deleteFile(url);
        httpRequest.copyFile("Access-Token", tmpConnectBean.getAccess_token());
        // Base params use the client id from the web data, while the grant target is the host
        // app's client id and secret.
        HashMap<String, String> params = ApiConfig.buildBaseParams(tmpConnectBean.getClient_id());
        params.put("to_grant_client_id", AccountSdk.getHostClientId());
        params.put("to_grant_client_secret", AccountSdk.getHostClientSecret());
        ApiConfig.addSignedParams(httpRequest, false, tmpConnectBean.getAccess_token(), params);
        ApiConfig.getHttpClient().execute(httpRequest, new LoginConnectCallback(rawJson, tmpConnectBean));

    }

    /**
     * Turns the module_client_token object, keyed by client id, into one bean per non-empty key.
     * For example, {"module_client_token":{"abc":{"access_token":"t","expires_at":100}}} gives one
     * bean with client id abc, access token t, refresh token null, expires_at 100 and
     * refresh_expires_at 0. A missing key gives an empty list, never null.
     */
    public static ArrayList<AccountModuleClientBean> parseModuleClients(JSONObject response) {
        JSONObject moduleTokenOb = response.optJSONObject(moduleClientTokenKey);
        ArrayList<AccountModuleClientBean> moduleClientBeans = new ArrayList<>();
        if (moduleTokenOb != null) {
            Iterator<String> iterator = moduleTokenOb.keys();
            while (iterator.hasNext()) {
                String clientId = iterator.next();
                if (!TextUtils.isEmpty(clientId)) {
                    AccountModuleClientBean tmpBean = new AccountModuleClientBean();
                    JSONObject tmpOb = moduleTokenOb.optJSONObject(clientId);
                    tmpBean.setClient_id(clientId);
                    tmpBean.setAccess_token(tmpOb.optString(accessTokenKey, null));
                    tmpBean.setRefresh_token(tmpOb.optString(refreshTokenKey, null));
                    tmpBean.setExpires_at(tmpOb.optLong(expiresAtKey, 0));
                    tmpBean.setRefresh_expires_at(tmpOb.optLong(refreshExpiresAtKey, 0));
                    moduleClientBeans.add(tmpBean);
                }
            }
        }
        return moduleClientBeans;
    }

    /**
     * Finishes the login after the grant request, holding the bean parsed from the web data and
     * the raw string it came from.
     */
    private static class LoginConnectCallback extends TextCallback {

        private AccountSdkLoginConnectBean loginConnectBean;
        private static final int STATUS_OK = 1;
        private String rawData;

        private LoginConnectCallback(String rawData, AccountSdkLoginConnectBean loginConnectBean) {
            this.loginConnectBean = loginConnectBean;
            this.rawData = rawData;
        }

        /**
         * Network failures are ignored: no token is stored and no listener is called.
         */
        @Override
        public void onError(HttpRequest request, Exception e) {

        }

        @Override
        public void onSuccess(int responseCode, Map<String, List<String>> headers, String responseString) {
            if (responseCode == HttpURLConnection.HTTP_OK) {
                AccountSdkRefreshTokenBean refreshTokenBean = null;
                JSONObject rawObject = null;
                // Both parses share one try, so if the reply fails to parse, the raw data is never
                // parsed either. Either failure leaves a null that skips storage below.
                try {
                    refreshTokenBean = JsonUtil.fromJson(responseString, AccountSdkRefreshTokenBean.class);
                    rawObject = new JSONObject(rawData);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
                // A reply that parsed but has a non-zero meta code, no response, or isNeed_phone
                // set stops here. If the reply did not parse, this check is skipped and the null
                // bean stops storage below instead.
                if (refreshTokenBean != null) {
                    AccountSdkRefreshTokenBean.ResponseBean response = refreshTokenBean.getResponse();
                    AccountSdkRefreshTokenBean.MetaBean meta = refreshTokenBean.getMeta();
                    if ((meta != null && meta.getCode() != 0) || response == null || response.isNeed_phone()) {
                        AccountSdkLog.debug("web data change error:" + responseString);
                        return;
                    }
                }
                AccountSdkLog.debug("web data change token data received");

                //用户信息
                if (rawObject != null && refreshTokenBean != null) {
                    // The grant reply's tokens and times replace those in the web data's bean, so
                    // the stored login carries the reply's tokens rather than the web page's own.
                    AccountSdkRefreshTokenBean.ResponseBean responseBean = refreshTokenBean.getResponse();
                    loginConnectBean.setAccess_token(responseBean.getAccess_token());
                    loginConnectBean.setRefresh_time(responseBean.getRefresh_time());
                    loginConnectBean.setExpires_at(responseBean.getExpires_at());
                    loginConnectBean.setRefresh_token(responseBean.getRefresh_token());
                    loginConnectBean.setRefresh_expires_at(responseBean.getRefresh_expires_at());

                    //suggestedinfo
                    JSONObject obSuggestedInfo = rawObject.optJSONObject(suggestedInfoKey);
                    if (obSuggestedInfo != null) {
                        AccountSdkLog.debug("web post suggestedInfo：" + obSuggestedInfo.toString());
                        loginConnectBean.setSuggested_info_ex(obSuggestedInfo.toString());
                    }

                    //user
                    JSONObject obUser = rawObject.optJSONObject(userKey);
                    if (obUser != null) {
                        AccountSdkLog.debug("web post user：" + obUser.toString());
                        // The id is read as text, so a numeric id such as 42 becomes "42"; the
                        // whole user object is also kept as JSON text.
                        String idString = obUser.optString(idKey);
                        loginConnectBean.setUser_ex(obUser.toString());
                        loginConnectBean.setId_ex(idString);

                        // History fields missing from the user object become empty strings, and
                        // the platform comes from the web data's bean.
                        AccountSdkUserHistoryBean accountSdkUserHistoryBean = new AccountSdkUserHistoryBean();
                        accountSdkUserHistoryBean.setUid(idString);
                        accountSdkUserHistoryBean.setAvatar(obUser.optString(avatarKey));
                        accountSdkUserHistoryBean.setScreen_name(obUser.optString(screenNameKey));
                        accountSdkUserHistoryBean.setPhone_cc(obUser.optString(phoneCcKey));
                        accountSdkUserHistoryBean.setPlatform(loginConnectBean.getPlatform());
                        accountSdkUserHistoryBean.setEmail(obUser.optString(emailKey));
                        accountSdkUserHistoryBean.setPhone(obUser.optString(phoneKey));
                        SdkPrefs.saveUserHistory(accountSdkUserHistoryBean);

                    }

                    // Module tokens come from the raw web data, not from the grant reply.
                    ArrayList<AccountModuleClientBean> moduleClientBeans = parseModuleClients(rawObject);
                    loginConnectBean.setModuleClients(moduleClientBeans);
                    // The login is stored under the host client id before any listener call.
                    AccountTokenStore.keepAccessToken(loginConnectBean, AccountSdk.getHostClientId());

                    // With no listener registered, the login is stored without notice. Otherwise
                    // onUserInfoChanged runs first, then onRegisterSuccess when is_register is 1
                    // and onLoginSuccess for any other value, including 0.
                    MTAccount.UserInfoListener listener = AccountSdk.getUserInfoListener();
                    if (listener != null) {
                        listener.onUserInfoChanged();
                        if (1 == loginConnectBean.getIs_register()) {
                            listener.onRegisterSuccess();
                        } else {
                            listener.onLoginSuccess();
                        }
                    }
                }

            }

        }
    }

}
