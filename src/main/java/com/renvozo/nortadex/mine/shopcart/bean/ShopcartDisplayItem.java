package com.renvozo.nortadex.mine.shopcart.bean;

import com.renvozo.adapterdelegate.DisplayableItem;

/**
 * One row of the cart list: a shop's header (its ShopcartGroup), one of its SKUs, or an expired
 * SKU (a ShopcartSku).
 */
public class ShopcartDisplayItem implements DisplayableItem {

    public enum ViewType {
        Group, Sku, Expire
    }

    private final ViewType viewType;
    private final Object data;

    public ShopcartDisplayItem(ViewType viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public Object getData() {
        return data;
    }
}
