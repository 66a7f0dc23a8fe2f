/*
 * Carries one parcel's shipping state: the pay and deliver times, carrier, waybill number, a
 * status code, and the tracking route as a raw JSON string. getLogisticItemInfoList parses that
 * string with Gson on every call into LogisticItemInfo entries. The parsed list is not cached, so
 * a later setDeliverRount shows up on the next call.
 */
package com.renvozo.nortadex.mine.order.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The shipping state of one parcel of an order, as the logistics pages show it.
 */
public class LogisticStatusInfo implements Serializable {
    private Long gmtPay;
    /**
     * gmtDeliver is a primitive long, so a missing value reads as 0. gmtPay is a boxed Long and
     * can be null.
     */
    private long gmtDeliver;
    private String expressCompany;
    private String expressNo;
    private int status;
    private String deliverRount;

    public Long getGmtPay() {
        return gmtPay;
    }

    public void setGmtPay(Long gmtPay) {
        this.gmtPay = gmtPay;
    }

    public long getGmtDeliver() {
        return gmtDeliver;
    }

    public void setGmtDeliver(long gmtDeliver) {
        this.gmtDeliver = gmtDeliver;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDeliverRount() {
        return deliverRount;
    }

    public void setDeliverRount(String deliverRount) {
        this.deliverRount = deliverRount;
    }

    /**
     * The parcel's tracking entries, newest first, read from deliverRount (a JSON array of
     * {context, ftime}); none when it is empty or unreadable.
     */
    public List<LogisticItemInfo> getLogisticItemInfoList() {
        List<LogisticItemInfo> items = null;
        if (deliverRount != null) {
            try {
                // The anonymous TypeToken subclass keeps the generic List<LogisticItemInfo> type
                // at runtime, so Gson builds LogisticItemInfo objects rather than maps. Entries
                // come out in the JSON array's order; nothing here sorts them.
                items = new Gson().fromJson(deliverRount, new TypeToken<List<LogisticItemInfo>>() {
                }.getType());
            } catch (JsonParseException e) {
                // Malformed JSON ends up as an empty list instead of an exception reaching the
                // caller.
                items = null;
            }
        }
        // Gson returns null for empty input or a JSON null, so this check keeps the result
        // non-null in every case. Each call with a missing or bad string gets a fresh empty
        // ArrayList.
        return items == null ? new ArrayList<LogisticItemInfo>() : items;
    }

    /** One tracking entry: what happened and when (ms). */
    public static class LogisticItemInfo implements Serializable {
        private String context;
        private long ftime;

        public String getContext() {
            return context;
        }

        public long getFtime() {
            return ftime;
        }
    }
}
