/*
 * Runs the trade-service requests behind one order's screen and reports each to an
 * OrderDetailView. They are the full order with logistics, its receipt, a cancel, and the lookup
 * that turns a shop id into the id used to open its home page. The requests are independent, and
 * the presenter keeps only the view.
 */
package presenter;

import com.renvozo.nortadex.core.bean.trade.order.CancelOrderParam;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.ReceiptInfo;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;

import app.request.RequestManager;

/**
 * One order's page: the order with its parcels, its invoice, cancelling it, and the shop's page.
 */
public class OrderDetailPresenter extends RequestManager {

    public interface OrderDetailView {
        void onOrderLoaded(TradeFullOrderWithLogisticsVO order);

        void onLoadError(RetrofitException error);

        void onOrderChanged();

        void showMessage(String message);

        void openShopHomePage(Long shopId);

        void showShopNotFound(Long shopId);

        void showReceiptInfo(ReceiptInfo receiptInfo);
    }

    private final OrderDetailView view;

    public OrderDetailPresenter(OrderDetailView view) {
        this.view = view;
    }

    public void loadOrderDetail(long orderId) {
        enqueue(ApiClient.getTradeService().getOrderDetail(orderId), new ResponseCallback<TradeFullOrderWithLogisticsVO>() {
            @Override
            public void onResult(TradeFullOrderWithLogisticsVO order, RetrofitException e) {
                if (e == null) {
                    // A successful call passes the order on even if its body is null.
                    view.onOrderLoaded(order);
                } else {
                    view.onLoadError(e);
                }
            }
        });
    }

    /** The order's shipping papers: the invoice asked for with it, shown when there is one. */
    public void loadLogistics(long orderId) {
        enqueue(ApiClient.getTradeService().getOrderReceipt(orderId), new ResponseCallback<ReceiptInfo>() {
            @Override
            public void onResult(ReceiptInfo receipt, RetrofitException e) {
                // Any failure or empty answer is silent, and the view shows receipt info only when
                // one arrives.
                if (e == null && receipt != null) {
                    view.showReceiptInfo(receipt);
                }
            }
        });
    }

    public void cancelOrder(long orderId) {
        // CancelOrderParam carries only the order id.
        enqueue(ApiClient.getTradeService().cancelOrder(new CancelOrderParam(orderId)), new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e == null) {
                    // Success sends no data back, and onOrderChanged leaves the view to reload or
                    // update the order.
                    view.onOrderChanged();
                } else {
                    view.showMessage(e.getMessage());
                }
            }
        });
    }

    public void requestShopInfo(final Long shopId) {
        enqueue(ApiClient.getTradeService().getShopHomePage(shopId), new ResponseCallback<Long>() {
            @Override
            public void onResult(Long userId, RetrofitException e) {
                if (e == null && userId != null) {
                    // The view opens the home page with the Long id this call returns, not with
                    // the shopId that was asked for.
                    view.openShopHomePage(userId);
                } else {
                    // Both a failure and an empty answer report the shop as not found, carrying
                    // the shopId from the request.
                    view.showShopNotFound(shopId);
                }
            }
        });
    }
}
