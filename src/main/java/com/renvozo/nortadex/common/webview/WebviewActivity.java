/*
 * Shows either a web page or an HTML string in a CommonWebView, with optional sharing. The static
 * start methods put the URL, title, HTML and share info into the intent. onCreate reads the share
 * info before initWebView, so the share icon can be set, and then loadContent picks what to load.
 * Lifecycle callbacks pass pause, resume, back navigation and activity results on to the web view,
 * and onDestroy detaches the web view and destroys it.
 */
package com.renvozo.nortadex.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.renvozo.businessbase.share.CommonShareFragment;
import com.renvozo.businessbase.share.ShareInfo;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.webview.core.CommonWebView;

/**
 * 用于展示一个URL或者一段HTML. Pages with their own top bar or share info build on it (setPageTitle,
 * setShareInfo, updateShareButton, showShareDialog, loadUrl).
 */
public class WebviewActivity extends BaseActivity {

  private static final String TAG = "WebviewActivity";

  /**
   * Package-private, so other classes in this package can build or read the same intent extras.
   */
  static final String URL_KEY = "intent.key.url";
  static final String TITLE_KEY = "intent.key.title";
  static final String CONTENT_KEY = "intent.key.content";
  private CommonWebView webView;

  private ShareInfo shareInfo;

  /**
   * When html is empty nothing starts; the share info travels under the literal key "shareInfo",
   * which onCreate reads back.
   */
  public static void startWithShare(Context context, String title, String html, ShareInfo shareInfo) {
    if (!TextUtils.isEmpty(html)) {
      Intent intent = new Intent(context, WebviewActivity.class);
      intent.putExtra(CONTENT_KEY, html);
      intent.putExtra(TITLE_KEY, title);
      intent.putExtra("shareInfo", (Parcelable) shareInfo);
      context.startActivity(intent);
    }
  }


  public static void startWithUrl(Context context, String url) {
    // Passes an empty title, which loadContent skips, so the top bar title is left unchanged.
    startWithUrlAndTitle(context, "", url);
  }


  public static void startWithUrlAndTitle(Context context, String title, String url) {
    if (!TextUtils.isEmpty(url)) {
      Intent intent = new Intent(context, WebviewActivity.class);
      intent.putExtra(URL_KEY, url);
      intent.putExtra(TITLE_KEY, title);
      context.startActivity(intent);
    }
  }


  public static void startWithContent(Context context, String title, String html) {
    if (!TextUtils.isEmpty(html)) {
      Intent intent = new Intent(context, WebviewActivity.class);
      intent.putExtra(CONTENT_KEY, html);
      intent.putExtra(TITLE_KEY, title);
      context.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before initWebView, which checks it to decide whether to show the share icon.
    shareInfo = getIntent().getParcelableExtra("shareInfo");
    setContentView(R.layout.common_webview_activity);
    initWebView();
    loadContent();
  }

  private void initWebView() {
    if (shareInfo != null) {
      setRightIcon(R.drawable.ic_share_black);
    }
    webView = (CommonWebView) findViewById(R.id.wv_common);
    webView.setMTCommandScriptListener(new CommandScriptListener(this));
    webView.setCommonWebViewListener(new WebViewListener(this));
    webView.getSettings().setSupportZoom(false);//禁止缩放
    webView.getSettings().setBuiltInZoomControls(false);
    webView.getSettings().setDisplayZoomControls(false);
  }


  private void loadContent() {
    String url = getIntent().getStringExtra(URL_KEY);
    String title = getIntent().getStringExtra(TITLE_KEY);
    String html = getIntent().getStringExtra(CONTENT_KEY);

    /**
     * 优先处理URL没有判断html
     */
    if (!TextUtils.isEmpty(title)) {
      setTopBarTitle(title);
    }
    // When both a URL and HTML are present only the URL loads; when neither is present nothing
    // loads.
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    } else if (!TextUtils.isEmpty(html)) {
      webView.loadData(html, "text/html; charset=UTF-8", null);
    }
  }

  @Override
  public void onBackPressed() {
    // Back steps through the web view's history first; the activity closes only when no history is
    // left.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (webView != null) {
      webView.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (webView != null) {
      webView.onResume();
    }
  }

  @Override
  public void onDestroy() {
    if (webView != null) {
      // The web view is removed from its parent and emptied before destroy is called, and all of
      // this happens before super.onDestroy.
      ViewGroup parent = (ViewGroup) webView.getParent();
      if (parent != null) {
        parent.removeView(webView);
      }
      webView.removeAllViews();
      webView.destroy();
    }
    super.onDestroy();
  }

  /**
   * Lets subclasses change the top bar title after the page has loaded.
   */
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
    if (enable) {
      setRightIcon(R.drawable.ic_share_black);
    } else {
      setRightIconShown(false);
    }
  }

  /** Opens the share panel for the page's share info; withOptions adds the report option. */
  protected void showShareDialog(boolean withOptions) {
    if (shareInfo != null) {
      CommonShareFragment.newInstanceWithOption(getSupportFragmentManager(), shareInfo, withOptions ? 1 : 0);
    }
  }

  protected void loadUrl(String url) {
    // Needs onCreate to have run first, because initWebView is what assigns webView.
    webView.loadUrl(url);
  }

  @Override
  public void share() {
    // Opens the share panel with the current shareInfo through newInstance, not the option variant
    // that showShareDialog uses.
    CommonShareFragment.newInstance(getSupportFragmentManager(), shareInfo);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results go to the web view (its file chooser, camera and album) before the base class sees them.
    webView.dispatchActivityResult(requestCode, resultCode, data);
    // super runs after the web view has handled the result, so the base class still receives every
    // result.
    super.onActivityResult(requestCode, resultCode, data);
  }


}
