/*
 * Loads pages of the user's orders for one tab, fixed at construction by filterType, and reports
 * them to an OrderListView. The private page method picks the request from filterType and
 * TAB_STATUS. fetchOrders, fetchMoreOrders and refreshOrderList all send that same request and
 * differ only in which pair of callbacks receives it, so the view can tell a first load, an
 * appended page and a refresh apart. A shop lookup turns a shop id into the id the view opens.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Pages through the user's orders of one tab of the orders screen: 0 all, 1 waiting for payment,
 * 2 to be shipped, 3 shipped, 4 done. A page as long as the page size may have a next one.
 */
public class OrderListPresenter extends RequestManager {

    public interface OrderListView {
        void onOrdersLoaded(List<TradeFullOrderWithLogisticsVO> orders, boolean hasNextPage);

        void onOrdersLoadFailed(RetrofitException exception);

        void onMoreOrdersLoaded(List<TradeFullOrderWithLogisticsVO> orders, boolean hasNextPage);

        void onMoreOrdersLoadFailed(RetrofitException exception);

        void onOrdersRefreshed(List<TradeFullOrderWithLogisticsVO> orders, boolean hasNextPage);

        void onOrdersRefreshFailed(RetrofitException exception);

        void onShopHomePageLoaded(Long shopId);

        void onShopHomePageLoadFailed();
    }

    /** The first order status of each tab after "all". */
    private static final int[] TAB_STATUS = {0, 0, 20, 40, 80};

    private final OrderListView view;
    /**
     * filterType is fixed for the presenter's life, and each request reads it through page.
     */
    private final int filterType;

    public OrderListPresenter(OrderListView view, int filterType) {
        this.view = view;
        this.filterType = filterType;
    }

    /**
     * A filterType of 0, a negative value, or 5 and above asks for all orders. Otherwise
     * TAB_STATUS gives the status, so filterType 3 queries status 40 and filterType 1 queries
     * status 0.
     */
    private Call<com.renvozo.nortadex.data.http.RetrofitResult<List<TradeFullOrderWithLogisticsVO>>> page(int pageIndex, int pageSize) {
        return filterType <= 0 || filterType >= TAB_STATUS.length
                ? ApiClient.getTradeService().getAllOrders(pageIndex, pageSize)
                : ApiClient.getTradeService().queryOrdersByStatus(pageIndex, pageSize, TAB_STATUS[filterType]);
    }

    public void fetchOrders(int pageIndex, final int pageSize) {
        enqueue(page(pageIndex, pageSize), new ResponseCallback<List<TradeFullOrderWithLogisticsVO>>() {
            @Override
            public void onResult(List<TradeFullOrderWithLogisticsVO> orders, RetrofitException e) {
                if (e == null) {
                    // hasNextPage is RetrofitPageUtil.hasEnoughItems of the returned list against
                    // the captured pageSize.
                    view.onOrdersLoaded(orders, RetrofitPageUtil.hasEnoughItems(orders, pageSize));
                } else {
                    view.onOrdersLoadFailed(e);
                }
            }
        });
    }

    public void fetchMoreOrders(int pageIndex, final int pageSize) {
        enqueue(page(pageIndex, pageSize), new ResponseCallback<List<TradeFullOrderWithLogisticsVO>>() {
            @Override
            public void onResult(List<TradeFullOrderWithLogisticsVO> orders, RetrofitException e) {
                if (e == null) {
                    view.onMoreOrdersLoaded(orders, RetrofitPageUtil.hasEnoughItems(orders, pageSize));
                } else {
                    // Unlike the load-more paths of the other presenters, later-page failures here
                    // keep the whole exception.
                    view.onMoreOrdersLoadFailed(e);
                }
            }
        });
    }

    /**
     * This sends the same request as fetchOrders, and the caller decides which page index a
     * refresh starts from.
     */
    public void refreshOrderList(int pageIndex, final int pageSize) {
        enqueue(page(pageIndex, pageSize), new ResponseCallback<List<TradeFullOrderWithLogisticsVO>>() {
            @Override
            public void onResult(List<TradeFullOrderWithLogisticsVO> orders, RetrofitException e) {
                if (e == null) {
                    view.onOrdersRefreshed(orders, RetrofitPageUtil.hasEnoughItems(orders, pageSize));
                } else {
                    view.onOrdersRefreshFailed(e);
                }
            }
        });
    }

    public void fetchShopHomePage(long shopId) {
        enqueue(ApiClient.getTradeService().getShopHomePage(shopId), new ResponseCallback<Long>() {
            @Override
            public void onResult(Long userId, RetrofitException e) {
                if (e == null && userId != null) {
                    // The view gets the Long this call returns, not the shopId that was passed in.
                    view.onShopHomePageLoaded(userId);
                } else {
                    // A failure and an empty answer look the same to the view, since no detail is
                    // passed.
                    view.onShopHomePageLoadFailed();
                }
            }
        });
    }
}
