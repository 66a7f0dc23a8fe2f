/*
 * Serializable logistics result that groups a list of LogisticsFullOrderVO entries, each an order
 * with its goods, with one shipment description. Fields are stored and returned exactly as given,
 * with no copying or validation.
 */
package com.renvozo.nortadex.core.bean.trade.logistic;

import java.io.Serializable;
import java.util.List;

/**
 * 物流信息
 */
public class LogisticsInfoVO implements Serializable {

    private static final long         serialVersionUID = -3314278808648376395L;

    /**
     * Null until the setter is called, so code that iterates it has to check for null first.
     */
    private List<LogisticsFullOrderVO> logisticsFullOrderVOs;
    /**
     * 物流发货的描述
     */
    private LogisticsConsignDescVO    logisticsConsignDescVO;

    public List<LogisticsFullOrderVO> getLogisticsFullOrderVOs() {
        return logisticsFullOrderVOs;
    }

    public void setLogisticsFullOrderVOs(List<LogisticsFullOrderVO> logisticsFullOrderVOs) {
        this.logisticsFullOrderVOs = logisticsFullOrderVOs;
    }

    public LogisticsConsignDescVO getLogisticsConsignDescVO() {
        return logisticsConsignDescVO;
    }

    public void setLogisticsConsignDescVO(LogisticsConsignDescVO logisticsConsignDescVO) {
        this.logisticsConsignDescVO = logisticsConsignDescVO;
    }

}
