package com.renvozo.nortadex.content.evaluate.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.loadmore.LoadMorePinterestView;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.feed.FeedProductAdapter;

/**
 * An item's evaluations: no screen of the program hosts the list, so a host that takes its scroll
 * reports adds it through newInstance; the first page holds the posts that tag the item.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationShowListFragmentTest {

    public static class Host extends AppCompatActivity implements EvaluationShowListFragment.ScrollCallback {
        public void onScrollUp() {
        }

        public void onScrollDown() {
        }
    }

    @Test
    public void loadsTheFirstPageOfTheItemsEvaluations() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        EvaluationShowListFragment fragment = EvaluationShowListFragment.newInstance(11, 0);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LoadMorePinterestView list = fragment.getView().findViewById(R.id.evaluate_show_list);
        final FeedProductAdapter adapter = (FeedProductAdapter) list.getAdapter();

        MineTestSupport.await(() -> adapter.getCount() == 1);
        // The list's footer, shown while the first page loads, asks for no page of its own.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getCount());
        // Post 101 is the one that tags item 11.
        assertEquals(101L, adapter.getItemId(adapter.getHeaderViewCount()));
        controller.destroy();
    }
}
