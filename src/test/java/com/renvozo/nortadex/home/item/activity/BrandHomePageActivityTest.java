/*
 * Drives a brand home page the way another module opens it. A signed-in user and a host activity
 * call the home provider, and the page is built as a second Robolectric activity from the intent
 * the host started. The test waits for the brand's item list to load and checks the header, the
 * sale count and the followers. It then picks a sort option and waits for the item order to
 * change.
 */
package com.renvozo.nortadex.home.item.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullzoom.PullZoomWaterFallView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A brand's home, opened as other modules open it (IHomeProvider.launchPageOfBrandHome): the brand
 * in the header, the users following it, and its items on sale, in the order chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandHomePageActivityTest {

    @Test
    public void aBrandShowsItsFollowersAndItsItems() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        // The host is only the Context that launchPageOfBrandHome starts from; the start intent it
        // records is what builds the page below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceManager.getHomeProvider().launchPageOfBrandHome(host, 1);
        ActivityController<BrandHomePageActivity> controller = Robolectric.buildActivity(BrandHomePageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final BrandHomePageActivity page = controller.get();
        // Loading is asynchronous, so every check first waits on a condition through
        // MineTestSupport.await instead of reading the list right after setup.
        MineTestSupport.await(() -> items(page).getCount() > 0);

        assertEquals("奥瑞", ((TextView) page.findViewById(R.id.tv_brand_home_page_name)).getText().toString());
        // both of its items, two to a row of the waterfall
        assertEquals(1, items(page).getCount());
        assertEquals(11, ((ItemBrief) items(page).getItem(0)).getId());
        // The sale count is the string resource filled with 2, the brand's number of items, while
        // the adapter above holds the single waterfall row those two items fill.
        assertEquals(page.getString(R.string.home_brand_allitems_count, 2),
                ((TextView) page.findViewById(R.id.tv_brand_home_page_sale_goods_count)).getText().toString());
        RecyclerView followers = (RecyclerView) page.findViewById(R.id.rv_home_page_brand_user_list_wrapper);
        // Followers load separately from the items, so this waits again before counting them.
        MineTestSupport.await(() -> followers.getAdapter().getItemCount() > 0);
        assertEquals(2, followers.getAdapter().getItemCount());

        // sorted by price, highest first: the night cream (259) before the serum (from 199)
        page.findViewById(R.id.tv_brand_home_page_sort).performClick();
        // Idling the main looper runs what the sort tap posted, so the sort list is in place
        // before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sorts = (RecyclerView) page.findViewById(R.id.rv_brand_home_page_sales_sort);
        // A RecyclerView creates and binds view holders only during layout; measuring and laying
        // it out at 1080 by 1920 gives position 3 a holder to click.
        sorts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sorts.layout(0, 0, 1080, 1920);
        sorts.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The first item becomes id 12 only once the re-sorted list has arrived, which is why this
        // waits instead of asserting at once.
        MineTestSupport.await(() -> ((ItemBrief) items(page).getItem(0)).getId() == 12);
        assertEquals(12, ((ItemBrief) items(page).getItem(0)).getId());
        // Destroying the controller ends the page's lifecycle so it does not outlive this test.
        controller.destroy();
    }

    /**
     * Returns the adapter that holds the items: a ListView given headers or footers wraps its
     * adapter in a HeaderViewListAdapter, so that wrapper is unwrapped and any other adapter is
     * returned as is.
     */
    private static ListAdapter items(Activity page) {
        PullZoomWaterFallView list = (PullZoomWaterFallView) page.findViewById(R.id.pzrv_brand_home_page_list);
        ListAdapter adapter = ((ListView) list.getContainerView()).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
