/*
 * Turns one order, plus an invoice supplied separately, into a flat list of typed rows that the
 * registered delegates draw. setOrder and setReceiptInfo may arrive in either order: each stores
 * its part and rebuilds the whole list, and the list stays empty until an order is set.
 * setListener forwards refund and SKU taps from the item delegate and parcel taps from the
 * logistics delegate to a single OrderDetailListener.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.v7.widget.RecyclerView;

import com.renvozo.adapterdelegate.DelegatesAdapter;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.mine.order.bean.LogisticStatusInfo;
import com.renvozo.nortadex.mine.order.bean.LogisticsOrderVO;
import com.renvozo.nortadex.mine.order.bean.ReceiptInfo;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;
import com.renvozo.nortadex.mine.order.bean.TradeOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradePackageVO;
import com.renvozo.nortadex.mine.order.bean.TradeSubOrderVO;
import com.renvozo.nortadex.mine.order.delegate.OrderConfirmShopDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderDetailAddressDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderDetailHintDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderDetailItemDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderDetailLogisticDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderDetailNoDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderDetailPackageDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderDetailReceiptDelegate;
import com.renvozo.nortadex.mine.order.displayItem.OrderDetailAddressInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderDetailHintInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderDetailLogisticInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderDetailNoInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderDetailPackageInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderItemInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderShopInfo;

import java.util.Arrays;
import java.util.List;


/**
 * One order's page: its state, the latest parcel news, the receiver, the shop, each parcel with
 * its SKUs, the invoice and the order's number and times.
 */
public class OrderDetailAdapter extends DelegatesAdapter<DisplayableItem> {

    /**
     * Callbacks for taps on the page. setListener feeds it from the item and logistics delegates
     * only.
     */
    public interface OrderDetailListener {
        void openItemDetail(TradeSubOrderVO item);

        void onRefundClick(TradeSubOrderVO item, LogisticsOrderVO logisticsOrder, TradeOrderVO tradeOrder);

        void onLogisticsClick();

        void onShopInfoClick(OrderShopInfo info);
    }

    /**
     * Held as fields, unlike the other delegates, so that setListener can attach callbacks to
     * them.
     */
    private final OrderDetailItemDelegate itemDelegate = new OrderDetailItemDelegate();
    private final OrderDetailLogisticDelegate logisticDelegate = new OrderDetailLogisticDelegate();
    private TradeFullOrderWithLogisticsVO order;
    private ReceiptInfo receiptInfo;

    public OrderDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        delegates.add(new OrderDetailHintDelegate());
        delegates.add(logisticDelegate);
        delegates.add(new OrderDetailAddressDelegate());
        delegates.add(new OrderConfirmShopDelegate());
        delegates.add(new OrderDetailPackageDelegate());
        delegates.add(itemDelegate);
        delegates.add(new OrderDetailReceiptDelegate());
        delegates.add(new OrderDetailNoDelegate());
    }

    /**
     * The listener is captured by the wrappers, so calling this again replaces the earlier
     * routing.
     */
    public void setListener(final OrderDetailListener listener) {
        itemDelegate.setListener(new OrderDetailItemDelegate.OrderDetailItemAction() {
            @Override
            public void onRefundClick(TradeSubOrderVO tradeSubOrder, LogisticsOrderVO logisticsOrderVO, TradeOrderVO tradeOrderVO) {
                listener.onRefundClick(tradeSubOrder, logisticsOrderVO, tradeOrderVO);
            }

            @Override
            public void onItemClick(TradeSubOrderVO tradeSubOrderVO) {
                listener.openItemDetail(tradeSubOrderVO);
            }
        });
        logisticDelegate.setListener(new OrderDetailLogisticDelegate.OrderDetailLogisticAction() {
            @Override
            public void onLogisticClick() {
                listener.onLogisticsClick();
            }
        });
    }

    public void setOrder(TradeFullOrderWithLogisticsVO order) {
        this.order = order;
        rebuild();
    }

    public void setReceiptInfo(ReceiptInfo receiptInfo) {
        this.receiptInfo = receiptInfo;
        rebuild();
    }

    /**
     * Builds every row from scratch on each call. The order is: hint, latest parcel status,
     * address, shop, then for each parcel a header followed by its SKUs, then the invoice if
     * known, and last the order number row.
     */
    private void rebuild() {
        items.clear();
        if (order != null) {
            TradeOrderVO head = order.getTradeOrderVO();
            items.add(new OrderDetailHintInfo(order));
            // The status list is read only when the order has a package list. Its first entry is
            // shown as the latest news, and only if it carries an express number.
            List<LogisticStatusInfo> parcels = order.getTradePackageVOList() == null ? null : order.getLogisticStatusList();
            if (parcels != null && !parcels.isEmpty() && parcels.get(0).getExpressNo() != null) {
                items.add(new OrderDetailLogisticInfo(parcels.get(0)));
            }
            items.add(new OrderDetailAddressInfo(head));
            OrderShopInfo shop = new OrderShopInfo(head);
            // Same shop row type as on the confirmation page, but flagged as not being in the
            // confirmation order.
            shop.setInConfirmOrder(false);
            items.add(shop);
            if (order.getTradePackageVOList() != null) {
                for (TradePackageVO parcel : order.getTradePackageVOList()) {
                    OrderDetailPackageInfo packageInfo = new OrderDetailPackageInfo(parcel);
                    // Parcels are numbered from 1 by their position in the list, so the second
                    // parcel gets 2.
                    packageInfo.setPackageNumber(order.getTradePackageVOList().indexOf(parcel) + 1);
                    items.add(packageInfo);
                    for (TradeSubOrderVO sub : parcel.getTradeSubOrderVOList()) {
                        // Each SKU row carries its parcel's logistics order and the order head,
                        // and the refund callback hands both back.
                        OrderItemInfo item = new OrderItemInfo(sub, parcel.getLogisticsOrderVO(), head);
                        // a paid order's SKUs offer their refund: to ship, shipped, received, done
                        item.setShowOperationBtn(Arrays.asList(10, 20, 40, 80, 100).contains(head.getStatus()));
                        items.add(item);
                    }
                }
            }
            // The invoice row appears only after setReceiptInfo has given a non-null value.
            if (receiptInfo != null) {
                items.add(receiptInfo);
            }
            items.add(new OrderDetailNoInfo(head));
        }
        notifyDataSetChanged();
    }
}
