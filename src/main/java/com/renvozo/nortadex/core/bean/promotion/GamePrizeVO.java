/*
 * Holds one prize of a game as exchanged over HTTP: name, numeric type, value, counts, status,
 * picture and an optional nested feature block. The type is a plain int that the isGoodsPrize,
 * isCouponPrize and isRedPacketPrize predicates compare against the three constants, so callers
 * can branch on those instead of raw numbers. LotteryFeature carries the extra face values and
 * coupon text fields, and the outer object returns it exactly as set.
 */
package com.renvozo.nortadex.core.bean.promotion;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class GamePrizeVO implements IHttpVO{

    /**
     * The prize type codes skip 2, so a prizeType of 2, or any other unlisted value, makes all
     * three predicates below return false.
     */
    public static final int PRIZE_TYPE_GOODS        =       0;   //商品奖品
    public static final int PRIZE_TYPE_COUPON       =       1;   //优惠券奖品
    public static final int PRIZE_TYPE_RED_PACKET   =       3;   //红包

    private long id;
    private long topGameId;
    private String   prizeName;
    private int      prizeType;
    private double   prizeValue;
    /**
     * quantity and occupyQuantity are stored independently, and nothing in this class keeps
     * occupyQuantity within quantity.
     */
    private int      quantity;
    private int      occupyQuantity;
    private String   uniqueCode;
    private boolean  toryFlag;
    private int      status;
    private String   picUrl;
    /**
     * Stays null until setFeature is called, so callers of getFeature must check it before reading
     * coupon or red packet values.
     */
    private LotteryFeature feature;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTopGameId() {
        return topGameId;
    }

    public void setTopGameId(long topGameId) {
        this.topGameId = topGameId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public double getPrizeValue() {
        return prizeValue;
    }

    public void setPrizeValue(double prizeValue) {
        this.prizeValue = prizeValue;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getOccupyQuantity() {
        return occupyQuantity;
    }

    public void setOccupyQuantity(int occupyQuantity) {
        this.occupyQuantity = occupyQuantity;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public boolean isToryFlag() {
        return toryFlag;
    }

    public void setToryFlag(boolean toryFlag) {
        this.toryFlag = toryFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setFeature(LotteryFeature feature) {
        this.feature = feature;
    }

    public LotteryFeature getFeature() {
        return feature;
    }

    /**
     * Exact int comparison against the constant; a newly constructed object has prizeType 0 and so
     * reads as a goods prize until setPrizeType is called.
     */
    public boolean isGoodsPrize() {
        return prizeType == PRIZE_TYPE_GOODS;
    }

    public boolean isCouponPrize(){
        return prizeType == PRIZE_TYPE_COUPON;
    }

    public boolean isRedPacketPrize(){
        return prizeType == PRIZE_TYPE_RED_PACKET;
    }

    /**
     * Static nested class, so it can be created without an outer GamePrizeVO. Both face values are
     * plain doubles defaulting to 0.0, and the two coupon time fields are kept as strings with no
     * parsing or format check here.
     */
    public static class LotteryFeature implements IHttpVO {
        private double faceValue;
        private String useCondition;
        private String couponSaletime;
        private String couponEffectEndTime;
        private double redPacketFaceValue;

        public double getRedPacketFaceValue() {
            return redPacketFaceValue;
        }

        public void setRedPacketFaceValue(double redPacketFaceValue) {
            this.redPacketFaceValue = redPacketFaceValue;
        }

        public double getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(double faceValue) {
            this.faceValue = faceValue;
        }

        public String getUseCondition() {
            return useCondition;
        }

        public void setUseCondition(String useCondition) {
            this.useCondition = useCondition;
        }

        public String getCouponSaletime() {
            return couponSaletime;
        }

        public void setCouponSaletime(String couponSaletime) {
            this.couponSaletime = couponSaletime;
        }

        public String getCouponEffectEndTime() {
            return couponEffectEndTime;
        }

        public void setCouponEffectEndTime(String couponEffectEndTime) {
            this.couponEffectEndTime = couponEffectEndTime;
        }
    }
}
