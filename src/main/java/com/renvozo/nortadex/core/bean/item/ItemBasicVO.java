/*
 * Maps the basic item fields bound through Gson, with alternate JSON keys accepted for the item ID
 * and the brand name. The integer constants give meaning to the type, markType and status fields,
 * and the boolean helpers compare those fields against them. All other members store and return
 * their values without checks.
 */
package com.renvozo.nortadex.core.bean.item;

import android.support.annotation.IntDef;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ItemBasicVO implements IHttpVO {


    /**
     * The type value that isSelfSaleItem compares against; other type values are not named in this
     * class.
     */
    public static final int ITEM_TYPE_SELF_SALE     = 3; // 自营商品
    /**
     * Values allowed for markType; MarkTypeDef lists these three.
     */
    public static final int MARK_TYPE_ALL           = 0; // 全部分类
    public static final int MARK_TYPE_ITEM          = 1; // 服饰
    public static final int MARK_TYPE_COSMETIC      = 2; // 化妆品

    /**
     * SOURCE retention drops the annotation after compilation, so only static lint checks see it
     * and setMarkType still accepts any int at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MARK_TYPE_ALL, MARK_TYPE_ITEM, MARK_TYPE_COSMETIC})
    public @interface MarkTypeDef {}

    /**
     * Status values range from -3 to 1. Only STATUS_ON_SHELF is tested here, in isOnShelf, and
     * ItemBriefVO.setItemStatus writes STATUS_OFF_SHELF or STATUS_ON_SHELF.
     */
    public static final int STATUS_EXPIRED          = -3; // 已过期
    public static final int STATUS_PRE_SALE         = -2; // 预售
    public static final int STATUS_FROZEN           = -1; // 已冻结（没有上架权限）
    public static final int STATUS_OFF_SHELF        = 0;  // 未上架；
    public static final int STATUS_ON_SHELF         = 1;  // 上架

    /**
     * Gson fills this field from either the "itemId" or the "id" key.
     */
    @SerializedName(value = "itemId", alternate = "id")
    private long itemId;
    /**
     * Besides 1 and 2 noted here, MARK_TYPE_ALL defines 0, which is also the default when no value
     * is bound.
     */
    private int markType; // 分类标识：1-服饰 2-化妆品
    private boolean cross; // 是否跨境商品
    private String showPicPath; // 封面图
    private String itemDesc;
    private String productNameZH;
    private String productNameEN;
    private long brandId;
    /**
     * Filled from either "brandNameZh" or "brandName" in the JSON.
     */
    @SerializedName(value = "brandNameZh", alternate = "brandName")
    private String brandNameZh;
    private String brandNameEn;
    /**
     * Each min/max pair is stored independently; nothing here keeps min at or below max.
     */
    private double marketPriceMin;
    private double marketPriceMax;
    private double salePriceMin;
    private double salePriceMax;
    private int status;
    private int type;
    /**
     * ItemBriefVO.isSoldOut treats a total of 0 as sold out.
     */
    private int totalQuantity;
    private int salesQuantity;
    private ItemTagVO tagVO;
    private String subtitle;

    /**
     * 是否支持AR
     */
    @SerializedName(value = "ar")
    private boolean supportAR;

    /*
     * 京东物流相关信息
     */
    @SerializedName(value = "jdItem")
    private boolean isJdItem;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public @MarkTypeDef int getMarkType() {
        return markType;
    }

    /**
     * True only for markType 2; 0 and 1 both give false.
     */
    public boolean isCosmetics() {
        return markType == MARK_TYPE_COSMETIC;
    }

    public void setMarkType(@MarkTypeDef int markType) {
        this.markType = markType;
    }

    public boolean isCross() {
        return cross;
    }

    public void setCross(boolean cross) {
        this.cross = cross;
    }

    public String getShowPicPath() {
        return showPicPath;
    }

    public void setShowPicPath(String showPicPath) {
        this.showPicPath = showPicPath;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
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

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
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

    public double getMarketPriceMax() {
        return marketPriceMax;
    }

    public void setMarketPriceMax(double marketPriceMax) {
        this.marketPriceMax = marketPriceMax;
    }

    public double getMarketPriceMin() {
        return marketPriceMin;
    }

    public void setMarketPriceMin(double marketPriceMin) {
        this.marketPriceMin = marketPriceMin;
    }

    public double getSalePriceMax() {
        return salePriceMax;
    }

    public void setSalePriceMax(double salePriceMax) {
        this.salePriceMax = salePriceMax;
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

    public int getSalesQuantity() {
        return salesQuantity;
    }

    public void setSalesQuantity(int salesQuantity) {
        this.salesQuantity = salesQuantity;
    }

    /**
     * True only when type equals 3.
     */
    public boolean isSelfSaleItem() {
        return type == ITEM_TYPE_SELF_SALE;
    }

    /**
     * Only status 1 counts; pre-sale, frozen, expired and off-shelf all give false.
     */
    public boolean isOnShelf() {
        return status == STATUS_ON_SHELF;
    }

    public ItemTagVO getTagVO() {
        return tagVO;
    }

    public void setTagVO(ItemTagVO tagVO) {
        this.tagVO = tagVO;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isSupportAR() {
        return supportAR;
    }

    public void setSupportAR(boolean supportAR) {
        this.supportAR = supportAR;
    }

    public boolean isJdItem() {
        return isJdItem;
    }

    public void setJdItem(boolean jdItem) {
        isJdItem = jdItem;
    }
}
