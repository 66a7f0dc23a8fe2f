/*
 * One test starts BrandHomeActivity through its start helper with arguments 1 and 3, then builds
 * the page from the captured intent. It waits until the grid has items and the brand name is
 * shown. It checks the name, the two-item count and its text, then taps the second item and checks
 * the detail intent's item id. Finally it opens the category drawer, picks its second category and
 * waits for the grid to reload with one item, before idling and destroying the page.
 */
package com.renvozo.nortadex.home.item.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.adapter.ItemBrandSalesAdapter;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The older brand page: the brand in its header and its items on sale in a grid below (its sales
 * fragment); an item tapped opens its detail, and a category chosen in the drawer lists that
 * category's items.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandHomeActivityTest {

    @Test
    public void theBrandPageListsTheBrandsItems() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only sends an intent from host, and getNextStartedActivity returns it, so the page
        // gets the same extras the app would pass.
        BrandHomeActivity.start(host, 1, 3);
        ActivityController<BrandHomeActivity> controller = Robolectric.buildActivity(BrandHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final BrandHomeActivity page = controller.get();
        final RecyclerView grid = (RecyclerView) page.findViewById(R.id.rv_home_item_brand_sales);
        // The wait needs both conditions, so neither the grid nor the header is read before it is
        // filled.
        MineTestSupport.await(() -> grid.getAdapter().getItemCount() > 0
                && ((TextView) page.findViewById(R.id.tv_item_brand_name)).length() > 0);

        assertEquals("奥瑞", ((TextView) page.findViewById(R.id.tv_item_brand_name)).getText().toString());
        assertEquals(2, grid.getAdapter().getItemCount());
        // The expected text comes from the same string resource with 2, so the check does not
        // depend on its wording.
        assertEquals(page.getString(R.string.home_brand_allitems_count, 2),
                ((TextView) page.findViewById(R.id.tv_item_brand_sales_count)).getText().toString());

        // Measuring and laying out gives the grid view holders, so position 1 can be found and
        // clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second grid item has item id 12, read from the "intent.key.item.id" extra.
        assertEquals(12L, detail.getLongExtra("intent.key.item.id", 0));

        // the category drawer holds the brand's categories; one chosen lists its items only
        page.findViewById(R.id.tv_cagegory).performClick();
        final RecyclerView categories = (RecyclerView) page.findViewById(R.id.rv_item_brand_query_condition);
        MineTestSupport.await(() -> categories.getAdapter().getItemCount() == 3);
        // The drawer list is laid out 780 wide; without layout it has no holders to click.
        categories.measure(View.MeasureSpec.makeMeasureSpec(780, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 780, 1920);
        TextView serum = (TextView) categories.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("精华", serum.getText().toString());
        serum.performClick();
        MineTestSupport.await(() -> grid.getAdapter().getItemCount() == 1);
        // getItem returns the row untyped, so it is cast to ItemBrief; the one remaining item has
        // id 11.
        assertEquals(11, ((ItemBrief) ((ItemBrandSalesAdapter) grid.getAdapter()).getItem(0)).getId());
        // Pending main-thread tasks run before the controller destroys the page.
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
    }
}
