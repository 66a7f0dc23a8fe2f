package com.renvozo.nortadex.core.bean.trade.logistic;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class LogisticStatusInfoVO implements IHttpVO {
    private long gmtPay;
    private String expressCompany;
    private String expressNo;
    private int status;
    private String deliverRount;
    private boolean cross;

    public long getGmtPay() {
        return gmtPay;
    }

    public void setGmtPay(long gmtPay) {
        this.gmtPay = gmtPay;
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

    public boolean isCross() {
        return cross;
    }

    public void setCross(boolean cross) {
        this.cross = cross;
    }
}
