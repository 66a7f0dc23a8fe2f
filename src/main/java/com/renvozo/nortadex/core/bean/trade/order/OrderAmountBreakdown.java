/*
 * Holds the separate money parts of an order (discount, shipping, product, tax, insurance, coupon
 * and freight) as mutable BigDecimal fields with plain getters and setters. Nothing here adds them
 * up or checks them, so the caller computes any total.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import java.math.BigDecimal;

/**
 * 邮费 折扣 商品原价 管理
 */
public class OrderAmountBreakdown {

    /**
     * Every amount starts at BigDecimal.ZERO, so a part that was never set reads as zero rather
     * than null. A setter called with null replaces that default, and arithmetic on the getter's
     * result then throws NullPointerException.
     */
    BigDecimal discountAmount = BigDecimal.ZERO;
    BigDecimal shippingFee = BigDecimal.ZERO;
    BigDecimal productAmount = BigDecimal.ZERO;
    BigDecimal taxAmount = BigDecimal.ZERO;
    BigDecimal insuranceFee = BigDecimal.ZERO;
    BigDecimal couponAmount = BigDecimal.ZERO;
    BigDecimal freightAmount = BigDecimal.ZERO;

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public BigDecimal getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(BigDecimal freightAmount) {
        this.freightAmount = freightAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public BigDecimal getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(BigDecimal shippingFee) {
        this.shippingFee = shippingFee;
    }

    public BigDecimal getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(BigDecimal productAmount) {
        this.productAmount = productAmount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(BigDecimal insuranceFee) {
        this.insuranceFee = insuranceFee;
    }
}
