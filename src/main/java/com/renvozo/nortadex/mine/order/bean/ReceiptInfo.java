package com.renvozo.nortadex.mine.order.bean;

import com.renvozo.adapterdelegate.DisplayableItem;

/**
 * The invoice asked for with an order: its title.
 */
public class ReceiptInfo implements DisplayableItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
