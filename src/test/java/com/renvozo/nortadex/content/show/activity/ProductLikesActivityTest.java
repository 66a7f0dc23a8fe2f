/*
 * Runs one shared check against two likers screens. Each is started from a bare host activity for
 * post 101 and then built from the intent the host recorded. The check signs in as user 1 and
 * clears that user's follow of user 3 in the BackendServer store. It waits for the first two rows,
 * checks their names, and taps the second row's follow button. It then waits until both the store
 * and the row show the follow. The first row's button must be hidden, and the follow state read at
 * the start is written back at the end.
 */
package com.renvozo.nortadex.content.show.activity;

import static com.renvozo.nortadex.mine.MineTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.businessbase.widget.AttentionView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;



/**
 * Who liked a post, on both likers screens (the feed's and the home feed's): the list shows the
 * likers the backend stand-in holds; following one of them from the list reaches the stand-in and
 * marks the row followed (the follow is put back after).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductLikesActivityTest {

    @Test
    public void theFeedsScreenListsTheLikersAndFollowsOne() throws Exception {
        // start does not launch anything here; the host's shadow records the intent, and
        // getNextStartedActivity passes it to the shared check.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProductLikesActivity.start(host, 101);
        listsTheLikersAndFollowsOne(ProductLikesActivity.class, shadowOf(host).getNextStartedActivity());
    }

    /** The home feed's own likers screen (home.activity), as its post rows open it. */
    @Test
    public void theHomeScreenListsTheLikersAndFollowsOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.renvozo.nortadex.home.activity.ProductLikesActivity.start(host, 101);
        listsTheLikersAndFollowsOne(com.renvozo.nortadex.home.activity.ProductLikesActivity.class, shadowOf(host).getNextStartedActivity());
    }

    private static void listsTheLikersAndFollowsOne(Class<? extends Activity> screen, Intent start) throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        // The current follow is saved so it can be restored at the end, then cleared so that the
        // tap below has a change to make.
        boolean followed = BackendServer.store().related("follows", 1, 3);
        BackendServer.store().relate("follows", 1, 3, false);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, start).setup();
        final RecyclerView list = (RecyclerView) ((PullRefreshRecyclerView) controller.get().findViewById(R.id.ptr_home_product_likes)).getContainerView();

        // A RecyclerView creates no child rows until it is measured and laid out, so each poll
        // lays the list out before counting children.
        await(() -> {
            layout(list);
            return list.getChildCount() >= 2;
        });
        assertEquals("Lina", name(list, 0));
        assertEquals("Aurel Brand", name(list, 1));

        // The second row's button is tapped; the awaits below expect this to set the follow from
        // user 1 to user 3 in the store and then show on the row.
        list.getChildAt(1).findViewById(R.id.mien_follow_user_attention).performClick();
        await(() -> BackendServer.store().related("follows", 1, 3));
        await(() -> {
            layout(list);
            View follow = list.getChildAt(1).findViewById(R.id.mien_follow_user_attention);
            // the two screens' rows use the two follow buttons of the program
            return follow instanceof AttentionView ? ((AttentionView) follow).isAttentioned()
                    : ((com.renvozo.nortadex.common.widget.AttentionView) follow).isAttentioned();
        });
        assertTrue(list.getChildAt(0).findViewById(R.id.mien_follow_user_attention).getVisibility() != View.VISIBLE);
        controller.pause().stop().destroy();
        // Writes back the follow state read before the test, so tests that run later see the store
        // as it was.
        BackendServer.store().relate("follows", 1, 3, followed);
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.mien_follow_user_name)).getText().toString();
    }

    /**
     * Uses a fixed 1080 by 1920 pixel layout, which is enough here for the list to create its
     * first two rows.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
