/*
 * Request parameter holding one order id, fixed at construction and read back through a getter,
 * with no setter.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpParam;

/** The order to cancel. */
public class CancelOrderParam implements IHttpParam {
    /**
     * Primitive long, so it can never be null.
     */
    private long orderId;

    public CancelOrderParam(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
