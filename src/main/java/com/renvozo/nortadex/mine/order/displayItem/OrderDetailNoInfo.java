/*
 * Exposes a trade order as a DisplayableItem for the order-number row of the detail screen. The
 * reference is final and set only by the constructor.
 */
package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.mine.order.bean.TradeOrderVO;

/**
 * 订单详情，订单号
 */
public class OrderDetailNoInfo implements DisplayableItem {

    private final TradeOrderVO tradeOrder;

    public OrderDetailNoInfo(TradeOrderVO tradeOrder) {
        this.tradeOrder = tradeOrder;
    }

    public TradeOrderVO getTradeOrder() {
        return tradeOrder;
    }
}
