/*
 * Carries a full order with logistics as a DisplayableItem for the detail screen's hint row. The
 * field is not final, so setOrderVO can swap the order after construction.
 */
package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;

/**
 * 订单详情：提示信息，纯展示用，无逻辑
 */
public class OrderDetailHintInfo implements DisplayableItem {
    TradeFullOrderWithLogisticsVO orderVO;

    public OrderDetailHintInfo(TradeFullOrderWithLogisticsVO orderVO) {
        this.orderVO = orderVO;
    }

    public TradeFullOrderWithLogisticsVO getOrderVO() {
        return orderVO;
    }

    public void setOrderVO(TradeFullOrderWithLogisticsVO orderVO) {
        this.orderVO = orderVO;
    }
}
