/*
 * Courier company record holding an id, a short code and a display name with plain accessors. Its
 * string form is only the display name.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 快递公司
 */
public class ExpressCompanyVO implements IHttpVO {
    private long   id;                  // 主键

    private String expressCompanyNo;    // 快递公司简称

    private String expressCompanyName;  // 快递公司名称

    /**
     * @return 主键
     */
    public long getId() {
        return id;
    }

    /**
     * @param id 主键
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return 快递公司简称
     */
    public String getExpressCompanyNo() {
        return expressCompanyNo;
    }

    /**
     * @param expressCompanyNo 快递公司简称
     */
    public void setExpressCompanyNo(String expressCompanyNo) {
        this.expressCompanyNo = expressCompanyNo;
    }

    /**
     * @return 快递公司名称
     */
    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    /**
     * @param expressCompanyName 快递公司名称
     */
    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    @Override
    public String toString() {
        // Returns only the name, or null if it was never set. The id and code are left out, so two
        // companies with the same name print the same.
        return this.expressCompanyName;
    }
}
