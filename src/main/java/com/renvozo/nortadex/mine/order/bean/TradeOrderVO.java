package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;

/**
 * A trade order's head: its id, status, shop, receiver and times.
 */
public class TradeOrderVO implements Serializable {
    private long orderId;
    private int status;
    private int payType;
    private long shopId;
    private String shopName;
    private String logoPic;
    private String receiverName;
    private String receiverMobile;
    private String displayFullAddr;
    private long gmtCreate;
    private long gmtPay;
    private long gmtDeliver;
    private long gmtConfirm;
    private long serverTime;

    public long getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public int getPayType() {
        return payType;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getDisplayFullAddr() {
        return displayFullAddr;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtPay() {
        return gmtPay;
    }

    public long getGmtDeliver() {
        return gmtDeliver;
    }

    public long getGmtConfirm() {
        return gmtConfirm;
    }

    public long getServerTime() {
        return serverTime;
    }
}
