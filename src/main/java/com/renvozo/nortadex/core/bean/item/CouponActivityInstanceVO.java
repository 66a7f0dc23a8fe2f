/*
 * Coupon activity that extends the timed activity with a cost type, usage texts, a target, a face
 * value and flags for whether the coupon can be received, is for new users and still has enough
 * quantity. The inherited StateTimeDiff phases apply to it as to any activity.
 */
package com.renvozo.nortadex.core.bean.item;

import java.math.BigDecimal;

/**
 * 优惠卷活动
 */
public class CouponActivityInstanceVO extends ActivityInstanceVO{
    private static final long serialVersionUID = 4173690017287518603L;
    private Integer costType; // 费用类型
    private String useCondition; // 使用条件
    private String useInstructions; // 使用说明
    private String useTarget; // 优惠券使用目标
    private boolean couponReceiveFlag; // 优惠券可领取标识
    /**
     * Boxed, so it stays null when never set, unlike the primitive flags here, which default to
     * false.
     */
    private Boolean newUserFlag;
    private String tabInstructions; //优惠券tab使用说明
    /**
     * BigDecimal keeps the face value as an exact decimal rather than a binary double.
     */
    private BigDecimal faceValue; // 优惠券面值
    private boolean couponQuantityEnoughFlag;

    public BigDecimal getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(BigDecimal faceValue) {
        this.faceValue = faceValue;
    }

    public Integer getCostType() {
        return costType;
    }

    public void setCostType(Integer costType) {
        this.costType = costType;
    }

    /**
     * Replaces every fullwidth yen sign with the ordinary yen sign and writes the result back to
     * the field, so the first call changes the stored value and later calls return it unchanged; a
     * null value passes through as null.
     */
    public String getUseCondition() {
        if (useCondition != null && useCondition.contains("￥")) {
            useCondition = useCondition.replace('￥', '¥');
        }
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }

    public String getUseTarget() {
        return useTarget;
    }

    public void setUseTarget(String useTarget) {
        this.useTarget = useTarget;
    }

    public Boolean getNewUserFlag() {
        return newUserFlag;
    }

    public void setNewUserFlag(Boolean newUserFlag) {
        this.newUserFlag = newUserFlag;
    }

    public boolean isCouponReceiveFlag() {
        return couponReceiveFlag;
    }

    public void setCouponReceiveFlag(boolean couponReceiveFlag) {
        this.couponReceiveFlag = couponReceiveFlag;
    }

    public String getUseInstructions() {
        return useInstructions;
    }

    public void setUseInstructions(String useInstructions) {
        this.useInstructions = useInstructions;
    }

    public String getTabInstructions() {
        return tabInstructions;
    }

    public void setTabInstructions(String tabInstructions) {
        this.tabInstructions = tabInstructions;
    }

    public boolean isCouponQuantityEnoughFlag() {
        return couponQuantityEnoughFlag;
    }

    public void setCouponQuantityEnoughFlag(boolean couponQuantityEnoughFlag) {
        this.couponQuantityEnoughFlag = couponQuantityEnoughFlag;
    }
}
