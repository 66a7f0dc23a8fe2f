/*
 * Opens the user page of user 2 while signed in as user 1. The first test checks that the post
 * list holds only that user's single post. The second checks the header: fans and follows counts,
 * a frequent brand, and a fans tap that starts FollowListActivity for user 2's followers.
 * openMareksPage builds the page for both tests from the Intent that HomePageActivity.start
 * records on a bare host. posts unwraps the HeaderViewListAdapter that a ListView with headers
 * places around its own adapter, so the counts leave out header rows.
 */
package com.renvozo.nortadex.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.nortadex.Finger;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshWaterFallView;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.activity.FollowListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user page, opened as an author row opens it: the page lists that user's posts from the
 * backend stand-in, and no one else's; its header shows the user's fans and follows and frequent
 * brands, and a tap on the fans opens that user's fans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomePageActivityTest {

    @Test
    public void aUserPageShowsThatUsersPosts() throws Exception {
        final HomePageActivity page = openMareksPage();

        // posts returns null until the list view exists, so the null check has to come first in
        // the condition.
        MineTestSupport.await(() -> posts(page) != null && posts(page).getCount() > 0);
        ListAdapter posts = posts(page);
        // Exactly one row means posts by other users in the store are left out.
        assertEquals(1, posts.getCount());
        assertEquals(101, ((ProductVO) posts.getItem(0)).getId());
    }

    @Test
    public void theHeaderShowsFansFollowsAndBrandsAndTheFansOpenThatUsersFans() throws Exception {
        final HomePageActivity page = openMareksPage();

        // Lina follows Marek; Marek follows no one; his post 101 links item 11, of the brand 奥瑞
        MineTestSupport.await(() -> page.findViewById(R.id.tv_home_page_kol_fans_num) != null
                && "1".equals(((TextView) page.findViewById(R.id.tv_home_page_kol_fans_num)).getText().toString()));
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_home_page_kol_user_follow)).getText().toString());
        // withText yields null until some view under the brand list shows the expected text, so
        // this waits for the brands to load.
        MineTestSupport.await(() -> MineTestSupport.withText(page.findViewById(R.id.rv_home_page_kol_frequent_brands), "奥瑞") != null);

        Finger.tap(page.findViewById(R.id.ll_home_page_kol_fans_wrapper));
        // The tap on the fans area must have recorded a launch, otherwise the next lines would
        // dereference null.
        Intent fans = shadowOf(page).getNextStartedActivity();
        assertNotNull(fans);
        assertEquals(FollowListActivity.class.getName(), fans.getComponent().getClassName());
        // The user id 2 arrives as the long extra userId. The -1 default for type makes a missing
        // extra fail the check against TYPE_FOLLOWER.
        assertEquals(2, fans.getLongExtra("userId", 0));
        assertEquals(FollowListActivity.TYPE_FOLLOWER, fans.getIntExtra("type", -1));
    }

    private static HomePageActivity openMareksPage() {
        MineTestSupport.signIn(1, "token-lina");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageActivity.start(host, 2);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(HomePageActivity.class, started).setup().get();
    }

    /**
     * Returns null while the page has no list view yet, and otherwise returns the adapter that
     * holds the posts without header rows.
     */
    private static ListAdapter posts(Activity page) {
        PullRefreshWaterFallView list = (PullRefreshWaterFallView) page.findViewById(R.id.ptr_home_page_content_list);
        if (list == null) {
            return null;
        }
        ListAdapter adapter = ((ListView) list.getContainerView()).getAdapter();
        // A ListView with header views hands back a HeaderViewListAdapter, whose counts include
        // those headers, so the wrapped adapter is returned instead.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
