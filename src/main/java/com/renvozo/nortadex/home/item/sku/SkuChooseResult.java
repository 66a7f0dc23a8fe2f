/*
 * A plain holder the SKU panel fills through setters. The count is written with setCount but read
 * back through getQuantity, and the price is a double kept without rounding.
 */
package com.renvozo.nortadex.home.item.sku;

/**
 * What the SKU panel hands back on confirm: the SKU, how many, its price, picture and option text.
 */
public class SkuChooseResult {

    private long skuId;
    private int count;
    private double price;
    private String picUrl;
    private String skuDesc;

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    /**
     * Returns the count set by setCount.
     */
    public int getQuantity() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }
}
