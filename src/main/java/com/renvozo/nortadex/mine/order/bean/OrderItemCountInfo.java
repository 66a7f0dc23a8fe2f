/*
 * Wraps one trade sub-order as a displayable item and adds an item limit. The current quantity is
 * read live from the wrapped sub-order instead of being cached.
 */
package com.renvozo.nortadex.mine.order.bean;

import com.renvozo.adapterdelegate.DisplayableItem;

public class OrderItemCountInfo implements DisplayableItem
{

    TradeSubOrderVO tradeSubOrder;
    /**
     * Starts at 0 until setItemLimit is called. The setter accepts null, which getItemLimit would
     * then return.
     */
    private Integer itemLimit = 0;

    public OrderItemCountInfo(TradeSubOrderVO tradeSubOrder)
    {
        this.tradeSubOrder = tradeSubOrder;
    }

    public TradeSubOrderVO getTradeSubOrder()
    {
        return tradeSubOrder;
    }

    public void setTradeSubOrder(TradeSubOrderVO tradeSubOrder)
    {
        this.tradeSubOrder = tradeSubOrder;
    }

    /**
     * Delegates on every call, so it throws NullPointerException if the sub-order is null.
     */
    public Integer getCurrentQuantity()
    {
        return tradeSubOrder.getQuantity();
    }

    public void setItemLimit(Integer itemLimit)
    {
        this.itemLimit = itemLimit;
    }

    public Integer getItemLimit()
    {
        return itemLimit;
    }
}
