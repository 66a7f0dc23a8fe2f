/*
 * Carries one SKU of an item as a flat serializable bean whose members are only fields with plain
 * getters and setters. It points to its item, shop, business, brand, warehouse and categories by
 * numeric ids. It also keeps ZH and EN variants of the product and brand names beside those ids.
 * Prices, stock counts, the freeze window and integer status flags sit in the same record with no
 * checks between them. Unset numeric fields read as 0 and unset strings as null, so an id of 0
 * cannot be told apart from a missing one.
 */
package com.renvozo.nortadex.home.item.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and earlier serialized SKUs then fail to deserialize with
 * InvalidClassException.
 */
public class ItemSkuVO implements Serializable {

    /**
     * The SKU's own id; itemId separately points at the item it belongs to.
     */
    private long id;
    private String barCode;
    private String skuName;
    private long itemId;
    private String goodsNo;
    private String productNameZH;
    private String productNameEN;
    private String subtitle;
    private long shopId;
    private long businessId;
    private long brandId;
    /**
     * These are plain longs, but ItemCategoryVO.getCategoryID2 returns null for any level other
     * than 2. Passing that null straight to setCategoryId2 would throw NullPointerException on
     * unboxing, whereas getCategoryID1 never returns null.
     */
    private long categoryId1;
    private long categoryId2;
    private long lowCategoryId;
    /**
     * Prices are binary doubles, so a value like 0.1 is not stored exactly, and sums or
     * comparisons of prices can differ by tiny amounts.
     */
    private double salePrice;
    private double marketPrice;
    private long warehouseId;
    private String showPicPath;
    /**
     * A single string that these accessors never split, so any list inside it has to be parsed by
     * the caller.
     */
    private String videoIds;
    private int infoFlag;
    private int status;
    /**
     * The freeze start, end and reason are stored independently, and no setter checks them against
     * each other.
     */
    private long frozenStartTime;
    private long frozenEndTime;
    private String frozenReason;
    private int isDelete;
    /**
     * Both timestamps are raw longs set separately; nothing here keeps gmtModified at or after
     * gmtCreate.
     */
    private long gmtModified;
    private long gmtCreate;
    private String feature;
    private int skuIndex;
    private long saleQuantity;
    private String brandNameZh;
    private String brandNameEn;
    /**
     * quantity is an int while saleQuantity and occupyQuantity are longs. Arithmetic mixing them
     * is done in long, and storing such a result through setQuantity needs an explicit cast that
     * drops the high bits of values beyond int range.
     */
    private int quantity;
    private long occupyQuantity;

    private int inventStatus;

    private long userId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getProductNameZH() {
        return productNameZH;
    }

    public void setProductNameZH(String productNameZH) {
        this.productNameZH = productNameZH;
    }

    public String getProductNameEN() {
        return productNameEN;
    }

    public void setProductNameEN(String productNameEN) {
        this.productNameEN = productNameEN;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public long getCategoryId1() {
        return categoryId1;
    }

    public void setCategoryId1(long categoryId1) {
        this.categoryId1 = categoryId1;
    }

    public long getCategoryId2() {
        return categoryId2;
    }

    public void setCategoryId2(long categoryId2) {
        this.categoryId2 = categoryId2;
    }

    public long getLowCategoryId() {
        return lowCategoryId;
    }

    public void setLowCategoryId(long lowCategoryId) {
        this.lowCategoryId = lowCategoryId;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getShowPicPath() {
        return showPicPath;
    }

    public void setShowPicPath(String showPicPath) {
        this.showPicPath = showPicPath;
    }

    public String getVideoIds() {
        return videoIds;
    }

    public void setVideoIds(String videoIds) {
        this.videoIds = videoIds;
    }

    public int getInfoFlag() {
        return infoFlag;
    }

    public void setInfoFlag(int infoFlag) {
        this.infoFlag = infoFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getFrozenStartTime() {
        return frozenStartTime;
    }

    public void setFrozenStartTime(long frozenStartTime) {
        this.frozenStartTime = frozenStartTime;
    }

    public long getFrozenEndTime() {
        return frozenEndTime;
    }

    public void setFrozenEndTime(long frozenEndTime) {
        this.frozenEndTime = frozenEndTime;
    }

    public String getFrozenReason() {
        return frozenReason;
    }

    public void setFrozenReason(String frozenReason) {
        this.frozenReason = frozenReason;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public int getSkuIndex() {
        return skuIndex;
    }

    public void setSkuIndex(int skuIndex) {
        this.skuIndex = skuIndex;
    }

    public String getBrandNameZh() {
        return brandNameZh;
    }

    public void setBrandNameZh(String brandNameZh) {
        this.brandNameZh = brandNameZh;
    }

    public String getBrandNameEn() {
        return brandNameEn;
    }

    public void setBrandNameEn(String brandNameEn) {
        this.brandNameEn = brandNameEn;
    }

    public long getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(long saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getOccupyQuantity() {
        return occupyQuantity;
    }

    public void setOccupyQuantity(long occupyQuantity) {
        this.occupyQuantity = occupyQuantity;
    }

    public int getInventStatus() {
        return inventStatus;
    }

    public void setInventStatus(int inventStatus) {
        this.inventStatus = inventStatus;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
