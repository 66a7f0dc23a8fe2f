/*
 * Request parameter for paying several orders at once: the id list given to the constructor is
 * kept as the same reference and only read back.
 */
package com.renvozo.nortadex.core.bean.trade.pay;

import com.renvozo.nortadex.core.bean.IHttpParam;

import java.util.List;

/** The orders to pay together. */
public class TradePayParam implements IHttpParam {
    private List<Long> orderIds;

    public TradePayParam(List<Long> orderIds) {
        this.orderIds = orderIds;
    }

    public List<Long> getOrderIds() {
        return orderIds;
    }
}
