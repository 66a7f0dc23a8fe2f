/*
 * Opens a brand's KOL list from a host activity with user id 3 and waits for the list to load. It
 * then checks the first row's name, remark and follow state. It taps the follow button to unfollow
 * user 2 in the stub server's Store and waits for that change. Afterwards it restores the follow
 * so the shared seed data is unchanged.
 */
package com.renvozo.nortadex.home.item.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import loadmore.BaseLoadMoreAdapter;

/**
 * A brand's KOLs (opened with the brand's user id): each is listed with the brand's remark, and
 * the follow button follows or lets go of that KOL's user.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemKolListActivityTest {

    @Test
    public void aBrandsKolsAreListedAndCanBeLetGo() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ItemKolListActivity.start(host, 3);
        ActivityController<ItemKolListActivity> controller = Robolectric.buildActivity(ItemKolListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final RecyclerView list = ((PullRefreshRecyclerView) controller.get().findViewById(R.id.ptr_home_item_kol_list)).getContainerView();
        // The adapter is a BaseLoadMoreAdapter, and both the wait and the count use its data item
        // count, the KOLs listed.
        MineTestSupport.await(() -> ((BaseLoadMoreAdapter) list.getAdapter()).getDataItemCount() > 0);
        // Laying the list out at 1080 by 1920 binds its first rows, which
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, ((BaseLoadMoreAdapter) list.getAdapter()).getDataItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Marek", ((TextView) row.findViewById(R.id.tv_home_item_kol_name)).getText().toString());
        assertEquals("护肤达人", ((TextView) row.findViewById(R.id.tv_home_item_kol_desc)).getText().toString());

        // Lina follows Marek (seed): the button shows it, lets go of user 2, then it is put back
        assertTrue(((AttentionView) row.findViewById(R.id.attentionview_home_item_kol)).isAttentioned());
        row.findViewById(R.id.attentionview_home_item_kol).performClick();
        // The click's request is asynchronous; the wait passes once the Store no longer relates
        // user 1 to user 2.
        MineTestSupport.await(() -> !BackendServer.store().related("follows", 1, 2));
        assertFalse(BackendServer.store().related("follows", 1, 2));
        // Draining the main looper lets the page finish handling the response before the follow is
        // written back, and relate returning true is asserted as the restore.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BackendServer.store().relate("follows", 1, 2, true));
        controller.destroy();
    }
}
