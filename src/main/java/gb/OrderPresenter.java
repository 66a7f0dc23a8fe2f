/*
 * loadOrderCounts enqueues one request for the status list and passes its outcome to the OrderView
 * given at construction; each call is a fresh request and nothing is cached.
 */
package gb;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.UserOrderStatus;

import java.util.List;

import app.request.RequestManager;

/**
 * The orders screen's tab counts: how many orders are in each status.
 */
public class OrderPresenter extends RequestManager {

    public interface OrderView {
        void showOrderCounts(List<UserOrderStatus> orderStatuses);

        void onCountFailed(RetrofitException e);
    }

    private final OrderView view;

    public OrderPresenter(OrderView view) {
        this.view = view;
    }

    public void loadOrderCounts() {
        enqueue(ApiClient.getTradeService().getOrderStatusList(), new ResponseCallback<List<UserOrderStatus>>() {
            @Override
            public void onResult(List<UserOrderStatus> counts, RetrofitException e) {
                // A null exception means success, and the list is passed on unchanged, whatever
                // its length.
                if (e == null) {
                    view.showOrderCounts(counts);
                } else {
                    view.onCountFailed(e);
                }
            }
        });
    }
}
