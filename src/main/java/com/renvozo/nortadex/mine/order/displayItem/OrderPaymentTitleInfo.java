/*
 * Data-free DisplayableItem for the payment-method header; it carries nothing beyond its class.
 */
package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;

/**
 * 下单界面：支付方式表头
 */
public class OrderPaymentTitleInfo implements DisplayableItem {

    public OrderPaymentTitleInfo() {
        super();
    }
}
