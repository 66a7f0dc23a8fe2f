/*
 * Gives stock for an item: one SkuInventoryVO per SKU plus an overall total quantity. Both are
 * plain values that can be read and written.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class ItemInventoryVO implements IHttpVO {
    private List<SkuInventoryVO> skuInventoryVOs;
    /**
     * Stored apart from the list; nothing here sums skuInventoryVOs, so the two can disagree.
     */
    private int totalQuantity;

    public List<SkuInventoryVO> getSkuInventoryVOs() {
        return skuInventoryVOs;
    }

    public void setSkuInventoryVOs(List<SkuInventoryVO> skuInventoryVOs) {
        this.skuInventoryVOs = skuInventoryVOs;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }
}
