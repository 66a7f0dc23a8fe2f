/*
 * Refreshes a client's stored access token through the login server and asks the server to issue a
 * token for another client. refreshIfNeeded and refreshToken load the stored connect bean for a
 * client id and check that it holds an access token. Both then go through requestRefresh, which
 * requires a refresh token, sends a signed request and handles the reply asynchronously. A
 * successful reply is copied into a new AccountSdkLoginConnectBean and saved through
 * AccountTokenStore, while some server codes clear the stored token or rewrite the web auth token
 * instead. grantTokenToClient builds the same kind of request but reports through
 * AccountSdk.ResultCallback and can open the auth web page.
 */
package com.renvozo.library.account.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.bean.AccountSdkRefreshTokenBean;
import com.renvozo.library.account.webauth.WebAuthManager;

import app.callback.TextCallback;
import app.http.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用于刷新Access Token
 */
public class AccountTokenRefresher {

    /**
     * A single-method result channel. Every outcome of refreshToken and requestRefresh, success
     * included, arrives through onError with either one of the codes below or a server meta code,
     * so callers must compare errorCode against CODE_SUCCESS.
     */
    public static interface TokenRefreshCallback {

        /**
         * CODE_SUCCESS is reported once a refreshed token has been saved. The other constants name
         * the local check or parsing step that stopped the refresh.
         */
        final static int CODE_SUCCESS = 10001;
        final static int CODE_CLIENT_ID_NULL = 10002;
        final static int CODE_ACCESS_TOKEN_NULL = 10003;
        final static int CODE_REFRESH_TOKEN_NULL = 10004;
        final static int CODE_REQUEST_FAILED = 10005;
        final static int CODE_TOKEN_BEAN_NULL = 10006;

        public void onError(int errorCode, String msg);
    }

    /**
     * Has no result to report. It returns quietly when clientId is empty or no access token is
     * stored, and starts a refresh with no callback when the stored token has expired. Otherwise
     * it pushes the still-valid token, its expiry and the webview token to WebAuthManager.
     */
    public static void refreshIfNeeded(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            AccountSdkLog.debug("clientId is null, refresh token fail");
            return;
        }
        AccountSdkLoginConnectBean account = AccountTokenStore.loadAccountBean(clientId);
        if (!AccountTokenStore.hasAccessToken(account)) {
            AccountSdkLog.debug("token is invalid");
            return;
        }

        // An expired token is not written to WebAuthManager on this path. A successful refresh is
        // saved to AccountTokenStore instead.
        if (AccountTokenStore.isTokenExpired(account)) {
            AccountSdkLog.debug("need refresh");
            // The callback is null here, and every callback use in requestRefresh is null-guarded,
            // so the outcome of this refresh is only logged or stored.
            requestRefresh(account, null);
            return;
        }

