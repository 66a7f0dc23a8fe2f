/*
 * Follows a CommonWebView's page-load lifecycle, runs its init scripts once per page start,
 * reports load errors to a listener, and sends non-standard URLs to native handlers instead of
 * loading them. hasError is set by handleReceivedError and reset when a network, file or content
 * page starts. While it is set, the listener's finish callback is skipped. loadedUrls holds
 * fragment-stripped URLs from onPageStarted so that the matching onPageFinished runs init only
 * once. The listeners are read from the web view on each call and may be null.
 */
package com.renvozo.webview.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.URLUtil;

import com.renvozo.webview.mtscript.CustomSchemeRouter;
import com.renvozo.webview.mtscript.JsScriptProvider;
import com.renvozo.webview.mtscript.MTCommandDispatcher;
import com.renvozo.webview.mtscript.MTCommandScript;
import com.renvozo.webview.utils.LogUtils;
import com.renvozo.webview.utils.UrlUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import report.ErrorReporter;
import listeners.CommonWebViewListener;
import listeners.MTCommandScriptListener;

import java.util.HashSet;
import java.util.List;

/**
 * 通用网页 WebViewClient
 */
public class CommonWebViewClient extends WebViewClient {
    private static final String LOG_TAG = "CommonWebViewClient";
    private CommonWebView webView;
    private boolean hasError = false;
    /**
     * Keys are URLs without their fragment, so "a.html#x" and "a.html#y" both record "a.html".
     */
    private HashSet<String> loadedUrls = new HashSet<>();

    public void setWebView(CommonWebView webView) {
        this.webView = webView;
    }

    public CommonWebView getWebView() {
        return webView;
    }

