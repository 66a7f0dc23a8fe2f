/*
 * Builds an OrderListAdapter on a real RecyclerView and feeds it three orders that Gson parses
 * from JSON. It then lays the list out at a fixed size so every row is created, reads the footers
 * and clicks two of them. Each order yields three rows, so the footers sit at children 2, 5 and 8.
 * Footer clicks come back through the adapter's listener, which records the action type in click
 * order.
 */
package com.renvozo.nortadex.mine.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.order.adapter.OrderListAdapter;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;
import com.renvozo.nortadex.mine.order.bean.TradeSubOrderVO;
import com.renvozo.nortadex.mine.order.delegate.OrderItemOperationDelegate;
import com.renvozo.nortadex.mine.order.displayItem.OrderShopInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import json.GsonUtils;

import static org.junit.Assert.assertEquals;

/**
 * The order list's rows: each order shows its shop, SKUs and a footer with the pieces and total;
 * an unpaid order's footer offers paying, a shipped one the parcel, a paid one nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListAdapterTest {

    /**
     * Every order built here has one package with one sub-order of quantity 2 at 89.0, so each
     * footer total is 2 × 89 = 178; only the id and the status differ.
     */
    private static String order(long id, int status) {
        return "{\"tradeOrderVO\":{\"orderId\":" + id + ",\"status\":" + status + ",\"shopName\":\"青禾\"},\"tradePackageVOList\":[{\"tradeSubOrderVOList\":"
                + "[{\"itemId\":21,\"itemName\":\"Cleanser\",\"quantity\":2,\"billAmount\":89.0}]}]}";
    }

    @Test
    public void footersOfferWhatTheOrderStateAllows() {
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        OrderListAdapter adapter = new OrderListAdapter(list);
        final List<Integer> actions = new ArrayList<>();
        // Only onOrderActionClick records anything, so actions holds the footer action types in
        // the order the clicks were made.
        adapter.setListener(new OrderListAdapter.OrderAdapterListener() {
            public void onOrderActionClick(int type, TradeFullOrderWithLogisticsVO order) {
                actions.add(type);
            }

            public void onSubOrderClick(TradeSubOrderVO subTrade) {
            }

            public void onShopClick(OrderShopInfo shop) {
            }
        });
        list.setAdapter(adapter);
        // The TypeToken keeps the element type of the generic list; statuses 0, 40 and 10 give an
        // unpaid, a shipped and a paid order, in that row order.
        List<TradeFullOrderWithLogisticsVO> orders = GsonUtils.getGson().fromJson(
                "[" + order(1, 0) + "," + order(2, 40) + "," + order(3, 10) + "]",
                new TypeToken<List<TradeFullOrderWithLogisticsVO>>() { }.getType());
        adapter.setOrders(orders);
        // A RecyclerView creates child views only when it is laid out, and a height of 4000 pixels
        // lets all nine rows be created, as the child count below checks.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        assertEquals(3, adapter.getDataCount());
        assertEquals(9, list.getChildCount());
        TextView unpaid = list.getChildAt(2).findViewById(R.id.tv_order_footer_operation);
        assertEquals("去支付", unpaid.getText().toString());
        assertEquals("共2件商品 合计：¥178", ((TextView) list.getChildAt(2).findViewById(R.id.tv_order_footer_price)).getText().toString());
        assertEquals("查看物流", ((TextView) list.getChildAt(5).findViewById(R.id.tv_order_footer_operation)).getText().toString());
        // The paid order's footer, at child 8, hides its operation view altogether instead of
        // showing it.
        assertEquals(View.GONE, list.getChildAt(8).findViewById(R.id.tv_order_footer_operation).getVisibility());

        // The first click must map to TYPE_PAY and the second to TYPE_FLOW, matching the indices
        // checked below.
        unpaid.performClick();
        list.getChildAt(5).findViewById(R.id.tv_order_footer_operation).performClick();
        assertEquals(OrderItemOperationDelegate.TYPE_PAY, (int) actions.get(0));
        assertEquals(OrderItemOperationDelegate.TYPE_FLOW, (int) actions.get(1));
    }
}
