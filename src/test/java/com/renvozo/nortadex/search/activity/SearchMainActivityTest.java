package com.renvozo.nortadex.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
 * Searching from the home tab's search entry: the typed term, sent with the bar's search button,
 * brings the posts whose text holds it from the backend stand-in into the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

    @Test
    public void aSearchShowsThePostsMatchingTheTerm() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchMainActivity.start(host, SearchMainActivity.MODE_MAIN);
        Intent started = shadowOf(host).getNextStartedActivity();
        final SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class, started).setup().get();

        ((EditText) activity.findViewById(R.id.et_search_bar_content)).setText("serum");
        activity.findViewById(R.id.tv_seach_bar_right).performClick();

        MineTestSupport.await(() -> contentCount(activity) > 0);
        ListAdapter posts = contentAdapter(activity);
        assertEquals(1, posts.getCount());
        assertEquals(102, ((ProductVO) posts.getItem(0)).getId());
    }

    private static ListAdapter contentAdapter(Activity activity) {
        PullRefreshWaterFallView list = (PullRefreshWaterFallView) activity.findViewById(R.id.ptr_search_result_content_list);
        if (list == null) {
            return null;
        }
        ListAdapter adapter = ((ListView) list.getContainerView()).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int contentCount(Activity activity) {
        ListAdapter adapter = contentAdapter(activity);
        return adapter == null ? 0 : adapter.getCount();
    }
}
