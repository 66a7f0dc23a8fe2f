/*
 * Drives the brand-circle list and its detail screen under Robolectric. The test signs in as user
 * 1 and starts KolRangeListActivity through its start helper from a bare host activity. It waits
 * for the first circle, then checks that circle's KOL strip, a follow tap, and the cover tap that
 * opens KolRangeDetailActivity. The static layout helper gives each RecyclerView a fixed 1080 by
 * 1920 size, because view holders exist only after a RecyclerView is measured and laid out. The
 * follow that the test writes is cleared again before the detail part runs.
 */
package com.renvozo.nortadex.home.kol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.home.kol.activity.KolRangeDetailActivity;
import com.renvozo.nortadex.home.kol.activity.KolRangeListActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import loadmore.BaseLoadMoreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The brand circles, as the hired-KOL screen opens them: the list shows each circle with its
 * KOLs (a KOL not yet followed can be followed from the strip), and a circle's cover opens its
 * detail, which lists each KOL with their latest posts.
 */
@RunWith(RobolectricTestRunner.class)
public class KolRangeScreensTest {

    @Test
    public void aCircleListsItsKolsAndOpensItsDetail() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        // A plain Activity serves only as the starting context; the Intent recorded on its shadow
        // by KolRangeListActivity.start is what builds the real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KolRangeListActivity.start(host);
        ActivityController<KolRangeListActivity> list = Robolectric.buildActivity(KolRangeListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final RecyclerView circles = ((PullRefreshRecyclerView) list.get().findViewById(R.id.ptr_home_kol_range_list)).getContainerView();
        // Circles load asynchronously, so this polls until the adapter reports data items; without
        // them there is no position 0 to read.
        MineTestSupport.await(() -> ((BaseLoadMoreAdapter) circles.getAdapter()).getDataItemCount() > 0);
        // Laying out after the data arrives is what creates a bound holder at position 0;
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        layout(circles);

        View circle = circles.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Winter care circle", ((TextView) circle.findViewById(R.id.tv_home_kol_range_title)).getText().toString());
        // The KOL strip is a nested RecyclerView, so it needs its own measure and layout before
        // its rows can be read.
        RecyclerView kols = (RecyclerView) circle.findViewById(R.id.rv_home_kol_list);
        layout(kols);
        assertEquals(2, kols.getAdapter().getItemCount());
        assertEquals("Marek", ((TextView) kols.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_kol_name)).getText().toString());
        // The first KOL is already followed in the seed data, so its follow button is disabled.
        assertFalse("already followed", kols.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.av_home_kol_attention).isEnabled());

        // following Aurel from the strip reaches the stand-in (and is put back after)
        kols.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.av_home_kol_attention).performClick();
        // The tap is handled asynchronously, so the test polls the store until user 1 follows user
        // 3.
        MineTestSupport.await(() -> BackendServer.store().related("follows", 1, 3));
        // Setting the relation back to false restores the seed follows for whatever runs next; the
        // assertion requires the call to return true.
        assertTrue(BackendServer.store().relate("follows", 1, 3, false));

        circle.findViewById(R.id.rl_home_kol_range_cover_layout).performClick();
        // The cover tap records its Intent on the list activity's shadow, and that Intent then
        // builds the detail screen.
        Intent detailIntent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(KolRangeDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        ActivityController<KolRangeDetailActivity> detail = Robolectric.buildActivity(KolRangeDetailActivity.class, detailIntent).setup();
        final RecyclerView rows = (RecyclerView) detail.get().findViewById(R.id.rv_kol_range_detail_list);
        // The layout runs inside the poll so that rows are bound as detail data arrives; layout
        // returns its argument so that it can be chained here.
        MineTestSupport.await(() -> layout(rows).getAdapter().getItemCount() > 0);
        layout(rows);
        // the header, then one row per KOL with posts: Marek (post 101) and Aurel (post 103)
        assertEquals(3, rows.getAdapter().getItemCount());
        // Position 1 is read because position 0 is the header row.
        View marek = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Marek", ((TextView) marek.findViewById(R.id.tv_home_kol_detail_kol_nick)).getText().toString());
        // The nested product list of this KOL holds exactly one post.
        assertEquals(1, ((RecyclerView) marek.findViewById(R.id.rv_home_kol_range_product_list)).getAdapter().getItemCount());

        detail.destroy();
        list.destroy();
    }

    /**
     * Returns the same view so that callers can lay it out and query it in one expression, as in
     * the lambda of the detail wait.
     */
    private static RecyclerView layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }
}
