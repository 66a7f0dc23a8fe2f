package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.core.JsResultCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A command link from a web page (scheme://command?handler=N&...). Its parameters come in the
 * link's query, or, when the link carries only its handler, from the page itself: the page hands
 * them out for that handler (WebviewJsBridge.getParam(handler)) as JSON.
 */
public class ScriptRequest {

    private static final String HANDLER_KEY = "handler";
    private static final Gson GSON = new Gson();

    private final CommonWebView webView;
    private final Uri uri;

    public ScriptRequest(Activity activity, CommonWebView webView, Uri uri) {
        this.webView = webView;
        this.uri = uri;
    }

    /** Whether the page hands the parameters out through its handler instead of the link. */
    public boolean isAsync() {
        String handler = uri.getQueryParameter(HANDLER_KEY);
        return !TextUtils.isEmpty(handler) && uri.getQueryParameterNames().size() == 1;
    }

    /** Asks the page for the command's parameters and hands them to the callback. */
    public void requestParams(final ParamsCallback<?> callback) {
        String handler = uri.getQueryParameter(HANDLER_KEY);
        String script = "WebviewJsBridge.getParam(" + JSONObject.quote(String.valueOf(handler)) + ")";
        webView.executeJavascriptWithCallback(script, new JsResultCallback() {
            @Override
            public void onReceiveValue(String value) {
                callback.onReceiveJson(unquote(value));
            }
        });
    }

    /** The page's answer as JSON text: a string answer is the JSON it holds. */
    private static String unquote(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return null;
        }
        try {
            Object parsed = new JSONTokener(value).nextValue();
            return parsed instanceof String ? (String) parsed : value;
        } catch (JSONException e) {
            return value;
        }
    }

    /** Takes a command's parameters, as JSON or read into a model of the given class. */
    public abstract class ParamsCallback<T> {
        private final Class<T> modelClass;

        public ParamsCallback(Class<T> modelClass) {
            this.modelClass = modelClass;
        }

        protected void onReceiveJson(String json) {
            T model;
            try {
                model = TextUtils.isEmpty(json) ? null : GSON.fromJson(json, modelClass);
            } catch (JsonParseException e) {
                model = null;
            }
            onReceiveModel(model);
        }

        protected abstract void onReceiveModel(T model);
    }
}
