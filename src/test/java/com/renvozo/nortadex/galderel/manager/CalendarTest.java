/*
 * Drives the beauty calendar screen with Robolectric after signing in as user 1. It finds today's
 * plan-list fragment by its date label, then reads either its rows or its empty view. The second
 * test edits the user's plan join in the BackendServer store before the screen starts. It puts the
 * old value back in a finally block, so the shared store is unchanged for the tests that follow.
 */
package com.renvozo.nortadex.galderel.manager;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.manager.fragment.BeautyCalendarPlanListFragment;
import com.renvozo.nortadex.galderel.melmeria.calendar.activity.BeautyCalendarV2Activity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The beauty calendar against the backend stand-in: today's page lists the plans
 * that run today; a day without plans says it is a rest day, and today's says when the next plans
 * come.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if nothing under the view has that id.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Every day's page uses the same fragment class, so the date label reading 今日计划 is what picks
     * out today. The method returns null until that fragment has a view, which is why callers poll
     * it through await.
     */
    private static View today(BeautyCalendarV2Activity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BeautyCalendarPlanListFragment && fragment.getView() != null
                    && "今日计划".equals(text(fragment.getView(), R.id.dateTV))) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * The hint sits inside the page's empty view, so the lookup goes through page_empty_view
     * first.
     */
    private static String emptyHint(View day) {
        return text(day.findViewById(R.id.page_empty_view), R.id.common_empty_hint);
    }

    @Test
    public void todaysPlansAreListed() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        final BeautyCalendarV2Activity page = MineTestSupport.start(BeautyCalendarV2Activity.class, BeautyCalendarV2Activity::start);
        MineTestSupport.await(() -> today(page) != null);
        final RecyclerView list = ((PullRefreshRecyclerView) today(page).findViewById(R.id.planListPRV)).getContainerView();
        // The row is polled because the list fills only after the backend answers. laidOut forces
        // a layout pass so that position 0 can have a view holder.
        MineTestSupport.await(() -> SkinTestSupport.laidOut(list).findViewHolderForAdapterPosition(0) != null);
        assertEquals("7天补水计划", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.planNameTV));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aRestDayTodaySaysWhenTheNextPlansCome() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        JsonObject join = BackendServer.store().find("planJoins", 1);
        // The current value is kept so the finally block can restore it.
        long daysAgo = join.get("daysAgo").getAsLong();
        // A daysAgo of -2 puts the plan's start two days ahead. Today then has no plan, and the
        // hint counts 2 days to 1 plan.
        join.addProperty("daysAgo", -2);
        try {
            final BeautyCalendarV2Activity page = MineTestSupport.start(BeautyCalendarV2Activity.class, BeautyCalendarV2Activity::start);
            MineTestSupport.await(() -> today(page) != null && "今天是休息日哦，2日后有1个计划".equals(emptyHint(today(page))));
            assertEquals(View.VISIBLE, today(page).findViewById(R.id.page_empty_view).getVisibility());
        } finally {
            // This runs even when the wait or the assertion fails, since the store outlives this
            // test.
            join.addProperty("daysAgo", daysAgo);
        }
    }
}
