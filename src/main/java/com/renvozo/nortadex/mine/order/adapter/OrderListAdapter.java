/*
 * Flattens a growing list of orders into rows for three delegates: a shop header, one row per SKU,
 * and a footer with piece count, total and action. Every call to setOrders or addOrders rebuilds
 * all rows from the full order list. The footer totals are summed while walking each order's
 * parcels. setListener forwards shop, SKU and footer-action taps to a single OrderAdapterListener.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.v7.widget.RecyclerView;

import com.renvozo.adapterdelegate.DelegatesAdapter;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;
import com.renvozo.nortadex.mine.order.bean.TradePackageVO;
import com.renvozo.nortadex.mine.order.bean.TradeSubOrderVO;
import com.renvozo.nortadex.mine.order.delegate.OrderItemOperationDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderListItemDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderListShopDelegate;
import com.renvozo.nortadex.mine.order.displayItem.OrderItemInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderListItemOperationInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderShopInfo;

import java.util.ArrayList;
import java.util.List;


/**
 * The order list: for each order its shop and state, its SKUs, and a footer with the pieces, the
 * total (unit price times quantity, added up) and the action (pay, or see the parcel).
 */
public class OrderListAdapter extends DelegatesAdapter<DisplayableItem> {

    public interface OrderAdapterListener {
        void onOrderActionClick(int type, TradeFullOrderWithLogisticsVO order);

        void onSubOrderClick(TradeSubOrderVO subTrade);

        void onShopClick(OrderShopInfo shop);
    }

    /**
     * Every order received so far. Rows are regenerated from this list each time, so rows are
     * never edited on their own.
     */
    private final List<TradeFullOrderWithLogisticsVO> orders = new ArrayList<>();
    private final OrderListShopDelegate shopDelegate = new OrderListShopDelegate();
    private final OrderListItemDelegate itemDelegate = new OrderListItemDelegate();
    private final OrderItemOperationDelegate operationDelegate = new OrderItemOperationDelegate();

    public OrderListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        delegates.add(shopDelegate);
        delegates.add(itemDelegate);
        delegates.add(operationDelegate);
    }

    public void setListener(final OrderAdapterListener listener) {
        shopDelegate.setListener(new OrderListShopDelegate.OnShopClickListener() {
            @Override
            public void onShopClick(OrderShopInfo shop) {
                listener.onShopClick(shop);
            }
        });
        itemDelegate.setListener(new OrderListItemDelegate.OnSubOrderClickListener() {
            @Override
            public void onSubOrderClick(TradeSubOrderVO subOrder) {
                listener.onSubOrderClick(subOrder);
            }
        });
        operationDelegate.setListener(new OrderItemOperationDelegate.OperationClickListener() {
            @Override
            public void onOperationClick(int type, TradeFullOrderWithLogisticsVO order) {
                listener.onOrderActionClick(type, order);
            }
        });
    }

    /**
     * Drops the earlier orders; a null list leaves the adapter empty.
     */
    public void setOrders(List<TradeFullOrderWithLogisticsVO> list) {
        orders.clear();
        addOrders(list);
    }

    /**
     * Appends the new orders, then rebuilds the rows of every order, not just the new ones. A null
     * list rebuilds what is already held.
     */
    public void addOrders(List<TradeFullOrderWithLogisticsVO> list) {
        if (list != null) {
            orders.addAll(list);
        }
        items.clear();
        for (TradeFullOrderWithLogisticsVO order : orders) {
            OrderShopInfo shop = new OrderShopInfo(order.getTradeOrderVO());
            shop.setInConfirmOrder(false);
            items.add(shop);
            // Per-order totals: 2 pieces at 9.5 plus 1 at 3 give 3 pieces and 22.0. The sum is
            // kept in a float.
            int quantity = 0;
            float price = 0f;
            // An order without a package list still gets its shop row and a footer showing 0
            // pieces and 0.
            if (order.getTradePackageVOList() != null) {
                for (TradePackageVO parcel : order.getTradePackageVOList()) {
                    for (TradeSubOrderVO sub : parcel.getTradeSubOrderVOList()) {
                        items.add(new OrderItemInfo(sub, parcel.getLogisticsOrderVO(), order.getTradeOrderVO()));
                        quantity += sub.getQuantity();
                        price += sub.getQuantity() * sub.getBillAmount();
                    }
                }
            }
            OrderListItemOperationInfo footer = new OrderListItemOperationInfo(order);
            footer.setTotalQuantity(quantity);
            footer.setTotalPrice(price);
            items.add(footer);
        }
        notifyDataSetChanged();
    }

    /** The number of orders shown. */
    public int getDataCount() {
        return orders.size();
    }
}
