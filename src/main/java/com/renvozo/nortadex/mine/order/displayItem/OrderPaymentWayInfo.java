package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;

/**
 * A way to pay ("PAY_WAY_ALIPAY" or "PAY_WAY_WECHAT") as the order confirmation offers it.
 */
public class OrderPaymentWayInfo implements DisplayableItem {
    private final String way;
    private boolean selected;

    public OrderPaymentWayInfo(String way) {
        this.way = way;
    }

    public String getWay() {
        return way;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
