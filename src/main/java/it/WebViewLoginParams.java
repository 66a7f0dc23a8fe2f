/*
 * Carries an Activity, a web view and a URL together. All three are set only in the constructor
 * and read back through getters; there are no setters.
 */
package it;

import android.app.Activity;

import com.renvozo.webview.core.CommonWebView;

public class WebViewLoginParams
{
    public WebViewLoginParams(Activity activity, CommonWebView webView, String url)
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
