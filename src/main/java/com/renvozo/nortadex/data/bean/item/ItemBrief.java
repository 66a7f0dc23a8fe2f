/*
 * A serializable data holder for one product summary: ids, names, price ranges, stock and sales
 * counts, status codes and an optional activity instance. Most members are plain getters and
 * setters that store values without checks. The few with logic work out flags from the stored
 * fields: isSoldOut combines stock with canSale, and hasActivity tests whether an activity
 * instance is present. patchItemBrief builds a minimal instance that carries only a picture, a
 * Chinese name and a price.
 */
package com.renvozo.nortadex.data.bean.item;

import com.renvozo.nortadex.home.item.bean.ItemActivityInstanceVO;

import java.io.Serializable;

public class ItemBrief implements Serializable {

    /**
     * These are the values meant for kolShopStatus; setKolShopStatus stores any int without
     * checking it against them.
     */
    public static final int KOL_SHOP_STATUS_NOT_ADD = 0;
    public static final int KOL_SHOP_STATUS_ADDED =1;

    /**
     * The market and sale prices are kept as min/max pairs in doubles with no rounding; nothing
     * here makes sure that min is at most max.
     */
    private String label;
    private String goodsNo;
    private double marketPriceMin;
    private double marketPriceMax;
    private String recommendLanguage;
    private double salePriceMin;
    private double salePriceMax;


    private long id;//	Long	商品Id（SPU）Id
    private long shopId;//	Long	商品（SPU）所属店铺Id
    private int warehouseId;//	Integer	商品（SPU）所属仓库Id
    private int businessId;//	Integer	商品（SPU）所属商户Id
    /**
     * This is a raw int code with no constants defined in this class.
     */
    private int type;
    private int brandId;//	Integer	商品品牌Id
    private String brandName;//	String	商品品牌
    private int categoryId1;//	Integer	商品一级品类Id
    private int categoryId2;//	Integer	商品二级品类Id
    private int lowCategoryId;//	Integer	商品底层品类Id
    private String feature;//	String	商品规格（表明商品具体规格款式，例如15ml，50ml，亮色，暗色）
    private int salesQuantity;//	Integer	商品总销量
    private int totalQuantity;//	Integer	商品上架总库存
    private String showPicPath;//	String	列表默认展示图片

    private String videoIds;//	String	商品视频Id

    /**
     * This is the only name set by patchItemBrief; productNameEN stays null there.
     */
    private String productNameZH;
    private String productNameEN;//	String	商品英文名
    private int status;//	int(4)	商品状态：-1：冻结；0：下架；1：上架

    private int infoFlag;//	int(4)	上架状态
    private int isDelete;//	int(4)	删除标识
    private int monthSales;//	Integer	月销量
    private String frozenReason;//	String	冻结缘由
    private String frozenStartTime;//	String	冻结开始时间
    private String frozenEndTime;//	String	冻结结束时间
    private long gmtCreate;//	long	创建时间
    private long gmtModified;//	long	更新时间
    private String itemDesc;//	String	商品宝贝描述

    /**
     * It defaults to 0.0 when never set, and no method here compares it with the sale prices.
     */
    private double promotionPriceMin;//Double 促销价
    private int kolShopStatus; // 0: 未加入个人店铺 1 已加入
    /**
     * When this is null, hasActivity returns false.
     */
    private ItemActivityInstanceVO activityInstanceVO;


    private String subtitle;

    /**
     * This is a plain flag read through isCross; it defaults to false.
     */
    private boolean cross;

    // 默认为 true，等待刷新去改变
    private boolean canSale = true;

    /**
     * These are the codes for the status field, matching the getStatus list; setStatus stores any
     * int without checking it against them.
     */
    public static final  int STATUS_FROZOE = -1;
    public static final  int STATUS_SOLD_OUT = 0;
    public static final  int STATUS_SALE  = 1;
    public static final  int STATUS_PRE_SALE = -2;

    public void setPromotionPriceMin(double promotionPriceMin) {
        this.promotionPriceMin = promotionPriceMin;
    }

    public double getPromotionPriceMin() {
        return promotionPriceMin;
    }

    public int getKolShopStatus() {
        return kolShopStatus;
    }

