/*
 * One shipment package: a logistics order and the sub-orders shipped in it.
 * TradeFullOrderWithLogisticsVO reads both, and its getLogisticStatusList throws
 * NullPointerException when the logistics order here is null.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;
import java.util.List;

public class TradePackageVO implements Serializable
{
    private static final long serialVersionUID = 6319634040220757998L;

    private LogisticsOrderVO logisticsOrderVO;

    /**
     * Can be null, and hasCrossItems then skips this package.
     */
    private List<TradeSubOrderVO> tradeSubOrderVOList;

    public LogisticsOrderVO getLogisticsOrderVO()
    {
        return logisticsOrderVO;
    }

    public void setLogisticsOrderVO(LogisticsOrderVO logisticsOrderVO)
    {
        this.logisticsOrderVO = logisticsOrderVO;
    }

    public List<TradeSubOrderVO> getTradeSubOrderVOList()
    {
        return tradeSubOrderVOList;
    }

    public void setTradeSubOrderVOList(List<TradeSubOrderVO> tradeSubOrderVOList)
    {
        this.tradeSubOrderVOList = tradeSubOrderVOList;
    }
}
