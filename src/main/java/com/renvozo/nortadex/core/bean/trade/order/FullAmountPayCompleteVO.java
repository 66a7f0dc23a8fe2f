/*
 * Result of completing payment for a full-amount promotion order: the order id, a payment status
 * code and a refund amount, held with plain accessors.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.math.BigDecimal;

/**
 * 满减满元支付完成接口返回
 */
public class FullAmountPayCompleteVO implements IHttpVO {

    /**
     * payStatus is compared against these values: 1 means failed and 0 means success. A status
     * left at the int default of 0 therefore reads as success.
     */
    public static int PAY_FAILED  = 1;
    public static int PAY_SUCCESS = 0;

    private long fullAmountOrderId;
    /**
     * 支付结果。0-成功 1-失败
     */
    private int payStatus;
    /**
     * 退款金额
     */
    private BigDecimal returnAmount;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }


    public BigDecimal getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(BigDecimal returnAmount) {
        this.returnAmount = returnAmount;
    }

    public long getFullAmountOrderId() {
        return fullAmountOrderId;
    }

    public void setFullAmountOrderId(long fullAmountOrderId) {
        this.fullAmountOrderId = fullAmountOrderId;
    }
}
