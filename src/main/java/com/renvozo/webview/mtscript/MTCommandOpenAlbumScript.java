package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A page's "choose an image" command: opens the system's image chooser (request 681), and hands
 * the chosen image to the page as a data: URL (MTJs.onImage).
 */
public class MTCommandOpenAlbumScript {
    public static final int REQUEST_CODE = 681;

    static void open(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void handleAlbumResult(CommonWebView webView, Uri uri) {
        if (webView == null || uri == null) {
            return;
        }
        try (InputStream in = webView.getContext().getContentResolver().openInputStream(uri)) {
            sendImage(webView, in);
        } catch (IOException | SecurityException e) {
            LogUtils.error("MTCommandOpenAlbumScript", "can't read " + uri + ": " + e);
        }
    }

    static void sendImage(CommonWebView webView, InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        String dataUrl = "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        webView.executeJavascript(JsScriptProvider.call("onImage", JSONObject.quote(dataUrl)));
    }
}
