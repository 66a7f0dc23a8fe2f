/*
 * Persists login tokens per client id in the ACCOUNT_TABLE SharedPreferences file. Access and
 * refresh tokens pass through processToken on write and again on read, while expiry times are
 * stored as plain longs. keepAccessToken and saveRefreshedToken also push the token to
 * SsoCacheUtil and WebAuthManager; saveRefreshedTokenIfValid pushes only to SsoCacheUtil. The
 * token writers and clearers other than clearPersistedToken set the shared cacheDirty flag, so
 * loadAccountBean rebuilds its one cached bean from preferences instead of returning old values. A
 * separate preferences file holds the set of known client ids.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountModuleClientBean;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.sso.SoltaNoBean;
import com.renvozo.library.account.sso.SsoCacheUtil;
import com.renvozo.library.account.webauth.WebAuthManager;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import loginui.CmccLogin;
import loginui.CtccLogin;
import loginui.LoginHelper;

public class AccountTokenStore {

    /**
     * One preferences file holds every client's entries, and per-client values live under a prefix
     * plus the client id: TOKEN_KEY_PREFIX with client id "abc" gives the key
     * "PREFERENCES_KEY_TOKEN_abc".
     */
    private static final String ACCOUNT_TABLE_NAME = "ACCOUNT_TABLE";
    /**
     * The unprefixed token and expiry keys are used only by restoreAccountBean and
     * clearPersistedToken.
     */
    private static final String TOKEN_KEY = "PREFERENCES_KEY_TOKEN";
    private static final String TOKEN_KEY_PREFIX = "PREFERENCES_KEY_TOKEN_";
    private static final String WEBVIEW_TOKEN_KEY_PREFIX = "PREFERENCES_KEY_WEBVIEW_TOKEN_";
    private static final String REFRESH_TOKEN_KEY = "PREFERENCES_KEY_REFRESH_TOKEN";
    private static final String REFRESH_TOKEN_KEY_PREFIX = "PREFERENCES_KEY_REFRESH_TOKEN_";
    private static final String REFRESH_EXPIRES_KEY = "PREFERENCES_KEY_REFRESH_EXPIRES";
    private static final String REFRESH_EXPIRES_KEY_PREFIX = "PREFERENCES_KEY_REFRESH_EXPIRES_";
    private static final String EXPIRES_KEY = "PREFERENCES_KEY_EXPIRES";
    private static final String EXPIRES_KEY_PREFIX = "PREFERENCES_KEY_EXPIRES_";
    private static final String REFRESH_TIME_KEY_PREFIX = "PREFERENCES_KEY_REFRESH_TIME_";
    /**
     * The suggested info, user and uid keys carry no client id, so one set of user data is shared
     * by all clients and holds whatever was written last.
     */
    private static final String SUGGEST_INFO_KEY = "PREFERENCES_KEY_SUGGEST_INFO";
    private static final String USER_KEY = "PREFERENCES_KEY_USER";
    private static final String UID_KEY = "PREFERENCES_KEY_UID";
    private static final String ALL_CLIENTS_KEY = "PREFERENCES_KEY_ALL_CLIENTS";
    /**
     * Known client ids are kept in this second preferences file, which the token-clearing methods
     * never touch.
     */
    private static final String CLIENTS_INFO_TABLE_NAME = "ACCOUNT_CLINETS_INFO_TABLE";

    /**
     * Starts true so the first loads read from preferences. Token writers set it, and only
     * loadAccountBean clears it.
     */
    private static volatile boolean cacheDirty = true;
    /**
     * The single bean handed out by loadAccountBean. Repeat calls that hit the cache return this
     * same instance, and a reload replaces it with a new object rather than refilling it.
     */
    private static volatile AccountSdkLoginConnectBean cachedLoginBean;
    /**
     * Client id the cached bean was loaded for; keepAccessToken also sets it after saving.
     */
    private static String currentClientId;

    /**
     * Has two roles: the read default for a missing refresh time, and the one-day window (86400
     * seconds) that isTokenExpired uses when the refresh time is 0.
     */
    private static final long DEFAULT_REFRESH_TIME = 86400;

    /**
     * cacheDirty is set before any write, so a later loadAccountBean reloads instead of serving
     * the old bean.
     */
    public static void keepAccessToken(@NonNull AccountSdkLoginConnectBean loginConnectBean, String relatedClientId) {
        cacheDirty = true;
        AccountSdkLog.debug("keepAccessToken start:" + relatedClientId);
        SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(ACCOUNT_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // With module clients, the bean's own tokens are saved under the main client id from
        // AccountSdk.getClientId(), and each module client gets its own keys. Without module
        // clients, everything goes under relatedClientId.
        List<AccountModuleClientBean> moduleClients = loginConnectBean.getModuleClients();

        if (moduleClients != null && !moduleClients.isEmpty()) { //普通token保存
            String clientId = AccountSdk.getClientId();

            String token = processToken(loginConnectBean.getAccess_token(), true);
            editor.putString(TOKEN_KEY_PREFIX + clientId, token);

            // Only this branch stores a webview token, and only under the main client id.
            String webview_token = processToken(loginConnectBean.getWebview_token(), true);
            editor.putString(WEBVIEW_TOKEN_KEY_PREFIX + clientId, webview_token);

            String refresh_token = processToken(loginConnectBean.getRefresh_token(), true);
            editor.putString(REFRESH_TOKEN_KEY_PREFIX + clientId, refresh_token);

            editor.putLong(REFRESH_EXPIRES_KEY_PREFIX + clientId, loginConnectBean.getRefresh_expires_at());
            editor.putLong(EXPIRES_KEY_PREFIX + clientId, loginConnectBean.getExpires_at());
            editor.putLong(REFRESH_TIME_KEY_PREFIX + clientId, loginConnectBean.getRefresh_time());

            // User data is written unconditionally here, while the other branch writes it only
            // when relatedClientId is the main client.
            editor.putString(SUGGEST_INFO_KEY, loginConnectBean.getSuggested_info_ex());
            editor.putString(USER_KEY, loginConnectBean.getUser_ex());
            editor.putString(UID_KEY, loginConnectBean.getId_ex());

            //应用间共享
            SoltaNoBean soltaNoBean = new SoltaNoBean();
            // The SSO share and the WebAuthManager write both use the main client's token as
            // received, before the loop below can overwrite the bean's token fields.
            soltaNoBean.setAccess_token(token);
            soltaNoBean.setClient_id(processToken(AccountSdk.getClientId(), true));
            SsoCacheUtil.saveBean(soltaNoBean);

            // WebAuthManager receives the raw access and webview tokens, whereas preferences and
            // the SSO bean get processToken output.
            WebAuthManager.getInstance().writeAccessToken(loginConnectBean.getAccess_token(), loginConnectBean.getExpires_at(), loginConnectBean.getWebview_token());

            //网络缓存数据类访问token保存
            for (int i = 0; i < moduleClients.size(); ++i) {
                AccountModuleClientBean moduleClient = moduleClients.get(i);
                String moduleClientId = moduleClient.getClient_id();

                token = processToken(moduleClient.getAccess_token(), true);
                editor.putString(TOKEN_KEY_PREFIX + moduleClientId, token);

                refresh_token = processToken(moduleClient.getRefresh_token(), true);
                editor.putString(REFRESH_TOKEN_KEY_PREFIX + moduleClientId, refresh_token);

                editor.putLong(REFRESH_EXPIRES_KEY_PREFIX + moduleClientId, moduleClient.getRefresh_expires_at());
                editor.putLong(EXPIRES_KEY_PREFIX + moduleClientId, moduleClient.getExpires_at());
                editor.putLong(REFRESH_TIME_KEY_PREFIX + moduleClientId, moduleClient.getRefresh_time());

                //刷新主client的token
                if (moduleClientId.equals(relatedClientId)) {
                    loginConnectBean.setAccess_token(moduleClient.getAccess_token());
                    loginConnectBean.setRefresh_token(moduleClient.getRefresh_token());
                    loginConnectBean.setExpires_at(moduleClient.getExpires_at());
                    loginConnectBean.setRefresh_expires_at(moduleClient.getRefresh_expires_at());
                    loginConnectBean.setRefresh_time(moduleClient.getRefresh_time());
                }
            }

        } else {

            // Tokens go under relatedClientId. Java string concatenation turns a null id into the
            // text "null", so a null id still produces keys.
            String token = processToken(loginConnectBean.getAccess_token(), true);
            editor.putString(TOKEN_KEY_PREFIX + relatedClientId, token);

            String refresh_token = processToken(loginConnectBean.getRefresh_token(), true);
            editor.putString(REFRESH_TOKEN_KEY_PREFIX + relatedClientId, refresh_token);

            editor.putLong(REFRESH_EXPIRES_KEY_PREFIX + relatedClientId, loginConnectBean.getRefresh_expires_at());
            editor.putLong(EXPIRES_KEY_PREFIX + relatedClientId, loginConnectBean.getExpires_at());
            editor.putLong(REFRESH_TIME_KEY_PREFIX + relatedClientId, loginConnectBean.getRefresh_time());

            // User data is kept only for the main client, so saving a secondary client's token
            // leaves the stored user fields as they were.
            if (relatedClientId != null && relatedClientId.equals(AccountSdk.getClientId())) {
                editor.putString(SUGGEST_INFO_KEY, loginConnectBean.getSuggested_info_ex());
                editor.putString(USER_KEY, loginConnectBean.getUser_ex());
                editor.putString(UID_KEY, loginConnectBean.getId_ex());
            }

            //应用间共享
            SoltaNoBean soltaNoBean = new SoltaNoBean();
            soltaNoBean.setAccess_token(token);
            soltaNoBean.setClient_id(processToken(AccountSdk.getClientId(), true));
            SsoCacheUtil.saveBean(soltaNoBean);

            WebAuthManager.getInstance().writeAccessToken(loginConnectBean.getAccess_token(), loginConnectBean.getExpires_at(), loginConnectBean.getWebview_token());

        }
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // loads right after this see the new values.
        editor.apply();
        // Recording the id here does not make the next loadAccountBean serve the cache, because
        // cacheDirty was set at the start.
        currentClientId = relatedClientId;
        AccountSdkLog.debug("keepAccessToken end:" + relatedClientId);
    }

    /**
     * Overwrites one client's tokens and expiry times without touching user data. It then stores
     * the SSO entry under the main client id with this token, even when clientId is another
     * client.
     */
    public static void saveRefreshedToken(@NonNull AccountSdkLoginConnectBean loginConnectBean, String clientId) {
        cacheDirty = true;
        AccountSdkLog.debug("refreshAccessToken start:" + clientId);
        SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(ACCOUNT_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String token = processToken(loginConnectBean.getAccess_token(), true);
        editor.putString(TOKEN_KEY_PREFIX + clientId, token);

        String refresh_token = processToken(loginConnectBean.getRefresh_token(), true);
        editor.putString(REFRESH_TOKEN_KEY_PREFIX + clientId, refresh_token);

        editor.putLong(REFRESH_EXPIRES_KEY_PREFIX + clientId, loginConnectBean.getRefresh_expires_at());
        editor.putLong(EXPIRES_KEY_PREFIX + clientId, loginConnectBean.getExpires_at());
        editor.putLong(REFRESH_TIME_KEY_PREFIX + clientId, loginConnectBean.getRefresh_time());


        editor.apply();

        //应用间共享
        SoltaNoBean soltaNoBean = new SoltaNoBean();
        soltaNoBean.setAccess_token(token);
        soltaNoBean.setClient_id(processToken(AccountSdk.getClientId(), true));
        SsoCacheUtil.saveBean(soltaNoBean);

        WebAuthManager.getInstance().writeAccessToken(loginConnectBean.getAccess_token(), loginConnectBean.getExpires_at(), loginConnectBean.getWebview_token());
        AccountSdkLog.debug("refreshAccessToken end:" + clientId);
    }

    /**
     * Same as saveRefreshedToken, except that a bean without an access token is ignored entirely
     * (no dirty flag and no writes), and WebAuthManager is not updated.
     */
    public static void saveRefreshedTokenIfValid(@NonNull AccountSdkLoginConnectBean loginConnectBean, String clientId) {
        if(TextUtils.isEmpty(loginConnectBean.getAccess_token())) {
            return;
        }
        cacheDirty = true;
        AccountSdkLog.debug("refreshAccessToken start:" + clientId);
        SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(ACCOUNT_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String token = processToken(loginConnectBean.getAccess_token(), true);
        editor.putString(TOKEN_KEY_PREFIX + clientId, token);

        String refresh_token = processToken(loginConnectBean.getRefresh_token(), true);
        editor.putString(REFRESH_TOKEN_KEY_PREFIX + clientId, refresh_token);

        editor.putLong(REFRESH_EXPIRES_KEY_PREFIX + clientId, loginConnectBean.getRefresh_expires_at());
        editor.putLong(EXPIRES_KEY_PREFIX + clientId, loginConnectBean.getExpires_at());
        editor.putLong(REFRESH_TIME_KEY_PREFIX + clientId, loginConnectBean.getRefresh_time());

        editor.apply();

        //应用间共享
        SoltaNoBean soltaNoBean = new SoltaNoBean();
        soltaNoBean.setAccess_token(token);
        soltaNoBean.setClient_id(processToken(AccountSdk.getClientId(), true));
        SsoCacheUtil.saveBean(soltaNoBean);

        AccountSdkLog.debug("refreshAccessToken end:" + clientId);
    }

    /**
     * Null and empty input come back unchanged without calling SecretEncoder. Otherwise the flag
     * is passed through; in this class it is true on every write and false on every read.
     */
    private static String processToken(String token, boolean encrypt) {
        if (TextUtils.isEmpty(token)) {
            return token;
        }
        return SecretEncoder.encrypt(token, encrypt);
    }

    /**
     * A null id only marks the cache dirty. The main client's id wipes the whole ACCOUNT_TABLE,
     * including user data and every other client's tokens, and then clears the SSO cache and web
     * cookies. Any other id removes just its five prefixed entries.
     */
    public static void clearClientToken(String clientId) {
        cacheDirty = true;
        if (clientId != null) {
            SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(ACCOUNT_TABLE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            if (clientId.equals(AccountSdk.getClientId())) {
                editor.clear();
            } else {
                editor.remove(TOKEN_KEY_PREFIX + clientId);
                editor.remove(REFRESH_TOKEN_KEY_PREFIX + clientId);
                editor.remove(REFRESH_EXPIRES_KEY_PREFIX + clientId);
                editor.remove(EXPIRES_KEY_PREFIX + clientId);
                editor.remove(REFRESH_TIME_KEY_PREFIX + clientId);
            }
            editor.apply();

            if (clientId.equals(AccountSdk.getClientId())) {
                SsoCacheUtil.clearCache();
                WebAuthManager.getInstance().flushCookies();
            }
        }
    }

    /**
     * Wipes the token file, the SSO cache and the web cookies, resets the phone fields on
     * CmccLogin and CtccLogin to empty, and then calls LoginHelper.preGetPhone with the
     * application context.
     */
    public static void clearAllAccountData() {
        // the server is told first, with the token of the session being cleared
        LoginHelper.requestLogout2();
        cacheDirty = true;
        SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(ACCOUNT_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        SsoCacheUtil.clearCache();
        WebAuthManager.getInstance().flushCookies();

        CmccLogin.phone = "";
        CtccLogin.phone = "";
        LoginHelper.preGetPhone(BaseApplication.getApplication());
    }

    /**
     * Synchronized so the check-then-rebuild on the shared cached bean runs for one caller at a
     * time. The cached instance is returned only when it exists, cacheDirty is false and clientId
     * matches currentClientId by TextUtils.equals. Only a rebuild through the third branch clears
     * cacheDirty, so the first build (cachedLoginBean null) leaves the flag set and the next call
     * reloads again.
     */
    public static synchronized AccountSdkLoginConnectBean loadAccountBean(String clientId) {

        if (cachedLoginBean == null) {
            cachedLoginBean = new AccountSdkLoginConnectBean();
        } else if (!cacheDirty && TextUtils.equals(clientId, currentClientId)) {
            return cachedLoginBean;
        } else {
            cachedLoginBean = new AccountSdkLoginConnectBean();
            cacheDirty = false;
        }

        // Compared by reference; after this step currentClientId holds the requested id in every
        // case.
        if (clientId != currentClientId) {
            currentClientId = clientId;
        }

        SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(ACCOUNT_TABLE_NAME, Context.MODE_PRIVATE);

        // A missing entry reads as "" and stays "" through processToken, so an absent token gives
        // an empty access token rather than null.
        String token = sharedPreferences.getString(TOKEN_KEY_PREFIX + clientId, "");
        token = processToken(token, false);
        cachedLoginBean.setAccess_token(token);

        String refreshToken = sharedPreferences.getString(REFRESH_TOKEN_KEY_PREFIX + clientId, "");
        refreshToken = processToken(refreshToken, false);
        cachedLoginBean.setRefresh_token(refreshToken);

        long refreshExpires = sharedPreferences.getLong(REFRESH_EXPIRES_KEY_PREFIX + clientId, 0);
        cachedLoginBean.setRefresh_expires_at(refreshExpires);

        long expires = sharedPreferences.getLong(EXPIRES_KEY_PREFIX + clientId, 0);
        cachedLoginBean.setExpires_at(expires);

        // A missing refresh time defaults to 86400. As a timestamp in seconds that is long past,
        // so isTokenExpired reports such a bean as expired.
        long refreshTime = sharedPreferences.getLong(REFRESH_TIME_KEY_PREFIX + clientId, DEFAULT_REFRESH_TIME);
        cachedLoginBean.setRefresh_time(refreshTime);

        // User fields come from the shared unprefixed keys, so they are the same whichever
        // clientId is asked for.
        String suggestInfo = sharedPreferences.getString(SUGGEST_INFO_KEY, "");
        cachedLoginBean.setSuggested_info_ex(suggestInfo);

        String userInfo = sharedPreferences.getString(USER_KEY, "");
        cachedLoginBean.setUser_ex(userInfo);

        String user_id = sharedPreferences.getString(UID_KEY, "");
        cachedLoginBean.setId_ex(user_id);

        return cachedLoginBean;
    }

    /**
     * Builds a fresh bean on every call from the same keys as loadAccountBean, but it neither
     * reads nor updates the cache or currentClientId. It opens the file with MODE_MULTI_PROCESS
     * instead of MODE_PRIVATE.
     */
    public static AccountSdkLoginConnectBean loadClientBean(String clientId) {
        AccountSdkLoginConnectBean clientBean = new AccountSdkLoginConnectBean();

        SharedPreferences module = BaseApplication.getApplication().getSharedPreferences(ACCOUNT_TABLE_NAME, Context.MODE_MULTI_PROCESS);

        String token = module.getString(TOKEN_KEY_PREFIX + clientId, "");
        token = processToken(token, false);
        clientBean.setAccess_token(token);

        String refreshToken = module.getString(REFRESH_TOKEN_KEY_PREFIX + clientId, "");
        refreshToken = processToken(refreshToken, false);
        clientBean.setRefresh_token(refreshToken);

        long refreshExpires = module.getLong(REFRESH_EXPIRES_KEY_PREFIX + clientId, 0);
        clientBean.setRefresh_expires_at(refreshExpires);

        long expires = module.getLong(EXPIRES_KEY_PREFIX + clientId, 0);
        clientBean.setExpires_at(expires);

        long refreshTime = module.getLong(REFRESH_TIME_KEY_PREFIX + clientId, DEFAULT_REFRESH_TIME);
        clientBean.setRefresh_time(refreshTime);

        String suggestInfo = module.getString(SUGGEST_INFO_KEY, "");
        clientBean.setSuggested_info_ex(suggestInfo);

        String userInfo = module.getString(USER_KEY, "");
        clientBean.setUser_ex(userInfo);

        String user_id = module.getString(UID_KEY, "");
        clientBean.setId_ex(user_id);

        return clientBean;
    }

    /**
     * Reads the unprefixed keys and returns null when the stored token is empty or missing. Values
     * are used as stored, without processToken, and no refresh time is set on the bean.
     */
    public static AccountSdkLoginConnectBean restoreAccountBean() {
        SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(ACCOUNT_TABLE_NAME, Context.MODE_PRIVATE);

        String token = sharedPreferences.getString(TOKEN_KEY, "");
        if (TextUtils.isEmpty(token)) {
            AccountSdkLog.debug("No need to restore");
            return null;
        }
        AccountSdkLoginConnectBean loginConnectBean = new AccountSdkLoginConnectBean();
        loginConnectBean.setAccess_token(token);

        String refreshToken = sharedPreferences.getString(REFRESH_TOKEN_KEY, "");
        loginConnectBean.setRefresh_token(refreshToken);

        long refreshExpires = sharedPreferences.getLong(REFRESH_EXPIRES_KEY, 0);
        loginConnectBean.setRefresh_expires_at(refreshExpires);

        long expires = sharedPreferences.getLong(EXPIRES_KEY, 0);
        loginConnectBean.setExpires_at(expires);

        String suggestInfo = sharedPreferences.getString(SUGGEST_INFO_KEY, "");
        loginConnectBean.setSuggested_info_ex(suggestInfo);

        String userInfo = sharedPreferences.getString(USER_KEY, "");
        loginConnectBean.setUser_ex(userInfo);

        String user_id = sharedPreferences.getString(UID_KEY, "");
        loginConnectBean.setId_ex(user_id);

        return loginConnectBean;
    }

    /**
     * Blanks only the unprefixed token, which is enough for restoreAccountBean to return null
     * afterwards. It neither sets cacheDirty nor touches per-client entries.
     */
    public static void clearPersistedToken() {
        SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(ACCOUNT_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TOKEN_KEY, "");
        editor.apply();
    }

    /**
     * Writes the tokens and both expiry times for one client but no refresh time, so any refresh
     * time already stored for that client remains. There is no SSO or WebAuthManager update.
     */
    public static void saveTokenForClient(@NonNull AccountSdkLoginConnectBean loginConnectBean, String clientId) {
        cacheDirty = true;
        AccountSdkLog.debug("refreshAccessToken start:" + clientId);
        SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(ACCOUNT_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String token = processToken(loginConnectBean.getAccess_token(), true);
        editor.putString(TOKEN_KEY_PREFIX + clientId, token);

        String refresh_token = processToken(loginConnectBean.getRefresh_token(), true);
        editor.putString(REFRESH_TOKEN_KEY_PREFIX + clientId, refresh_token);

        editor.putLong(REFRESH_EXPIRES_KEY_PREFIX + clientId, loginConnectBean.getRefresh_expires_at());
        editor.putLong(EXPIRES_KEY_PREFIX + clientId, loginConnectBean.getExpires_at());
        editor.apply();
        AccountSdkLog.debug("refreshAccessToken end:" + clientId);
    }

    /**
     * The log line compares the expiry with the current time in seconds, but the return value
     * depends only on whether a non-empty access token is stored; expiry has no effect.
     */
    public static boolean isTokenPresent(String clientId) {
        AccountSdkLoginConnectBean loginConnectBean = loadClientBean(clientId);
        AccountSdkLog.debug("oauth " + System.currentTimeMillis() + " " + loginConnectBean.getExpires_at() + " " + (System.currentTimeMillis() / 1000 < loginConnectBean.getExpires_at()));
        return !TextUtils.isEmpty(loginConnectBean.getAccess_token());
    }

    /**
     * hasAccessToken and hasRefreshToken treat a null bean like an empty token and return false.
     */
    public static boolean hasAccessToken(AccountSdkLoginConnectBean loginConnectBean) {
        if (loginConnectBean == null) {
            return false;
        }
        return !TextUtils.isEmpty(loginConnectBean.getAccess_token());
    }

    public static boolean hasRefreshToken(AccountSdkLoginConnectBean loginConnectBean) {
        if (loginConnectBean == null) {
            return false;
        }
        return !TextUtils.isEmpty(loginConnectBean.getRefresh_token());
    }

    /**
     * A null bean counts as not expired. With a nonzero refresh time, the token is expired once
     * that time in seconds has passed. With refresh time 0, it is expired once fewer than 86400
     * seconds remain before expires_at: now 1,000,000 s and expires_at 1,050,000 gives 50,000 <
     * 86,400, so true.
     */
    public static boolean isTokenExpired(AccountSdkLoginConnectBean loginConnectBean) {
        if (loginConnectBean == null) {
            return false;
        }
        if (loginConnectBean.getRefresh_time() != 0) {
            if (loginConnectBean.getRefresh_time() - System.currentTimeMillis() / 1000 < 0) {
                return true;
            }
        } else {
            if (loginConnectBean.getExpires_at() - System.currentTimeMillis() / 1000 < DEFAULT_REFRESH_TIME) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an empty list when nothing is stored. Otherwise the stored set is copied into a new
     * list, whose order is whatever the set iterates in.
     */
    public static ArrayList loadAllClientIds() {
        SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(CLIENTS_INFO_TABLE_NAME, Context.MODE_PRIVATE);
        Set stringSet = sharedPreferences.getStringSet(ALL_CLIENTS_KEY, null);
        if (stringSet != null) {
            return new ArrayList(stringSet);
        } else {
            return new ArrayList();
        }
    }

    /**
     * A null list is ignored. Duplicates collapse in the HashSet, and the stored set is replaced
     * as a whole rather than merged.
     */
    public static void saveAllClientIds(ArrayList clientIds) {
        if (clientIds == null) {
            return;
        }
        Set set = new HashSet(clientIds);
        SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(CLIENTS_INFO_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(ALL_CLIENTS_KEY, set);
        editor.apply();
    }

}
