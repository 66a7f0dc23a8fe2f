/*
 * Opens the cart screen for a signed-in user whose cart rows have all been deleted from the stub
 * backend, and waits until the refresh list holds more than one item. It then lays the list out by
 * hand, checks that the first row shows the empty-cart panel, and checks that the panel's button
 * starts MainActivity.
 */
package com.renvozo.nortadex.mine.shopcart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.shopcart.activity.ShopcartActivity;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An empty cart shows its panel over recommended items; the panel's button leads to the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyShopcartTest {

    @Test
    public void anEmptyCartRecommendsItemsAndLeadsHome() throws Exception {
        MineTestSupport.signIn(3, "token-aurel");
        // Every stored cart row for user 3 is deleted first, so the screen loads an empty cart no
        // matter what earlier tests stored.
        BackendServer.store().table("cart").removeAll(BackendServer.store().where("cart", "userId", 3));
        Activity host = Robolectric.setupActivity(Activity.class);
        ShopcartActivity.start(host);
        // The activity is built from the intent that start() handed to the host, so it runs with
        // exactly the extras start() puts.
        ShopcartActivity cart = Robolectric.buildActivity(ShopcartActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The null check covers the list not being inflated yet. A count above one means the empty
        // panel plus at least one recommended item has arrived.
        MineTestSupport.await(() -> cart.findViewById(R.id.ptr_pay_success) != null
                && ((PullRefreshRecyclerView) cart.findViewById(R.id.ptr_pay_success)).getContainerView().getAdapter().getItemCount() > 1);
        RecyclerView grid = (RecyclerView) ((PullRefreshRecyclerView) cart.findViewById(R.id.ptr_pay_success)).getContainerView();
        // A RecyclerView only creates child rows during layout, so without this measure and the
        // layout below, getChildAt(0) would find nothing.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);

        // Row 0 is the empty-cart panel, with the recommendations below it.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.ll_shopcart_empty_recommend).getVisibility());
        grid.getChildAt(0).findViewById(R.id.iv_shopcart_empty_home_buy).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }
}