    public boolean isError() {
        return hasError;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.info(LOG_TAG, "onPageStarted:" + url);

        // Recorded for every URL, including schemes that do not pass the check below.
        loadedUrls.add(stripFragment(url));

        // Only network, file and content URLs reset the error flag and reach the listener.
        if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isContentUrl(url)) {
            hasError = false;

            // 调用回调
            if (getListener() != null) {
                getListener().onPageStarted(view, url, favicon);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.info(LOG_TAG, "onPageFinished:" + url);

        // When a subclass asks for it, a check script runs first, and init follows only if it
        // returns the string "true".
        if (needsMTJsInjection()) {
            boolean shouldInitJs = true;
            if (getListener() != null) {
                // A listener returning true from interceptInitJs suppresses init for this page.
                shouldInitJs = !getListener().interceptInitJs(webView);
            }

            if (shouldInitJs) {
                webView.executeJavascriptWithCallback(JsScriptProvider.getInjectCheckScript(), new JsResultCallback() {
                    @Override
                    public void onReceiveValue(String result) {
                        LogUtils.info(LOG_TAG, "onPageFinished: This page already inject MTJs : " + result);
                        if ("true".equals(result)) {
                            initJsWebPage();
                        }
                    }
                });

            }
        } else {
            // 有提前注入 MTJs 则判断是否初始化
            String stripUrl = stripFragment(url);
            // The entry is removed, so a repeated finish for the same page without a new start is
            // logged instead of initialising again.
            if (loadedUrls.contains(stripUrl)) {
                loadedUrls.remove(stripUrl);

                boolean shouldInitJs = true;
                if (getListener() != null) {
                    shouldInitJs = !getListener().interceptInitJs(webView);
                }

                if (shouldInitJs) {
                    initJsWebPage();
                }
            } else {
                LogUtils.error(LOG_TAG, "This page already init js:" + url);
            }
        }

        // 加载回调
        if (!hasError) {
            // 调用回调
            if (getListener() != null) {
                // The listener hears about the finish only if no error was recorded since the last
                // qualifying start.
                getListener().onPageFinished(view, url);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        com.renvozo.webview.utils.LogUtils.debug(LOG_TAG, "shouldOverrideUrlLoading:" + url);

        // Only URLs that URLUtil rejects, such as custom schemes, are tried as custom URLs; valid
        // ones get default handling.
        if (!URLUtil.isValidUrl(url)) {
            if (handleCustomUrl(view, url)) {
                return true;
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.info(LOG_TAG, "onReceivedError 6.0-");

        // Android 6.0 以下，如果页面加载失败，会回调
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android M this overload reports failures. From M onward the request-based
            // overload below handles main-frame failures.
            if (handleReceivedError(view, errorCode, description, failingUrl)) {
                return;
            }
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        LogUtils.info(LOG_TAG, "onReceivedError 6.0+");

        // Android 6.0+, 当页面主体加载失败，会回调
        if (request != null && request.isForMainFrame()) {
            // Placeholders used when the SDK supplies no error object.
            int errorCode = -1;
            String description = "";
            if (error != null) {
                errorCode = error.getErrorCode();
                description = String.valueOf(error.getDescription());
            }
            Uri url = request.getUrl();
            // Without a request URL, the web view's current URL is reported instead.
            String failingUrl = url != null ? url.toString() : webView.getUrl();
            if (handleReceivedError(view, errorCode, description, failingUrl)) {
                return;
            }
        }

        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 明确提示 SSL 出现问题
        super.onReceivedSslError(view, handler, error);

        // The default SSL handling is kept; this only logs loudly.
        Log.e(LOG_TAG, "call WebViewClient#onReceivedSslError; Current WebPage SSL has error. Don't ignore the problem by handler.proceed()");
    }

    private String stripFragment(String url) {
        try {
            // Keeps everything before the first '#', so "p?q#a#b" becomes "p?q". A null url
            // throws, is reported, and comes back as null.
            return url.split("#")[0];
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return url;
    }

    private void initJsWebPage() {
        // 加载必要初始化 JS
        com.renvozo.webview.utils.LogUtils.debug(LOG_TAG, "doInitJsWebPage");
        // 初始化页面 JS
        webView.loadUrl(JsScriptProvider.getInitScript());

        // The init script always loads, but the page script loads only for URLs that UrlUtils
        // accepts.
        if (UrlUtils.shouldInjectScript(webView.getUrl())) {
            webView.loadUrl(JsScriptProvider.getPageScript(webView));
        }
    }

    /**
     * The base returns false, so pages rely on loadedUrls tracking; subclasses return true to use
     * the check script instead.
     */
    protected boolean needsMTJsInjection() {
        return false;
    }


    /**
     * 加载错误处理，同时兼容处理 MTScript 协议的跳转
     */
    protected boolean handleReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.warn(LOG_TAG, "onReceivedError[code:" + errorCode + "]:" + failingUrl);

        // 不支持的协议（-10）时尝试按自定义协议处理
        if (errorCode == -10 && handleCustomUrl(view, failingUrl)) {
            com.renvozo.webview.utils.LogUtils.info(LOG_TAG, "progressJS success");
            return true;
        }

        hasError = true;

        if (getListener() != null) {
            getListener().onReceivedError(view, errorCode, description, failingUrl);
        }

        return false;
    }

    /**
     * Returns true for any URL once the view is a CommonWebView with an Activity context, even if
     * nothing acted on it; it returns false only otherwise. The order is: scheme router, listener
     * interceptUrl, then either the command dispatcher or the registered scripts, then
     * interceptUnhandledUrl, and finally the unhandled-scheme router.
     */
    private boolean handleCustomUrl(WebView view, String failingUrl) {
        if (view instanceof CommonWebView) {
            if (view.getContext() instanceof Activity) {
                if (CustomSchemeRouter.interceptScheme(view.getContext(), failingUrl)) {
                    return true;
                }

                Uri uri = Uri.parse(failingUrl);
                CommonWebView mtWebView = (CommonWebView) view;

                // 留给外面做判断，有些需要走MTWebView的
                if (!interceptUrlByListener(mtWebView, uri)) {
                    // Android 兼容 MTCommand 协议
                    if (MTCommandDispatcher.isCommandUrl(failingUrl)) {
                        if (MTCommandDispatcher.dispatch((Activity) view.getContext(), mtWebView, uri, getCommandListener())) {
                            return true;
                        }
                    } else {
                        // 还有一种方式是项目自己进行实现
                        List<MTCommandScript> scripts = (List<MTCommandScript>) MTCommandScript.getScripts().clone();
                        for (MTCommandScript script : scripts) {
                            // The first script that both accepts the URI and returns true from
                            // handle ends the search.
                            if (script.canHandle(mtWebView, uri)) {
                                if (script.handle((Activity) view.getContext(), mtWebView, uri)) {
                                    return true;
                                }
                            }
                        }
                    }

                    if (!shouldInterceptUrl(mtWebView, uri)) {
                        // 未被处理的非 MTCommand 协议交给路由处理
                        if (!MTCommandDispatcher.isCommandUrl(failingUrl)) {
                            CustomSchemeRouter.handleUnhandledScheme(view.getContext(), failingUrl);
                        }
                    }
                }

                // 拦截的 URL 标识为已经处理
                return true;
            }
        }

        return false;
    }

    private boolean interceptUrlByListener(CommonWebView mtWebView, Uri uri) {
        return getListener() != null && getListener().interceptUrl(mtWebView, uri);
    }

    private boolean shouldInterceptUrl(CommonWebView mtWebView, Uri uri) {
        return getListener() != null && getListener().interceptUnhandledUrl(mtWebView, uri);
    }

    /**
     * Returns null before setWebView, which makes every listener step above a no-op.
     */
    private CommonWebViewListener getListener() {
        if (webView != null) {
            return webView.getCommonWebViewListener();
        }
        return null;
    }

    private MTCommandScriptListener getCommandListener() {
        if (webView != null) {
            return webView.getMTCommandScriptListener();
        }

        return null;
    }
}
