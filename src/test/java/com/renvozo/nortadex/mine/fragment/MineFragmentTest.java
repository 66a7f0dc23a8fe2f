/*
 * Opens MainActivity straight on TAB_MINE, signed in as user 1, and waits for the header to show
 * the user's nick from the store. The expected counts come from the store's follows table: rows
 * with userId 1 are the follows and rows with targetId 1 the fans. These are compared with the
 * tab's numbers. Then the fans row must start FollowListActivity and the header's settings button
 * must start SettingsActivity.
 */
package com.renvozo.nortadex.mine.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.activity.FollowListActivity;
import com.renvozo.nortadex.mine.activity.SettingsActivity;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab from the main screen: the signed-in user's summary and follow and fan counts come
 * from the backend stand-in, and its rows open the follow lists and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void setUp() {
        MineTestSupport.signIn(1, "token-lina");
    }

    @Test
    public void theMineTabShowsTheSignedInUserAndOpensTheirLists() throws Exception {
        // INTENT_TARGET_INDEX selects the tab at launch, so the mine fragment is created during
        // setup without a tab click.
        Intent atMine = new Intent().putExtra(MainActivity.INTENT_TARGET_INDEX, MainActivity.TAB_MINE);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, atMine).setup();
        final MainActivity main = screen.get();
        assertEquals(MainActivity.TAB_MINE, main.getCurrentTab());
        MineTestSupport.await(() -> {
            TextView name = main.findViewById(R.id.tv_mine_header_name);
            // The header view may not exist until the fragment's layout is in place, hence the
            // null check.
            return name != null && "Lina".equals(name.getText().toString());
        });
        // the follow and fan counts, as the stand-in holds them
        final String follows = String.valueOf(BackendServer.store().countRelated("follows", "userId", 1));
        final String fans = String.valueOf(BackendServer.store().countRelated("follows", "targetId", 1));
        // Only the follow number is awaited; the fan number is then read once, so both must be set
        // by the time the follow number is.
        MineTestSupport.await(() -> follows.equals(((TextView) main.findViewById(R.id.mine_info_follow_number)).getText().toString()));
        assertEquals(fans, ((TextView) main.findViewById(R.id.mine_info_follower_number)).getText().toString());

        main.findViewById(R.id.mine_info_follower_layout).performClick();
        // Runs the click's queued work so the started intent is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent followers = shadowOf(main).getNextStartedActivity();
        assertEquals(FollowListActivity.class.getName(), followers.getComponent().getClassName());

        main.findViewById(R.id.tv_mine_header_settings).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Destroys the main screen so it does not outlive the test.
        screen.destroy();
    }
}
