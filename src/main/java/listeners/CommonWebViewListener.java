package listeners;

import android.graphics.Bitmap;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.tencent.smtt.sdk.WebView;

/**
 * What a CommonWebView tells its owner about its pages, and where the owner may take over. Every
 * method has a default (nothing happens, nothing is taken over), so an owner writes only the ones
 * it needs.
 */
public interface CommonWebViewListener {

    default void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    default void onPageFinished(WebView webView, String url) {
    }

    default void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    /** True when the owner initialises the page's script itself. */
    default boolean interceptInitJs(CommonWebView webView) {
        return false;
    }

    /** True when the owner handles this non-web link itself, before any command or script sees it. */
    default boolean interceptUrl(CommonWebView webView, Uri uri) {
        return false;
    }

    /** True when the owner handles a link that no command or script took. */
    default boolean interceptUnhandledUrl(CommonWebView webView, Uri uri) {
        return false;
    }

    /** True when the owner takes over a download that the page starts. */
    default boolean interceptDownload(String url, String userAgent, String contentDisposition, String mimeType,
            long contentLength) {
        return false;
    }
}
