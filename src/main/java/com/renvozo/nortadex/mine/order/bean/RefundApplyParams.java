/*
 * Collects the fields of a refund request for one sub-order; they are filled in through setters
 * before the object is sent on. refundType uses the codes from the class comment. Voucher pictures
 * travel as a list of TradeRefundCertificate objects, each holding one picture URL.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 退款申请参数: the sub-order, refund type (1 money only, 2 return goods), reason, description
 * and the voucher pictures.
 */
public class RefundApplyParams implements Serializable {

    private long subOrderId;
    private int refundType;
    private String returnReason;
    private String returnDes;
    /**
     * The setter stores the caller's list reference as given, without copying, so later changes
     * made by the caller show up here. The field stays null when no list is set.
     */
    private List<TradeRefundCertificate> tradeRefundCertificateDTOList;

    public long getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(long subOrderId) {
        this.subOrderId = subOrderId;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getReturnDes() {
        return returnDes;
    }

    public void setReturnDes(String returnDes) {
        this.returnDes = returnDes;
    }

    public List<TradeRefundCertificate> getTradeRefundCertificateDTOList() {
        return tradeRefundCertificateDTOList;
    }

    public void setTradeRefundCertificateDTOList(List<TradeRefundCertificate> list) {
        this.tradeRefundCertificateDTOList = list;
    }

    /** 退款凭证: one uploaded picture. */
    public static class TradeRefundCertificate implements Serializable {
        /**
         * Holds the address of a picture as a string, not the image data.
         */
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
