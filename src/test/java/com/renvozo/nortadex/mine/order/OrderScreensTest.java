/*
 * Opens the order activities through their start methods, against the in-process backend store as
 * user 2. The store holds one shipped order with two units of one SKU, plus a parcel with two
 * tracking steps. Each activity is built from the intent its opener started and is kept so
 * teardown can stop and destroy it. The helpers lay out the pull-to-refresh lists, find rows,
 * click while letting the main looper run, and pick entries in the single-choice wheel. Teardown
 * removes the order, its parcel and any refund rows it produced.
 */
package com.renvozo.nortadex.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.order.activity.LogisticInfoActivity;
import com.renvozo.nortadex.mine.order.activity.MyTradeOrderActivity;
import com.renvozo.nortadex.mine.order.activity.OrderDetailActivity;
import com.renvozo.nortadex.mine.order.activity.RefundDetailActivity;
import com.renvozo.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order screens as the mine tab opens them: the order list opens an order's detail; the
 * detail shows the order and its parcel's tracking; a SKU of it is refunded from there, and
 * the goods of a return are sent back with a carrier of the list; the refund form follows the
 * order's state (money only before shipping, a reason and for some reasons a picture; none once
 * the order is done).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * Every controller made by open is kept here and destroyed in putBack, so no activity outlives
     * its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The id the store gave the seeded order; the refund rows are keyed from it.
     */
    private long orderId;

    @Before
    public void shippedOrder() {
        MineTestSupport.signIn(2, "token-marek");
        // Status 40 is the shipped state, and one line of two units at 89.0 gives the refund price
        // of 178 checked later.
        orderId = BackendServer.store().insert("orders", new JsonParser().parse("{\"userId\":2,\"shopId\":2,\"shopName\":\"青禾\",\"status\":40,"
                + "\"lines\":[{\"itemId\":21,\"skuId\":211,\"itemName\":\"Qinghe Gentle Cleanser\",\"skuDetail\":\"120ml\",\"quantity\":2,\"billAmount\":89.0}]}")
                .getAsJsonObject()).get("id").getAsLong();
        // The route is a JSON string nested inside the parcel and holds two steps; the tracking
        // screen shows the first step listed at the top.
        JsonObject parcel = new JsonParser().parse("{\"status\":10,\"expressCompany\":\"顺丰速运\",\"expressNo\":\"SF1001\",\"deliverRount\":"
                + "\"[{\\\"context\\\":\\\"杭州转运中心已发出\\\",\\\"ftime\\\":1797000000000},{\\\"context\\\":\\\"已揽收\\\",\\\"ftime\\\":1796990000000}]\"}").getAsJsonObject();
        // The parcel is tied to the order only once the order's id is known.
        parcel.addProperty("orderId", orderId);
        BackendServer.store().insert("logistics", parcel);
    }

    @After
    public void putBack() {
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy run in that order, taking each activity back down from the
            // resumed state that setup left it in.
            controller.pause().stop().destroy();
        }
        BackendServer.store().table("orders").removeIf(o -> o.get("id").getAsLong() == orderId);
        BackendServer.store().table("logistics").removeIf(l -> l.get("orderId").getAsLong() == orderId);
        // A refund's subOrderId is the order id times 100 plus 1 for the order's single line, so
        // integer division by 100 finds the order: for order 7, sub-order 701 gives 7.
        BackendServer.store().table("refunds").removeIf(r -> r.get("subOrderId").getAsLong() / 100 == orderId);
    }

    /**
     * Checking the intent's component first makes the test fail if a click started a different
     * screen than expected.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * The pull-to-refresh view wraps a RecyclerView. Measuring and laying it out at 1080 by 4000
     * makes it create rows for its data. The await lambdas call this again, so rows show up once
     * data arrives.
     */
    private static RecyclerView list(View root, int id) {
        RecyclerView list = (RecyclerView) ((PullRefreshRecyclerView) root.findViewById(id)).getContainerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The first shown view with this id among the list's rows. */
    private static View row(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // A view with the id may exist but be hidden in some rows, so only a visible one
            // counts.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        // The failure names the id's resource entry, so a missing row is easy to find.
        throw new AssertionError("no row shows " + list.getResources().getResourceEntryName(id));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted, such as starting an activity or
        // showing a fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry at this place in the wheel chooser that the click opened. */
    private static void choose(FragmentActivity page, View opener, int position) throws Exception {
        click(opener);
        // The chooser is a fragment tagged singleChoice that appears after the click, so the test
        // waits for it before using it.
        MineTestSupport.await(() -> page.getSupportFragmentManager().findFragmentByTag("singleChoice") != null);
        Fragment chooser = page.getSupportFragmentManager().findFragmentByTag("singleChoice");
        ((WheelPicker) chooser.getView().findViewById(R.id.common_single_item_picker)).setSelectedItemPosition(position);
        click(chooser.getView().findViewById(R.id.tv_address_choose_complete));
        // A second idle lets the chosen value reach the form after the chooser closes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private OrderDetailActivity detail() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The intent comes from OrderDetailActivity.start on a plain host, so the test uses the
        // same intent that callers send.
        OrderDetailActivity.start(host, orderId);
        OrderDetailActivity page = open(OrderDetailActivity.class, shadowOf(host).getNextStartedActivity());
        // Waits until the detail list holds more than three rows, which the loaded order fills.
        MineTestSupport.await(() -> list(page.getWindow().getDecorView(), R.id.ptr_order_detail).getChildCount() > 3);
        return page;
    }

    @Test
    public void theOrderListOpensAnOrdersDetail() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        MyTradeOrderActivity.start(host);
        MyTradeOrderActivity page = open(MyTradeOrderActivity.class, shadowOf(host).getNextStartedActivity());
        // The order screen is ready once it holds five fragments and the first fragment's list has
        // more than two rows; that first fragment lists the seeded order.
        MineTestSupport.await(() -> page.getSupportFragmentManager().getFragments().size() == 5
                && list(page.getSupportFragmentManager().getFragments().get(0).getView(), R.id.ptr_order_list).getChildCount() > 2);
        RecyclerView orders = list(page.getSupportFragmentManager().getFragments().get(0).getView(), R.id.ptr_order_list);

        assertEquals("Qinghe Gentle Cleanser", ((TextView) row(orders, R.id.tv_mine_order_item_name)).getText().toString());
        assertEquals("查看物流", ((TextView) row(orders, R.id.tv_order_footer_operation)).getText().toString());
        // Clicking the second row must start OrderDetailActivity for this order; -1 is returned
        // only if the extra is missing.
        click(orders.getChildAt(1));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getLongExtra("orderId", -1));
    }

    @Test
    public void theDetailShowsTheOrderItsParcelAndItsTracking() throws Exception {
        OrderDetailActivity page = detail();
        RecyclerView rows = list(page.getWindow().getDecorView(), R.id.ptr_order_detail);
        assertEquals("Qinghe Gentle Cleanser", ((TextView) row(rows, R.id.tv_mine_order_item_name)).getText().toString());
        // The count shows the line's quantity of 2 after an x.
        assertEquals("x2", ((TextView) row(rows, R.id.mine_order_item_count)).getText().toString());
        assertEquals("包裹1", ((TextView) row(rows, R.id.order_detail_package_name)).getText().toString());
        assertEquals(page.getString(R.string.package_status_consigning), ((TextView) row(rows, R.id.order_detail_package_status)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.order_footer_logistic).getVisibility());

        click(page.findViewById(R.id.order_footer_logistic));
        LogisticInfoActivity tracking = open(LogisticInfoActivity.class, shadowOf(page).getNextStartedActivity());
        View parcel = list(tracking.getWindow().getDecorView(), R.id.ptr_pay_success).getChildAt(0);
        // The company line comes from the logistic_express_company string resource, formatted
        // around the parcel's company name.
        assertEquals(tracking.getString(R.string.logistic_express_company, "顺丰速运"), text(parcel, R.id.tv_logistic_express_company));
        RecyclerView steps = parcel.findViewById(R.id.logistic_item_list);
        // The nested step list is measured AT_MOST 2000 high so that it lays out both steps.
        steps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        steps.layout(0, 0, 1080, 2000);
        // Both steps from the route string are shown, with the first one listed at the top.
        assertEquals(2, steps.getChildCount());
        assertEquals("杭州转运中心已发出", text(steps.getChildAt(0), R.id.tv_logistic_item_context));
    }

    @Test
    public void aShippedSkuIsRefundedWithItsGoodsSentBack() throws Exception {
        OrderDetailActivity page = detail();
        // Refunding starts at the refund control on the SKU row, which opens RefundDetailActivity.
        click(row(list(page.getWindow().getDecorView(), R.id.ptr_order_detail), R.id.mine_order_item_refund));
        RefundDetailActivity refund = open(RefundDetailActivity.class, shadowOf(page).getNextStartedActivity());
        MineTestSupport.await(() -> refund.findViewById(R.id.refund_apply_commit) != null);
        // Service entry 1 and reason entry 0 are chosen; the stored refund below records them as
        // refundType 2 and the reason string.
        choose(refund, refund.findViewById(R.id.tv_refund_service_layout), 1);
        choose(refund, refund.findViewById(R.id.tv_refund_reason_layout), 0);
        // Two units at 89.0 give a refund price of 178.
        assertEquals("¥178", text(refund.getWindow().getDecorView(), R.id.tv_refund_price_value));
        click(refund.findViewById(R.id.refund_apply_commit));
        MineTestSupport.await(() -> refund.findViewById(R.id.tv_mine_refund_title) != null);
        assertEquals("退款中", text(refund.getWindow().getDecorView(), R.id.tv_mine_refund_title));
        // The single line's sub-order id is orderId × 100 + 1.
        JsonObject applied = BackendServer.store().where("refunds", "subOrderId", orderId * 100 + 1).get(0);
        assertEquals(2, applied.get("refundType").getAsInt());
        assertEquals("7天无理由退货", applied.get("returnReason").getAsString());

        // The shop asks for the goods; the order's SKU now opens its refund, which takes the parcel.
        applied.addProperty("status", 22);
        // A fresh detail screen reloads the order, so its refund control now leads to the return
        // step.
        page = detail();
        click(row(list(page.getWindow().getDecorView(), R.id.ptr_order_detail), R.id.mine_order_item_refund));
        RefundDetailActivity sendBack = open(RefundDetailActivity.class, shadowOf(page).getNextStartedActivity());
        MineTestSupport.await(() -> sendBack.findViewById(R.id.mine_refund_return_commit) != null);
        // The shop's return address is shown so the goods can be sent back to it.
        assertTrue(text(sendBack.getWindow().getDecorView(), R.id.mine_refund_return_address).contains("杭州市西湖区文三路200号"));
        // Carrier entry 1 is stored as ZTO, and the typed tracking number is stored as mailNo.
        choose(sendBack, sendBack.findViewById(R.id.tv_refund_express_company_layout), 1);
        ((TextView) sendBack.findViewById(R.id.tv_refund_no_value)).setText("ZT2002");
        click(sendBack.findViewById(R.id.mine_refund_return_commit));
        // Committing the parcel moves the refund from status 22 to 24 once the backend has it.
        MineTestSupport.await(() -> applied.get("status").getAsInt() == 24 && sendBack.findViewById(R.id.tv_mine_refund_title) != null);
        assertEquals("ZTO", applied.get("expressCompany").getAsString());
        assertEquals("ZT2002", applied.get("mailNo").getAsString());
    }

    @Test
    public void theRefundFormFollowsTheOrdersState() throws Exception {
        // Paid but not shipped: money back only, and the form wants a reason, and a picture for an empty parcel.
        BackendServer.store().find("orders", orderId).addProperty("status", 10);
        // The parcel is removed too, so the order matches the not-yet-shipped state.
        BackendServer.store().table("logistics").removeIf(l -> l.get("orderId").getAsLong() == orderId);
        OrderDetailActivity page = detail();
        click(row(list(page.getWindow().getDecorView(), R.id.ptr_order_detail), R.id.mine_order_item_refund));
        RefundDetailActivity refund = open(RefundDetailActivity.class, shadowOf(page).getNextStartedActivity());
        MineTestSupport.await(() -> refund.findViewById(R.id.refund_apply_commit) != null);
        assertEquals("仅退款", text(refund.getWindow().getDecorView(), R.id.tv_refund_service_value));
        // With money back as the only service, the service chooser's arrow is hidden.
        assertEquals(View.GONE, refund.findViewById(R.id.iv_refund_service_down).getVisibility());
        click(refund.findViewById(R.id.refund_apply_commit));
        // Committing without a reason stops at a toast and sends nothing.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        choose(refund, refund.findViewById(R.id.tv_refund_reason_layout), 1);
        click(refund.findViewById(R.id.refund_apply_commit));
        // Reason entry 1 needs a picture, so the commit stops again at a toast.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        // Neither blocked commit reached the backend.
        assertTrue(BackendServer.store().where("refunds", "subOrderId", orderId * 100 + 1).isEmpty());

        // A done order's refund time is over: a notice, and no refund page.
        BackendServer.store().find("orders", orderId).addProperty("status", 100);
        page = detail();
        click(row(list(page.getWindow().getDecorView(), R.id.ptr_order_detail), R.id.mine_order_item_refund));
        // For a done order (status 100), the refund control shows a dialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