        WebAuthManager.getInstance().writeAccessToken(account.getAccess_token(), account.getExpires_at(),
                account.getWebview_token());
    }

    /**
     * Unlike refreshIfNeeded, this refreshes without checking expiry and reads the bean through
     * loadClientBean. Each early exit reports a CODE_* value when callback is non-null.
     */
    public static void refreshToken(String clientId, final TokenRefreshCallback callback) {
        if (TextUtils.isEmpty(clientId)) {
            AccountSdkLog.debug("clientId is null, refresh token fail");
            if (callback != null) {
                callback.onError(TokenRefreshCallback.CODE_CLIENT_ID_NULL, "clientId is null");
            }

            return;
        }
        AccountSdkLoginConnectBean account = AccountTokenStore.loadClientBean(clientId);
        if (!AccountTokenStore.hasAccessToken(account)) {
            AccountSdkLog.debug("access_token is null");

            if (callback != null) {
                callback.onError(TokenRefreshCallback.CODE_ACCESS_TOKEN_NULL, "access_token is null");
            }

            return;
        }
        requestRefresh(account, callback);
    }

    /**
     * connectBean must be non-null. Its access token goes in the Access-Token header and into the
     * signature, and its refresh token goes in the body. The HTTP client delivers the outcome
     * later, so this method returns before any result is known.
     */
    private static void requestRefresh(@NonNull final AccountSdkLoginConnectBean connectBean,
                                       final TokenRefreshCallback callback) {
        if (TextUtils.isEmpty(connectBean.getRefresh_token())) {
            AccountSdkLog.debug("refresh_token is null");

            if (callback != null) {
                callback.onError(TokenRefreshCallback.CODE_REFRESH_TOKEN_NULL, "refresh_token is null");
            }
            return;
        }

        HttpRequest request = new HttpRequest();
        request.setUrl(AccountSdk.getLoginUrl() + ApiConfig.REFRESH_TOKEN_PATH);
        request.setHeader("Access-Token",
                connectBean.getAccess_token());

        // The default params plus refresh_token are signed together with the access token, so
        // refresh_token must be added before addSignedParams runs.
        HashMap<String, String> params = ApiConfig.buildDefaultParams();
        params.put("refresh_token", connectBean.getRefresh_token());
        ApiConfig.addSignedParams(request, false, connectBean.getAccess_token(), params);

        ApiConfig.getHttpClient().execute(request, new TextCallback() {
            @Override
            public void onError(HttpRequest httpRequest, Exception e) {
                AccountSdkLog.debug(e.toString());

                if (callback != null) {
                    callback.onError(TokenRefreshCallback.CODE_REQUEST_FAILED, e.toString());
                }
            }

            @Override
            public void onSuccess(int i, Map<String, List<String>> map, String result) {
                AccountSdkLog.debug("refresh token response received");

                try {
                    AccountSdkRefreshTokenBean tokenBean =
                            JsonUtil.fromJson(result, AccountSdkRefreshTokenBean.class);
                    if (tokenBean != null) {

                        AccountSdkRefreshTokenBean.ResponseBean responseBean = tokenBean.getResponse();
                        // A reply counts as success only when a response object exists and meta is
                        // either absent or has an empty error. A meta carrying error text sends
                        // the reply to the failure branch even when a response is present.
                        if (responseBean != null && (tokenBean.getMeta() == null
                                || TextUtils.isEmpty(tokenBean.getMeta().getError()))) {
                            // The new bean is filled field by field, so the old bean's webview
                            // token and other fields are not carried over. It is saved under the
                            // host client id, which need not be the clientId the refresh started
                            // from.
                            AccountSdkLoginConnectBean loginConnectBean = new AccountSdkLoginConnectBean();
                            loginConnectBean.setAccess_token(responseBean.getAccess_token());
                            loginConnectBean.setExpires_at(responseBean.getExpires_at());
                            loginConnectBean.setRefresh_token(responseBean.getRefresh_token());
                            loginConnectBean.setRefresh_expires_at(responseBean.getRefresh_expires_at());
                            loginConnectBean.setRefresh_time(responseBean.getRefresh_time());
                            AccountTokenStore.saveRefreshedToken(loginConnectBean, AccountSdk.getHostClientId());

                            if (callback != null) {
                                // Success also comes through onError, with CODE_SUCCESS.
                                callback.onError(TokenRefreshCallback.CODE_SUCCESS, "get token success");
                            }
                        } else {

                            // When there is neither meta nor a usable response, the result is
                            // CODE_TOKEN_BEAN_NULL and the code switch below is skipped.
                            if (tokenBean.getMeta() == null) {
                                if (callback != null) {
                                    callback.onError(TokenRefreshCallback.CODE_TOKEN_BEAN_NULL, "response is null");
                                }
                                return;
                            }
                            // Meta codes 10109 and 10111 clear the host client's stored token, and
                            // 10112 writes the old access token, expiry and webview token to
                            // WebAuthManager. Any other code only reaches the callback. Example:
                            // meta code 10111 with msg "x" clears the token, then calls
                            // onError(10111, "x").
                            switch (tokenBean.getMeta().getCode()) {
                                case 10109:
                                case 10111:
                                    AccountTokenStore.clearClientToken(AccountSdk.getHostClientId());
                                    break;
                                case 10112:
                                    WebAuthManager.getInstance().writeAccessToken(connectBean.getAccess_token(),
                                            connectBean.getExpires_at(), connectBean.getWebview_token());
                                    break;
                            }

                            // The server code and message are passed on unchanged, so callers can
                            // receive values outside the CODE_* set.
                            if (callback != null) {
                                callback.onError(tokenBean.getMeta().getCode(), tokenBean.getMeta().getMsg());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(TokenRefreshCallback.CODE_TOKEN_BEAN_NULL, "tokenBean is null");
                        }
                    }
                } catch (Exception e) {
                    // Parse or storage failures are reported as CODE_TOKEN_BEAN_NULL with the
                    // exception text. CODE_REQUEST_FAILED is used only for transport errors.
                    AccountSdkLog.error(e.toString());

                    if (callback != null) {
                        callback.onError(TokenRefreshCallback.CODE_TOKEN_BEAN_NULL, e.toString());
                    }
                }
            }
        });
    }

    /**
     * Asks the server to issue a token for toGrantClientId from the current client's token.
     * callback.onSuccess means the token was stored. Other results go to callback.onFailure by
     * code: -1 means the request failed, -2 means an exception while handling the reply, -3 means
     * the response data was missing, -4 means the auth page was opened, and any other value is a
     * server meta code.
     */
    public static void grantTokenToClient(String accessToken, String currentClientId, String clientSecret,
                                          final String toGrantClientId, String toGrantClientSecret,
                                          final AccountSdk.ResultCallback callback) {
        // The request is signed with the caller-supplied access token and the base params of
        // currentClientId, so nothing is read from AccountTokenStore before it is sent.
        HttpRequest request = new HttpRequest();
        request.setUrl(AccountSdk.getLoginUrl() + ApiConfig.GRANT_BY_CLIENT_PATH);
        request.setHeader("Access-Token", accessToken);

        HashMap<String, String> params = ApiConfig.buildBaseParams(currentClientId);
        params.put("client_secret", clientSecret);
        params.put("to_grant_client_id", toGrantClientId);
        params.put("to_grant_client_secret", toGrantClientSecret);
        ApiConfig.addSignedParams(request, false, accessToken, params);

        ApiConfig.getHttpClient().execute(request, new TextCallback() {
            @Override
            public void onError(HttpRequest httpRequest, Exception e) {
                AccountSdkLog.debug(e.toString());

                if (callback != null) {
                    // This passes e.getMessage(), which can be null, while the refresh path passes
                    // e.toString().
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onSuccess(int i, Map<String, List<String>> map, String result) {
                AccountSdkLog.debug("grant token response received");
                try {
                    AccountSdkRefreshTokenBean tokenBean =
                            JsonUtil.fromJson(result, AccountSdkRefreshTokenBean.class);
                    if (tokenBean != null) {
                        AccountSdkRefreshTokenBean.ResponseBean responseBean = tokenBean.getResponse();
                        AccountSdkRefreshTokenBean.MetaBean metaBean = tokenBean.getMeta();
                        // Uses the same success test as requestRefresh: a response is present and
                        // meta has no error text.
                        if (responseBean != null && (metaBean == null || TextUtils.isEmpty(metaBean.getError()))) {
                            if (TextUtils.isEmpty(responseBean.getAccess_token())) {

                                /*
                                 * 响应中没有Access token时，跳转到认证页面
                                 */
                                JSONObject jsonObject = new JSONObject(result);
                                // The raw reply is parsed again so the whole response object, not
                                // just the bean's fields, reaches the web page opened for the host
                                // client.
                                jsonObject = jsonObject.optJSONObject("response");
                                if (jsonObject != null) {
                                    AccountSdkWebViewActivity.startTokenTransform(AccountSdk.getHostClientId(),
                                            jsonObject.toString());

                                    if (callback != null) {
                                        callback.onFailure(-4, null);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure(-3, null);
                                    }
                                }
                            } else {
                                AccountSdkLoginConnectBean loginConnectBean = new AccountSdkLoginConnectBean();
                                loginConnectBean.setAccess_token(responseBean.getAccess_token());
                                loginConnectBean.setExpires_at(responseBean.getExpires_at());
                                loginConnectBean.setRefresh_token(responseBean.getRefresh_token());
                                loginConnectBean.setRefresh_expires_at(responseBean.getRefresh_expires_at());
                                loginConnectBean.setRefresh_time(responseBean.getRefresh_time());
                                // The token is stored under toGrantClientId, whereas
                                // requestRefresh stores under the host client id.
                                AccountTokenStore.saveRefreshedToken(loginConnectBean, toGrantClientId);

                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        } else {
                            // No stored token is cleared here, whatever the meta code. The
                            // callback receives the meta error text, not its msg.
                            if (metaBean != null) {
                                if (callback != null) {
                                    callback.onFailure(metaBean.getCode(), metaBean.getError());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(-3,
                                            "response data is null");
                                }
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(-3, "response data is null");
                        }
                    }
                } catch (Exception e) {
                    // Code -2 covers JSON parse failures as well as exceptions raised while saving
                    // or while opening the web page.
                    AccountSdkLog.error(e.toString());

                    if (callback != null) {
                        callback.onFailure(-2, e.getMessage());
                    }
                }
            }
        });
    }
}
