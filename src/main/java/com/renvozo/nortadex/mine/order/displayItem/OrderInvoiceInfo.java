package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;

/**
 * The invoice row of the order confirmation: whether an invoice is wanted and its title, personal
 * (titleType 1) or a company's (titleType 2). Orders with cross-border goods take no invoice.
 */
public class OrderInvoiceInfo implements DisplayableItem {
    private boolean selected;
    private boolean hasCross;
    private int titleType;
    private String title;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHasCross() {
        return hasCross;
    }

    public void setHasCross(boolean hasCross) {
        this.hasCross = hasCross;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The chosen title as the row shows it; empty before one is filled in. */
    public String getChoosedInvoiceStr() {
        return title == null ? "" : title;
    }
}
