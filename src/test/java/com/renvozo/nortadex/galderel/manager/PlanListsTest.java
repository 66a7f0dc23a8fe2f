/*
 * Tests the all-plans and my-plans screens as user 1 against the BackendServer store, reading rows
 * from PullRefreshRecyclerView lists after a forced layout. The tests that change the store undo
 * those changes in finally blocks so later tests see the same data. One test removes a plan join
 * by cancelling it. Another adds a paid trade and zeroes a challenge's entrant count. setUp also
 * clears the last-click record that MineTestSupport keeps, before every test.
 */
package com.renvozo.nortadex.galderel.manager;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.manager.activity.GaldeRelOwnPlanListActivity;
import com.renvozo.nortadex.galderel.manager.activity.GaldeRelPlanListActivity;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plan lists against the backend stand-in: all plans by category (a plan
 * opens its page), and my plans (the running one, cancelled after the confirmation; no finished
 * plan yet shows the empty page; a paid challenge, listed even before its entrants are counted).
 */
@RunWith(RobolectricTestRunner.class)
public class PlanListsTest {

    @Before
    public void setUp() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        MineTestSupport.forgetLastClick();
    }

    /**
     * Unwraps the RecyclerView inside the pull-refresh view with the given id and lays it out, so
     * holder lookups can work. The id is searched under the given view, so callers pass a root
     * that holds the current tab's list.
     */
    private static RecyclerView list(View page, int id) {
        return SkinTestSupport.laidOut(((PullRefreshRecyclerView) page.findViewById(id)).getContainerView());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void thePlansOfACategoryAreListedAndOpenTheirPage() throws Exception {
        final GaldeRelPlanListActivity page = MineTestSupport.start(GaldeRelPlanListActivity.class, GaldeRelPlanListActivity::start);
        final ViewPager pager = page.findViewById(R.id.vp_beauty_manager_plan_nav);
        // The two category titles load from the backend, so the test waits for the pager to hold
        // both before reading them.
        MineTestSupport.await(() -> pager.getAdapter().getCount() == 2);
        assertEquals("补水", pager.getAdapter().getPageTitle(0));
        assertEquals("焕肤", pager.getAdapter().getPageTitle(1));
        final View root = page.findViewById(R.id.fl_beauty_manager_plan_list);
        // The wait also requires a planNameTV in the row. A holder at that position with another
        // layout therefore does not pass.
        MineTestSupport.await(() -> list(root, R.id.ptr_beauty_plan_list).findViewHolderForAdapterPosition(1) != null
                && list(root, R.id.ptr_beauty_plan_list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.planNameTV) != null);
        View second = list(root, R.id.ptr_beauty_plan_list).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("早安唤醒计划", text(second, R.id.planNameTV));
        View first = list(root, R.id.ptr_beauty_plan_list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("7天补水计划", text(first, R.id.planNameTV));

        // Clicking the first row starts the plan's page; only the target class of the intent is
        // checked.
        first.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(PlanDetailActivityV2.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void myRunningPlanIsListedAndCancelledAfterTheConfirmation() throws Exception {
        final GaldeRelOwnPlanListActivity page = MineTestSupport.start(GaldeRelOwnPlanListActivity.class, GaldeRelOwnPlanListActivity::start);
        final View root = page.findViewById(R.id.vp_beauty_manager_own_plan);
        MineTestSupport.await(() -> list(root, R.id.ptr_beauty_plan_list).findViewHolderForAdapterPosition(0) != null
                && list(root, R.id.ptr_beauty_plan_list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.planNameTV) != null);
        View plan = list(root, R.id.ptr_beauty_plan_list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("7天补水计划", text(plan, R.id.planNameTV));

        // The join is read before cancelling so the finally block can insert it back.
        JsonObject join = BackendServer.store().find("planJoins", 1);
        try {
            plan.findViewById(R.id.deletePlanTV).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
            // Cancelling goes through the backend, so the test waits until the store has no join
            // left for userId 1.
            MineTestSupport.await(() -> BackendServer.store().where("planJoins", "userId", 1).isEmpty());
        } finally {
            // The join is inserted back only when it is missing. A cancel that failed therefore
            // does not leave a second copy.
            if (BackendServer.store().find("planJoins", 1) == null) {
                BackendServer.store().insert("planJoins", join);
            }
        }

        // no finished plan: the finished tab shows its empty page
        ViewPager pager = (ViewPager) root;
        // Page 1 of the pager is the finished tab. Its empty view is looked up from the activity,
        // since the page's view exists only after the pager builds it.
        pager.setCurrentItem(1);
        MineTestSupport.await(() -> page.findViewById(R.id.fl_beauty_finished_empty_view) != null
                && page.findViewById(R.id.fl_beauty_finished_empty_view).getVisibility() == View.VISIBLE);
        // Page 2's title contains 挑战. This is the challenge tab that the next test opens.
        assertTrue(pager.getAdapter().getPageTitle(2).toString().contains("挑战"));
    }

    @Test
    public void myPaidChallengeIsListedWhileNoEntrantIsCountedYet() throws Exception {
        // The activity of plan 2 is edited directly here, and its count is set back to 100 in
        // finally.
        JsonObject activity = BackendServer.store().find("plans", 2).getAsJsonObject("activity");
        JsonObject trade = new JsonObject();
        trade.addProperty("userId", 1);
        trade.addProperty("activityId", 21);
        trade.addProperty("paid", true);
        // The paid trade links user 1 to activity 21, which gives the challenge list a row.
        BackendServer.store().insert("challengeTrades", trade);
        // With zero entrants, the row must still show 0 for both the count and the success rate.
        activity.addProperty("challengePeopleNum", 0);
        try {
            final GaldeRelOwnPlanListActivity page = MineTestSupport.start(GaldeRelOwnPlanListActivity.class, GaldeRelOwnPlanListActivity::start);
            ((ViewPager) page.findViewById(R.id.vp_beauty_manager_own_plan)).setCurrentItem(2);
            // The challenge list lives on the pager's third page, so it is searched from the decor
            // view rather than from the pager.
            MineTestSupport.await(() -> page.findViewById(R.id.ptr_beauty_challenge_plan_list) != null
                    && list(page.getWindow().getDecorView(), R.id.ptr_beauty_challenge_plan_list).findViewHolderForAdapterPosition(0) != null
                    && list(page.getWindow().getDecorView(), R.id.ptr_beauty_challenge_plan_list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_beauty_manager_challenge_plan_title) != null);
            View row = list(page.getWindow().getDecorView(), R.id.ptr_beauty_challenge_plan_list).findViewHolderForAdapterPosition(0).itemView;
            assertEquals("21天焕肤挑战", text(row, R.id.tv_beauty_manager_challenge_plan_title));
            assertEquals("0 人", text(row, R.id.tv_beauty_manager_challenge_plan_total_count));
            assertEquals("0 %", text(row, R.id.tv_beauty_manager_challenge_plan_succeed_rate));
        } finally {
            // The count is restored and the trade removed even when a wait or an assertion fails.
            activity.addProperty("challengePeopleNum", 100);
            BackendServer.store().table("challengeTrades").remove(trade);
        }
    }
}
