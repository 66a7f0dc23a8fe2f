/*
 * Carries a list of long item ids in an IHttpParam body.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpParam;
import java.util.List;

/**
 * 按商品推荐相关商品的请求体
 */
public class ItemRecommendParam implements IHttpParam {
    private List<Long> itemIds;

    /**
     * Leaves itemIds null, so setItemIds must be called before the list is read.
     */
    public ItemRecommendParam() {
    }

    /**
     * Keeps the given list reference as is.
     */
    public ItemRecommendParam(List<Long> itemIds) {
        this.itemIds = itemIds;
    }

    public List<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }
}
