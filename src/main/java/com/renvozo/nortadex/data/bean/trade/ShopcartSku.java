/*
 * One SKU row in the shopping cart: ids, display attribute, quantities, item name, picture URL,
 * sale price and a chosen flag, plus a link to its shop group. Every field has plain accessors and
 * nothing is computed; the group link is transient, so Java serialization skips it.
 */
package com.renvozo.nortadex.data.bean.trade;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * A SKU in the shopping cart.
 */
public class ShopcartSku implements IHttpVO {
    private long id;
    /** The group (shop) that holds this SKU; set on the client, not sent. */
    private transient ShopcartGroup skuGroup;
    private long shopId;
    private String skuShowAttribute;
    /**
     * salesQuantity and quantity are separate counts; nothing here keeps quantity within
     * salesQuantity.
     */
    private int salesQuantity;
    private int quantity;
    private long itemId;
    private long skuId;
    private String itemName;
    private String skuPicUrl;
    /**
     * A double holds prices only approximately, so summing rows can give results such as 0.1 + 0.2
     * = 0.30000000000000004.
     */
    private double salesPrice;
    /**
     * Selection state, false until set.
     */
    private boolean choosed;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ShopcartGroup getSkuGroup() {
        return skuGroup;
    }

    /**
     * Stores the reference only; the class never sets it itself, so it stays null until a caller
     * does.
     */
    public void setSkuGroup(ShopcartGroup skuGroup) {
        this.skuGroup = skuGroup;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getSkuShowAttribute() {
        return skuShowAttribute;
    }

    public void setSkuShowAttribute(String skuShowAttribute) {
        this.skuShowAttribute = skuShowAttribute;
    }

    public int getSalesQuantity() {
        return salesQuantity;
    }

    public void setSalesQuantity(int salesQuantity) {
        this.salesQuantity = salesQuantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getSkuPicUrl() {
        return skuPicUrl;
    }

    public void setSkuPicUrl(String skuPicUrl) {
        this.skuPicUrl = skuPicUrl;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }
}
