/*
 * Request parameters for the return shipment of an after-sales order: its id plus the tracking
 * number, courier and remark. Each field is a nullable reference with a plain accessor pair and no
 * checks.
 */
package com.renvozo.nortadex.core.bean.trade.refund;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class RefundReturnParam implements IHttpParam {

    /**
     * A boxed Long, so an unset id stays null instead of defaulting to 0.
     */
    private Long refundId;//售后单Id
    private String consignRemark;//售后物流备注
    private String mailNo;//售后物流单号

    private String expressCompany;

    public String getConsignRemark() {
        return consignRemark;
    }

    public void setConsignRemark( String consignRemark ) {
        this.consignRemark = consignRemark;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo( String mailNo ) {
        this.mailNo = mailNo;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany( String expressCompany ) {
        this.expressCompany = expressCompany;
    }

    public Long getRefundId() {
        return refundId;
    }

    public void setRefundId( Long refundId ) {
        this.refundId = refundId;
    }
}
