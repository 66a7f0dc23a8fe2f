package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * The signed order string the backend makes for the Alipay app payment of some orders.
 */
public class AlipaySignOrderInfo implements Serializable {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
