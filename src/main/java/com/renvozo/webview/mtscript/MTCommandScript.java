package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

import java.util.ArrayList;

/**
 * A page link that the app handles itself. A script joins the web views through handleCommand and
 * leaves through handleCommandResult; until then every CommonWebView offers it the non-command
 * links its pages open.
 */
public abstract class MTCommandScript {
    private static final ArrayList<MTCommandScript> scripts = new ArrayList<>();

    public static ArrayList<MTCommandScript> getScripts() {
        return scripts;
    }

    public static void handleCommand(MTCommandScript script) {
        if (!scripts.contains(script)) {
            scripts.add(script);
        }
    }

    public static void handleCommandResult(MTCommandScript script) {
        scripts.remove(script);
    }

    public abstract boolean canHandle(CommonWebView webView, Uri uri);

    /** True when the link was handled. */
    public abstract boolean handle(Activity activity, CommonWebView webView, Uri uri);
}
