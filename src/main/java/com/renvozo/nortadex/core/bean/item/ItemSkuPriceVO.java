/*
 * A plain response object with price data for one SKU: its id, promotion and sale prices,
 * discount, price drop, a linked activity instance id and two integer type codes. It holds no
 * logic, and each field is read and written only through its getter and setter.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class ItemSkuPriceVO implements IHttpVO {
    /**
     * These are primitive fields, so they default to 0 when never set. A zero id or price
     * therefore cannot be told apart from a missing one.
     */
    private long skuId;
    /**
     * Prices are doubles, so a value such as 0.1 is held as a binary approximation; keep that in
     * mind when summing or comparing exact amounts.
     */
    private double promotionPrice;
    private double salePrice;
    private long activityInstanceVOId;
    private double discount;
    private double priceDrop;
    private int type;
    private int subType;

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public long getActivityInstanceVOId() {
        return activityInstanceVOId;
    }

    public void setActivityInstanceVOId(long activityInstanceVOId) {
        this.activityInstanceVOId = activityInstanceVOId;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getPriceDrop() {
        return priceDrop;
    }

    public void setPriceDrop(double priceDrop) {
        this.priceDrop = priceDrop;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
