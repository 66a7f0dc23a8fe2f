/*
 * Amounts for one shop's order on the confirm page: bill, actual payment, discount, tax, red
 * packet and logistics fee as BigDecimal, plus an expire flag. Every field has a getter and a
 * setter and the class computes nothing, so any relation among the amounts is set by whoever fills
 * them.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.math.BigDecimal;

/**
 * 一个店铺订单的金额（下单确认页）
 */
public class OrderForCreateVO implements IHttpVO {
    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean expire;
    /**
     * The BigDecimal fields start null, unlike the flag above, so arithmetic on a value that was
     * never set throws a NullPointerException.
     */
    private BigDecimal billAmount;
    private BigDecimal actualPayAmount;
    private BigDecimal discountAmount;
    private BigDecimal taxFee;
    /**
     * Red packet amount kept apart from discountAmount; this class never adds the two together.
     */
    private BigDecimal redPackPaid;
    private BigDecimal logisticsFee;

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(BigDecimal billAmount) {
        this.billAmount = billAmount;
    }

    public BigDecimal getActualPayAmount() {
        return actualPayAmount;
    }

    public void setActualPayAmount(BigDecimal actualPayAmount) {
        this.actualPayAmount = actualPayAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public BigDecimal getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(BigDecimal taxFee) {
        this.taxFee = taxFee;
    }

    public BigDecimal getRedPackPaid() {
        return redPackPaid;
    }

    public void setRedPackPaid(BigDecimal redPackPaid) {
        this.redPackPaid = redPackPaid;
    }

    public BigDecimal getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(BigDecimal logisticsFee) {
        this.logisticsFee = logisticsFee;
    }
}