    public void setKolShopStatus(int kolShopStatus) {
        this.kolShopStatus = kolShopStatus;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public double getMarketPriceMax() {
        return marketPriceMax;
    }

    public void setMarketPriceMax(double marketPriceMax) {
        this.marketPriceMax = marketPriceMax;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getFrozenReason() {
        return frozenReason;
    }

    public void setFrozenReason(String frozenReason) {
        this.frozenReason = frozenReason;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(int monthSales) {
        this.monthSales = monthSales;
    }

    public String getProductNameZH() {
        return productNameZH;
    }

    public void setProductNameZH(String productNameZH) {
        this.productNameZH = productNameZH;
    }

    public double getMarketPriceMin() {
        return marketPriceMin;
    }

    public void setMarketPriceMin(double marketPriceMin) {
        this.marketPriceMin = marketPriceMin;
    }

    public double getSalePriceMin() {
        return salePriceMin;
    }

    public void setSalePriceMin(double salePriceMin) {
        this.salePriceMin = salePriceMin;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public int getSalesQuantity() {
        return salesQuantity;
    }

    public void setSalesQuantity(int salesQuantity) {
        this.salesQuantity = salesQuantity;
    }

    public int getLowCategoryId() {
        return lowCategoryId;
    }

    public void setLowCategoryId(int lowCategoryId) {
        this.lowCategoryId = lowCategoryId;
    }

    public String getProductNameEN() {
        return productNameEN;
    }

    public void setProductNameEN(String productNameEN) {
        this.productNameEN = productNameEN;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getVideoIds() {
        return videoIds;
    }

    public void setVideoIds(String videoIds) {
        this.videoIds = videoIds;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getRecommendLanguage() {
        return recommendLanguage;
    }

    public void setRecommendLanguage(String recommendLanguage) {
        this.recommendLanguage = recommendLanguage;
    }

    public double getSalePriceMax() {
        return salePriceMax;
    }

    public void setSalePriceMax(double salePriceMax) {
        this.salePriceMax = salePriceMax;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    /**
     * Declared as Object even though the field is a String, so callers must cast it or call
     * toString to use it as text.
     */
    public Object getFrozenEndTime() {
        return frozenEndTime;
    }

    public void setFrozenEndTime(String frozenEndTime) {
        this.frozenEndTime = frozenEndTime;
    }

    public int getInfoFlag() {
        return infoFlag;
    }

    public void setInfoFlag(int infoFlag) {
        this.infoFlag = infoFlag;
    }

    public int getCategoryId1() {
        return categoryId1;
    }

    public void setCategoryId1(int categoryId1) {
        this.categoryId1 = categoryId1;
    }

    public String getShowPicPath() {
        return showPicPath;
    }

    public void setShowPicPath(String showPicPath) {
        this.showPicPath = showPicPath;
    }

    public int getCategoryId2() {
        return categoryId2;
    }

    public void setCategoryId2(int categoryId2) {
        this.categoryId2 = categoryId2;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    /**
     * Like getFrozenEndTime, this returns the String field typed as Object.
     */
    public Object getFrozenStartTime() {
        return frozenStartTime;
    }

    public void setFrozenStartTime(String frozenStartTime) {
        this.frozenStartTime = frozenStartTime;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * 0: 表示下架
     * 1: 表示上架
     * -1： 冻结
     * -2:   预售
     */
    public int getStatus() {
        return status;
    }


    public boolean isCross() {
        return cross;
    }

    public void setCross(boolean cross) {
        this.cross = cross;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Every field other than the three set here keeps its default. For example, totalQuantity
     * stays 0, so isSoldOut() on the result is true, while canSale stays true, status stays 0 and
     * hasActivity() is false.
     */
    public static ItemBrief patchItemBrief(String imagePath, String nameZh, double price){
        ItemBrief itemBrief = new ItemBrief();
        itemBrief.setShowPicPath(imagePath);
        itemBrief.setProductNameZH(nameZh);
        itemBrief.setSalePriceMin(price);
        return itemBrief;
    }

    /**
     * For example, totalQuantity 5 with canSale false gives true, and totalQuantity 0 with canSale
     * true also gives true. Only exactly zero counts as no stock, so a negative quantity with
     * canSale true gives false. The status code is not consulted.
     */
    public boolean isSoldOut(){
        return totalQuantity == 0 || !isCanSale();
    }

    public boolean isCanSale() {
        return canSale;
    }

    /**
     * The argument named available is stored as canSale, which isSoldOut reads through isCanSale.
     */
    public void setCanSale(boolean available) {
        this.canSale = available;
    }

    public ItemActivityInstanceVO getActivityInstanceVO() {
        return activityInstanceVO;
    }

    public void setActivityInstanceVO(ItemActivityInstanceVO activityInstanceVO) {
        this.activityInstanceVO = activityInstanceVO;
    }

    /**
     * This checks only for a non-null reference; the contents of the activity instance are not
     * examined.
     */
    public boolean hasActivity() {
        return activityInstanceVO != null;
    }
}
