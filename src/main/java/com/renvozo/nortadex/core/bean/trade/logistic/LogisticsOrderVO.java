package com.renvozo.nortadex.core.bean.trade.logistic;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 物流单: the order pages' mine.order.bean.LogisticsOrderVO under the core name, with the route
 * under the name the core beans read.
 */
public class LogisticsOrderVO extends com.renvozo.nortadex.mine.order.bean.LogisticsOrderVO implements IHttpVO {
    private String logisticsRoute;

    public String getLogisticsRoute() {
        return logisticsRoute;
    }
}
