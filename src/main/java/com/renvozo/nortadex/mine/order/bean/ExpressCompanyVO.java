/*
 * Serializable record of an express company with a numeric id, a name and a company number,
 * exposed through plain accessors.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * 物流公司VO
 */
public class ExpressCompanyVO implements Serializable {

    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private String expressCompanyName;
    private String expressCompanyNo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getExpressCompanyNo() {
        return expressCompanyNo;
    }

    public void setExpressCompanyNo(String expressCompanyNo) {
        this.expressCompanyNo = expressCompanyNo;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    /**
     * Returns only the name, so any text rendering of this object shows the company name. When the
     * name is null, this returns null.
     */
    @Override
    public String toString() {
        return expressCompanyName;
    }
}
