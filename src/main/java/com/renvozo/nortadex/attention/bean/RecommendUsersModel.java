/*
 * Holds the list of recommended users for one feed row, and can report whether that list is empty
 * so a caller can decide whether to show the row.
 */
package com.renvozo.nortadex.attention.bean;

import com.renvozo.adapterdelegate.DisplayableItem;
import common.CollectionUtils;

import java.util.List;

public class RecommendUsersModel implements DisplayableItem {

    /**
     * Starts null until the setter runs, and the setter stores the caller's list reference as
     * given.
     */
    List<RecommendUserVO> userVOList;

    public void setUserVOList(List<RecommendUserVO> userVOList) {
        this.userVOList = userVOList;
    }

    public List<RecommendUserVO> getUserVOList() {
        return userVOList;
    }

    /**
     * Hands the stored list, which may still be null, to CollectionUtils.isEmpty.
     */
    public boolean isEmpty(){
        return CollectionUtils.isEmpty(userVOList);
    }

}
