package com.renvozo.nortadex.component.webview;

import com.renvozo.library.util.Debug.Debug;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a script that ships in the app's assets in the page a web view shows.
 */
public class JsInjector {

    public static void injectAssetScript(WebView webView, String assetPath) {
        try (InputStream in = webView.getContext().getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            webView.loadUrl("javascript:" + out.toString("UTF-8"));
        } catch (IOException e) {
            Debug.c(e);
        }
    }
}
