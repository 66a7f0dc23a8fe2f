/*
 * Holds an order's head as read from the server. Only getters are exposed, so every value comes
 * from deserialization rather than from code here. The gmt times are boxed Long and can be null;
 * serverTime is a primitive long and reads 0 when absent.
 */
package com.renvozo.nortadex.mine.order.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A trade order's head: its id, status, shop, receiver and times.
 */
public class TradeOrderVO implements Serializable {
    private long orderId;
    private int status;
    /**
     * Boxed, so null means the server sent no pay type. Unboxing it without a check throws
     * NullPointerException.
     */
    private Integer payType;
    private long shopId;
    private String shopName;
    private String logoPic;
    private String receiverName;
    private String receiverMobile;
    private String displayFullAddr;
    private Long gmtCreate;
    private Long gmtPay;
    private Long gmtDeliver;
    private Long gmtConfirm;
    /** Flags the server sets on the order, e.g. "refund_overtime" once refunds are closed. */
    private Map<String, String> featureMap;
    private long serverTime;

    public long getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public Integer getPayType() {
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

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getGmtPay() {
        return gmtPay;
    }

    public Long getGmtDeliver() {
        return gmtDeliver;
    }

    public Long getGmtConfirm() {
        return gmtConfirm;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Returns the stored map itself, without a copy. It is null when the server sends no flags, so
     * callers should check before looking up a key.
     */
    public Map<String, String> getFeatureMap() {
        return featureMap;
    }
}
