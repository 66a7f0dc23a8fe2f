/*
 * Holds one trade order with its sub-order list. hasCross reports whether any sub-order's
 * isCross() is true.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;
import java.util.List;

public class TradeFullOrderVO implements Serializable
{

    private static final long serialVersionUID = 8397276112607281638L;

    private TradeOrderVO tradeOrderVO;

    private List<TradeSubOrderVO> tradeSubOrderVOList;

    public TradeFullOrderVO()
    {

    }

    public TradeOrderVO getTradeOrderVO()
    {
        return tradeOrderVO;
    }

    public void setTradeOrderVO(TradeOrderVO tradeOrderVO)
    {
        this.tradeOrderVO = tradeOrderVO;
    }

    public List<TradeSubOrderVO> getTradeSubOrderVOList()
    {
        return tradeSubOrderVOList;
    }

    public void setTradeSubOrderVOList(List<TradeSubOrderVO> tradeSubOrderVOList)
    {
        this.tradeSubOrderVOList = tradeSubOrderVOList;
    }

    /**
     * Returns at the first sub-order whose isCross() is true. A null or empty list gives false,
     * and a null entry in the list throws NullPointerException. Example: flags false, true, false
     * stop at the second entry and return true.
     */
    public boolean hasCross()
    {
        if (tradeSubOrderVOList != null)
        {
            for (TradeSubOrderVO tradeSubOrderVO : tradeSubOrderVOList)
            {
                if (tradeSubOrderVO.isCross())
                {
                    return true;
                }
            }
        }
        return false;
    }
}
