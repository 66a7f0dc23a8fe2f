package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * A parcel of an order on its way: the carrier, the waybill number, its state and route.
 */
public class LogisticsOrderVO implements Serializable {
    private long id;
    private int status;
    private String expressCompany;
    private String expressNo;
    private String deliverRount;
    private long gmtDeliver;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getDeliverRount() {
        return deliverRount;
    }

    public long getGmtDeliver() {
        return gmtDeliver;
    }
}
