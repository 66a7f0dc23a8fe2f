/*
 * Handles a page's request to start a third-party login, and builds the strings that report the
 * result back to the page. handle reads type, action and handler, either through the async params
 * callback or from the URI. It stores the handler in a static field and passes type and action to
 * dispatchLoginAction, which routes five types to the Listener and two to CmccLogin or CtccLogin.
 * The static builders are used once a result is known: buildTokenResult picks a query or JSON form
 * by action, buildLoginCallbackUrl wraps it, and buildLoginResultScript answers the stored
 * handler.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.NetworkUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.ScriptRequest;
import com.renvozo.webview.utils.UnProguard;

import org.json.JSONObject;

import loginui.CmccLogin;
import loginui.CtccLogin;

/**
 * H5回调SDK三方登录
 * <p>
 * type:
 * 登录类型，取值 "wechat"/"weibo"/"qq"/"facebook"/"google"/"cmcc"/"ctcc"<br>
 * <p>
 * action:
 * 标识此次拉起登录的目的值<br>
 * <p>
 * handler:
 * 函数句柄，用来回调结果<br>
 */
public class AccountSdkJsFunLoginAuth extends AccountSdkJsFunction
{
    /**
     * Action modes parsed from the page's action value; only LOGIN_MODE_DEFAULT is tested in this
     * class, and every other value selects the JSON and bridge-script forms.
     */
    public static final int LOGIN_MODE_ONE = 1;
    public static final int LOGIN_MODE_TWO = 2;
    public static final int LOGIN_MODE_THREE = 3;
    public static final int LOGIN_MODE_DEFAULT = 0;
    private static final String TYPE_KEY = "type";
    private static final String ACTION_KEY = "action";
    private static String HANDLER_KEY = "handler";
    /**
     * Static, so every instance shares it: each handle call overwrites it, and
     * buildLoginResultScript answers whichever handler was stored last.
     */
    private static String callbackHandler;
    /**
     * 微信
     */
    private static final String PLATFORM_WECHAT = "wechat";
    /**
     * 微博
     */
    private static final String PLATFORM_WEIBO = "weibo";
    /**
     * QQ
     */
    private static final String PLATFORM_QQ = "qq";
    /**
     * FaceBook
     */
    private static final String PLATFORM_FACEBOOK = "facebook";
    /**
     * Google
     */
    private static final String PLATFORM_GOOGLE = "google";

    /**
     * These two types go to CmccLogin and CtccLogin directly, so they run even when no listener is
     * set.
     */
    private static final String PLATFORM_CMCC = "cmcc";

    private static final String PLATFORM_CTCC = "ctcc";

    @Override
    public boolean handle(Uri uri, final Activity activity, final CommonWebView webView) {
        final ScriptRequest mtScript = new ScriptRequest(activity, webView, uri);
        boolean async = mtScript.isAsync();
        // Read before branching so that the handler is stored in both async and sync modes.
        callbackHandler = getParam(uri, HANDLER_KEY);
        if (async) {
            // In async mode the params come as a Model through the callback, and a null model
            // dispatches nothing.
            mtScript.requestParams(mtScript.new ParamsCallback<Model>(Model.class) {
                @Override
                public void onReceiveModel(Model model) {
                    if (model == null) {
                        return;
                    }
                    AccountSdkJsFunLoginAuth.this.dispatchLoginAction(model.type, model.action, activity, webView);
                }
            });
        } else {
            final String type = getParam(uri, TYPE_KEY);
            final String action = getParam(uri, ACTION_KEY);
            dispatchLoginAction(type, action, activity, webView);
        }
        return true;
    }

