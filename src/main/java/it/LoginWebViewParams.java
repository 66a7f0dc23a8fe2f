/*
 * Bundles the Activity, web view and URL for a web-view login step into one object. The
 * constructor sets all three private fields, and only getters are exposed, so the values cannot be
 * changed through this class.
 */
package it;

import android.app.Activity;

import com.renvozo.webview.core.CommonWebView;

public class LoginWebViewParams
{
    public LoginWebViewParams(Activity activity, CommonWebView webView, String url)
    {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    private Activity activity;
    private CommonWebView webView;
    private String url;

    public Activity getActivity()
    {
        return activity;
    }

    public CommonWebView getWebView()
    {
        return webView;
    }

    public String getUrl()
    {
        return url;
    }
}
