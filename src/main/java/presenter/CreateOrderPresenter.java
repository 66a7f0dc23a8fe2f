/*
 * Sends the two requests of the order confirmation step through the trade service. createOrder
 * submits the confirmed parameters and passes the created orders on. modifyOrder resubmits one
 * item, SKU and quantity as a buy-now request and passes on the order to confirm that comes back.
 */
package presenter;

import com.renvozo.nortadex.core.bean.trade.shopcart.AddShopcartParam;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.ConfirmTradeOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeOrderCreateParams;

import java.util.List;

import app.request.RequestManager;

/**
 * The order confirmation's requests: create the confirmed orders, or, when a bought-at-once
 * quantity changes, have the order to confirm made again.
 */
public class CreateOrderPresenter extends RequestManager {

    public interface CreateOrderView {
        void onOrdersCreated(List<TradeFullOrderVO> tradeOrders);

        void onOrderError(RetrofitException ex);

        void onTradeOrderRefreshed(ConfirmTradeOrderVO confirmTradeOrderVO);

        void onModifyInfoFailed(String msg);
    }

    private final CreateOrderView view;

    public CreateOrderPresenter(CreateOrderView view) {
        this.view = view;
    }

    /**
     * On success the created orders go to the view as received; on failure the whole exception is
     * passed so the view can inspect it.
     */
    public void createOrder(TradeOrderCreateParams params) {
        enqueue(ApiClient.getTradeService().createOrders(params), new ResponseCallback<List<TradeFullOrderVO>>() {
            @Override
            public void onResult(List<TradeFullOrderVO> orders, RetrofitException e) {
                if (e == null) {
                    view.onOrdersCreated(orders);
                } else {
                    view.onOrderError(e);
                }
            }
        });
    }

    /**
     * The three values become an AddShopcartParam sent to buyGoods, and the view receives the
     * ConfirmTradeOrderVO that this request answers with.
     */
    public void modifyOrder(long itemId, long skuId, int quantity) {
        enqueue(ApiClient.getTradeService().buyGoods(new AddShopcartParam(itemId, skuId, quantity)), new ResponseCallback<ConfirmTradeOrderVO>() {
            @Override
            public void onResult(ConfirmTradeOrderVO vo, RetrofitException e) {
                if (e == null) {
                    view.onTradeOrderRefreshed(vo);
                } else {
                    // Only the message is passed here, whereas createOrder's failure path passes
                    // the whole exception.
                    view.onModifyInfoFailed(e.getMessage());
                }
            }
        });
    }
}
