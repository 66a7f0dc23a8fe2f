package com.renvozo.nortadex.mpwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.share.CommonShareFragment;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The H5 page's JS bridge, driven as the page's script drives it (Robolectric's web view runs no
 * script): once the page has loaded, a call through the page's JSInterface_Android reaches its
 * handler and is answered through WebViewJavascriptBridge._handleMessageFromNative; a call the app
 * has no handler for gets no answer; the page's share channels feed the share panel.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private Activity host;
    private WebviewActivity page;
    private WebView view;

    @Before
    public void setUp() {
        MineTestSupport.signIn(1, "token-lina");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceManager.getWebviewProvider().launchPageOfWebview(host, "https://mall.example/h5");
        page = Robolectric.buildActivity(WebviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        view = WebviewActivityTest.systemView(page);
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://mall.example/h5");
    }

    /** The page's call, as its bridge script sends it; the main looper then runs it. */
    private void pageCalls(String handler, String data, String callbackId) {
        Object bridge = shadowOf(view).getJavascriptInterface("JSInterface_Android");
        ((com.renvozo.nortadex.component.webview.WebViewBridge) bridge).handleMessageFromJs(
                "{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"" + callbackId + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the app's own toast view (ToastUtils) as last shown. */
    private static String appToast() {
        java.util.List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).getView() != null) {
                return ((TextView) shown.get(i).getView().findViewById(R.id.toast_text)).getText().toString();
            }
        }
        return null;
    }

    private String lastScript() {
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void thePagesCommandsReachTheirHandlersAndAreAnswered() {
        pageCalls("getNetworkState", "\"\"", "cb1");
        assertTrue(lastScript(), lastScript().startsWith("WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(lastScript(), lastScript().contains("cb1") && lastScript().matches(".*(wifi|cellular|disconnected).*"));

        pageCalls("getData", "\"userToken\"", "cb2");
        assertTrue(lastScript(), lastScript().contains("cb2") && lastScript().contains("token-lina"));

        pageCalls("toast", "\"Saved\"", "cb3");
        assertEquals("Saved", appToast());

        pageCalls("launchWebview", "\"{\\\"url\\\":\\\"https://mall.example/next\\\"}\"", "cb4");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://mall.example/next", next.getStringExtra("url"));

        // a command the app has no handler for is not answered
        pageCalls("noSuchCommand", "\"\"", "cb5");
        assertTrue(!lastScript().contains("cb5"));
    }

    @Test
    public void thePagesShareChannelsFeedTheSharePanel() {
        pageCalls("enableShare", "\"true\"", "cb1");
        page.findViewById(R.id.iv_common_topbar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the app asks the page for its channels; the page answers that call
        assertTrue(lastScript(), lastScript().contains("requestAvailableShareChannels"));
        Matcher call = Pattern.compile("JAVA_CB_[0-9_]+").matcher(lastScript());
        assertTrue(call.find());
        Object bridge = shadowOf(view).getJavascriptInterface("JSInterface_Android");
        ((com.renvozo.nortadex.component.webview.WebViewBridge) bridge).handleMessageFromJs(
                "{\"responseId\":\"" + call.group() + "\",\"responseData\":\"[\\\"0\\\",\\\"2\\\"]\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment panel = page.getSupportFragmentManager().findFragmentByTag("share");
        assertNotNull(panel);
        assertTrue(panel instanceof CommonShareFragment);
        assertEquals(2, ((CommonShareFragment) panel).getArguments().getStringArray("shareChannelArr").length);
    }
}
