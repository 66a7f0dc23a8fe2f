/*
 * Routed service that starts web and about screens and can fetch an image from a page's JS bridge.
 * The launch overloads fill missing arguments with null and delegate to WebviewActivity.start. For
 * an image request, an off-screen web view loads the URL and waits for one bridge message. A
 * background thread parses the message and decodes the base64 image into a cached JPEG. The
 * outcome is posted to the main thread, and a guard delivers only the first outcome and then
 * destroys the web view.
 */
package com.renvozo.nortadex.mpwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import app.graphics.ImageUtil;
import app.thread.ThreadUtils;
import app.util.FileUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.renvozo.businessbase.moduleservice.IWebviewProvider;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;
import com.renvozo.nortadex.mine.activity.AboutUrlActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.crypto.Md5Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The path is the key that router lookups use to find this service implementation.
 */
@Route(path = "/businessbase/webview/service")
public class WebViewProvider implements IWebviewProvider {
    private static final String TAG = "WebViewProvider";

    @Override
    public void launchPageOfWebview(Context context, String url) {
        launchPageOfWebview(context, url, null);
    }

    @Override
    public void launchPageOfWebview(Context context, String url, String content) {
        launchPageOfWebview(context, url, content, null);
    }

    @Override
    public void launchPageOfWebview(Context context, String url, String content, String title) {
        WebviewActivity.start(context, url, content, title);
    }

    @Override
    public void launchPageOfAboutWebView(Context context, int pageId) {
        AboutUrlActivity.start(context, pageId, null);
    }

    @Override
    public void launchPageOfCustomSerice(Context context, int roleFlag) {
        // the customer-service centre is the about page of that type, as the mine tab opens it
        AboutUrlActivity.start(context, AboutNortadexTypeVO.TYPE_CUSTOM_SERVICE_HELP, null);
    }

    @Override
    public void receiveImageFromJsBridge(Context context, String url, final ImageReceiveCallback callback) {
        // The off-screen web view is built on the application context so it does not hold on to
        // the caller's activity.
        Context applicationContext = context.getApplicationContext();
        final NortaDexWebView webView = new NortaDexWebView(applicationContext);
        // Every outcome passes through this wrapper, so the web view is destroyed exactly once and
        // a later error or message cannot reach the caller twice.
        ImageReceiveCallback wrappedCallback = new ImageReceiveCallback() {
            // Only the first outcome is delivered; all calls arrive on the main thread.
            private boolean delivered;

            @Override
            public void onImageReceived(String path, String weiboText) {
                if (delivered) {
                    return;
                }
                delivered = true;
                webView.destroy();
                if (callback != null) {
                    callback.onImageReceived(path, weiboText);
                }
            }

            @Override
            public void onCancel() {
                if (delivered) {
                    return;
                }
                delivered = true;
                webView.destroy();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
        webView.addWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // A load error ends the request as a cancel; if a result was already delivered,
                // the guard ignores it.
                wrappedCallback.onCancel();
            }
        });

        webView.setReceiveMessageHandler(new ReceiveMessageHandler() {
            @Override
            public void onReceiveMessage(final String message) {
                // Parsing, base64 decoding and file writing run off the main thread, and the
                // results come back through the notify methods.
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        NortadexJsMessage msg = NortadexJsMessage.parse(message);
                        // A message that is not an image type cancels the request, but an image
                        // message with an unusable payload still calls onImageReceived with null
                        // values.
                        if (msg != null && msg.isImageType()) {
                            JsImagePayload payload = JsImagePayload.parse(msg.getPayload());
                            if (payload != null) {
                                // The path is null when decoding or saving fails, and that null is
                                // passed on as the image result.
                                String path = saveImageFromBase64(applicationContext, payload.image);
                                notifyImage(path, payload.weiboText);
                            } else {
                                notifyImage(null, null);
                            }
                        } else {
                            notifyCancel();
                        }
                    }
                });
            }

            private String saveImageFromBase64(Context context, String image) {
                if (TextUtils.isEmpty(image)) {
                    return null;
                }
                try {
                    // The file name comes from the MD5 of the base64 text, so the same image sent
                    // twice reuses the saved file and skips decoding.
                    File file = FileUtils.getExternalImageFile(context, "web_" + Md5Utils.md5(image) + ".jpg");
                    if (file.exists()) {
                        return file.getAbsolutePath();
                    }
                    byte[] data = Base64.decode(image, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // A null bitmap means the bytes were not a decodable image.
                    if (bitmap == null) {
                        return null;
                    }
                    // The image is saved as a JPEG at quality 50.
                    if (ImageUtil.saveBitmap(bitmap, file.getAbsolutePath(), Bitmap.CompressFormat.JPEG, 50)) {
                        return file.getAbsolutePath();
                    }
                } catch (Throwable e) {
                    Debug.b(e);
                }
                return null;
            }

            private void notifyCancel() {
                // Both notify methods move delivery to the main thread, which keeps every access
                // to the wrapper's delivered flag on one thread.
                if (ThreadUtils.isMainThread()) {
                    wrappedCallback.onCancel();
                } else {
                    ThreadUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            wrappedCallback.onCancel();
                        }
                    });
                }
            }

            private void notifyImage(final String path, final String weiboText) {
                if (ThreadUtils.isMainThread()) {
                    wrappedCallback.onImageReceived(path, weiboText);
                } else {
                    ThreadUtils.postToMain(new Runnable() {

                        @Override
                        public void run() {
                            wrappedCallback.onImageReceived(path, weiboText);
                        }
                    });
                }
            }
        });
        // Loading starts only after the client and message handler are installed, so no error or
        // message from this page can be missed.
        webView.loadUrl(url);
    }

    @Override
    public void init(Context context) {

    }

    /**
     * parse returns null for an empty string, invalid JSON or a missing image. weiboText comes
     * from optString, so it is empty rather than null when absent.
     */
    private static class JsImagePayload {
        String image;
        String weiboText;

        public static JsImagePayload parse(String payload) {
            if (TextUtils.isEmpty(payload)) {
                return null;
            }
            try {
                JSONObject object = new JSONObject(payload);
                String image = object.optString("image");
                String weiboText = object.optString("weiboText");
                if (TextUtils.isEmpty(image)) {
                    return null;
                }
                JsImagePayload payloadImage = new JsImagePayload();
                payloadImage.weiboText = weiboText;
                payloadImage.image = image;
                return payloadImage;
            } catch (JSONException e) {
                Debug.c(e);
                return null;
            }
        }
    }
}
