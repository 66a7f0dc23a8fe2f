/*
 * Holds profit figures: available balance, a double balance, today's income, total income, the
 * amount awaiting withdrawal and a server timestamp, as a Serializable object.
 */
package com.renvozo.nortadex.core.bean.user;

import java.io.Serializable;

public class MyProfitVO implements Serializable{
    private float availableBalance;
    private long serverDateTime;
    private double balance;
    private float todayIncome;//今日收益
    private float totalIncome;//总收益
    private float incomeBeCash;//待提现金额

    public float getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(float availableBalance) {
        this.availableBalance = availableBalance;
    }
    public long getServerDateTime() {
        return serverDateTime;
    }

    public void setServerDateTime(long serverDateTime) {
        this.serverDateTime = serverDateTime;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public float getTodayIncome() {
        return todayIncome;
    }

    /**
     * Takes an int that Java widens to the float field, so 12 is stored as 12.0f; above 16777216 a
     * float cannot hold every int, so 16777217 becomes 16777216.0f. setTotalIncome and
     * setIncomeBeCash widen the same way.
     */
    public void setTodayIncome(int todayIncome) {
        this.todayIncome = todayIncome;
    }

    public float getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(int totalIncome) {
        this.totalIncome = totalIncome;
    }

    public float getIncomeBeCash() {
        return incomeBeCash;
    }

    public void setIncomeBeCash(int incomeBeCash) {
        this.incomeBeCash = incomeBeCash;
    }
}
