/*
 * Starts FollowListActivity with the intent that FollowListActivity.startWithType builds for
 * TYPE_FOLLOWING. It then waits until the first row shows the nick of user 2 from the
 * BackendServer store, taps that row and checks that HomePageActivity is started for user 2.
 */
package com.renvozo.nortadex.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in user's follows, from the mine tab's figures row: the followed users come from the
 * backend stand-in, and a row opens that user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListActivityTest {

    @Before
    public void setUp() {
        MineTestSupport.signIn(1, "token-lina");
    }

    @Test
    public void theFollowedUsersAreListedAndOpenTheirPages() throws Exception {
        // A bare activity is set up only to capture the intent startWithType starts, so the page
        // below gets the same extras.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FollowListActivity.startWithType(from, FollowListActivity.TYPE_FOLLOWING);
        Intent start = shadowOf(from).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<FollowListActivity> controller = Robolectric.buildActivity(FollowListActivity.class, start).setup();
        final FollowListActivity page = controller.get();

        final String followed = BackendServer.store().find("users", 2).get("nick").getAsString();
        // findViewById returns the first matching view, so this waits for the first row to be
        // bound with the followed user's nick.
        MineTestSupport.await(() -> {
            TextView name = page.findViewById(R.id.mien_follow_user_name);
            return name != null && followed.equals(name.getText().toString());
        });

        ((android.view.View) page.findViewById(R.id.mien_follow_user_avatar).getParent()).performClick();
        // Runs the click's posted work before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent userPage = shadowOf(page).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), userPage.getComponent().getClassName());
        // A default of -1 makes a missing extra fail rather than pass.
        assertEquals(2L, userPage.getLongExtra(HomePageActivity.EXTRA_USER_ID, -1));
        controller.destroy();
    }
}
