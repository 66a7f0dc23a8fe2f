/*
 * Holds a full search response: an optional brand block, the high and low item lists with a prompt
 * for the low list, and the brand ids and level one to three category ids the query hit. It also
 * carries the filter options and the popularity entries. The two size helpers count items without
 * a null check by the caller. The popularity entries are SearchHitTopListItemVO, whose isValid can
 * screen each one before display.
 */
package com.renvozo.nortadex.core.bean.search;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

import java.util.List;

/**
 * 搜索结果返回的VO
 *
 */

public class SearchResultVO implements IHttpVO {

    /**
     * Stays null when the response has no brand block. getBrandVO returns that null unchanged.
     */
    private SearchBrandVO brandVO;

    private List<ItemBriefVO> highItemVOs;

    private List<ItemBriefVO> lowItemVOs;

    private List<Long> hitBrandIds;

    private List<Long> hitCategoryId1s;

    private List<Long> hitCategoryId2s;

    private List<Long> hitCategoryId3s;

    /**
     * This prompt is a separate string from lowItemVOs. Nothing here ties the two, so a prompt can
     * exist with an empty low list.
     */
    private String lowItemPrompt;

    private List<SearchFilterVO> filterVOs;

    private List<SearchHitTopListItemVO> polularities;

    public SearchBrandVO getBrandVO() {
        return brandVO;
    }

    public void setBrandVO(SearchBrandVO brandVO) {
        this.brandVO = brandVO;
    }

    public List<ItemBriefVO> getHighItemVOs() {
        return highItemVOs;
    }

    public void setHighItemVOs(List<ItemBriefVO> highItemVOs) {
        this.highItemVOs = highItemVOs;
    }

    public List<ItemBriefVO> getLowItemVOs() {
        return lowItemVOs;
    }

    public void setLowItemVOs(List<ItemBriefVO> lowItemVOs) {
        this.lowItemVOs = lowItemVOs;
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

    public int getHighItemsSize() {
        // A null list counts as 0 items, so a caller can test for an empty list without checking
        // for null first.
        return highItemVOs == null ? 0 : highItemVOs.size();
    }

    public int getLowItemSize() {
        // This works the same way as getHighItemsSize, applied to the low item list.
        return lowItemVOs == null ? 0 : lowItemVOs.size();
    }

    public String getLowItemPrompt() {
        return lowItemPrompt;
    }

    public void setLowItemPrompt(String lowItemPrompt) {
        this.lowItemPrompt = lowItemPrompt;
    }

    public List<SearchFilterVO> getFilterVOs() {
        return filterVOs;
    }

    public void setFilterVOs(List<SearchFilterVO> filterVOs) {
        this.filterVOs = filterVOs;
    }

    public List<SearchHitTopListItemVO> getPolularities() {
        return polularities;
    }

    public void setPolularities(List<SearchHitTopListItemVO> polularities) {
        this.polularities = polularities;
    }
}
