/*
 * Describes one SKU of an item: its own id and its item's id, a name and picture path, three
 * prices and two stock counts. It is a mutable bean with one getter and one setter per field and
 * no checks.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 商品的一个 SKU：价格与库存
 */
public class ItemSkuVO implements IHttpVO {
    /**
     * The SKU's own id; itemId names the item it belongs to.
     */
    private long id;
    private long itemId;
    private String skuName;
    private String showPicPath;
    /**
     * Sale, promotion and market prices are separate doubles. Nothing orders them or checks that
     * they are set, so any of them can be 0.
     */
    private double salePrice;
    private double promotionPrice;
    private double marketPrice;
    /**
     * Quantity and saleQuantity are independent ints. SkuInventoryVO holds the same pair keyed by
     * skuId.
     */
    private int quantity;
    private int saleQuantity;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getShowPicPath() {
        return showPicPath;
    }

    public void setShowPicPath(String showPicPath) {
        this.showPicPath = showPicPath;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }
}
