/*
 * Holds what is shown after a plan is completed: a title, tip text, a coupon value with hasCoupon
 * and receiveFailed flags, and showHelpfulButton. That last field has a getter but no setter here,
 * so it stays false unless code in the same package or a field-level writer sets it.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class PlanCompleteTipVO implements IHttpVO {
    String title;
    String tips;
    double couponValue;
    boolean hasCoupon;
    boolean receiveFailed;

    boolean showHelpfulButton;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }

    public boolean isShowHelpfulButton(){
        return showHelpfulButton;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public double getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(double couponValue) {
        this.couponValue = couponValue;
    }

    public void setReceiveFailed(boolean receiveFailed) {
        this.receiveFailed = receiveFailed;
    }

    public boolean isReceiveFailed() {
        return receiveFailed;
    }
}
