/*
 * Tests the message tab of MainActivity signed in and signed out, and provides helpers that
 * MessageListTest reuses. openMessageTab starts MainActivity with TAB_MESSAGE as the
 * INTENT_TARGET_INDEX extra. row lays out the tab's RecyclerView and returns the item view at a
 * position. text reads a TextView and gives an empty string when that view is not VISIBLE, so a
 * hidden unread badge compares equal to "". The signed-out test replaces the account provider
 * registered in ModuleServiceManager with a recording proxy and puts the earlier entry back
 * afterwards.
 */
package com.renvozo.nortadex.message.fragment;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.businessbase.app.NortadexRetrofitDelegate;
import com.renvozo.businessbase.moduleservice.IAccountProvider;
import com.renvozo.businessbase.moduleservice.IBaseProvider;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.shopcart.activity.ShopcartActivity;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab of the main screen against the backend stand-in: signed in, a row for each kind
 * with its latest message and unread count, the unread total by the title and the cart icon as on
 * the home tab; signed out, the go-login panel, whose button starts the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /** Opens the main screen at the message tab, as the program's tab bar does. */
    public static ActivityController<MainActivity> openMessageTab() {
        Intent atMessages = new Intent().putExtra(MainActivity.INTENT_TARGET_INDEX, MainActivity.TAB_MESSAGE);
        return Robolectric.buildActivity(MainActivity.class, atMessages).setup();
    }

    /** The tab's list, laid out, and its row at a position. */
    public static View row(MainActivity main, int position) {
        RecyclerView list = (RecyclerView) ((PullRefreshRecyclerView) main.findViewById(R.id.ptr_message_list)).getContainerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // If no holder exists at the position, findViewHolderForAdapterPosition returns null and
        // reading itemView throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        TextView text = view.findViewById(id);
        // A hidden badge reads as "", so a row with no unread messages is asserted as an empty
        // string.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    @Test
    public void signedInEachKindShowsItsLatestMessageAndUnreadCount() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        ActivityController<MainActivity> screen = openMessageTab();
        final MainActivity main = screen.get();
        // The target index in the Intent must land the screen on the message tab.
        assertTrue(main.isMessageTab());
        // Lina's unread messages in the seed: a system one, two of her order, a like and a comment
        MineTestSupport.await(() -> "5".equals(text(main.findViewById(android.R.id.content), R.id.tv_message_unread_count)));
        // Row 1's latest text is the newest trade message; waiting on it ensures the rows have
        // loaded.
        MineTestSupport.await(() -> "Your refund for Aurel Hydra Serum is back on your card".equals(text(row(main, 1), R.id.tv_message_text)));
        assertEquals("Orders and delivery", text(row(main, 1), R.id.tv_message_item_title));
        assertEquals("2", text(row(main, 1), R.id.tv_message_unread));
        assertEquals("New followers", text(row(main, 3), R.id.tv_message_item_title));
        // The new followers kind has no unread messages here, so its badge is hidden and reads as
        // "".
        assertEquals("", text(row(main, 3), R.id.tv_message_unread));

        main.findViewById(R.id.iv_home_cart).performClick();
        // The cart click is handled on the main looper, which is idled before the started Intent
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(ShopcartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        screen.destroy();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void signedOutTheGoLoginPanelsButtonStartsTheSignIn() throws Exception {
        // Starts BackendServer and initialises ApiClient directly, without any sign-in call.
        BackendServer.start();
        ApiClient.init(new NortadexRetrofitDelegate(RuntimeEnvironment.getApplication()));
        final List<Object> loginPages = new ArrayList<>();
        // sProviderMap is a private static field, so it is made accessible and read with a null
        // receiver.
        Field providers = ModuleServiceManager.class.getDeclaredField("sProviderMap");
        providers.setAccessible(true);
        ArrayMap<String, IBaseProvider> map = (ArrayMap<String, IBaseProvider>) providers.get(null);
        // The current entry is kept so that the finally block can restore it.
        IBaseProvider kept = map.get(IAccountProvider.class.getName());
        // The proxy answers every IAccountProvider call with null and records the first argument
        // of launchPageOfLogin. A method with a primitive return type would throw a
        // NullPointerException when that null is unboxed.
        map.put(IAccountProvider.class.getName(), (IAccountProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IAccountProvider.class}, (proxy, method, args) -> {
                    if ("launchPageOfLogin".equals(method.getName())) {
                        loginPages.add(args[0]);
                    }
                    return null;
                }));
        try {
            ActivityController<MainActivity> screen = openMessageTab();
            MainActivity main = screen.get();
            // Signed out, the go-login panel is shown and the message list is gone.
            assertEquals(View.VISIBLE, main.findViewById(R.id.rl_go_login).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.ptr_message_list).getVisibility());
            main.findViewById(R.id.btn_message_go_login).performClick();
            // the binding's click listener takes taps again once the looper has run
            ShadowLooper.idleMainLooper();
            // One tap must start exactly one sign-in.
            assertEquals(1, loginPages.size());
            // The fragment passes itself to launchPageOfLogin, so the recorded argument is the
            // MessageFragment.
            assertTrue(loginPages.get(0) instanceof MessageFragment);
            screen.destroy();
        } finally {
            // If no account provider was registered before, the key is removed rather than set to
            // null.
            if (kept == null) {
                map.remove(IAccountProvider.class.getName());
            } else {
                map.put(IAccountProvider.class.getName(), kept);
            }
        }
    }
}
