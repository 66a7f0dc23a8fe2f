/*
 * Drives the H5 page as the program opens it. The first test seeds a promotion, starts
 * StartupActivity and then MainActivity from its intent, taps the promotion popup, and builds
 * WebviewActivity from the intent that tap started. It then feeds a title and history entries
 * through Robolectric's web view shadow and presses back twice. A finally block removes the seeded
 * promotion and destroys MainActivity. The second test calls the provider's about and
 * customer-service launchers and checks the type extra each passes. WebBridgeTest reuses
 * systemView.
 */
package com.renvozo.nortadex.mpwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.activity.AboutUrlActivity;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.nortadex.startup.StartupActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.renvozo.nortadex.home.fragment.HomeFragmentTest;
import promotion.PromotionPopup;

/**
 * The H5 page as the program opens it: the home tab's promotion popup hands its address to the web
 * view provider, whose page loads it, shows the page's title, and goes back through the page's
 * history before it closes; the provider's about and customer-service pages open the about page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /**
     * getWebView returns a wrapper; its getView is the platform WebView that Robolectric's shadow
     * works on.
     */
    static WebView systemView(WebviewActivity page) {
        return (WebView) page.getWebView().getView();
    }

    @Test
    public void thePromotionOpensItsPageWithTitleAndBack() throws Exception {
        // The seeded row is removed in the finally block so later tests open the home tab without
        // this popup.
        JsonObject promotion = HomeFragmentTest.seedPromotion("https://mall.example/promotion");
        // Left null until MainActivity is built, so the finally block can skip teardown if startup
        // fails first.
        ActivityController<MainActivity> main = null;
        try {
            Intent next = shadowOf(Robolectric.buildActivity(StartupActivity.class).setup().get()).getNextStartedActivity();
            // The lifecycle is stepped by hand to the resumed state so the home tab runs and can
            // show the popup.
            main = Robolectric.buildActivity(MainActivity.class, next).create().start().postCreate(null).resume();
            MineTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof PromotionPopup);
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_home_promotion_pic).performClick();
            // Read from the application's record of started activities.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());

            WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, opened).setup().get();
            WebView view = systemView(page);
            // The promotion's address is the URL the page loaded.
            assertEquals("https://mall.example/promotion", shadowOf(view).getLastLoadedUrl());
            // Calls the chrome client as the platform would when the page reports its title.
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Spring sale");
            assertEquals("Spring sale", ((TextView) page.findViewById(R.id.tv_common_topbar_title)).getText().toString());

            // a link followed in the page: back returns to the first page, then closes the screen
            shadowOf(view).pushEntryToHistory("https://mall.example/promotion");
            // Two entries put the page on the rules link with the promotion page behind it.
            shadowOf(view).pushEntryToHistory("https://mall.example/promotion/rules");
            // The first back steps through the page's history instead of closing the screen.
            page.onBackPressed();
            assertEquals("https://mall.example/promotion", view.getOriginalUrl());
            assertTrue(!page.isFinishing());
            // With no earlier history entry left, back finishes the activity.
            page.onBackPressed();
            assertTrue(page.isFinishing());
        } finally {
            // Runs even when an assertion fails, keeping the stub backend's promotions table as it
            // was.
            BackendServer.store().table("promotions").remove(promotion);
            if (main != null) {
                main.pause().stop().destroy();
            }
        }
    }

    @Test
    public void theAboutAndCustomerServicePagesOpenTheAboutPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceManager.getWebviewProvider().launchPageOfAboutWebView(host, 2);
        Intent about = shadowOf(host).getNextStartedActivity();
        assertEquals(AboutUrlActivity.class.getName(), about.getComponent().getClassName());
        // The type argument 2 arrives unchanged as the extra.
        assertEquals(2, about.getIntExtra("type", 0));
        ModuleServiceManager.getWebviewProvider().launchPageOfCustomSerice(host, 1);
        Intent service = shadowOf(host).getNextStartedActivity();
        assertEquals(AboutUrlActivity.class.getName(), service.getComponent().getClassName());
        // The customer-service launcher, called with 1, opens the same about page with type 5; the
        // test pins that mapping.
        assertEquals(5, service.getIntExtra("type", 0));
    }
}
