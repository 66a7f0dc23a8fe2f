/*
 * Hosts a WebView that loads the OAuth page URL passed in the launching intent and watches each
 * navigation for the configured redirect URL. Ordinary links are loaded back into the same view. A
 * URL starting with the redirect prefix closes the loading dialog and is handed to the
 * PlatformTwitter instance's onAuthCallback inside a ProgressTask, after which the activity
 * finishes. The chrome client drives the window progress bar and title, and the view client shows
 * a dialog during page loads and toasts on load errors.
 */
package com.renvozo.libmtsns.Twitter.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvozo.libmtsns.Twitter.PlatformTwitter;
import com.renvozo.libmtsns.Twitter.PlatformTwitterConfig;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.libmtsns.framwork.core.SnsBaseActivity;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.nortadex.R;

import dispatch.ActivityResultDispatcher;
import widget.ProgressTask;

public class TwitterLoginActivity extends SnsBaseActivity {

    public static final String OAUTH_URL_KEY = "oauth_url";
    public static Uri callbackUri;
    private WebView webView;
    private WebViewClient pageClient;
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The title reads "Loading..." on every progress update and is only reset once
            // progress reaches 100.
            TwitterLoginActivity.this.setTitle("Loading...");
            // The window progress bar runs from 0 to 10000 while WebView reports 0 to 100, so 45
            // percent becomes 4500 and 100 becomes the full 10000.
            TwitterLoginActivity.this.setProgress(newProgress * 100);
            if (newProgress == 100) {
                TwitterLoginActivity.this.setTitle("LibSns");
            }
        }
    };
    private String redirectUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise the call throws; this
        // enables the progress bar the chrome client updates.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.webview_content);

        webView = (WebView) findViewById(R.id.sns_webview);
        webView.setWebChromeClient(chromeClient);
        // webClient is set by an instance field initializer, so it is already assigned when
        // onCreate runs even though it is declared further down.
        webView.setWebViewClient(webClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);

        String oauth_url = getIntent().getStringExtra(OAUTH_URL_KEY);
        // This is read once here, and isRedirectUrl compares against it; when the config yields
        // null, no URL is treated as the redirect.
        redirectUrl = getRedirectUrl();

        // Without the extra, the view stays blank with nothing loaded.
        if (!TextUtils.isEmpty(oauth_url)) {
            webView.loadUrl(oauth_url);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isActivityAlive() {
        return !this.isFinishing();
    }

    private WebViewClient webClient = new WebViewClient() {
        private ProgressDialog progressDialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new dialog is made only when none is showing, so pages that start in quick
            // succession do not stack dialogs, and none is shown once the activity is finishing.
            if (isActivityAlive() && (progressDialog == null || !progressDialog.isShowing())) {
                progressDialog = new ProgressDialog(TwitterLoginActivity.this);
                progressDialog.setTitle(getString(R.string.sns_loadWebPage));
                progressDialog.setMessage(getString(R.string.sns_waitamoment));
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This always returns true, so the WebView never navigates on its own: redirect URLs
            // are consumed here and never loaded, and every other URL is loaded explicitly into
            // the same view.
            if (isRedirectUrl(url)) {
                dismissProgressDialog();
                handleAuthUrl(url);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            SNSLog.debug("twitter:" + url);
            dismissProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            SNSLog.debug("WebView onReceivedError errorCode is " + errorCode + " failingUrl=" + failingUrl + " description="
                    + description);
            webView.clearView();
            // Unsupported-scheme errors get no toast. A connection failure asks the user to check
            // the network, and any other code asks them to try again; the activity stays open in
            // every case.
            if (errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                if (errorCode == WebViewClient.ERROR_CONNECT) {
                    ToastUtils.showToastText(getString(R.string.sns_loginFailed_checkNetwork));
                } else {
                    ToastUtils.showToastText(getString(R.string.sns_loginFailed_tryAgain));
                }
            }
        }

        private void dismissProgressDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    private String getRedirectUrl() {
        PlatformTwitterConfig config = (PlatformTwitterConfig) ActivityResultDispatcher
                .loadConfig((Context) this, PlatformTwitter.class);
        return config.getRediretUrl();
    }

    private void handleAuthUrl(final String url) {
        // Skipped if the activity is already finishing; an exception thrown while creating or
        // starting the task is only printed, leaving the activity open.
        if (!isFinishing()) try {

            new ProgressTask(this, false) {
                @Override
                public void run() {
                    final PlatformTwitter auth = (PlatformTwitter) ActivityResultDispatcher
                            .getPlatform(TwitterLoginActivity.this, PlatformTwitter.class);
                    // The full redirect URL, query included, is parsed into a Uri for the platform
                    // to read, and the activity finishes after the callback returns.
                    auth.onAuthCallback(Uri.parse(url));
                    TwitterLoginActivity.this.finish();
                }
            }.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, a redirect of "cb" matches "cb?x=1" and also "cbx", while a null URL or an
     * unset redirect never matches.
     */
    private boolean isRedirectUrl(final String url) {
        //here only compared with the begin part, not exact matched
        return (url != null) && (redirectUrl != null) && url.startsWith(redirectUrl);
    }
}
