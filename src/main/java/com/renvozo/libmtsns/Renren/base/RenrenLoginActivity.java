/*
 * Loads PlatformRenren's authorize URL in a WebView and watches every navigation for the
 * configured redirect URL. onCreate sets platform and redirectUrl before the first page loads,
 * because the web view client and onBackPressed both rely on them. On the redirect, onRedirect
 * reads the answer, reports one outcome to the platform and finishes the activity.
 */
package com.renvozo.libmtsns.Renren.base;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvozo.libmtsns.Renren.PlatformRenren;
import com.renvozo.libmtsns.Renren.PlatformRenrenConfig;
import com.renvozo.libmtsns.framwork.core.SnsBaseActivity;
import com.renvozo.nortadex.R;

import dispatch.ActivityResultDispatcher;

/**
 * Renren's sign-in page (PlatformRenren.getAuthorizeUrl) in a web view. The page returns to the
 * config's redirect URL with the token in the fragment (or an error), which is kept and told to
 * the platform; leaving the page cancels the sign-in.
 */
public class RenrenLoginActivity extends SnsBaseActivity {

    private PlatformRenren platform;
    private String redirectUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_content);
        platform = (PlatformRenren) ActivityResultDispatcher.getPlatform(this, PlatformRenren.class);
        redirectUrl = ((PlatformRenrenConfig) ActivityResultDispatcher.loadConfig(this, PlatformRenren.class)).getRediretUrl();
        WebView webView = (WebView) findViewById(R.id.sns_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This is a prefix match, so the redirect URL followed by any query or fragment is
                // caught. Returning true keeps the web view from loading that URL itself. A null
                // redirectUrl lets every page load normally.
                if (redirectUrl != null && url != null && url.startsWith(redirectUrl)) {
                    onRedirect(Uri.parse(url));
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(platform.getAuthorizeUrl());
    }

    private void onRedirect(Uri uri) {
        // The fragment is preferred to the query, and whichever is used is re-parsed as a query so
        // getQueryParameter can read it. For example, the fragment
        // access_token=abc&expires_in=3600 becomes ?access_token=abc&expires_in=3600, which gives
        // token abc.
        Uri answer = Uri.parse("?" + (uri.getFragment() != null ? uri.getFragment() : uri.getQuery()));
        String token = answer.getQueryParameter("access_token");
        String error = answer.getQueryParameter("error");
        if (!TextUtils.isEmpty(token)) {
            // The token is stored before onLoginSuccess, so it is already in RenrenAccountStore
            // when the platform is told.
            RenrenAccountStore.saveAccessToken(this, token);
            platform.onLoginSuccess();
        } else if ("access_denied".equals(error)) {
            platform.onLoginCancel();
        } else {
            platform.onLoginError(answer.getQueryParameter("error_description"));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        platform.onLoginCancel();
        super.onBackPressed();
    }
}
