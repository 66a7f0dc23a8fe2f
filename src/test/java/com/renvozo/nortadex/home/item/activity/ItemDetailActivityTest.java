/*
 * Exercises the item page end to end against the stub server's shared Store. Each test signs in
 * user 1 as Lina, opens the page from a throwaway list activity and drives it by taps. The open
 * helper keeps the controller in shown so tearDown can close it. The tap and chooseSku helpers
 * walk the SKU panel found through skuPanel. Tests that edit the Store restore it in a finally
 * block or by removing what they added. Waits go through MineTestSupport.await because page data
 * arrives asynchronously.
 */
package com.renvozo.nortadex.home.item.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvozo.nortadex.mine.MineTestSupport.withText;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.apputils.test.TestUtil;
import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.nortadex.Finger;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.home.item.sku.MainSkuFragment;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.mine.order.activity.ConfirmTradeOrderActivity;
import com.renvozo.stubserver.BackendServer;
import com.renvozo.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import account.AccountManager;
import app.user.ServerTimeSync;

/**
 * An item as the lists open it (ItemDetailActivity.start), against the backend stand-in: the SKU
 * is chosen in the panel (a SKU without stock can't be), then added to the cart or bought (the
 * order to confirm opens); collecting is kept; a timed activity not yet begun offers the reminder,
 * which is subscribed; an item off the shelf opens the invalid-item page with recommendations.
 * (The stand-in is shared: what a test changes is put back.)
 */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {

    /**
     * Controller of the page the current test opened, or null if it opened none; tearDown pauses,
     * stops and destroys it.
     */
    private ActivityController<ItemDetailActivity> shown;

    @Before
    public void setUp() throws Exception {
        // Resets MineTestSupport's record of the last click before and after each test, so the tap
        // guards start fresh.
        MineTestSupport.forgetLastClick();
        MineTestSupport.signIn(1, "token-lina");
        // Saving a UserInfo for user 1 gives the page a signed-in profile that matches the token
        // above.
        UserInfo me = new UserInfo();
        me.setUserId(1);
        me.setUserNick("Lina");
        AccountManager.getInstance().saveUserInfo(me);
    }

    @After
    public void tearDown() throws Exception {
        if (shown != null) {
            shown.pause().stop().destroy();
        }
        MineTestSupport.forgetLastClick();
    }

    /**
     * The throwaway activity calls ItemDetailActivity.start, and the intent it recorded builds the
     * page; the controller is kept in shown for tearDown.
     */
    private ItemDetailActivity open(long itemId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ItemDetailActivity.start(list, itemId);
        shown = Robolectric.buildActivity(ItemDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        return shown.get();
    }

    /** A tap, then the time a person takes before the next one (tap guards let it through). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Chooses the SKU option showing this text in the SKU panel and confirms it. */
    private static void chooseSku(ItemDetailActivity page, String option) throws Exception {
        // The panel is a fragment added after the tap, so this waits until it exists and has a
        // view.
        MineTestSupport.await(() -> skuPanel(page) != null && skuPanel(page).getView() != null);
        View panel = skuPanel(page).getView();
        // In item 11's SKU data 50ml is out of stock, so its option must be disabled whatever else
        // is chosen.
        assertFalse("50ml has no stock", withText(panel, "50ml").isEnabled());
        // the only option in stock comes chosen already (a tap would unchoose it)
        if (!withText(panel, option).isSelected()) {
            tap(withText(panel, option));
        }
        // Confirming hands the choice to the page; the wait below passes only once no
        // MainSkuFragment is still added.
        tap(panel.findViewById(R.id.tv_sku_dialog_confirm));
        MineTestSupport.await(() -> skuPanel(page) == null);
    }

    /**
     * Scans the activity's fragments and returns the first MainSkuFragment still added, or null
     * when there is none, which is how a closed panel shows.
     */
    private static Fragment skuPanel(ItemDetailActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainSkuFragment && fragment.isAdded()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aChosenSkuIsAddedToTheCartOrBoughtAndCollectingIsKept() throws Exception {
        final Store store = BackendServer.store();
        // The cart size is remembered so the new line is the one at that index and can be removed
        // afterwards, leaving the shared cart as it was.
        final int cart = store.table("cart").size();
        final ItemDetailActivity page = open(11);
        MineTestSupport.await(() -> page.findViewById(R.id.home_item_detail_add_shopcart_tv) != null);
        // The bottom bar holding the cart and buy buttons must be visible before they are tapped.
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_item_detail_bottom_bar).getVisibility());

        tap(page.findViewById(R.id.home_item_detail_add_shopcart_tv));
        chooseSku(page, "30ml");
        MineTestSupport.await(() -> store.table("cart").size() == cart + 1);
        JsonObject line = store.table("cart").get(cart);
        // SKU 111 is the one the 30ml option picks for item 11.
        assertEquals(111, line.get("skuId").getAsLong());
        store.table("cart").remove(cart);

        tap(page.findViewById(R.id.home_item_detail_buy_tv));
        chooseSku(page, "30ml");
        // Buying opens the confirm-order page as an intent recorded on the item page; peek waits
        // without consuming it, and get below reads it.
        MineTestSupport.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(ConfirmTradeOrderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        final TextView collect = page.findViewById(R.id.tv_item_content_collect);
        // Collecting toggles. The first tap stores user 1's collection of item 11 and the label
        // turns to the success text. The second tap removes it and the label returns to the none
        // text, so the Store ends as it began.
        Finger.tap(page.findViewById(R.id.ll_item_collect_layout));
        MineTestSupport.await(() -> page.getString(R.string.common_collect_success).equals(collect.getText().toString()));
        assertTrue(store.related("itemCollections", 1, 11));
        Finger.tap(page.findViewById(R.id.ll_item_collect_layout));
        MineTestSupport.await(() -> page.getString(R.string.common_collect_none).equals(collect.getText().toString()));
        assertFalse(store.related("itemCollections", 1, 11));
    }

    @Test
    public void aComingRushBuyOffersTheReminderWhichIsSubscribed() throws Exception {
        final Store store = BackendServer.store();
        // the server's time, as the item page's sync with the backend sets it
        long now = System.currentTimeMillis();
        // Pinning the synced server time to now puts the activity's times on the same clock the
        // page reads.
        ServerTimeSync.getInstance().setServerTime(now);
        JsonObject activity = new JsonObject();
        activity.addProperty("id", 901);
        activity.addProperty("type", 1);
        activity.addProperty("noticeTime", 5);
        activity.addProperty("effectStartTime", now);
        // The sale starts an hour from now and the effect window ends two hours from now, so the
        // activity is running but its sale has not begun.
        activity.addProperty("saleTime", now + 3600000);
        activity.addProperty("effectEndTime", now + 7200000);
        // The activity is attached to item 12 in the Store before the page opens, because the page
        // reads it while loading.
        store.find("items", 12).add("activity", activity);
        try {
            final ItemDetailActivity page = open(12);
            MineTestSupport.await(() -> page.findViewById(R.id.item_footer_alarm) != null);
            final TextView alarm = page.findViewById(R.id.item_footer_alarm);
            assertEquals(page.getString(R.string.home_item_alarm_unset), alarm.getText().toString());

            tap(alarm);
            MineTestSupport.await(() -> page.getString(R.string.home_item_alarm_set).equals(alarm.getText().toString()));
            assertTrue(store.related("activitySubscriptions", 1, 901));
            // Subscribing also shows a dialog, which is checked as the latest one Robolectric
            // recorded.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Removing the activity and dropping the subscription put the shared Store back even
            // when an assertion fails.
            store.find("items", 12).remove("activity");
            store.relate("activitySubscriptions", 1, 901, false);
        }
    }

    @Test
    public void anItemOffTheShelfOpensTheInvalidItemPage() throws Exception {
        final Store store = BackendServer.store();
        // Sets status 0 on item 21 before the page opens; the finally block removes the property
        // again.
        store.find("items", 21).addProperty("status", 0);
        try {
            final ItemDetailActivity page = open(21);
            // The item page finishes itself and starts the invalid-item page, so the wait is on
            // isFinishing and the started intent is read afterwards.
            MineTestSupport.await(page::isFinishing);
            Intent invalid = shadowOf(page).getNextStartedActivity();
            assertEquals(ItemDetailInvalidActivity.class.getName(), invalid.getComponent().getClassName());
            // The invalid page is built from that intent and must fill its recommendation list
            // before it is closed.
            ActivityController<ItemDetailInvalidActivity> shownInstead = Robolectric.buildActivity(ItemDetailInvalidActivity.class, invalid).setup();
            final RecyclerView recommended = (RecyclerView) ((PullRefreshRecyclerView) shownInstead.get().findViewById(R.id.ptr)).getContainerView();
            MineTestSupport.await(() -> recommended.getAdapter().getItemCount() > 0);
            shownInstead.pause().stop().destroy();
        } finally {
            store.find("items", 21).remove("status");
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void invalidItemRecommendationsThatCantBeHadShowTheErrorPageAndReload() throws Exception {
        // Starts the stub server, then points the app at an address where none listens and
        // rebuilds ApiClient, so the invalid page's first request fails and its error view shows.
        BackendServer.start();
        // no backend answers at this port of this machine
        TestUtil.setSelectedEnv("http://127.0.0.1:9/");
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ItemDetailInvalidActivity.start(list);
        ActivityController<ItemDetailInvalidActivity> invalid = Robolectric.buildActivity(ItemDetailInvalidActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        final ItemDetailInvalidActivity page = invalid.get();
        MineTestSupport.await(page::isErrorShowing);

        // The server is started again and ApiClient rebuilt before the reload tap, so the reload
        // request is answered, after which the list fills and the error view is gone.
        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        page.findViewById(R.id.btn_common_data_err_reload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView recommended = (RecyclerView) ((PullRefreshRecyclerView) page.findViewById(R.id.ptr)).getContainerView();
        MineTestSupport.await(() -> recommended.getAdapter().getItemCount() > 0);
        assertFalse(page.isErrorShowing());
        invalid.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRushBuyWhoseRuleNamesNoLimitOpensTheSkuPanel() throws Exception {
        final Store store = BackendServer.store();
        long now = System.currentTimeMillis();
        ServerTimeSync.getInstance().setServerTime(now);
        JsonObject activity = new JsonObject();
        activity.addProperty("id", 902);
        activity.addProperty("type", 1);
        // The effect began two hours ago and the sale an hour ago, and the activity ends in an
        // hour, so the rush buy is on sale now.
        activity.addProperty("effectStartTime", now - 7200000);
        activity.addProperty("saleTime", now - 3600000);
        activity.addProperty("effectEndTime", now + 3600000);
        JsonObject rule = new JsonObject();
        // The rule sets only limitType, and as a string, with no limit amount.
        rule.addProperty("limitType", "1");
        activity.add("activityRuleVO", rule);
        store.find("items", 11).add("activity", activity);
        try {
            final ItemDetailActivity page = open(11);
            MineTestSupport.await(() -> page.findViewById(R.id.home_item_detail_buy_tv) != null);
            // The test passes once the SKU panel appears after the buy tap and the looper drains
            // without an exception.
            Finger.tap(page.findViewById(R.id.home_item_detail_buy_tv));
            MineTestSupport.await(() -> skuPanel(page) != null && skuPanel(page).getView() != null);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Removing the activity leaves item 11 as the other tests expect to find it.
            store.find("items", 11).remove("activity");
        }
    }
}
