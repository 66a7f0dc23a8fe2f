/*
 * Collects the parameters for a search request: the keyword, paging, filter id lists, hit category
 * and brand ids, sort settings and two Integer filter flags. Primitive int fields default to 0,
 * while the Integer fields sortBy, order, markType, selfSale and taxFree default to null. That
 * lets an unset value be told apart from 0. All fields except markType are package-private, so
 * other classes in this package can read them without the getters.
 */
package com.renvozo.nortadex.core.bean.search;

import com.renvozo.nortadex.core.bean.IHttpParam;

import java.util.List;

/**
 * 获取搜索相关的HTTP请求参数
 *
 */

public class SearchHttpParams implements IHttpParam {

    /**
     * Each filter id list starts as null and is sent as set. No getter replaces null with an empty
     * list.
     */
    List<Long> brandIds;
    List<Long> categoryId3s;
    List<Long> functionIds;

    List<Long> problemIds;

    List<Long> skinTypeIds;

    /**
     * 当前页码
     */
    int page;

    /**
     * 每页请求的数量
     */
    int size;

    /**
     * 请求的关键字
     */
    String query;

    /**
     * 已命中的下级分类列表（一级分类命中的二级分类）
     */
    List<Long> hitCategoryId1s;

    /**
     * 已命中的下级分类列表（二级分类命中的三级分类）
     */
    List<Long> hitCategoryId2s;

    /**
     * 已命中的下级分类列表（三级分类id列表）
     */
    List<Long> hitCategoryId3s;

    /**
     * Both hitBrandIds and brandIds exist as separate fields with their own accessors. Setting one
     * leaves the other untouched.
     */
    List<Long> hitBrandIds;

    /**
     * 低性价比的商品数量
     */
    int lowSize;

    /**
     * 排序参数
     */
    Integer sortBy;

    /**
     * Unlike the other fields, this one is private, so it is reachable only through getMarkType
     * and setMarkType.
     */
    private Integer markType;

    /**
     * 排序顺序
     */
    Integer order;

    int sortPart;

    /**
     * 自营筛选
     */
    Integer selfSale;

    /**
     * 包邮筛选
     */
    Integer taxFree;

    public Integer getMarkType() {
        return markType;
    }

    public void setMarkType(Integer markType) {
        this.markType = markType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getLowSize() {
        return lowSize;
    }

    public void setLowSize(int lowSize) {
        this.lowSize = lowSize;
    }

    public List<Long> getHitBrandIds() {
        return hitBrandIds;
    }

    public void setHitBrandIds(List<Long> hitBrandIds) {
        this.hitBrandIds = hitBrandIds;
    }

    public List<Long> getHitCategoryId1s() {
        return hitCategoryId1s;
    }

    public void setSortBy(Integer sortBy) {
        this.sortBy = sortBy;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public int getSortPart() {
        return sortPart;
    }

    public void setSortPart(int sortPart) {
        this.sortPart = sortPart;
    }

    public void setHitCategoryId1s(List<Long> hitCategoryId1s) {
        this.hitCategoryId1s = hitCategoryId1s;
    }

    public List<Long> getHitCategoryId2s() {
        return hitCategoryId2s;
    }

    public void setHitCategoryId2s(List<Long> hitCategoryId2s) {
        this.hitCategoryId2s = hitCategoryId2s;
    }

    public List<Long> getHitCategoryId3s() {
        return hitCategoryId3s;
    }

    public void setHitCategoryId3s(List<Long> hitCategoryId3s) {
        this.hitCategoryId3s = hitCategoryId3s;
    }

    public Integer getSortBy() {
        return sortBy;
    }

    public Integer getOrder() {
        return order;
    }

    public List<Long> getBrandIds() {
        return brandIds;
    }

    public void setBrandIds(List<Long> brandIds) {
        this.brandIds = brandIds;
    }

    public List<Long> getCategoryId3s() {
        return categoryId3s;
    }

    public void setCategoryId3s(List<Long> categoryId3s) {
        this.categoryId3s = categoryId3s;
    }

    public List<Long> getFunctionIds() {
        return functionIds;
    }

    public void setFunctionIds(List<Long> functionIds) {
        this.functionIds = functionIds;
    }

    public List<Long> getProblemIds() {
        return problemIds;
    }

    public void setProblemIds(List<Long> problemIds) {
        this.problemIds = problemIds;
    }

    public List<Long> getSkinTypeIds() {
        return skinTypeIds;
    }

    public void setSkinTypeIds(List<Long> skinTypeIds) {
        this.skinTypeIds = skinTypeIds;
    }

    public @interface SortOrderType {
        /**
         * If these values are stored in order, FIRST is 0, which differs from an order left null.
         */
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
    }

    public Integer getTaxFree() {
        return taxFree;
    }

    public void setTaxFree(Integer taxFree) {
        this.taxFree = taxFree;
    }

    /**
     * The accessor pair uses the name SelfSell but writes the field selfSale. Anything that maps
     * by field name sees selfSale.
     */
    public void setSelfSell(Integer selfSell) {
        this.selfSale = selfSell;
    }

    public Integer getSelfSell() {
        return selfSale;
    }
}
