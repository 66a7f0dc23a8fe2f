/*
 * One line of an order, extending SubOrderVO with an order status, refund state, create and pay
 * times, a feature map, and flags for full refund and for cancelling an unpaid order. Each method
 * reads or writes one field with no checks. TradeFullOrderWithLogisticsVO walks these per package
 * for its cross checks, count and picture paths, using methods inherited from SubOrderVO.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import java.math.BigDecimal;
import java.util.Map;

public class TradeSubOrderVO extends SubOrderVO{


    private static final long serialVersionUID = 6113880146694101165L;

    /**
     * This is a primitive int, so an unset status reads as 0. It is separate from the boxed status
     * field below.
     */
    private int orderStatus;

    // 全额退标志
    private boolean buyFullReturn;

    // 未支付订单取消标志
    private boolean cmsCancelFlag = false;

    /**
     * Because this is a boxed Boolean, null, true and false are three distinct states. Unboxing a
     * null getStatus() into a boolean throws NullPointerException.
     */
    private Boolean status;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isBuyFullReturn() {
        return buyFullReturn;
    }

    public void setBuyFullReturn(boolean buyFullReturn) {
        this.buyFullReturn = buyFullReturn;
    }

    public boolean isCmsCancelFlag() {
        return cmsCancelFlag;
    }

    public void setCmsCancelFlag(boolean cmsCancelFlag) {
        this.cmsCancelFlag = cmsCancelFlag;
    }
    
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Byte codes for a sub-order flag: none, cross, cross-bonded, and -1 for unknown. Nothing in
     * this class stores or reads them.
     */
    public interface OrderFlag{
        public static final byte NONE=0;
        public static final byte CROSS=1;
        public static final byte CROSS_BONDED=2;
        public static final byte UNKNOWN=-1;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * The accessors are named getAfter/setAfter for the isAfter field, so JavaBeans introspection
     * sees a property called "after".
     */
    public Boolean getAfter() {
        return isAfter;
    }

    public void setAfter(Boolean isAfter) {
        this.isAfter = isAfter;
    }

    public Byte getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Byte refundStatus) {
        this.refundStatus = refundStatus;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * A raw Map, so keys and values come back as Object and callers must cast them.
     */
    public Map getFeatureMap() {
        return featureMap;
    }

    public void setFeatureMap(Map featureMap) {
        this.featureMap = featureMap;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Long getGmtPay() {
        return gmtPay;
    }

    public void setGmtPay(Long gmtPay) {
        this.gmtPay = gmtPay;
    }

    /**
     * These fields are declared after their accessors. All are boxed, so each stays null until it
     * is set.
     */
    private Long orderId;
    private Boolean isAfter;
    private Byte refundStatus;
    private BigDecimal refundAmount;
    private Long gmtCreate;
    private Long gmtPay;
    private Map featureMap;
}
