package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * The head of an order to create: the shop it is bought from and the receiver it ships to.
 */
public class OrderForCreate implements Serializable {
    private long shopId;
    private Long receiverId;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }
}
