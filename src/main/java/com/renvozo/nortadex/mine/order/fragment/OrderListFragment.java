/*
 * Shows one filtered, paged list of orders in a pull-to-refresh list and sends row actions on to
 * payment, logistics, order-detail and shop pages. newInstance puts the filter type in the
 * arguments, onCreate reads it back, and initView passes it to OrderListPresenter, so both
 * presenters exist only once initView has run. Results come back through the presenter callbacks
 * for first load, load more and refresh, and fill OrderListAdapter, while pageIndex tracks the
 * next page to request. The hosting activity must implement OrderListCallback: it is cast in
 * onAttach and asked for the user role and to reload or refresh orders. Payment goes through
 * ChoosePaymentFragment and PaymentPresenter, and the order is held in pendingOrder until the
 * result arrives.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseListFragment;
import common.CollectionUtils;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.order.activity.LogisticInfoActivity;
import com.renvozo.nortadex.mine.order.activity.OrderDetailActivity;
import com.renvozo.nortadex.mine.order.activity.OrderPaySuccessActivity;
import com.renvozo.nortadex.mine.order.adapter.OrderListAdapter;
import com.renvozo.nortadex.mine.order.bean.LogisticStatusInfo;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;
import com.renvozo.nortadex.mine.order.bean.TradeOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeSubOrderVO;
import com.renvozo.nortadex.mine.order.displayItem.OrderShopInfo;

import presenter.OrderListPresenter;
import presenter.PaymentPresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页，不同的状态进行不同的查询
 */

public class OrderListFragment extends BaseListFragment implements OnLoadMoreListener, OnRefreshListener, OrderListAdapter.OrderAdapterListener, OrderListPresenter.OrderListView, PaymentPresenter.PaymentView {

    /**
     * Package-private so OrderListFragment_ViewBinding can assign it; it stays null until
     * onCreateViewProxy binds the view.
     */
    @BindView(R.id.ptr_order_list)
    PullRefreshRecyclerView mPtrOrderList;
    /**
     * Filter values for newInstance; the fragment itself only logs the value and hands it to
     * OrderListPresenter.
     */
    public static final int FILTER_TYPE_ALL = 0;
    public static final int FILTER_TYPE_TO_PAY = 1;
    public static final int FILTER_TYPE_TO_SHIP = 2;
    public static final int FILTER_TYPE_TO_RECEIVE = 3;
    public static final int FILTER_TYPE_RECEIVED = 4;

    public static final String FILTER_ARG_KEY = "ARG_ORDER_FILTER";

    private OrderListPresenter listPresenter;
    private PaymentPresenter paymentPresenter;

    private OrderListAdapter orderAdapter;
    /**
     * Next page number for load more. Example: a first load reporting hasNextPage sets it to 2,
     * onLoadMore then fetches page 2, and if that page also reports more it becomes 3.
     */
    private int pageIndex = 1;
    private int filterType = 0;

    /**
     * Size of every fetch, whether first load, refresh or load more.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Set by the cast in onAttach, so a host that does not implement OrderListCallback fails there
     * with ClassCastException.
     */
    OrderListCallback listener;

    /**
     * onActivityResult treats both payment request codes the same way.
     */
    private static final int REQUEST_PAY = 201;
    private static final int REQUEST_PAY_ALT = 202;
    private static final int REQUEST_ORDER_DETAIL = 203;
    /**
     * Order whose payment was last started; both success paths pass it to the pay-success screen.
     */
    private TradeFullOrderWithLogisticsVO pendingOrder;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderFilterType {
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    /**
     * Needs the bound list view, so it only works after onCreateViewProxy.
     */
    public void startRefresh() {
        mPtrOrderList.autoRefresh(true);
    }

    /**
     * Keeping the filter in the arguments bundle lets it come back when the system re-creates the
     * fragment.
     */
    public static OrderListFragment newInstance(int type) {
        final Bundle args = new Bundle();
        args.putInt(FILTER_ARG_KEY, type);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, filterType keeps its field default of 0.
        if (getArguments() != null) {
            // Without the key the list falls back to FILTER_TYPE_ALL.
            filterType = getArguments().getInt(FILTER_ARG_KEY, FILTER_TYPE_ALL);
        }
    }

    /**
     * Contract the host activity must meet: reloadOrders after a payment or detail change,
     * getUserRole to pick the empty-state text, and refreshOrders on each pull-to-refresh.
     */
    public interface OrderListCallback {
        void reloadOrders();
        /**
         * 用户角色为0：多手
         * */
        int getUserRole();

        void refreshOrders();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OrderListCallback) context;
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.mine_order_list_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTopBarVisible(false);
    }

