/*
 * Serializable parameter holder for a refund's return shipment: refund id, express company, mail
 * number and remark. Each is a nullable object with plain accessors and no checks. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and any field change
 * makes older serialized forms unreadable.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * 摘要:
 * 退货物流信息封装类
 */
public class RefundReturnParams implements Serializable{
    /**
     * 退货单ID
     */
    private Long refundId;
    /**
     * 退货物流公司
     */
    private String expressCompany;
    /**
     * 退货物流单号
     */
    private String mailNo;
    /**
     * 退货备注
     */
    private String consignRemark;


    public String getConsignRemark() {
        return consignRemark;
    }

    public void setConsignRemark(String consignRemark) {
        this.consignRemark = consignRemark;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    /**
     * A boxed Long, so an unset id comes back as null, and unboxing it into a long throws
     * NullPointerException.
     */
    public Long getRefundId() {
        return refundId;
    }

    public void setRefundId(Long refundId) {
        this.refundId = refundId;
    }
}
