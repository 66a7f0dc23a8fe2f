package com.renvozo.nortadex.mine.order.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The receiver of an order: one of the user's addresses, as the order confirmation shows it.
 */
public class ReceiverInfoVO implements Serializable {
    private Long receiverId;
    private String receiverName;
    private String receiverMobile;
    private String displayFullAddress;

    public ReceiverInfoVO() {
    }

    public ReceiverInfoVO(AddressItem address) {
        receiverId = address.getId();
        receiverName = address.getName();
        receiverMobile = address.getMobilePhone();
        displayFullAddress = address.getDisplayFullAddress();
    }

    /** A receiver can be shipped to when it names an address, a person and a phone. */
    public boolean isValid() {
        return receiverId != null && !TextUtils.isEmpty(receiverName) && !TextUtils.isEmpty(receiverMobile)
                && !TextUtils.isEmpty(displayFullAddress);
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getDisplayFullAddress() {
        return displayFullAddress;
    }
}
