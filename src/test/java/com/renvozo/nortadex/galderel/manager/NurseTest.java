/*
 * Opens the nurse page with the argument 2 as user 1 and waits for its list to hold three steps.
 * It then checks each row's texts, and the goods list or empty block in each row. Finally it
 * clicks a good and reads the intent the page starts. Rows are fetched through view holders, so
 * the list is laid out before it is read.
 */
package com.renvozo.nortadex.galderel.manager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.manager.activity.GaldeRelNurseActivity;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nurse page against the backend stand-in: opened for a flow of the home
 * page's nurse card, it lists the group's steps with their kind, tip and goods (a step without
 * goods says so), and a good opens its item page.
 */
@RunWith(RobolectricTestRunner.class)
public class NurseTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theStepsOfTheGroupAreListedWithTheirGoods() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        final GaldeRelNurseActivity page = MineTestSupport.start(GaldeRelNurseActivity.class,
                from -> GaldeRelNurseActivity.start(from, 2));
        final RecyclerView list = ((PullRefreshRecyclerView) page.findViewById(R.id.ptr_beauty_nurse_list)).getContainerView();
        MineTestSupport.await(() -> SkinTestSupport.laidOut(list).getAdapter().getItemCount() == 3);
        // Scrolling to the top before laying out again keeps position 0 bound, so its holder is
        // not null.
        list.scrollToPosition(0);
        View first = SkinTestSupport.laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("step1", text(first, R.id.tv_nurse_step_index));
        assertEquals("洁面", text(first, R.id.tv_nurse_step_title));
        assertEquals("必须", text(first, R.id.tv_nurse_step_sub_title));
        assertEquals("温水打湿，泡沫在脸上停留不超过一分钟。", text(first, R.id.tv_beauty_manager_nurse_item_desc));
        // Positions 1 and 2 are read without another layout, relying on the layout above having
        // bound all three rows.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("建议", text(second, R.id.tv_nurse_step_sub_title));
        // This step's goods are a nested RecyclerView with its own adapter, holding 2 items here.
        RecyclerView goods = second.findViewById(R.id.rv_beauty_manager_nurse_item_related_goods);
        assertEquals(2, goods.getAdapter().getItemCount());
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        // A step without goods shows the empty block and hides the goods list entirely.
        assertEquals(View.VISIBLE, third.findViewById(R.id.rl_beauty_manager_nurse_item_empty).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.rv_beauty_manager_nurse_item_related_goods).getVisibility());

        // The nested list needs its own layout before its holder at position 1 exists.
        SkinTestSupport.laidOut(goods).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent item = shadowOf(page).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the test against the expected 12.
        assertEquals(12L, item.getLongExtra("intent.key.item.id", 0));
    }
}
