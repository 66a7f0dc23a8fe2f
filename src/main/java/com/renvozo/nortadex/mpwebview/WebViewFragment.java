/*
 * Fragment that shows a NortaDexWebView, loading the "url" argument or, when that is empty, the
 * "content" HTML. onCreate reads the arguments, initContentView wires the pull-to-refresh layout,
 * progress bar and web clients, and initData starts the first load, so this order must hold. The
 * refreshing flag is shared by the refresh handler, the progress callback and onPageFinished. It
 * hides the progress bar during a pull refresh and tells onPageFinished to end the refresh
 * animation. Subclasses can hook in through onLoadStateChanged and isProgressComplete.
 */
package com.renvozo.nortadex.mpwebview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.nortadex.common.ResourceIds;

import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.businessbase.fragment.BaseFragment;
import com.renvozo.nortadex.component.list.pullrefresh.NortadexPtrHandler;
import com.renvozo.webview.core.CommonWebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Hosts a NortaDexWebView with optional pull-to-refresh and a top progress bar. The page comes from
 * the "url" or "content" argument.
 */
public class WebViewFragment extends BaseFragment {
    /**
     * Null until initContentView runs; the public helpers below check for null so they can be
     * called before the view exists.
     */
    private NortaDexWebView webView;
    public static final String ARG_URL_KEY = "ARG_URL";
    public static final String ARG_CONTENT_KEY = "ARG_CONTENT";
    private String url;
    private String content;

    /**
     * 下拉刷新进行中时为true
     */
    private boolean refreshing;
    private ProgressBar progressBar;
    private PtrFrameLayout refreshLayout;//下拉刷新
    /**
     * Defaults to false, so pull-to-refresh stays off until setPullEnabled(true) is called.
     */
    private boolean pullEnabled;
    /**
     * No setter exists here, so only code in this package can assign it; titles are dropped while
     * it is null.
     */
    TitleListener titleListener;
    /**
     * Only hides the bar: progress is still tracked and onPageFinished still fires.
     */
    private boolean progressSuppressed;

    /**
     * Both values are stored, but loadInitialContent uses content only when url is empty.
     */
    public static WebViewFragment newInstance(String url, String content) {
        Bundle args = new Bundle();
        args.putString(ARG_URL_KEY, url);
        args.putString(ARG_CONTENT_KEY, content);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has no arguments, so both fields stay null and
        // nothing is loaded.
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL_KEY);
            content = getArguments().getString(ARG_CONTENT_KEY);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutRes.webview_fragment, container, false);
    }

    @Override
    public void initContentView() {
        webView = (NortaDexWebView) findView(ResourceIds.IdRes.wv_common);
        refreshLayout = (PtrFrameLayout) findView(ResourceIds.IdRes.ptr_base_webview_fragment);
        progressBar = (ProgressBar) findView(ResourceIds.IdRes.top_progress_bar);
        if (refreshLayout != null) {
            NortadexPtrHandler ptrHandler = new NortadexPtrHandler(getContext());
            refreshLayout.addPtrUIHandler(ptrHandler);
            // A ratio of 1 means the pull must reach the full header height before release starts
            // a refresh; the resistance of 2.2 makes the header move less than the finger.
            refreshLayout.setRatioOfHeaderHeightToRefresh(1);
            refreshLayout.setHeaderView(ptrHandler);
            refreshLayout.setResistance(2.2f);
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A refresh may start only when it is enabled and the page is scrolled to the
                    // top; otherwise the pull scrolls the page instead.
                    return pullEnabled && webView.getWebScrollY() == 0;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // The flag is set before the reload so the progress callback keeps the bar
                    // hidden and onPageFinished knows to complete the refresh.
                    refreshing = true;
                    notifyViewDestroyed();
                }
            });
        }

        webView.addWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // A load error counts as a finish with false, so a running refresh animation still
                // ends.
                WebViewFragment.this.onPageFinished(false);
            }
        });

        webView.setWebChromeClient(new CommonWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only rising values count, so a late lower value is ignored: 30 then 20 leaves
                // the bar at 30.
                if (newProgress > progressBar.getProgress()) {
                    if (!refreshing && !progressSuppressed) {
                        if (progressBar.getVisibility() != View.VISIBLE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    // The value is stored even while the bar is hidden, so the rising check keeps
                    // working during a refresh.
                    progressBar.setProgress(newProgress);
                    if (isProgressComplete(newProgress)) {
                        // With the default isProgressComplete this runs at 100 and clears
                        // refreshing first, so a refresh also reaches the delayed reset below.
                        onPageFinished(true);
                    }
                    if (newProgress >= 100 && !refreshing) {
                        // The full bar stays visible for 500 ms, then goes back to 0 so the next
                        // load's values pass the rising check again.
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                progressBar.setProgress(0);
                            }
                        }, 500);
                    }
                }
            }
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (titleListener != null) {
                    titleListener.onTitleChanged(title);
                }
            }
        });
    }

    /**
     * The argument is true when progress reports completion and false after an error. The subclass
     * hook hears about it before refreshing is cleared, so its first argument still tells whether
     * a pull refresh caused the load.
     */
    protected void onPageFinished(boolean onLoadStateChanged) {
        onLoadStateChanged(refreshing, onLoadStateChanged);
        if (refreshing && refreshLayout != null) {
            refreshing = false;
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Runs on every pull refresh: offline it prefers cached pages, online it uses normal caching,
     * and then it reloads the current page.
     */
    protected void notifyViewDestroyed() {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webView.init();
        webView.reload();
    }

    @Override
    public void initData() {
        loadInitialContent();
    }

    /**
     * If both url and content are empty, the web view stays blank.
     */
    protected void loadInitialContent() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(content)) {
            loadHtml(content);
        }
    }

    public NortaDexWebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void loadHtml(String html) {
        if (webView != null) {
            // A null base URL and history URL give the HTML no base for resolving relative links.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    /**
     * Returns false before the view is created, so callers fall back to their own back handling.
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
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
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * 设置是否允许下拉刷新
     */
    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    /**
     * 设置进度条
     *
     * @param suppressed 压制进度条
     */
    public void setProgressSuppressed(boolean suppressed) {
        this.progressSuppressed = suppressed;
    }

    /**
     * No-op hook; refreshLoad is true when a pull refresh triggered the load, and
     * isProgressComplete is false when the load ended in an error.
     */
    protected void onLoadStateChanged(boolean refreshLoad, boolean isProgressComplete) {
    }

    /**
     * Subclasses can treat a page as done earlier, for example by returning progress >= 80.
     */
    protected boolean isProgressComplete(int progress) {
        return progress >= 100;
    }

    public interface TitleListener{
        void onTitleChanged(String title);
    }
}
