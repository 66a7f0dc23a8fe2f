/*
 * One package within an order, holding its logistics record and the sub-orders it contains.
 * TradeFullOrderWithLogisticsVO reads both: it skips packages whose logistics record is null and
 * treats a null sub-order list as empty.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.trade.logistic.LogisticsOrderVO;

import java.util.List;

public class TradePackageVO implements IHttpVO{


    private static final long serialVersionUID = 6319634040220757998L;

    /**
     * When this is null, getLogisticStatusList emits no status row for the package.
     */
    private LogisticsOrderVO logisticsOrderVO;

    private List<TradeSubOrderVO> tradeSubOrderVOList;

    public LogisticsOrderVO getLogisticsOrderVO() {
        return logisticsOrderVO;
    }

    public void setLogisticsOrderVO(LogisticsOrderVO logisticsOrderVO) {
        this.logisticsOrderVO = logisticsOrderVO;
    }

    public List<TradeSubOrderVO> getTradeSubOrderVOList() {
        return tradeSubOrderVOList;
    }

    public void setTradeSubOrderVOList(List<TradeSubOrderVO> tradeSubOrderVOList) {
        this.tradeSubOrderVOList = tradeSubOrderVOList;
    }

}
