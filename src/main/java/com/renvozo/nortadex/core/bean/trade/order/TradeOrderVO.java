package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class TradeOrderVO implements IHttpVO {
    private int status;
    private String featureMap;
    private boolean crossItems;
    private String tradeOrderVO;
    private ArrayList<LogisticStatusInfo> logisticStatusList;
    private long orderId;
    private String logoPic;
    private String shopName;
    private long shopId;
    private long gmtCreate;
    private long serverTime;
    private long gmtPay;
    private long gmtDeliver;
    private long gmtConfirm;
    private int payType;
    private List<Long> couponIds;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFeatureMap() {
        return featureMap;
    }

    public void setFeatureMap(String featureMap) {
        this.featureMap = featureMap;
    }

    public boolean hasCrossItems() {
        return crossItems;
    }

    public String getTradeOrderVO() {
        return tradeOrderVO;
    }

    public void setTradeOrderVO(String tradeOrderVO) {
        this.tradeOrderVO = tradeOrderVO;
    }

    public ArrayList<LogisticStatusInfo> getLogisticStatusList() {
        return logisticStatusList;
    }

    public void setLogisticStatusList(ArrayList<LogisticStatusInfo> logisticStatusList) {
        this.logisticStatusList = logisticStatusList;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getGmtPay() {
        return gmtPay;
    }

    public void setGmtPay(long gmtPay) {
        this.gmtPay = gmtPay;
    }

    public long getGmtDeliver() {
        return gmtDeliver;
    }

    public void setGmtDeliver(long gmtDeliver) {
        this.gmtDeliver = gmtDeliver;
    }

    public long getGmtConfirm() {
        return gmtConfirm;
    }

    public void setGmtConfirm(long gmtConfirm) {
        this.gmtConfirm = gmtConfirm;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public List<Long> getCouponIds() {
        return couponIds;
    }

    public void setCouponIds(List<Long> couponIds) {
        this.couponIds = couponIds;
    }
}
