package com.renvozo.stubweb;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the system web view's renderer (a device part that can't run here), a Robolectric
 * shadow of android.webkit.WebView registered in robolectric.properties in place of Robolectric's
 * own ShadowWebView, which it extends: a load is recorded as that shadow records it, and nothing is
 * rendered. As the renderer does, a URL whose scheme a web view can't load (an app's own link such
 * as mallapp://...) fails: the view's client hears onReceivedError for the main frame with
 * ERROR_UNSUPPORTED_SCHEME, on the main thread after the load call.
 */
@Implements(WebView.class)
public class ShadowWebRenderer extends ShadowWebView {
    private static final List<String> LOADABLE_SCHEMES =
            Arrays.asList("http", "https", "file", "about", "data", "javascript", "content");

    @RealObject
    private WebView webView;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        final Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || uri.getScheme() == null || LOADABLE_SCHEMES.contains(uri.getScheme().toLowerCase(Locale.ROOT))) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WebViewClient client = getWebViewClient();
                if (client != null) {
                    client.onReceivedError(webView, mainFrameRequest(uri), new WebResourceError() {
                        @Override
                        public int getErrorCode() {
                            return WebViewClient.ERROR_UNSUPPORTED_SCHEME;
                        }

                        @Override
                        public CharSequence getDescription() {
                            return "net::ERR_UNKNOWN_URL_SCHEME";
                        }
                    });
                }
            }
        });
    }

    private static WebResourceRequest mainFrameRequest(final Uri uri) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return uri;
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
