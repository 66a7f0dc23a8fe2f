/*
 * Pairs one logistics order with the goods list that belongs to it. It has the same two fields as
 * LogisticsFullOrderVO but no fixed serialVersionUID, so its serialized form depends on the
 * computed class hash.
 */
package com.renvozo.nortadex.mine.order.bean;

import com.renvozo.nortadex.core.bean.trade.logistic.LogisticsOrderGoodsVO;

import java.io.Serializable;
import java.util.List;

public class LogisticInfoItem implements Serializable
{
    /**
     * Package-private fields let same-package code bypass the setters.
     */
    LogisticsOrderVO logisticsOrderVO;
    List<LogisticsOrderGoodsVO> logisticsOrderGoodsVOList;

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
