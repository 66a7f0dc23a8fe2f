package com.renvozo.webview.mtscript;

/**
 * The page side of the web view: the page it shows before any other, and what it tells a page
 * when the screen comes back.
 */
public class MTWebJsInterface {

    public static String getDefaultUrl() {
        return "about:blank";
    }

    public static String getResumeScript() {
        return JsScriptProvider.call("onResume", null);
    }
}
