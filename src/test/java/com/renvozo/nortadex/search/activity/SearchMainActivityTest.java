package com.renvozo.nortadex.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshWaterFallView;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.stubserver.BackendServer;

import attention.AttentionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        // The intent is taken from the host rather than built here, so the screen opens with
        // exactly the extras start puts on it.
        Intent started = shadowOf(host).getNextStartedActivity();
        final SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class, started).setup().get();

        ((EditText) activity.findViewById(R.id.et_search_bar_content)).setText("serum");
        activity.findViewById(R.id.tv_seach_bar_right).performClick();

        // Results arrive asynchronously. contentCount stays 0 until the list view exists and has
        // rows, so the wait ends only once the answer is shown.
        MineTestSupport.await(() -> contentCount(activity) > 0);
        ListAdapter posts = contentAdapter(activity);
        assertEquals(1, posts.getCount());
        assertEquals(102, ((ProductVO) posts.getItem(0)).getId());
    }

    @Test
    public void theFollowButtonOfAFollowedUserAsksToUnfollow() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        BackendServer.store().relate("follows", 1, 2, true);
        // and so the app remembers it, whatever an earlier screen recorded
        UserInfo marek = new UserInfo();
        marek.setUserId(2);
        marek.setFollowed(true);
        AttentionManager.getInstance().update(marek);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchMainActivity.start(host, SearchMainActivity.MODE_MAIN);
        final SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_search_bar_content)).setText("Marek");
        activity.findViewById(R.id.tv_seach_bar_right).performClick();
        // The tab is found by its label text anywhere in the window, so the wait lasts until that
        // label has been added.
        MineTestSupport.await(() -> MineTestSupport.withText(activity.getWindow().getDecorView(), "用户") != null);
        MineTestSupport.withText(activity.getWindow().getDecorView(), "用户").performClick();
        MineTestSupport.await(() -> activity.findViewById(R.id.mien_follow_user_attention) != null);
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // Lina follows Marek (2): his row's button asks whether to unfollow him, and opens no page
        activity.findViewById(R.id.mien_follow_user_attention).performClick();
        MineTestSupport.idle();
        // The click started no activity; only the dialog checked next came up.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns null while the result list is not in the layout yet. A ListView with header or
     * footer views wraps its adapter in a HeaderViewListAdapter, so the wrapped adapter is
     * returned instead, and counts and getItem skip those extra rows.
     */
    private static ListAdapter contentAdapter(Activity activity) {
        PullRefreshWaterFallView list = (PullRefreshWaterFallView) activity.findViewById(R.id.ptr_search_result_content_list);
        if (list == null) {
            return null;
        }
        ListAdapter adapter = ((ListView) list.getContainerView()).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * 0 stands for "no results yet", both before the list exists and while it has no adapter.
     */
    private static int contentCount(Activity activity) {
        ListAdapter adapter = contentAdapter(activity);
        return adapter == null ? 0 : adapter.getCount();
    }
}