    public void stopRefresh() {
        mPtrOrderList.finishRefresh();
    }

    @Override
    public void initView() {
        // Routes refresh and load-more events to this fragment, builds the adapter around the
        // list's inner RecyclerView, then creates both presenters and hands them to the base
        // class.
        mPtrOrderList.setSupportRefresh(true);
        mPtrOrderList.setSupportLoadMore(true);
        mPtrOrderList.setOnRefreshListener(this);
        mPtrOrderList.setOnLoadMoreListener(this);
        orderAdapter = new OrderListAdapter((RecyclerView) mPtrOrderList.getContainerView());
        orderAdapter.setListener(this);
        mPtrOrderList.getContainerView().setAdapter(orderAdapter);
        mPtrOrderList.getContainerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // filterType must already have been read from the arguments here, since the presenter
        // keeps the value it is given.
        listPresenter = new OrderListPresenter(this, filterType);
        paymentPresenter = new PaymentPresenter(this);
        addPresenter(listPresenter);
        addPresenter(paymentPresenter);
    }

    @Override
    public void loadFirstPage() {
        Log.d("Lumen", "fetchding data for order list filter: " + filterType);
        // A first load always requests page 1 behind the full-screen loading layout.
        showLayoutLoading();
        listPresenter.fetchOrders(1, PAGE_SIZE);
    }

    @Override
    public void onOrdersLoaded(List<TradeFullOrderWithLogisticsVO> orders, boolean hasNextPage) {
        hideLayoutLoading();
        if (CollectionUtils.isEmpty(orders)) {
            showEmptyState();
        } else {
            hideEmptyView();
            orderAdapter.setOrders(orders);
        }
        if (hasNextPage) {
            pageIndex = 2;
        } else {
            pageIndex = 1;
        }
        mPtrOrderList.setCanLoadMore(hasNextPage);
    }

    private void showEmptyState() {
        // Role 0 gets one hint and icon pair, and any other role gets the other pair.
        if (listener.getUserRole() == 0) {
            setEmptyHint(R.string.order_empty_duoshou);
            setEmptyIcon(R.drawable.mine_order_list_empty);
        } else {
            setEmptyHint(R.string.order_empty_no_realted);
            setEmptyIcon(R.drawable.order_empty_no_related);
        }
        showEmptyView();
    }

    @Override
    public void onOrdersLoadFailed(RetrofitException exception) {
        hideLayoutLoading();
        showError(exception);
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        showLayoutLoading();
        // A retry after an error repeats the first-page request from scratch.
        listPresenter.fetchOrders(1, PAGE_SIZE);
    }

    @Override
    public void onMoreOrdersLoaded(List<TradeFullOrderWithLogisticsVO> orders, boolean hasNextPage) {
        // pageIndex moves only when the server reports another page; a null or empty page appends
        // nothing.
        if (hasNextPage) {
            pageIndex++;
        }
        if (!CollectionUtils.isEmpty(orders)) {
            orderAdapter.addOrders(orders);
        }
        mPtrOrderList.setLoadMoreComplete(hasNextPage);
    }

    @Override
    public void onMoreOrdersLoadFailed(RetrofitException exception) {
        // pageIndex is unchanged on failure, so the next load more asks for the same page again.
        mPtrOrderList.setLoadMoreFail(exception.getMessage());
    }

    @Override
    public void onOrdersRefreshed(List<TradeFullOrderWithLogisticsVO> orders, boolean hasNextPage) {
        if (CollectionUtils.isEmpty(orders)) {
            orderAdapter.setOrders(new ArrayList<TradeFullOrderWithLogisticsVO>());
            showEmptyState();
        } else {
            hideEmptyView();
            orderAdapter.setOrders(orders);
        }
        if (hasNextPage) {
            pageIndex = 2;
        } else {
            pageIndex = 1;
        }
        mPtrOrderList.setRefreshComplete(hasNextPage);
    }

