/*
 * Links user 1 to one post, one item and one subject in the BackendServer store, opens
 * MyCollectionActivity and checks that each of its three tab fragments lists that entry; the links
 * are removed afterwards. The posts tab is a waterfall ListView read through its adapter. The
 * other two tabs are RecyclerViews read by rowTexts, which switches the pager and forces layout
 * until rows exist.
 */
package com.renvozo.nortadex.mine.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshWaterFallView;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubserver.BackendServer;
import com.renvozo.stubserver.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One's collections: three tabs, posts, items and subjects, each listing what the user collected.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void eachTabListsWhatTheUserCollected() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        Store store = BackendServer.store();
        // Post 103, item 12 and subject 2 become user 1's collections; the finally block undoes
        // all three so the shared store is left as before for other tests.
        store.relate("collections", 1, 103, true);
        store.relate("itemCollections", 1, 12, true);
        store.relate("subjectCollections", 1, 2, true);
        try {
            ActivityController<MyCollectionActivity> screen = Robolectric.buildActivity(MyCollectionActivity.class).setup();
            MyCollectionActivity page = screen.get();
            assertEquals(3, page.mTabLayout.getTabCount());
            assertEquals("商品", page.mTabLayout.getTabAt(1).getText().toString());
            // Three fragments means the pager has attached every tab, and index 0 is the posts
            // tab.
            MineTestSupport.await(() -> page.getSupportFragmentManager().getFragments().size() == 3);
            Fragment posts = page.getSupportFragmentManager().getFragments().get(0);
            final ListView grid = (ListView) ((PullRefreshWaterFallView) posts.getView().findViewById(R.id.ptr_collection_grid)).getContainerView();
            // The list adapter is a HeaderViewListAdapter that also counts footer rows, so footers
            // are subtracted: a count of 2 with one footer leaves 1, the single collected post.
            MineTestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() - grid.getFooterViewsCount() == 1);
            // The wrapped adapter is unwrapped to read the product behind the first row.
            assertEquals(103, ((ProductVO) ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter().getItem(0)).getId());

            // the other tabs load when they are shown
            assertTrue(rowTexts(page, 1, R.id.tv_item_name).contains("Aurel Night Cream"));
            assertEquals(Collections.singletonList("Gentle cleansing"), rowTexts(page, 2, R.id.tv_mine_collection_subject_title));
            // Pending main-looper work runs before the screen is destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            screen.destroy();
        } finally {
            store.relate("collections", 1, 103, false);
            store.relate("itemCollections", 1, 12, false);
            store.relate("subjectCollections", 1, 2, false);
        }
    }

    /**
     * Shows the tab at position, then returns the text of the view with textId in each row laid
     * out within 1080 by 1920 pixels; rows without that view, such as footers, are skipped. It
     * relies on the fragment list index matching the tab position.
     */
    private static List<String> rowTexts(MyCollectionActivity page, int position, int textId) throws Exception {
        page.mViewPager.setCurrentItem(position);
        Fragment tab = page.getSupportFragmentManager().getFragments().get(position);
        final RecyclerView list = (RecyclerView) ((PullRefreshRecyclerView) tab.getView().findViewById(R.id.ptr_mine_collection_list)).getContainerView();
        MineTestSupport.await(() -> {
            // No window lays the list out here, so each poll measures and lays it out by hand;
            // rows become child views only after a layout pass that follows the data arriving.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(textId) != null;
        });
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }
}
