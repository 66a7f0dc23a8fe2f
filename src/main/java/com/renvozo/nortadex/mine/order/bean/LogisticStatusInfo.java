package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * The shipping state of one parcel of an order, as the logistics pages show it.
 */
public class LogisticStatusInfo implements Serializable {
    private long gmtPay;
    private long gmtDeliver;
    private String expressCompany;
    private String expressNo;
    private int status;
    private String deliverRount;

    public long getGmtPay() {
        return gmtPay;
    }

    public void setGmtPay(long gmtPay) {
        this.gmtPay = gmtPay;
    }

    public long getGmtDeliver() {
        return gmtDeliver;
    }

    public void setGmtDeliver(long gmtDeliver) {
        this.gmtDeliver = gmtDeliver;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDeliverRount() {
        return deliverRount;
    }

    public void setDeliverRount(String deliverRount) {
        this.deliverRount = deliverRount;
    }
}
