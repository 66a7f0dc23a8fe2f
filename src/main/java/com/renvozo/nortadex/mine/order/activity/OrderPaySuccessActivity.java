/*
 * Shows the result after a payment: an order summary plus a two-column grid of the paid items. The
 * static starters build an OrderPaySuccessInfo from either a single order with logistics or a list
 * of orders, then pass it as the Serializable "successInfo" extra. onCreate reads it back, gives
 * it to the adapter, and asks ItemBriefPresenter for briefs of the collected item ids. Adapter
 * clicks lead to the order list or one order's detail depending on multipleOrder, or back to the
 * main screen.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.adapter.OrderPaySuccessAdapter;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;
import com.renvozo.nortadex.mine.order.bean.TradePackageVO;
import com.renvozo.nortadex.mine.order.bean.TradeSubOrderVO;
import com.renvozo.nortadex.startup.MainActivity;

import statistics.EventTracker2;

import presenter.ItemBriefPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPaySuccessActivity extends BaseActivity implements OrderPaySuccessAdapter
        .OrderPaySuccessListener, ItemBriefPresenter.RefundFinalStatusView
{

    /**
     * Assigned in initViews by findViewById, not through view binding.
     */
    PullRefreshRecyclerView mPtrPaySuccess;

    OrderPaySuccessAdapter mAdapter;
    private OrderPaySuccessInfo mSuccessInfo;
    private ItemBriefPresenter mPresenter;

    public static void startWithOrders(Context context, List<TradeFullOrderVO> orders)
    {
        OrderPaySuccessInfo successInfo = buildInfoFromOrders(orders);
        startWithInfo(context, successInfo);
    }

    public static void startWithLogisticsOrder(Context context, TradeFullOrderWithLogisticsVO
            order)
    {
        OrderPaySuccessInfo successInfo = buildInfo(order);
        startWithInfo(context, successInfo);
    }

    /**
     * Builds the info for a single order, with multipleOrder always false. The loop walks every
     * package and sub-order, adds bill amount times quantity to the price and keeps item ids in
     * order, including duplicates. Example: sub-orders of 10 × 2 and 5 × 1 give a price of 25.
     */
    private static OrderPaySuccessInfo buildInfo(TradeFullOrderWithLogisticsVO order)
    {
        OrderPaySuccessInfo successInfo = new OrderPaySuccessInfo();
        successInfo.setOrderId(order.getTradeOrderVO().getOrderId());
        successInfo.setFullAddress(order.getTradeOrderVO().getDisplayFullAddr());
        successInfo.setReceiverName(order.getTradeOrderVO().getReceiverName());
        successInfo.setReceiverPhone(order.getTradeOrderVO().getReceiverMobile());
        successInfo.setMultipleOrder(false);

        ArrayList<Long> itemIds = new ArrayList<>();
        float price = 0.0f;
        for (TradePackageVO pkg : order.getTradePackageVOList())
        {
            for (TradeSubOrderVO item : pkg.getTradeSubOrderVOList())
            {
                price += item.getBillAmount() * item.getQuantity();
                itemIds.add(item.getItemId());
            }
        }
        successInfo.setItemIdList(itemIds);
        successInfo.setPrice(price);
        return successInfo;
    }

    /**
     * Requires a non-empty list, because get(0) throws on an empty one. Receiver, address and
     * order id come from the first order only, while the price adds up all sub-orders of all
     * orders. multipleOrder is true for two or more orders, which later routes onOrderClick to the
     * order list.
     */
    public static OrderPaySuccessInfo buildInfoFromOrders(List<TradeFullOrderVO> orders)
    {
        OrderPaySuccessInfo successInfo = new OrderPaySuccessInfo();
        TradeFullOrderVO firstOrder = orders.get(0);
        successInfo.setOrderId(firstOrder.getTradeOrderVO().getOrderId());
        successInfo.setFullAddress(firstOrder.getTradeOrderVO().getDisplayFullAddr());
        successInfo.setReceiverName(firstOrder.getTradeOrderVO().getReceiverName());

        ArrayList<Long> itemIds = collectItemIds(orders);
        successInfo.setItemIdList(itemIds);

        float price = 0;
        for (TradeFullOrderVO tradeFullOrderVO : orders)
        {
            for (TradeSubOrderVO item : tradeFullOrderVO.getTradeSubOrderVOList())
            {
                float billAmount = item.getBillAmount();
                price += billAmount * item.getQuantity();
            }
        }
        successInfo.setPrice(price);
        successInfo.setMultipleOrder(orders.size() > 1);
        successInfo.setReceiverPhone(firstOrder.getTradeOrderVO().getReceiverMobile());
        return successInfo;
    }

    /**
     * Flattens the sub-order item ids of every order, keeping their order and any duplicates.
     */
    private static ArrayList<Long> collectItemIds(List<TradeFullOrderVO> orders)
    {
        ArrayList<Long> itemIds = new ArrayList<>();
        for (TradeFullOrderVO tradeFullOrderVO : orders)
        {
            for (TradeSubOrderVO item : tradeFullOrderVO.getTradeSubOrderVOList())
            {
                itemIds.add(item.getItemId());
            }
        }
        return itemIds;
    }

    public static void startWithInfo(Context context, OrderPaySuccessInfo successInfo)
    {
        Intent intent = new Intent(context, OrderPaySuccessActivity.class);
        // The info travels by serialization, so each of its fields must stay serializable; it uses
        // ArrayList, Float, String and primitives.
        intent.putExtra("successInfo", successInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The visit event is sent on every onCreate, including recreation after a configuration
        // change.
        EventTracker2.create("order_visit_paysuccessresult").send();

        // Read before initViews because the adapter is given the info there, and loadItemBriefs
        // needs its item ids.
        mSuccessInfo = (OrderPaySuccessInfo) getIntent().getSerializableExtra("successInfo");
        setContentView(R.layout.order_pay_success_activity);
        initViews();
        loadItemBriefs();
    }

    private void initViews()
    {
        setTopBarTitle(R.string.mine_order_pay_success_activity);
        mPtrPaySuccess = ((PullRefreshRecyclerView) findViewById(R.id.ptr_pay_success));
        mPtrPaySuccess.setSupportLoadMore(false);
        mPtrPaySuccess.setSupportRefresh(false);

        mAdapter = new OrderPaySuccessAdapter((RecyclerView) mPtrPaySuccess.getContainerView());
        mAdapter.setListener(this);
        mAdapter.setInfo(mSuccessInfo);
        mPtrPaySuccess.getContainerView().setAdapter(mAdapter);
        // Two columns, so the item briefs appear in pairs per row.
        mPtrPaySuccess.getContainerView().setLayoutManager(new
                GridLayoutManager
                (this, 2));

        mPresenter = new ItemBriefPresenter(this);
        addPresenter(mPresenter);
    }

    private void loadItemBriefs()
    {
        // Reads the field directly; for both builders it holds the ids collected from all
        // sub-orders.
        mPresenter.loadItemBriefs(mSuccessInfo.itemIdList);
    }

    @Override
    public void showItems(List<ItemBrief> items)
    {
        mAdapter.setItems(items);
    }

    /**
     * A failure is ignored: the summary stays visible and the grid simply gets no items.
     */
    @Override
    public void onItemsLoadFailed(RetrofitException error)
    {

    }

    @Override
    public void onOrderClick()
    {
        // Several orders open the order list, since no single id represents them; one order opens
        // its detail by orderId.
        if (mSuccessInfo.isMultipleOrder())
            MyTradeOrderActivity.start(this);
        else
            OrderDetailActivity.start(this, mSuccessInfo.getOrderId());
    }

    @Override
    public void onBackHomeClick()
    {
        // The main screen is started first, then this one finishes so it does not remain in the
        // back stack.
        MainActivity.start(this);
        finish();
    }

    /**
     * Serializable carrier passed between the starters and onCreate. price is a boxed Float and
     * stays null until setPrice is called; both builders in this class set it.
     */
    public static class OrderPaySuccessInfo implements Serializable
    {
        long orderId;
        Float price;
        String receiverName;
        String fullAddress;
        ArrayList<Long> itemIdList;
        boolean multipleOrder = false;
        private String receiverPhone;

        public boolean isMultipleOrder()
        {
            return multipleOrder;
        }

        public void setMultipleOrder(boolean multipleOrder)
        {
            this.multipleOrder = multipleOrder;
        }

        public ArrayList<Long> getItemIdList()
        {
            return itemIdList;
        }

        public void setItemIdList(ArrayList<Long> itemIdList)
        {
            this.itemIdList = itemIdList;
        }

        public String getReceiverName()
        {
            return receiverName;
        }

        public void setReceiverName(String receiverName)
        {
            this.receiverName = receiverName;
        }

        public String getFullAddress()
        {
            return fullAddress;
        }

        public void setFullAddress(String fullAddress)
        {
            this.fullAddress = fullAddress;
        }

        public Float getPrice()
        {
            return price;
        }

        public void setPrice(Float price)
        {
            this.price = price;
        }

        public long getOrderId()
        {
            return orderId;
        }

        public void setOrderId(long orderId)
        {
            this.orderId = orderId;
        }

        public String getReceiverPhone()
        {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone)
        {
            this.receiverPhone = receiverPhone;
        }
    }
}
