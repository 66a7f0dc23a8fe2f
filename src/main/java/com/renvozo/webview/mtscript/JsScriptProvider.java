package com.renvozo.webview.mtscript;

import com.renvozo.webview.core.CommonWebView;

import org.json.JSONObject;

import java.util.Map;

/**
 * The scripts the web view runs in its pages. A page that takes part has a window.MTJs object;
 * each script calls one of its functions, if the page has it.
 */
public class JsScriptProvider {
    static final String JS_OBJECT = "MTJs";

    /** True (as text) in a page that has the MTJs object. */
    public static String getInjectCheckScript() {
        return "typeof window." + JS_OBJECT + " !== 'undefined'";
    }

    public static String getInitScript() {
        return "javascript:" + call("init", null);
    }

    /** Hands the page what the app opened it with: soft id, language, extra data and parameters. */
    public static String getPageScript(CommonWebView webView) {
        JSONObject info = new JSONObject();
        try {
            info.put("softId", webView.getCurrentSoftId());
            info.put("lang", webView.getWebLanguage());
            info.put("extra", webView.getExtraData());
            Map<String, String> params = webView.getExtraJsInitParams();
            if (params != null) {
                info.put("params", new JSONObject(params));
            }
        } catch (Exception ignored) {
            // a value JSON can't take is left out
        }
        return "javascript:" + call("setPageInfo", info.toString());
    }

    /** window.MTJs.name(argument), only where the page has that function; argument is script text. */
    static String call(String name, String argument) {
        return "window." + JS_OBJECT + " && typeof " + JS_OBJECT + "." + name + " === 'function' && "
                + JS_OBJECT + "." + name + "(" + (argument == null ? "" : argument) + ")";
    }
}
