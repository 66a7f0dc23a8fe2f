/*
 * Holds one line of a trade order as read from the server. Only quantity has a setter, so it is
 * the one value code here can change after loading.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * One SKU line of a trade order: the item, its SKU, the bought quantity and the billed unit price.
 */
public class TradeSubOrderVO implements Serializable {
    private long id;
    private long orderId;
    private long itemId;
    private long skuId;
    private String itemName;
    private String skuDetail;
    private String showPicPath;
    private int quantity;
    /**
     * billAmount (Float) and refundStatus (Byte) are boxed, so either can be null when the server
     * leaves it out. Unboxing without a null check throws NullPointerException.
     */
    private Float billAmount;
    /**
     * Primitive, so a missing value reads as false.
     */
    private boolean cross;
    private Byte refundStatus;

    public long getId() {
        return id;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getItemId() {
        return itemId;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getSkuDetail() {
        return skuDetail;
    }

    public String getShowPicPath() {
        return showPicPath;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Float getBillAmount() {
        return billAmount;
    }

    public boolean isCross() {
        return cross;
    }

    public Byte getRefundStatus() {
        return refundStatus;
    }
}
