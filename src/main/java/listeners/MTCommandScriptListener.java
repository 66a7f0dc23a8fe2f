package listeners;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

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
}
