package com.renvozo.nortadex.core.bean.trade.shopcart;

import com.renvozo.nortadex.core.bean.IHttpParam;

/** A SKU and how many of it: put in the cart, or bought at once. */
public class AddShopcartParam implements IHttpParam {
    private long itemId;
    private long skuId;
    private int quantity;

    public AddShopcartParam(long itemId, long skuId, int quantity) {
        this.itemId = itemId;
        this.skuId = skuId;
        this.quantity = quantity;
    }

    public long getItemId() {
        return itemId;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getQuantity() {
        return quantity;
    }
}
