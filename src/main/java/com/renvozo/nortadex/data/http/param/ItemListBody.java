/*
 * Holds the search and paging conditions for an item list request as a BodyParam, filled through
 * its setters before it is passed as a request body. Nothing is checked or derived here: each
 * getter returns exactly what its setter stored, and no field depends on another.
 */
package com.renvozo.nortadex.data.http.param;

/**
 * The keyword and the id filters are reference types and stay null until set, so an unset filter
 * can be told apart from a value. status, pageNo and pageSize are primitives and read 0 when never
 * set.
 */
public class ItemListBody implements BodyParam {
    /**
     * 模糊搜索商品名称或者品牌名称
     */
    private String itemOrBrand;
    /**
     * 店铺ID
     */
    private Long shopId;
    /**
     * 搜索一级类目
     */
    private Long categoryId1;
    /**
     * 搜索品牌ID
     */
    private Long brandId;
    /**
     * KOL用户ID
     */
    private Long kolUserId;
    /**
     * 搜索二级类目
     */
    private Long categoryId2;
    /**
     * 商品状态
     */
    private int status;
    /**
     * 页码
     */
    private int pageNo;
    /**
     * 每页数量
     */
    private int pageSize;
    /**
     * 排序模式
     */
    private String sortMode;

    /**
     * 模糊搜索商品名称或者品牌名称
     */
    public String getItemOrBrand() {
        return itemOrBrand;
    }

    /**
     * 模糊搜索商品名称或者品牌名称
     */
    public void setItemOrBrand(String itemOrBrand) {
        this.itemOrBrand = itemOrBrand;
    }

    /**
     * 店铺ID
     */
    public Long getShopId() {
        return shopId;
    }

    /**
     * 店铺ID
     */
    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    /**
     * 搜索一级类目
     */
    public Long getCategoryId1() {
        return categoryId1;
    }

    /**
     * 搜索一级类目
     */
    public void setCategoryId1(Long categoryId1) {
        this.categoryId1 = categoryId1;
    }

    /**
     * 搜索品牌ID
     */
    public Long getBrandId() {
        return brandId;
    }

    /**
     * 搜索品牌ID
     */
    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    /**
     * KOL用户ID
     */
    public Long getKolUserId() {
        return kolUserId;
    }

    /**
     * KOL用户ID
     */
    public void setKolUserId(Long kolUserId) {
        this.kolUserId = kolUserId;
    }

    /**
     * 搜索二级类目
     */
    public Long getCategoryId2() {
        return categoryId2;
    }

    /**
     * 搜索二级类目
     */
    public void setCategoryId2(Long categoryId2) {
        this.categoryId2 = categoryId2;
    }

    /**
     * 商品状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 商品状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 页码
     */
    public int getPageNo() {
        return pageNo;
    }

    /**
     * 页码
     */
    public void setPageNo(int pageNo) {
        // Any int is accepted for page number and page size, including zero and negatives; no
        // range is enforced here.
        this.pageNo = pageNo;
    }

    /**
     * 每页数量
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 每页数量
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 排序模式
     */
    public String getSortMode() {
        return sortMode;
    }

    /**
     * 排序模式
     */
    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }
}
