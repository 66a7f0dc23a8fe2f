/*
 * Supplies a shop header row for an order. Logo, name and id come straight from the trade order,
 * and a status hint is produced only when the item is not marked as being on the order
 * confirmation screen.
 */
package com.renvozo.nortadex.mine.order.displayItem;

import android.content.Context;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.mine.order.bean.TradeOrderVO;
import com.renvozo.nortadex.mine.order.delegate.OrderHintProvider;

/**
 * 订单列表Item，商店信息及整单所在的状态显示
 */
public class OrderShopInfo implements DisplayableItem {
    private TradeOrderVO tradeOrder;
    /**
     * Defaults to true, so getDisplayHint returns an empty string until setInConfirmOrder(false)
     * is called; only then is OrderHintProvider consulted.
     */
    private boolean mInConfirmOrder = true;//用来标示是否是在下单界面

    public OrderShopInfo(TradeOrderVO tradeOrder) {
        this.tradeOrder = tradeOrder;
    }

    public void setInConfirmOrder(boolean inConfirmOrder) {
        mInConfirmOrder = inConfirmOrder;
    }

    public String getLogoPic() {
        return tradeOrder.getLogoPic();
    }

    public String getShopName() {
        return tradeOrder.getShopName();
    }

    public Long getShopId() {
        return tradeOrder.getShopId();
    }

    public String getDisplayHint(Context c) {
        return mInConfirmOrder ? "" : OrderHintProvider.getOrderHint(c, tradeOrder);
    }
}
