/*
 * Runs the order presenters against the in-process backend store as user 2. It seeds three orders
 * in different states, reads the tabs through OrderListPresenter, counts through OrderPresenter
 * and cancels through OrderDetailPresenter. Every view callback appends to one shared list. The
 * list is cleared before each request and polled until non-empty, so its first entry is that
 * request's outcome.
 */
package com.renvozo.nortadex.mine.order;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.order.bean.ReceiptInfo;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;
import com.renvozo.nortadex.mine.order.bean.UserOrderStatus;
import com.renvozo.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import gb.OrderPresenter;
import presenter.OrderDetailPresenter;
import presenter.OrderListPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The orders screen: its tabs list the orders by state and count them; cancelling an unpaid order
 * moves it out of the "to pay" tab and gives its stock back.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPagesTest {

    /**
     * Shared by all three views, this list holds an order list, a count list, a marker string or
     * an exception; it is read by index right after being cleared and awaited.
     */
    private final List<Object> calls = new ArrayList<>();

    /**
     * Each inserted order belongs to user 2 and has one line of one unit of SKU 9041 at 20.0; only
     * the status varies, so the tab sizes below depend on status alone.
     */
    private void order(int status) {
        JsonObject order = new JsonParser().parse("{\"userId\":2,\"shopId\":2,\"shopName\":\"青禾\",\"status\":" + status
                + ",\"lines\":[{\"itemId\":904,\"skuId\":9041,\"itemName\":\"Test Mist\",\"quantity\":1,\"billAmount\":20.0}]}").getAsJsonObject();
        BackendServer.store().insert("orders", order);
    }

    /**
     * Only the first-page outcome is recorded; the paging, refresh and shop callbacks stay empty
     * because fetchOrders is the only call made on this presenter.
     */
    private final OrderListPresenter.OrderListView list = new OrderListPresenter.OrderListView() {
        public void onOrdersLoaded(List<TradeFullOrderWithLogisticsVO> orders, boolean hasNextPage) {
            calls.add(orders);
        }

        public void onOrdersLoadFailed(RetrofitException exception) {
            calls.add(exception);
        }

        public void onMoreOrdersLoaded(List<TradeFullOrderWithLogisticsVO> orders, boolean hasNextPage) {
        }

        public void onMoreOrdersLoadFailed(RetrofitException exception) {
        }

        public void onOrdersRefreshed(List<TradeFullOrderWithLogisticsVO> orders, boolean hasNextPage) {
        }

        public void onOrdersRefreshFailed(RetrofitException exception) {
        }

        public void onShopHomePageLoaded(Long shopId) {
        }

        public void onShopHomePageLoadFailed() {
        }
    };

    /**
     * A fresh presenter is made for each call with the tab filter; if the load fails, calls.get(0)
     * is a RetrofitException and the cast to List throws, which fails the test.
     */
    private List<TradeFullOrderWithLogisticsVO> tab(int filter) throws Exception {
        calls.clear();
        new OrderListPresenter(list, filter).fetchOrders(1, 20);
        MineTestSupport.await(() -> !calls.isEmpty());
        return (List<TradeFullOrderWithLogisticsVO>) calls.get(0);
    }

    @Test
    public void listsCountsAndCancelsOrders() throws Exception {
        MineTestSupport.signIn(2, "token-marek");
        // Removes any orders user 2 already has, so the tabs count only the three inserted below.
        BackendServer.store().table("orders").removeAll(BackendServer.store().where("orders", "userId", 2));
        // Item 904 is recreated with stock 0, so any stock it shows later can only come from the
        // cancel.
        BackendServer.store().table("items").removeIf(item -> item.get("id").getAsLong() == 904);
        BackendServer.store().insert("items", new JsonParser().parse("{\"id\":904,\"brandId\":2,\"name\":\"Test Mist\","
                + "\"showPicPath\":\"img/i904.png\",\"salePrice\":20.0,\"skus\":[{\"id\":9041,\"skuName\":\"50ml\",\"salePrice\":20.0,\"stock\":0}]}").getAsJsonObject());
        order(0);
        order(10);
        order(40);

        // Filter 0 lists all three orders; filter 1 lists only the status-0 order, which is kept
        // for the cancel.
        assertEquals(3, tab(0).size());
        List<TradeFullOrderWithLogisticsVO> toPay = tab(1);
        assertEquals(1, toPay.size());
        assertEquals(1, tab(2).size());
        assertEquals(20.0f, toPay.get(0).getTradePackageVOList().get(0).getTradeSubOrderVOList().get(0).getBillAmount(), 0.01);

        calls.clear();
        new OrderPresenter(new OrderPresenter.OrderView() {
            public void showOrderCounts(List<UserOrderStatus> orderStatuses) {
                calls.add(orderStatuses);
            }

            public void onCountFailed(RetrofitException e) {
                calls.add(e);
            }
        }).loadOrderCounts();
        MineTestSupport.await(() -> !calls.isEmpty());
        // loadOrderCounts answers with a list of three status entries.
        assertEquals(3, ((List<?>) calls.get(0)).size());

        calls.clear();
        new OrderDetailPresenter(new OrderDetailPresenter.OrderDetailView() {
            public void onOrderLoaded(TradeFullOrderWithLogisticsVO order) {
            }

            public void onLoadError(RetrofitException error) {
            }

            public void onOrderChanged() {
                calls.add("changed");
            }

            public void showMessage(String message) {
                calls.add(message);
            }

            public void openShopHomePage(Long shopId) {
            }

            public void showShopNotFound(Long shopId) {
            }

            public void showReceiptInfo(ReceiptInfo receiptInfo) {
            }
        }).cancelOrder(toPay.get(0).getTradeOrderVO().getOrderId());
        MineTestSupport.await(() -> !calls.isEmpty());
        // A successful cancel reports through onOrderChanged; a failure arriving as a message
        // string would put that string first and fail this check.
        assertEquals("changed", calls.get(0));
        assertTrue(tab(1).isEmpty());
        // The cancelled order held one unit, so the SKU's stock goes from 0 to 1.
        assertEquals(1, BackendServer.store().find("items", 904).getAsJsonArray("skus").get(0).getAsJsonObject().get("stock").getAsInt());
        // Removes user 2's orders again so later tests start without them.
        BackendServer.store().table("orders").removeAll(BackendServer.store().where("orders", "userId", 2));
    }
}
