/*
 * Drives FeedbackActivity against the BackendServer store. After the type chooser fragment appears
 * and is confirmed, an empty submit is refused with a toast. A filled submit is stored in the
 * feedbacks table and hands over to MainActivity. The other two tests check that the top bar's
 * back arrow finishes the page, and that ModuleServiceManager's feedback provider starts this page
 * from another activity.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback from the settings page: the types come from the backend, a type is picked in the
 * chooser, and the feedback sent with the top bar's "提交" reaches the backend before the main
 * screen opens at the mine tab; the top bar's back arrow closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() {
        // Each test begins signed in through MineTestSupport.signIn with user id 1, so the stored
        // feedback and the page's requests belong to that user.
        MineTestSupport.signIn(1, "token-lina");
    }

    @Test
    public void aTypedFeedbackIsSentWithItsChosenType() throws Exception {
        final FeedbackActivity page = MineTestSupport.start(FeedbackActivity.class, FeedbackActivity::start);
        // The chooser is added under the tag "singleChoice" only once the page has its types, so
        // its view is read after this wait; reading it earlier would give null.
        MineTestSupport.await(() -> page.getSupportFragmentManager().findFragmentByTag("singleChoice") != null);
        Fragment chooser = page.getSupportFragmentManager().findFragmentByTag("singleChoice");
        // Confirms the chooser without tapping another row; the stored typeId checked further down
        // is 1.
        chooser.getView().findViewById(R.id.tv_address_choose_complete).performClick();

        // The top bar's "提交" sends; nothing is sent without text.
        assertEquals(page.getString(R.string.common_submit), ((TextView) page.findViewById(R.id.tv_common_topbar_right)).getText().toString());
        // Both fields are still empty here, so the tap only raises the toast that
        // ProfileTextEditTest.latestToast reads back.
        page.findViewById(R.id.tv_common_topbar_right).performClick();
        assertEquals(page.getString(R.string.mine_feedback_please_disalllow_empty), ProfileTextEditTest.latestToast());

        // The text goes straight into the page's own view fields, with no typing events.
        page.mTvMineFeedbackContent.setText("收藏页打不开");
        page.mEtGvMineFeedbackContact.setText("lina@example.com");
        page.findViewById(R.id.tv_common_topbar_right).performClick();
        // The next started activity marks the end of the submit; peek leaves the intent in place
        // for getNextStartedActivity below.
        MineTestSupport.await(() -> shadowOf(page).peekNextStartedActivity() != null);

        // The newest row is read, so rows already in the table don't change the result.
        List<JsonObject> sent = BackendServer.store().table("feedbacks");
        JsonObject feedback = sent.get(sent.size() - 1);
        assertEquals("收藏页打不开", feedback.get("content").getAsString());
        assertEquals("lina@example.com", feedback.get("contact").getAsString());
        assertEquals(1, feedback.get("typeId").getAsLong());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Extras must be present on the MainActivity intent, which opens the main screen at the
        // mine tab.
        assertNotNull(next.getExtras());
    }

    @Test
    public void theTopBarsBackArrowClosesThePage() {
        FeedbackActivity page = MineTestSupport.start(FeedbackActivity.class, FeedbackActivity::start);
        page.findViewById(R.id.iv_common_topbar_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherModulesOpenTheFeedbackPageThroughTheProvider() {
        AboutNortadexActivity from = MineTestSupport.start(AboutNortadexActivity.class, AboutNortadexActivity::start);
        ModuleServiceManager.getFeedbackProvider().launchPageOfFeedbackSuggestion(from);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        ModuleServiceManager.getFeedbackProvider().launchPageOfFeedback(from, 1, 7L, "PAID", "", "", BigDecimal.ONE, 0);
        // Each getNextStartedActivity call takes one intent off the queue, so this check sees only
        // the second launch; of that launch's arguments only the started class is checked.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
