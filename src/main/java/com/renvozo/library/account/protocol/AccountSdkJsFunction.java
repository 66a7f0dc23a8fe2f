package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;

import org.json.JSONObject;

/**
 * One command of the account pages' JS protocol (a link scheme://command?...), handled for the
 * page that sent it. The page's host (AccountSdkWebViewFragment) hears the outcomes as Listener
 * (what the user picked or asked for) and Callback (what the page's frame should do).
 */
public abstract class AccountSdkJsFunction {

    /** What the user picked or asked for on the page. */
    public interface Listener {
        void onTitleChanged(String title);

        void onWechatLogin(int loginAction);

        void onWeiboLogin(int loginAction);

        void onQqLogin(int loginAction);

        void onFacebookLogin(int loginAction);

        void onGoogleLogin(int loginAction);

        void onCountryCodeSelected(String country);

        void onDateSelected(String date);

        void onRegionSelected(String country, String province, String city);
    }

    /** What the page's frame should do. */
    public interface Callback {
        /** The page is done with a back press: the frame goes back. */
        void onBack();

        void onRefresh();

        void updateRightTitle(String remove, String text, String disabled);

        void updateAccount(String type, String index, String data);
    }

    private Listener listener;
    private Callback callback;

    /** True when the command was taken. */
    public abstract boolean handle(Uri uri, Activity activity, CommonWebView webView);

    /** Before the command is handled. */
    public abstract void onEnterUri(Uri uri);

    /** After the command was handled. */
    public abstract void onLeaveUri(Uri uri);

    public void bind(Listener listener, Callback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    /** The command is no longer heard by a page's host. */
    public void release() {
        listener = null;
        callback = null;
    }

    protected Listener getListener() {
        return listener;
    }

    protected Callback getCallback() {
        return callback;
    }

    protected String getParam(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }

    /**
     * The script that hands data (JSON) to the page's handler: a handler of digits goes bare,
     * any other is quoted.
     */
    public static String buildPostMessage(String handler, String json) {
        String literal = TextUtils.isEmpty(handler) ? "''" : TextUtils.isDigitsOnly(handler) ? handler : JSONObject.quote(handler);
        return "javascript:WebviewJsBridge.postMessage({handler: " + literal + ",data: " + json + "});";
    }
}
