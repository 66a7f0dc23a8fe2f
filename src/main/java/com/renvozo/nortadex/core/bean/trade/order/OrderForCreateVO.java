package com.renvozo.nortadex.core.bean.trade.order;

import com.renvozo.nortadex.core.bean.IHttpVO;
import java.util.List;

public class OrderForCreateVO implements IHttpVO {
    private boolean cross;
    private String orderForCreate;
    private List<SubOrderForCreateVO> subOrderForCreateList;
    private boolean logistic;
    private boolean expire;
    private double billAmount;
    private double actualPayAmount;
    private double discountAmount;
    private double taxFee;
    private long redPackPaid;
    private double logisticsFee;

    public boolean hasCross() {
        return cross;
    }

    public String getOrderForCreate() {
        return orderForCreate;
    }

    public void setOrderForCreate(String orderForCreate) {
        this.orderForCreate = orderForCreate;
    }

    public List<SubOrderForCreateVO> getSubOrderForCreateList() {
        return subOrderForCreateList;
    }

    public void setSubOrderForCreateList(List<SubOrderForCreateVO> subOrderForCreateList) {
        this.subOrderForCreateList = subOrderForCreateList;
    }

    public boolean hasLogistic() {
        return logistic;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public double getActualPayAmount() {
        return actualPayAmount;
    }

    public void setActualPayAmount(double actualPayAmount) {
        this.actualPayAmount = actualPayAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(double taxFee) {
        this.taxFee = taxFee;
    }

    public long getRedPackPaid() {
        return redPackPaid;
    }

    public void setRedPackPaid(long redPackPaid) {
        this.redPackPaid = redPackPaid;
    }

    public double getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(double logisticsFee) {
        this.logisticsFee = logisticsFee;
    }
}