    @Override
    public void onOrdersRefreshFailed(RetrofitException exception) {
        // A failed refresh keeps the current rows; it only stops the animation and shows the
        // message.
        mPtrOrderList.finishRefresh();
        Toast.makeText(getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShopHomePageLoaded(Long shopId) {
        hideLoadingDialog();
        HomePageActivity.start(getContext(), shopId);
    }

    @Override
    public void onShopHomePageLoadFailed() {
        hideLoadingDialog();
        Toast.makeText(getContext(), "加载店铺信息失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadMore() {
        listPresenter.fetchMoreOrders(pageIndex, PAGE_SIZE);
    }

    @Override
    public void onRefresh() {
        // Each pull tells the host first, then reloads page 1 through the presenter.
        listener.refreshOrders();
        listPresenter.refreshOrderList(1, PAGE_SIZE);
    }

    @Override
    public void onOrderActionClick(int type, final TradeFullOrderWithLogisticsVO order) {
        // 1: pay, 2: logistics query
        if (type == 1) {
            // The closure below submits the chosen method for this order's TradeOrderVO, with the
            // cross-item flag.
            pendingOrder = order;
            final boolean hasCross = order.hasCrossItems();
            ChoosePaymentFragment.showWithCross(getFragmentManager(), order.hasCrossItems())
                    .setListener(new ChoosePaymentFragment.PaymentChosenListener() {
                        @Override
                        public void onPaymentChosen(String payMethod) {
                            submitPayment(order.getTradeOrderVO(), payMethod, hasCross);
                        }
                    });
        } else if (type == 2 && order != null) {
            // Opens the logistics page with this order's status list.
            ArrayList<LogisticStatusInfo> logisticStatusList = order.getLogisticStatusList();
            LogisticInfoActivity.start(getActivity(), logisticStatusList);

        }
    }

    @Override
    public void onSubOrderClick(TradeSubOrderVO subTrade) {
        // Opened for a result, so RESULT_OK from the detail page makes the host reload the orders.
        OrderDetailActivity.startForResultFromFragment(this, subTrade.getOrderId(), REQUEST_ORDER_DETAIL);
    }

    @Override
    public void onShopClick(OrderShopInfo shop) {
        // The dialog is closed by onShopHomePageLoaded or onShopHomePageLoadFailed.
        showLoadingDialog();
        listPresenter.fetchShopHomePage(shop.getShopId());
    }

    private void submitPayment(TradeOrderVO order, String payMethod, boolean hasCross) {
        // Pays exactly one order id. The cross flag is set on the presenter before pay so the
        // request can use it.
        ArrayList<Long> orderIds = new ArrayList<>();
        orderIds.add(order.getOrderId());
        paymentPresenter.setHasCross(hasCross);
        paymentPresenter.pay(payMethod, orderIds);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either payment code with RESULT_OK opens the success screen and asks the host to reload
        // 1000 ms later. A detail result reloads at once, and any other code goes to the
        // superclass.
        if (requestCode == REQUEST_PAY || requestCode == REQUEST_PAY_ALT) {
            if (resultCode == Activity.RESULT_OK) {
                OrderPaySuccessActivity.startWithLogisticsOrder(getContext(), pendingOrder);
                // getView() must be non-null here, and the reload runs later on the fragment
                // view's message queue.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.reloadOrders();
                    }
                }, 1000);
            }
        } else if (requestCode == REQUEST_ORDER_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                listener.reloadOrders();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public int getOrderCount() {
        // Returns 0 before initView has built the adapter.
        return orderAdapter == null ? 0 : orderAdapter.getDataCount();
    }

    @Override
    public void onPayFinished(boolean success, String payType, String payId, List<Long> orders) {
        if (success) {
            OrderPaySuccessActivity.startWithLogisticsOrder(getContext(), pendingOrder);
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.reloadOrders();
                }
            }, 1000);
        }
    }
}
