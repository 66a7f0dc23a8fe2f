/*
 * Request parameters for a paged item-list query. Results can be filtered by a keyword, shop,
 * user, brand and two category levels, with a sort mode and a status. The filter ids are boxed
 * Longs that stay null when not set. pageNo, pageSize and status are primitive ints that default
 * to 0.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class ItemListParam implements IHttpParam {

    private int pageNo;
    private int pageSize;

    private String itemOrBrand;
    private String sortMode;
    private Long shopId;
    private Long kolUserId; // 按照反圈人查询
    private Long brandId;
    /**
     * This field and the next take the Long values returned by ItemCategoryVO.getCategoryID1 and
     * getCategoryID2. For a first-level category the second value is null, which leaves that
     * filter unset.
     */
    private Long categoryId1;
    private Long categoryId2;
    private int status;

    public String getItemOrBrand() {
        return itemOrBrand;
    }

    public void setItemOrBrand(String itemOrBrand) {
        this.itemOrBrand = itemOrBrand;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public Long getCategoryId1() {
        return categoryId1;
    }

    public void setCategoryId1(Long categoryId1) {
        this.categoryId1 = categoryId1;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public Long getKolUserId() {
        return kolUserId;
    }

    public void setKolUserId(Long kolUserId) {
        this.kolUserId = kolUserId;
    }

    public Long getCategoryId2() {
        return categoryId2;
    }

    public void setCategoryId2(Long categoryId2) {
        this.categoryId2 = categoryId2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSortMode() {
        return sortMode;
    }

    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }
}
