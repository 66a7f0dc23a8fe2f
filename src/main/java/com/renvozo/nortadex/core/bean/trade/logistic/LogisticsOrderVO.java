package com.renvozo.nortadex.core.bean.trade.logistic;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 物流单
 */
public class LogisticsOrderVO implements IHttpVO {
    private long id;
    private String expressCompany;
    private String expressNo;
    private int status;
    private String logisticsRoute;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getLogisticsRoute() {
        return logisticsRoute;
    }

    public void setLogisticsRoute(String logisticsRoute) {
        this.logisticsRoute = logisticsRoute;
    }
}
