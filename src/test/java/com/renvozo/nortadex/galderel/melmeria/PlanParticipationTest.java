/*
 * Drives plan pages as users 1 and 2: joining plan 1 through its reminder dialog, replying under a
 * post through CommitTransparentActivity and the result it returns, and starting the day of a
 * joined plan 3 from its morning dialog. Rows each test adds to planJoins or comments are removed
 * in finally, so the shared store is left as it was. List rows are reached by adapter position:
 * the containing item is found, scrolled to, the looper idled, and the row fetched again by
 * position, because a view held from before the scroll may be off screen or recycled.
 */
package com.renvozo.nortadex.galderel.melmeria;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvozo.nortadex.Finger;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.melmeria.detail.fragment.PlanDateModificationFragment;
import com.renvozo.nortadex.galderel.melmeria.playplan.planmorning.PlanMorningDialogFragment;
import com.renvozo.nortadex.galderel.widget.CommitTransparentActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Joining a plan from its page (the reminder is chosen first), starting a joined morning plan's
 * day from its page, and replying under a post about the plan through the reply bar
 * (CommitTransparentActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PlanParticipationTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aUserJoinsThePlanWithAReminder() throws Exception {
        // User 2 starts without a join on plan 1, as the assertion below checks.
        PlanTestSupport.signIn(2, "token-marek");
        try {
            final PlanDetailActivityV2 page = MineTestSupport.start(PlanDetailActivityV2.class, from -> PlanDetailActivityV2.start(from, 1));
            // the plan and its posts, whose answers come apart and each rebind the rows
            MineTestSupport.await(() -> {
                PlanTestSupport.layout(page);
                // Both answers, the plan and its posts, must have arrived so no later rebind
                // replaces the rows used below.
                return page.getPlanDetail() != null && PlanTestSupport.findText(page.getWindow().getDecorView(), "坚持3天") != null;
            });
            assertFalse(page.getPlanDetail().isParticipated());
            PlanTestSupport.layout(page);
            View root = page.getWindow().getDecorView();
            // Not joined yet, so the page shows the join label.
            assertNotNull(PlanTestSupport.findText(root, page.getString(R.string.lanvavo_plan_participate)));
            // the plan's schedule row, with its join button, scrolled to the top at the window's own size
            RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_plan_detail);
            int schedule = list.getChildAdapterPosition(list.findContainingItemView(root.findViewById(R.id.pb_play_detail_schedule_progress)));
            // The window is laid out again at its own size before scrolling, so positions are
            // measured at that size.
            root.requestLayout();
            MineTestSupport.idle();
            list.scrollToPosition(schedule);
            MineTestSupport.idle();
            MineTestSupport.forgetLastClick();
            // On a plan not yet joined, tapping the schedule progress opens the reminder dialog
            // rather than joining at once.
            Finger.tap(list.getLayoutManager().findViewByPosition(schedule).findViewById(R.id.pb_play_detail_schedule_progress));
            MineTestSupport.await(() -> page.getSupportFragmentManager().findFragmentByTag("PlanDateModificationFragment") != null);
            PlanDateModificationFragment dates = (PlanDateModificationFragment) page.getSupportFragmentManager().findFragmentByTag("PlanDateModificationFragment");
            // Confirming with the dialog's default reminder joins the plan.
            Finger.tap(dates.getView().findViewById(R.id.tv_plan_date_modification_confirm));
            MineTestSupport.await(() -> page.getPlanDetail().isParticipated());
            assertNotNull(PlanParticipationTest.joinOf(2, 1));
            PlanTestSupport.layout(page);
            // Once joined, the label changes to the one for completing the day.
            assertNotNull(PlanTestSupport.findText(page.getWindow().getDecorView(), page.getString(R.string.lanvavo_plan_go_complete)));
        } finally {
            // The join may never have been made if the test failed early, hence the null check.
            JsonObject join = joinOf(2, 1);
            if (join != null) {
                BackendServer.store().table("planJoins").remove(join);
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aReplyUnderAPostOfThePlanIsShownAndSent() throws Exception {
        PlanTestSupport.signIn(1, "token-lina");
        // The account manager may still hold an earlier test's profile, so it is refreshed and
        // waited on until it reports user 1.
        app.user.AccountManager.getInstance().refreshUserInfo();
        // Lina's profile, not the one a test before left
        MineTestSupport.await(() -> app.user.AccountManager.getInstance().getUserInfo() != null
                && app.user.AccountManager.getInstance().getUserInfo().getUserId() == 1);
        List<JsonObject> comments = BackendServer.store().table("comments");
        // The size before is kept so the reply is the last row and the removal below drops only
        // what was added.
        int before = comments.size();
        try {
            final PlanDetailActivityV2 page = MineTestSupport.start(PlanDetailActivityV2.class, from -> PlanDetailActivityV2.start(from, 1));
            // the plan and its posts: the plan's answer, if it came after the reply, would rebind the post without it
            MineTestSupport.await(() -> {
                PlanTestSupport.layout(page);
                return page.getPlanDetail() != null && PlanTestSupport.findText(page.getWindow().getDecorView(), "坚持3天") != null;
            });
            View root = page.getWindow().getDecorView();
            // the post's reply entry scrolled to the top (the tap lays the window out at its own size)
            RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_plan_detail);
            // The post row is found through its reply entry llCommit.
            int post = list.getChildAdapterPosition(list.findContainingItemView(root.findViewById(R.id.llCommit)));
            list.scrollToPosition(post);
            MineTestSupport.idle();
            MineTestSupport.forgetLastClick();
            Finger.tap(list.getLayoutManager().findViewByPosition(post).findViewById(R.id.llCommit));
            // The reply bar is started for a result; Robolectric records the intent instead of
            // starting it.
            ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(CommitTransparentActivity.class.getName(), asked.intent.getComponent().getClassName());

            // The bar is built from that same intent, so it gets whatever the page put in it.
            CommitTransparentActivity bar = Robolectric.buildActivity(CommitTransparentActivity.class, asked.intent).setup().get();
            ((EditText) bar.findViewById(R.id.et_commit_input)).setText("我也在坚持");
            bar.findViewById(R.id.tv_commit_send).performClick();
            // Sending finishes the bar; its result intent is handed back to the page as the system
            // would on return.
            assertTrue(bar.isFinishing());
            Intent result = shadowOf(bar).getResultIntent();
            shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, result);

            // The page sends the reply itself, so the wait is for one more row in the store.
            MineTestSupport.await(() -> BackendServer.store().table("comments").size() == before + 1);
            JsonObject reply = comments.get(comments.size() - 1);
            assertEquals("我也在坚持", reply.get("content").getAsString());
            // The stored reply carries productId 101 and the typed text.
            assertEquals(101, reply.get("productId").getAsLong());
            PlanTestSupport.layout(page);
            // The page shows the reply under the post, prefixed by the user's name.
            assertNotNull(PlanTestSupport.findText(page.getWindow().getDecorView(), "Lina:我也在坚持"));
        } finally {
            while (comments.size() > before) {
                comments.remove(comments.size() - 1);
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aJoinedMorningPlanStartsItsDayFromItsPage() throws Exception {
        PlanTestSupport.signIn(2, "token-marek");
        // Plan 3 joined by user 2 today, with no completed day yet.
        JsonObject join = new JsonObject();
        join.addProperty("userId", 2);
        join.addProperty("planId", 3);
        join.addProperty("daysAgo", 0);
        join.add("completedDays", new JsonArray());
        BackendServer.store().insert("planJoins", join);
        try {
            final PlanDetailActivityV2 page = MineTestSupport.start(PlanDetailActivityV2.class, from -> PlanDetailActivityV2.start(from, 3));
            MineTestSupport.await(() -> {
                PlanTestSupport.layout(page);
                return page.findViewById(R.id.pb_play_detail_schedule_progress) != null;
            });
            // the plan's schedule row scrolled to the top (the tap lays the window out at its own size)
            RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_plan_detail);
            int schedule = list.getChildAdapterPosition(list.findContainingItemView(page.findViewById(R.id.pb_play_detail_schedule_progress)));
            list.scrollToPosition(schedule);
            MineTestSupport.idle();
            MineTestSupport.forgetLastClick();
            Finger.tap(list.getLayoutManager().findViewByPosition(schedule).findViewById(R.id.pb_play_detail_schedule_progress));
            // The dialog is looked up right after the tap, with no wait, so the tap must show it
            // at once.
            PlanMorningDialogFragment morning = (PlanMorningDialogFragment) page.getSupportFragmentManager().findFragmentByTag("PlanMorningDialogFragment");
            Finger.tap(morning.getView().findViewById(R.id.flPlanSleepStart));
            // the day is completed, and the intro has played: the reminder gives way to the server's tip
            MineTestSupport.await(() -> join.getAsJsonArray("completedDays").size() == 1
                    && morning.getView().findViewById(R.id.tvPlanSleepReminder).getVisibility() == View.INVISIBLE);
            // With one completed day, the greeting counts 1 day kept.
            assertEquals("今天的计划完成啦，已坚持1天", ((TextView) morning.getView().findViewById(R.id.tvPlanGoodMorning)).getText().toString());
        } finally {
            // The inserted join is removed by its own object.
            BackendServer.store().table("planJoins").remove(join);
        }
    }

    /**
     * Scans the user's joins for the plan id and gives the first match, or null when the user has
     * not joined it.
     */
    static JsonObject joinOf(long userId, long planId) {
        for (JsonObject join : BackendServer.store().where("planJoins", "userId", userId)) {
            if (join.get("planId").getAsLong() == planId) {
                return join;
            }
        }
        return null;
    }
}
