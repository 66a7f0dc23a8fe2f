package com.renvozo.nortadex.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshWaterFallView;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user page, opened as an author row opens it: the page lists that user's posts from the
 * backend stand-in, and no one else's.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Test
    public void aUserPageShowsThatUsersPosts() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageActivity.start(host, 2);
        Intent started = shadowOf(host).getNextStartedActivity();
        final HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, started).setup().get();

        MineTestSupport.await(() -> posts(page) != null && posts(page).getCount() > 0);
        ListAdapter posts = posts(page);
        assertEquals(1, posts.getCount());
        assertEquals(101, ((ProductVO) posts.getItem(0)).getId());
    }

    private static ListAdapter posts(Activity page) {
        PullRefreshWaterFallView list = (PullRefreshWaterFallView) page.findViewById(R.id.ptr_home_page_content_list);
        if (list == null) {
            return null;
        }
        ListAdapter adapter = ((ListView) list.getContainerView()).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
