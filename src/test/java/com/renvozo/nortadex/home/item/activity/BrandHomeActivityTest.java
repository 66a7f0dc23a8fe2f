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
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The older brand page: the brand in its header and its items on sale in a grid below (its sales
 * fragment); an item tapped opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandHomeActivityTest {

    @Test
    public void theBrandPageListsTheBrandsItems() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrandHomeActivity.start(host, 1, 3);
        ActivityController<BrandHomeActivity> controller = Robolectric.buildActivity(BrandHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final BrandHomeActivity page = controller.get();
        final RecyclerView grid = (RecyclerView) page.findViewById(R.id.rv_home_item_brand_sales);
        MineTestSupport.await(() -> grid.getAdapter().getItemCount() > 0
                && ((TextView) page.findViewById(R.id.tv_item_brand_name)).length() > 0);

        assertEquals("奥瑞", ((TextView) page.findViewById(R.id.tv_item_brand_name)).getText().toString());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(page.getString(R.string.home_brand_allitems_count, 2),
                ((TextView) page.findViewById(R.id.tv_item_brand_sales_count)).getText().toString());

        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(12L, detail.getLongExtra("intent.key.item.id", 0));
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
    }
}