    private void dispatchLoginAction(String type, String action, Activity activity, CommonWebView webView) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Defaults to 0; a null, empty or non-numeric action such as "x" also yields 0, while "2"
        // yields LOGIN_MODE_TWO.
        int loginAction = LOGIN_MODE_DEFAULT;
        if (!TextUtils.isEmpty(action)) {
            try {
                loginAction = Integer.valueOf(action);
            } catch (NumberFormatException ignored) {
            }
        }
        AccountSdkLog.debug("loginAction:" + loginAction);
        AccountSdkJsFunction.Listener listener = getListener();
        // A String switch matches with equals, so type is case-sensitive; an unknown type falls to
        // default and does nothing, and a listener type with no listener set is skipped.
        switch (type) {
            case PLATFORM_WECHAT:
                if (listener != null) {
                    listener.onWechatLogin(loginAction);
                }
                break;
            case PLATFORM_WEIBO:
                if (listener != null) {
                    listener.onWeiboLogin(loginAction);
                }
                break;
            case PLATFORM_QQ:
                if (listener != null) {
                    listener.onQqLogin(loginAction);
                }
                break;
            case PLATFORM_FACEBOOK:
                if (listener != null) {
                    listener.onFacebookLogin(loginAction);
                }
                break;
            case PLATFORM_GOOGLE:
                if (listener != null) {
                    listener.onGoogleLogin(loginAction);
                }
                break;
            case PLATFORM_CMCC:
                CmccLogin.getCmccToken(activity, loginAction, webView);
                break;
            case PLATFORM_CTCC:
                CtccLogin.getCtccToken(activity, loginAction, webView);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEnterUri(Uri uri) {

    }

    @Override
    public void onLeaveUri(Uri uri) {
    }

    public static class Model implements UnProguard {
        public String type;
        public String action;
    }

    /**
     * With action 0 the result is base + "#!/login_callback?" + params. The base is
     * AccountSdkWebViewActivity.getBaseUrl() if that is non-empty, else homeWebUrl, else the
     * result is ""; e.g. base "B" and params "a=1" give "B#!/login_callback?a=1". Any other action
     * gives the bridge dispatch script.
     */
    public static String buildLoginCallbackUrl(String queryParams, int loginAuthAction, String homeWebUrl, Context context) {
        if (TextUtils.isEmpty(queryParams)) {
            queryParams = " '' ";
        }
        String callbackUrl = "";
        if (loginAuthAction == LOGIN_MODE_DEFAULT) {
            if (!TextUtils.isEmpty(AccountSdkWebViewActivity.getBaseUrl())) {
                callbackUrl = AccountSdkWebViewActivity.getBaseUrl() + "#!/login_callback?" + queryParams;
            } else if (!TextUtils.isEmpty(homeWebUrl)) {
                callbackUrl = homeWebUrl + "#!/login_callback?" + queryParams;
            }
        } else {
            callbackUrl = buildThirdPartyCallbackScript(queryParams);
        }
        return callbackUrl;
    }

    /**
     * Wraps params in braces, so it expects the fragment from buildTokenJson; e.g. "action":2
     * becomes ...dispatchEvent('_account_third_party_callback_dispatch_', {"action":2});.
     */
    private static String buildThirdPartyCallbackScript(String queryParams) {
        return "javascript:WebviewJsBridge.dispatchEvent('_account_third_party_callback_dispatch_', {" + queryParams + "});";
    }

    /**
     * Values are joined as given, with no encoding, and a null prints as "null"; e.g.
     * ("t","r","60","p") gives external_token=t&refresh_token=r&expires_in=60&platform=p.
     */
    public static String buildTokenQuery(String externalToken, String refresh, String expiresIn, String platform) {
        return "external_token=" + externalToken + "&refresh_token=" + refresh + "&expires_in=" + expiresIn + "&platform=" + platform;
    }

    /**
     * Builds an object body without braces: action is unquoted, and the strings are quoted as
     * given with null turned into ""; e.g. (2,"t",null,"60","p") gives "action":2,"platform":"p",
     * "external_token": "t","expires_in":"60","refresh_token":"".
     */
    public static String buildTokenJson(int action, String externalToken, String refresh, String expiresIn, String platform) {
        return "\"action\":" + action
                + ",\"platform\":\"" + nullToEmpty(platform) + "\""
                + ", \"external_token\": \"" + nullToEmpty(externalToken) + "\""
                + ",\"expires_in\":\"" + nullToEmpty(expiresIn) + "\""
                + ",\"refresh_token\":\"" + nullToEmpty(refresh) + "\"";
    }

    /**
     * Picks the form that buildLoginCallbackUrl expects for the same action: a query string for 0,
     * a JSON fragment otherwise.
     */
    public static String buildTokenResult(int action, String externalToken, String refresh, String expiresIn, String platform) {
        if (action == LOGIN_MODE_DEFAULT) {
            return buildTokenQuery(externalToken, refresh, expiresIn, platform);
        } else {
            return buildTokenJson(action, externalToken, refresh, expiresIn, platform);
        }
    }

    private static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * The code depends only on connectivity: "110" with no network and "-110" with one, and msg is
     * always empty. A null or empty handler is stored back as "" and sent as a quoted empty
     * string.
     */
    public static String buildLoginResultScript() {
        String code = "110";
        if (TextUtils.isEmpty(callbackHandler)) {
            callbackHandler = "";
        }
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            code = "-110";
        }
        return "javascript:WebviewJsBridge.postMessage({handler: " + toHandlerLiteral(callbackHandler) + ",data: {\"code\":" + code + ",\"msg\":\"\"}});";
    }

    /**
     * Digits-only handlers go out bare as a number and anything else is JSON-quoted; e.g. "12"
     * gives 12, "cb1" gives "cb1" in quotes, and "" counts as non-numeric.
     */
    private static String toHandlerLiteral(String handler) {
        boolean numeric = !TextUtils.isEmpty(handler);
        for (int i = 0; numeric && i < handler.length(); i++) {
            char c = handler.charAt(i);
            numeric = c >= '0' && c <= '9';
        }
        return numeric ? handler : JSONObject.quote(handler);
    }
}
