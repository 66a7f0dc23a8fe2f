/*
 * Signs in user 3, relates post 102 to that user in the backend's collections, opens the
 * collection grid, and waits for exactly one cell, footers not counted. Clicking the cell's first
 * child starts ContentDetailActivity with productId 102. The finally block removes the relation,
 * so the shared store is left as it was.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshWaterFallView;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The collected posts' grid: it holds the posts the user collected, and a cell opens its post.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionListActivityTest {

    @Test
    public void listsTheCollectedPostsAndOpensOne() throws Exception {
        MineTestSupport.signIn(3, "token-aurel");
        // relate with true adds the link between user 3 and post 102; the finally block calls it
        // with false to undo it.
        BackendServer.store().relate("collections", 3, 102, true);
        try {
            ActivityController<CollectionListActivity> screen = Robolectric.buildActivity(CollectionListActivity.class).setup();
            CollectionListActivity page = screen.get();
            final ListView grid = (ListView) ((PullRefreshWaterFallView) page.findViewById(R.id.ptr_collection_grid)).getContainerView();
            // The adapter is set only after loading, and footer views are subtracted from its
            // count, so the check is for exactly one data cell.
            MineTestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() - grid.getFooterViewsCount() == 1);

            ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(ContentDetailActivity.class.getName(), next.getComponent().getClassName());
            // 0 is the fallback when the extra is missing, so a missing id fails here.
            assertEquals(102, next.getLongExtra("productId", 0));
            // Drains the main looper before destroy, so pending tasks run while the screen is
            // still alive.
            shadowOf(Looper.getMainLooper()).idle();
            screen.destroy();
        } finally {
            BackendServer.store().relate("collections", 3, 102, false);
        }
    }
}
