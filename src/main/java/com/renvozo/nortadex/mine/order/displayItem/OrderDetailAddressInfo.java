/*
 * Holds a whole trade order as a DisplayableItem for the order detail address row. The order is
 * fixed at construction and returned as given.
 */
package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.mine.order.bean.TradeOrderVO;

public class OrderDetailAddressInfo implements DisplayableItem {
    private final TradeOrderVO mTradeOrder;

    public OrderDetailAddressInfo(TradeOrderVO tradeOrder) {
        mTradeOrder = tradeOrder;
    }

    public TradeOrderVO getTradeOrder() {
        return mTradeOrder;
    }
}
