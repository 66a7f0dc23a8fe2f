package com.renvozo.nortadex.home.item.bean;

import com.renvozo.adapterdelegate.DisplayableItem;

/**
 * A row of the older item detail list: which part of the page it is and the data it shows (the
 * basic-info row holds the ItemDetailVO).
 */
public class DetailDisplayItem implements DisplayableItem {

    public enum ViewType {
        BasicInfo
    }

    private final ViewType viewType;
    private final Object data;

    public DetailDisplayItem(ViewType viewType, Object data) {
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
