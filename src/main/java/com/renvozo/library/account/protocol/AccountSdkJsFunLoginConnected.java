/*
 * Receives a page's notice that login succeeded and passes the returned data to
 * LoginSuccessUtil.handleLoginSuccess. handle reads data, type and toggle from the JSON body in
 * async mode or from URI params otherwise, parses type and toggle as integers, and calls
 * connectLogin. Parse failures keep the defaults of type 1 and toggle 0. findPlatformByValue is a
 * separate lookup over AccountSdkPlatform.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.LoginSuccessUtil;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.ScriptRequest;
import com.renvozo.webview.utils.UnProguard;

import report.ErrorReporter;

import org.json.JSONObject;

/**
 * h5告知登录成功 SDK 同步登录状态
 *
 * <p>
 * 参数名	是否必须	参数说明
 * data	必须	登录成功返回的数据
 */
public class AccountSdkJsFunLoginConnected extends AccountSdkJsFunction {
    private static final String TOGGLE_KEY = "toggle";
    private static final String DATA_KEY = "data";
    private static final String TYPE_KEY = "type";

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        // A null activity returns false before any request is made.
        if (activity == null) {
            return false;
        }
        final ScriptRequest mtScript = new ScriptRequest(activity, webView, uri);
        boolean async = mtScript.isAsync();
        if (async) {
            mtScript.requestParams(mtScript.new ParamsCallback<Model>(Model.class) {

                @Override
                public void onReceiveModel(Model model) {

                }

                // The raw JSON body is read instead of the empty Model. One try covers all three
                // reads, so a bad type also skips toggle, and a body that fails to parse leaves
                // connectString null, which connectLogin ignores.
                @Override
                protected void onReceiveJson(String postBody) {
                    String connectString = null;
                    int tokenType = 1;
                    int behavior = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(postBody);
                        connectString = jsonObject.optString(DATA_KEY);
                        tokenType = Integer.parseInt(jsonObject.optString(TYPE_KEY));
                        behavior = Integer.parseInt(jsonObject.optString(TOGGLE_KEY));
                    } catch (Exception e) {
                        AccountSdkLog.error(e.getMessage());
                    }
                    connectLogin(activity, connectString, tokenType, behavior);
                }
            });
        } else {
            final String connectString = getParam(uri, DATA_KEY);
            final String type = getParam(uri, TYPE_KEY);
            final String toggle = getParam(uri, TOGGLE_KEY);
            // Here each value has its own try, so a bad type does not stop toggle from being read;
            // each failure is reported and its default kept.
            int tokenType = 1;
            try {
                tokenType = Integer.parseInt(type);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
            int behavior = 0;
            try {
                behavior = Integer.parseInt(toggle);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
            connectLogin(activity, connectString, tokenType, behavior);
        }

        return true;
    }

    /**
     * Empty or null data returns without calling handleLoginSuccess; otherwise the data and
     * tokenType are passed along with 0 and "".
     */
    final void connectLogin(Activity activity, String connectString, int tokenType, int behavior) {
        AccountSdkLog.debug("loginConnected:" + connectString);
        if (TextUtils.isEmpty(connectString)) {
            return;
        }
        LoginSuccessUtil.handleLoginSuccess(activity, 0, "", connectString, tokenType);
    }

    @Override
    public void onEnterUri(Uri uri) {

    }

    @Override
    public void onLeaveUri(Uri uri) {

    }

    public static class Model implements UnProguard {
    }

    /**
     * Returns the first AccountSdkPlatform whose lowercased value equals the argument, or null
     * when none match or the argument is null. The argument is compared as given, so it must
     * already be lowercase to match.
     */
    public static AccountSdkPlatform findPlatformByValue(String value) {
        for (AccountSdkPlatform platform : AccountSdkPlatform.values()) {
            if (platform.getValue().toLowerCase().equals(value)) {
                return platform;
            }
        }
        return null;
    }
}
