/*
 * Drives CreateOrderPresenter and PayActivity against the in-process backend store as user 1.
 * Before each test it inserts an item whose SKU has stock 3, a default address and a cart row for
 * two units of that SKU. createOrder orders two units and returns the new order id, and pay opens
 * the pay screen for that id. The presenter view's callbacks land in one shared list that is
 * awaited and consumed from its head.
 */
package com.renvozo.nortadex.mine.order;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alipay.sdk.app.PayTask;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.order.activity.PayActivity;
import com.renvozo.nortadex.mine.order.bean.ConfirmTradeOrderVO;
import com.renvozo.nortadex.mine.order.bean.FullOrderForCreate;
import com.renvozo.nortadex.mine.order.bean.OrderForCreate;
import com.renvozo.nortadex.mine.order.bean.SubOrderForCreate;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeOrderCreateParams;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import presenter.CreateOrderPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Confirming and paying: the confirmed order is created unpaid, takes its SKUs out of the stock
 * and the cart, and refuses more than the stock; the pay screen leaves it unpaid unless the
 * payment app answers paid, which the backend checks before the order counts as paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest {

    /**
     * The presenter view's callbacks fill this list; createOrder removes its entry, so the next
     * await waits for a new answer.
     */
    private final List<Object> results = new ArrayList<>();
    private long addressId;

    /**
     * One presenter serves every call within a test and reports through this view.
     */
    private final CreateOrderPresenter presenter = new CreateOrderPresenter(new CreateOrderPresenter.CreateOrderView() {
        public void onOrdersCreated(List<TradeFullOrderVO> tradeOrders) {
            results.add(tradeOrders);
        }

        public void onOrderError(RetrofitException ex) {
            results.add(ex);
        }

        public void onTradeOrderRefreshed(ConfirmTradeOrderVO vo) {
            results.add(vo);
        }

        public void onModifyInfoFailed(String msg) {
            results.add(msg);
        }
    });

    @Before
    public void setUp() {
        MineTestSupport.signIn(1, "token-lina");
        // Item 901 is replaced, so its SKU 9011 starts every test at stock 3.
        BackendServer.store().table("items").removeIf(item -> item.get("id").getAsLong() == 901);
        BackendServer.store().insert("items", new JsonParser().parse("{\"id\":901,\"brandId\":2,\"name\":\"Test Toner\","
                + "\"showPicPath\":\"img/i901.png\",\"salePrice\":50.0,\"skus\":[{\"id\":9011,\"skuName\":\"100ml\",\"salePrice\":50.0,\"stock\":3}]}").getAsJsonObject());
        JsonObject address = new JsonParser().parse("{\"userId\":1,\"name\":\"Lina\",\"mobilePhone\":\"13800000000\","
                + "\"province\":\"上海\",\"city\":\"上海市\",\"area\":\"徐汇区\",\"address\":\"Xinhua Road 8\",\"isDefault\":1}").getAsJsonObject();
        // The insert hands back the stored row with its assigned id, which becomes the order's
        // receiver.
        addressId = BackendServer.store().insert("addresses", address).get("id").getAsLong();
        // A cart row for the same SKU lets the test check that creating the order takes the SKU
        // out of the cart.
        JsonObject row = new JsonParser().parse("{\"userId\":1,\"itemId\":901,\"skuId\":9011,\"quantity\":2}").getAsJsonObject();
        BackendServer.store().insert("cart", row);
    }

    /**
     * Builds a one-shop, one-line order for shop 2 and SKU 9011 at the given quantity, addressed
     * to the receiver made in setUp.
     */
    private TradeOrderCreateParams order(int quantity) {
        OrderForCreate head = new OrderForCreate();
        head.setShopId(2);
        head.setReceiverId(addressId);
        SubOrderForCreate line = new SubOrderForCreate();
        line.setItemId(901);
        line.setSkuId(9011);
        line.setQuantity(quantity);
        FullOrderForCreate full = new FullOrderForCreate();
        full.setOrderForCreate(head);
        full.setSubOrderForCreateList(Collections.singletonList(line));
        TradeOrderCreateParams params = new TradeOrderCreateParams();
        params.setFullOrderForCreateList(Collections.singletonList(full));
        return params;
    }

    /**
     * Orders two units and expects success: an error would put a RetrofitException at the head,
     * and the cast to List would throw.
     */
    private long createOrder() throws Exception {
        presenter.createOrder(order(2));
        MineTestSupport.await(() -> !results.isEmpty());
        List<TradeFullOrderVO> orders = (List<TradeFullOrderVO>) results.remove(0);
        return orders.get(0).getTradeOrderVO().getOrderId();
    }

    /**
     * The pay screen reads a list of order ids, passed as a Serializable ArrayList, and a pay way
     * from its intent; setup runs it through create, start and resume.
     */
    private ActivityController<PayActivity> pay(long orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("orderList", new ArrayList<>(Collections.singletonList(orderId)));
        intent.putExtra("payWay", "PAY_WAY_ALIPAY");
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    private int status(long orderId) {
        return BackendServer.store().find("orders", orderId).get("status").getAsInt();
    }

    @Test
    public void createsTheOrderUnpaidWithinTheStock() throws Exception {
        // Stock 3 minus the two units ordered leaves 1, and no cart row for SKU 9011 remains.
        long orderId = createOrder();
        assertEquals(0, status(orderId));
        assertEquals(1, BackendServer.store().find("items", 901).getAsJsonArray("skus").get(0).getAsJsonObject().get("stock").getAsInt());
        assertTrue(BackendServer.store().where("cart", "userId", 1).stream().noneMatch(r -> r.get("skuId").getAsLong() == 9011));

        // A second order of two units exceeds the remaining stock of 1, so the backend refuses it
        // with STOCK_NOT_ENOUGH.
        presenter.createOrder(order(2));
        MineTestSupport.await(() -> !results.isEmpty());
        assertEquals("STOCK_NOT_ENOUGH", ((RetrofitException) results.get(0)).getCode());
    }

    @Test
    public void payingLeavesTheOrderUnpaidUnlessThePaymentIsConfirmed() throws Exception {
        long orderId = createOrder();
        // Without a paid answer, the screen finishes with RESULT_CANCELED and the order stays at
        // status 0.
        PayActivity unpaid = pay(orderId).get();
        MineTestSupport.await(unpaid::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unpaid).getResultCode());
        assertEquals(0, status(orderId));

        // Makes the next payment answer paid, so the second pay screen finishes with RESULT_OK and
        // the order moves to status 10.
        PayTask.answerPaidOnce();
        PayActivity paid = pay(orderId).get();
        MineTestSupport.await(paid::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
        assertEquals(10, status(orderId));
    }
}
