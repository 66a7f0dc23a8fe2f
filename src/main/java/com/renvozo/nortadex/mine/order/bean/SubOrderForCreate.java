/*
 * Describes one SKU line to buy when an order is created: the item id, the SKU id and a quantity.
 * All three are primitives, so any unset value reads as 0.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * One SKU line of an order to create.
 */
public class SubOrderForCreate implements Serializable {
    private long itemId;
    private long skuId;
    private int quantity;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
