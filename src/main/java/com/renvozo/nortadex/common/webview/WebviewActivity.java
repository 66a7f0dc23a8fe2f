package com.renvozo.nortadex.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvozo.nortadex.R;
import com.renvozo.businessbase.share.CommonShareFragment;
import com.renvozo.businessbase.share.ShareInfo;
import com.renvozo.nortadex.common.activity.BaseActivity;

/**
 * A page showing one web address under the app's top bar. Subclasses load their address
 * themselves with {@link #loadUrl(String)}.
 */
public class WebviewActivity extends BaseActivity {

    static final String KEY_URL = "intent.key.url";
    static final String KEY_TITLE = "intent.key.title";

    private WebView webView;
    private ShareInfo shareInfo;

    public static void startWithUrl(Context context, String title, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra(KEY_URL, url);
            intent.putExtra(KEY_TITLE, title);
            context.startActivity(intent);
        }
    }

    /** Opens the address without a title. */
    public static void startWithContent(Context context, String url) {
        startWithUrl(context, null, url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_page);
        webView = (WebView) findViewById(R.id.wv_common_webview);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTopBarTitle(title);
        }
        String url = getIntent().getStringExtra(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    protected void setPageTitle(String title) {
        setTopBarTitle(title);
    }

    /** What the page's share button shares; the button shows only while there is something. */
    protected void setShareInfo(ShareInfo info) {
        shareInfo = info;
        updateShareButton(info != null);
    }

    /** Shows or hides the page's share button; pages with their own top bar override it. */
    protected void updateShareButton(boolean enable) {
    }

    /** Opens the share panel for the page's share info; withOptions adds the report option. */
    protected void showShareDialog(boolean withOptions) {
        if (shareInfo != null) {
            CommonShareFragment.newInstanceWithOption(getSupportFragmentManager(), shareInfo, withOptions ? 1 : 0);
        }
    }

    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
