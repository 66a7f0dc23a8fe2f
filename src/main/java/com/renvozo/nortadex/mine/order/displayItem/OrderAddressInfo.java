/*
 * Wraps a receiver-info bean as a DisplayableItem row. The no-arg constructor leaves the bean null
 * until setReceiverInfoVO is called, so readers must handle null.
 */
package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.mine.order.bean.ReceiverInfoVO;

public class OrderAddressInfo implements DisplayableItem {
    ReceiverInfoVO receiverInfoVO;

    public OrderAddressInfo() {
    }

    public OrderAddressInfo(ReceiverInfoVO receiverInfoVO) {
        this.receiverInfoVO = receiverInfoVO;
    }

    public ReceiverInfoVO getReceiverInfoVO() {
        return receiverInfoVO;
    }

    public void setReceiverInfoVO(ReceiverInfoVO receiverInfoVO) {
        this.receiverInfoVO = receiverInfoVO;
    }
}
