/*
 * Two Robolectric tests each open a report screen and hand its list to assertReported, which
 * drives the screen and checks what the backend stored. The first builds this package's
 * ReportActivity from an intent with a post and the product type. The second lets the feed's
 * ReportActivity build its own intent through startForUser. assertReported lays the list out,
 * checks the commit button, taps a reason and commits. It then polls the backend's "reports" table
 * until a new row appears, checks that row's fields, and polls until the activity finishes. Each
 * test signs in as user 1 first, so every report must carry userId 1.
 */
package com.renvozo.nortadex.home.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.bean.UserBriefVO;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Reporting a post or a user: the commit button waits for a reason; once one is chosen the report
 * reaches the backend stand-in with who made it, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void reportingAPostSendsTheChosenReasonAndCloses() throws Exception {
        signIn();
        ProductVO post = new ProductVO();
        post.setId(102);
        post.setDescription("The serum that saved my winter");
        UserBriefVO author = new UserBriefVO();
        author.setUserNick("Lina");
        post.setUserBriefVO(author);
        // For this screen with TYPE_PRODUCT, the stored report is expected to have type 0 and the
        // post's id, 102, as its target.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("product", post).putExtra("type", ReportActivity.TYPE_PRODUCT);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();

        assertReported(activity, (RecyclerView) activity.findViewById(R.id.rv_content_report), 0, 102, "淫秽色情");
    }

    /** The feed's report screen (core beans, CommunityApi2) reporting a user. */
    @Test
    public void theFeedsReportScreenReportsAUser() throws Exception {
        signIn();
        UserInfoVO user = new UserInfoVO();
        user.setUserId(2);
        user.setUserNick("Marek");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startForUser only fires an intent from host; the shadow captures it, so the screen is
        // built from the same extras the app would send.
        com.renvozo.nortadex.content.show.activity.ReportActivity.startForUser(host, user, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(com.renvozo.nortadex.content.show.activity.ReportActivity.class, intent).setup().get();

        // The expected target id is the user's id, 2, and the expected type is 1.
        assertReported(activity, (RecyclerView) activity.findViewById(R.id.rv_content_report), 1, 2, "淫秽色情");
    }

    private static void signIn() {
        MineTestSupport.signIn(1, "token-lina");
    }

    /** Picks the second reason, commits, and finds the report on the server; the screen closes. */
    private static void assertReported(Activity activity, RecyclerView list, int type, long targetId, String reason) throws Exception {
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this the commit button and row lookups would find nothing.
        layout(list);

        View commit = list.findViewById(R.id.content_report_commit);
        assertFalse("no reason chosen yet", commit.isEnabled());
        // The tap changes the list, so it is laid out again and the commit button is looked up
        // again rather than reusing the stale reference.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        layout(list);
        commit = list.findViewById(R.id.content_report_commit);
        assertTrue(commit.isEnabled());
        commit.performClick();

        List<JsonObject> reports = BackendServer.store().table("reports");
        int before = reports.size();
        // The commit's request answers asynchronously, so the test waits up to 500 rounds of 10
        // ms, about 5 s, idling the main looper each round so response callbacks run. The last row
        // is then taken as the new report.
        for (int i = 0; i < 500 && reports.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonObject report = reports.get(reports.size() - 1);
        assertEquals(type, report.get("type").getAsInt());
        assertEquals(targetId, report.get("targetId").getAsLong());
        assertEquals(1, report.get("userId").getAsLong());
        assertEquals(reason, report.get("reason").getAsString());

        // Each round advances the looper clock by 100 ms, so a delayed finish posted after the
        // reply also runs within about 10 s of looper time.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * Exact 1080×1920 specs give a phone-sized layout, so the rows the test reads are bound.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
