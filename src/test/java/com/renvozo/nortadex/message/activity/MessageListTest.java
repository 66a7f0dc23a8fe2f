/*
 * Exercises the message screens opened from the message tab, reusing MessageFragmentTest to open
 * the tab and find its rows. openKind taps a kind's row, idles the looper so the click is handled,
 * and builds whichever BaseMessageActivity subclass the started Intent names. list lays out a
 * screen's RecyclerView at 1080 by 1920 on every call, so rows for newly loaded data get view
 * holders. Each test changes rows in the BackendServer store and undoes the change in a finally
 * block, either resetting a message's status to 0 or removing the inserted messages.
 */
package com.renvozo.nortadex.message.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.content.show.activity.ContentDetailActivity;
import com.renvozo.nortadex.message.fragment.MessageFragmentTest;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.order.activity.OrderDetailActivity;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import adapters.MessageAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A kind's messages opened from the message tab, against the backend stand-in: a tapped message
 * opens what it points at and is read on the backend, so the tab counts one unread message less;
 * trade messages open their order; a kind pages 20 at a time up to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    /** Taps the tab's row of a kind and opens the screen that it starts. */
    private static BaseMessageActivity openKind(MainActivity main, int row) throws Exception {
        // The click is handled on the main looper, so the looper is idled before the started
        // Intent is read.
        MessageFragmentTest.row(main, row).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(main).getNextStartedActivity();
        // asSubclass throws a ClassCastException if the started screen is not a
        // BaseMessageActivity, so the test fails at this point.
        Class<? extends BaseMessageActivity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(BaseMessageActivity.class);
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static RecyclerView list(BaseMessageActivity screen) {
        RecyclerView list = (RecyclerView) ((PullRefreshRecyclerView) screen.findViewById(R.id.ptr_message_list)).getContainerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aTappedCommentOpensItsPostAndIsReadSoTheTabCountsOneLess() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        // The store's own object is kept so that the test can poll its status after the tap and
        // the finally block can set it back.
        JsonObject comment = BackendServer.store().find("messages", 7);
        try {
            ActivityController<MainActivity> tab = MessageFragmentTest.openMessageTab();
            final MainActivity main = tab.get();
            // Row 4 is the comments kind, which starts with one unread message.
            MineTestSupport.await(() -> "1".equals(MessageFragmentTest.text(MessageFragmentTest.row(main, 4), R.id.tv_message_unread)));
            BaseMessageActivity comments = openKind(main, 4);
            MineTestSupport.await(() -> ((MessageAdapter) list(comments).getAdapter()).getDataList().size() == 1);
            View row = list(comments).findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Marek", MessageFragmentTest.text(row, R.id.tv_message_item_title));
            assertEquals("Which serum is that?", MessageFragmentTest.text(row, R.id.tv_message_text));

            row.performClick();
            Intent post = shadowOf(comments).getNextStartedActivity();
            assertEquals(ContentDetailActivity.class.getName(), post.getComponent().getClassName());
            // The started post detail must receive post 102 and comment 1 as long extras.
            assertEquals(102, post.getLongExtra("productId", 0));
            assertEquals(1, post.getLongExtra("commentId", 0));
            // The tap marks the message read on the backend; a status of 1 is what the finally
            // block later resets to 0.
            MineTestSupport.await(() -> comment.get("status").getAsInt() == 1);
            // the read reaches the tab, which loads its counts again
            MineTestSupport.await(() -> "".equals(MessageFragmentTest.text(MessageFragmentTest.row(main, 4), R.id.tv_message_unread)));
            // The tab's unread total falls from the five counted in MessageFragmentTest to 4.
            MineTestSupport.await(() -> "4".equals(MessageFragmentTest.text(main.findViewById(android.R.id.content), R.id.tv_message_unread_count)));
            tab.destroy();
        } finally {
            comment.addProperty("status", 0);
        }
    }

    @Test
    public void aTradeMessageOfARefundOpensItsOrder() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        JsonObject refund = BackendServer.store().find("messages", 4);
        try {
            ActivityController<MainActivity> tab = MessageFragmentTest.openMessageTab();
            // Waits for the tab's trade row before tapping it.
            MineTestSupport.await(() -> MessageFragmentTest.row(tab.get(), 1) != null);
            BaseMessageActivity trade = openKind(tab.get(), 1);
            // Row 1, the orders and delivery kind, opens TradeLogisticsMessageAtivity.
            assertTrue(trade instanceof TradeLogisticsMessageAtivity);
            MineTestSupport.await(() -> ((MessageAdapter) list(trade).getAdapter()).getDataList().size() == 2);
            // newest first: the refund (206) of order 1
            list(trade).findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent order = shadowOf(trade).getNextStartedActivity();
            assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
            // The tapped refund message must open order 1.
            assertEquals(1, order.getLongExtra("orderId", 0));
            MineTestSupport.await(() -> refund.get("status").getAsInt() == 1);
            tab.destroy();
        } finally {
            refund.addProperty("status", 0);
        }
    }

    @Test
    public void aKindPagesTwentyAtATimeToItsEnd() throws Exception {
        // Signs in as user 4, to whom the 25 inserted messages belong.
        MineTestSupport.signIn(4, "token-sora");
        List<JsonObject> added = new ArrayList<>();
        // 25 messages fill one page of 20 and leave a short page of 5. Their bizTime values rise
        // by 1 ms each, so every message has a distinct time.
        for (int i = 0; i < 25; i++) {
            added.add(BackendServer.store().insert("messages", new JsonParser().parse("{\"userId\": 4, \"type\": 4, \"subType\": 0, \"status\": 1, \"bizTime\": "
                    + (1765000000000L + i) + ", \"content\": {\"userId\": 1, \"userNick\": \"Lina\", \"content\": \"started following you\"}}").getAsJsonObject()));
        }
        try {
            // Opens kind 4 directly through BaseMessageActivity.start instead of going through the
            // tab.
            BaseMessageActivity screen = MineTestSupport.start(BaseMessageActivity.class, from -> BaseMessageActivity.start(from, 4));
            final MessageAdapter adapter = (MessageAdapter) list(screen).getAdapter();
            // The first page holds exactly 20 messages.
            MineTestSupport.await(() -> adapter.getDataList().size() == 20);
            // Called only for its layout side effect, so that the load-more state is bound before
            // it is checked.
            list(screen);
            // After a full page of 20 the list is not yet marked complete, so more can be asked
            // for.
            assertFalse(adapter.getLoadMoreUIHandler().isComplete());
            // onLoadMore is called directly in place of a scroll to the end of the list.
            screen.onLoadMore();
            // The second page adds the remaining 5, for 20 + 5 = 25.
            MineTestSupport.await(() -> adapter.getDataList().size() == 25);
            // a short page is the last: the list shows its end
            list(screen);
            assertTrue(adapter.getLoadMoreUIHandler().isComplete());
            // Once data is present, the empty view stays gone.
            assertEquals(View.GONE, screen.findViewById(R.id.rl_empty_view).getVisibility());
        } finally {
            // Removes exactly the inserted objects, so the seed messages of other users remain.
            BackendServer.store().table("messages").removeAll(added);
        }
    }
}
