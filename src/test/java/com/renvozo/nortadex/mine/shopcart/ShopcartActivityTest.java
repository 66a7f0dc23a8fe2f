/*
 * Before each test, signs in user 2, resets that user's cart to one row (item 11, SKU 111,
 * quantity 4), opens the cart through ShopcartActivity.start, and lays out the normal list. The
 * tests read rows from that list. They use the top bar's right button to enter and leave edit
 * mode, then check either the quantity the stub backend stored or the activity started next.
 */
package com.renvozo.nortadex.mine.shopcart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.order.activity.ConfirmTradeOrderActivity;
import com.renvozo.nortadex.mine.shopcart.activity.ShopcartActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart screen, opened by ShopcartActivity.start: a SKU put in the cart shows under its shop;
 * the quantity editor stops at the SKU's stock and its change reaches the cart; the chosen SKUs
 * are checked out into the order confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopcartActivityTest {

    /**
     * Set by openCart before each test and read by both tests.
     */
    private ShopcartActivity activity;
    /**
     * The RecyclerView inside the pull-refresh wrapper, used to reach rows by position.
     */
    private RecyclerView list;

    @Before
    public void openCart() throws Exception {
        MineTestSupport.signIn(2, "token-marek");
        BackendServer.store().table("cart").removeAll(BackendServer.store().where("cart", "userId", 2));
        // Quantity 4 sits one below SKU 111's stock, which ShopcartPresenterTest expects to be 5,
        // so the editor has room for exactly one step up.
        ShopcartPresenterTest.putInCart(2, 11, 111, 4);
        android.app.Activity host = Robolectric.setupActivity(android.app.Activity.class);
        ShopcartActivity.start(host);
        ActivityController<ShopcartActivity> controller = Robolectric.buildActivity(ShopcartActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        activity = controller.get();
        MineTestSupport.await(() -> activity.findViewById(R.id.plrv_shopcart_normal) != null);
        list = (RecyclerView) ((com.renvozo.nortadex.component.list.pullrefresh.PullRefreshSwipeRecyclerView)
                activity.findViewById(R.id.plrv_shopcart_normal)).getContainerView();
        layout();
    }

    /**
     * The size is fixed at 1080 by 1920. The method is called again after the edit-mode switch so
     * that the re-bound rows exist as laid-out children.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private int cartQuantity() {
        // Reads the first stored row for user 2; openCart leaves exactly one.
        return BackendServer.store().where("cart", "userId", 2).get(0).get("quantity").getAsInt();
    }

    @Test
    public void showsTheSkuAndEditsItsQuantityUpToTheStock() throws Exception {
        // Two items: the shop header at position 0 and the SKU row at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        assertEquals("Aurel Hydra Serum", ((TextView) row.findViewById(R.id.tv_shopcart_sku_name)).getText().toString());
        assertEquals("x4", ((TextView) row.findViewById(R.id.tv_shopcart_sku_quantity)).getText().toString());

        // The top bar belongs to the first fragment's view, not to the activity's own layout.
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        page.findViewById(R.id.tv_common_topbar_right).performClick();
        // Entering edit mode re-binds the rows, so the list is laid out again and the row is
        // fetched afresh.
        layout();
        row = list.getChildAt(1);
        row.findViewById(R.id.iv_shopcart_sku_edit_add).performClick();
        // Going up from 4, the first tap gives 5 and the second stops at the stock of 5, so the
        // field still reads "5".
        row.findViewById(R.id.iv_shopcart_sku_edit_add).performClick();
        assertEquals("5", ((TextView) row.findViewById(R.id.tv_shopcart_sku_edit_quantity)).getText().toString());
        // A second tap on the right button leaves edit mode; the await then polls until the stub
        // backend holds 5 for the row.
        page.findViewById(R.id.tv_common_topbar_right).performClick();
        MineTestSupport.await(() -> cartQuantity() == 5);
    }

    @Test
    public void checksOutTheChosenSkus() throws Exception {
        activity.findViewById(R.id.iv_select_all).performClick();
        // With every SKU selected, the total is 4 × 199 = 796, using the price
        // ShopcartPresenterTest expects for SKU 111.
        assertTrue(((TextView) activity.findViewById(R.id.tv_total_price)).getText().toString().contains("796"));
        activity.findViewById(R.id.tv_go_settlement).performClick();
        MineTestSupport.await(() -> {
            // peek leaves the intent in place, so the await can poll repeatedly without consuming
            // it.
            android.content.Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && ConfirmTradeOrderActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
