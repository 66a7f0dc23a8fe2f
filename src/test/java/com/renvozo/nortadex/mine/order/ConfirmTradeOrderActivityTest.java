/*
 * The first test builds a real checkout: it clears the orders, replaces item 902 with one SKU, and
 * inserts a default address and a cart row for user 1. submitShopcart then runs through ApiClient
 * to produce the ConfirmTradeOrderVO. ConfirmTradeOrderActivity is started through its own start
 * method, and tapping pay must open PayActivity and create one order for the address's receiver.
 * Pausing and resuming the page then opens OrderDetailActivity, and the order keeps status 0. The
 * second test is a plain unit check of summarizeTotalPrice on a single order.
 */
package com.renvozo.nortadex.mine.order;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.bean.trade.order.ConfirmTradeOrderVOV2;
import com.renvozo.nortadex.core.bean.trade.order.FullOrderForCreateVO;
import com.renvozo.nortadex.core.bean.trade.order.OrderAmountBreakdown;
import com.renvozo.nortadex.core.bean.trade.order.OrderForCreateVO;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.param.trade.ShopCartSubmitBodyParam;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.order.activity.ConfirmTradeOrderActivity;
import com.renvozo.nortadex.mine.order.activity.OrderDetailActivity;
import com.renvozo.nortadex.mine.order.activity.PayActivity;
import com.renvozo.nortadex.mine.order.bean.ConfirmTradeOrderVO;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order confirmation opened from the cart's checkout: paying creates the order for the
 * default address and opens the pay screen; a payment that did not go through leaves the order
 * unpaid and opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmTradeOrderActivityTest {

    @Test
    public void confirmsAndPaysTheCheckedOutCart() throws Exception {
        MineTestSupport.signIn(1, "token-lina");
        BackendServer.store().table("orders").clear();
        // Any item 902 left in the store is removed first, so the insert below never leaves two
        // items with that id.
        BackendServer.store().table("items").removeIf(item -> item.get("id").getAsLong() == 902);
        BackendServer.store().insert("items", new JsonParser().parse("{\"id\":902,\"brandId\":2,\"name\":\"Test Mask\","
                + "\"showPicPath\":\"img/i902.png\",\"salePrice\":30.0,\"skus\":[{\"id\":9021,\"skuName\":\"5 pcs\",\"salePrice\":30.0,\"stock\":4}]}").getAsJsonObject());
        BackendServer.store().insert("addresses", new JsonParser().parse("{\"userId\":1,\"name\":\"Lina\",\"mobilePhone\":\"13800000000\","
                + "\"province\":\"上海\",\"city\":\"上海市\",\"area\":\"徐汇区\",\"address\":\"Xinhua Road 8\",\"isDefault\":1}").getAsJsonObject());
        // The cart row's id is read back from insert's result and used as the only id in the
        // checkout.
        long cartId = BackendServer.store().insert("cart", new JsonParser().parse(
                "{\"userId\":1,\"itemId\":902,\"skuId\":9021,\"quantity\":1}").getAsJsonObject()).get("id").getAsLong();
        ShopCartSubmitBodyParam checkout = new ShopCartSubmitBodyParam();
        checkout.setShopcartIds(Collections.singletonList(cartId));
        // execute() runs the call on the test thread, so vo is ready before the activity starts; a
        // failed call fails here on the unchecked body.
        ConfirmTradeOrderVO vo = ApiClient.getTradeService().submitShopcart(checkout).execute().body().getData();

        Activity host = Robolectric.setupActivity(Activity.class);
        // start records its intent on the host, so building from that intent uses the extras start
        // puts in.
        ConfirmTradeOrderActivity.start(host, vo);
        ActivityController<ConfirmTradeOrderActivity> controller = Robolectric.buildActivity(ConfirmTradeOrderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ConfirmTradeOrderActivity confirm = controller.get();
        confirm.findViewById(R.id.mine_confirm_order_pay).performClick();
        // The order is created through the backend after the tap, so the test waits for any
        // recorded start.
        MineTestSupport.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, BackendServer.store().table("orders").size());
        assertEquals("Lina", BackendServer.store().table("orders").get(0).get("receiverName").getAsString());

        // Returning to the page with no payment made is what leads it to open the order detail.
        controller.pause().resume();
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // Status 0 is the unpaid state; the page opened the detail without changing the order.
        assertEquals(0, BackendServer.store().table("orders").get(0).get("status").getAsInt());
    }

    @Test
    public void theOrdersSummaryAddsEachAmountToItsOwnTotal() {
        OrderForCreateVO order = new OrderForCreateVO();
        order.setBillAmount(new BigDecimal("100.00"));
        order.setDiscountAmount(new BigDecimal("15.00"));
        FullOrderForCreateVO full = new FullOrderForCreateVO();
        full.setOrderForCreate(order);
        ConfirmTradeOrderVOV2 confirm = new ConfirmTradeOrderVOV2();
        confirm.setFullOrderForCreateList(Collections.singletonList(full));

        // With one order the totals equal its own amounts: 100.00 goes to the product amount and
        // 15.00 to the discount. BigDecimal.equals also compares scale, so both must keep two
        // decimals.
        OrderAmountBreakdown amount = confirm.summarizeTotalPrice();
        assertEquals(new BigDecimal("15.00"), amount.getDiscountAmount());
        assertEquals(new BigDecimal("100.00"), amount.getProductAmount());
    }
}
