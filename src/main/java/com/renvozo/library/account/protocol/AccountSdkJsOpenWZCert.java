/*
 * Opens real-name certification for a page and builds the script that reports the result back.
 * handle stores the handler in a static field and posts a LoginWebViewParams holding the activity,
 * web view and certification URL on the default EventBus. The URL comes from the async JSON body
 * or from the URI. Later, buildWZCertScript serializes an AccountSdkWZCertBean with JsonUtil and
 * wraps it in a bridge postMessage addressed to that stored handler.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkWZCertBean;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.JsonUtil;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.ScriptRequest;
import com.renvozo.webview.utils.UnProguard;

import it.LoginWebViewParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * JS 实名认证
 *
 * <p>
 * 参数名	是否必须	参数说明
 * data	必须	请求实名认证地址
 * handler	函数句柄，用来回调结果
 */
public class AccountSdkJsOpenWZCert extends AccountSdkJsFunction {
    /**
     * Static, so every instance shares it: buildWZCertScript answers whichever handler the latest
     * handle call stored.
     */
    private static String callbackHandler;
    private static final String DATA_KEY = "data";
    private static final String HANDLER_KEY = "handler";

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        if (activity == null) {
            return false;
        }
        final ScriptRequest mtScript = new ScriptRequest(activity, webView, uri);
        boolean async = mtScript.isAsync();
        callbackHandler = getParam(uri, HANDLER_KEY);
        if (async) {
            mtScript.requestParams(mtScript.new ParamsCallback<Model>(Model.class) {

                @Override
                protected void onReceiveModel(Model model) {

                }

                @Override
                protected void onReceiveJson(String postBody) {
                    String realNameUrl = null;
                    try {
                        JSONObject jsonObject = new JSONObject(postBody);
                        realNameUrl = jsonObject.optString(DATA_KEY);
                    } catch (Exception e) {
                        AccountSdkLog.error(e.getMessage());
                    } finally {
                        AccountSdkLog.debug("post " + "AccountSdkOpenWZCertEvent" + "1" + realNameUrl);
                        EventBus.getDefault().post(new LoginWebViewParams(activity, webView, realNameUrl));
                    }
                }
            });
        } else {
            String realNameUrl = getParam(uri, DATA_KEY);
            AccountSdkLog.debug("post " + "AccountSdkOpenWZCertEvent" + "2" + realNameUrl);
            EventBus.getDefault().post(new LoginWebViewParams(activity, webView, realNameUrl));
        }

        return true;
    }

    @Override
    public void onEnterUri(Uri uri) {

    }

    @Override
    public void onLeaveUri(Uri uri) {

    }

    public static class Model implements UnProguard {
    }

    public static String buildWZCertScript(AccountSdkWZCertBean wzCert) {
        String json = JsonUtil.toJson(wzCert);

        // A null or empty handler becomes "", which toHandlerLiteral quotes rather than emitting
        // bare.
        if (TextUtils.isEmpty(callbackHandler)) {
            callbackHandler = "";
        }

        return "javascript:WebviewJsBridge.postMessage({handler: " + toHandlerLiteral(callbackHandler) + ",data: " + json + "});";
    }

    /**
     * Digits-only handlers become a bare number and others a quoted string; e.g. "7" gives 7 and
     * "cb" gives "cb" in quotes.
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
