/*
 * Data-free DisplayableItem whose only information is its class.
 */
package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;

public class OrderPaymentMore implements DisplayableItem{

    public OrderPaymentMore() {
        super();
    }
}
