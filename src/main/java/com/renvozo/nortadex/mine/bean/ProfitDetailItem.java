/*
 * A serializable record of one profit entry: an id, an int type, a description and a quantity, the
 * applied amount, the balance and a gmtCreate long, all exposed through plain getters and setters.
 * Nothing here derives one field from another.
 */
package com.renvozo.nortadex.mine.bean;

import java.io.Serializable;

/**
 * 收益明细的一条记录. type 1 为收益.
 */
public class ProfitDetailItem implements Serializable {
    private long id;
    private int type;
    private String description;
    private int quantity;
    private double applyAmount;
    /**
     * The balance is stored as the response gives it; it is never worked out from applyAmount
     * here.
     */
    private double balance;
    private long gmtCreate;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public double getApplyAmount() { return applyAmount; }
    public void setApplyAmount(double applyAmount) { this.applyAmount = applyAmount; }
    public double getBalance() { return balance; }
    public void setBalance(double balance) { this.balance = balance; }
    public long getGmtCreate() { return gmtCreate; }
    public void setGmtCreate(long gmtCreate) { this.gmtCreate = gmtCreate; }
}
