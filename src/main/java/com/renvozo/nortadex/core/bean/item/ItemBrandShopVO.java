/*
 * Pairs a list of brief items with a total count; the two are set separately and nothing keeps the
 * count equal to the list size.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class ItemBrandShopVO implements IHttpVO {
    private List<ItemBriefVO> itemVOList;
    private int totalCount;

    public List<ItemBriefVO> getItemVOList() {
        return itemVOList;
    }

    public void setItemVOList(List<ItemBriefVO> itemVOList) {
        this.itemVOList = itemVOList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
