/*
 * Holds one trade order and the packages it is shipped in, each package pairing a logistics order
 * with sub-orders. getLogisticStatusList flattens the packages into one status entry per package,
 * copying the order's payment time and each package's express company, express number, status and
 * deliverRount value. hasCrossItems searches the sub-orders of all packages for one whose
 * isCross() is true.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TradeFullOrderWithLogisticsVO implements Serializable
{

    private static final long serialVersionUID = 8397276112607281638L;

    private TradeOrderVO tradeOrderVO;

    private List<TradePackageVO> tradePackageVOList;

    public TradeOrderVO getTradeOrderVO()
    {
        return tradeOrderVO;
    }

    public void setTradeOrderVO(TradeOrderVO tradeOrderVO)
    {
        this.tradeOrderVO = tradeOrderVO;
    }

    public List<TradePackageVO> getTradePackageVOList()
    {
        return tradePackageVOList;
    }

    public void setTradePackageVOList(List<TradePackageVO> tradePackageVOList)
    {
        this.tradePackageVOList = tradePackageVOList;
    }

    /**
     * Builds a new list on each call, so callers can change it without touching this object.
     * Entries follow package order: two packages give two entries, and the first entry comes from
     * the first package.
     */
    public ArrayList<LogisticStatusInfo> getLogisticStatusList()
    {
        ArrayList<LogisticStatusInfo> status = new ArrayList<>();

        // A null package list gives an empty list. Needs tradeOrderVO and a logistics order in each
        // package, or this throws NullPointerException. Every entry gets the same order payment time.
        if(this.getTradePackageVOList() == null)
        {
            return status;
        }
        for(TradePackageVO vo: this.getTradePackageVOList())
        {
            LogisticStatusInfo logisticStatusInfo = new LogisticStatusInfo();
            logisticStatusInfo.setGmtPay(this.tradeOrderVO.getGmtPay());
            logisticStatusInfo.setExpressCompany(vo.getLogisticsOrderVO().getExpressCompany());
            logisticStatusInfo.setExpressNo(vo.getLogisticsOrderVO().getExpressNo());
            logisticStatusInfo.setStatus(vo.getLogisticsOrderVO().getStatus());
            logisticStatusInfo.setDeliverRount(vo.getLogisticsOrderVO().getDeliverRount());
            status.add(logisticStatusInfo);
        }
        return status;
    }

    /**
     * Walks the packages in order and returns at the first sub-order whose isCross() is true. A
     * null package list gives false, and packages with a null or empty sub-order list are passed
     * over. A null package entry throws NullPointerException.
     */
    public boolean hasCrossItems()
    {
        if(getTradePackageVOList() != null)
        {
            for(TradePackageVO tradePackageVO: getTradePackageVOList())
            {
                if(tradePackageVO.getTradeSubOrderVOList()!= null)
                {
                    for(TradeSubOrderVO tradeSubOrderVO: tradePackageVO.getTradeSubOrderVOList())
                    {
                        if(tradeSubOrderVO.isCross())
                        {
                            return  true;
                        }
                    }
                }
                else
                {
                    // This is the last statement in the loop body, so it only marks that a package
                    // without a sub-order list is skipped.
                    continue;
                }
            }
        }
        return false;
    }
}
