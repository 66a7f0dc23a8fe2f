package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.LogUtils;

import java.util.Locale;

import listeners.MTCommandScriptListener;
import scheme.OpenAppScheme;

/**
 * The page commands, links of the form mtcommand://&lt;command&gt;?&lt;parameters&gt;:
 * openapp (open or fetch another app, OpenAppScheme), openCamera and chooseImage (the app's
 * listener first, else the system's camera or image chooser), setTitleBar and setLoading
 * (visible=true|false, to the listener); any other command goes to the listener as it is.
 */
public class MTCommandDispatcher {
    static final String SCHEME = "mtcommand";

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isCommandUrl(String url) {
        return !TextUtils.isEmpty(url) && SCHEME.equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    /** True when the command was carried out. */
    public static boolean dispatch(Activity activity, CommonWebView webView, Uri uri, MTCommandScriptListener listener) {
        String command = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.US);
        LogUtils.info("MTCommandDispatcher", "command " + command + ": " + uri);
        switch (command) {
            case "openapp":
                return new OpenAppScheme.Builder(activity, uri.toString()).build().execute();
            case "opencamera":
                if (listener == null || !listener.onOpenCamera(activity, uri.getQueryParameter("data"))) {
                    MTCommandOpenCameraScript.open(activity);
                }
                return true;
            case "chooseimage":
                if (listener == null || !listener.onChooseImage(activity, uri.getQueryParameter("data"))) {
                    MTCommandOpenAlbumScript.open(activity);
                }
                return true;
            case "settitlebar":
                if (listener != null) {
                    listener.onSetTitleBarVisible(activity, uri.getBooleanQueryParameter("visible", true));
                }
                return listener != null;
            case "setloading":
                if (listener != null) {
                    listener.onSetLoadingVisible(activity, uri.getBooleanQueryParameter("visible", false));
                }
                return listener != null;
            default:
                if (listener != null) {
                    listener.onWebViewCommand(activity, webView, uri.toString());
                }
                return listener != null;
        }
    }
}
