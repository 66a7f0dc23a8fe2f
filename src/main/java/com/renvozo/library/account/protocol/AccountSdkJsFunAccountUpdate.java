/*
 * Handles the account-list refresh command by passing type, index and data strings to the
 * callback's updateAccount. The values come from a JSON params payload when ScriptRequest reports
 * async, and otherwise from the URI query. The handler name of each request is kept in the public
 * static currentHandler, replacing the previous one.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.ScriptRequest;
import com.renvozo.webview.utils.UnProguard;

import org.json.JSONObject;

/**
 * 刷新下账号
 */
public class AccountSdkJsFunAccountUpdate extends AccountSdkJsFunction {
    public static String HANDLER_KEY = "handler";
    public static String currentHandler;
    private final String TYPE_KEY = "type";
    private final String INDEX_KEY = "index";
    private final String DATA_KEY = "data";

    @Override
    public void onEnterUri(Uri uri) {

    }

    @Override
    public void onLeaveUri(Uri uri) {

    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        ScriptRequest backgroundExecutor = new ScriptRequest(activity, webView, uri);
        // Set before branching so it is already current when the async params arrive.
        currentHandler = getParam(uri, HANDLER_KEY);
        if (backgroundExecutor.isAsync()) {
            backgroundExecutor.requestParams(backgroundExecutor.new ParamsCallback<Model>(Model.class) {
                @Override
                protected void onReceiveJson(String data) {
                    // Start as null: if the JSON fails to parse, the error is logged and
                    // updateAccount still runs with all three null; a missing key gives ""
                    // instead.
                    String type = null;
                    String index = null;
                    String result = null;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        type = jsonObject.optString(TYPE_KEY);
                        index = jsonObject.optString(INDEX_KEY);
                        result = jsonObject.optString(DATA_KEY);
                    } catch (Exception e) {
                        AccountSdkLog.error(e.getMessage());
                    }
                    // Called even after a parse failure, so the callback must accept null values.
                    updateAccount(type, index, result);
                }

                @Override
                public void onReceiveModel(Model none) {
                    //ignore
                }
            });
        } else {
            String type = getParam(uri, TYPE_KEY);
            String index = getParam(uri, INDEX_KEY);
            String result = getParam(uri, DATA_KEY);
            updateAccount(type, index, result);
        }
        return true;
    }

    /**
     * Does nothing when no callback is registered; the command still counts as handled.
     */
    private void updateAccount(String type, String index, String result) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.updateAccount(type, index, result);
        }
    }

    public static class Model implements UnProguard {
    }
}
