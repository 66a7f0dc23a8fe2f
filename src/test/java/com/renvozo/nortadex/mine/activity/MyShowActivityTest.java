/*
 * Drives MyShowActivity under Robolectric against the BackendServer store, signed in as user 2.
 * The first test waits for the grid's adapter to hold one data row. It then checks the like count
 * in that row's first cell against the store's likes for post 101, and checks that clicking the
 * cell starts ContentDetailActivity with that productId. The second test gives post 101 to user 1
 * so the page opens on its empty view. It then gives the post back, posts a
 * ProductListRefreshEvent, and expects the grid to reload with the post and the empty view to be
 * hidden.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshWaterFallView;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import com.google.gson.JsonObject;

import event.ProductListRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * One's own posts: the grid holds the signed-in user's posts only, and a cell opens its post.
 */
@RunWith(RobolectricTestRunner.class)
public class MyShowActivityTest {

    @Test
    public void listsOnesOwnPostsAndOpensOne() throws Exception {
        MineTestSupport.signIn(2, "token-marek");
        ActivityController<MyShowActivity> screen = Robolectric.buildActivity(MyShowActivity.class).setup();
        MyShowActivity page = screen.get();
        final ListView grid = (ListView) ((PullRefreshWaterFallView) page.findViewById(R.id.ptr_collection_grid)).getContainerView();
        // Footer views are subtracted so only data rows are counted. The adapter is polled, with a
        // null check, because the grid is filled after setup returns and may have no adapter yet.
        MineTestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() - grid.getFooterViewsCount() == 1);

        // one row of two columns: Marek's only post, then an empty column
        ViewGroup row = (ViewGroup) grid.getAdapter().getView(0, null, grid);
        View cell = row.getChildAt(0);
        // The expected text is counted from the store's likes table rather than written out, so
        // the check holds however many likes the store is seeded with.
        String likes = String.valueOf(BackendServer.store().countRelated("likes", "targetId", 101));
        assertEquals(likes, ((TextView) cell.findViewById(R.id.tv_mine_show_product_like_cnt)).getText().toString());
        cell.performClick();
        // getNextStartedActivity takes the intent the click recorded; Robolectric does not start
        // the activity itself.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getLongExtra("productId", 0));
        // Runs whatever the click left queued on the main looper before the activity is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRefreshThatBringsPostsHidesTheEmptyPage() throws Exception {
        MineTestSupport.signIn(2, "token-marek");
        // The post's userId is changed on this object and set back to 2 in the finally block, so a
        // failed assertion still leaves post 101 with user 2 for other tests.
        JsonObject post = BackendServer.store().find("posts", 101);
        try {
            // no posts of Marek's at first: the empty page
            post.addProperty("userId", 1);
            ActivityController<MyShowActivity> screen = Robolectric.buildActivity(MyShowActivity.class).setup();
            MyShowActivity page = screen.get();
            final View empty = page.findViewById(R.id.common_page_empty_view);
            MineTestSupport.await(() -> empty.isShown());

            // his post is back, and a list refresh is asked for: the grid shows it, uncovered
            post.addProperty("userId", 2);
            // With no pull gesture, this event on the default EventBus is what makes the page
            // reload; the store change above only shows up after that reload.
            EventBus.getDefault().post(new ProductListRefreshEvent());
            final ListView grid = (ListView) ((PullRefreshWaterFallView) page.findViewById(R.id.ptr_collection_grid)).getContainerView();
            // The wait ends once the reloaded grid holds exactly one data row, the post just
            // handed back.
            MineTestSupport.await(() -> grid.getAdapter().getCount() - grid.getFooterViewsCount() == 1);
            assertFalse(empty.isShown());
            screen.destroy();
        } finally {
            post.addProperty("userId", 2);
        }
    }
}
