package listeners;

import android.content.Context;

import com.renvozo.webview.mtscript.JsBridge;
import com.renvozo.webview.mtscript.WebViewConnection;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * The app's side of the page commands (mtcommand:// links) that MTCommandDispatcher hands on.
 */
public interface MTCommandScriptListener {

    /** True when the app opened its camera for the page. */
    boolean onOpenCamera(Context context, String extraData);

    /** True when the app opened its image chooser for the page. */
    boolean onChooseImage(Context context, String extraData);

    void onSetTitleBarVisible(Context context, boolean hasTitleBar);

    void onSetLoadingVisible(Context context, boolean showLoading);

    /** A command that the dispatcher doesn't know itself. */
    void onWebViewCommand(Context context, WebView webView, String url);

    /** A page module (zip) is being unpacked (true) or is done (false). */
    default void onModularUncompressProgress(Context context, boolean inProgress) {
    }

    /** Told whether a file the page asked for arrived whole. */
    interface DownloadCallback {
        void onSuccess();

        void onFailure();
    }

    /** Answers a page's script command. */
    interface ScriptCallback {
    }

    /** The page asks for another page (a bundled one when isLocal) to be opened. */
    default void onOpenWebViewActivity(Context context, boolean isLocal, String url, String data,
            WebViewConnection connection) {
    }

    /** The page asks the app to send a request for it (signed); the answer's body, or null. */
    default String onRequest(Context context, String requestUrl, HashMap<String, String> params, JsBridge jsBridge) {
        return null;
    }

    /** The same with the page's own parameters and headers. */
    default String onRequestWithParams(Context context, String requestUrl, HashMap<String, String> params,
            HashMap<String, String> headers, JsBridge jsBridge) {
        return null;
    }

    default void onDownloadFile(Context context, String url, String dest, DownloadCallback callback) {
    }

    default void onScriptCommand(Context context, String url, String type, int value, ScriptCallback callback) {
    }

    default void onScriptCommandWithExtras(Context context, String title, String url, String pageType,
            String extraString, ScriptCallback callback) {
    }

    default void onUrlWithParams(Context context, String url, HashMap<String, String> params) {
    }
}
