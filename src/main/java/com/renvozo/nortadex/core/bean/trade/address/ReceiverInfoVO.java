package com.renvozo.nortadex.core.bean.trade.address;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class ReceiverInfoVO implements IHttpVO {
    private long orderId;
    private String fullAddress;
    private String receiverName;
    private List<Object> itemIdList;
    private double price;
    private String multipleOrder;
    private String receiverPhone;
    private long receiverId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public List<Object> getItemIdList() {
        return itemIdList;
    }

    public void setItemIdList(List<Object> itemIdList) {
        this.itemIdList = itemIdList;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getMultipleOrder() {
        return multipleOrder;
    }

    public void setMultipleOrder(String multipleOrder) {
        this.multipleOrder = multipleOrder;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }
}
