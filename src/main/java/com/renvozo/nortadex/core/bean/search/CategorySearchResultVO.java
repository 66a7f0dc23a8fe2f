/*
 * Holds a category page response: the high item list, the brand ids and level one to three
 * category ids the request hit, and the filter options. It repeats the hit id and filter fields of
 * SearchResultVO. It lacks the low item list, low item prompt, brand block and popularity list.
 */
package com.renvozo.nortadex.core.bean.search;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

import java.util.List;

/**
 * 分类页请求的商品数据列表返回的VO，和搜索结果一样
 *
 */

public class CategorySearchResultVO implements IHttpVO {
    /**
     * Every list stays null until something sets it. No getter here turns null into an empty list,
     * so callers must check for null.
     */
    private List<ItemBriefVO> highItemVOs;

    private List<Long> hitBrandIds;

    private List<Long> hitCategoryId1s;

    private List<Long> hitCategoryId2s;

    private List<Long> hitCategoryId3s;

    private List<SearchFilterVO> filterVOs;

    public List<ItemBriefVO> getHighItemVOs() {
        return highItemVOs;
    }

    public void setHighItemVOs(List<ItemBriefVO> highItemVOs) {
        this.highItemVOs = highItemVOs;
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

    public List<SearchFilterVO> getFilterVOs() {
        return filterVOs;
    }

    public void setFilterVOs(List<SearchFilterVO> filterVOs) {
        this.filterVOs = filterVOs;
    }
}
