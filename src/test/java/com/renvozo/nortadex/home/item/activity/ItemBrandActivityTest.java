/*
 * Opens the brand hall through ItemBrandActivity.start from a host activity and builds the page
 * from the intent the host started. It then checks the brand card, the buyer list and the posts
 * tab. Each check first waits for asynchronous loading. Each RecyclerView is measured and laid out
 * before its view holders are read.
 */
package com.renvozo.nortadex.home.item.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The older brand hall: the brand's card on top with its buyers, and its posts tab listing the
 * posts of the brand's user.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemBrandActivityTest {

    @Test
    public void theBrandHallShowsTheBrandAndItsPosts() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The two numbers are passed as they stand; the page built from the resulting intent then
        // shows the brand named below.
        ItemBrandActivity.start(host, 1, 3);
        ActivityController<ItemBrandActivity> controller = Robolectric.buildActivity(ItemBrandActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final ItemBrandActivity page = controller.get();
        // An empty name view means the brand has not loaded yet, so the wait is on the text
        // length.
        MineTestSupport.await(() -> ((TextView) page.findViewById(R.id.home_item_brand_name_tv)).length() > 0);
        assertEquals("奥瑞", ((TextView) page.findViewById(R.id.home_item_brand_name_tv)).getText().toString());
        // its buyers: the KOLs of the brand's user, then the cell that opens them all
        final RecyclerView buyers = (RecyclerView) page.findViewById(R.id.home_item_brand_buyer_list_recycleview);
        MineTestSupport.await(() -> buyers.getAdapter().getItemCount() == 3);
        // Laying the list out at 1080 by 200 binds its visible holders; without it
        // findViewHolderForAdapterPosition would find no holder.
        buyers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        buyers.layout(0, 0, 1080, 200);
        // The thumbnail's tag holds the KOLUserVO bound to that cell, and the first cell's KOL has
        // user id 2.
        assertEquals(2, ((KOLUserVO) buyers.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_brand_user_kol_thumb_iv).getTag()).getKolUserId());

        page.findViewById(R.id.home_item_brand_intelligence_tv).performClick();
        // Runs the tab switch the click posted before the posts list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView posts = (RecyclerView) page.findViewById(R.id.rv_home_item_brand_intelligence);
        MineTestSupport.await(() -> posts.getAdapter().getItemCount() > 0);
        posts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        posts.layout(0, 0, 1080, 1920);
        assertEquals(1, posts.getAdapter().getItemCount());
        // Each post row is itself a TextView, so its text is read straight from the row view.
        assertTrue(((TextView) posts.findViewHolderForAdapterPosition(0).itemView).getText().toString().startsWith("New night cream is out"));
        controller.destroy();
    }
}
