/*
 * Pairs one logistics order with the list of goods it carries. It is a serializable holder with
 * plain getters and setters and no checks, and LogisticsInfoVO keeps a list of these.
 */
package com.renvozo.nortadex.core.bean.trade.logistic;

import java.io.Serializable;
import java.util.List;

public class LogisticsFullOrderVO implements Serializable {

    /**
     * Fixed serialization version; changing it stops instances serialized earlier under this value
     * from deserializing.
     */
    private static final long         serialVersionUID = -3314278808648376395L;

    private LogisticsOrderVO          logisticsOrderVO;

    private List<LogisticsOrderGoodsVO> logisticsOrderGoodsVOList;

    public LogisticsOrderVO getLogisticsOrderVO() {
        return logisticsOrderVO;
    }

    public void setLogisticsOrderVO(LogisticsOrderVO logisticsOrderVO) {
        this.logisticsOrderVO = logisticsOrderVO;
    }

    public List<LogisticsOrderGoodsVO> getLogisticsOrderGoodsVOList() {
        return logisticsOrderGoodsVOList;
    }

    public void setLogisticsOrderGoodsVOList(List<LogisticsOrderGoodsVO> logisticsOrderGoodsVOList) {
        this.logisticsOrderGoodsVOList = logisticsOrderGoodsVOList;
    }

}
