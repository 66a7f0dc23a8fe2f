/*
 * Represents one sub-order row. It keeps the sub-order, its logistics order and the parent trade
 * order together, so a row can read item details and order context at once. The item getters
 * delegate straight to the sub-order, so a null sub-order makes them throw.
 */
package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.mine.order.bean.LogisticsOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeSubOrderVO;

public class OrderItemInfo implements DisplayableItem {

    private final LogisticsOrderVO logisticOrderVO;
    private final TradeOrderVO tradeOrderVO;
    private final TradeSubOrderVO tradeSubOrder;

    /**
     * 订单详情中是否显示操作按钮
     */
    private boolean showOperationBtn;

    public boolean isShowOperationBtn() {
        return showOperationBtn;
    }

    public void setShowOperationBtn(boolean showOperationBtn) {
        this.showOperationBtn = showOperationBtn;
    }

    /**
     * Arguments are stored as given, without null checks. showOperationBtn starts false until it
     * is set.
     */
    public OrderItemInfo(TradeSubOrderVO tradeSubOrder, LogisticsOrderVO logisticOrderVO, TradeOrderVO tradeOrderVO) {
        this.tradeSubOrder = tradeSubOrder;
        this.logisticOrderVO = logisticOrderVO;
        this.tradeOrderVO = tradeOrderVO;
    }

    public LogisticsOrderVO getLogisticOrderVO() {
        return logisticOrderVO;
    }

    public TradeOrderVO getTradeOrderVO() {
        return tradeOrderVO;
    }

    /**
     * Returns the sub-order's show-picture path as the SKU image URL.
     */
    public String getSkuPirUrl() {
        return tradeSubOrder.getShowPicPath();
    }

    public String getSkuShowAttribute() {
        return tradeSubOrder.getSkuDetail();
    }

    public int getQuantity() {
        return tradeSubOrder.getQuantity();
    }

    public Float getBillAmount() {
        return tradeSubOrder.getBillAmount();
    }

    public String getItemName() {
        return tradeSubOrder.getItemName();
    }

    public TradeSubOrderVO getTradeSubOrder() {
        return tradeSubOrder;
    }
}
