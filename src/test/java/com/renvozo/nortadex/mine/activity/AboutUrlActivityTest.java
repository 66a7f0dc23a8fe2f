/*
 * Opens AboutUrlActivity through its own start method with a type, waits until its loading layout
 * is gone, and checks the URL its web view last loaded. Type 2 loads a protocol page from the
 * local backend; type 42 loads nothing.
 */
package com.renvozo.nortadex.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.webview.core.CommonWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The about and help pages: the page of the asked type comes from the backend's list of text
 * links; a type the list lacks loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUrlActivityTest {

    @Before
    public void setUp() {
        MineTestSupport.signIn(1, "token-lina");
    }

    /**
     * Builds a host activity, lets AboutUrlActivity.start build the intent from it, and sets up
     * the page with that intent. The inner WebView is taken out of the CommonWebView wrapper.
     */
    private static WebView open(int type) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AboutUrlActivity.start(host, type, "用户协议");
        Intent started = shadowOf(host).getNextStartedActivity();
        final AboutUrlActivity page = Robolectric.buildActivity(AboutUrlActivity.class, started).setup().get();
        // The link list arrives asynchronously, so the page is polled until it stops showing its
        // loading layout.
        MineTestSupport.await(() -> !page.isShowingLayoutLoading());
        return (WebView) ((CommonWebView) page.findViewById(R.id.wv_common)).getView();
    }

    @Test
    public void theAskedPageIsLoadedFromTheBackendsList() throws Exception {
        String url = shadowOf(open(2)).getLastLoadedUrl();
        // Only the path and the host are checked; the port is left open.
        assertTrue(url, url.endsWith("/about/protocol.html"));
        assertTrue(url, url.startsWith("http://127.0.0.1:"));

        // The backend's list has no type 42; the page still finishes loading but leaves the web
        // view with nothing loaded.
        assertNull(shadowOf(open(42)).getLastLoadedUrl());
    }
}
