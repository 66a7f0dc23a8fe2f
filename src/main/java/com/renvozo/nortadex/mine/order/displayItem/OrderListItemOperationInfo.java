/*
 * Backs the operation row of an order list entry. It holds the full order with logistics, plus a
 * total price and a total quantity that callers compute and set; neither total is derived here.
 */
package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;

public class OrderListItemOperationInfo implements DisplayableItem {

    /**
     * Null until setTotalPrice is called, since it is a boxed Float; totalQuantity defaults to 0.
     */
    private Float totalPrice;
    private int totalQuantity;
    private final TradeFullOrderWithLogisticsVO mFullOrderWithLogistic;

    public TradeFullOrderWithLogisticsVO getTradeOrder() {
        return mFullOrderWithLogistic;
    }

    public OrderListItemOperationInfo(TradeFullOrderWithLogisticsVO tradeFullOrderWithLogistic) {
        mFullOrderWithLogistic = tradeFullOrderWithLogistic;
    }

    public Float getTotalPrice() {
        return totalPrice;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalPrice(Float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }
}
