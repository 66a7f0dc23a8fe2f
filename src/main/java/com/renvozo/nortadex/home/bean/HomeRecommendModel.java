/*
 * Wraps a list of HomeRecommendVO entries as one DisplayableItem, so the whole recommendation list
 * fits a single displayable slot.
 */
package com.renvozo.nortadex.home.bean;

import com.renvozo.adapterdelegate.DisplayableItem;

import java.util.List;

public class HomeRecommendModel implements DisplayableItem {

    private List<HomeRecommendVO> recommendList;

    public List<HomeRecommendVO> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<HomeRecommendVO> recommendList) {
        this.recommendList = recommendList;
    }
}
