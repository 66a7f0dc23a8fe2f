/*
 * Common fields of one sub-order line for a single SKU: ids, item name, SKU detail, picture path,
 * quantity, bill amount, logistics mode and two cross-border flags. The class only stores and
 * returns them.
 */
package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 子订单（一个 SKU）的公共字段
 */
public class SubOrderVO implements IHttpVO {
    private long id;
    private long itemId;
    private String itemName;
    /**
     * skuId is a boxed Long, unlike the other ids, so it can be null; unboxing a null into a long
     * throws a NullPointerException.
     */
    private Long skuId;
    private String skuDetail;
    private String showPicPath;
    private int quantity;
    /**
     * billAmount is a float, while OrderForCreateVO holds amounts as BigDecimal; a float holds
     * most decimal cents only approximately, for example 0.1f is stored as about 0.100000001.
     */
    private float billAmount;
    /**
     * Plain int code; this class gives no names for its values.
     */
    private int logisticsMode;
    /**
     * Two separate flags; nothing here ties crossBondedItem to cross.
     */
    private boolean cross;
    private boolean crossBondedItem;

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

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public String getSkuDetail() {
        return skuDetail;
    }

    public void setSkuDetail(String skuDetail) {
        this.skuDetail = skuDetail;
    }

    public String getShowPicPath() {
        return showPicPath;
    }

    public void setShowPicPath(String showPicPath) {
        this.showPicPath = showPicPath;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(float billAmount) {
        this.billAmount = billAmount;
    }

    public int getLogisticsMode() {
        return logisticsMode;
    }

    public void setLogisticsMode(int logisticsMode) {
        this.logisticsMode = logisticsMode;
    }

    public boolean isCross() {
        return cross;
    }

    public void setCross(boolean cross) {
        this.cross = cross;
    }

    public boolean isCrossBondedItem() {
        return crossBondedItem;
    }

    public void setCrossBondedItem(boolean crossBondedItem) {
        this.crossBondedItem = crossBondedItem;
    }
}
