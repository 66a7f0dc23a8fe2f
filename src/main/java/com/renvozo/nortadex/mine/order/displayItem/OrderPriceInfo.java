/*
 * Holds the totals for a price row. The constructor sums quantity times bill amount over every
 * sub-order, while carriage and the cross-border flag are set by callers.
 */
package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeSubOrderVO;

/**
 * 展示支付总额和运费信息
 */
public class OrderPriceInfo implements DisplayableItem {


    boolean cross;//是否跨境电商订单

    /**
     * Both totals start at 0.0, so the no-arg constructor yields zero amounts rather than null.
     */
    Float totalAmount = 0.0f;
    Float totalCarriage = 0.0f;
    private TradeFullOrderVO mTradeFullOrder;

    public OrderPriceInfo() {
    }

    public OrderPriceInfo(TradeFullOrderVO tradeFullOrder) {
        mTradeFullOrder = tradeFullOrder;
        Float amount = 0f;
        for (TradeSubOrderVO item : mTradeFullOrder.getTradeSubOrderVOList()) {
            // Example: sub-orders of 2 x 9.5 and 1 x 3.0 give 22.0. A null bill amount throws when
            // it is unboxed for the multiplication.
            amount += item.getQuantity() * item.getBillAmount();
        }
        totalAmount = amount;
    }


    public boolean isCross() {
        return cross;
    }

    public void setCross(boolean cross) {
        this.cross = cross;
    }

    public void setTotalAmount(Float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCarriage(Float totalCarriage) {
        this.totalCarriage = totalCarriage;
    }

    public Float getTotalCarriage() {
        return totalCarriage;
    }

    public Float getTotalAmount() {
        return totalAmount;
    }
}
