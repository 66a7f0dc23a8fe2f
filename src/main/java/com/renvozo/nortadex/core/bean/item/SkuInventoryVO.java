/*
 * Gives stock for one SKU, keyed by a long skuId, as a sale quantity and a quantity.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class SkuInventoryVO implements IHttpVO {
    /**
     * Stays 0 until setSkuId is called.
     */
    private long skuId;
    private int saleQuantity;
    /**
     * Stored without a check against saleQuantity, so the values can be in any relation.
     */
    private int quantity;

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
