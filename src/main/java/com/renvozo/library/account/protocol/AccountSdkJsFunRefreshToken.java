/*
 * Receives refreshed token data from a page, stores it and announces it. handle takes the data
 * string from the async JSON body or the URI and passes it to refreshToken. refreshToken parses it
 * both into an AccountSdkLoginConnectBean and into a JSONObject that fills the bean's module
 * clients. A parsed bean is saved with AccountTokenStore.saveRefreshedToken under the host client
 * id, then posted on the default EventBus as a LoginConnectBeanHolder.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.AccountTokenStore;
import com.renvozo.library.account.util.JsonUtil;
import com.renvozo.library.account.util.LoginSuccessUtil;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.ScriptRequest;
import com.renvozo.webview.utils.UnProguard;

import report.ErrorReporter;

import it.LoginConnectBeanHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSdkJsFunRefreshToken extends AccountSdkJsFunction
{
    private static final String DATA_KEY = "data";

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        // A null activity returns false and nothing is read.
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

                @Override
                protected void onReceiveJson(String postBody) {
                    // A body that is not valid JSON leaves connectString null, which refreshToken
                    // drops after logging it.
                    String connectString = null;
                    try {
                        JSONObject jsonObject = new JSONObject(postBody);
                        connectString = jsonObject.optString(DATA_KEY);
                    } catch (JSONException e) {
                        AccountSdkLog.error(e.getMessage());
                    }
                    refreshToken(connectString);
                }
            });
        } else {
            final String connectString = getParam(uri, DATA_KEY);
            refreshToken(connectString);
        }

        return true;
    }

    private void refreshToken(String connectString) {
        AccountSdkLog.debug("refreshToken:" + connectString);
        if (TextUtils.isEmpty(connectString)) {
            return;
        }
        if (!TextUtils.isEmpty(connectString)) {
            JSONObject json = null;
            AccountSdkLoginConnectBean accountSdkLoginConnectBean = null;
            try {
                // Both parses share one try. If JsonUtil.fromJson throws, json stays null and
                // nothing is saved; if only the JSONObject parse fails, the bean is still saved,
                // without module clients.
                accountSdkLoginConnectBean = JsonUtil.fromJson(connectString,
                        AccountSdkLoginConnectBean.class);
                json = new JSONObject(connectString);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }

            if (accountSdkLoginConnectBean != null) {
                if (json != null) {
                    accountSdkLoginConnectBean.setModuleClients(LoginSuccessUtil.parseModuleClientsByKey(json));
                }
                // Saved before the post, so subscribers get the event only after
                // saveRefreshedToken has returned.
                AccountTokenStore.saveRefreshedToken(accountSdkLoginConnectBean, AccountSdk.getHostClientId());
                EventBus.getDefault().post(new LoginConnectBeanHolder(accountSdkLoginConnectBean));
            }
        }
    }

    @Override
    public void onEnterUri(Uri uri) {

    }

    @Override
    public void onLeaveUri(Uri uri) {

    }

    public static class Model implements UnProguard {
    }

}
