/*
 * Extends ActivityInstanceVO with pack-level data: a quantity, a coupon count, a total amount,
 * offline and received flags, and the list of CouponActivityInstanceVO in the pack. Every value is
 * set on its own through a plain setter. Nothing computes couponNum or totalAmount from couponList
 * or checks that they agree.
 */
package com.renvozo.nortadex.core.bean.trade.coupon;

import com.renvozo.nortadex.core.bean.item.ActivityInstanceVO;
import com.renvozo.nortadex.core.bean.item.CouponActivityInstanceVO;

import java.util.ArrayList;

public class PackCouponActivityInstanceVO extends ActivityInstanceVO {

    private int quantity;
    private int couponNum;
    /**
     * A double holds binary approximations, so 0.1 plus 0.2 gives 0.30000000000000004, unlike the
     * BigDecimal amounts in the coupon and earnings classes.
     */
    private double totalAmount;
    private boolean isOffline;
    private boolean isReceived;

    /**
     * The getter returns this same list object, so a caller that changes it changes the stored
     * pack. The list is null until setCouponList is called.
     */
    private ArrayList<CouponActivityInstanceVO> couponList;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isReceived() {
        return isReceived;
    }

    public void setReceived(boolean received) {
        isReceived = received;
    }


    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public ArrayList<CouponActivityInstanceVO> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<CouponActivityInstanceVO> couponList) {
        this.couponList = couponList;
    }
}
