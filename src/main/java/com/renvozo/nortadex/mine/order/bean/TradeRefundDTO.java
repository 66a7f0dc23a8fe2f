package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 售后单: a sub-order's refund, its status (22: goods to be sent back) and, for a return, where
 * the goods go.
 */
public class TradeRefundDTO implements Serializable {

    private long refundId;
    private int status;
    private BigDecimal confirmAmout;
    private String refundReceiverName;
    private String telephone;
    private String addr;
    private String remark;

    public long getRefundId() {
        return refundId;
    }

    public int getStatus() {
        return status;
    }

    public BigDecimal getConfirmAmout() {
        return confirmAmout;
    }

    public String getRefundReceiverName() {
        return refundReceiverName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddr() {
        return addr;
    }

    public String getRemark() {
        return remark;
    }
}
