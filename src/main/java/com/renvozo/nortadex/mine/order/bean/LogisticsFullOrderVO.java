/*
 * Serializable pair of one logistics order and the goods attached to it, filled through the
 * setters after the no-argument constructor. The fixed serialVersionUID keeps older serialized
 * instances readable while the fields stay compatible.
 */
package com.renvozo.nortadex.mine.order.bean;

import com.renvozo.nortadex.core.bean.trade.logistic.LogisticsOrderGoodsVO;

import java.io.Serializable;
import java.util.List;

public class LogisticsFullOrderVO implements Serializable
{
    private static final long serialVersionUID = -3314278808648376395L;

    private LogisticsOrderVO logisticsOrderVO;

    /**
     * Stored by reference, and the getter returns the same list. Callers that add or remove
     * entries therefore change this object.
     */
    private List<LogisticsOrderGoodsVO> logisticsOrderGoodsVOList;

    public LogisticsFullOrderVO(){}

    public LogisticsOrderVO getLogisticsOrderVO()
    {
        return logisticsOrderVO;
    }

    public void setLogisticsOrderVO(LogisticsOrderVO logisticsOrderVO)
    {
        this.logisticsOrderVO = logisticsOrderVO;
    }

    public List<LogisticsOrderGoodsVO> getLogisticsOrderGoodsVOList()
    {
        return logisticsOrderGoodsVOList;
    }

    public void setLogisticsOrderGoodsVOList(List<LogisticsOrderGoodsVO> logisticsOrderGoodsVOList)
    {
        this.logisticsOrderGoodsVOList = logisticsOrderGoodsVOList;
    }
}
