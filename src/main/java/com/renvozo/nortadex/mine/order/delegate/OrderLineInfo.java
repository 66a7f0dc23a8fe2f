/*
 * Display item carrying one leftPadding flag, false unless the one-argument constructor or the
 * setter changes it; it holds no other data.
 */
package com.renvozo.nortadex.mine.order.delegate;

import com.renvozo.adapterdelegate.DisplayableItem;

public class OrderLineInfo implements DisplayableItem {
    private boolean leftPadding = false;

    public OrderLineInfo() {
    }

    public OrderLineInfo(boolean leftPadding) {
        this.leftPadding = leftPadding;
    }

    public boolean isLeftPadding() {
        return leftPadding;
    }

    public void setLeftPadding(boolean leftPadding) {
        this.leftPadding = leftPadding;
    }
}
